/*
 * Keeps one loaded dex file in static fields shared with the field screens. load must run before
 * this screen starts; a click stores the class in selectedClass for FieldList and FieldItemEditor,
 * and those editors set modified. On back with changes, the prompt's confirm rebuilds the dex from
 * every class and overwrites the file it came from.
 */
package telnetec.mt;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;

import org.jf.dexlib2.DexFileFactory;
import org.jf.dexlib2.Opcodes;
import org.jf.dexlib2.dexbacked.DexBackedDexFile;
import org.jf.dexlib2.iface.ClassDef;
import org.jf.dexlib2.writer.io.FileDataStore;
import org.jf.dexlib2.writer.pool.DexPool;

import app.ui.DeleteCallback;
import common.DexClassDef;
import telnetec.custom.LayoutDgClassDelete;

/**
 * The classes of a dex file. A click opens the fields of a class; back after a change asks
 * whether to write the dex back to its file.
 */
public class ClassList extends BaseEditorActivity implements DeleteCallback
{
  public static DexClassDef selectedClass;
  /** Set by the field editors. */
  static boolean modified;
  private static File dexFile;
  private static Opcodes opcodes;
  private static ArrayList<DexClassDef> classes;
  
  public static void load(File file) throws Exception
  {
    // The list is filled before any static field is set, so a load that throws leaves the previous
    // file's state in place.
    ArrayList<DexClassDef> list = new ArrayList<DexClassDef>();
    DexBackedDexFile dex = DexFileFactory.loadDexFile(file, null);
    for (ClassDef c : dex.getClasses()) list.add(new DexClassDef(c));
    opcodes = dex.getOpcodes();
    classes = list;
    dexFile = file;
    // A fresh file starts unchanged, so back closes without a prompt until an editor sets
    // modified.
    modified = false;
  }
  
  @Override
  public void onCreateScreen(Bundle icicle)
  {
    setContentView(R.layout.dex_class_list);
    ((TextView)findViewById(R.id.title)).setText(dexFile.getName());
    ArrayList<String> names = new ArrayList<String>();
    // Names are added in the same order as classes, so a list position is also an index into
    // classes.
    for (DexClassDef c : classes) names.add(c.def.getType());
    setListAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
  }
  
  @Override
  public void onItemClicked(ListView l, int position)
  {
    selectedClass = classes.get(position);
    startActivity(new Intent(this, FieldList.class));
  }
  
  @Override
  public boolean onKeyPressed(int keyCode, KeyEvent e)
  {
    if (keyCode == KeyEvent.KEYCODE_BACK && modified) {
      new LayoutDgClassDelete(this).showWithButtonLabels(getString(R.string.prompt), getString(R.string.is_save), R.string.save, R.string.classes_ask_save_cancel, this);
      // Consuming the key keeps the screen open until the prompt is answered.
      return true;
    }
    return super.onKeyPressed(keyCode, e);
  }
  
  /** Writes every class back to the file; a failure keeps the prompt open. */
  public boolean onConfirm()
  {
    try {
      DexPool pool = new DexPool(opcodes);
      // Every class is interned again, edited or not, since the whole file is rewritten.
      for (DexClassDef c : classes) pool.internClass(c.def);
      pool.writeTo(new FileDataStore(dexFile));
    } catch (Exception ex) {
      Main.toastError(R.string.save_f);
      return false;
    }
    finish();
    return true;
  }
  
  public void onCancel()
  {
    // Closes without writing; the edits stay only in the in-memory classes until the next load
    // replaces them.
    finish();
  }
  
  public void onDismissed()
  {
  }
}
