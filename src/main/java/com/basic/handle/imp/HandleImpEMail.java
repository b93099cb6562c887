/*
 * Runs one email dispatch cycle: handleRequest pulls pending messages over HTTP GET as XML, turns
 * each row into a MsgSourceBean, hands the list to SendEMail, then POSTs each bean's id, state and
 * send time to a write-back URL. Each stage reports through a Msg whose id, info and trace are
 * copied into the returned result. A failed fetch or any exception triggers the alarm path, and
 * every call ends with the periodic check mail. Two static counters shared by all instances pace
 * the alarm and check mails across calls, and WriteLog can append a daily text file of what was
 * sent.
 */
package com.basic.handle.imp;

import com.basic.bean.MsgSourceBean;
import com.basic.common.CommonUtil;
import com.basic.common.DebugUtil;
import com.basic.common.LogUtil;
import com.basic.common.MakeUpXML;
import com.basic.common.Msg;
import com.basic.common.MsgConfig;
import com.basic.email.SendEMail;
import com.basic.file.FileUtil;
import com.basic.handle.AssignCenter;
import com.basic.handle.HandleInterface;
import com.basic.handle.RequestInterface;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.NameValuePair;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.log4j.Logger;

/**
 * 
 * 发送 EMail信息
 * 
 */
public class HandleImpEMail implements HandleInterface {

	/**
	 * Log lines from this handler go out under AssignCenter's logger name, not this class's.
	 */
	Logger log = LogUtil.getLogger(AssignCenter.class);
	
	/**
	 * Static, so it keeps counting across requests and instances; SendIntervalCheckMail sends only
	 * when it is a multiple of Watch_Mail_CycleTimes.
	 */
	public static int IntervalSendCount = 0;//定时发送计数
	/**
	 * Counts failed cycles cumulatively; nothing here resets it after a success, so alarms fire on
	 * every Alarm_Mail_CountTimes-th failure overall.
	 */
	public static int AlarmStateCount = 0;//异常计数
	
	/**
	 * 用来测试，模拟命令请求
	 * @param args
	 */
	public static void main(String[] args) {
		// Runs only the fetch step against the configured FetchURL with fixed sample arguments.
		new HandleImpEMail().FetchMsg("admin", MsgConfig.FetchURL, "abc");

	} 
	
	
	/**
	 * 处理
	 */
	public Msg handleRequest(RequestInterface reqinf) {
		// Every setting for the cycle arrives as a request parameter, including the sender mailbox
		// credentials.
		String UserId = (String)reqinf.getParam("userid");
		String FetchUrl = (String)reqinf.getParam("fetchurl");
		String WriteBackURL = (String)reqinf.getParam("writebackurl");
		String Valid = (String)reqinf.getParam("valid");
		String FromEMailName = (String)reqinf.getParam("fromemailname");												  
		String SenderEMailName = (String)reqinf.getParam("senderemailname");
		String SenderEMailPW = (String)reqinf.getParam("senderemailpw");
		boolean tag = false;
		Msg msg = new Msg(Msg.msg_suc,"");
		try {
			Msg msg2 = FetchMsg(UserId,FetchUrl,Valid);
			List msglist = null;
			if( msg2 != null && msg2.getMsgid() == Msg.msg_suc ) {
				msglist = (List)msg2.getProperty("msglist");//list(bean)
				log.info("获取数据成功！MsgId:"+msg2.getMsgid()+" MsgInfo:"+msg2.getMsginfo());
			} else {
				log.info("获取数据失败！MsgId:"+msg2.getMsgid()+" MsgInfo:"+msg2.getMsginfo());
			}
			// The result takes the fetch outcome first; a later write-back outcome overwrites it,
			// while the traces of both are kept by appending.
			msg.setMsg(msg2.getMsgid(), msg2.getMsginfo());
			msg.appendMsgTraceList(msg2.getMsgTraceList());
			
			if( msg.getMsgid() == Msg.msg_suc ) {
				List rslist = null;
				if( msglist != null && msglist.size() > 0 ) {
					log.info("正在发送Email................................");
					// SendEMail returns its own list, and that list, not msglist, is what gets
					// written back.
					rslist = SendEMail.sendEmail(MsgConfig.Sender_Email_Topic,"",FromEMailName,SenderEMailName,SenderEMailPW,MsgConfig.Sender_EMail_Def_ReFlag,msglist);
					log.info("正在回写数据................................");
					msg2 = WriteBackMsg(UserId,WriteBackURL,Valid,rslist);
					msg.setMsg(msg2.getMsgid(), msg2.getMsginfo());
					msg.appendMsgTraceList(msg2.getMsgTraceList());
				} else {
					// This message is immediately replaced by the write-back outcome below, so an
					// empty fetch still reports the write-back result.
					msg.setMsg(Msg.msg_suc, "无发送数据！");
					log.info("无发送数据................................");
					
					log.info("正在回写数据................................");
					msg2 = WriteBackMsg(UserId,WriteBackURL,Valid,msglist);
					msg.setMsg(msg2.getMsgid(), msg2.getMsginfo());
					msg.appendMsgTraceList(msg2.getMsgTraceList());
				}
			} else {
				// Only a failed fetch raises the alarm; a failed write-back changes the returned
				// id but leaves tag false.
				tag = true;
			}
			//记录日志
			
			log.info(WriteLog(UserId, SenderEMailName,msglist));
			
		}catch(Exception e) {
			// Any exception in fetch, send, write-back or logging is reported as msg_exc with the
			// exception text and raises the alarm.
			tag = true;
			msg.setMsg(Msg.msg_exc, e.getMessage());
			DebugUtil.print(e);
		}
		if( tag ) {
			//ERROR提示
			SendAlarmMail(msg);
		}
		//定时邮件
		SendIntervalCheckMail();
		return msg;
	}
	
