package telnetec.mt;

import java.io.File;

import common.DexClassDef;

public class ClassList extends BaseEditorActivity
{
  public static DexClassDef selectedClass;
  
  public static void load(File file) throws Exception
  {
  }
}
