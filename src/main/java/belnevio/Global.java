package belnevio;

import java.text.SimpleDateFormat;
import java.util.Date;

//Global settings of the web application
public class Global
{	private static Global instance=null;	//Single mode
	/**
	 * Null until setPath is called; the tests set it to their temporary web root.
	 */
	private String path;					//Root folder of the web application
	
	//obtain
	public static synchronized Global getInstance()
	{	if (instance==null) instance=new Global();
		// Synchronized, so concurrent first calls still share one instance.
		return instance;
	}
	
	//Set root folder
	public void setPath(String path)
	{	this.path=path;
	}
	
	//Get root folder
	public String getPath()
	{	return path;
	}
	
	//Today as yyyy-MM-dd
	public String getDate()
	{	return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	}
	
	//Now as yyyy-MM-dd HH:mm:ss
	public String getTime()
	{	return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}
}
