/*
 * Wraps three EncryptInf implementations (Base64, DES and MD) behind static helpers that take a
 * string and return a string. Each helper builds its implementation on first use. It gets the
 * class name from MsgConfig, creates the object through ObjectFactory and keeps it in a static
 * field for later calls. DES and MD objects are set up with init once, right after they are
 * created. A result is read from the returned Msg only when its id equals Msg.msg_suc; in every
 * other case the helper reports through DebugUtil and returns null.
 */
package com.basic.common;

import com.basic.encrypt.EncryptInf;

import java.util.HashMap;

public class CommonEncrypt {
	//负责Base64加密
	private static EncryptInf Basic64 = null;
	
	//负责DES加密
	private static EncryptInf DES = null;
	
	//负责MD加密
	private static EncryptInf MD = null;
	
	/**
	 * 测试入口
	 * */
	public static void main(String[] args){
	
	}
	
	/**
	 * 将字符进行Base64编码 
	 * */
	public static String encodeBasic64(String enc){
		String rsenc = null;
		// If the factory gives back null (no class path set, or the class could not be loaded),
		// the field stays null and creation is tried again on the next call.
		if (Basic64 == null){
			Basic64 = ObjectFactory.createEncryptObject(MsgConfig.EncryptBase64Imp_ClassPath);
		}//end if 
		
		// With no implementation available, nothing is logged and the method returns null.
		if (Basic64 != null){
			Msg msg = Basic64.getEncode(enc);
			// A null Msg or any id other than msg_suc leaves the result null; the two cases are
			// only told apart in the debug output.
			if (msg != null && msg.getMsgid() == Msg.msg_suc){
				// The cast expects the implementation to store a String under "EncodeValue";
				// decoding reads "DecodeValue" instead.
				rsenc = (String)msg.getProperty("EncodeValue");
			}else{
				if (msg != null){
					DebugUtil.printDoDebug("CommonEncrypt","encodeBasic64", msg.getMsgid() + "\t:\t" + msg.getMsginfo() + "\t:\t" + enc);
				}else{
					DebugUtil.printDoDebug("CommonEncrypt","encodeBasic64", "msg is null !");
				}
			}//end else
		}//end if 
		
		return rsenc;
	}
	
	/**
	 * 将字符进行Base64解码
	 * */
	public static String decodeBasic64(String dec){
		String rsdec = null;
		// The encode and decode helpers share this one Base64 instance, so whichever helper runs
		// first creates it for both.
		if (Basic64 == null){
			Basic64 = ObjectFactory.createEncryptObject(MsgConfig.EncryptBase64Imp_ClassPath);
		}//end if 
		
		if (Basic64 != null){
			// Failure handling matches encodeBasic64: the result stays null unless the Msg reports
			// msg_suc.
			Msg msg = Basic64.getDecode(dec);
			if (msg != null && msg.getMsgid() == Msg.msg_suc){
				rsdec = (String)msg.getProperty("DecodeValue");
			}else{
				if (msg != null){
					DebugUtil.printDoDebug("CommonEncrypt","encodeBasic64", msg.getMsgid() + "\t:\t" + msg.getMsginfo() + "\t:\t" + dec);
				}else{
					DebugUtil.printDoDebug("CommonEncrypt","encodeBasic64", "msg is null !");
				}
			}//end else
		}//end if 
		
		return rsdec;
	}
	
	/**
	 * 将字符进行DES编码
	 * */
	public static String encodeDES(String enc){
		String rsenc = null;
		if (DES == null){
			DES = ObjectFactory.createEncryptObject(MsgConfig.EncryptDESImp_ClassPath);
			// init runs only here, right after creation, so a DES object already cached never sees
			// later changes to the MsgConfig algorithm or key.
			if (DES != null){
				HashMap par = new HashMap();
				// The map passes the algorithm and the key under the names "Algorithm" and "Key",
				// and the implementation reads them from there.
				par.put("Algorithm", MsgConfig.EncryptDESImp_Algorithm);
				par.put("Key", MsgConfig.EncryptDESImp_Key);
				DES.init(par);
			}//end if 
		}//end if 
		
		if (DES != null){
			Msg msg = DES.getEncode(enc);
			if (msg != null && msg.getMsgid() == Msg.msg_suc){
				rsenc = (String)msg.getProperty("EncodeValue");
			}else{
				if (msg != null){
					DebugUtil.printDoDebug("CommonEncrypt","encodeBasic64", msg.getMsgid() + "\t:\t" + msg.getMsginfo() + "\t:\t" + enc);
				}else{
					DebugUtil.printDoDebug("CommonEncrypt","encodeBasic64", "msg is null !");
				}
			}//end else
		}//end if 
		
		return rsenc;
	}
	
	/**
	 * 将字符进行DES解码
	 * */
	public static String decodeDES(String dec){
		String rsdec = null;
		// The same lazy creation as in encodeDES, on the shared field, so the first DES call of
		// either kind decides the setup for both.
		if (DES == null){
			DES = ObjectFactory.createEncryptObject(MsgConfig.EncryptDESImp_ClassPath);
			if (DES != null){
				HashMap par = new HashMap();
				par.put("Algorithm", MsgConfig.EncryptDESImp_Algorithm);
				par.put("Key", MsgConfig.EncryptDESImp_Key);
				DES.init(par);
			}//end if 
		}//end if 
		
		if (DES != null){
			Msg msg = DES.getDecode(dec);
			if (msg != null && msg.getMsgid() == Msg.msg_suc){
				rsdec = (String)msg.getProperty("DecodeValue");
			}else{
				if (msg != null){
					DebugUtil.printDoDebug("CommonEncrypt","encodeBasic64", msg.getMsgid() + "\t:\t" + msg.getMsginfo() + "\t:\t" + dec);
				}else{
					DebugUtil.printDoDebug("CommonEncrypt","encodeBasic64", "msg is null !");
				}
			}//end else
		}//end if 
		
		return rsdec;
	}
	
	/**
	 * 将字符进行MD编码
	 * */
	public static String encodeMD(String enc){
		String rsenc = null;
		if (MD == null){
			MD = ObjectFactory.createEncryptObject(MsgConfig.EncryptMDImp_ClassPath);
			// MD gets only an algorithm, with no key, and this class offers only an encode helper
			// for it.
			if (MD != null){
				HashMap par = new HashMap();
				par.put("Algorithm", MsgConfig.EncryptMDImp_Algorithm);
				MD.init(par);
			}//end if 
		}//end if 
		
		if (MD != null){
			Msg msg = MD.getEncode(enc);
			if (msg != null && msg.getMsgid() == Msg.msg_suc){
				rsenc = (String)msg.getProperty("EncodeValue");
			}else{
				if (msg != null){
					DebugUtil.printDoDebug("CommonEncrypt","encodeBasic64", msg.getMsgid() + "\t:\t" + msg.getMsginfo() + "\t:\t" + enc);
				}else{
					DebugUtil.printDoDebug("CommonEncrypt","encodeBasic64", "msg is null !");
				}
			}//end else
		}//end if 
		
		// Returns null both when no MD implementation could be made and when hashing fails.
		return rsenc;
	}
	
	
}
