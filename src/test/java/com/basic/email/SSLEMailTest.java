/*
 * Runs SendEMail.sendSSLEmail against a GreenMail SMTPS server with authentication disabled. Each
 * ready bean must arrive at its own address with a Disposition-Notification-To header naming the
 * sender. The bean is then marked sent with today's date and an HH:mm:ss time. With the server
 * stopped, the bean is marked failed and sendMail returns text starting with the exception prefix.
 */
package com.basic.email;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.basic.bean.MsgSourceBean;
import com.basic.common.CommonUtil;
import com.icegreen.greenmail.configuration.GreenMailConfiguration;
import com.icegreen.greenmail.junit.GreenMailRule;
import com.icegreen.greenmail.util.ServerSetupTest;

import java.util.ArrayList;
import java.util.List;

import javax.mail.internet.MimeMessage;

import org.junit.Rule;
import org.junit.Test;

public class SSLEMailTest {

	@Rule
	public GreenMailRule greenMail = new GreenMailRule(ServerSetupTest.SMTPS)
			.withConfiguration(GreenMailConfiguration.aConfig().withDisabledAuthentication());

	private static MsgSourceBean bean(String email) {
		MsgSourceBean msb = new MsgSourceBean();
		msb.setEmail(email);
		msb.setContent("实需test");
		msb.setState(MsgSourceBean.MSB_State_Ready);
		return msb;
	}

	@Test
	public void sendSSLEmailDeliversEachBeanAndMarksItSent() throws Exception {
		List list = new ArrayList();
		list.add(bean("user1@mail.example"));
		list.add(bean("user2@mail.example"));
		SendEMail.sendSSLEmail("Notice", "", "sender@mail.example", "sender@mail.example", "pw", "1", list);
		MimeMessage[] mails = greenMail.getReceivedMessages();
		assertEquals(2, mails.length);
		for (int i = 0; i < 2; i++) {
			MsgSourceBean msb = (MsgSourceBean) list.get(i);
			// Messages are expected in the same order as the list.
			assertEquals(msb.getEmail(), mails[i].getAllRecipients()[0].toString());
			assertEquals("sender@mail.example", mails[i].getHeader("Disposition-Notification-To", ","));
			assertEquals(MsgSourceBean.MSB_State_Suc, msb.getState());
			assertEquals(CommonUtil.getToday(), msb.getSenddate());
			assertTrue(msb.getSendtime().matches("\\d\\d:\\d\\d:\\d\\d"));
		}
		SSLEMail.main(new String[0]);
		assertEquals("recipient@mail.example", greenMail.getReceivedMessages()[2].getAllRecipients()[0].toString());
	}

	@Test
	public void noServerMarksTheBeanFailed() {
		// Stopping GreenMail first makes connections fail, which drives both failure paths.
		greenMail.stop();
		List list = new ArrayList();
		list.add(bean("user1@mail.example"));
		SendEMail.sendSSLEmail("Notice", "", "sender@mail.example", "sender@mail.example", "pw", "0", list);
		assertEquals(MsgSourceBean.MSB_State_Fal, ((MsgSourceBean) list.get(0)).getState());
		String rs = SendEMail.getSSLEmail().sendMail("Notice", "body", "", "sender@mail.example", "user1@mail.example", "sender@mail.example", "pw", "0");
		assertTrue(rs, rs.startsWith("Send Mail throw Exception : "));
	}
}
