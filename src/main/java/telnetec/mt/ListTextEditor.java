/*
 * Edits a file as a list of text items through a plugin chosen by the "plugin" extra, "XML" or
 * "ID". Loading runs in LoadTextRunnable on a new thread while a loading dialog is shown. Tapping
 * a row opens an edit dialog for that item; when useIndexMap is set, displayIndexes maps visible
 * rows to textItems indexes. saveFile serializes the items with the plugin and writes them to
 * targetFile. Back or Exit with unsaved changes asks whether to save.
 */
package telnetec.mt;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.ui.CustomDialog;
import common.IdTextPlugin;
import common.LoadingDialog;
import common.XmlTextPlugin;

import telnetec.custom.LayoutDgClassDelete;

public class ListTextEditor extends BaseEditorActivity
{
  /**
   * Set in onCreateScreen; it stays null when the extra is neither "XML" nor "ID".
   */
  TextListPlugin contentModel;
  /**
   * Cleared by a successful save; Back and Exit prompt to save only while it is true.
   */
  boolean modified = false;
  /**
   * When true, Back and Exit skip the save prompt and the menu leaves out Save and Search.
   */
  boolean exiting = false;
  List textItems;
  /**
   * Integer positions into textItems, used for row lookup only while useIndexMap is true.
   */
  List displayIndexes;
  String xmlSource;
  
  String searchText = "";
  boolean useIndexMap = false;
  boolean xmlMode = false;
  Handler handler = new EditorHandler (this);
  
  SearchState searchState;
  /**
   * Holds the serialized output only during saveFile; it is null again whenever saveFile returns.
   */
  public static byte[] savedBytes;
  public static String sharedSource = "";
  public static String sharedName = "";
  public static File targetFile;
  /** The open editor; the dex and arsc open tasks clear it. */
  public static ListTextEditor current;
  
  public ListTextEditor()
  {
    textItems = new ArrayList();
    displayIndexes = new ArrayList();
  }
  
  private void askSaveChanges()
  {
    new LayoutDgClassDelete(this) .showWithButtonLabels(   getString(R.string.prompt ) ,getString(R.string.is_save ),   R.string.text_editor_ask_save_ok ,R.string.classes_ask_save_cancel ,new AskSaveListener(this));
  }
  
  /**
   * Returns true when serialization succeeds and either no target file is set or the write
   * completes; with no target the bytes are built and dropped, but modified is still cleared.
   */
  final boolean saveFile()
  {
    FileOutputStream ostr = null;
    try {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        contentModel.write(textItems, buffer);
        savedBytes = buffer.toByteArray();
        if (targetFile != null) {
          try {
              // the previous file is kept with a ".bak" suffix
              targetFile.renameTo(new File(targetFile.getPath() + ".bak"));
              ostr = new FileOutputStream(targetFile);
              ostr.write (savedBytes );
              ostr.flush();
            }
          catch (IOException e) { savedBytes = null; return false; }
          finally {
              if (ostr != null) {
                try { ostr.close();} catch (IOException ioe) { }
              }
            }

        }
      // Reached after a complete write, or at once when targetFile is null.
      modified = false;
      savedBytes = null;
      System.gc();
      return true;
    }
  catch (IOException e) {
        // A serialization failure returns false and leaves modified unchanged.
        e.printStackTrace();
        savedBytes = null;
      }
    return false;
  }
  
  @Override
  public final void onRelease()
  {
    super.onRelease();
    contentModel = null;
    textItems.clear();
    displayIndexes.clear();
    savedBytes = null;
    System.gc();
  }
  
  @Override
  public final void onCreateScreen(Bundle icicle)
  {
    super.onCreateScreen(icicle);
    if (!Main.initialized)android.os.Process.killProcess(android.os.Process.myPid());
    else {
        setContentView(R.layout.act_list );
        ((TextView)findViewById(R.id.title )).setText(R.string.xml_editor );
        getListView ().setFastScrollEnabled (true );
        String plugin = getIntent().getStringExtra ("plugin");
        if ("XML".equals (plugin ))
          {
            contentModel = new XmlTextPlugin (); xmlMode = true;
          }
        else if ("ID".equals (plugin )) contentModel = new IdTextPlugin();
        // Dialog 0 is the LoadingDialog from onCreateDialog, shown while the loader thread runs.
        showDialog(0);
        new Thread(new LoadTextRunnable (this)).start();
      }
  }
  