	/**
	 * Non-200 status gives msg_fal and an exception gives msg_exc; otherwise the id and info come
	 * from the XML reply. The bean list is attached under "msglist" in every case, empty when
	 * nothing was parsed.
	 */
	private Msg FetchMsg(String UserId,String FetchURL,String Valid) {
		Msg msg = new Msg(Msg.msg_suc,"");
		List rslist = new ArrayList();
		HttpClient httpclient = null;
		GetMethod getMethod = null;
		try {
			httpclient = new HttpClient();
			// The proxy is used only when Proxy_Flag is "Y" in any letter case.
			if( MsgConfig.Proxy_Flag != null && MsgConfig.Proxy_Flag.equalsIgnoreCase("Y")) {
				httpclient.getHostConfiguration().setProxy(MsgConfig.Proxy_Host,MsgConfig.Proxy_Port);
			}
			// Connection timeout is 30000 ms, i.e. 30 seconds.
			httpclient.getHttpConnectionManager().getParams().setConnectionTimeout(30000);//链接超时
			getMethod = new GetMethod(FetchURL);
			
			// The Valid token is sent as a header whose name is Sender_EMail_Valid_Flag.
			getMethod.addRequestHeader(MsgConfig.Sender_EMail_Valid_Flag,Valid);
			int state = httpclient.executeMethod(getMethod);
			System.out.println("state="+state);
			if( state == 200 ) {
				MakeUpXML muxml = new MakeUpXML(getMethod.getResponseBodyAsStream());
				// Rows are read only when the reply's msgid equals msg_suc compared as a string.
				if( String.valueOf(Msg.msg_suc).equalsIgnoreCase(muxml.getMsgid())) {
					List rows = muxml.getRows();
					if( rows != null && rows.size() > 0 ) {
						MsgSourceBean msb = null;
						MakeUpXML.RowBean rb = null;
						MakeUpXML.ColBean cb = null;
						for( int i=0;i<rows.size();i++ ) {
							msb = new MsgSourceBean();
							rb = (MakeUpXML.RowBean)rows.get(i);
							// Each column becomes one bean property, named by the column and
							// valued by the unformatted text.
							for( int j=0;j<rb.getCols().size();j++ ) {
								cb = (MakeUpXML.ColBean)rb.getCols().get(j);
								//新增过程中一行有多列，每列唯一一条记录封装成bean + bean(list)
								msb.setProperty(cb.getCname(),MakeUpXML.unFormatStr(cb.getCvalue()));
							}
							// Every fetched bean starts in the ready state before sending.
							msb.setState(MsgSourceBean.MSB_State_Ready);
							rslist.add(msb);
						}
					}
				} else {
					DebugUtil.println("fetch xml is faile:"+muxml.getMsgid()+"\t"+muxml.getMsginfo());
				}
				// A non-numeric msgid makes parseInt throw, which lands in the catch and yields
				// msg_exc.
				msg.setMsg(Integer.parseInt(muxml.getMsgid()), muxml.getMsginfo());
				//clean
				getMethod.releaseConnection();
				// Nulling after release stops the finally block from releasing the connection a
				// second time.
				getMethod = null;
			} else {
				DebugUtil.println("con't open connection!");
				log.warn("取数：con't open connection!");
				msg.setMsg(Msg.msg_fal,"取数:无法连接指定URL！");
			}
		} catch(Exception e) {
			DebugUtil.print(e);
			log.error(e.toString());
			msg.setMsg(Msg.msg_exc, "异常："+e.getMessage());
		} finally {
			if( getMethod != null ) {
				getMethod.releaseConnection();
			}
			if( httpclient != null ) {
				httpclient = null;
			}
		}
		msg.setProperty("msglist", rslist);
		return msg;
	}
	
