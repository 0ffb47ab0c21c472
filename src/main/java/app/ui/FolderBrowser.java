/*
 * Adapts an EntryProvider to FileBrowserBase. collect copies the provider's entries into the
 * caller's list. scan shows dialog 1 on the activity and hands the names, base directory and a
 * TaskHandler to a ScanThread. That handler later dismisses the dialog and calls back.
 */
package app.ui;

import java.io.File;
import java.util.List;

import telnetec.mt.FileBrowserBase;
import telnetec.mt.TaskCallback;

final class FolderBrowser extends FileBrowserBase{
	private final File baseDir;
	final FolderChooser outer;
	private final EntryProvider entries;
	
	FolderBrowser(FolderChooser chooser,
		EntryProvider provider,File dir){
		this.outer=chooser;
		this.entries=provider;
		this.baseDir = dir;
	}
	
	public final String getLabel(
		int totalSeenWidth){
		// Gives no label, whatever the width.
		return null;
	}

	public final void collect(List entries_){
		entries_.addAll(entries.getEntries());
	}

	public final void scan(
		String[] names,
		TaskCallback callback){
		activity.showDialog(1);
		TaskHandler handler = new TaskHandler(this,callback);

		new ScanThread(
			this,
			entries,
			names,
			baseDir,
			handler).start();
	}
}
