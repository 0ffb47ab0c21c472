/*
 * Hands LoadTextRunnable's result from its background thread to the editor on the main looper,
 * where views may be touched.
 */
package telnetec.mt;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Takes LoadTextRunnable's result: 0 shows the item list, 1 tells of the failure and closes.
 */
final class EditorHandler extends Handler
{
  private final ListTextEditor editor;
  
  EditorHandler(ListTextEditor editor)
  {
    super(Looper.getMainLooper());
    this.editor = editor;
  }
  
  @Override
  public void handleMessage(Message msg)
  {
    // Either result first closes dialog 0, which the editor must have shown before the load began.
    editor.dismissDialog(0);
    if (msg.what == 0)
      {
        editor.searchState = new SearchState(editor);
        editor.setListAdapter(editor.searchState);
      }
    else
      {
        editor.showMessage(editor.getString(R.string.load_f));
        editor.finish();
      }
  }
}
