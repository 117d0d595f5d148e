/*
 * Builds AlertDialogs for picking a file, picking a peer and editing a file name, chosen by a
 * numeric id, and fills the file list from the current directory. Callers set state first:
 * loadFileList fills fileNames, createRenameDialog stores the name to edit and createPeerDialog
 * stores the names and click listener. Each one then relies on createDialog reading those fields.
 * Item and button clicks go to the listener objects handed to the builder.
 */
package com.telvotra.ppftestapp;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

import com.telvotra.ppf.event.AndroidLogger;
import com.telvotra.ppf.event.ServiceType;

import java.io.File;

public final class FileDialogHelper {
	/**
	 * Directory whose entries loadFileList reads; it starts at the filesystem root.
	 */
	File currentDir = new File("/");

	private String editedName;

	/**
	 * List of file names
	 */
	String[] fileNames;
	
	/**
	 * List of peer names
	 */
	private String[] peerNames;

	private DialogInterface.OnClickListener peerListener;

	final Dialog createDialog(Context activity, int id) {
		Dialog dialog = null;
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		switch (id) {
		case 1000: // file picker
			builder.setTitle("Choose your file:");
			// With no list loaded, the dialog is only created, not shown, and has no items; the
			// other branches call show(), which also displays it.
			if (fileNames == null) {
				AndroidLogger
						.getInstance()
						.info(ServiceType.APPLICATION,
								"Showing file picker before loading the file list");
				dialog = builder.create();
				break;
			}
			builder.setItems(this.fileNames,
					new FileBrowseListener(this, activity));
			dialog = builder.show();
			break;

		case 1001: // peer picker
			builder.setTitle("Choose peer:");
			if (peerNames == null) {
				AndroidLogger
						.getInstance()
						.info(ServiceType.APPLICATION,
								"Showing peer picker before action perform.");
				dialog = builder.create();
				break;
			}
			builder.setItems(peerNames, peerListener);
			dialog = builder.show();
			break;

		case 1002: // file name editor
			builder.setTitle("Edit file name:");

			final EditText input = new EditText(activity);

			input.setText(editedName);
			builder.setView(input);

			builder.setPositiveButton("Ok", new FileNameListener(this, input,
					activity));

			builder.setNegativeButton("Cancel", new CancelDialogListener(this));
			dialog = builder.show();

			break;
		default:
			dialog = builder.show();
			break;
		}
		return dialog;
	}

	final Dialog createRenameDialog(Context context, String fileName) {
		this.editedName = fileName;
		return createDialog(context, 1002);
	}

	final Dialog createPeerDialog(Context activity, String[] peerNames,
			DialogInterface.OnClickListener listener) {
		this.peerListener = listener;
		this.peerNames = peerNames;
		return createDialog(activity, 1001);
	}

	final void loadFileList() {
		if (currentDir.exists()) {
			File[] files = currentDir.listFiles();
			// listFiles returns null on an I/O error or when the path is not a directory, so the
			// list falls back to no entries.
			if (files == null) {
				files = new File[0];
			}

			// respect order of the array
			int i = 0;
			// Outside the root, slot 0 holds ".." and the entries shift by one. For example, a
			// directory holding a.txt and a subdirectory docs gives ["..", "a.txt", "docs/"] in
			// listFiles order.
			if (!("/".equals(currentDir.getAbsolutePath()))) {
				fileNames = new String[files.length + 1];
				fileNames[i++] = "..";
			} else {
				fileNames = new String[files.length];
			}

			for (int j = 0; j < files.length; j++) {
				fileNames[i++] = files[j].isDirectory() ? (files[j].getName() + "/")
						: files[j].getName();

			}
		} else {
			fileNames = new String[0];
		}
	}
}
