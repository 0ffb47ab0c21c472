package app.ui;

final class SearchDialog{
	SearchDialog(String path){
	}
}
