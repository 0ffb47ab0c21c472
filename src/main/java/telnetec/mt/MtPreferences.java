package telnetec.mt;

public class MtPreferences extends android.preference.PreferenceActivity
{
}
