/*
 * Edits one field of the class in ClassList.selectedClass, picked through FieldList's static
 * fromStaticFields and selectedPosition. OK with both texts filled renames the field's id in place
 * and sets ClassList.modified, so back on the class list asks to save; cancel closes with no
 * change. FieldItemNew reuses the same form and overrides showField and store, which also gives a
 * different result code.
 */
package telnetec.mt;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import common.DexClassData;
import common.DexField;

/**
 * Edits the name and type of field FieldList.selectedPosition of the static or instance fields.
 */
public class FieldItemEditor extends Activity implements View.OnClickListener
{
  EditText name;
  EditText type;
  TextView title;
  /**
   * Read once when the activity object is built, so selectedClass must be set before the screen
   * starts; it can be null, which FieldItemNew handles.
   */
  DexClassData data = ClassList.selectedClass.getClassData();
  
  @Override
  protected void onCreate(Bundle icicle)
  {
    super.onCreate(icicle);
    setContentView(R.layout.dex_field_item_editor);
    title = (TextView)findViewById(R.id.title);
    name = (EditText)findViewById(R.id.name);
    type = (EditText)findViewById(R.id.type);
    findViewById(R.id.ok).setOnClickListener(this);
    findViewById(R.id.cancel).setOnClickListener(this);
    showField();
  }
  
  void showField()
  {
    DexField.Id id = field().fieldId;
    title.setText(ClassList.selectedClass.def.getType());
    name.setText(id.getName().getText());
    type.setText(id.getType().getText());
  }
  
  private DexField field()
  {
    return (FieldList.fromStaticFields ? data.staticFields : data.instanceFields).get(FieldList.selectedPosition);
  }
  
  /** Returns the result code. */
  int store(String n, String t)
  {
    field().fieldId.getName().setText(n);
    field().fieldId.getType().setText(t);
    return R.layout.dex_field_item_editor;
  }
  
  public void onClick(View v)
  {
    if (v.getId() == R.id.ok) {
      String n = name.getText().toString();
      String t = type.getText().toString();
      if (n.length() == 0 || t.length() == 0) {
        Main.toast(R.string.please_check_input);
        // The screen stays open so the input can be corrected.
        return;
      }
      setResult(store(n, t));
      ClassList.modified = true;
    }
    finish();
  }
}
