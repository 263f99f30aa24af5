/*
 * Wraps one XML file for path-based reads and writes with dom4j. The file is parsed on the first
 * select() or update() and the tree is kept, so later reads see changes made in memory before
 * save() writes them. addRoot() replaces that tree with a new empty document.
 */
package belnevio;

import java.io.FileOutputStream;
import java.io.IOException;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.Node;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.SAXReader;
import org.dom4j.io.XMLWriter;

//Xml
public class Xml
{	private Document document;	//document object model
	private String filename;				//File name
	
	//constructor
	public Xml(String filename)
	{	this.filename=filename;
	}
	
	//Add root node
	public Element addRoot(String sNode)
	{	document=DocumentHelper.createDocument();
		return document.addElement(sNode);
	}
	
	//Add son node
   	public Element addNode(Element element,String sNode)
	{	return element.addElement(sNode);
	}
	
	//query
	public String select(String where)
	{	String selected="";
		try
		{	if (document==null) document=(new SAXReader()).read(filename);
			Node node=document.selectSingleNode(where);
			selected=node.getText();
		}
		catch (DocumentException e) {}
		return selected;
	}
	
	//Update node
	public void update(String where,String update)
	{	try
		{	if (document==null) document=(new SAXReader()).read(filename);
			// Edits only the tree in memory; the file changes only when save() runs.
			Node node=document.selectSingleNode(where);
			node.setText(update);
		}
		catch (DocumentException e) {}
	}
	
	//Save XML file
	public void save()
	{	try
		{	OutputFormat format=OutputFormat.createPrettyPrint();
			format.setEncoding("gb2312");
			// Overwrites the file at filename with the pretty-printed tree, declared as gb2312.
			XMLWriter xmlOut=new XMLWriter(new FileOutputStream(filename),format);
			xmlOut.write(document);
			xmlOut.close();
		}
		catch (IOException e) {}
	}
}