	/**
	 * Same GET as FetchMsg but with no proxy, the raw body dumped to the debug trace, column
	 * values stored as received, and only the list returned, with no status.
	 */
	private List FetchMsg_old(String UserId,String FetchURL,String Valid) {
		List rslist = new ArrayList();
		HttpClient httpclient = null;
		GetMethod getMethod = null;
		try {
			httpclient = new HttpClient();
			httpclient.getHttpConnectionManager().getParams().setConnectionTimeout(30000);//链接超时
			getMethod = new GetMethod(FetchURL);
			
			getMethod.addRequestHeader(MsgConfig.Sender_EMail_Valid_Flag,Valid);
			int state = httpclient.executeMethod(getMethod);
			System.out.println("state="+state);
			if( state == 200 ) {
				DebugUtil.printDoTrace("","xml",getMethod.getResponseBodyAsString());
				MakeUpXML muxml = new MakeUpXML(getMethod.getResponseBodyAsStream());
				if( String.valueOf(Msg.msg_suc).equalsIgnoreCase(muxml.getMsgid())) {
					List rows = muxml.getRows();
					if( rows != null && rows.size() > 0 ) {
						MsgSourceBean msb = null;
						MakeUpXML.RowBean rb = null;
						MakeUpXML.ColBean cb = null;
						for( int i=0;i<rows.size();i++ ) {
							msb = new MsgSourceBean();
							rb = (MakeUpXML.RowBean)rows.get(i);
							for( int j=0;j<rb.getCols().size();j++ ) {
								cb = (MakeUpXML.ColBean)rb.getCols().get(j);
								//新增过程中一行有多列，每列唯一一条记录封装成bean + bean(list)
								msb.setProperty(cb.getCname(),cb.getCvalue());
							}
							msb.setState(MsgSourceBean.MSB_State_Ready);
							rslist.add(msb);
						}
					}
				} else {
					DebugUtil.println("fetch xml is faile:"+muxml.getMsgid()+"\t"+muxml.getMsginfo());
				}
				//clean
				getMethod.releaseConnection();
				getMethod = null;
			} else {
				DebugUtil.println("con't open connection!");
				log.warn("取数：con't open connection!");
			}
		} catch(Exception e) {
			DebugUtil.print(e);
			log.error(e.getMessage());
		} finally {
			if( getMethod != null ) {
				getMethod.releaseConnection();
			}
			if( httpclient != null ) {
				httpclient = null;
			}
		}
		return rslist;
	}
	
