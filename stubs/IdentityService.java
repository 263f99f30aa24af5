//Stand-in for the identity (sign-in) service, which is not rebuilt here.
//It answers /identity/service/identity.jsp on 127.0.0.1 and prints operate, sid and user of each call.
//Run: java stubs/IdentityService.java <port>
import java.net.InetSocketAddress;

import com.sun.net.httpserver.HttpServer;

//Identity service stand-in
public class IdentityService
{	//Start the server
	public static void main(String[] args) throws Exception
	{	HttpServer server=HttpServer.create(new InetSocketAddress("127.0.0.1",Integer.parseInt(args[0])),0);
		server.createContext("/identity/service/identity.jsp",exchange ->
		{	String operate="",sid="",user="";
			for (String pair:exchange.getRequestURI().getQuery().split("&"))
			{	String[] kv=pair.split("=",2);
				if (kv[0].equals("operate")) operate=kv[1];
				else if (kv[0].equals("sid")) sid=kv[1];
				else if (kv[0].equals("user")) user=kv[1];
			}
			System.out.println("operate="+operate+" sid="+sid+" user="+user);
			byte[] body="OK".getBytes();
			exchange.sendResponseHeaders(200,body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
	}
}
