/*
 * Builds the main popup menu and routes its clicks. The constructor finds every view listed in
 * menuIds, registers this object as its click listener and prepares the tools choice dialog.
 * onClick identifies the pressed entry by its index in menuViews, runs that action against Main's
 * current panel, and then dismisses the menu. Choices from the tools dialog come back through
 * onChoice, and the menu key closes the menu through onKey.
 */
package app.ui;

import android.content.DialogInterface;
import android.content.DialogInterface.OnKeyListener;
import android.content.Intent;
import android.content.SharedPreferences.Editor;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;

import telnetec.mt.Main;
import telnetec.mt.MtPreferences;
import telnetec.mt.R;
import telnetec.mt.TextContrast;

public final class MainMenu implements OnKeyListener, OnClickListener, ChoiceListener{
	/**
	 * Order matters because onClick tells entries apart by index: menuViews[0] is remount and
	 * menuViews[10] is add-bookmark. Inserting an id shifts every later branch.
	 */
	private int[] menuIds = new int[]{
		R.id.menu_remount,
		R.id.menu_new,
		R.id.menu_refresh,
		R.id.menu_sort,
		R.id.menu_tool,
		R.id.menu_search,
		R.id.menu_settings,
	
		R.id.menu_about,
		R.id.menu_exit,
		R.id.menu_sethome,
		R.id.menu_add
	};
	/**
	 * Filled in the constructor, in parallel with menuIds.
	 */
	private View[] menuViews = new View[menuIds.length];
	private CustomDialog menu = new CustomDialog(R.layout.menu);
	private ChoiceDialog toolDialog;

	public MainMenu(){
		//wire up the menu entries
		for(int i = 0; i < menuIds.length; i ++){
			View view = menu.findViewById(menuIds[i]);
			menuViews[i] = view;
			// Each id must exist in R.layout.menu, since findViewById returns null otherwise and
			// this call would throw.
			view.setOnClickListener(this	);
		}
		
		menu.setOnKeyListener(this);
		
		//tools dialog
		toolDialog = new ChoiceDialog(Main.instance,R.style.dialog);
		toolDialog.setTitleId(R.string.tool);
		toolDialog.setItems(new int[]{
			R.string.remote,
			R.string.text_contrast
		});
		toolDialog.setChoiceListener(this);
	}
	
	public final void show(){
		menu.show();
	}

	/**
	 * Switches on the string resource id of the chosen item, not its position; the id argument is
	 * not consulted.
	 */
	public final void onChoice(int id, int entry){
		switch(entry){
		case R.string.remote:{
			RemoteManager.init();
			RemoteManager.instance.open();
			break;
		}
		
		case R.string.text_contrast:{
			ArrayList<String> selected = new ArrayList<String>();
			Main.leftPanel.addSelected(selected);
			Main.rightPanel.addSelected(selected);
			// Exactly two paths are required, gathered from the left panel first and then the
			// right; zero, one or three paths show the tip instead. With one file selected in each
			// panel, the left one becomes firstFile.
			if(selected.size() != 2){
				Main.showMessage(R.string.tip,Main.resString(R.string.text_contrast_tip));
				
			}else{
				// The two files reach TextContrast through static fields rather than intent
				// extras.
				TextContrast.firstFile = new File(selected.get(0));
				TextContrast.secondFile = new File(selected.get(1));
				Intent intent = new Intent();
				intent.setClass(Main.instance, TextContrast.class);
				Main.instance.startActivity(intent);
			}
			selected.clear();
			break;
		}
		}
	}

