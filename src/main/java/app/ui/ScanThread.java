package app.ui;

import java.io.File;

final class ScanThread extends Thread{
	ScanThread(FolderBrowser browser,EntryProvider provider,String[] names,File baseDir,TaskHandler handler){
	}
}
