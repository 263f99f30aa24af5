package belnevio;

import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

//Log
public class Log
{	private String filename;	//configuration file
	
	//Constructor: get configuration file
	public Log()
	{	filename=Global.getInstance().getPath()+"//WEB-INF//config.xml";
	}
	
	//Record log
	public void log(String sFlag,String sStrLog)
	{	PrintWriter printWriter=null;					
		// Each flag names a node under /config/log, and only "Y" enables writing. The control node
		// set below is not checked here.
		if (new Xml(filename).select("/config/log/"+sFlag).equals("Y"))
		{	try
			{	//Create output stream
				// One file per flag and date, opened in append mode with autoflush on println.
				printWriter=new PrintWriter(new FileWriter(Global.getInstance().getPath()+"//log//"+sFlag+Global.getInstance().getDate()+".log",true),true);
				//Write data
				printWriter.println(sStrLog+"<br>");
				//Close the output stream
				printWriter.close();
			}
			catch (IOException e) {}
		}
	}
	
	//Open log
	public void open()
	{	Xml xml=new Xml(filename);
		xml.update("/config/log/control","Y");
		xml.save();
	}
	
	//Close log
	public void close()
	{	Xml xml=new Xml(filename);
		xml.update("/config/log/control","N");
		xml.save();
	}
}
