/*
 * Builds and sends HTML mail over SMTP, reusing one MimeMessage and one MimeMultipart across
 * sends. sendMail is the main path. It calls init to clear the previous receipt header, subject
 * and body parts, then fills each header and the body through the setters and stores the
 * credentials. sendout then attaches the multipart, opens an SMTP transport and sends. Each step
 * appends its failure text to a result string, so an empty result means every step succeeded. The
 * properties object is the JVM system properties, so host and auth keys written here are shared
 * process-wide.
 */
package com.basic.email;

import com.basic.common.DebugUtil;
import com.basic.common.MsgConfig;

import java.util.Date;
import java.util.Properties;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.mail.BodyPart;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

/**
 * <p>
 * Title:EMail
 * </p>
 * <p>
 * Description:精简功能
 * </p>
 * 
 */

public class EMail {
	/**
	 * Created once in createMimeMessage and reused for every send; init clears the parts that must
	 * not carry over.
	 */
	private MimeMessage mimeMsg;
	private Session session;
	/**
	 * Once set, this refers to the object returned by System.getProperties(), not a copy, so puts
	 * change JVM-wide properties.
	 */
	private Properties props;
	private boolean needAuth = false;
	/**
	 * Read by transport.connect in sendout; set on each sendMail call through setNamePass.
	 */
	private String username = "";
	private String password = "";
	private Multipart mp;
	
	private String SmtpHost = MsgConfig.Web_Mail_Smtp_Host;
	
	private String PopHost = MsgConfig.Web_Mail_Pop_Host;
	
	private String NeedValidate = MsgConfig.Web_Mail_NeedValidate;
	
	/**
	 * Pause in milliseconds after each sendMail, spacing consecutive sends.
	 */
	private int SleepTime = MsgConfig.Web_Mail_Once_SleepTime;
	
	public EMail() {
		setSmtpHost(SmtpHost);
		createMimeMessage();
	}

	/**
	 * Sets the host before createMimeMessage, so the session is built from properties that already
	 * contain it.
	 */
	public EMail(String smtp) {
		setSmtpHost(smtp);
		createMimeMessage();
	}

	/**
	 * Returns "" when every step succeeded; otherwise the failure texts in order, ending with
	 * whatever sendout returned. A failing setter does not stop the send, so a message can still
	 * go out, for example without a subject, while the result reports the error.
	 */
	public String sendMail(String subject, String mailbody, String url, String mailfrom,
			String mailto, String senderid, String senderpw, String reFlag) {
		String rs = "";
		init();
		// Only "Y", in any case, turns authentication on; otherwise whatever mail.smtp.auth value
		// props already hold is left as is.
		if (NeedValidate!=null && NeedValidate.equalsIgnoreCase("Y")) {
			setNeedAuth(true);
		}
		if (!setReFlag(reFlag, mailfrom)) {
			rs = rs + "设置回执失败！";
		}
		if (!setSubject(subject)) {
			rs = rs + "设置邮件主题失败！";
		}
		// The url goes first, joined to the body by an HTML line break.
		if (!setBody(url+"<br>"+mailbody)) {
			rs = rs + "设置邮件内容失败！";
		}
		if (!setTo(mailto)) {
			rs = rs + mailto+"设置邮件接收者失败！";
		}
		if (!setFrom(mailfrom)) {
			rs = rs + "设置邮件发送者失败！";
		}
		// Must precede sendout, which reads username and password when it connects.
		setNamePass(senderid, senderpw);
		// If sendout returns null (an exception with no message), concatenation appends the text
		// "null", so the result is still non-empty and reads as a failure.
		rs = rs+this.sendout();
		try{
			// Sleeps after failures too; an interrupt is logged and the thread's interrupt flag is
			// restored.
			Thread.sleep(SleepTime);
		}catch(InterruptedException e){
			DebugUtil.print("发送邮件休眠时间失败！"+e);
			Thread.currentThread().interrupt();
		}
		return rs;
	}

	/**
	 * 发送邮件后重置 邮件信息
	 */
	public void init(){
		try{
			if(mimeMsg!=null){
				mimeMsg.removeHeader("Disposition-Notification-To");
				mimeMsg.setSubject("");
			}
			if (mp!=null){
				int len = mp.getCount();
				// Removing from the last index down keeps the remaining indices valid, whereas
				// removing forward by index would skip every other part.
				for (int i=len-1;i>=0;i--){
					mp.removeBodyPart(i);
				}
			}
		}catch(Exception e){
			DebugUtil.print(e);
		}
	}
	
	/**
	 * 回收资源
	 *
	 */
	public void destroy(){
		mimeMsg = null;
		props = null;
		mp = null;
		session = null;
	}
	
	public boolean setReFlag(String flag, String from) {
		boolean tag = true;
		// Only the value "1" adds the read-receipt header, addressed to the sender; null or any
		// other value leaves it off and still counts as success.
		if (flag != null) {
			if (flag.equalsIgnoreCase("1")) {
				// 添加邮件回执
				try {
					mimeMsg.addHeader("Disposition-Notification-To", from);
				} catch (MessagingException e) {
					tag = false;
					DebugUtil.println("设置回执失败！");
				}
			}
		}
		return tag;
	}