  @Override
  public final void onItemClicked(ListView parent, int position)
  {
    CustomDialog g = new CustomDialog(this, R.layout.dg_xml_editor , true);
    EditText et = (EditText)g.findViewById(R.id.editText1 );
    // With useIndexMap the row goes through displayIndexes; e.g. with [4, 9], tapping row 1 edits
    // textItems item 9.
    et.setText((CharSequence)textItems .get((useIndexMap  ? ((Integer)displayIndexes .get(position)).intValue() : position)));
    View okBtn = g.findViewById(R.id.ok );
    View cancelBtn = g.findViewById(R.id.cancel );
    // One listener handles both buttons; it receives the row position, not the mapped index.
    ItemEditListener l = new ItemEditListener (this, okBtn, position, et, g);
    okBtn.setOnClickListener(l);
    cancelBtn.setOnClickListener(l);
    g.show();
  }
  
  public final void showMessage(String message)
  {
    Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
  }
  
  @Override
  public final boolean onKeyPressed(int keyCode, KeyEvent e)
  {
    // Back is consumed only while there are unsaved changes and no exit is under way; otherwise
    // the default handling runs.
    if (keyCode == KeyEvent.KEYCODE_BACK && !exiting && modified) {
      askSaveChanges();
      return true;
    }
    return super.onKeyPressed(keyCode, e);
  }
  
  @Override
  public final boolean onMenuItemChosen(MenuItem item)
  {
    switch (item.getItemId()) {
    case R.string.menu_search_string:
      CustomDialog g = new CustomDialog(this, R.layout.dg_xml_menu_search, true);
      EditText et = (EditText)g.findViewById(R.id.editText1 );
      ((TextView)g.findViewById(R.id.title )).setText(R.string.menu_search_string ) ;
      et.setText(searchText );
      View okBtn = g.findViewById(R.id.ok);
      View cancelBtn = g.findViewById(R.id.cancel);
      View.OnClickListener l = new SearchDialogListener (this, okBtn, et, g);
      okBtn.setOnClickListener(l);
      cancelBtn.setOnClickListener(l);
      g.show();
      break;
      
    case R.string.exit:
      // Same rule as Back: prompt when changes are unsaved, otherwise close at once.
      if (!exiting && modified) askSaveChanges();
        else finish();
      break;
      
    case R.string.save:
      if (saveFile()) Toast.makeText(this, R.string.save_s , Toast.LENGTH_SHORT).show();
        else Toast.makeText(this, R.string.save_f , Toast.LENGTH_SHORT).show();
      break;
      
    case R.string.xml_source_editor :
    // The raw XML source is handed to ViewXmlSrc through its static fields before the screen is
    // started.
    ViewXmlSrc.source  = xmlSource ; ViewXmlSrc.fromEditor = true;
      startActivity (
          new Intent(this, ViewXmlSrc.class)
    );
      break;
    }
    return true;
  }
  
  @Override
  protected Dialog onCreateDialog(int id)
  { return new LoadingDialog(this); }
  
  @Override
  public final boolean onBuildMenu(Menu menu)
  {
    // Save and Search are offered only until an exit has begun.
    if (!exiting) {
      menu.add(0, R.string.save, 0, R.string.save);
      menu.add(
          0, R.string.menu_search_string, 0, 
          R.string.menu_search_string
      );
    }
    // The source view entry exists only for the XML plugin, the only case that sets xmlMode.
    if (xmlMode )
    menu.add(0, R.string.xml_source_editor , 0, R.string.xml_source_editor);
    menu.add(0, R.string.exit, 0, R.string.exit);
    return true;
  }
}
