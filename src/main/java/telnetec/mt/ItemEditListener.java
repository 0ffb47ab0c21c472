package telnetec.mt;

import android.view.View;
import android.widget.EditText;

import app.ui.CustomDialog;

final class ItemEditListener implements View.OnClickListener
{
  ItemEditListener(ListTextEditor editor, View ok, int position, EditText et, CustomDialog g) { }
  public void onClick(View v) { }
}
