/*
 * Carries a status code (msg_suc, msg_fal or msg_exc), a message, a property map for results such
 * as "EncodeValue", and a trace list. The constructor sets the status without tracing. setMsg
 * overwrites the status and appends "code message" to the trace. getHtmlMsgTrace puts <br/> after
 * every trace entry.
 */
package com.basic.common;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 处理结果信息：编号、说明、附带属性及处理过程的追踪记录
 * */
public class Msg {
	
	/**成功*/
	public static int msg_suc = 0;
	
	/**失败*/
	public static int msg_fal = 1;
	
	/**异常*/
	public static int msg_exc = 2;
	
	private int msgid;
	private String msginfo;
	private HashMap property = new HashMap();
	private List msgTraceList = new ArrayList();
	
	public Msg(int msgid, String msginfo){
		this.msgid = msgid;
		this.msginfo = msginfo;
	}
	
	public int getMsgid(){
		return this.msgid;
	}
	
	public String getMsginfo(){
		return this.msginfo;
	}
	
	/**
	 * 设置信息，并记入追踪记录
	 * */
	public void setMsg(int msgid, String msginfo){
		this.msgid = msgid;
		this.msginfo = msginfo;
		this.msgTraceList.add(msgid + " " + msginfo);
	}
	
	public Object getProperty(String name){
		return this.property.get(name);
	}
	
	public void setProperty(String name, Object value){
		this.property.put(name, value);
	}
	
	public List getMsgTraceList(){
		return this.msgTraceList;
	}
	
	public void appendMsgTraceList(List list){
		// A null list is ignored; otherwise its entries follow the existing ones in order.
		if (list != null){
			this.msgTraceList.addAll(list);
		}//end if 
	}
	
	/**
	 * 追踪记录的HTML形式，每条一行
	 * */
	public String getHtmlMsgTrace(){
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < this.msgTraceList.size(); i++){
			sb.append(this.msgTraceList.get(i)).append("<br/>");
		}//end for
		return sb.toString();
	}
}
