/*
 * Key listener that consumes back-key events, so the progress dialog stays up until code dismisses
 * it.
 */
package app.ui;

import android.content.DialogInterface;
import android.content.DialogInterface.OnKeyListener;
import android.view.KeyEvent;

/**
 * Keeps the back key from closing the progress dialog.
 */
final class ProgressKeyListener implements OnKeyListener{
	final ProgressDialog dialog;
	
	ProgressKeyListener(ProgressDialog d){
		dialog=d;
	}
	
	public final boolean onKey(DialogInterface di,int keyCode,KeyEvent e){
		// Other keys return false and keep their usual handling.
		return keyCode==KeyEvent.KEYCODE_BACK;
	}
}
