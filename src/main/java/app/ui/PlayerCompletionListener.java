/*
 * When playback ends, resets the owning dialog's controls through the handler: it shows the play
 * icon, moves the seek bar back to 0 and clears playing so the next tap starts playback again.
 */
package app.ui;

import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;

import telnetec.mt.R;

final class PlayerCompletionListener implements OnCompletionListener{
	final PlayerHandler owner;
	PlayerCompletionListener(PlayerHandler handler){
		this.owner=handler;
	}
	
	public void onCompletion(MediaPlayer mp) {
		owner.player.playButton.setImageResource(R.drawable.telnetec_custom_music_player_play);
		owner.player.seekBar.setProgress(0);
		owner.player.playing = false;

	}
}
