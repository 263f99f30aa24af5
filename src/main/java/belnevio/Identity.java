package belnevio;

import java.net.URL;
import java.util.Properties;

import javax.servlet.http.HttpSession;
import javax.servlet.http.HttpSessionEvent;
import javax.servlet.http.HttpSessionListener;

//Sign in
public class Identity implements HttpSessionListener
{	//Session establishment
	public void sessionCreated(HttpSessionEvent se) {}
	
	//Session destroyed: notify the identity service
	public void sessionDestroyed(HttpSessionEvent se)
	{	HttpSession session=se.getSession();
		try
		{	String sid=session.getId();
			//Certified
			if (((Properties)session.getAttribute("global")).getProperty("authoriry").equals("Y"))
			{	String user=((Properties)session.getAttribute("global")).getProperty("user");
				String password=((Properties)session.getAttribute("global")).getProperty("password");
				String host=((Properties)session.getAttribute("global")).getProperty("host");
				URL url=new URL(host+"/identity/service/identity.jsp?operate=close&sid="+sid+"&user="+user+"&password="+password);
				url.openStream();
			}
		}
		catch (Exception e) {}
	}
}
