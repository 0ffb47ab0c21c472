/*
 * Rebuilds FieldList's field lists when notifyDataSetInvalidated is called on the adapter it
 * watches, as after a delete.
 */
package telnetec.mt;

import android.database.DataSetObserver;

/**
 * Reloads the fields of FieldList when its data is invalidated.
 */
final class FieldListObserver extends DataSetObserver
{
  private final FieldList list;
  
  FieldListObserver(FieldList list)
  {
    this.list = list;
  }
  
  @Override
  public void onInvalidated()
  {
    list.loadFields();
  }
}
