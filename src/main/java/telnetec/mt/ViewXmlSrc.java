/*
 * Shows the static source text, which a caller sets before starting the screen; a null source
 * leaves the view empty.
 */
package telnetec.mt;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Shows the XML source that the text list editor passes in source, in a scrolling text view.
 */
public class ViewXmlSrc extends Activity
{
  public static String source;
  public static boolean fromEditor;
  
  @Override
  protected void onCreate(Bundle icicle)
  {
    super.onCreate(icicle);
    setContentView(R.layout.view_xml_src);
    ((TextView)findViewById(R.id.msg)).setText(source);
  }
}
