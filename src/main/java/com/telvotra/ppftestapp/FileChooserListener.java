/*
 * Callback contract for the file dialogs: FileBrowseListener calls onFileSelected with a picked
 * file, and FileNameListener calls onSelectionDone after a name is confirmed.
 */
package com.telvotra.ppftestapp;

import java.io.File;

public interface FileChooserListener {
	
	public void onSelectionDone();
	
	public void onFileSelected(File file);

}