	/**
	 * Builds one POST parameter per bean, all under the same name Write_Back_Msg, plus the Valid
	 * header. Only HTTP status 200 counts as success; the reply body is not read.
	 */
	private Msg WriteBackMsg(String UserId,String WriteBackURL,String Valid,List list) {
		Msg msg = new Msg(Msg.msg_suc,"");
		HttpClient httpclient = null;
		PostMethod postMethod = null;
		try {
			httpclient = new HttpClient(); 
			if( MsgConfig.Proxy_Flag != null && MsgConfig.Proxy_Flag.equalsIgnoreCase("Y")) {
				httpclient.getHostConfiguration().setProxy(MsgConfig.Proxy_Host,MsgConfig.Proxy_Port);
			}
			httpclient.getHttpConnectionManager().getParams().setConnectionTimeout(30000);
			
			postMethod = new PostMethod(WriteBackURL);
			
			NameValuePair[] postData = new NameValuePair[list.size()];
			MsgSourceBean msb = null;
			for( int i=0;i<list.size();i++ ) {
				msb = (MsgSourceBean)list.get(i);
				//bean post msg id split state....
				postData[i] = new NameValuePair(MsgConfig.Write_Back_Msg,msb.getMsgid()+MsgConfig.UnderLineSplit+msb.getState()+MsgConfig.UnderLineSplit+msb.getSenddate()+MsgConfig.UnderLineSplit+msb.getSendtime());
			}
			
			postMethod.addParameters(postData);
			postMethod.addRequestHeader(MsgConfig.Sender_EMail_Valid_Flag,Valid);
			int state = httpclient.executeMethod(postMethod);
			System.out.println("state="+state);
			
			if( state == 200 ) {
				postMethod.releaseConnection();
				postMethod = null;
				msg.setMsg(Msg.msg_suc,"回写成功！");
				DebugUtil.println("回写成功");
			} else {
				DebugUtil.println("con't open connection!");
				log.warn("回写:con't open connection!");
				msg.setMsg(Msg.msg_fal,"回写:无法打开连接！");
			}
		} catch(Exception e) {
			// The exception text is not kept in the message, only printed through DebugUtil.
			msg.setMsg(Msg.msg_exc,"回写出现异常！");
			DebugUtil.print(e);
		} finally {
			if( postMethod != null ) {
				postMethod.releaseConnection();
			}
			if( httpclient != null ) {
				httpclient = null;
			}
		}
		return msg;
	}
	
	/**
	 * Returns text for the caller to log: either what FileUtil.AppendToLogFile returns, or a fixed
	 * switch-off note when EMail_Add_Logs is not "Y".
	 */
	private String WriteLog(String userid,String sendmail,List list) {
		//记录日志
		String rs = "";
		if( MsgConfig.EMail_Add_Logs != null && MsgConfig.EMail_Add_Logs.equalsIgnoreCase("Y") ) {
			//LOG操作主要是与写日志文件，用不同的文件于信息的保存，
			StringBuffer sb = new StringBuffer();
			sb.append(CommonUtil.getToday()+" "+CommonUtil.getTodayTime()).append(" >> ").append("用户：").append(userid).append("	发送email:").append(sendmail).append("\r\n");
			sb.append("内容：").append("\r\n");
			// A null or empty list still writes the header and the "内容" line, just with no entry
			// lines.
			if( list != null && list.size() > 0 ) {
				MsgSourceBean msb = null;
				for( int i=0;i<list.size();i++ ) {
					msb = (MsgSourceBean)list.get(i);
					//UserName_MsgId_State_MSContent
					sb.append("UserName:").append(msb.getUsername()).append("   ").append("MsgId:").append(msb.getMsgid()).append("   ").append("State:").append(msb.getState()).append("   ").append("Email:").append(msb.getEmail()).append("   ").append("MsgDate:").append(msb.getMsgdate()).append("   ").append("MsgTime:").append(msb.getMsgtime()).append("   ").append("SendDate:").append(msb.getSenddate()).append("   ").append("SendTime:").append(msb.getSendtime()).append("   ").append("Content:").append(msb.getContent()).append("\r\n");
				}
			}
			sb.append("\r\n");
			// One file per day: EMail_Log_Name, an underscore, today's date, then ".txt", under
			// EMail_Logs_File_Path.
			String eln = MsgConfig.EMail_Log_Name + "_" + CommonUtil.getToday()+".txt";
			rs = FileUtil.AppendToLogFile(MsgConfig.EMail_Logs_File_Path,eln,sb.toString());
			
		} else {
			DebugUtil.print("数据日志开关关闭！");
			rs = "数据日志开关关闭！";
		}
		return rs;
	}
	
