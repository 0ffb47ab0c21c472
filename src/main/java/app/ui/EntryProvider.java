/*
 * Collects matching paths during a search, in the order they are added; ScanThread reads minSize
 * to filter and calls add. getEntries returns the live list.
 */
package app.ui;

import java.util.ArrayList;
import java.util.List;

/**
 * The paths a search found, and the minimum size they must have.
 */
final class EntryProvider{
	final long minSize;
	private final ArrayList<String> entries=new ArrayList<String>();
	
	EntryProvider(long minSize){
		this.minSize=minSize;
	}
	
	final void add(String path){
		entries.add(path);
	}
	
	final List getEntries(){
		return entries;
	}
}
