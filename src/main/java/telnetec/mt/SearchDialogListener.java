/*
 * Builds the editor's filter: displayIndexes gets the textItems indexes whose text contains the
 * search, in order, and useIndexMap switches SearchState to them.
 */
package telnetec.mt;

import android.view.View;
import android.widget.EditText;

import app.ui.CustomDialog;

/**
 * Buttons of the search dialog: OK shows only the items that contain the text (every item when
 * it is empty); both close the dialog.
 */
final class SearchDialogListener implements View.OnClickListener
{
  private final ListTextEditor editor;
  private final View ok;
  private final EditText et;
  private final CustomDialog g;
  
  SearchDialogListener(ListTextEditor editor, View ok, EditText et, CustomDialog g)
  {
    this.editor = editor;
    this.ok = ok;
    this.et = et;
    this.g = g;
  }
  
  public void onClick(View v)
  {
    g.dismiss();
    if (v != ok) return;
    String text = et.getText().toString();
    editor.searchText = text;
    // An empty search turns the filter off without clearing displayIndexes, which SearchState then
    // ignores.
    if (text.length() == 0) editor.useIndexMap = false;
    else
      {
        editor.displayIndexes.clear();
        for (int i = 0; i < editor.textItems.size(); i++)
          if (((String)editor.textItems.get(i)).contains(text)) editor.displayIndexes.add(i);
        editor.useIndexMap = true;
        if (editor.displayIndexes.isEmpty()) editor.showMessage(editor.getString(R.string.not_found));
      }
    editor.searchState.notifyDataSetChanged();
  }
}
