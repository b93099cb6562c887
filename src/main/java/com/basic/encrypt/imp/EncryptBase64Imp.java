/*
 * Encodes text as standard Base64 of its UTF-8 bytes and decodes it back; init needs no
 * parameters. Any exception, such as input with illegal Base64 characters, sets the status to
 * msg_exc with the exception text and leaves the value property unset.
 */
package com.basic.encrypt.imp;

import com.basic.common.Msg;
import com.basic.encrypt.EncryptInf;

import java.util.Base64;
import java.util.Map;

/**
 * Base64编码，文字按UTF-8处理
 * */
public class EncryptBase64Imp implements EncryptInf {
	
	public void init(Map par){
	}
	
	public Msg getEncode(String enc){
		Msg msg = new Msg(Msg.msg_suc, "");
		try{
			msg.setProperty("EncodeValue", Base64.getEncoder().encodeToString(enc.getBytes("UTF-8")));
		}catch(Exception e){
			msg.setMsg(Msg.msg_exc, e.toString());
		}//end try catch
		return msg;
	}
	
	public Msg getDecode(String dec){
		Msg msg = new Msg(Msg.msg_suc, "");
		try{
			msg.setProperty("DecodeValue", new String(Base64.getDecoder().decode(dec), "UTF-8"));
		}catch(Exception e){
			msg.setMsg(Msg.msg_exc, e.toString());
		}//end try catch
		return msg;
	}
}
