/*
 * Reuses the field form for adding: it starts empty with the static checkbox shown, and OK appends
 * the field to the chosen list.
 */
package telnetec.mt;

import android.view.View;
import android.widget.CheckBox;

import java.lang.reflect.Modifier;

import common.DexField;

/**
 * The field editor's form for a new public field, static when its checkbox is checked.
 */
public class FieldItemNew extends FieldItemEditor
{
  @Override
  void showField()
  {
    title.setText(R.string.add_field);
    findViewById(R.id.is_static).setVisibility(View.VISIBLE);
  }
  
  @Override
  int store(String n, String t)
  {
    // A class without class data gets a new one before the first field goes in.
    if (data == null) data = ClassList.selectedClass.newClassData();
    if (((CheckBox)findViewById(R.id.is_static)).isChecked()) data.staticFields.add(new DexField(n, t, Modifier.PUBLIC | Modifier.STATIC));
    else data.instanceFields.add(new DexField(n, t, Modifier.PUBLIC));
    return R.string.add_field;
  }
}
