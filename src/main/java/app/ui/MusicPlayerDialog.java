/*
 * Plays one audio file in a dialog. The constructor builds the views, shows the dialog and starts
 * a MusicLoader thread. Its result arrives at a PlayerHandler, which either reports an error or
 * sets up the play button, seek bar range and progress thread and starts playback. Position and
 * duration are kept in whole seconds on the seek bar and converted to milliseconds only when
 * seeking. Dismissal stops and releases the MediaPlayer, so an instance cannot play again after it
 * closes.
 */
package app.ui;

import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.media.MediaPlayer;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

import java.io.File;

import telnetec.mt.R;

public final class MusicPlayerDialog implements OnDismissListener,OnClickListener,OnSeekBarChangeListener{
	MediaPlayer mediaPlayer;
	CustomDialog dialog;
	ImageView playButton;
	private View closeButton;
	SeekBar seekBar;
	private TextView titleView;
	private TextView timeView;
	TextView infoView;
	PlaybackTimer timer;
	ProgressUpdater progressUpdater;
	int durationSec;
	boolean playing;
	boolean seeking=false;
	/**
	 * Set to true once the dialog has been dismissed
	 */
	boolean dismissed=false;
	private String path;
	/**
	 * Set to true only by the one-argument constructor; in that case dismissal deletes the file's
	 * parent directory.
	 */
	private boolean ownsFile=false;
	
	public MusicPlayerDialog(String path){
		this(path,(byte)0);
		ownsFile=true;
	}
	
		
	/**
	 * The byte argument only selects this overload, and calling it directly leaves ownsFile false.
	 */
	public MusicPlayerDialog(String p,byte b){
		this.path = p;
		mediaPlayer = new MediaPlayer();
		dialog = new CustomDialog(R.layout.file_musicplayer,true);
		dialog.setOnDismissListener(this);
		playButton=(ImageView)dialog.findViewById(R.id.play);
		closeButton=dialog.findViewById(R.id.close);
		seekBar=(SeekBar)dialog.findViewById(R.id.seekBar1);
		titleView=(TextView)dialog.findViewById(R.id.title);
		timeView=(TextView)dialog.findViewById(R.id.msg);
		titleView.setText(new File(p).getName());
		seekBar.setOnSeekBarChangeListener(this);
		closeButton.setOnClickListener(this);
		timer=new PlaybackTimer(this);
		progressUpdater=new ProgressUpdater(this);
		PlayerHandler handler = new PlayerHandler(this);
		dialog.show();
		new MusicLoader(this,p,handler).start();
		
	}


	/**
	 * Formats elapsed and total seconds as mm:ss. For time 75 and durationSec 200, 75/60=1 and
	 * 75%60=15 give 01:15, and 200/60=3 and 200%60=20 give 03:20, shown as 01:15/03:20. Values of
	 * 100 minutes or more print with more digits.
	 */
	final void showTime(int time){
		int i = time/60;
		int j = time%60;
		String timeString = (i<10?"0"+i:i)+":"+(j<10?"0"+j:j);
		i = durationSec%60;
		j = durationSec/60;
		
		String durationString = (j<10?"0"+j:j)+":"+(i<10?"0"+i:i);
		
		timeView.setText(timeString+"/"+durationString);
	}
	
	
	public final void play(){
		playButton.setImageResource(R.drawable.telnetec_custom_music_player_pause);
		playing = true;
		mediaPlayer.start();
	}


	public final void onClick(View view) {
		if(view==playButton){
			// playing means playback was started and has not completed, so the button only toggles
			// pause and resume. After completion it is false and the tap calls play() again.
			if(playing){
				if(mediaPlayer.isPlaying()){
					mediaPlayer.pause();
					playButton.setImageResource(R.drawable.telnetec_custom_music_player_play);
				}else{
					mediaPlayer.start();
					playButton.setImageResource(R.drawable.telnetec_custom_music_player_pause);
				}
			}else{
				play();
			}
		}else if(view==closeButton){
			dialog.dismiss();
		}
	}


	public final void onDismiss(DialogInterface di) {
		dismissed=true;
		// stop is called only while playing, and release comes last, after which the player must
		// not be touched.
		if(mediaPlayer.isPlaying())
			mediaPlayer.stop();
		if(ownsFile)
			TempCleaner.deleteDir(new File(path).getParentFile());
		mediaPlayer.release();
	}


	public final void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser) {
		// Reads the bar itself rather than the progress argument; both hold the same seconds
		// value.
		showTime(seekBar.getProgress());
	}


	public final void onStartTrackingTouch(SeekBar seekBar) {
		seeking=true;
	}


	public final void onStopTrackingTouch(SeekBar seekBar) {
		int progress=seekBar.getProgress();
		// The bar counts seconds, its max being duration/1000, so the value is scaled to
		// milliseconds before seeking.
		mediaPlayer.seekTo(progress*1000);
		seeking=false;
	}
}
