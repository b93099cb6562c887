/*
 * Drives EMailTaskTimer.execute end to end against an in-process HTTP feed and GreenMail SMTP. The
 * feed handler records each GET's __SenderEMailValidFlag header and each POST's URL-decoded body.
 * It answers GETs with the GBK answer after waiting on hold, replying with status. setUp resets
 * these shared fields, the MsgConfig URLs and paths, and HandleImpEMail's counters before every
 * test.
 */
package com.basic.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.basic.common.CommonUtil;
import com.basic.common.MsgConfig;
import com.basic.handle.imp.HandleImpEMail;
import com.icegreen.greenmail.configuration.GreenMailConfiguration;
import com.icegreen.greenmail.junit.GreenMailRule;
import com.icegreen.greenmail.util.ServerSetupTest;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The email relay as Quartz runs it, against a feed served by this test and GreenMail.
 */
public class EMailTaskTimerTest {

	/**
	 * Takes the status code and then the row markup; ROW's content is expected at the end of the
	 * mail body.
	 */
	private static final String FEED = "<?xml version='1.0' encoding='GBK'?><root><msg code='%s' message='操作成功'/><dataset>%s</dataset></root>";
	private static final String ROW = "<row id='1'><col name='msgid' value='1001'/><col name='username' value='user1'/>"
			+ "<col name='email' value='user1@mail.example'/><col name='content' value='实需test'/>"
			+ "<col name='msgdate' value='2008-07-17'/><col name='msgtime' value='10:52:00'/></row>";

	@Rule
	public GreenMailRule greenMail = new GreenMailRule(ServerSetupTest.SMTP)
			.withConfiguration(GreenMailConfiguration.aConfig().withDisabledAuthentication());
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private static HttpServer feed;
	private static volatile int status;
	private static volatile String answer;
	/**
	 * A count of 0 lets fetches answer at once; the lock test uses 1 to hold the first fetch open.
	 */
	private static volatile CountDownLatch hold;
	/**
	 * Synchronized because handler threads add entries while the test thread reads them.
	 */
	private static final List fetchTokens = Collections.synchronizedList(new ArrayList());
	private static final List writeBacks = Collections.synchronizedList(new ArrayList());

	@BeforeClass
	public static void startFeed() throws Exception {
		System.setProperty("mail.smtp.port", String.valueOf(ServerSetupTest.SMTP.getPort()));
		MsgConfig.Sys_Logs_File_Path = "target/logs/";
		feed = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		feed.setExecutor(Executors.newCachedThreadPool());
		feed.createContext("/feed", (HttpExchange ex) -> {
			try {
				byte[] out = new byte[0];
				if ("POST".equals(ex.getRequestMethod())) {
					// The \A delimiter reads the whole body as one token; an empty body is
					// recorded as "".
					Scanner in = new Scanner(ex.getRequestBody(), "UTF-8").useDelimiter("\\A");
					writeBacks.add(URLDecoder.decode(in.hasNext() ? in.next() : "", "UTF-8"));
				} else {
					fetchTokens.add(ex.getRequestHeaders().getFirst("__SenderEMailValidFlag"));
					// The wait is bounded at five seconds, so a latch that is never counted down
					// still lets the fetch finish.
					hold.await(5, TimeUnit.SECONDS);
					out = answer.getBytes("GBK");
				}
				ex.sendResponseHeaders(status, out.length);
				ex.getResponseBody().write(out);
			} catch (Exception e) {
				throw new RuntimeException(e);
			} finally {
				ex.close();
			}
		});
		feed.start();
	}

	@AfterClass
	public static void stopFeed() {
		feed.stop(0);
	}

	@Before
	public void setUp() {
		String url = "http://localhost:" + feed.getAddress().getPort() + "/feed";
		MsgConfig.FetchURL = url;
		MsgConfig.WriteBackURL = url;
		MsgConfig.EMail_Logs_File_Path = tmp.getRoot().getPath() + "/emaillogs/";
		MsgConfig.Watch_Mail_Flag = "N";
		// These counters are static, so they are zeroed to keep the tests independent.
		HandleImpEMail.AlarmStateCount = 0;
		HandleImpEMail.IntervalSendCount = 0;
		status = 200;
		answer = String.format(FEED, "0", ROW);
		hold = new CountDownLatch(0);
		fetchTokens.clear();
		writeBacks.clear();
	}

	private static String body(MimeMessage msg) throws Exception {
		return ((MimeMultipart) msg.getContent()).getBodyPart(0).getContent().toString();
	}

