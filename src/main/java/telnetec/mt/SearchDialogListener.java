package telnetec.mt;

import android.view.View;
import android.widget.EditText;

import app.ui.CustomDialog;

final class SearchDialogListener implements View.OnClickListener
{
  SearchDialogListener(ListTextEditor editor, View ok, EditText et, CustomDialog g) { }
  public void onClick(View v) { }
}
