/*
 * Lists the fields of the class held in ClassList.selectedClass, static fields first and then
 * instance fields, and opens an editor for the tapped row or a new-field screen from the menu.
 * loadFields fills two parallel lists of field names and type texts before onCreateScreen builds
 * the adapter. A click turns the flat row number into the public statics fromStaticFields and
 * selectedPosition. When either screen returns, the adapter is invalidated and the saved scroll
 * position is restored. Pressing back applies pending class data changes.
 */
package telnetec.mt;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import common.DexClassData;
import common.DexClassDef;
import common.DexField;

public class FieldList extends BaseEditorActivity
{
  /**
   * Index into the static or the instance field array, as fromStaticFields chooses, not the list
   * row.
   */
  public static int selectedPosition;
  public static boolean fromStaticFields = true;
  
  FieldListAdapter adapter;
  DexClassDef classDef;
  List fieldNames;
  List fieldTypes;
  /**
   * Rows below this count are static fields; rows from it onward are instance fields.
   */
  int staticFieldCount;
  private int firstVisiblePosition;
  
  /**
   * Clears and reuses existing lists; if the class has no class data the lists stay empty and
   * staticFieldCount keeps its earlier value.
   */
  final void loadFields()
    {
      int k;
      if (fieldNames == null)fieldNames = new ArrayList();
      else fieldNames.clear();
      if (fieldTypes == null)fieldTypes = new ArrayList();
      else fieldTypes.clear();
      
      // ClassList.selectedClass must be set before this screen loads, since it is dereferenced at
      // once.
      classDef = ClassList.selectedClass ;
      DexClassData classdata = classDef.getClassData ();
      if (classdata == null)return;
      DexField[] static_fields = classdata.getStaticFields ();
      // Example: 2 static and 3 instance fields give rows 0–1 static and rows 2–4 instance.
      staticFieldCount = static_fields.length;
      DexField[] instance_fields = classdata.getInstanceFields ();
      
      DexField[] fields;
      int index;
      
      // static fields come first, followed by instance fields
      DexField field  ;
      for (fields = static_fields, index = 0, k = staticFieldCount; index < k; ++index) {
        field  =fields[index];
        fieldNames.add(field.fieldId.getName ().getText () );
        fieldTypes.add(field.fieldId.getType ().getText () );
      }
      for (fields = instance_fields, index = 0,  k = fields.length; index < k; ++index) {
        field  =fields[index];
        fieldNames.add(field.fieldId.getName ().getText () );
        fieldTypes.add(field.fieldId.getType ().getText () );
      }
    }
  
  @Override
  public final void onRelease()
    {
      super.onRelease();
      classDef = null;
      fieldNames = fieldTypes = null;
      adapter = null;
      System.gc();
    }
  
  @Override
  public final void onResultReceived(int requestCode, int resultCode)
    {
      switch (requestCode) {
      // Both the field editor and the new-field screen are started with this request code.
      case R.layout.dex_fm_list_item:
        switch (resultCode) {
        case R.layout.dex_field_item_editor:
        case R.string.add_field:
          // The rows are redrawn, then the list scrolls back to the row that was at the top when
          // the editor opened; after Add field this is whatever value was last saved, or 0.
          adapter.notifyDataSetInvalidated();
          setSelection(firstVisiblePosition);
          return;
        }
      }
    }
  
  @Override
  public final void onCreateScreen(Bundle icicle)
    {
      super.onCreateScreen(icicle);
      // If Main has not been initialized, the process is killed instead of building the screen.
      if (!Main.initialized)android.os.Process.killProcess(android.os.Process.myPid());
      else {
        setContentView(R.layout.dex_class_list );
        ((TextView)findViewById(R.id.title )).setText(R.string.field_list );
        loadFields();
        adapter = new FieldListAdapter (this, this);
        adapter.registerDataSetObserver (new FieldListObserver(this));
        setListAdapter(adapter);
        getListView ().setOnItemLongClickListener (new FieldLongClickListener (this));
        registerForContextMenu(getListView ());
      }
    }
  
  @Override
  public final void onItemClicked(ListView l, int position)
    {
      // Example with staticFieldCount 2: row 1 gives static index 1, row 3 gives instance index 1.
      if (position < staticFieldCount) {
        fromStaticFields = true;
        selectedPosition = position;
      } else {
        fromStaticFields  = false;
        selectedPosition = position - staticFieldCount;
      }
      // Kept so onResultReceived can restore the scroll position.
      firstVisiblePosition = l.getFirstVisiblePosition() ;
      startActivityForResult ( new Intent (this, FieldItemEditor.class)  ,R.layout.dex_fm_list_item );
    }
  
  @Override
  public final boolean onKeyPressed(int keyCode, KeyEvent e)
    {
      // Pending field changes are applied before the screen is left.
      if (keyCode == KeyEvent.KEYCODE_BACK) {
        if (classDef .getClassData () != null) classDef.getClassData ().applyChanges ();
      }
      return super.onKeyPressed(keyCode, e);
    }
  
  @Override
  public final boolean onMenuItemChosen(MenuItem item)
    {
      switch (item.getItemId()) {
      case R.string.add_field:
        startActivityForResult ( new Intent (this, FieldItemNew.class)  ,R.layout.dex_fm_list_item );
        
        break;
      default:break;
        
      }
      // Every item is reported as handled, including unknown ones.
      return true;
    }
  
  @Override
  public final boolean onBuildMenu(Menu menu)
    {
      menu.add(0, R.string.add_field, 0, R.string.add_field);
      return true;
    }
}
