package telnetec.mt;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

final class FieldListAdapter extends BaseAdapter
{
  FieldListAdapter(Context context, FieldList list) { }
  public int getCount() { return 0; }
  public Object getItem(int position) { return null; }
  public long getItemId(int position) { return position; }
  public View getView(int position, View convertView, ViewGroup parent) { return null; }
}
