/*
 * Confirms a typed file name: reads the text field, notifies the context if it is a
 * FileChooserListener, and logs the name.
 */
package com.telvotra.ppftestapp;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

import com.telvotra.ppf.event.AndroidLogger;
import com.telvotra.ppf.event.ServiceType;

final class FileNameListener implements DialogInterface.OnClickListener {
	
	private FileDialogHelper dialog;
	
	private final EditText nameField;

	private final Context context;

	FileNameListener(FileDialogHelper dialog, EditText nameField, Context context) {
		this.dialog=dialog;
		this.nameField=nameField;
		this.context=context;
	}

	@Override
	public final void onClick(DialogInterface dialoger, int arg1) {
        // The text is read when the button is clicked, not when the listener is built.
        String fileName=nameField.getText().toString();
        // onSelectionDone takes no argument, so the typed name reaches only the log line below.
        if (context instanceof FileChooserListener) {
        	((FileChooserListener)context).onSelectionDone();
        }
        AndroidLogger.getInstance().info(ServiceType.APPLICATION, "Chosen file name to transfer:"+fileName);
	}
}
