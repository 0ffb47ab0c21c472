/*
 * The callback a list dialog uses to report the item that was picked.
 */
package app.ui;

/**
 * Told which item of a ChoiceDialog was chosen: id is the dialog's title id, entry the item's
 * string id.
 */
interface ChoiceListener{
	void onChoice(int id,int entry);
}
