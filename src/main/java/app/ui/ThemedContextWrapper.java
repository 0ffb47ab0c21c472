/*
 * Wraps a context in a ContextThemeWrapper that reuses that context's own current theme.
 */
package app.ui;

import android.content.Context;
import android.view.ContextThemeWrapper;

/**
 * The context the fast-scroll lists are built on: the given context with its own theme.
 */
public class ThemedContextWrapper extends ContextThemeWrapper{
	public ThemedContextWrapper(Context context){
		super(context,context.getTheme());
	}
}
