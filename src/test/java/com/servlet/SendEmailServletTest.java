/*
 * Starts an embedded Jetty server with SendEmailServlet mapped, then sends it one GET and one POST
 * and checks that both return the same GBK-encoded XML sample: status 200, message id "0" and a
 * fixed value in the first row. The server is stopped even when an assertion fails.
 */
package com.servlet;

import static org.junit.Assert.assertEquals;

import com.basic.common.MakeUpXML;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpMethod;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.methods.PostMethod;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.junit.Test;

public class SendEmailServletTest {

	@Test
	public void getAndPostAnswerTheSampleFeedInGbk() throws Exception {
		// Port 0 lets the system choose a free port, so the URL below reads the real port from the
		// connector once the server has started.
		Server server = new Server(0);
		ServletContextHandler context = new ServletContextHandler();
		context.addServlet(SendEmailServlet.class, "/SendEmailServlet");
		server.setHandler(context);
		server.start();
		try {
			String url = "http://localhost:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort() + "/SendEmailServlet";
			HttpMethod[] methods = { new GetMethod(url), new PostMethod(url) };
			for (int i = 0; i < methods.length; i++) {
				assertEquals(200, new HttpClient().executeMethod(methods[i]));
				assertEquals("text/xml; charset=GBK", methods[i].getResponseHeader("Content-Type").getValue());
				MakeUpXML xml = new MakeUpXML(methods[i].getResponseBodyAsStream());
				assertEquals("0", xml.getMsgid());
				// Index 3 selects the fourth column of the first row.
				MakeUpXML.ColBean content = (MakeUpXML.ColBean) ((MakeUpXML.RowBean) xml.getRows().get(0)).getCols().get(3);
				assertEquals("实需test", content.getCvalue());
			}
		} finally {
			server.stop();
		}
	}
}
