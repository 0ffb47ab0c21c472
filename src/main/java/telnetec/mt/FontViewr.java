/*
 * Previews the font file named by the "path" intent extra by loading it as a Typeface and applying
 * it to seven sample text views, then appends the file's name to the title. If loading fails a
 * toast is shown and the samples keep their default face.
 */
package telnetec.mt;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;

public class FontViewr extends Activity
{
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    if (!Main.initialized)android.os.Process.killProcess(android.os.Process.myPid());
    else {
      setContentView(R.layout.act_fontviewr );
      int[] text_view_ids = {
          R.id.textView1,
          R.id.textView3,
          R.id.textView4,
          R.id.textView5,
          R.id.textView6,
          R.id.textView7,  R.id.textView8 
    };
    String path = getIntent ().getStringExtra ("path");
    try {
        Typeface tf = Typeface .createFromFile  (path);
        TextView tv;
        for(int i = 0; i < text_view_ids.length; i++) {
          tv=(TextView)findViewById ( text_view_ids[i]) ;
          tv.setTypeface ( tf);
          // The first view gets the f1 sample text; the other six get f3.
          if ( i== 0) tv.setText(getString(R.string.f1 ));
          else tv.setText(getString(R.string.f3 ));
        }
      }
    catch (Exception e) {
        Toast.makeText (this, R.string.errorFontFile, Toast.LENGTH_LONG).show();
      }
    ((TextView)findViewById(R.id.title )).append(new File(path).getName());
    }
  }
}
