/*
 * Both methods take a raw List, so item types are unchecked; the text list editor's classes cast
 * each item to String or CharSequence.
 */
package telnetec.mt;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

/**
 * Reads a file into a list of text items, and writes the items back.
 */
public interface TextListPlugin
{
  void read(InputStream in, List items) throws IOException;
  
  void write(List items, OutputStream out) throws IOException;
}
