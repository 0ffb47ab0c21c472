/*
 * Runs the blocking setDataSource and prepare of the dialog's shared MediaPlayer on its own
 * thread, then reports the outcome by sending a message to the handler.
 */
package app.ui;

/**
 * Loads the music file into the player's MediaPlayer, then sends the handler 0, or 1 on failure.
 */
final class MusicLoader extends Thread{
	private final MusicPlayerDialog player;
	private final String path;
	private final PlayerHandler handler;
	
	MusicLoader(MusicPlayerDialog player,String path,PlayerHandler handler){
		this.player=player;
		this.path=path;
		this.handler=handler;
	}
	
	public final void run(){
		try{
			player.mediaPlayer.setDataSource(path);
			player.mediaPlayer.prepare();
			handler.sendEmptyMessage(0);
		}catch(Exception e){
			handler.sendEmptyMessage(1);
		}
	}
}
