<%@ page contentType="text/html;charset=UTF-8" import="java.sql.ResultSet,java.util.Vector,belnevio.*" %>
<%	//Hand the root folder to the toolkit before Database or Log
	Global.getInstance().setPath(application.getRealPath(""));
	Database db=new Database("main");
	db.open();
	db.update("create table if not exists note(text varchar(4000))");
	//Store the text as &#NNNN; entities
	if (request.getParameter("text")!=null) db.update("insert into note values('"+Unicode.getInstance().StringToUnicode(request.getParameter("text"))+"')");
%>
<html>
<body>
<form><input name="text"><input type="submit"></form>
<ul>
<%	ResultSet rs=db.query("select text from note");
	while (rs.next()) out.println("<li>"+rs.getString(1)+"</li>");
	db.close();
%>
</ul>
<p>Online sessions: <%=((Vector)application.getAttribute("online")).size()%></p>
</body>
</html>
