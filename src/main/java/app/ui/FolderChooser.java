package app.ui;

import telnetec.mt.TaskCallback;

final class FolderChooser implements TaskCallback{
	public final void onComplete(boolean found){
	}
}
