/*
 * Drives a simple file browser on top of FileDialogHelper. Each click moves up a level, moves into
 * a subdirectory and rebuilds the dialog, or reports the chosen file. The context must implement
 * FileChooserListener to receive the selection; otherwise the choice is only logged.
 */
package com.telvotra.ppftestapp;

import android.content.Context;
import android.content.DialogInterface;

import com.telvotra.ppf.event.AndroidLogger;
import com.telvotra.ppf.event.ServiceType;

import java.io.File;

final class FileBrowseListener implements DialogInterface.OnClickListener {
	private FileDialogHelper dialog;
	private final Context context;

	FileBrowseListener(FileDialogHelper dialog, Context context) {
		this.dialog=dialog;
		this.context=context;
	}

	@Override
	public final void onClick(DialogInterface arg0, int arg1) {
		// arg1 is the clicked row, which indexes the helper's fileNames array as filled by
		// loadFileList.
		String fileChosen = dialog.fileNames[arg1];
		if ("..".equals(fileChosen)) {
			dialog.currentDir = dialog.currentDir.getParentFile();
			// getParentFile returns null at the filesystem root, so the browser stays at "/"
			// instead of holding null.
			if (dialog.currentDir==null)
				dialog.currentDir=new File("/");
			// The list is reloaded before the dialog is rebuilt, so the new dialog shows the new
			// directory's entries.
			dialog.loadFileList();
			dialog.createDialog(context, 1000);		
		} else {
			// The path is joined by hand with "/"; from "/sdcard", a click on "a.txt" gives
			// "/sdcard/a.txt".
			File chosenFile = new File(dialog.currentDir.getAbsolutePath() + "/" + fileChosen);
			if (chosenFile.isDirectory()) {
				dialog.currentDir = chosenFile;
				dialog.loadFileList();
				dialog.createDialog(context, 1000);
			} else {
				if (context instanceof FileChooserListener)
					((FileChooserListener)context).onFileSelected(chosenFile);	
		        // Logged whether or not the context is a FileChooserListener.
		        AndroidLogger.getInstance().info(ServiceType.APPLICATION, "Chosen file name to transfer:"+chosenFile.getAbsolutePath());
		      }
		}
	}
}
