package belnevio;

import java.io.CharArrayWriter;
import java.io.PrintWriter;

import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpServletResponseWrapper;

//Html
public class Html extends HttpServletResponseWrapper
{	//custom output flow
	/**
	 * getWriter text lands here instead of the wrapped response. Each writer lacks autoflush, so
	 * flush or close it before reading.
	 */
	private CharArrayWriter output=new CharArrayWriter();
   
   	//When the object is printed, print out the output stream value of servlet
   	public String toString()
   	{	return output.toString();
   	}
   
   	//constructor
   	public Html(HttpServletResponse response)
   	{	super(response);
   	}
  
   	//Intercept output stream
   	public PrintWriter getWriter()
   	{	return new PrintWriter(output);
   	}
   
   	//Provide output stream
   	public CharArrayWriter getOutput()
   	{	return output;
   	}
}
