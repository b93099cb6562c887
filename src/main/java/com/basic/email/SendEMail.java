/*
 * Sends queued MsgSourceBean records by mail with retries, through one shared EMail or SSLEMail
 * created lazily. sendEmail and sendSSLEmail loop the same way and differ only in the sender they
 * use. Each pass sends every record that has not yet succeeded and marks it success or failure
 * with the current date and time. Passes repeat while any send failed, up to MsgConfig.RunTimes
 * passes. Both methods are static synchronized, so they run one at a time on the class.
 */
package com.basic.email;

import com.basic.bean.MsgSourceBean;
import com.basic.common.CommonUtil;
import com.basic.common.MsgConfig;

import java.util.List;

public class SendEMail {

	private static EMail email = null;
	private static SSLEMail sslemail = null;

	public SendEMail() {
	}

	public static void main(String[] args) {

	}

	/**
	 * Reused across all calls, so EMail's message object and properties persist between sends.
	 */
	public static EMail getEmail() {
		if (email == null) {
			email = new EMail();
		}
		return email;
	}
	
	public static SSLEMail getSSLEmail() {
		if (sslemail == null) {
			sslemail = new SSLEMail("sslconfig.properties");
		}
		return sslemail;
	}

	/**
	 * sendEmail(检查是否有发送失败的记录，将未发交易发送到特定的Email.)(组合方法)
	 * 
	 * @param url
	 *            String
	 * @param formEmail
	 *            String
	 * @param SenderEmail
	 *            String
	 * @param SenderPW
	 *            String
	 * @param reflag
	 *            String
	 * @param msglist
	 *            List
	 * @return List
	 */
	public synchronized static List sendEmail(String topic, String url, String formEmail,
			String SenderEmail, String SenderPW, String reflag, List msglist) {
		// A null or empty list is returned unchanged, with nothing sent.
		if (msglist == null || msglist.size() <= 0) {
			return msglist;
		}
		String rs = "";
		boolean tag = false;
		// At least one pass runs even when RunTimes is zero or less, because the loop condition is
		// checked after each pass.
		int times = MsgConfig.RunTimes;
		int runtimes = 0;
		MsgSourceBean msb = null;
		do {
			tag = false;
			runtimes++;
			for (int i = 0; i < msglist.size(); i++) {
				msb = (MsgSourceBean) msglist.get(i);
				// Records with a null state are never sent, and successful ones are skipped on
				// later passes.
				if (msb.getState() == null
						|| msb.getState().equals(MsgSourceBean.MSB_State_Suc)) {
					continue;
				}
				// The record's date and time are appended to the subject, so topic Alert becomes
				// "Alert (msgdate msgtime)".
				rs = getEmail().sendMail(
						topic + " (" + msb.getMsgdate() + " "
								+ msb.getMsgtime() + ")", msb.getContent(),
						url, formEmail, msb.getEmail(), SenderEmail, SenderPW,
						reflag);
                // Only an empty result counts as success; null or any text marks the record
                // failed.
                if(rs!=null&&rs.length()==0){
                	msb.setState(MsgSourceBean.MSB_State_Suc);
        			msb.setSenddate(CommonUtil.getToday());
        			msb.setSendtime(CommonUtil.getTodayTime());
                }else{
                	msb.setState(MsgSourceBean.MSB_State_Fal);
        			msb.setSenddate(CommonUtil.getToday());
        			msb.setSendtime(CommonUtil.getTodayTime());
        			// One failure in a pass causes another pass. With RunTimes 3, a record that
        			// fails twice and then succeeds is sent three times, and the loop then stops.
        			tag = true;
                }
			}

		} while (tag && runtimes < times);
		// The same list is returned, with its records updated in place.
		return msglist;
	}
	
	/**
	 * sendSSLEmail(检查是否有发送失败的记录，将未发交易发送到特定的Email.)(组合方法)
	 * 
	 * @param url
	 *            String
	 * @param formEmail
	 *            String
	 * @param SenderEmail
	 *            String
	 * @param SenderPW
	 *            String
	 * @param reflag
	 *            String
	 * @param msglist
	 *            List
	 * @return List
	 */
	public synchronized static List sendSSLEmail(String topic, String url, String formEmail,
			String SenderEmail, String SenderPW, String reflag, List msglist) {
		if (msglist == null || msglist.size() <= 0) {
			return msglist;
		}
		String rs = "";
		boolean tag = false;
		int times = MsgConfig.RunTimes;
		int runtimes = 0;
		MsgSourceBean msb = null;
		do {
			tag = false;
			runtimes++;
			for (int i = 0; i < msglist.size(); i++) {
				msb = (MsgSourceBean) msglist.get(i);
				if (msb.getState() == null
						|| msb.getState().equals(MsgSourceBean.MSB_State_Suc)) {
					continue;
				}
				// Same retry flow as sendEmail, through the shared SSLEMail.
				rs = getSSLEmail().sendMail(
						topic + " (" + msb.getMsgdate() + " "
								+ msb.getMsgtime() + ")", msb.getContent(),
						url, formEmail, msb.getEmail(), SenderEmail, SenderPW,
						reflag);
				if(rs!=null&&rs.length()==0){
                	msb.setState(MsgSourceBean.MSB_State_Suc);
        			msb.setSenddate(CommonUtil.getToday());
        			msb.setSendtime(CommonUtil.getTodayTime());
                }else{
                	msb.setState(MsgSourceBean.MSB_State_Fal);
        			msb.setSenddate(CommonUtil.getToday());
        			msb.setSendtime(CommonUtil.getTodayTime());
        			tag = true;
                }
			}

		} while (tag && runtimes < times);
		return msglist;
	}
}
