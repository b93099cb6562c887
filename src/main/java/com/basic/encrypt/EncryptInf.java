/*
 * Pluggable codec: init receives the parameters an implementation needs, and each operation
 * returns a Msg.
 */
package com.basic.encrypt;

import com.basic.common.Msg;

import java.util.Map;

/**
 * 加密接口：结果放在Msg的"EncodeValue"或"DecodeValue"属性中
 * */
public interface EncryptInf {
	
	/**
	 * 初始化参数，如Algorithm、Key
	 * */
	public void init(Map par);
	
	public Msg getEncode(String enc);
	
	public Msg getDecode(String dec);
}
