/*
 * A caller sets activity, calls scan with the names to search, and after the TaskCallback fires
 * calls collect to take the results.
 */
package telnetec.mt;

import android.app.Activity;

import java.util.List;

/**
 * A search over files: scan runs it and reports to the callback, collect hands on what it found.
 */
public abstract class FileBrowserBase
{
  public Activity activity;
  
  public abstract String getLabel(int totalSeenWidth);
  
  public abstract void collect(List entries);
  
  public abstract void scan(String[] names, TaskCallback callback);
}