	@Test
	public void relaySendsEachMessageWritesBackAndLogs() throws Exception {
		new EMailTaskTimer().execute(null);
		assertEquals(Collections.singletonList(MsgConfig.Sender_EMail_Valid_Token), fetchTokens);
		MimeMessage[] mails = greenMail.getReceivedMessages();
		assertEquals(1, mails.length);
		assertEquals("user1@mail.example", mails[0].getAllRecipients()[0].toString());
		assertEquals(MsgConfig.Sender_Email_Topic + " (2008-07-17 10:52:00)", mails[0].getSubject());
		assertTrue(body(mails[0]).endsWith("实需test"));
		String today = CommonUtil.getToday();
		assertEquals(1, writeBacks.size());
		// The expected write-back is __WriteBackMsg=msgid_state_date_time, here 1001, state 1,
		// today's date and an HH:mm:ss time.
		assertTrue((String) writeBacks.get(0), ((String) writeBacks.get(0)).matches("__WriteBackMsg=1001_1_" + today + "_\\d\\d:\\d\\d:\\d\\d"));
		// The mail log is one file per day, named EMail_Log_ followed by today's date.
		String log = new String(Files.readAllBytes(new File(MsgConfig.EMail_Logs_File_Path, "EMail_Log_" + today + ".txt").toPath()), "UTF-8");
		assertTrue(log, log.contains("MsgId:1001   State:1") && log.contains("Content:实需test"));
	}

	@Test
	public void failedFetchesCountTowardTheAlarmMail() throws Exception {
		// With the threshold at 3, an HTTP 500, a feed with code 1, and a refused connection make
		// three failed fetches. Only after the third does one alarm mail go to
		// Alarm_Mail_Receiver, carrying the connection error.
		MsgConfig.Alarm_Mail_CountTimes = 3;
		status = 500;
		new EMailTaskTimer().execute(null);
		status = 200;
		answer = String.format(FEED, "1", ROW);
		new EMailTaskTimer().execute(null);
		assertEquals(0, greenMail.getReceivedMessages().length);
		// Binding port 0 and then closing the socket picks a free port with nothing listening, so
		// the next fetch is refused.
		ServerSocket closed = new ServerSocket(0);
		closed.close();
		MsgConfig.FetchURL = "http://localhost:" + closed.getLocalPort() + "/feed";
		new EMailTaskTimer().execute(null);
		assertEquals(0, writeBacks.size());
		MimeMessage[] mails = greenMail.getReceivedMessages();
		assertEquals(1, mails.length);
		assertEquals(MsgConfig.Alarm_Mail_Receiver, mails[0].getAllRecipients()[0].toString());
		assertTrue(body(mails[0]), body(mails[0]).contains("Connection refused"));
	}

	@Test
	public void watchMailOnItsCycleInsideTheDateWindowOnly() throws Exception {
		answer = String.format(FEED, "0", "");
		MsgConfig.Watch_Mail_Flag = "Y";
		MsgConfig.Watch_Mail_AvaSDate = CommonUtil.getToday();
		MsgConfig.Watch_Mail_AvaEDate = CommonUtil.getToday();
		// With cycle 2 and today inside the window, three runs must send two mails, the second
		// going to Watch_Mail_Receiver; each run posts an empty write-back.
		MsgConfig.Watch_Mail_CycleTimes = 2;
		for (int i = 0; i < 3; i++) {
			new EMailTaskTimer().execute(null);
		}
		assertEquals(Collections.nCopies(3, ""), writeBacks);
		MimeMessage[] mails = greenMail.getReceivedMessages();
		assertEquals(2, mails.length);
		assertEquals(MsgConfig.Watch_Mail_Receiver, mails[1].getAllRecipients()[0].toString());
		// An end date in the past closes the window, so one more run sends nothing.
		MsgConfig.Watch_Mail_AvaEDate = "2000-01-01";
		new EMailTaskTimer().execute(null);
		assertEquals(2, greenMail.getReceivedMessages().length);
	}

	@Test(timeout = 30000)
	public void runStartingWhileAnotherHoldsTheLockSkipsItsRound() throws Exception {
		// The latch keeps the first run's fetch blocked, so the second run starts while the first
		// still holds the lock.
		hold = new CountDownLatch(1);
		Thread first = new Thread(() -> new EMailTaskTimer().execute(null));
		first.start();
		while (fetchTokens.isEmpty()) {
			Thread.sleep(10);
		}
		// This run must return without fetching, since fetchTokens stays at one.
		new EMailTaskTimer().execute(null);
		hold.countDown();
		first.join();
		assertEquals(1, fetchTokens.size());
		assertEquals(1, greenMail.getReceivedMessages().length);
		// Once the first run has finished, the lock is free and a new run fetches again.
		new EMailTaskTimer().execute(null);
		assertEquals(2, fetchTokens.size());
	}

	@Test
	public void mainFetchesOnceFromTheFetchUrlSetting() {
		// main is expected to fetch once from MsgConfig.FetchURL with the token "abc" and to post
		// no write-back.
		HandleImpEMail.main(new String[0]);
		assertEquals(Collections.singletonList("abc"), fetchTokens);
		assertEquals(0, writeBacks.size());
	}
}
