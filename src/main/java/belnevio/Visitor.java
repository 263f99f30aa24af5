/*
 * Lets a request through only if its session holds a "global" attribute; otherwise it redirects to
 * the "url" init parameter. getSession(true) makes a session when there is none, so a first visit
 * is redirected.
 */
package belnevio;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

//Visitor filtering
public class Visitor implements Filter
{	private String url;	//Redirection address
	
	//Initialization
	public void init(FilterConfig config) throws ServletException
 	{	url=config.getInitParameter("url");
 	}
	
	//Filtering processing
	public void doFilter(ServletRequest request,ServletResponse response
	,FilterChain chain)
	throws IOException,ServletException
	{	if ((((HttpServletRequest)request).getSession(true)).getAttribute("global")!=null)
		{	//Pass
			chain.doFilter(request,response);
		}
		else
		{	//Redirect to specified page
			((HttpServletResponse)response).sendRedirect(url);
		}
	}
	
	//recycle
	public void destroy() {}
}
