/*
 * Deletes a folder's contents depth-first, then the folder itself.
 */
package app.ui;

import java.io.File;

/**
 * Deletes a temporary folder and all it holds.
 */
final class TempCleaner{
	static void deleteDir(File dir){
		File[] list=dir.listFiles();
		if(list!=null)
			for(File f:list){
				if(f.isDirectory())
					deleteDir(f);
				else
					f.delete();
			}
		// Comes last because a folder must be empty before it can be deleted.
		dir.delete();
	}
}
