/*
 * Loads Config.properties from the classpath on the first call and serves every later lookup from
 * that cached table. The method is synchronized, so concurrent first calls load the file once. If
 * an IOException is printed, keys that were not loaded return null.
 */
package com.basic.common;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * 读取系统配置文件 com/basic/resource/Config.properties
 * */
public class PropertiesUtil {
	
	private static Properties props = null;
	
	public static synchronized String getProperty(String key){
		if (props == null){
			props = new Properties();
			try{
				InputStream in = PropertiesUtil.class.getClassLoader().getResourceAsStream("com/basic/resource/Config.properties");
				props.load(in);
				in.close();
			}catch(IOException e){
				DebugUtil.print(e);
			}//end try catch
		}//end if 
		return props.getProperty(key);
	}
}
