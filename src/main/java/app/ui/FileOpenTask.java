/*
 * Runnable that opens a file into ArscList, following the same steps as ClassOpenThread. It
 * signals message 1, loads the file, clears ListTextEditor.current and starts the ArscList
 * activity, for result with request code 1 when restart is set, then signals message 2. Any
 * failure sends message 5 carrying error text and returns before message 2.
 */
package app.ui;

import android.content.Intent;
import android.os.Message;

import java.io.File;

import telnetec.mt.ArscList;
import telnetec.mt.ListTextEditor;
import telnetec.mt.Main;
import telnetec.mt.R;

final class FileOpenTask implements Runnable{
	private final File file;
	private final boolean restart;
	
	FileOpenTask(File file_,boolean restart_){
		file = file_;
		restart=restart_;
	}
	
	public final void run(){
		try{
			UiHandlers.handler.sendEmptyMessage(1);
			ArscList.load(file);
			ListTextEditor.current=null;
			Intent intent = new Intent(Main.instance,ArscList.class);

			if(restart)
				Main.instance.startActivityForResult(intent, 1);
			else
				Main.instance.startActivity(intent);
			
		}catch(OutOfMemoryError oom){
			// Kept apart from the general catch so out-of-memory shows a localized string rather
			// than the raw error text.
			oom.printStackTrace();
			Message msg = new Message();
			msg.what = 5;
			msg.obj=Main.resString(R.string.out_of_menory);
			UiHandlers.handler.sendMessage(msg);
			return;
		}catch(Throwable t){
			t.printStackTrace();
			Message msg = new Message();
			msg.what = 5;
			msg.obj=t.toString();
			UiHandlers.handler.sendMessage(msg);
			return;
		}
		UiHandlers.handler.sendEmptyMessage(2);
	}
}
