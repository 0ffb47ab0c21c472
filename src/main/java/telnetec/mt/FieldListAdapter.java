/*
 * Serves FieldList's rows from its fieldNames and fieldTypes lists, which must stay index-aligned:
 * the count comes from fieldNames alone and each row reads both lists at the same position.
 */
package telnetec.mt;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * A row per field of FieldList: its name and type.
 */
final class FieldListAdapter extends BaseAdapter
{
  private final LayoutInflater inflater;
  private final FieldList list;
  
  FieldListAdapter(Context context, FieldList list)
  {
    inflater = LayoutInflater.from(context);
    this.list = list;
  }
  
  public int getCount()
  {
    return list.fieldNames.size();
  }
  
  public Object getItem(int position)
  {
    return list.fieldNames.get(position);
  }
  
  public long getItemId(int position)
  {
    // The position doubles as the id; rows have no other stable key.
    return position;
  }
  
  public View getView(int position, View convertView, ViewGroup parent)
  {
    // A recycled row is reused as is; only its two texts are replaced.
    View row = convertView != null ? convertView : inflater.inflate(R.layout.dex_fm_list_item, parent, false);
    ((TextView)row.findViewById(R.id.name)).setText((String)list.fieldNames.get(position));
    ((TextView)row.findViewById(R.id.type)).setText((String)list.fieldTypes.get(position));
    return row;
  }
}
