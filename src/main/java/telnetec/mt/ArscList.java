/*
 * Parses the global string pool of a compiled resources.arsc into a static list, which the
 * activity shows under the file name as its title. onCreateScreen only reads the static fields
 * that load fills, so load has to run first.
 */
package telnetec.mt;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists the global string pool of a resources.arsc that load read.
 */
public class ArscList extends BaseEditorActivity
{
  static List strings;
  static String fileName;
  
  /**
   * Reads the table's global string pool, UTF-8 or UTF-16; anything but a table is an IOException.
   */
  public static void load(File file) throws IOException
  {
    // Reads the whole file into memory; all chunk fields are little-endian.
    ByteBuffer b = ByteBuffer.wrap(Files.readAllBytes(file.toPath())).order(ByteOrder.LITTLE_ENDIAN);
    // RES_TABLE_TYPE (2), then the pool chunk (RES_STRING_POOL_TYPE, 1) right after its header
    if (b.limit() < 40 || b.getShort(0) != 2 || b.getShort(b.getShort(2)) != 1) throw new IOException("Not a resource table: " + file.getName());
    // The table header's size at byte 2 locates the pool chunk. Inside the pool, the count is at
    // +8, the header size at +2 leads to the offset array, and +20 holds where the string data
    // starts. For example, a 12-byte table header puts the pool at 12, and a 28-byte pool header
    // puts the offsets at 40.
    int pool = b.getShort(2), count = b.getInt(pool + 8), offsets = pool + b.getShort(pool + 2), start = pool + b.getInt(pool + 20);
    // Bit 0x100 of the pool flags selects UTF-8 strings; otherwise they are UTF-16.
    boolean utf8 = (b.getInt(pool + 16) & 0x100) != 0;
    List list = new ArrayList();
    for (int i = 0; i < count; i++)
      {
        // Each offset counts from the start of the string data.
        int p = start + b.getInt(offsets + i * 4);
        if (utf8)
          {
            // the UTF-16 length, then the byte length; each takes 2 bytes when its high bit is set
            p += (b.get(p) & 0x80) != 0 ? 2 : 1;
            // A byte length below 0x80 takes one byte; otherwise 15 bits span two bytes, so 0x81
            // then 0x2C give 300.
            int n = b.get(p++) & 0xff;
            if ((n & 0x80) != 0) n = (n & 0x7f) << 8 | b.get(p++) & 0xff;
            list.add(new String(b.array(), p, n, "UTF-8"));
          }
        else
          {
            // A UTF-16 entry gives its length in 16-bit units; with the high bit set it spans two
            // shorts, so 0x8001 then 0x0000 give 65536.
            int n = b.getShort(p) & 0xffff;
            p += 2;
            if ((n & 0x8000) != 0)
              {
                n = (n & 0x7fff) << 16 | b.getShort(p) & 0xffff;
                p += 2;
              }
            // The length counts units, so the byte count is n*2.
            list.add(new String(b.array(), p, n * 2, "UTF-16LE"));
          }
      }
    // Set only after every string is read, so a failed load leaves the previous list in place.
    strings = list;
    fileName = file.getName();
  }
  
  @Override
  public final void onCreateScreen(Bundle icicle)
  {
    super.onCreateScreen(icicle);
    setContentView(R.layout.dex_class_list);
    ((TextView)findViewById(R.id.title)).setText(fileName);
    setListAdapter(new ArrayAdapter(this, android.R.layout.simple_list_item_1, strings));
  }
}
