/*
 * Reuses the confirm-dialog layout to show the bundled readme as plain text, with its ok button
 * relabelled as close and its cancel button hidden.
 */
package app.ui;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import telnetec.mt.Main;
import telnetec.mt.R;

/**
 * Shows the help text res/raw/readme with a close button.
 */
final class ReadmeDialog implements OnClickListener{
	private final CustomDialog dialog=new CustomDialog(R.layout.dg_class_delete);
	
	ReadmeDialog() throws IOException{
		InputStream in=Main.instance.getResources().openRawResource(R.raw.readme);
		ByteArrayOutputStream out=new ByteArrayOutputStream();
		byte[] buf=new byte[4096];
		int n;
		// Copies the raw resource into memory in 4 KB chunks; read returns -1 at the end of the
		// stream, which ends the loop.
		while((n=in.read(buf))>0)
			out.write(buf,0,n);
		in.close();
		((TextView)dialog.findViewById(R.id.title)).setText(R.string.readme);
		((TextView)dialog.findViewById(R.id.msg)).setText(out.toString("UTF-8"));
		Button close=(Button)dialog.findViewById(R.id.ok);
		close.setText(R.string.close);
		close.setOnClickListener(this);
		dialog.findViewById(R.id.cancel).setVisibility(View.GONE);
		dialog.show();
	}
	
	public final void onClick(View view){
		dialog.dismiss();
	}
}
