package telnetec.mt;

import java.io.File;
import java.io.IOException;

public class ArscList extends BaseEditorActivity
{
  public static void load(File file) throws IOException
  {
  }
}
