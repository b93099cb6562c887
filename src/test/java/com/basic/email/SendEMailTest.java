/*
 * Exercises SendEMail.sendEmail's retries against a plain GreenMail SMTP server. A bean that keeps
 * failing must be tried MsgConfig.RunTimes times and end failed with today's send date. In a mixed
 * batch, the good bean is mailed exactly once, the bad one fails, and a bean already marked sent
 * is skipped.
 */
package com.basic.email;

import static org.junit.Assert.assertEquals;

import com.basic.bean.MsgSourceBean;
import com.basic.common.CommonUtil;
import com.basic.common.MsgConfig;
import com.icegreen.greenmail.configuration.GreenMailConfiguration;
import com.icegreen.greenmail.junit.GreenMailRule;
import com.icegreen.greenmail.util.ServerSetupTest;

import java.util.ArrayList;
import java.util.List;

import javax.mail.internet.MimeMessage;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;

public class SendEMailTest {

	@Rule
	public GreenMailRule greenMail = new GreenMailRule(ServerSetupTest.SMTP)
			.withConfiguration(GreenMailConfiguration.aConfig().withDisabledAuthentication());

	@BeforeClass
	public static void smtpPort() {
		// Points mail.smtp.port at GreenMail's test SMTP port before any test runs.
		System.setProperty("mail.smtp.port", String.valueOf(ServerSetupTest.SMTP.getPort()));
	}

	private static MsgSourceBean bean(MsgSourceBean msb, String email, String msgtime, String state) {
		msb.setEmail(email);
		msb.setMsgdate("2008-07-17");
		msb.setMsgtime(msgtime);
		msb.setContent("content " + msgtime);
		msb.setState(state);
		return msb;
	}

	private static List send(MsgSourceBean[] beans) {
		List list = new ArrayList();
		for (int i = 0; i < beans.length; i++) {
			list.add(beans[i]);
		}
		return SendEMail.sendEmail("Notice", "", "sender@mail.example", "sender@mail.example", "pw", "1", list);
	}

	@Test
	public void failedSendIsTriedUpToRunTimesPasses() {
		greenMail.stop();
		final int[] tries = { 0 };
		// The anonymous subclass counts getEmail calls, which the test treats as one per send
		// attempt.
		MsgSourceBean msb = bean(new MsgSourceBean() {
			public String getEmail() {
				tries[0]++;
				return super.getEmail();
			}
		}, "user1@mail.example", "10:00:00", MsgSourceBean.MSB_State_Ready);
		send(new MsgSourceBean[] { msb });
		assertEquals(MsgConfig.RunTimes, tries[0]);
		assertEquals(MsgSourceBean.MSB_State_Fal, msb.getState());
		assertEquals(CommonUtil.getToday(), msb.getSenddate());
	}

	@Test
	public void sentMailIsNotSentAgainWhileAnotherIsRetried() throws Exception {
		MsgSourceBean good = bean(new MsgSourceBean(), "user1@mail.example", "10:00:00", MsgSourceBean.MSB_State_Ready);
		// A null address is expected to end failed, while the good bean in the same batch
		// succeeds.
		MsgSourceBean bad = bean(new MsgSourceBean(), null, "11:00:00", MsgSourceBean.MSB_State_Ready);
		MsgSourceBean done = bean(new MsgSourceBean(), "user2@mail.example", "12:00:00", MsgSourceBean.MSB_State_Suc);
		send(new MsgSourceBean[] { good, bad, done });
		assertEquals(MsgSourceBean.MSB_State_Suc, good.getState());
		assertEquals(MsgSourceBean.MSB_State_Fal, bad.getState());
		int goodCount = 0;
		MimeMessage[] received = greenMail.getReceivedMessages();
		for (int i = 0; i < received.length; i++) {
			String subject = received[i].getSubject();
			// Subjects read "topic (msgdate msgtime)". Counting exact matches shows the good mail
			// was not resent during the retries, and no subject may carry the done bean's
			// 12:00:00.
			goodCount += subject.equals("Notice (2008-07-17 10:00:00)") ? 1 : 0;
			assertEquals("sender@mail.example", received[i].getHeader("Disposition-Notification-To", ","));
			assertEquals(-1, subject.indexOf("12:00:00"));
		}
		assertEquals(1, goodCount);
	}
}
