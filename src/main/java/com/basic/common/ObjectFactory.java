/*
 * Creates an EncryptInf by loading the named class and calling its no-argument constructor. It
 * returns null when the name is null or empty, or when loading or instantiation fails. In those
 * failure cases the exception is passed to DebugUtil.
 */
package com.basic.common;

import com.basic.encrypt.EncryptInf;

/**
 * 创建类型工厂
 * */
public class ObjectFactory{
	
	/**
	 * 根据类路径生成加密对象
	 * */
	public static EncryptInf createEncryptObject(String obj){
		EncryptInf encrypt = null;
		if (obj != null && obj.length() > 0){
			try{
				// If the loaded class does not implement EncryptInf, the cast throws a
				// ClassCastException, which is not caught here.
				encrypt = (EncryptInf)Class.forName(obj).newInstance();
			}catch (InstantiationException e){
				DebugUtil.print(e);
			}catch (IllegalAccessException e){
				DebugUtil.print(e);
			}catch (ClassNotFoundException e){
				DebugUtil.print(e);
			}//end try catch
		}//end if 
		
		return encrypt;
	}//end createEncryptObject
	
}
