/*
 * Builds its screen from the preferences XML resource; the values go to the default shared
 * preferences that Main.prefs reads.
 */
package telnetec.mt;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * The settings screen (res/xml/preferences): show hidden files, read by the panels.
 */
public class MtPreferences extends PreferenceActivity
{
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    addPreferencesFromResource(R.xml.preferences);
  }
}
