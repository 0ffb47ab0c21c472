/*
 * Callbacks for the three ways a confirm-delete dialog can end: confirm, cancel or dismissal.
 */
package app.ui;

/**
 * The answer to a LayoutDgClassDelete dialog.
 */
public interface DeleteCallback{
	/** Returns false to keep the dialog open. */
	boolean onConfirm();
	void onCancel();
	/** The dialog closed without a button. */
	void onDismissed();
}
