/*
 * FileBrowserBase.scan reports through this once its search is done.
 */
package telnetec.mt;

/**
 * Told when a task ends, and whether it found anything.
 */
public interface TaskCallback
{
  void onComplete(boolean found);
}
