/*
 * Configures log4j once from a class-path properties resource and hands out loggers. getLogger
 * triggers that setup if it has not yet succeeded.
 */
package com.basic.common;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.apache.log4j.Logger;
import org.apache.log4j.PropertyConfigurator;

/**
 * 此日志类采用log4j完成
 * */
public class LogUtil {
	
	/**
	 * 是否已经初始化
	 * */
	private static boolean tag = false;
	
	/**
	 * 初始化日志系统
	 * */
	public static synchronized void init(String config){
		if (!tag){
			System.out.println(MsgConfig.SSOLog4jDefPath);
			// A null or empty argument falls back to MsgConfig.SSOLog4jDefPath. For example,
			// init(null) and init("") both load that default resource.
			config = (config != null && config.length() > 0) ? config : MsgConfig.SSOLog4jDefPath;
			try{
				Properties properties = new Properties();
				InputStream in = LogUtil.class.getClassLoader().getResourceAsStream(config);
				properties.load(in);
				in.close();
				// The R appender's file is always set to Sys_Logs_File_Path plus "WebMail.txt",
				// whatever the resource contains.
				properties.setProperty("log4j.appender.R.File", MsgConfig.Sys_Logs_File_Path + "WebMail.txt");
				PropertyConfigurator.configure(properties);
				// The flag is set only after configure returns. After an IOException it stays
				// false, so the next getLogger call tries init again.
				tag = true;
			}catch(IOException e){
				DebugUtil.print(e);
			}//end try catch
		}//end if 
	}//end init
	
	/**
	 * 取日志输出对象
	 * */
	public static Logger getLogger(Class obj){
		// This check is not synchronized; init checks the flag again under the class lock, so
		// concurrent first calls configure log4j only once.
		if (!tag){
			init(null);
		}
		return Logger.getLogger(obj);
	}//end getLogger
}
