/*
 * Joins the bookmark paths with newlines, the same format the Bookmarks constructor splits.
 */
package app.ui;

import android.text.TextUtils;

import telnetec.mt.Main;

/**
 * Stores the bookmarks in prefs; Main loads them at start.
 */
final class StateSaver{
	static void save(){
		Main.prefs.edit().putString("bookmarks",TextUtils.join("\n",Main.bookmarks.paths)).commit();
	}
}
