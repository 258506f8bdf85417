<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<!DOCTYPE html>
<html>
<head><title>Regwizard - Logging</title></head>
<body>
<h1>Logging</h1>
<table>
    <tr><th>Logger</th><th>Level</th><th></th></tr>
    <c:forEach var="log" items="${loglist}">
        <tr>
            <td><c:out value="${log.name}"/></td>
            <td><c:out value="${log.level}"/></td>
            <td><a href="<c:url value="/admin/logging_delete/${log.id}"/>">Delete</a></td>
        </tr>
    </c:forEach>
</table>
<form method="post" action="<c:url value="/admin/logging_update"/>">
    <input type="text" name="logName"/>
    <select name="logLevel">
        <option>TRACE</option><option>DEBUG</option><option>INFO</option>
        <option>WARN</option><option>FATAL</option><option>OFF</option>
    </select>
    <input type="submit" value="Save"/>
</form>
<p>
    <a href="<c:url value="/admin/logging_systeminfo"/>">System information</a>
    <a href="<c:url value="/admin/logging_logfile"/>">Download the log file</a>
</p>
</body>
</html>
