/*
 * Keeps an application-wide Vector under "online" with one Properties entry per live session,
 * holding its id and a login flag. A new session is added with login "N". When a session ends, its
 * entry is removed by id and its "global" attribute is dropped. Both listeners create the Vector
 * if it is absent.
 */
package belnevio;

import java.util.Properties;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpSession;
import javax.servlet.http.HttpSessionEvent;
import javax.servlet.http.HttpSessionListener;

//Online statistics
public class Online implements HttpSessionListener
{	//On line
 	public void sessionCreated(HttpSessionEvent se)
	{	Vector vcOnline=null;
		ServletContext application=null;
		HttpSession session=se.getSession();
		application=session.getServletContext();
		if (application.getAttribute("online")==null) application.setAttribute("online",new Vector());
		vcOnline=(Vector)application.getAttribute("online");
		Properties prop=new Properties();
		prop.setProperty("id",session.getId());
		prop.setProperty("login","N"); //Mark as not logged in
		vcOnline.add(prop);
		// Stores the same Vector back under "online".
		application.setAttribute("online",vcOnline);
	}
 	
 	//Under line
 	public void sessionDestroyed(HttpSessionEvent se)
	{	Vector vcOnline=null;
		ServletContext application=null;
		HttpSession session=se.getSession();
		application=session.getServletContext();
		if (application.getAttribute("online")==null) application.setAttribute("online",new Vector());
		vcOnline=(Vector)application.getAttribute("online");
		for (int i=0;i<vcOnline.size();i++)
		{	if (((Properties)vcOnline.get(i)).getProperty("id").equals(session.getId()))
			{	vcOnline.remove(i);
				break;
			}
		}
		application.setAttribute("online",vcOnline);
		//Delete login authentication
		session.removeAttribute("global");
	}
}
