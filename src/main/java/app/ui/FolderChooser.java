/*
 * Starts a name search under a folder through a FolderBrowser, and when the search reports back,
 * shows the paths it found in a list dialog. The constructor starts the scan; onComplete either
 * shows a toast that nothing matched or collects the paths into one list. That list backs both the
 * adapter and the click handler, so a row position maps straight to a path.
 */
package app.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;

import telnetec.mt.Main;
import telnetec.mt.R;
import telnetec.mt.TaskCallback;

/**
 * Runs a search and lists the paths found; choosing one takes the current panel to its folder.
 */
final class FolderChooser implements TaskCallback,OnItemClickListener{
	private final FolderBrowser browser;
	private final ArrayList<String> paths=new ArrayList<String>();
	private CustomDialog dialog;
	
	FolderChooser(String path,String name,long minSize){
		browser=new FolderBrowser(this,new EntryProvider(minSize),new File(path));
		browser.activity=Main.instance;
		browser.scan(new String[]{name},this);
	}
	
	public final void onComplete(boolean found){
		if(!found){
			Main.toast(R.string.not_found);
			return;
		}
		browser.collect(paths);
		dialog=new CustomDialog(R.layout.dex_class_list);
		((TextView)dialog.findViewById(R.id.title)).setText(R.string.search_result);
		ListView list=(ListView)dialog.findViewById(android.R.id.list);
		list.setAdapter(new ArrayAdapter<String>(Main.instance,android.R.layout.simple_list_item_1,paths));
		list.setOnItemClickListener(this);
		dialog.show();
	}
	
	public final void onItemClick(AdapterView<?> parent,View view,int position,long id){
		dialog.dismiss();
		// Goes to the folder that holds the chosen entry, because a match may be a file as well as
		// a folder.
		Main.current().go(new File(paths.get(position)).getParent());
	}
}
