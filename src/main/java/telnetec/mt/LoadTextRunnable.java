/*
 * The file is read once into memory; the same bytes give the UTF-8 text and, through a stream, the
 * items.
 */
package telnetec.mt;

import java.io.ByteArrayInputStream;
import java.nio.file.Files;

/**
 * Reads ListTextEditor.targetFile on a background thread: the text becomes xmlSource and the
 * plugin reads the items; the handler then gets 0, or 1 on failure.
 */
final class LoadTextRunnable implements Runnable
{
  private final ListTextEditor editor;
  
  LoadTextRunnable(ListTextEditor editor)
  {
    this.editor = editor;
  }
  
  public void run()
  {
    try
      {
        byte[] data = Files.readAllBytes(ListTextEditor.targetFile.toPath());
        editor.xmlSource = new String(data, "UTF-8");
        editor.contentModel.read(new ByteArrayInputStream(data), editor.textItems);
        editor.handler.sendEmptyMessage(0);
      }
    catch (Exception e)
      {
        e.printStackTrace();
        // Any failure, from reading or from the plugin, sends 1; items read before it may remain
        // in textItems, but the editor then closes.
        editor.handler.sendEmptyMessage(1);
      }
  }
}
