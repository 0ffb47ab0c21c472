/*
 * Reads both static files, fills an LCS length table from the ends backwards, then walks it from
 * the start to list common lines plain and the rest marked; a read failure toasts and closes. The
 * table holds (n+1) by (m+1) ints, so time and memory grow with the product of the line counts.
 */
package telnetec.mt;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Compares two text files line by line through their longest common subsequence: lines only in
 * the first are marked "- ", lines only in the second "+ ".
 */
public class TextContrast extends Activity
{
  public static File firstFile;
  public static File secondFile;
  
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    ArrayList<String> a, b;
    try
    {
      a = readLines(firstFile);
      b = readLines(secondFile);
    }
    catch (IOException e)
    {
      Main.toast(R.string.read_f);
      finish();
      return;
    }
    setContentView(R.layout.dex_class_list);
    ((TextView)findViewById(R.id.title)).setText(firstFile.getName() + " / " + secondFile.getName());
    int n = a.size(), m = b.size();
    int[][] lcs = new int[n + 1][m + 1];
    for (int i = n - 1; i >= 0; i--)
      for (int j = m - 1; j >= 0; j--)
        lcs[i][j] = a.get(i).equals(b.get(j)) ? lcs[i + 1][j + 1] + 1 : Math.max(lcs[i + 1][j], lcs[i][j + 1]);
    ArrayList<String> lines = new ArrayList<String>();
    int i = 0, j = 0;
    while (i < n || j < m)
    {
      if (i < n && j < m && a.get(i).equals(b.get(j)))
      {
        lines.add(a.get(i++));
        j++;
      }
      else if (j == m || i < n && lcs[i + 1][j] >= lcs[i][j + 1]) lines.add("- " + a.get(i++));
      else lines.add("+ " + b.get(j++));
    }
    ((ListView)findViewById(android.R.id.list)).setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, lines));
  }
  
  private static ArrayList<String> readLines(File f) throws IOException
  {
    ArrayList<String> lines = new ArrayList<String>();
    BufferedReader in = new BufferedReader(new FileReader(f));
    for (String line; (line = in.readLine()) != null;)lines.add(line);
    in.close();
    return lines;
  }
}
