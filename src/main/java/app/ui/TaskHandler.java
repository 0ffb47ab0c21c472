/*
 * Finishes a FolderBrowser scan on the UI thread. It closes dialog 1, opened by scan, and reports
 * success to the callback: true for any nonzero message what, false for 0.
 */
package app.ui;

import android.os.Handler;
import android.os.Message;

import telnetec.mt.TaskCallback;

final class TaskHandler extends Handler{
	private final TaskCallback callback;
	final FolderBrowser owner;
	
	TaskHandler(FolderBrowser owner,TaskCallback cb){
		this.owner=owner;
		this.callback=cb;
	}
	
	public final void handleMessage(Message msg){
		owner.activity.dismissDialog(1);
		callback.onComplete(msg.what!=0);
	}
}
