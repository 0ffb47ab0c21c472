/*
 * A child dialog of a SearchDialog; it writes the chosen minimum straight into the owner's minSize
 * field and size-button label.
 */
package app.ui;

import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import telnetec.mt.R;

/**
 * Asks for the search's minimum size in B, KB, MB or GB; RadioSizeListener checks the input.
 */
final class SizeDialog{
	EditText sizeInput;
	CustomDialog dialog;
	private final RadioGroup group;
	private final SearchDialog owner;
	
	SizeDialog(SearchDialog owner){
		this.owner=owner;
		dialog=new CustomDialog(R.layout.dg_size);
		sizeInput=(EditText)dialog.findViewById(R.id.editText1);
		group=(RadioGroup)dialog.findViewById(R.id.radioGroup1);
		RadioSizeListener l=new RadioSizeListener(this,dialog.findViewById(R.id.ok),group);
		dialog.findViewById(R.id.ok).setOnClickListener(l);
		dialog.findViewById(R.id.cancel).setOnClickListener(l);
		dialog.show();
	}
	
	final void setSize(long bytes,String text){
		owner.minSize=bytes;
		// The label is the typed text plus the checked radio button's text, so 10 with MB gives
		// "10 MB"; bytes is whatever the caller worked out.
		owner.sizeButton.setText(text+" "+((RadioButton)group.findViewById(group.getCheckedRadioButtonId())).getText());
	}
}
