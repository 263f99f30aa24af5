/*
 * Runs the web application from src/main/webapp in an embedded Jetty with two test servlets added,
 * so whatever web.xml registers acts on real sessions. A JDK HttpServer on a free local port plays
 * the identity endpoint. SessionServlet stores a "global" Properties in the session whose host
 * points at that endpoint, so a close call for a signed-in session lands in the calls list. A
 * default CookieManager keeps the session cookie across requests, letting consecutive requests
 * share one session. Tests inspect the servlet context's "online" Vector and the recorded calls.
 */
package belnevio;

import static org.junit.Assert.*;

import java.io.IOException;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.List;
import java.util.Properties;
import java.util.Scanner;
import java.util.Vector;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletHolder;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

//The toolkit as web.xml joins it to the container
public class WebAppTest
{	private Server server;									//Container
	private WebAppContext context;							//The web application
	private HttpServer identity;							//Identity endpoint of the test
	/**
	 * The list is copy-on-write because the endpoint's handler thread adds entries while the test
	 * thread reads them.
	 */
	private List<String> calls=new CopyOnWriteArrayList<>();	//Calls that reached it
	
	//Test servlet: sets "global" from authoriry, prints the session id, invalidates on request
	public class SessionServlet extends HttpServlet
	{	//Serve
		protected void service(HttpServletRequest req,HttpServletResponse resp) throws IOException
		{	HttpSession session=req.getSession();
			// Only requests that carry authoriry replace global; the password holds & and a space
			// so that form encoding is tested.
			if (req.getParameter("authoriry")!=null)
			{	Properties global=new Properties();
				global.setProperty("authoriry",req.getParameter("authoriry"));
				global.setProperty("user","ann");
				global.setProperty("password","p&ss word");
				// The port is only known after identity is bound, so start must create identity
				// before any request reaches this servlet.
				global.setProperty("host","http://127.0.0.1:"+identity.getAddress().getPort());
				session.setAttribute("global",global);
			}
			resp.getWriter().print(session.getId());
			// Invalidating after printing lets the test learn the id of a session that has already
			// ended.
			if (req.getParameter("invalidate")!=null) session.invalidate();
		}
	}
	
	//Test servlet: includes /s through an Html wrapper
	public class HtmlServlet extends HttpServlet
	{	//Serve
		protected void service(HttpServletRequest req,HttpServletResponse resp) throws IOException,ServletException
		{	Html html=new Html(resp);
			// The include writes into the Html wrapper instead of the response, and the wrapper's
			// toString is expected to return that output, which is then printed in brackets.
			req.getRequestDispatcher("/s").include(req,html);
			resp.getWriter().print("["+html+"]");
		}
	}
	
	//Start the identity endpoint and the container
	@Before
	public void start() throws Exception
	{	identity=HttpServer.create(new InetSocketAddress("127.0.0.1",0),0);
		identity.createContext("/identity/service/identity.jsp",exchange ->
		{	calls.add(exchange.getRequestMethod()+" "+exchange.getRequestURI().getRawQuery()+" "+new Scanner(exchange.getRequestBody(),"UTF-8").useDelimiter("\\A").next());
			exchange.sendResponseHeaders(200,-1);
			exchange.close();
		});
		identity.start();
		server=new Server(0);
		context=new WebAppContext("src/main/webapp","/");
		ServletHolder holder=new ServletHolder(new SessionServlet());
		context.addServlet(holder,"/s");
		// The same holder also serves /admin/s, so the test can reach a path under /admin that the
		// application guards.
		context.addServlet(holder,"/admin/s");
		context.addServlet(new ServletHolder(new HtmlServlet()),"/html");
		server.setHandler(context);
		server.start();
		// The cookie manager is set for the whole JVM, so later HttpURLConnections send the
		// session cookie back.
		CookieHandler.setDefault(new CookieManager());
	}
	
	//Stop both
	@After
	public void stop() throws Exception
	{	server.stop();
		identity.stop(0);
	}
	
	//Request a path of the application
	private HttpURLConnection get(String path) throws IOException
	{	HttpURLConnection conn=(HttpURLConnection)new URL("http://127.0.0.1:"+((ServerConnector)server.getConnectors()[0]).getLocalPort()+path).openConnection();
		// Redirects are not followed, so a 302 and its Location header stay visible.
		conn.setInstanceFollowRedirects(false);
		return conn;
	}
	
	//Body of a request
	private String body(String path) throws IOException
	{	return new Scanner(get(path).getInputStream(),"UTF-8").useDelimiter("\\A").next();
	}
	
	//Online entry of a session, or null
	private Properties online(String id)
	{	for (Object prop:(Vector)context.getServletContext().getAttribute("online"))
		{	if (((Properties)prop).getProperty("id").equals(id)) return (Properties)prop;
		}
		return null;
	}
	
	@Test
	public void visitorSendsUnsignedToIndex() throws Exception
	{	HttpURLConnection conn=get("/admin/s");
		// With no global in the session, /admin/s is expected to redirect to index.jsp; once
		// /s?authoriry=N sets one in the same cookie session, it is served with 200.
		assertEquals(302,conn.getResponseCode());
		assertTrue(conn.getHeaderField("Location").endsWith("/index.jsp"));
		body("/s?authoriry=N");
		assertEquals(200,get("/admin/s").getResponseCode());
	}
	
	@Test
	public void onlineListsSessionsUntilInvalidated() throws Exception
	{	String id=body("/s?authoriry=N");
		// login mirrors authoriry; invalidation must drop the entry, and with login N no close
		// call may reach the endpoint.
		assertEquals("N",online(id).getProperty("login"));
		body("/s?invalidate=1");
		assertNull(online(id));
		assertTrue(calls.isEmpty());
	}
	
	@Test
	public void identityClosesSignedInSession() throws Exception
	{	String id=body("/s?authoriry=Y&invalidate=1");
		// Exactly one POST is expected, with no query string and a URL-encoded form body in which
		// & becomes %26 and the space becomes +.
		assertEquals("[POST null operate=close&sid="+id+"&user=ann&password=p%26ss+word]",calls.toString());
	}
	
	@Test
	public void htmlCapturesIncludedOutput() throws Exception
	{	String id=body("/s");
		assertEquals("["+id+"]",body("/html"));
	}
}
