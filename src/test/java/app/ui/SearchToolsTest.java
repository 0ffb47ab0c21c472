/*
 * Drives the Search and Tools menus of Main under Robolectric against a small folder tree built
 * fresh before each test. menu opens the options dialog with a MENU key press and clicks one
 * entry. search fills in a name, presses OK and runs the main looper until the loading dialog
 * closes. tool picks a row of the Tools list. The tests then read results, toasts and started
 * activities from Robolectric's shadows, so each step must run on the main looper in the order
 * shown.
 */
package app.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.TextView;

import java.io.*;
import java.net.Socket;
import java.util.Scanner;

import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import telnetec.mt.Main;
import telnetec.mt.R;
import telnetec.mt.TextContrast;

/** Menu > Search and menu > Tools. */
@RunWith(RobolectricTestRunner.class)
public class SearchToolsTest {
	/**
	 * Each test gets its own folder, deleted afterwards, so files made in start never carry over
	 * between tests.
	 */
	@Rule public TemporaryFolder tmp = new TemporaryFolder();
	Main main;
	File root, big;

	@Before
	public void start() throws Exception {
		root = tmp.newFolder("root");
		new File(root, "sub/deep").mkdirs();
		new File(root, "sub/Apple.txt").createNewFile();
		new File(root, "sub/pear.txt").createNewFile();
		// The Apple.txt and pear.txt files made above stay empty, while this one gets about 2 KB
		// of zero characters, so only it passes the 1 KB minimum size set in
		// checksInputThenFindsOnlyTheLargeFileThenNothing.
		big = new File(root, "sub/deep/pineapple.bin");
		new FileWriter(big).append(new String(new char[2048])).close();
		// a.txt and b.txt share x and z but differ in y and w, which
		// textContrastMarksLinesOfEachFile reads back as marked lines.
		new FileWriter(new File(root, "a.txt")).append("x\ny\nz\n").close();
		new FileWriter(new File(root, "b.txt")).append("x\nz\nw\n").close();
		// Main starts only after the tree exists, so the panel lists it on its first load.
		main = PanelTest.startMain(root.getPath());
	}

	/**
	 * The clicked entry opens its own dialog, which replaces the menu as the latest one, so the
	 * returned dialog is the Search or Tools screen.
	 */
	Dialog menu(int id) {
		main.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		ShadowDialog.getLatestDialog().findViewById(id).performClick();
		return ShadowDialog.getLatestDialog();
	}

	void toast(int id) {
		assertEquals(main.getString(id), ShadowToast.getTextOfLatestToast());
	}