	public void setSmtpHost(String hostName) {
		if (props == null) {
			props = System.getProperties();
		}
		props.put("mail.smtp.host", hostName);
	}

	/**
	 * 一个简单的邮件的实例则包含发信人、收信人、主题和文本内容。HTML邮件,邮件服务器发送,邮件客户端接收
	 */
	public boolean createMimeMessage() {
		try {
			// getDefaultInstance returns a JVM-shared session; sendout builds its own session from
			// props, so this one only backs the MimeMessage.
			session = Session.getDefaultInstance(props, null);
		} catch (Exception e) {
			DebugUtil.println("获取邮件会话对象时发生错误！");
			return false;
		}
		try {
			mimeMsg = new MimeMessage(session);
			mp = new MimeMultipart();
			return true;
		} catch (Exception e) {
			DebugUtil.println("创建MIME邮件对象失败！");
			return false;
		}
	}

	public void setNeedAuth(boolean need) {
		if (props == null) {
			props = System.getProperties();
		}
		if (need) {
			props.put("mail.smtp.auth", "true");
		} else {
			props.put("mail.smtp.auth", "false");
		}
	}

	public void setNamePass(String name, String pass) {
		username = name;
		password = pass;
	}

	public boolean setSubject(String mailSubject) {
		try {
			mimeMsg.setSubject(mailSubject);
			return true;
		} catch (Exception e) {
			DebugUtil.println("设置邮件主题发生错误！");
			return false;
		}
	}

	public boolean setBody(String mailBody) {
		try {
			// Each call adds another part to mp, so two calls before a send give two HTML parts;
			// init removes them afterwards.
			BodyPart bp = new MimeBodyPart();
			// The meta tag and the content type both declare GB2312, so clients decode the text
			// the same way.
			bp.setContent(
					"<meta http-equiv=Content-Type content=text/html; charset=gb2312>"
							+ mailBody, "text/html;charset=GB2312");
			mp.addBodyPart(bp);
			return true;
		} catch (Exception e) {
			DebugUtil.println("设置邮件正文时发生错误！");
			return false;
		}
	}

	/**
	 * 添加邮件附件
	 */
	public boolean addFileAffix(String filename) {
		DebugUtil.println("增加邮件附件：" + filename);
		try {
			BodyPart bp = new MimeBodyPart();
			// The attachment takes the file's own name without its directory, as
			// FileDataSource.getName returns it.
			FileDataSource fileds = new FileDataSource(filename);
			bp.setDataHandler(new DataHandler(fileds));
			bp.setFileName(fileds.getName());
			mp.addBodyPart(bp);
			return true;
		} catch (Exception e) {
			DebugUtil.println("增加邮件附件：" + filename + "发生错误！" + e);
			return false;
		}
	}

	public boolean setFrom(String from) {
		try {
			mimeMsg.setFrom(new InternetAddress(from));
			// 设置发信人
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	public boolean setTo(String to) {
		if (to == null)
			return false;
		try {
			// parse accepts a comma-separated list, and setRecipients replaces earlier TO
			// addresses, so the reused message does not pile up recipients.
			mimeMsg
					.setRecipients(Message.RecipientType.TO, InternetAddress
							.parse(to));
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	public boolean setCopyTo(String copyto) {
		if (copyto == null)
			return false;
		try {
			mimeMsg.setRecipients(Message.RecipientType.CC, InternetAddress
					.parse(copyto));
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	public String sendout() {
		String tag = "";
		try {
			// The multipart is attached only now, so every part added by setBody and addFileAffix
			// before this call is included.
			mimeMsg.setContent(mp);
			mimeMsg.saveChanges();
			mimeMsg.setSentDate(new Date());
			DebugUtil.println("正在发送邮件....");
			// A fresh session from props, so the current host and auth settings apply to this
			// send.
			Session mailSession = Session.getInstance(props, null);
			if(mailSession != null){
				Transport transport = mailSession.getTransport("smtp");
				if(transport != null){
					try {
						transport.connect((String) props.get("mail.smtp.host"),
								username,password);
						// Only the TO recipients are handed to the transport as the envelope.
						transport.sendMessage(mimeMsg, mimeMsg
								.getRecipients(Message.RecipientType.TO));
						DebugUtil.println("发送邮件成功！");
					} finally {
						// Closed on failure too, so a rejected send leaves no connection open.
						transport.close();
					}
					tag = "";
				}else{
					tag = "发送邮件失败0！";
					DebugUtil.println("发送邮件失败0！");
				}
			}else{
				tag = "mailSession is null！";
				DebugUtil.println("mailSession is null！");
			}
		} catch (Exception e) {
			DebugUtil.print(e);
			// The exception's message becomes the result, which makes it non-empty unless that
			// message is empty.
			tag = e.getMessage();
		}
		return tag;
	}
}
