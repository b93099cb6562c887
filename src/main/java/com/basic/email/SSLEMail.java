/*
 * Sends one HTML message per call, using a session built from a properties file on the classpath
 * and credentials supplied by an inner Authenticator. The constructor loads the properties once.
 * Each sendMail call builds a new session and message from them, and sets the optional
 * read-receipt header, sender, single recipient, subject, date and body. It then hands the message
 * to Transport.send, pauses for the configured interval, and returns an empty string on success or
 * the exception text.
 */
package com.basic.email;

import com.basic.common.DebugUtil;
import com.basic.common.MsgConfig;

import java.io.IOException;
import java.io.InputStream;
import java.util.Date;
import java.util.Properties;

import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

public class SSLEMail {

	private Properties props = null;
	/**
	 * Milliseconds slept after each sendMail.
	 */
	private int SleepTime = MsgConfig.Web_Mail_Once_SleepTime;
	/**
	 * Try to test the SSL mailsend.
	 * 1. Using javax.mail
	 * 2. Using Properties loaded from a properties file
	 * @param args
	 */
	public static void main(String[] args) {
		// The loop runs once, sending one sample message configured from sslconfig.properties.
		for (int i = 0; i < 1; i++) {
			SSLEMail mail = new SSLEMail("sslconfig.properties");
			mail.sendMail("收到请回复", "Hey, this is the testing email.中文ytyuty<br/>Hey, this is the testing email.中文", 
					"", "sender@mail.example", "recipient@mail.example", 
					"sender@mail.example", "PASSWORD", "0");
			try{
				Thread.sleep(1000);
			}catch(InterruptedException e){
				e.printStackTrace();
			}
		}
	}

	public SSLEMail(String config) {
		init(config);
	}
	
	private void init(String config) {
		try {
			props = new Properties();
			// The name is resolved as a classpath resource, not as a file path.
			InputStream in = getClass().getClassLoader().getResourceAsStream(
					config);
			props.load(in);
			in.close();
		} catch (IOException e) {
			DebugUtil.print(e);
		}
	}

	public String sendMail(String subject, String mailbody, String url, String mailfrom,
			String mailto, String senderid, String senderpw, String reFlag) {
		String tag = "";
		DebugUtil.print("发送Email....开始......");
		try {
			// The session asks this authenticator for the user name and password when the loaded
			// properties require authentication.
			Authenticator auth = new SMTPAuthenticator(senderid, senderpw);

			Session session = Session.getInstance(props, auth);

			MimeMessage msg = new MimeMessage(session);

			//添加邮件回执
			if(reFlag!=null && reFlag.equalsIgnoreCase("1")){
				// The receipt header is added only for "1", addressed to the sender.
				msg.addHeader("Disposition-Notification-To", mailfrom);
			}

			msg.setFrom(new InternetAddress(mailfrom));

			// mailto is taken as one address, unlike EMail.setTo, which parses a list.
			msg.addRecipient(Message.RecipientType.TO, new InternetAddress(
					mailto));

			msg.setSubject(subject);
			msg.setSentDate(new java.util.Date());

			msg.setContent("<meta http-equiv=Content-Type content=text/html; charset=gb2312>"
					+ mailbody, "text/html;charset=GB2312");
			Transport.send(msg);
		} catch (Exception e) {
			// The prefix keeps the result non-empty on any failure, which callers read as a failed
			// send.
			tag = "Send Mail throw Exception : " +e.getMessage();
			DebugUtil.print(e);
		}
		try{
			Thread.sleep(SleepTime);
		}catch(InterruptedException e){
			DebugUtil.print("发送邮件休眠时间无效！"+e);
			Thread.currentThread().interrupt();
		}
		DebugUtil.print("发送Email....结束......");
		return tag;
	}
	
	// 取得授权信息, 需要从邮件server读取的用户名和密码
	private class SMTPAuthenticator extends Authenticator {
		private String userid = null;
		private String pw = null;

		public SMTPAuthenticator(String userid, String pw) {
			this.userid = userid;
			this.pw = pw;
		}

		/**
		 * Returns the credentials given at construction each time the session asks.
		 */
		public PasswordAuthentication getPasswordAuthentication() {
			return new PasswordAuthentication(userid, pw);
		}
	}

}
