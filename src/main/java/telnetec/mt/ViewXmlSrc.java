package telnetec.mt;

public class ViewXmlSrc extends android.app.Activity
{
  public static String source;
  public static boolean fromEditor;
}
