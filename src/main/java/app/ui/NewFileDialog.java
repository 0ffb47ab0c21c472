package app.ui;

final class NewFileDialog{
	NewFileDialog(){
	}
}
