/*
 * Handles deletes on FieldList, whose rows show the static fields first and the instance fields
 * after them.
 */
package telnetec.mt;

import android.view.View;
import android.widget.AdapterView;

import app.ui.DeleteCallback;
import common.DexClassData;
import telnetec.custom.LayoutDgClassDelete;

/**
 * A long click on a field asks whether to delete it; confirm removes it and reloads the list.
 */
final class FieldLongClickListener implements AdapterView.OnItemLongClickListener, DeleteCallback
{
  private final FieldList list;
  private int position;
  
  FieldLongClickListener(FieldList list)
  {
    this.list = list;
  }
  
  public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
  {
    // Kept for onConfirm, which runs later when the dialog is answered.
    this.position = position;
    new LayoutDgClassDelete(list).showWithButtonLabels((String)list.fieldNames.get(position), list.getString(R.string.delete_field), R.string.delete, R.string.cancel, this);
    return true;
  }
  
  public boolean onConfirm()
  {
    DexClassData data = ClassList.selectedClass.getClassData();
    // Rows past staticFieldCount map to instance fields: with 2 static fields, row 3 removes
    // instanceFields index 1.
    if (position < list.staticFieldCount) data.staticFields.remove(position);
    else data.instanceFields.remove(position - list.staticFieldCount);
    ClassList.modified = true;
    // Invalidating, not just changing, makes FieldListObserver reload both lists from the class
    // data.
    list.adapter.notifyDataSetInvalidated();
    return true;
  }
  
  public void onCancel()
  {
  }
  
  public void onDismissed()
  {
  }
}
