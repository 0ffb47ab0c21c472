/*
 * Moves the player's seek bar to the current position in whole seconds; for example, 65400 ms
 * shows as 65.
 */
package app.ui;

/**
 * Run on the main thread: unless the user is seeking, the seek bar shows the position in seconds.
 */
final class PlaybackTimer implements Runnable{
	private final MusicPlayerDialog player;
	
	PlaybackTimer(MusicPlayerDialog player){
		this.player=player;
	}
	
	public final void run(){
		if(!player.seeking&&!player.dismissed)
			player.seekBar.setProgress(player.mediaPlayer.getCurrentPosition()/1000);
	}
}
