/*
 * A background loop that keeps the playback display current by posting the shared timer runnable
 * to the main looper every 500 ms.
 */
package app.ui;

import android.os.Handler;
import android.os.Looper;

/**
 * Posts the player's timer to the main thread twice a second until the dialog is dismissed.
 */
final class ProgressUpdater implements Runnable{
	private final MusicPlayerDialog player;
	private final Handler main=new Handler(Looper.getMainLooper());
	
	ProgressUpdater(MusicPlayerDialog player){
		this.player=player;
	}
	
	public final void run(){
		// dismissed is checked on each pass, so the loop ends within about half a second of
		// closing; an interrupt ends it at once.
		while(!player.dismissed){
			main.post(player.timer);
			try{
				Thread.sleep(500);
			}catch(InterruptedException e){
				return;
			}
		}
	}
}
