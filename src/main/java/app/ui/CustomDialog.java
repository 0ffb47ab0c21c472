/*
 * Builds dialogs with the shared dialog style and a given content layout. All four constructors
 * end in the Activity form, and the shorter ones fill in Main.instance and a false keepOutside.
 */
package app.ui;

import android.app.Activity;
import android.app.Dialog;

import telnetec.mt.Main;
import telnetec.mt.R;

/**
 * A dialog in style dialog with a layout as its content. The forms without an Activity show on
 * Main; keepOutside keeps a touch outside from closing it.
 */
public class CustomDialog extends Dialog{
	public CustomDialog(int layout){
		this(Main.instance,layout,false);
	}
	
	public CustomDialog(int layout,boolean keepOutside){
		this(Main.instance,layout,keepOutside);
	}
	
	public CustomDialog(Activity activity,int layout){
		this(activity,layout,false);
	}
	
	public CustomDialog(Activity activity,int layout,boolean keepOutside){
		super(activity,R.style.dialog);
		setContentView(layout);
		// The flag is inverted, so the default false lets an outside touch cancel the dialog.
		setCanceledOnTouchOutside(!keepOutside);
	}
}
