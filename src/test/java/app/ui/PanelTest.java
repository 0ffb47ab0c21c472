/*
 * Checks the file panels through Main under Robolectric: listing and entering folders, long-click
 * selection and the current panel, opening a file by type, and the progress and error messages of
 * UiHandlers.handler. Each test starts from a temporary root holding sub/inner.txt, a.txt and
 * b.ttf.
 */
package app.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.Message;
import android.preference.PreferenceManager;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import telnetec.mt.FontViewr;
import telnetec.mt.Main;
import telnetec.mt.R;

@RunWith(RobolectricTestRunner.class)
public class PanelTest {
	@Rule public TemporaryFolder tmp = new TemporaryFolder();
	Main main;
	File root;

	@Before
	public void start() throws Exception {
		root = tmp.newFolder("root");
		new File(root, "sub").mkdir();
		new File(root, "sub/inner.txt").createNewFile();
		new File(root, "b.ttf").createNewFile();
		new File(root, "a.txt").createNewFile();
		main = startMain(root.getPath());
	}

	/** Starts Main with both panels at home. */
	public static Main startMain(String home) {
		// Committed synchronously before Main is built, so the panels start at home.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
			.putString("home1", home).putString("home2", home).commit();
		return Robolectric.buildActivity(Main.class).setup().get();
	}

	static String label(ListView list, int i) {
		// A fresh row is built with no view to recycle, so the label is what the adapter shows
		// now.
		return ((TextView)list.getAdapter().getView(i, null, list)).getText().toString();
	}

	static ArrayList<String> labels(ListView list) {
		ArrayList<String> out = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) out.add(label(list, i));
		return out;
	}

	@Test
	public void listsEntersAndLeavesFolders() {
		ListView list = main.findViewById(R.id.list1);
		// Parent entry first, then folders with a trailing slash, then files by name; the title is
		// the path followed by a bracketed part.
		assertEquals("[../, sub/, a.txt, b.ttf]", labels(list).toString());
		assertTrue(((TextView)main.findViewById(R.id.title1)).getText().toString().startsWith(root.getPath() + " ["));
		list.performItemClick(null, 1, 1);
		assertEquals(new File(root, "sub").getPath(), Main.leftPanel.path);
		assertEquals("[../, inner.txt]", labels(list).toString());
		// Row 0, ../, goes back up.
		list.performItemClick(null, 0, 0);
		assertEquals(root.getPath(), Main.leftPanel.path);
	}

	@Test
	public void longClickSelectsAndTouchMakesCurrent() {
		ListView right = main.findViewById(R.id.list2);
		assertSame(Main.leftPanel, Main.current());
		right.getOnItemLongClickListener().onItemLongClick(right, null, 2, 2);
		right.getOnItemLongClickListener().onItemLongClick(right, null, 3, 3);
		// Rows 2 and 3 are a.txt and b.ttf; a.txt is long-clicked twice so it ends unselected, and
		// long-clicking makes the right panel current.
		right.getOnItemLongClickListener().onItemLongClick(right, null, 2, 2);
		assertSame(Main.rightPanel, Main.current());
		assertSame(Main.leftPanel, Main.other());
		ArrayList<String> selected = new ArrayList<String>();
		Main.rightPanel.addSelected(selected);
		Main.leftPanel.addSelected(selected);
		// The left panel adds nothing, having no selection.
		assertEquals("[" + new File(root, "b.ttf").getPath() + "]", selected.toString());
	}

	@Test
	public void fileOpensItsScreen() {
		((ListView)main.findViewById(R.id.list1)).performItemClick(null, 3, 3);
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(FontViewr.class.getName(), intent.getComponent().getClassName());
		// A ttf row starts FontViewr with the full path in the path extra.
		assertEquals(new File(root, "b.ttf").getPath(), intent.getStringExtra("path"));
	}

	@Test
	public void progressThenErrorMessage() {
		// Message 1 shows a progress dialog once the main looper runs.
		UiHandlers.handler.sendEmptyMessage(1);
		shadowOf(Looper.getMainLooper()).idle();
		Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(progress instanceof ProgressDialog && progress.isShowing());
		// Message 5 carries its text in obj; it closes the progress dialog and shows the text in
		// an alert.
		Message msg = Message.obtain(UiHandlers.handler, 5, "broken file");
		UiHandlers.handler.sendMessage(msg);
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(progress.isShowing());
		Dialog error = ShadowDialog.getLatestDialog();
		assertTrue(error.isShowing());
		assertEquals("broken file", shadowOf((android.app.AlertDialog)error).getMessage().toString());
	}
}
