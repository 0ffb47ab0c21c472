/*
 * A loading dialog that a touch outside cannot cancel. Its layout is inflated in the constructor,
 * so setMessage can change the title before the dialog is shown; onCreate attaches that layout as
 * the content view.
 */
package app.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import telnetec.mt.Main;
import telnetec.mt.R;

public final class ProgressDialog extends Dialog{
	private View view ;
	private TextView titleView;

	public ProgressDialog(){
		super(Main.instance,R.style.dialog);
		view = Main.instance.getLayoutInflater().inflate(R.layout.dg_load,null);
		setOnKeyListener(
			new ProgressKeyListener(this));
		titleView = (TextView)view.findViewById(R.id.title);
	}
	
	public final void setMessage(String msg){
		titleView.setText(msg);
	}

	protected final void onCreate(Bundle b){
		super.onCreate(b);
		setContentView(view);
		this.setCanceledOnTouchOutside(false);
	}
}
