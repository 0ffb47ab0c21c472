package app.ui;

final class MusicLoader extends Thread{
	MusicLoader(MusicPlayerDialog player,String path,PlayerHandler handler){
	}
}