	/** The result list, or null. */
	ListView search(Dialog search, String name) throws Exception {
		((TextView)search.findViewById(R.id.editText1)).setText(name);
		search.findViewById(R.id.ok).performClick();
		// This is taken right after OK. If the input was rejected, no new dialog opened and this
		// is still the search dialog, which stays showing, so the loop runs all 500 rounds.
		Dialog loading = ShadowDialog.getLatestDialog();
		// The loop polls up to 500 times, 10 ms apart. Each round runs posted main-thread tasks so
		// the background search can post its result back.
		for (int i = 0; i < 500 && loading.isShowing(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		Dialog d = ShadowDialog.getLatestDialog();
		// null means no result list: either nothing new opened, or the loading dialog was the last
		// one, as when a toast reports nothing found.
		return d == loading || d == search ? null : (ListView)d.findViewById(android.R.id.list);
	}

	@Test
	public void findsInNestedFoldersAndGoesToTheChosenOne() throws Exception {
		// The upper-case "APPLE" must find both Apple.txt and pineapple.bin two folders down.
		ListView list = search(menu(R.id.menu_search), "APPLE");
		String found = PanelTest.labels(list).toString();
		assertEquals(2, list.getCount());
		assertTrue(found.contains("sub/Apple.txt") && found.contains(big.getPath()));
		// The order of the results isn't relied on, so the row is chosen by whether "pine" comes
		// before the first comma of the printed list, meaning row 0.
		list.performItemClick(null, found.indexOf("pine") < found.indexOf(',') ? 0 : 1, 0);
		// Choosing a result moves the current panel to that file's parent folder, sub/deep.
		assertEquals(big.getParent(), Main.current().path);
	}

	@Test
	public void checksInputThenFindsOnlyTheLargeFileThenNothing() throws Exception {
		Dialog search = menu(R.id.menu_search);
		assertNull(search(search, ""));
		toast(R.string.please_check_input);
		// The size field opens its own dialog. Its text afterwards shows the chosen limit.
		TextView size = search.findViewById(R.id.size);
		size.performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((TextView)dialog.findViewById(R.id.editText1)).setText("abc");
		dialog.findViewById(R.id.ok).performClick();
		toast(R.string.please_check_input);
		((TextView)dialog.findViewById(R.id.editText1)).setText("1");
		// With 1 and radio1, the field reads "1 KB". Only pineapple.bin, at about 2048 bytes, then
		// matches "apple", and the empty Apple.txt drops out.
		dialog.findViewById(R.id.radio1).performClick();
		dialog.findViewById(R.id.ok).performClick();
		assertEquals("1 KB", size.getText().toString());
		assertEquals("[" + big.getPath() + "]", PanelTest.labels(search(search, "apple")).toString());
		// A fresh search dialog is used, so the size limit set above doesn't carry over.
		assertNull(search(menu(R.id.menu_search), "zzz"));
		toast(R.string.not_found);
	}

	/**
	 * Position 0 is the FTP server and position 1 the text contrast, as the tests below use them.
	 */
	Dialog tool(int position) {
		((ListView)menu(R.id.menu_tool).findViewById(android.R.id.list)).performItemClick(null, position, 0);
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void ftpServesThePanelFolderUntilStopped() throws Exception {
		Dialog dialog = tool(0);
		TextView msg = dialog.findViewById(R.id.msg);
		// The first OK starts the server. The second OK, in finally, stops it even when an
		// assertion fails, so port 2121 isn't left bound for later tests.
		dialog.findViewById(R.id.ok).performClick();
		try {
			assertTrue(msg.getText().toString().matches(".*ftp://[0-9.]+:2121/"));
			Socket control = new Socket("127.0.0.1", 2121);
			BufferedReader in = new BufferedReader(new InputStreamReader(control.getInputStream()));
			PrintStream out = new PrintStream(control.getOutputStream());
			// All three commands are sent at once. The greeting and three replies come back as
			// four lines, joined so one regex checks their FTP codes in order.
			out.print("USER anonymous\r\nPASS guest@\r\nPASV\r\n");
			String r = in.readLine() + in.readLine() + in.readLine() + in.readLine();
			assertTrue(r, r.matches("220.*331.*230.*227.*"));
			// The PASV reply ends with six numbers in brackets, and the last two are the data
			// port's high and low bytes. For example, (127,0,0,1,8,1) gives 8*256+1 = 2049.
			String[] p = r.replaceAll(".*\\((.*)\\).*", "$1").split(",");
			Socket data = new Socket("127.0.0.1", Integer.parseInt(p[4]) * 256 + Integer.parseInt(p[5]));
			out.print("LIST\r\n");
			// The \A delimiter makes the Scanner take the whole stream as one token, so the call
			// returns once the server closes the data connection after the listing.
			assertTrue(new Scanner(data.getInputStream()).useDelimiter("\\A").next().contains("a.txt"));
			control.close();
		} finally {
			dialog.findViewById(R.id.ok).performClick();
		}
		assertEquals(main.getString(R.string.remote_stopped), msg.getText().toString());
		// After the stop, a connect must fail. The empty catch is the passing case.
		try {
			new Socket("127.0.0.1", 2121);
			fail("port 2121 still open");
		} catch (IOException e) {
		}
	}

	@Test
	public void textContrastMarksLinesOfEachFile() {
		ListView left = main.findViewById(R.id.list1), right = main.findViewById(R.id.list2);
		// Long-pressing rows 2 and 3 of the two panels picks a.txt and b.txt, as the title check
		// below confirms.
		left.getOnItemLongClickListener().onItemLongClick(left, null, 2, 2);
		tool(1);
		// With only one file chosen, the tool shows a tip instead of opening the compare screen.
		assertEquals(main.getString(R.string.text_contrast_tip), shadowOf((AlertDialog)ShadowDialog.getLatestDialog()).getMessage().toString());
		right.getOnItemLongClickListener().onItemLongClick(right, null, 3, 3);
		tool(1);
		// Robolectric only records the started intent, so the screen is built from it by hand.
		TextContrast screen = Robolectric.buildActivity(TextContrast.class, shadowOf(main).getNextStartedActivity()).setup().get();
		assertEquals("a.txt / b.txt", ((TextView)screen.findViewById(R.id.title)).getText().toString());
		// Lines only in a.txt get "- ", lines only in b.txt get "+ ", and shared lines are left
		// unmarked.
		assertEquals("[x, - y, z, + w]", PanelTest.labels((ListView)screen.findViewById(android.R.id.list)).toString());
		// The static second file is set directly to a file that doesn't exist. A TextContrast
		// built with no intent then fails to read it and finishes at once with the read_f toast.
		TextContrast.secondFile = new File(root, "missing.txt");
		assertTrue(Robolectric.buildActivity(TextContrast.class).create().get().isFinishing());
		toast(R.string.read_f);
	}
}
