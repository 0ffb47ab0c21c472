package common;

import android.content.Context;
import android.widget.Toast;

/**
 * The app's toasts, made as Toast makes them.
 */
public final class AppToast{
	public static Toast makeText(Context context,int resId,int duration){
		return Toast.makeText(context,resId,duration);
	}
	
	public static Toast makeText(Context context,String text,int duration){
		return Toast.makeText(context,text,duration);
	}
}
