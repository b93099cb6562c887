/*
 * Encrypts UTF-8 text with the cipher named by init's "Algorithm" and a key built from the "Key"
 * string, returning the bytes as Base64; decoding reverses both steps. init must run before either
 * call, because getCipher reads both fields. A failure sets msg_exc with the exception text and no
 * value.
 */
package com.basic.encrypt.imp;

import com.basic.common.Msg;
import com.basic.encrypt.EncryptInf;

import java.util.Base64;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES加密，密文以Base64文字给出，明文按UTF-8处理
 * */
public class EncryptDESImp implements EncryptInf {
	
	private String algorithm = null;
	private String key = null;
	
	public void init(Map par){
		algorithm = (String)par.get("Algorithm");
		key = (String)par.get("Key");
	}
	
	public Msg getEncode(String enc){
		Msg msg = new Msg(Msg.msg_suc, "");
		try{
			byte[] rs = getCipher(Cipher.ENCRYPT_MODE).doFinal(enc.getBytes("UTF-8"));
			msg.setProperty("EncodeValue", Base64.getEncoder().encodeToString(rs));
		}catch(Exception e){
			msg.setMsg(Msg.msg_exc, e.toString());
		}//end try catch
		return msg;
	}
	
	public Msg getDecode(String dec){
		Msg msg = new Msg(Msg.msg_suc, "");
		try{
			byte[] rs = getCipher(Cipher.DECRYPT_MODE).doFinal(Base64.getDecoder().decode(dec));
			msg.setProperty("DecodeValue", new String(rs, "UTF-8"));
		}catch(Exception e){
			msg.setMsg(Msg.msg_exc, e.toString());
		}//end try catch
		return msg;
	}
	
	private Cipher getCipher(int mode) throws Exception {
		// DESKeySpec uses the first 8 bytes of the UTF-8 key and throws if there are fewer. A new
		// key and Cipher are built on every call.
		SecretKey sk = SecretKeyFactory.getInstance(algorithm).generateSecret(new DESKeySpec(key.getBytes("UTF-8")));
		Cipher cipher = Cipher.getInstance(algorithm);
		cipher.init(mode, sk);
		return cipher;
	}
}