	public final void onClick(View view){
		if(view == menuViews[0]){
			MountInfo mountinfo = Main.current();
			// Asks for the opposite of the current state. On success the mounts are reloaded, so
			// writable holds the new state: a read-only mount that became writable shows
			// remount_rw_s. On failure writable is unchanged, so a writable mount reports
			// remount_ro_f, the failed switch to read-only.
			if(MountHelper.remount(mountinfo.mountPoint,!mountinfo.writable)){
				mountinfo.reloadMounts();
				mountinfo.updateTitle();
				// The other panel reloads its mounts too, so both panels see the new state.
				Main.other().reloadMounts();
				Main.toast(
					mountinfo.writable ?
					R.string.remount_rw_s :
					R.string.remount_ro_s);
			}else{
				Main.toastError(
					mountinfo.writable ?
					R.string.remount_ro_f :
					R.string.remount_rw_f);
			}
			
		}else if(view == menuViews[1]){
			new NewFileDialog();
		}else if(view == menuViews[2]){
			Main.current().refresh();
		}else if(view == menuViews[3]){
			new SortDialog();
		}else if(view == menuViews[4]){
			// The same two items are set again before each showing.
			toolDialog.setItems(new int[]{
				R.string.remote,
				R.string.text_contrast
			});
			toolDialog.showChoices();
		}else if(view == menuViews[5]){
			new SearchDialog(Main.current().path);
		}else if(view == menuViews[6]){
			Intent intent = new Intent();
			intent.setClass(Main.instance, MtPreferences.class);
			Main.instance.startActivityForResult(intent, 0);
		}else if(view == menuViews[7]){
			final CustomDialog dialog = new CustomDialog(R.layout.dg_about);
			
			// One listener serves every clickable view in the about dialog and dispatches on the
			// view id.
			OnClickListener onClickListener = new AboutClickListener(this,dialog);
			
			
			dialog.findViewById(R.id.qq).setOnClickListener(onClickListener);

			//author
			TextView authorLink=(TextView)dialog.findViewById(R.id.telnetec);
			String styledText1= "<b><font color=purple><u>" + "Jordan" + "</u></font></b>";
			authorLink.setText(Html.fromHtml(styledText1));
			authorLink.setOnClickListener(onClickListener);
			
			//community
			TextView communityLink=(TextView)dialog.findViewById(R.id.alphagamers);
			String styledText2= "<font color=#BEE84E><u>" + "Example Community (EC)" + "</u></font>";
			communityLink.setText(Html.fromHtml(styledText2));
			communityLink.setOnClickListener(onClickListener);
			
			//author page and private message
			TextView authorLink2=(TextView)dialog.findViewById(R.id.telnetec2);
			String styledText4= "<b><font color=purple><u>" + "Jordan" + "</u></font></b>";
			authorLink2.setText(Html.fromHtml(styledText4));
			authorLink2.setOnClickListener(onClickListener);
			((TextView)dialog.findViewById(R.id.private_message_telnetec)).setOnClickListener(onClickListener);
			
			//contributor
			TextView contributorLink=(TextView)dialog.findViewById(R.id.maksnogin);
			String styledText3= "<font color=#00CFFF><u>" + "Taylor" + "</u></font>";
			contributorLink.setText(Html.fromHtml(styledText3));
			contributorLink.setOnClickListener(onClickListener);
			
			((TextView)dialog.findViewById(R.id.private_message_maksnogin)).setOnClickListener(onClickListener);

			dialog.findViewById(R.id.telnetec_custom_close).setOnClickListener(onClickListener);
			
			dialog.findViewById(R.id.textView1).setOnClickListener(onClickListener);
			
			dialog.show();
			
		}else if(view == menuViews[8]){
			// State and both panel paths (keys last1 and last2) are saved first, because the
			// process ends right after.
			StateSaver.save();
			Editor prefsEditor = Main.prefs.edit();
			prefsEditor.putString(
				"last1",
				Main.leftPanel.path);
			prefsEditor.putString(
				"last2",
				Main.rightPanel.path);	
			prefsEditor.commit();
			prefsEditor.commit();
			android.os.Process.killProcess(
				android.os.Process.myPid());
			System.exit(10);
		}else if(view == menuViews[9]){
			Main.current().setHome();
			Main.toast(R.string.sethome_ok);
		}else if(view == menuViews[10]){
			if(Main.bookmarks.addBookmark(
				new File(Main.current().path).getPath()))
				Main.toast(R.string.addbookmark_s);
			else
				Main.toast(R.string.addbookmark_e);
		}
		// Reached by every branch except exit, which ends the process before this line.
		menu.dismiss();
	}
	
	public final boolean onKey(DialogInterface di, int i, KeyEvent k){
		// Only the key-down of the menu key closes the menu and is consumed; the matching key-up
		// and all other keys pass through.
		if(i == KeyEvent.KEYCODE_MENU && k.getAction() == KeyEvent.ACTION_DOWN){
			menu.dismiss();
			return true;
		}
		return false;
	}
}
