package app.ui;

final class RemoteManager{
	static RemoteManager instance;
	
	static void init(){
	}
	
	final void open(){
	}
}
