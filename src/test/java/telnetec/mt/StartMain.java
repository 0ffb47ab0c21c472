/*
 * Runs Main with native graphics on a 640 by 400 dp screen, with both panel homes preset, prints
 * the two panel paths and writes the drawn window to target/main.png.
 */
package telnetec.mt;

import android.graphics.Bitmap;
import android.preference.PreferenceManager;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): launches Main under Robolectric, prints both panels and saves a
 * picture of Main's window to target/main.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w640dp-h400dp")
public class StartMain {
  @Test
  public void start() throws Exception {
    // the panels start at the project's folder and its sources, as homes set from the menu
    String dir = System.getProperty("user.dir");
    // The homes are saved before Main is built, so they are in place when it starts. commit writes
    // them at once, not later.
    PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
        .putString("home1", dir).putString("home2", dir + "/src/main").commit();
    Main main = Robolectric.buildActivity(Main.class).setup().visible().get();
    System.out.println("Left: " + Main.leftPanel.path + "\nRight: " + Main.rightPanel.path);
    View root = main.getWindow().getDecorView().getRootView();
    // The bitmap takes the size of the laid-out root view, and the whole window is drawn into it.
    // PNG ignores the quality value of 100.
    Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
    root.draw(new android.graphics.Canvas(picture));
    try (FileOutputStream out = new FileOutputStream("target/main.png")) {
      picture.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
  }
}
