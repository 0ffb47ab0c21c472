/*
 * A styled dialog with the loading layout that can't be cancelled, so only a dismiss call in code
 * closes it.
 */
package common;

import android.app.Dialog;
import android.content.Context;

import telnetec.mt.R;

/**
 * A dialog that shows the loading layout while work runs.
 */
public class LoadingDialog extends Dialog{
	public LoadingDialog(Context context){
		super(context,R.style.dialog);
		setContentView(R.layout.dg_load);
		setCancelable(false);
	}
}
