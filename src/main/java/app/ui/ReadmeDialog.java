package app.ui;

import java.io.IOException;

final class ReadmeDialog{
	ReadmeDialog() throws IOException{
	}
}
