/*
 * A search form: the size button opens a SizeDialog that writes back minSize and the button's
 * label, and ok starts a FolderChooser for the typed name under path.
 */
package app.ui;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;

import telnetec.mt.Main;
import telnetec.mt.R;

/**
 * Asks for a name and a minimum size, then searches path and its subfolders.
 */
final class SearchDialog extends CustomDialog implements OnClickListener{
	private final String path;
	final Button sizeButton;
	/**
	 * Starts at 0, so every entry passes the size test until a size is chosen.
	 */
	long minSize;
	
	SearchDialog(String path){
		super(R.layout.dg_search);
		this.path=path;
		sizeButton=(Button)findViewById(R.id.size);
		sizeButton.setOnClickListener(this);
		findViewById(R.id.ok).setOnClickListener(this);
		findViewById(R.id.cancel).setOnClickListener(this);
		show();
	}
	
	public final void onClick(View v){
		if(v==sizeButton){
			new SizeDialog(this);
			return;
		}
		if(v.getId()==R.id.ok){
			String name=((EditText)findViewById(R.id.editText1)).getText().toString();
			if(name.length()==0){
				Main.toast(R.string.please_check_input);
				return;
			}
			new FolderChooser(path,name,minSize);
		}
		// Both ok with a name and cancel close the form; an empty name keeps it open.
		dismiss();
	}
}
