/*
 * Saves one item of the text list editor, sets its modified flag and redraws the list through
 * searchState.
 */
package telnetec.mt;

import android.view.View;
import android.widget.EditText;

import app.ui.CustomDialog;

/**
 * Buttons of the item dialog: OK puts the text in place of the item at the list position; both
 * close the dialog.
 */
final class ItemEditListener implements View.OnClickListener
{
  private final ListTextEditor editor;
  private final View ok;
  private final int position;
  private final EditText et;
  private final CustomDialog g;
  
  ItemEditListener(ListTextEditor editor, View ok, int position, EditText et, CustomDialog g)
  {
    this.editor = editor;
    this.ok = ok;
    this.position = position;
    this.et = et;
    this.g = g;
  }
  
  public void onClick(View v)
  {
    if (v == ok)
      {
        // position counts visible rows, so while a search filters the list it goes through
        // displayIndexes: with displayIndexes [0, 2], row 1 writes item 2.
        editor.textItems.set(editor.useIndexMap ? ((Integer)editor.displayIndexes.get(position)).intValue() : position, et.getText().toString());
        editor.modified = true;
        editor.searchState.notifyDataSetChanged();
      }
    g.dismiss();
  }
}
