/*
 * Hashes UTF-8 text with the MessageDigest named by init's "Algorithm" and returns lowercase hex.
 * getDecode always reports msg_fal.
 */
package com.basic.encrypt.imp;

import com.basic.common.Msg;
import com.basic.encrypt.EncryptInf;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Map;

/**
 * 摘要算法（如MD5），摘要以十六进制文字给出
 * */
public class EncryptMDImp implements EncryptInf {
	
	private String algorithm = null;
	
	public void init(Map par){
		algorithm = (String)par.get("Algorithm");
	}
	
	public Msg getEncode(String enc){
		Msg msg = new Msg(Msg.msg_suc, "");
		try{
			byte[] rs = MessageDigest.getInstance(algorithm).digest(enc.getBytes("UTF-8"));
			// The width is twice the digest length so leading zero bytes are kept: a 16-byte
			// digest is formatted with %032x.
			msg.setProperty("EncodeValue", String.format("%0" + (rs.length * 2) + "x", new BigInteger(1, rs)));
		}catch(Exception e){
			msg.setMsg(Msg.msg_exc, e.toString());
		}//end try catch
		return msg;
	}
	
	/**
	 * 摘要不可还原
	 * */
	public Msg getDecode(String dec){
		return new Msg(Msg.msg_fal, algorithm + " 摘要不可解码");
	}
}
