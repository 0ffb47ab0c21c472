/*
 * Parses a whole XML stream into a DOM and offers its non-blank text nodes as editable strings.
 * read must come before write on the same instance: it keeps the document and a list of text nodes
 * in the same order as the items. write then matches items to nodes by index.
 */
package common;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.Text;

import telnetec.mt.TextListPlugin;

/**
 * Text items of an XML document: its non-blank text nodes in document order. Write puts the
 * items back into those nodes and writes the document in UTF-8.
 */
public final class XmlTextPlugin implements TextListPlugin{
	private Document doc;
	private final List<Text> nodes=new ArrayList<Text>();
	
	public void read(InputStream in,List items) throws IOException{
		try{
			doc=DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
		}catch(Exception e){
			throw new IOException(e);
		}
		collect(doc,items);
	}
	
	private void collect(Node node,List items){
		for(Node n=node.getFirstChild();n!=null;n=n.getNextSibling()){
			// Any node that isn't Text, elements included, is searched further; whitespace-only
			// text between tags is skipped, so it is neither edited nor counted in the indices.
			if(!(n instanceof Text))
				collect(n,items);
			else if(n.getNodeValue().trim().length()>0){
				nodes.add((Text)n);
				items.add(n.getNodeValue());
			}
		}
	}
	
	public void write(List items,OutputStream out) throws IOException{
		for(int i=0;i<nodes.size();i++)
			nodes.get(i).setData((String)items.get(i));
		try{
			Transformer t=TransformerFactory.newInstance().newTransformer();
			t.setOutputProperty(OutputKeys.ENCODING,"UTF-8");
			t.transform(new DOMSource(doc),new StreamResult(out));
		}catch(Exception e){
			throw new IOException(e);
		}
	}
}
