/*
 * Answers both GET and POST with the same fixed XML document and ignores the request. Both
 * handlers delegate to xml, which also prints MsgConfig.SSOLog4jDefPath to standard output. The
 * body holds a msg element with code 0 and one dataset row of columns: msgid, username, email,
 * content, msgdate, msgtime and r1 to r5.
 */
package com.servlet;

import com.basic.common.MsgConfig;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class SendEmailServlet extends HttpServlet {
	public SendEmailServlet() {
		super();
	}
	public void destroy() {
		super.destroy();
	}
	public void doGet(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException {
		xml(response);
		return;
	}
	public void doPost(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException {
		xml(response);
		return;
	}
	public void init() throws ServletException {
	}
	
	
	private void xml(HttpServletResponse response) throws IOException{
		

		System.out.println(MsgConfig.SSOLog4jDefPath);
		String rs = 
		"<?xml version='1.0' encoding='GBK'?>"+
		"<root>"+
			"<msg code='0' message='操作成功'/>"+
			"<dataset>"+
				"<row id='1' name='master'>"+
					"<col id='1' name='msgid' value='1001'/>"+
					"<col id='2' name='username' value='user1'/>"+
					"<col id='3' name='email' value='user1@mail.example'/>"+
					"<col id='4' name='content' value='实需test'/>"+
					"<col id='5' name='msgdate' value='2008-07-17'/>"+
					"<col id='6' name='msgtime' value='10:52:00'/>"+
					"<col id='7' name='r1' value='r1'/>"+
					"<col id='8' name='r2' value='r2'/>"+
					"<col id='9' name='r3' value='r3'/>"+
					"<col id='10' name='r4' value='r4'/>"+
					"<col id='11' name='r5' value='r5'/>"+
				"</row>"+
			"</dataset>"+
		"</root>";
		// The header charset and the getBytes encoding are both GBK, matching the XML declaration;
		// if they differed, clients would decode the Chinese text wrongly.
		response.setHeader("Content-Type","text/xml; charset=GBK"); 
		response.getOutputStream().write(rs.getBytes("GBK"));
	}
}
