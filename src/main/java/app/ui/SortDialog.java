package app.ui;

final class SortDialog{
	SortDialog(){
	}
}
