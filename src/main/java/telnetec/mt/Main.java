/*
 * Creates the two panels and publishes them, the preferences and the bookmarks in static fields
 * that other screens read. The static helpers use instance as their context, so Main must have
 * been created before any of them is called. The menu key and the single action bar item both open
 * the main menu, and returning from the settings screen refreshes both panels.
 */
package telnetec.mt;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import app.ui.Bookmarks;
import app.ui.MainMenu;
import app.ui.MountInfo;
import common.LoadingDialog;

/**
 * The launcher: two file panels side by side. The static members are shared with every other
 * screen and dialog.
 */
public class Main extends Activity
{
  public static Main instance;
  public static boolean initialized = false;
  public static SharedPreferences prefs;
  public static MountInfo leftPanel;
  public static MountInfo rightPanel;
  /** The panel last touched. */
  public static MountInfo currentPanel;
  public static Bookmarks bookmarks;
  
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    instance = this;
    prefs = PreferenceManager.getDefaultSharedPreferences(this);
    setContentView(R.layout.main);
    // Bookmarks are rebuilt from the preference string saved under the bookmarks key.
    bookmarks = new Bookmarks(prefs.getString("bookmarks", ""));
    leftPanel = new MountInfo(1, (TextView)findViewById(R.id.title1), (ListView)findViewById(R.id.list1));
    rightPanel = new MountInfo(2, (TextView)findViewById(R.id.title2), (ListView)findViewById(R.id.list2));
    currentPanel = leftPanel;
    // Set only after both panels and the bookmarks exist.
    initialized = true;
  }
  
  public static MountInfo current()
  {
    return currentPanel;
  }
  
  /**
   * Returns the right panel when the left is current and the left in every other case.
   */
  public static MountInfo other()
  {
    return currentPanel == leftPanel ? rightPanel : leftPanel;
  }
  
  public static void toast(int id)
  {
    Toast.makeText(instance, id, Toast.LENGTH_SHORT).show();
  }
  
  public static void toastError(int id)
  {
    // Same as toast but shown for the long duration, for errors.
    Toast.makeText(instance, id, Toast.LENGTH_LONG).show();
  }
  
  public static String resString(int id)
  {
    return instance.getString(id);
  }
  
  public static void showMessage(int titleId, String text)
  {
    // A null listener on the positive button just closes the dialog.
    new AlertDialog.Builder(instance).setTitle(titleId).setMessage(text).setPositiveButton(R.string.ok, null).show();
  }
  
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent e)
  {
    if (keyCode == KeyEvent.KEYCODE_MENU) {
      new MainMenu().show();
      return true;
    }
    return super.onKeyDown(keyCode, e);
  }
  
  @Override
  public boolean onCreateOptionsMenu(Menu menu)
  {
    // The item id is its own string resource id; onOptionsItemSelected does not check it because
    // this is the only item.
    menu.add(0, R.string.menu, 0, R.string.menu).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    return true;
  }
  
  @Override
  public boolean onOptionsItemSelected(MenuItem item)
  {
    new MainMenu().show();
    return true;
  }
  
  /**
   * Dialog 1 is the loading dialog that a search shows while it runs.
   */
  @Override
  protected Dialog onCreateDialog(int id)
  {
    if (id == 1) return new LoadingDialog(this);
    return super.onCreateDialog(id);
  }
  
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    super.onActivityResult(requestCode, resultCode, data);
    // request 0 is the settings screen
    if (requestCode == 0) {
      // Refreshing both picks up changed settings such as showing hidden files.
      leftPanel.refresh();
      rightPanel.refresh();
    }
  }
}
