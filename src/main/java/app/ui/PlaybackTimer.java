package app.ui;

final class PlaybackTimer implements Runnable{
	PlaybackTimer(MusicPlayerDialog player){
	}
	
	public final void run(){
	}
}
