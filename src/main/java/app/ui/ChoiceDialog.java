/*
 * Shows a titled dialog whose rows are string resources; a click closes it and passes the title id
 * and the clicked item's id to the listener. Callers set the title, the items and the listener
 * first, then call showChoices, which resolves the labels and shows the dialog.
 */
package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import telnetec.mt.R;

/**
 * A titled list of string items; a click reports the chosen item's string id and closes it.
 */
final class ChoiceDialog extends Dialog implements OnItemClickListener{
	private int titleId;
	private int[] items;
	private ChoiceListener listener;
	
	ChoiceDialog(Context context,int theme){
		super(context,theme);
		setContentView(R.layout.dex_class_list);
		((ListView)findViewById(android.R.id.list)).setOnItemClickListener(this);
	}
	
	final void setTitleId(int id){
		titleId=id;
	}
	
	final void setItems(int[] ids){
		items=ids;
	}
	
	final void setChoiceListener(ChoiceListener l){
		listener=l;
	}
	
	final void showChoices(){
		((TextView)findViewById(R.id.title)).setText(titleId);
		// Labels are resolved only when the dialog is shown, so setItems must already have been
		// called.
		String[] labels=new String[items.length];
		for(int i=0;i<items.length;i++)
			labels[i]=getContext().getString(items[i]);
		((ListView)findViewById(android.R.id.list)).setAdapter(
			new ArrayAdapter<String>(getContext(),android.R.layout.simple_list_item_1,labels));
		show();
	}
	
	public final void onItemClick(AdapterView<?> parent,View view,int position,long id){
		dismiss();
		// position indexes the same items array the labels were built from, so the reported entry
		// matches the clicked label.
		listener.onChoice(titleId,items[position]);
	}
}
