/*
 * Receives the outcome of loading the audio file on the UI thread. A what of 1 means failure, and
 * any other value means the MediaPlayer is ready to play.
 */
package app.ui;

import android.os.Handler;
import android.os.Message;

import telnetec.mt.Main;
import telnetec.mt.R;

final class PlayerHandler extends Handler{
	final MusicPlayerDialog player;
	PlayerHandler(MusicPlayerDialog p){
		this.player=p;
	}
	
	public final void handleMessage(Message msg) {
		if(msg.what==1){
			// The error is shown only while the dialog is still open, so a dialog closed during
			// loading stays silent.
			if(player.dialog.isShowing()){
				Main.toast(R.string.errorMusicFile);
				player.dialog.dismiss();
			}
		}else{
			player.mediaPlayer.setOnCompletionListener(new PlayerCompletionListener(this));

			// Duration is truncated to whole seconds: 185400 ms gives a max of 185. The play
			// button gets its listener only now, so taps before loading do nothing.
			player.seekBar.setMax(player.durationSec= player.mediaPlayer.getDuration() / 1000);
			player.playButton.setOnClickListener(player);
			new Thread(player.progressUpdater).start();
			player.play();
		}
	}
}
