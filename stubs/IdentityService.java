//Stand-in for the identity (sign-in) service, which is not rebuilt here.
//It answers the form posted to /identity/service/identity.jsp on 127.0.0.1 and prints operate, sid and user of each call.
//Run: java stubs/IdentityService.java <port>
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.Scanner;

import com.sun.net.httpserver.HttpServer;

//Identity service stand-in
public class IdentityService
{	//Start the server
	public static void main(String[] args) throws Exception
	{	HttpServer server=HttpServer.create(new InetSocketAddress("127.0.0.1",Integer.parseInt(args[0])),0);
		server.createContext("/identity/service/identity.jsp",exchange ->
		{	String operate="",sid="",user="";
			for (String pair:new Scanner(exchange.getRequestBody(),"UTF-8").useDelimiter("\\A").next().split("&"))
			{	String[] kv=pair.split("=",2);
				String value=URLDecoder.decode(kv[1],"UTF-8");
				if (kv[0].equals("operate")) operate=value;
				else if (kv[0].equals("sid")) sid=value;
				else if (kv[0].equals("user")) user=value;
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
