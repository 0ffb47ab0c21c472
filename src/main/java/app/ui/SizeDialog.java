package app.ui;

import android.widget.EditText;

final class SizeDialog{
	EditText sizeInput;
	CustomDialog dialog;
	
	final void setSize(long bytes,String text){
	}
}
