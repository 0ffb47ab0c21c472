/*
 * Runs the main menu's jobs end to end under Robolectric on a temporary root holding a subfolder,
 * a short mp3 and a font file, with Main started at that root in both panels. Helpers press the
 * menu key and click an entry, read and click the left list, and check the newest toast;
 * background work is awaited by joining loader threads and running the main looper.
 */
package app.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Looper;
import android.view.*;
import android.widget.*;
import java.io.*;
import java.nio.file.Files;
import java.time.Duration;
import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.*;
import org.robolectric.shadows.*;
import org.robolectric.shadows.util.DataSource;
import telnetec.mt.*;

/** Main menu jobs, music player and font viewer, reached as a user does. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {
	@Rule public TemporaryFolder tmp = new TemporaryFolder();
	Main main;
	String root;

	@Before
	public void start() throws Exception {
		root = tmp.newFolder("root").getPath();
		new File(root, "sub").mkdir();
		Files.write(new File(root, "a.mp3").toPath(), new byte[9]);
		try (InputStream in = getClass().getResourceAsStream("/fonts/Arvo-Regular.ttf")) { // shipped by Robolectric
			Files.copy(in, new File(root, "b.ttf").toPath());
		}
		main = PanelTest.startMain(root);
	}

	Dialog menu(int id) {
		main.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		// MENU opens MainMenu as the newest dialog; after the click, the newest dialog is whatever
		// the entry opened, or the menu itself.
		ShadowDialog.getLatestDialog().findViewById(id).performClick();
		return ShadowDialog.getLatestDialog();
	}

	String list(int id) {
		return PanelTest.labels((ListView)main.findViewById(id)).toString();
	}

	/**
	 * Rows of the left list in setup order: 0 ../, 1 sub/, 2 a.mp3, 3 b.ttf.
	 */
	void open(int i) {
		((ListView)main.findViewById(R.id.list1)).performItemClick(null, i, i);
	}

	static String text(View v) {
		return ((TextView)v).getText().toString();
	}

	void toast(int id) {
		assertEquals(main.getString(id), ShadowToast.getTextOfLatestToast());
	}

	static void idle() {
		// Runs the tasks handlers have posted to the main looper so their results are visible.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void remountRoAndBack() {
		View title = main.findViewById(R.id.title1);
		menu(R.id.menu_remount);
		// The left title ends with the mount mode; each remount switches it, first to read-only.
		assertTrue(text(title).endsWith("[ro]"));
		toast(R.string.remount_ro_s);
		menu(R.id.menu_remount);
		assertTrue(text(title).endsWith("[rw]"));
		toast(R.string.remount_rw_s);
		Main.leftPanel.mountPoint = "/no/such";
		menu(R.id.menu_remount);
		// With a mount point that does not exist the switch fails, and the message is the
		// read-only one since rw was current.
		toast(R.string.remount_ro_f);
	}

	@Test
	public void newFileAndFolder() {
		for (int button : new int[]{R.id.new_file, R.id.new_folder, R.id.new_file}) {
			Dialog d = menu(R.id.menu_new);
			d.findViewById(button).performClick();
			// An empty name is refused with the dialog still open, so the same dialog takes the
			// name next.
			toast(R.string.please_check_input);
			((EditText)d.findViewById(R.id.editText1)).setText(button == R.id.new_file ? "n" : "d");
			d.findViewById(button).performClick();
		}
		assertEquals("[../, d/, sub/, a.mp3, b.ttf, n]", list(R.id.list1));
		// The third round asks for n again, which exists, so creating fails; d/ sorts among the
		// folders and n after the files.
		toast(R.string.create_f);
	}

	@Test
	public void refreshSortAndHidden() throws Exception {
		new File(root, ".h").createNewFile();
		new File(root, "c").createNewFile();
		menu(R.id.menu_refresh);
		// The new c appears but .h stays hidden.
		assertEquals("[../, sub/, a.mp3, b.ttf, c]", list(R.id.list1));
		((ListView)menu(R.id.menu_sort).findViewById(android.R.id.list)).performItemClick(null, 1, 1);
		// Sort option 1 reorders the right list; the left one keeps name order.
		assertEquals("[../, sub/, c, a.mp3, b.ttf]", list(R.id.list2));
		menu(R.id.menu_settings);
		Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
		// Clicking the first preference toggles showing hidden files, and the result sent back for
		// request 0 makes Main refresh both panels.
		Robolectric.buildActivity(MtPreferences.class, intent).setup().get().getListView().performItemClick(null, 0, 0);
		shadowOf(main).receiveResult(intent, 0, null);
		assertEquals("[../, sub/, .h, c, a.mp3, b.ttf]", list(R.id.list1));
	}

	@Test
	public void aboutLinksCloseAndReadme() {
		Dialog about = menu(R.id.menu_about);
		about.findViewById(R.id.maksnogin).performClick();
		assertEquals("http://forum.example/index.php?showuser=2000", shadowOf(main).getNextStartedActivity().getDataString());
		about.findViewById(R.id.telnetec_custom_close).performClick();
		assertFalse(about.isShowing());
		menu(R.id.menu_about).findViewById(R.id.textView1).performClick();
		Dialog readme = ShadowDialog.getLatestDialog();
		assertTrue(text(readme.findViewById(R.id.msg)).contains("Add bookmark"));
		readme.findViewById(R.id.ok).performClick();
		assertFalse(readme.isShowing());
	}

	@Test
	public void setHomeBookmarkOnceAndExitSaves() {
		open(1);
		menu(R.id.menu_sethome);
		toast(R.string.sethome_ok);
		menu(R.id.menu_add);
		toast(R.string.addbookmark_s);
		menu(R.id.menu_add);
		// A second add of the same folder gives a different message and, as the end checks, stores
		// nothing new.
		toast(R.string.addbookmark_e);
		// Exit calls System.exit, so a security manager that allows everything else turns it into
		// an exception and keeps the test JVM alive; it is removed in finally.
		System.setSecurityManager(new SecurityManager() {
			public void checkPermission(java.security.Permission p) {}
			public void checkExit(int status) { throw new SecurityException(); }
		});
		try {
			menu(R.id.menu_exit);
			fail();
		} catch (SecurityException e) {
		} finally {
			System.setSecurityManager(null);
		}
		String sub = root + "/sub";
		// Exit saved each panel's last path: sub on the left, root on the right.
		assertEquals(sub + root, Main.prefs.getString("last1", "") + Main.prefs.getString("last2", ""));
		// A restarted Main reopens the left panel at sub and reloads the single bookmark.
		Robolectric.buildActivity(Main.class).setup();
		assertEquals(sub, Main.leftPanel.path);
		assertEquals("[" + sub + "]", Main.bookmarks.paths.toString());
	}

	static Dialog loaded() throws Exception {
		// Joining every MusicLoader thread waits for loading to end; idle then runs what it posted
		// to the main looper.
		for (Thread t : Thread.getAllStackTraces().keySet())
			if (t instanceof MusicLoader) t.join();
		idle();
		return ShadowDialog.getLatestDialog();
	}

	static int image(ImageView v) {
		return shadowOf(v.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void musicPlaysPausesSeeksCloses() throws Exception {
		// Registers a 65000 ms track for the file, so the time reads 01:05 as its total.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(root + "/a.mp3"), new ShadowMediaPlayer.MediaInfo(65000, 0));
		open(2);
		Dialog d = loaded();
		ImageView play = d.findViewById(R.id.play);
		SeekBar bar = d.findViewById(R.id.seekBar1);
		MusicPlayerDialog p = (MusicPlayerDialog)shadowOf(play).getOnClickListener();
		assertEquals(R.drawable.telnetec_custom_music_player_pause, image(play));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		Thread.sleep(1100);
		idle();
		assertEquals(3, bar.getProgress());
		// The bar counts seconds: 3 after three seconds, and setting it to 40 below seeks to 40000
		// ms.
		assertEquals("00:03/01:05", text(d.findViewById(R.id.msg)));
		play.performClick();
		assertFalse(p.mediaPlayer.isPlaying());
		assertEquals(R.drawable.telnetec_custom_music_player_play, image(play));
		play.performClick();
		assertTrue(p.mediaPlayer.isPlaying());
		p.onStartTrackingTouch(bar);
		bar.setProgress(40);
		p.onStopTrackingTouch(bar);
		idle();
		assertEquals(40000, p.mediaPlayer.getCurrentPosition());
		d.findViewById(R.id.close).performClick();
		idle();
		assertFalse(d.isShowing());
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(p.mediaPlayer).getState());
	}

	@Test
	public void badMusicClosesAndTempFolderGoes() throws Exception {
		File copy = tmp.newFolder("copy");
		new File(copy, "x.mp3").createNewFile();
		// An empty file cannot be played: the dialog closes, an error toast shows, and the folder
		// holding the file is deleted.
		new MusicPlayerDialog(copy + "/x.mp3");
		assertFalse(loaded().isShowing());
		toast(R.string.errorMusicFile);
		assertFalse(copy.exists());
	}

	// sdk 35's createFromFile throws for a missing file; the legacy shadow doesn't
	@Implements(Typeface.class)
	public static class FontShadow extends ShadowLegacyTypeface {
		@Implementation
		protected static Typeface createFromFile(String path) {
			// A missing path throws so FontViewr's error path can be reached; any existing file
			// gives the default typeface.
			if (!new File(path).exists()) throw new RuntimeException("Font asset not found " + path);
			return Typeface.DEFAULT;
		}
	}

	@Test
	@Config(shadows = FontShadow.class)
	public void fontOpensAndMissingFontFails() {
		open(3);
		Intent intent = shadowOf(main).getNextStartedActivity();
		Activity v = Robolectric.buildActivity(FontViewr.class, intent).setup().get();
		assertEquals("Font: b.ttf", text(v.findViewById(R.id.title)));
		assertEquals(v.getString(R.string.f1), text(v.findViewById(R.id.textView1)));
		assertNull(ShadowToast.getTextOfLatestToast());
		// The same intent with path replaced by a missing file makes FontViewr toast its font
		// error.
		Robolectric.buildActivity(FontViewr.class, intent.putExtra("path", root + "/none.ttf")).setup();
		toast(R.string.errorFontFile);
	}
}
