/*
 * Checks the fast-scroll thumb of two custom list views: the file panel's list and the text
 * editor's list. Each test fills a list with 150 rows. flingThenDrag then flings the list to bring
 * up the thumb and drags the thumb to the bottom, expecting the last row to come into view.
 */
package telnetec.custom;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.ui.PanelTest;
import telnetec.mt.ListTextEditor;
import telnetec.mt.Main;
import telnetec.mt.R;

@RunWith(RobolectricTestRunner.class)
public class FastScrollTest {
	@Rule public TemporaryFolder tmp = new TemporaryFolder();

	static void touch(ListView list, long down, int action, float x, float y) {
		MotionEvent e = MotionEvent.obtain(down, down + 20, action, x, y, 0);
		list.dispatchTouchEvent(e);
		e.recycle();
	}

	/** A fling shows the thumb (the system scrollbar goes); a drag on the thumb moves the list. */
	static void flingThenDrag(ListView list, int thumbWidth, int thumbHeight) {
		// The system scrollbar is on before any touch. The test expects it to be off once the
		// fling shows the custom thumb.
		assertTrue(list.isVerticalScrollBarEnabled());
		long t = SystemClock.uptimeMillis();
		MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 300, 0);
		list.dispatchTouchEvent(down);
		// Three moves of 60 px each, 10 ms apart, and then an up make a fast 240 px upward swipe
		// that the list takes as a fling.
		for (int i = 1; i <= 4; i++) {
			MotionEvent move = MotionEvent.obtain(t, t + i * 10, i < 4 ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_UP, 100, 300 - i * 60, 0);
			list.dispatchTouchEvent(move);
		}
		// The 300 ms lets the fling run and the thumb appear before the scrollbar is checked.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		assertFalse("thumb shown", list.isVerticalScrollBarEnabled());
		int first = list.getFirstVisiblePosition();
		int remaining = list.getAdapter().getCount() - list.getChildCount();
		// The expected thumb top assumes the thumb travels over the height minus its own size, in
		// step with the first visible row among the rows that don't fit. For example, height 800,
		// thumb 100, and first row 30 of 140 remaining gives 700*30/140 = 150.
		int thumbTop = (list.getHeight() - thumbHeight) * first / remaining;
		t = SystemClock.uptimeMillis();
		// The press lands at the middle of the thumb at the right edge, then drags to the list's
		// bottom pixel.
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, list.getWidth() - thumbWidth / 2, thumbTop + thumbHeight / 2, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, list.getWidth() - thumbWidth / 2, list.getHeight() - 1, 0));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(list.getAdapter().getCount() - 1, list.getLastVisiblePosition());
	}

	@Test
	public void panelList() throws Exception {
		File root = tmp.newFolder("many");
		// 150 entries give far more rows than fit on the screen.
		for (int i = 0; i < 150; i++) new File(root, "f" + i).createNewFile();
		FastScrollerListViewSmall list = PanelTest.startMain(root.getPath()).findViewById(R.id.list1);
		// Lets layout finish so the height and child count used in flingThenDrag are real.
		shadowOf(Looper.getMainLooper()).idle();
		flingThenDrag(list, list.thumbWidth, list.thumbHeight);
	}

	@Test
	public void textEditorList() throws Exception {
		File root = tmp.newFolder("text");
		StringBuilder lines = new StringBuilder();
		for (int i = 0; i < 150; i++) lines.append("id").append(i).append('\n');
		Files.write(new File(root, "ids.txt").toPath(), lines.toString().getBytes());
		Main main = PanelTest.startMain(root.getPath());
		((ListView)main.findViewById(R.id.list1)).performItemClick(null, 1, 1);
		ListTextEditor editor = Robolectric.buildActivity(ListTextEditor.class, shadowOf(main).getNextStartedActivity()).setup().get();
		// Waits up to about 5 s for the background load to set the editor's adapter.
		for (int i = 0; i < 250 && editor.getListAdapter() == null; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		FastScrollerListViewTranslator list = (FastScrollerListViewTranslator)editor.getListView();
		shadowOf(Looper.getMainLooper()).idle();
		flingThenDrag(list, list.thumbWidth, list.thumbHeight);
		// The same list declared with the attribute, as main.xml does for the panels.
		assertTrue(new FastScrollerListViewTranslator(editor, Robolectric.buildAttributeSet()
				.addAttribute(android.R.attr.fastScrollEnabled, "true").build()).isFastScrollEnabled());
	}
}