	private void SendIntervalCheckMail() {
		String today = CommonUtil.getToday();
		// The window check compares date strings, so both the start and end dates are inclusive.
		if( "Y".equalsIgnoreCase(MsgConfig.Watch_Mail_Flag)
				&& MsgConfig.Watch_Mail_AvaSDate.compareToIgnoreCase(today) <= 0
				&& MsgConfig.Watch_Mail_AvaEDate.compareToIgnoreCase(today) >= 0 ) {
			// The counter starts at 0, so the first eligible call sends; with a cycle of 3, calls
			// 0, 3, 6 and so on send.
			if( IntervalSendCount % MsgConfig.Watch_Mail_CycleTimes == 0 ) {
				List list = new ArrayList();
				MsgSourceBean msb = new MsgSourceBean();
				msb.setMsgid("示例FNI_SICM_"+IntervalSendCount);
				msb.setEmail(MsgConfig.Watch_Mail_Receiver);
				msb.setMsgdate(today);
				msb.setMsgtime(CommonUtil.getTodayTime());
				msb.setContent("测试邮件发送功能，定时发送Email;<br/>发送周期为:"+MsgConfig.Watch_Mail_CycleTimes+"个时钟周期;<br/>发送有效日期为:"+MsgConfig.Watch_Mail_AvaSDate+" - "+MsgConfig.Watch_Mail_AvaEDate);
				msb.setState(MsgSourceBean.MSB_State_Ready);
				list.add(msb);
				List rslist = SendEMail.sendEmail("示例_FNI_SendIntervalCheckMail","",MsgConfig.Sender_EMail_Name,MsgConfig.Sender_EMail_Name,MsgConfig.Sender_EMail_PW,MsgConfig.Sender_EMail_Def_ReFlag,list);
				log.info(WriteLog(MsgConfig.BackGround_User,MsgConfig.Sender_EMail_Name,rslist));
			}
			// Above 999999998 the counter drops to 0 before the increment, giving 1, so it never
			// overflows int.
			IntervalSendCount = IntervalSendCount > 999999998 ? 0 : IntervalSendCount;
			IntervalSendCount ++;
		}
	}
	
	private void SendAlarmMail(Msg msg) {
		// Any id other than msg_suc counts as a failure here, whether msg_fal or msg_exc.
		if( msg != null && msg.getMsgid() != Msg.msg_suc ) {
			AlarmStateCount ++;
			// Incremented before the test, so with Alarm_Mail_CountTimes 5 the alarm goes out on
			// the 5th, 10th, ... failure.
			AlarmStateCount = AlarmStateCount > 999999998 ? 0 : AlarmStateCount;
			if( "Y".equalsIgnoreCase(MsgConfig.Alarm_Mail_Flag) 
					&& AlarmStateCount % MsgConfig.Alarm_Mail_CountTimes == 0 ) {
				//发送异常提示Email
				List list = new ArrayList();
				MsgSourceBean msb = new MsgSourceBean();
				msb.setMsgid("示例FNI_SAM_"+AlarmStateCount);
				msb.setEmail(MsgConfig.Alarm_Mail_Receiver);
				msb.setMsgdate(CommonUtil.getToday());
				msb.setMsgtime(CommonUtil.getTodayTime());
				// The body carries the failing Msg id and its trace as HTML.
				msb.setContent("FNI连续累计："+MsgConfig.Alarm_Mail_CountTimes+"次出现异常,异常来源（与发送数据源连接、取数、执行发送过程）;<br/>最近一次时间为:"+msb.getMsgdate()+" "+msb.getMsgtime()+"<br/>提示信息："+msg.getMsgid()+" "+msg.getHtmlMsgTrace());
				msb.setState(MsgSourceBean.MSB_State_Ready);
				list.add(msb);
				List rslist = SendEMail.sendEmail("示例_FNI_AlarmMail","",MsgConfig.Sender_EMail_Name,MsgConfig.Sender_EMail_Name,MsgConfig.Sender_EMail_PW,MsgConfig.Sender_EMail_Def_ReFlag,list);
				log.info(WriteLog(MsgConfig.BackGround_User,MsgConfig.Sender_EMail_Name,rslist));
			}
		}
	}

}
