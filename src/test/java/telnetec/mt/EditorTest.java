/*
 * Drives ListTextEditor on string XML and plain text, and ArscList on resource tables, each opened
 * by clicking a row of Main's left panel in a temporary folder. Files must be written before the
 * first click, because click starts Main only then and the panel lists what exists at that moment.
 * The editors load in the background, so await runs the main looper until a result or a close.
 * Saved files and backups are read back from disk to check the edits.
 */
package telnetec.mt;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ListActivity;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipFile;

import app.ui.PanelTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EditorTest {
	/**
	 * Three string elements, with a newline after the first, so the .bak file and the source view
	 * can be checked against these exact bytes.
	 */
	static final String XML = "<r><string>One</string>\n<string>Two</string><string>Three</string></r>";
	@Rule public TemporaryFolder tmp = new TemporaryFolder();
	File root;
	Main main;

	void write(String name, byte[] data) throws Exception {
		// The folder is made on the first write, so later writes and reads share it.
		if (root == null) root = tmp.newFolder("root");
		Files.write(new File(root, name).toPath(), data);
	}

	String read(String name) throws Exception {
		return new String(Files.readAllBytes(new File(root, name).toPath()));
	}

	/**
	 * Polls up to 250 times, 20 ms apart (about 5 s), running main-thread tasks each round. On
	 * timeout it returns quietly and leaves the next assertion to fail.
	 */
	static void await(BooleanSupplier done) throws Exception {
		for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	void click(int position) {
		// Main is started lazily, so every file written before the first click is listed. In these
		// tests the first file is row 1.
		if (main == null) {
			main = PanelTest.startMain(root.getPath());
		}
		((ListView)main.findViewById(R.id.list1)).performItemClick(null, position, position);
	}

	ListTextEditor edit(int position) throws Exception {
		click(position);
		ListTextEditor e = Robolectric.buildActivity(ListTextEditor.class, shadowOf(main).getNextStartedActivity()).setup().get();
		// The wait also ends when the editor finishes, which is how a file that fails to load
		// shows up.
		await(() -> e.getListAdapter() != null || e.isFinishing());
		return e;
	}

	/**
	 * Each row is rendered through the adapter, so this reads the text actually shown, which after
	 * a search is only the matching rows.
	 */
	static String items(ListActivity a) {
		ArrayList<CharSequence> out = new ArrayList<>();
		for (int i = 0; i < a.getListAdapter().getCount(); i++)
			out.add(((TextView)a.getListAdapter().getView(i, null, a.getListView())).getText());
		return out.toString();
	}

	static void type(String text, int button) {
		Dialog d = ShadowDialog.getLatestDialog();
		((EditText)d.findViewById(R.id.editText1)).setText(text);
		d.findViewById(button).performClick();
	}

	@Test
	public void editSaveAndSource() throws Exception {
		write("s.xml", XML.getBytes());
		ListTextEditor e = edit(1);
		assertEquals("[One, Two, Three]", items(e));
		// Row 1 is Two. Clicking it opens an edit dialog filled in by type.
		e.getListView().performItemClick(null, 1, 1);
		type("Deux", R.id.ok);
		shadowOf(e).clickMenuItem(R.string.save);
		assertEquals(e.getString(R.string.save_s), ShadowToast.getTextOfLatestToast());
		// Saving rewrites the file with the new text and keeps the old bytes unchanged in
		// s.xml.bak.
		assertTrue(read("s.xml").matches("(?s).*>One<.*>Deux<.*>Three<.*"));
		assertEquals(XML, read("s.xml.bak"));
		shadowOf(e).clickMenuItem(R.string.xml_source_editor);
		Activity v = Robolectric.buildActivity(ViewXmlSrc.class, shadowOf(e).getNextStartedActivity()).setup().get();
		assertEquals(XML, ((TextView)v.findViewById(R.id.msg)).getText().toString());
	}

	@Test
	public void searchEditAndExitWithoutSaving() throws Exception {
		write("s.xml", XML.getBytes());
		ListTextEditor e = edit(1);
		shadowOf(e).clickMenuItem(R.string.menu_search_string);
		type("T", R.id.ok);
		assertEquals("[Two, Three]", items(e));
		// Row 1 of the filtered list is Three, so the edit turns Three into 3 in the full list, as
		// the empty search shows.
		e.getListView().performItemClick(null, 1, 1);
		type("3", R.id.ok);
		shadowOf(e).clickMenuItem(R.string.menu_search_string);
		type("x", R.id.ok);
		assertEquals(e.getString(R.string.not_found), ShadowToast.getTextOfLatestToast());
		shadowOf(e).clickMenuItem(R.string.menu_search_string);
		// An empty search brings back every row.
		type("", R.id.ok);
		assertEquals("[One, Two, 3]", items(e));
		e.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// Cancel leaves without saving, so the file keeps its bytes and no backup is made.
		ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();
		assertTrue(e.isFinishing());
		assertEquals(XML, read("s.xml"));
		assertFalse(new File(root, "s.xml.bak").exists());
	}

	@Test
	public void brokenXmlClosesAndTxtRoundTrip() throws Exception {
		// The string element is never closed, so loading fails and the editor closes with the
		// load_f toast.
		write("a.xml", "<r><string>x</r>".getBytes());
		write("b.txt", "id1\nid2".getBytes());
		ListTextEditor e = edit(1);
		assertTrue(e.isFinishing());
		assertEquals(e.getString(R.string.load_f), ShadowToast.getTextOfLatestToast());
		e = edit(2);
		assertEquals("[id1, id2]", items(e));
		e.getListView().performItemClick(null, 0, 0);
		type("id0", R.id.ok);
		shadowOf(e).clickMenuItem(R.string.save);
		// The text file saves back with the same newline and no trailing one added.
		assertEquals("id0\nid2", read("b.txt"));
	}

	ArscList arsc(int position) throws Exception {
		click(position);
		// ArscList is built only after the intent appears, which comes after the background open
		// finishes.
		await(() -> shadowOf(main).peekNextStartedActivity() != null);
		return Robolectric.buildActivity(ArscList.class, shadowOf(main).getNextStartedActivity()).setup().get();
	}

	@Test
	public void arscListsStringsOrTellsItIsNoTable() throws Exception {
		write("a.arsc", "plain text".getBytes());
		// A real table is taken from the build's packaged resources, so the test needs
		// target/resources.ap_ to exist.
		try (ZipFile z = new ZipFile("target/resources.ap_")) {
			write("b.arsc", z.getInputStream(z.getEntry("resources.arsc")).readAllBytes());
		}
		// A hand-built little-endian table of exactly 52 bytes holding one string, "hé", in
		// UTF-16LE, listed as the only item.
		ByteBuffer t = ByteBuffer.allocate(52).order(ByteOrder.LITTLE_ENDIAN);
		t.putShort((short)2).putShort((short)12).putInt(52).putInt(0)
			.putShort((short)1).putShort((short)28).putInt(40).putInt(1).putInt(0).putInt(0).putInt(32).putInt(0).putInt(0)
			.putShort((short)2).put("hé".getBytes("UTF-16LE")).putShort((short)0);
		write("c.arsc", t.array());
		ArscList a = arsc(2);
		assertEquals("b.arsc", ((TextView)a.findViewById(R.id.title)).getText().toString());
		// The real table lists both file paths and UI strings.
		assertTrue(items(a).contains("res/layout/act_list.xml") && items(a).contains("Save the changes?"));
		assertEquals("[hé]", items(arsc(3)));
		// a.arsc is plain text, so the open fails with an error dialog whose message is the
		// IOException.
		click(1);
		await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
		assertTrue(shadowOf((AlertDialog)ShadowDialog.getLatestDialog()).getMessage().toString().startsWith("java.io.IOException"));
	}
}
