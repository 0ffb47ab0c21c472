/*
 * Shows a delete confirmation as a CustomDialog with a title, a message and two buttons, and
 * reports the user's choice to a DeleteCallback. Each show call stores the callback, and the class
 * clears it once a button closes the dialog, so only one of onConfirm/onCancel or onDismissed ends
 * an exchange.
 */
package telnetec.custom;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import app.ui.CustomDialog;
import app.ui.DeleteCallback;

import telnetec.mt.R;

/**
 * Index 0 of buttons is the confirm (ok) button and index 1 the cancel button.
 */
public final class LayoutDgClassDelete implements DialogInterface.OnDismissListener, View.OnClickListener {
    
    public CustomDialog dialog;
    
    private TextView titleView;
    private TextView messageView;
    private TextView[] buttons = new TextView[2];
    
    private int[] buttonIds = {R.id.ok, R.id.cancel};
    
    private DeleteCallback callback;
    
    /**
     * Unlike the Activity constructor, this one registers no dismiss listener, so onDismissed is
     * never reported for dialogs built here.
     */
    public LayoutDgClassDelete() {
        dialog = new CustomDialog(R.layout.dg_class_delete);
        
        titleView = (TextView)dialog.findViewById(R.id.title);
        messageView = (TextView)dialog.findViewById(R.id.msg);
        buttons[0] = (TextView)dialog.findViewById(buttonIds[0]);
        buttons[0].setOnClickListener(this);
        buttons[1] = (TextView)dialog.findViewById(buttonIds[1]);
        buttons[1].setOnClickListener(this);
    }
    
    public LayoutDgClassDelete(Activity activity) {
        dialog = new CustomDialog(activity, R.layout.dg_class_delete);
        
        titleView = (TextView)dialog.findViewById(R.id.title);
        messageView = (TextView)dialog.findViewById(R.id.msg);
        buttons[0] = (TextView)dialog.findViewById(buttonIds[0]);
        buttons[0].setOnClickListener(this);
        buttons[1] = (TextView)dialog.findViewById(buttonIds[1]);
        buttons[1].setOnClickListener(this);
        
        dialog.setOnDismissListener(this);
    }
    
    /**
     * label1 and label2 are string resource IDs for the confirm and cancel buttons.
     */
    public final void showWithButtonLabels(String title, String msg, int label1, int label2, DeleteCallback cb) {
        callback = cb;
        titleView.setText(title);
        messageView.setText(msg);
        buttons[0].setText(label1);
        buttons[1].setText(label2);
        dialog.show();
    }
    
    /**
     * Keeps whatever button labels are already set: the layout's own, or those from an earlier
     * showWithButtonLabels.
     */
    public final void showDialog(String title, String msg, DeleteCallback cb) {
        callback = cb;
        titleView.setText(title);
        messageView.setText(msg);
        dialog.show();
    }
    
    /**
     * Clicks with no stored callback are ignored. Confirm closes the dialog only when onConfirm
     * returns true, otherwise it stays open with the callback kept; cancel always closes it. The
     * callback is cleared before dismiss so onDismiss does not also call onDismissed.
     */
    @Override
    public final void onClick(View v) {
        if (callback == null) {
            return;
        }
        if (v == buttons[0]) {
            if (callback.onConfirm()) {
                callback = null;
                dialog.dismiss();
            }
        } else if (v == buttons[1]) {
            callback.onCancel();
            callback = null;
            dialog.dismiss();
        }
    }
    
    @Override
    public final void onDismiss(DialogInterface dialog) {
        if (callback != null) {
            callback.onDismissed();
            callback = null;
        }
    }
}
