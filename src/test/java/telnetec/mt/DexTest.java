/*
 * Builds a small dex file with dexlib2 before each test and drives the dex screens reached from
 * Main: ClassList for the classes, FieldList for one class's fields, and FieldItemNew and
 * FieldItemEditor for adding and changing a field. Each screen is built from the intent the
 * previous one recorded. Results are passed back by hand with receiveResult, so the steps must run
 * in the order a user would take them. A final reload of the file from disk checks that the edits
 * were written.
 */
package telnetec.mt;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.*;

import java.io.*;
import java.util.Arrays;

import org.jf.dexlib2.*;
import org.jf.dexlib2.iface.Field;
import org.jf.dexlib2.immutable.*;
import org.jf.dexlib2.immutable.value.ImmutableIntEncodedValue;
import org.jf.dexlib2.writer.io.FileDataStore;
import org.jf.dexlib2.writer.pool.DexPool;
import app.ui.PanelTest;

import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class DexTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();
  Main main;
  File dex;
  ClassList classes;

  /**
   * Flag 8 marks a static field, which gets an int initial value equal to its name's length, so yy
   * starts at 2. Other flags get no initial value.
   */
  static ImmutableField field(String name, String type, int flags) {
    return new ImmutableField("LA;", name, type, flags, flags == 8 ? new ImmutableIntEncodedValue(name.length()) : null, null, null);
  }

  @Before
  public void start() throws Exception {
    File root = tmp.newFolder("root");
    dex = new File(root, "a.dex");
    DexPool pool = new DexPool(Opcodes.getDefault());
    // Class A has two static ints and one String with flag 2. Class B has no fields.
    pool.internClass(new ImmutableClassDef("LA;", 1, "Ljava/lang/Object;", null, null, null,
        Arrays.asList(field("z", "I", 8), field("yy", "I", 8), field("a", "Ljava/lang/String;", 2)), null));
    pool.internClass(new ImmutableClassDef("LB;", 1, "Ljava/lang/Object;", null, null, null, null, null));
    pool.writeTo(new FileDataStore(dex));
    // A text file named .dex, used to check the error path.
    new FileWriter(new File(root, "bad.dex")).append("text").close();
    main = PanelTest.startMain(root.getPath());
  }

  /** Clicks panel entry i, waits for ClassOpenThread. */
  Intent open(int i) throws Exception {
    ((ListView)main.findViewById(R.id.list1)).performItemClick(null, i, i);
    // Polls until either the opened screen's intent is recorded, which is returned at once, or an
    // AlertDialog appears, as it does for an unreadable file, which gives null.
    for (int n = 0; n < 500 && !(ShadowDialog.getLatestDialog() instanceof AlertDialog); n++) {
      Thread.sleep(10);
      shadowOf(Looper.getMainLooper()).idle();
      Intent intent = shadowOf(main).getNextStartedActivity();
      if (intent != null) return intent;
    }
    return null;
  }

  static <T extends Activity> T follow(Activity from, Class<T> cls) {
    return Robolectric.buildActivity(cls, shadowOf(from).getNextStartedActivity()).setup().get();
  }

  FieldList fields(int row) throws Exception {
    // Row 1 of the panel is a.dex, as the title check confirms.
    classes = Robolectric.buildActivity(ClassList.class, open(1)).setup().get();
    assertEquals("a.dex", ((TextView)classes.findViewById(R.id.title)).getText().toString());
    // B sits at row 1, so row 0 of the class list is A.
    assertEquals("LB;", classes.getListAdapter().getItem(1));
    classes.getListView().performItemClick(null, row, row);
    return follow(classes, FieldList.class);
  }

  /**
   * Dialog and Activity share no type that has findViewById, hence the split cast.
   */
  static void ok(Object screen) {
    (screen instanceof Dialog ? ((Dialog)screen).findViewById(R.id.ok) : ((Activity)screen).findViewById(R.id.ok)).performClick();
  }

  @Test
  public void editAddDeleteAndSave() throws Exception {
    FieldList empty = fields(1);
    // Class B starts with no fields.
    assertEquals(0, empty.adapter.getCount());
    shadowOf(empty).clickMenuItem(R.string.add_field);
    Intent request = shadowOf(empty).peekNextStartedActivity();
    FieldItemNew add = follow(empty, FieldItemNew.class);
    add.name.setText("c");
    add.type.setText("I");
    ok(add);
    // The add screen's result code is handed to the list by hand, since Robolectric doesn't route
    // results between activities it built.
    shadowOf(empty).receiveResult(request, shadowOf(add).getResultCode(), null);
    assertEquals("[c]", empty.fieldNames.toString());
    FieldList list = fields(0);
    // Static fields come first, yy before z, though they were declared as z then yy. The instance
    // field a follows them.
    assertEquals("[yy, z, a]", list.fieldNames.toString());
    assertEquals("Ljava/lang/String;", ((TextView)list.adapter.getView(2, null, null).findViewById(R.id.type)).getText());

    list.getListView().performItemClick(null, 2, 2);
    request = shadowOf(list).peekNextStartedActivity();
    FieldItemEditor editor = follow(list, FieldItemEditor.class);
    assertEquals("a", editor.name.getText().toString());
    // An empty name is refused with a toast, and the editor stays open.
    editor.name.setText("");
    ok(editor);
    assertEquals(main.getString(R.string.please_check_input), ShadowToast.getTextOfLatestToast());
    assertFalse(editor.isFinishing());
    editor.name.setText("b");
    ok(editor);
    shadowOf(list).receiveResult(request, shadowOf(editor).getResultCode(), null);
    assertEquals("[yy, z, b]", list.fieldNames.toString());

    shadowOf(list).clickMenuItem(R.string.add_field);
    request = shadowOf(list).peekNextStartedActivity();
    add = follow(list, FieldItemNew.class);
    add.name.setText("zz");
    add.type.setText("J");
    ((CheckBox)add.findViewById(R.id.is_static)).setChecked(true);
    ok(add);
    shadowOf(list).receiveResult(request, shadowOf(add).getResultCode(), null);
    // The new static zz is placed among the statics, before the instance field b.
    assertEquals("[yy, z, zz, b]", list.fieldNames.toString());

    // Long-pressing row 1, z, asks for confirmation. OK deletes it.
    list.getListView().getOnItemLongClickListener().onItemLongClick(null, null, 1, 1);
    ok(ShadowDialog.getLatestDialog());
    assertEquals("[yy, zz, b]", list.fieldNames.toString());
    KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
    // Back on the field list, then back on the class list, which opens a dialog. Its OK leaves the
    // class list finishing and writes the changes, as the reload below shows.
    list.onKeyDown(4, back);
    classes.onKeyDown(4, back);
    ok(ShadowDialog.getLatestDialog());
    assertTrue(classes.isFinishing());

    // A fresh open reads a.dex again, so these lists come from the saved file.
    list = fields(0);
    assertEquals("[yy, zz, b]", list.fieldNames.toString());
    assertEquals("[I, J, Ljava/lang/String;]", list.fieldTypes.toString());
    // The first class in the file is A, and its first static field yy still has flag 8 and initial
    // value 2, shown as 0x2.
    Field yy = DexFileFactory.loadDexFile(dex, null).getClasses().iterator().next().getStaticFields().iterator().next();
    assertEquals("yy 8 0x2", yy.getName() + " " + yy.getAccessFlags() + " " + yy.getInitialValue());
  }

  @Test
  public void notADexShowsTheError() throws Exception {
    // Row 2 is bad.dex. No screen starts, and an error dialog names the file instead.
    assertNull(open(2));
    AlertDialog error = (AlertDialog)ShadowDialog.getLatestDialog();
    assertTrue(error.isShowing() && shadowOf(error).getMessage().toString().contains("bad.dex is not"));
  }
}
