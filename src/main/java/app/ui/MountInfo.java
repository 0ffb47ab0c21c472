/*
 * Runs one file-list panel. It is the list's adapter and its click handlers, and it tracks the
 * folder shown, the mount that holds it, whether that mount is writable, and the selected paths.
 * go is how the panel changes folder: it clears the selection, rereads the mounts, updates the
 * title, then lists the entries. The title needs the writable flag that reloadMounts sets, so that
 * order matters. Touches and clicks make this panel Main.currentPanel so other dialogs act on it.
 * Every refresh reads the sort order and hidden-file visibility from shared prefs.
 */
package app.ui;

import android.content.Intent;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import telnetec.mt.FontViewr;
import telnetec.mt.ListTextEditor;
import telnetec.mt.Main;

/**
 * One file panel: its folder, the mount that holds it, the entries listed and the selection.
 */
public final class MountInfo extends BaseAdapter implements TaskHost,OnItemClickListener,OnItemLongClickListener,OnTouchListener,Comparator<File>{
	/**
	 * The folder currently listed; go sets it.
	 */
	public String path;
	public String mountPoint="/";
	public boolean writable;
	/**
	 * Panel number added to the pref keys; for example, index 1 reads home1 and last1.
	 */
	private final int index;
	private final TextView titleView;
	private final ListView listView;
	/**
	 * Rows as shown: an optional .. entry, then folders, then files.
	 */
	private final ArrayList<File> entries=new ArrayList<File>();
	/**
	 * Paths of the selected entries, matched by their File.getPath string; every change of folder
	 * clears them.
	 */
	private final ArrayList<String> selected=new ArrayList<String>();
	/**
	 * Copied from prefs at each refresh, so compare sees one fixed value for the whole sort.
	 */
	private int sortMode;
	
	public MountInfo(int index,TextView title,ListView list){
		this.index=index;
		titleView=title;
		listView=list;
		// Start folder: this panel's saved home, else its last folder, else external storage.
		String start=Main.prefs.getString("home"+index,null);
		if(start==null)
			start=Main.prefs.getString("last"+index,null);
		if(start==null)
			start=Environment.getExternalStorageDirectory().getPath();
		list.setAdapter(this);
		list.setOnItemClickListener(this);
		list.setOnItemLongClickListener(this);
		list.setOnTouchListener(this);
		go(start);
	}
	
	final void go(String p){
		path=p;
		// The selection holds paths from the old folder, so every move drops it.
		selected.clear();
		// Must run before updateTitle, which shows the writable flag this sets.
		reloadMounts();
		updateTitle();
		refresh();
	}
	
	/**
	 * Lists ".." (not at "/"), then the folders, then the files, each group in the sort order.
	 */
	public final void refresh(){
		// entries first collects only folders, while files gather apart, so each group is sorted
		// on its own.
		entries.clear();
		ArrayList<File> files=new ArrayList<File>();
		File[] list=new File(path).listFiles();
		boolean showHidden=Main.prefs.getBoolean("show_hidden",false);
		// listFiles gives null for a folder that can't be listed, which leaves only the .. row.
		if(list!=null)
			for(File f:list){
				// A name starting with a dot counts as hidden unless the show_hidden pref is on.
				if(!showHidden&&f.getName().startsWith("."))
					continue;
				(f.isDirectory()?entries:files).add(f);
			}
		sortMode=Main.prefs.getInt("sort",0);
		Collections.sort(entries,this);
		Collections.sort(files,this);
		entries.addAll(files);
		if(!path.equals("/"))
			entries.add(0,new File(".."));
		notifyDataSetChanged();
	}
	
	/** 0 by name, 1 by size, 2 by time; ties go by name. */
	public final int compare(File a,File b){
		// The difference is kept in a long and reduced to its sign, because casting a large size
		// difference to int could flip it; for example, sizes of 3 GB and 1 byte give a positive d
		// and so 1. Mode 0 leaves d at 0.
		long d=0;
		if(sortMode==1)
			d=a.length()-b.length();
		else if(sortMode==2)
			d=a.lastModified()-b.lastModified();
		if(d!=0)
			return d<0?-1:1;
		// Case-insensitive name order breaks ties, and is the whole order in mode 0.
		return a.getName().compareToIgnoreCase(b.getName());
	}
	
