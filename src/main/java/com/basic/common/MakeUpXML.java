/*
 * Parses a feed XML stream once, in the constructor. The status code and message come from the
 * first msg element, and each row becomes a RowBean of ColBean name/value pairs in document order.
 * Callers read the results through the getters and pass column values through unFormatStr to undo
 * the feed's own escaping. A stream that is not well-formed XML makes the constructor throw.
 */
package com.basic.common;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * 解析取数XML：root/msg@code,@message；dataset/row/col@name,@value
 * */
public class MakeUpXML {
	
	private String msgid = null;
	private String msginfo = null;
	private List rows = new ArrayList();
	
	public MakeUpXML(InputStream in) throws Exception {
		//编码由XML声明决定（如GBK）
		Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
		NodeList nl = doc.getElementsByTagName("msg");
		// With no msg element, msgid and msginfo stay null; a missing attribute gives an empty
		// string.
		if (nl.getLength() > 0){
			Element msg = (Element)nl.item(0);
			msgid = msg.getAttribute("code");
			msginfo = msg.getAttribute("message");
		}//end if 
		NodeList rl = doc.getElementsByTagName("row");
		for (int i = 0; i < rl.getLength(); i++){
			RowBean rb = new RowBean();
			// getElementsByTagName searches all descendants, so col elements nested deeper inside
			// a row are also collected.
			NodeList cl = ((Element)rl.item(i)).getElementsByTagName("col");
			for (int j = 0; j < cl.getLength(); j++){
				Element col = (Element)cl.item(j);
				rb.getCols().add(new ColBean(col.getAttribute("name"), col.getAttribute("value")));
			}//end for
			rows.add(rb);
		}//end for
	}
	
	public String getMsgid(){
		return msgid;
	}
	
	public String getMsginfo(){
		return msginfo;
	}
	
	public List getRows(){
		return rows;
	}
	
	/**
	 * 还原取数方对值所做的转义
	 * */
	public static String unFormatStr(String str){
		if (str == null){
			return null;
		}//end if 
		// &amp; is replaced last, so one escape level is removed: "&amp;lt;" becomes "&lt;", not
		// "<".
		return str.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"")
				.replace("&apos;", "'").replace("&amp;", "&");
	}
	
	public static class RowBean {
		private List cols = new ArrayList();
		
		public List getCols(){
			return cols;
		}
	}
	
	public static class ColBean {
		private String cname;
		private String cvalue;
		
		public ColBean(String cname, String cvalue){
			this.cname = cname;
			this.cvalue = cvalue;
		}
		
		public String getCname(){
			return cname;
		}
		
		public String getCvalue(){
			return cvalue;
		}
	}
}
