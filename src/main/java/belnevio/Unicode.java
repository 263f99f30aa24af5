package belnevio;

import java.io.StringReader;

//Unicode code
public class Unicode
{	private static Unicode instance=null;	//Single mode
	
	//obtain
	public static synchronized Unicode getInstance()
	{	if (instance==null) instance=new Unicode();
		return instance;
	}
	
	//Convert string to unicode code
	public String StringToUnicode(String sIn)
	{	String s="";				//encoder character string
		int ich=0;					//Character encoding
		StringReader sr=null;		//reader
		try
		{	//Instantiation encoding
			// Characters outside GB2312 become '?' in this round trip, before any encoding.
			sr=new StringReader(new String(sIn.getBytes("GB2312"),"GB2312"));
			//Character encoding
			while ((ich=sr.read())!=-1)
			{	s=s+"&#"+String.valueOf(ich)+";";
			}
		}
		catch (Exception e) {}
		finally
		{	//Close reader
       		sr.close();
		}
		return s;
	}
	
	//Convert Unicode to string
	public String UnicodeToString(String sIn)
	{	String sc="";			//decoding characters
		try
		{	String[] sa=sIn.replaceAll("&#","").split(";");
			//Convert back to string one code at a time
			for (int i=0;i<sa.length;i++)
			{	sc=sc+String.valueOf((char)Integer.parseInt(sa[i]));
			}
		}
		catch (Exception e) {}
		return sc;
	}
}