	/**
	 * Reads `mount`: the mount point is the longest one that holds path, writable when its
	 * options have rw.
	 */
	public final void reloadMounts(){
		// If mount can't be read, these defaults stay: root, not writable.
		mountPoint="/";
		writable=false;
		// Length of the best mount point so far; -1 lets even / (length 1) win.
		int best=-1;
		try{
			Process p=Runtime.getRuntime().exec("mount");
			BufferedReader in=new BufferedReader(new InputStreamReader(p.getInputStream()));
			String line;
			while((line=in.readLine())!=null){
				String[] parts=line.split(" ");
				// Expects lines shaped like "device on /point type fs (options)"; other lines are
				// skipped.
				if(parts.length<6||!parts[1].equals("on")||!parts[3].equals("type"))
					continue;
				String mp=parts[2];
				// A mount matches when it is /, equals path, or is a prefix ending at a path
				// separator; the added slash keeps /data from matching /database. The longest
				// match wins, so for /storage/emulated/0/x, /storage/emulated beats /.
				if(mp.length()>best&&(mp.equals("/")||path.equals(mp)||path.startsWith(mp+"/"))){
					best=mp.length();
					mountPoint=mp;
					String options=parts[5];
					// Strips the parentheses and pads with commas so rw matches only as a whole
					// option; for example, (ro,relatime) becomes ,ro,relatime, and is not
					// writable.
					writable=(","+options.substring(1,options.length()-1)+",").contains(",rw,");
				}
			}
			in.close();
			// Waits for mount to exit once its output has been read.
			p.waitFor();
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	public final void updateTitle(){
		titleView.setText(path+(writable?" [rw]":" [ro]"));
	}
	
	public final void setHome(){
		// Saved at once with commit; the constructor reads this key first on the next start.
		Main.prefs.edit().putString("home"+index,path).commit();
	}
	
	/**
	 * Appends the selected paths to the caller's list and leaves the selection as it is.
	 */
	public final void addSelected(List list){
		list.addAll(selected);
	}
	
	public final int getCount(){
		return entries.size();
	}
	
	public final Object getItem(int position){
		return entries.get(position);
	}
	
	public final long getItemId(int position){
		return position;
	}
	
	public final View getView(int position,View convertView,ViewGroup parent){
		// Reuses convertView when one is given; otherwise inflates a one-line row.
		TextView row=(TextView)convertView;
		if(row==null)
			row=(TextView)Main.instance.getLayoutInflater().inflate(android.R.layout.simple_list_item_1,parent,false);
		File f=entries.get(position);
		// Folders get a trailing slash to set them apart from files.
		row.setText(f.isDirectory()?f.getName()+"/":f.getName());
		// Selected rows get a highlight colour, and 0 clears one left on a recycled row.
		row.setBackgroundColor(selected.contains(f.getPath())?0xFF90CAF9:0);
		return row;
	}
	
	public final boolean onTouch(View v,MotionEvent e){
		Main.currentPanel=this;
		// Returns false so the list still handles the touch as usual.
		return false;
	}
	
	public final void onItemClick(AdapterView<?> parent,View view,int position,long id){
		Main.currentPanel=this;
		File f=entries.get(position);
		// .. is matched by name because its File path is relative.
		if(f.getName().equals("..")){
			String parentPath=new File(path).getParent();
			// Falls back to / when the folder has no parent.
			go(parentPath==null?"/":parentPath);
		}else if(f.isDirectory()){
			go(f.getPath());
		}else{
			open(f);
		}
	}
	
	/** Opens a file by its extension; other files do nothing. */
	private void open(File f){
		String name=f.getName().toLowerCase();
		// Takes the text after the last dot; with no dot, lastIndexOf gives -1, so the whole
		// lowercased name serves as the extension.
		String ext=name.substring(name.lastIndexOf('.')+1);
		if(ext.equals("dex")){
			new ClassOpenThread(this,f,false).start();
		}else if(ext.equals("arsc")){
			new Thread(new FileOpenTask(f,false)).start();
		}else if(ext.equals("xml")||ext.equals("txt")){
			ListTextEditor.targetFile=f;
			Intent intent=new Intent(Main.instance,ListTextEditor.class);
			// The target goes through a static field; the extra is XML for .xml and ID for .txt.
			intent.putExtra("plugin",ext.equals("xml")?"XML":"ID");
			Main.instance.startActivity(intent);
		}else if(ext.equals("mp3")||ext.equals("ogg")||ext.equals("wav")||ext.equals("m4a")){
			new MusicPlayerDialog(f.getPath(),(byte)0);
		}else if(ext.equals("ttf")||ext.equals("otf")){
			Intent intent=new Intent(Main.instance,FontViewr.class);
			intent.putExtra("path",f.getPath());
			Main.instance.startActivity(intent);
		}
	}
	
	/** Toggles the entry's selection; ".." can't be selected. */
	public final boolean onItemLongClick(AdapterView<?> parent,View view,int position,long id){
		Main.currentPanel=this;
		String p=entries.get(position).getPath();
		// The .. row's path is the relative string .., so a long press on it does nothing.
		if(p.equals(".."))
			return true;
		// remove reports whether the path was there, so one call both tests and unselects;
		// otherwise the path is added.
		if(!selected.remove(p))
			selected.add(p);
		// Redraws the rows so the highlight follows the change.
		notifyDataSetChanged();
		return true;
	}
}
