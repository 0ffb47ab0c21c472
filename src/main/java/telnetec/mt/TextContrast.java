package telnetec.mt;

public class TextContrast extends android.app.Activity
{
  public static java.io.File firstFile;
  public static java.io.File secondFile;
}
