/*
 * Answers the text list editor's save prompt: confirm shows a success or failure toast from
 * saveFile and closes the editor even when saving failed, while cancel closes and drops the
 * changes.
 */
package telnetec.mt;

import android.widget.Toast;

import app.ui.DeleteCallback;

/**
 * Answers the editor's save prompt: confirm saves and closes, cancel closes without saving.
 */
final class AskSaveListener implements DeleteCallback
{
  private final ListTextEditor editor;
  
  AskSaveListener(ListTextEditor editor)
  {
    this.editor = editor;
  }
  
  public boolean onConfirm()
  {
    Toast.makeText(editor, editor.saveFile() ? R.string.save_s : R.string.save_f, Toast.LENGTH_SHORT).show();
    editor.finish();
    return true;
  }
  
  public void onCancel()
  {
    editor.finish();
  }
  
  public void onDismissed() { }
}
