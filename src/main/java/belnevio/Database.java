/*
 * Loads the connection settings for one named database entry from WEB-INF/config.xml, opens a JDBC
 * connection with them, and runs SQL text on it. Call the constructor first, then open(), then
 * query() or update() as needed, then close(). When the entry is marked for encryption but not yet
 * converted, the constructor rewrites the file with the credentials enciphered, so later
 * constructions decrypt them instead.
 */
package belnevio;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

//Database
public class Database
{	private Connection conn;	//Database connection
	private String driver;		//Database drivers
	private String url;			//Access address
	private String user;		//User name
	private String password;	//Password
	
	//constructor
	public Database(String name)
	{	Xml xml=new Xml(Global.getInstance().getPath()+"//WEB-INF//config.xml");
		driver=xml.select("/config/database/"+name+"/driver");
		url=xml.select("/config/database/"+name+"/url");
		// The flags are matched exactly; if encrypt is neither "N" nor "Y", user and password stay
		// null.
		if (xml.select("/config/database/"+name+"/encrypt").equals("N"))
		{	//no encryption
			user=xml.select("/config/database/"+name+"/user");
			password=xml.select("/config/database/"+name+"/password");
		}
		//not converted
		else if (xml.select("/config/database/"+name+"/encrypt").equals("Y")&&xml.select("/config/database/"+name+"/convert").equals("N"))
		{	//encryption
			user=xml.select("/config/database/"+name+"/user");
			password=xml.select("/config/database/"+name+"/password");
			//Modify flag bit
			xml.update("/config/database/"+name+"/convert","Y");
			//encryption
			xml.update("/config/database/"+name+"/user",Encrypt.getInstance().getEncString(user));
			// After the save, convert reads "Y", so the next construction for this name takes the
			// decrypting branch.
			xml.update("/config/database/"+name+"/password",Encrypt.getInstance().getEncString(password));
			//Save ciphertext
			xml.save();
		}
		//Converted
		else if (xml.select("/config/database/"+name+"/encrypt").equals("Y")&&xml.select("/config/database/"+name+"/convert").equals("Y"))
		{	//decrypt
			// The stored values are the uppercase hex text written by the branch above.
			user=Encrypt.getInstance().getDesString
			(xml.select("/config/database/"+name+"/user"));
			password=Encrypt.getInstance().getDesString
			(xml.select("/config/database/"+name+"/password"));
		}
	}
	
	//open connection
	public void open()
	{	try
		{	Class.forName(driver);
			// Until this succeeds, conn is null, so query() and update() need open() to run first.
			conn = DriverManager.getConnection(url,user,password);
		}
		catch (ClassNotFoundException e) {throw new RuntimeException(e);}
		catch (SQLException e) {throw new RuntimeException(e);}
	}
	
	//select
	public ResultSet query(String sql)
	{	Statement stmt = null;
		ResultSet rs = null;
		try
		{	stmt=conn.createStatement();
			rs=stmt.executeQuery(sql);
		}
		catch (SQLException e)
		{	//Record error
			new Log().log("error","Datavase.java："+Global.getInstance().getTime()+"："+e.getMessage()+"："+sql);
		}
		// On a SQLException the error is logged and null is returned.
		return rs;
	}
	
	//update
	public int update(String sql)
	{	Statement stmt=null;
		int count=0;
		try
		{	stmt=conn.createStatement();
			count=stmt.executeUpdate(sql);
		}
		catch (SQLException e)
		{	//Record error
			new Log().log("error","Datavase.java："+Global.getInstance().getTime()+"："+e.getMessage()+"："+sql);
		}
		// Returns 0 on failure as well, the same value as a statement that changed no rows.
		return count;
	}
	
	//Close connection
	public void close()
	{	try
		{	conn.close();
		}
		catch (SQLException e) {}
	}
	
	//Get connection
	public Connection getConn()
	{	return conn;
	}
}
