/*
 * Creates an empty file or a folder with the name the user types, in the current panel's folder;
 * the button clicked picks which one, and the panel is relisted on success.
 */
package app.ui;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;

import java.io.File;
import java.io.IOException;

import telnetec.mt.Main;
import telnetec.mt.R;

/**
 * Asks for a name and makes a file or a folder of it in the current panel's folder.
 */
final class NewFileDialog implements OnClickListener{
	private final CustomDialog dialog=new CustomDialog(R.layout.dg_new);
	private final EditText nameView=(EditText)dialog.findViewById(R.id.editText1);
	
	NewFileDialog(){
		dialog.findViewById(R.id.new_file).setOnClickListener(this);
		dialog.findViewById(R.id.new_folder).setOnClickListener(this);
		dialog.findViewById(R.id.cancel).setOnClickListener(this);
		dialog.show();
	}
	
	public final void onClick(View view){
		if(view.getId()==R.id.cancel){
			dialog.dismiss();
			return;
		}
		String name=nameView.getText().toString();
		if(name.length()==0){
			Main.toast(R.string.please_check_input);
			return;
		}
		MountInfo panel=Main.current();
		File f=new File(panel.path,name);
		boolean made=false;
		try{
			// A name that already exists counts as a failure, so nothing is overwritten; an
			// IOException from createNewFile also leaves made false.
			made=!f.exists()&&(view.getId()==R.id.new_file?f.createNewFile():f.mkdir());
		}catch(IOException e){
		}
		if(!made){
			Main.toastError(R.string.create_f);
			return;
		}
		// On failure the dialog stays open so the name can be corrected; on success the panel is
		// relisted before the dialog closes.
		panel.refresh();
		dialog.dismiss();
	}
}
