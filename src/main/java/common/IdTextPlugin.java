/*
 * Reads a stream as UTF-8 lines into the item list and writes them back joined by newlines.
 */
package common;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.List;

import telnetec.mt.TextListPlugin;

/**
 * Text items one a line, in UTF-8.
 */
public final class IdTextPlugin implements TextListPlugin{
	public void read(InputStream in,List items) throws IOException{
		BufferedReader r=new BufferedReader(new InputStreamReader(in,"UTF-8"));
		for(String line;(line=r.readLine())!=null;)
			items.add(line);
	}
	
	public void write(List items,OutputStream out) throws IOException{
		// No newline follows the last item, and lines read with \r\n come back with only \n.
		out.write(String.join("\n",items).getBytes("UTF-8"));
	}
}
