package app.ui;

final class ProgressUpdater implements Runnable{
	ProgressUpdater(MusicPlayerDialog player){
	}
	
	public final void run(){
	}
}
