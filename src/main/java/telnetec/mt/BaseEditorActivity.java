/*
 * Turns the list activity's framework callbacks into plain template methods, so the editors
 * override onCreateScreen, onItemClicked and the rest instead of the framework methods. Every
 * default either does nothing or falls back to the framework's own handling, so an editor
 * overrides only what it needs and, by calling the super hook, keeps the standard behaviour for
 * the rest.
 */
package telnetec.mt;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

/**
 * A list screen whose life cycle calls the on... template methods that the editors override.
 */
public class BaseEditorActivity extends ListActivity
{
  @Override
  protected void onCreate(Bundle icicle)
  {
    super.onCreate(icicle);
    onCreateScreen(icicle);
  }
  
  @Override
  protected void onDestroy()
  {
    // The hook runs before super.onDestroy so a subclass can still use its views and state while
    // releasing.
    onRelease();
    super.onDestroy();
  }
  
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    super.onActivityResult(requestCode, resultCode, data);
    // The result Intent is dropped; editors see only the request and result codes.
    onResultReceived(requestCode, resultCode);
  }
  
  @Override
  protected void onListItemClick(ListView l, View v, int position, long id)
  {
    // The clicked row view and the row id are dropped here.
    onItemClicked(l, position);
  }
  
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent e)
  {
    return onKeyPressed(keyCode, e);
  }
  
  @Override
  public boolean onCreateOptionsMenu(Menu menu)
  {
    return onBuildMenu(menu);
  }
  
  @Override
  public boolean onOptionsItemSelected(MenuItem item)
  {
    return onMenuItemChosen(item);
  }
  
  public void onCreateScreen(Bundle icicle) { }
  
  public void onRelease() { }
  
  public void onResultReceived(int requestCode, int resultCode) { }
  
  public void onItemClicked(ListView l, int position) { }
  
  public boolean onKeyPressed(int keyCode, KeyEvent e)
  {
    return super.onKeyDown(keyCode, e);
  }
  
  public boolean onBuildMenu(Menu menu)
  {
    return super.onCreateOptionsMenu(menu);
  }
  
  public boolean onMenuItemChosen(MenuItem item)
  {
    return super.onOptionsItemSelected(item);
  }
}
