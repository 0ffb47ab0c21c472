/*
 * Parses the size typed into the owning SizeDialog and passes it on in bytes, scaled by the unit
 * radio that is checked.
 */
package app.ui;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RadioGroup;

import telnetec.mt.Main;
import telnetec.mt.R;

final class RadioSizeListener implements OnClickListener{
	private final View view;
	private final RadioGroup group;
	final SizeDialog owner;
	
	RadioSizeListener(SizeDialog a,
		View view_,RadioGroup group_){
		owner=a;
		view=view_;
		group=group_;
		
	}
	
	public final void onClick(View v) {
		// Any other clicked view just closes the dialog.
		if(v==view){
			String input = owner.sizeInput.getText().toString().trim();
			long numOver;
			try{
				// Empty or non-numeric text throws here and only shows a toast, leaving the dialog
				// open; negative numbers are refused the same way below.
				numOver = Long.valueOf(input);
			}catch(NumberFormatException e){
				Main.toast(R.string.please_check_input);
				return;
			}
			
			if(numOver<0){
				Main.toast(R.string.please_check_input);
				return;
			}
			
			// Each unit step multiplies by 1024: input 2 with radio1 gives 2048, and with radio2
			// gives 2097152. The raw text is passed along too. If no listed button is checked, no
			// size is set but the dialog still closes.
			switch(group.getCheckedRadioButtonId()){
			case R.id.radio0:
				owner.setSize(numOver,input);
				break;
			case R.id.radio1:
				owner.setSize(numOver*1024,input);
				break;
			case R.id.radio2:
				owner.setSize(numOver*1024*1024,input);
				break;
			case R.id.radio3:
				owner.setSize(numOver*1024*1024*1024,input);
				break;
			}
			owner.dialog.dismiss();
		}else{
			owner.dialog.dismiss();
		}
	}
}
