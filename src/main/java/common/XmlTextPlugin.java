package common;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import telnetec.mt.TextListPlugin;

public final class XmlTextPlugin implements TextListPlugin{
	public void read(InputStream in,List items) throws IOException{
	}
	
	public void write(List items,OutputStream out) throws IOException{
	}
}
