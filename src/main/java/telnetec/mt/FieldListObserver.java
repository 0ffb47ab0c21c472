package telnetec.mt;

import android.database.DataSetObserver;

final class FieldListObserver extends DataSetObserver
{
  FieldListObserver(FieldList list) { }
}
