package telnetec.mt;

import app.ui.DeleteCallback;

final class AskSaveListener implements DeleteCallback
{
  AskSaveListener(ListTextEditor editor) { }
  public boolean onConfirm() { return true; }
  public void onCancel() { }
  public void onDismissed() { }
}
