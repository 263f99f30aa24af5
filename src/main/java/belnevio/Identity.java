/*
 * When a session ends, tells an identity service to close it. Only sessions whose "global"
 * Properties has "authoriry" equal to "Y" trigger the call. It posts the session id, user and
 * password to the host's identity page. Any exception, such as a missing "global" attribute, is
 * swallowed, so session teardown goes on.
 */
package belnevio;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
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
				URL url=new URL(host+"/identity/service/identity.jsp");
				//Post the form, so the password stays out of the address
				HttpURLConnection conn=(HttpURLConnection)url.openConnection();
				conn.setDoOutput(true);
				// setDoOutput(true) makes this a POST; user and password are URL-encoded so
				// characters such as & or = don't split the form.
				conn.getOutputStream().write(("operate=close&sid="+sid+"&user="+URLEncoder.encode(user,"UTF-8")+"&password="+URLEncoder.encode(password,"UTF-8")).getBytes("UTF-8"));
				// Fetching the response is what completes the request; the body is not read.
				conn.getInputStream().close();
			}
		}
		catch (Exception e) {}
	}
}
