/*
 * Exercises the toolkit helpers against a throwaway web root. setUp copies the shipped config.xml
 * into a temporary WEB-INF, creates log/, and points the Global singleton at that root, so helpers
 * that resolve files from Global's path use the copy and not the project files. Tests that change
 * settings edit the copied config through Xml and save it before building the helper under test,
 * so save-then-construct is the required order. Log output is checked by reading the current day's
 * file for a flag.
 */
package belnevio;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.sql.ResultSet;

import org.dom4j.Element;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

//The helpers as a page calls them, on a temporary web root
public class HelperTest
{	@Rule
	public TemporaryFolder root=new TemporaryFolder();
	private String config;	//config.xml of the web root
	
	//Web root with the shipped config.xml and log/
	@Before
	public void setUp() throws Exception
	{	root.newFolder("WEB-INF");
		root.newFolder("log");
		config=root.getRoot()+"/WEB-INF/config.xml";
		Files.copy(new File("src/main/webapp/WEB-INF/config.xml").toPath(),new File(config).toPath());
		// Global is one instance for the whole JVM, so this path outlives a test; each setUp
		// resets it to the new temporary root.
		Global.getInstance().setPath(root.getRoot().getPath());
	}
	
	//Text of a log file, or null when absent
	private String logFile(String flag) throws Exception
	{	File file=new File(root.getRoot(),"log/"+flag+Global.getInstance().getDate()+".log");
		// The name is flag, then Global's yyyy-MM-dd date, then ".log"; for example, flag "error"
		// gives log/error<today>.log.
		return file.exists()?new String(Files.readAllBytes(file.toPath()),"UTF-8"):null;
	}
	
	@Test
	public void xmlSavesAndReadsBack()
	{	Xml xml=new Xml(config);
		assertEquals("sa",xml.select("/config/database/main/user"));
		// Non-ASCII text checks that saving and reloading through a fresh Xml keeps the characters
		// intact.
		xml.update("/config/database/main/user","中文");
		xml.save();
		assertEquals("中文",new Xml(config).select("/config/database/main/user"));
		String other=root.getRoot()+"/other.xml";
		xml=new Xml(other);
		// The target file does not exist yet, so the document is built from scratch, with root a
		// and child b, and must be readable back by path after saving.
		xml.addNode(xml.addRoot("a"),"b").setText("值");
		xml.save();
		assertEquals("值",new Xml(other).select("/a/b"));
	}
	
	@Test
	public void encryptRoundTripsWithFixedKey()
	{	assertEquals("183AD559BBD50EE8",Encrypt.getInstance().getEncString("secret"));
		assertEquals("secret",Encrypt.getInstance().getDesString("183AD559BBD50EE8"));
	}
	
	@Test
	public void unicodeBothWays()
	{	assertEquals("&#97;&#98;&#99;&#32;&#20013;&#25991;",Unicode.getInstance().StringToUnicode("abc 中文"));
		assertEquals("abc 中文",Unicode.getInstance().UnicodeToString("&#97;&#98;&#99;&#32;&#20013;&#25991;"));
	}
	
	@Test
	public void databaseConvertsCredentialsAndQueries() throws Exception
	{	Xml xml=new Xml(config);
		// With encrypt set to Y, merely constructing a Database is expected to rewrite the config:
		// convert becomes Y, and user and password are replaced by their encrypted forms, which
		// the assertions read back through a fresh Xml.
		xml.update("/config/database/main/encrypt","Y");
		xml.save();
		new Database("main");
		xml=new Xml(config);
		assertEquals("Y",xml.select("/config/database/main/convert"));
		assertEquals(Encrypt.getInstance().getEncString("sa"),xml.select("/config/database/main/user"));
		assertEquals(Encrypt.getInstance().getEncString(""),xml.select("/config/database/main/password"));
		Database db=new Database("main");
		db.open();
		// "if not exists" keeps this statement from failing when the table is already there.
		db.update("create table if not exists t(v int)");
		assertEquals(1,db.update("insert into t values(7)"));
		ResultSet rs=db.query("select v from t");
		assertTrue(rs.next());
		assertEquals(7,rs.getInt(1));
		db.close();
	}
	
	@Test
	public void databaseOpensPlainAndLogsFailures() throws Exception
	{	Database db=new Database("main");
		db.open();
		assertNotNull(db.getConn());
		// A failing query is expected to return null rather than throw, and its SQL text must
		// appear in the day's error log followed by <br>.
		assertNull(db.query("select * from missing"));
		db.close();
		assertTrue(logFile("error").contains("select * from missing<br>"));
		Xml xml=new Xml(config);
		// A driver class that cannot load must make open throw a RuntimeException whose cause is
		// ClassNotFoundException.
		xml.update("/config/database/main/driver","org.h2.Missing");
		xml.save();
		try
		{	new Database("main").open();
			fail();
		}
		catch (RuntimeException e)
		{	assertTrue(e.getCause() instanceof ClassNotFoundException);
		}
	}
	
	@Test
	public void logWritesOnlyWhileFlagIsOn() throws Exception
	{	Log log=new Log();
		// Before open, nothing may be written; after close, the config flag reads N, and only the
		// "on" line, ending in <br> and a newline, is in the file.
		log.log("control","off");
		assertNull(logFile("control"));
		log.open();
		log.log("control","on");
		log.close();
		log.log("control","off");
		assertEquals("N",new Xml(config).select("/config/log/control"));
		assertEquals("on<br>\n",logFile("control"));
	}
}
