package telnetec.mt;

import android.view.View;
import android.widget.AdapterView;

final class FieldLongClickListener implements AdapterView.OnItemLongClickListener
{
  FieldLongClickListener(FieldList list) { }
  public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) { return true; }
}
