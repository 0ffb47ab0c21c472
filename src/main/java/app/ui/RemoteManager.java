/*
 * Holds the one shared controller for an embedded Apache FtpServer, and a dialog whose ok button
 * starts or stops it. Starting builds a server with one listener and one user rooted at the
 * current panel's folder at that moment. Stopping drops the server, so the next start builds a new
 * one. A null server means stopped, and after every toggle the dialog text and button label are
 * redrawn from it.
 */
package app.ui;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;

import telnetec.mt.Main;
import telnetec.mt.R;

/** FTP on port 2121: anonymous users get the current panel's folder, with write access. */
final class RemoteManager implements OnClickListener{
	/**
	 * Created once by init; later calls keep the same instance, and so the same running server.
	 */
	static RemoteManager instance;
	private FtpServer server;
	private CustomDialog dialog;
	
	static void init(){
		if(instance==null)
			instance=new RemoteManager();
	}
	
	final void open(){
		dialog=new CustomDialog(R.layout.dg_class_delete);
		((TextView)dialog.findViewById(R.id.title)).setText(R.string.remote);
		dialog.findViewById(R.id.ok).setOnClickListener(this);
		dialog.findViewById(R.id.cancel).setOnClickListener(this);
		update();
		dialog.show();
	}
	
	private void update(){
		((TextView)dialog.findViewById(R.id.msg)).setText(server==null?Main.resString(R.string.remote_stopped):
			Main.instance.getString(R.string.remote_running,address()));
		((TextView)dialog.findViewById(R.id.ok)).setText(server==null?R.string.start:R.string.stop);
	}
	
	private static String address(){
		try{
			for(NetworkInterface ni:Collections.list(NetworkInterface.getNetworkInterfaces()))
				for(InetAddress a:Collections.list(ni.getInetAddresses()))
					if(a instanceof Inet4Address&&!a.isLoopbackAddress())
						return a.getHostAddress();
		}catch(Exception e){
		}
		return "127.0.0.1";
	}
	
	public final void onClick(View v){
		if(v.getId()==R.id.cancel){
			dialog.dismiss();
			return;
		}
		try{
			if(server==null){
				FtpServerFactory factory=new FtpServerFactory();
				ListenerFactory listener=new ListenerFactory();
				listener.setPort(2121);
				factory.addListener("default",listener.createListener());
				BaseUser user=new BaseUser();
				user.setName("anonymous");
				// The home folder is read when the server starts, so later panel moves don't
				// change it until a restart.
				user.setHomeDirectory(Main.current().path);
				user.setAuthorities(Collections.singletonList(new WritePermission()));
				factory.getUserManager().save(user);
				server=factory.createServer();
				server.start();
			}else{
				server.stop();
				server=null;
			}
		}catch(Exception e){
			// Any failure to start or stop leaves the state as stopped and shows the exception
			// text.
			server=null;
			Main.showMessage(R.string.remote,e.toString());
		}
		// Redraws after every outcome so the label matches whether server is null.
		update();
	}
}
