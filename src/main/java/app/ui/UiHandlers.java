/*
 * A single handler on the main looper lets worker threads drive the loading dialog by message
 * code; it holds at most one progress dialog at a time.
 */
package app.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import telnetec.mt.Main;
import telnetec.mt.R;

/**
 * Progress and error dialogs while a file opens: 1 shows the progress dialog, 2 dismisses it,
 * 5 dismisses it and shows msg.obj as an error.
 */
final class UiHandlers extends Handler{
	static final UiHandlers handler=new UiHandlers();
	private ProgressDialog progress;
	
	private UiHandlers(){
		super(Looper.getMainLooper());
	}
	
	public final void handleMessage(Message msg){
		switch(msg.what){
		case 1:
			progress=new ProgressDialog();
			progress.setMessage(Main.resString(R.string.loading));
			progress.show();
			break;
		case 2:
		case 5:
			// The null check makes 2 and 5 harmless when no dialog is showing.
			if(progress!=null){
				progress.dismiss();
				progress=null;
			}
			if(msg.what==5)
				Main.showMessage(R.string.error,(String)msg.obj);
			break;
		}
	}
}
