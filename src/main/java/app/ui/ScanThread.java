/*
 * Walks baseDir depth-first on a background thread and adds every entry whose lowercased name
 * contains any of the names and whose length is at least the provider's minimum. It then sends 1
 * to the handler if anything matched, else 0.
 */
package app.ui;

import java.io.File;

/** Puts into the provider what under baseDir matches a name and the minimum size; tells the handler. */
final class ScanThread extends Thread{
	private final EntryProvider provider;
	private final String[] names;
	private final File baseDir;
	private final TaskHandler handler;
	private boolean found;
	
	ScanThread(FolderBrowser browser,EntryProvider provider,String[] names,File baseDir,TaskHandler handler){
		this.provider=provider;
		this.names=names;
		this.baseDir=baseDir;
		this.handler=handler;
	}
	
	public final void run(){
		walk(baseDir);
		handler.sendEmptyMessage(found?1:0);
	}
	
	private void walk(File dir){
		File[] list=dir.listFiles();
		if(list==null)
			return;
		for(File f:list){
			String name=f.getName().toLowerCase();
			for(String n:names)
				if(name.contains(n.toLowerCase())&&f.length()>=provider.minSize){
					provider.add(f.getPath());
					found=true;
					// break stops at the first matching name, so each entry is added at most once.
					break;
				}
			// Folders are searched whether or not they matched; listFiles gives null for one that
			// can't be read, and it is skipped.
			if(f.isDirectory())
				walk(f);
		}
	}
}
