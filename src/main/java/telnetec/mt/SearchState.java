/*
 * Adapts textItems for the editor's list, mapping visible rows through displayIndexes while a
 * search filter is on; the editor's listeners call notifyDataSetChanged after each change.
 */
package telnetec.mt;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * The editor's list adapter: every item, or only those at displayIndexes while useIndexMap is set.
 */
final class SearchState extends BaseAdapter
{
  private final ListTextEditor editor;
  
  SearchState(ListTextEditor editor)
  {
    this.editor = editor;
  }
  
  public int getCount()
  {
    return editor.useIndexMap ? editor.displayIndexes.size() : editor.textItems.size();
  }
  
  public Object getItem(int position)
  {
    // With displayIndexes [1, 3], row 0 shows item 1 and row 1 shows item 3.
    return editor.textItems.get(editor.useIndexMap ? ((Integer)editor.displayIndexes.get(position)).intValue() : position);
  }
  
  public long getItemId(int position)
  {
    return position;
  }
  
  public View getView(int position, View view, ViewGroup parent)
  {
    if (view == null) view = editor.getLayoutInflater().inflate(android.R.layout.simple_list_item_1, parent, false);
    ((TextView)view).setText((CharSequence)getItem(position));
    return view;
  }
}
