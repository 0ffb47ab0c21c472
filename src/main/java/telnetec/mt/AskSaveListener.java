package telnetec.mt;

import app.ui.DeleteCallback;
import common.AppToast;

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
    AppToast.makeText(editor, editor.saveFile() ? R.string.save_s : R.string.save_f, 0).show();
    editor.finish();
    return true;
  }
  
  public void onCancel()
  {
    editor.finish();
  }
  
  public void onDismissed() { }
}
