/*
 * Holds one outgoing mail record taken from a feed row, plus its delivery outcome. setProperty
 * fills the six feed columns by name. state, senddate and sendtime are set only through their
 * setters; the tests set state to one of the three MSB_State codes and read back the send date and
 * time.
 */
package com.basic.bean;

/**
 * 待发送的一条邮件信息，对应取数XML的一行
 * */
public class MsgSourceBean {
	
	/**待发送*/
	public static String MSB_State_Ready = "0";
	
	/**发送成功*/
	public static String MSB_State_Suc = "1";
	
	/**发送失败*/
	public static String MSB_State_Fal = "2";
	
	private String msgid;
	private String username;
	private String email;
	private String content;
	private String msgdate;
	private String msgtime;
	/**
	 * setProperty never fills this field; the tests set it through setState with MSB_State_Ready,
	 * MSB_State_Suc or MSB_State_Fal.
	 */
	private String state;
	private String senddate;
	private String sendtime;
	
	/**
	 * 按取数XML的列名设置属性，其他列忽略
	 * */
	public void setProperty(String name, String value){
		// Names match case-insensitively, so "MsgID" also sets msgid. An unmatched name such as
		// "state" is ignored, and username is filled only here.
		if ("msgid".equalsIgnoreCase(name)){
			msgid = value;
		}else if ("username".equalsIgnoreCase(name)){
			username = value;
		}else if ("email".equalsIgnoreCase(name)){
			email = value;
		}else if ("content".equalsIgnoreCase(name)){
			content = value;
		}else if ("msgdate".equalsIgnoreCase(name)){
			msgdate = value;
		}else if ("msgtime".equalsIgnoreCase(name)){
			msgtime = value;
		}//end else if
	}
	
	public String getMsgid() {
		return msgid;
	}
	public void setMsgid(String msgid) {
		this.msgid = msgid;
	}
	public String getUsername() {
		return username;
	}
	public String getEmail() {
		return email;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getMsgdate() {
		return msgdate;
	}
	public void setMsgdate(String msgdate) {
		this.msgdate = msgdate;
	}
	public String getMsgtime() {
		return msgtime;
	}
	public void setMsgtime(String msgtime) {
		this.msgtime = msgtime;
	}
	public String getState() {
		return state;
	}
	public void setState(String state) {
		this.state = state;
	}
	public String getSenddate() {
		return senddate;
	}
	public void setSenddate(String senddate) {
		this.senddate = senddate;
	}
	public String getSendtime() {
		return sendtime;
	}
	public void setSendtime(String sendtime) {
		this.sendtime = sendtime;
	}
}
