/*
 * Shows a three-item choice dialog and maps the picked string id to the sort mode that both panels
 * read when they refresh.
 */
package app.ui;

import telnetec.mt.Main;
import telnetec.mt.R;

/**
 * Asks for the sort order, stores it in prefs "sort" (0 name, 1 size, 2 time) and refreshes both
 * panels.
 */
final class SortDialog implements ChoiceListener{
	SortDialog(){
		ChoiceDialog dialog=new ChoiceDialog(Main.instance,R.style.dialog);
		dialog.setTitleId(R.string.menu_sort);
		dialog.setItems(new int[]{R.string.sort_name,R.string.sort_size,R.string.sort_time});
		dialog.setChoiceListener(this);
		dialog.showChoices();
	}
	
	public final void onChoice(int id,int entry){
		// Any id other than size or time falls back to 0, by name.
		int mode=entry==R.string.sort_size?1:entry==R.string.sort_time?2:0;
		Main.prefs.edit().putInt("sort",mode).commit();
		Main.leftPanel.refresh();
		Main.rightPanel.refresh();
	}
}
