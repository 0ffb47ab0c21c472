/*
 * Handles clicks inside the about dialog that MainMenu builds. Each link view id becomes a browser
 * ACTION_VIEW intent, which is launched after the switch. The copy, close and readme ids act at
 * once and return. If launching the intent throws, the same clipboard copy and toast used by the
 * copy entry run instead.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.ClipboardManager;
import android.view.View;
import android.view.View.OnClickListener;

import java.io.IOException;

import telnetec.mt.Main;
import telnetec.mt.R;

final class AboutClickListener implements OnClickListener{
final MainMenu menu;
	private final CustomDialog aboutDialog;
	
	AboutClickListener(MainMenu menu,CustomDialog aboutDialog){
		this.menu=menu;
		this.aboutDialog=aboutDialog;
	}
	
	public final void onClick(View view) {
		// Stays null only on paths that return before the launch below; every break leaves an
		// intent set.
		Intent intent = null;
		switch(view.getId()){
		case R.id.telnetec:
			 intent = new Intent(
				 Intent.ACTION_VIEW,
				 Uri.parse("http://www.community.example/members/jordan.1000"));
			break;
		// Opens the same page as R.id.telnetec, because the dialog shows two author links.
		case R.id.telnetec2:
			 intent = new Intent(
				 Intent.ACTION_VIEW,
				 Uri.parse("http://www.community.example/members/jordan.1000"));
			break;
		case R.id.alphagamers:
		 intent = new Intent(
			 Intent.ACTION_VIEW,
			 Uri.parse("http://www.community.example"));
		break;
		case R.id.maksnogin:
			 intent = new Intent(
				 Intent.ACTION_VIEW,
				 Uri.parse("http://forum.example/index.php?showuser=2000"));
			break;
		case R.id.private_message_maksnogin:
			 intent = new Intent(
				 Intent.ACTION_VIEW,
				 Uri.parse("http://forum.example/index.php?act=qms&mid=2000"));
			break;
			
		case R.id.private_message_telnetec:
			 intent = new Intent(
				 Intent.ACTION_VIEW,
				 Uri.parse("http://www.community.example/conversations/add?to=Jordan"));
			break;
		case R.id.qq:
			// Uses the older text ClipboardManager, whose setText takes a CharSequence.
			ClipboardManager clipboard = (ClipboardManager) Main.instance.getSystemService(Context.CLIPBOARD_SERVICE);
			String text = "";
			clipboard.setText(text.trim());
			Main.toast(R.string.copyToClipboard);
			return;
		case R.id.telnetec_custom_close:
			aboutDialog.dismiss();
			return;
		case R.id.textView1:
			aboutDialog.dismiss();
			// The about dialog is dismissed first so the readme opens on its own; an IOException
			// while building it is dropped without any message.
			try {
				new ReadmeDialog();
			} catch (IOException e) {return;}
			return;
		default:
			return;
		}
		try{
			Main.instance.startActivity(intent);
		}catch(Throwable t){
			ClipboardManager clipboard = (ClipboardManager) Main.instance.getSystemService(Context.CLIPBOARD_SERVICE);
			String text = "";
			clipboard.setText(text.trim());
			Main.toast(R.string.copyToClipboard);
		}
	}
}
