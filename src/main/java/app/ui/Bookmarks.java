/*
 * Keeps bookmarked folder paths in insertion order, loads them from newline-separated text, and
 * uses addBookmark to keep them free of duplicates.
 */
package app.ui;

import java.util.ArrayList;

/**
 * The bookmarked folders, one path a line when saved.
 */
public final class Bookmarks{
	final ArrayList<String> paths=new ArrayList<String>();
	
	public Bookmarks(String saved){
		// Empty pieces between consecutive newlines are skipped.
		for(String p:saved.split("\n"))
			if(p.length()>0)
				paths.add(p);
	}
	
	/** Returns false when the path is already there. */
	public final boolean addBookmark(String path){
		if(paths.contains(path))
			return false;
		paths.add(path);
		return true;
	}
}
