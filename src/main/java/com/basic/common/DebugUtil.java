/*
 * Writes console lines of the form "[TAG] cls method : info". DEBUG lines print only when
 * MsgConfig.debugFlag is true and TRACE lines only when MsgConfig.debugTrace is true; ACTION and
 * OTHER lines print unconditionally.
 */
package com.basic.common;

/**
 * 控制台调试输出；debugFlag打开调试信息，debugTrace打开追踪信息
 * */
public class DebugUtil {
	
	public static void print(Object obj){
		// A Throwable prints its stack trace to standard error rather than its toString to
		// standard output.
		if (obj instanceof Throwable){
			((Throwable)obj).printStackTrace();
		}else{
			System.out.println(obj);
		}//end else
	}
	
	public static void println(String info){
		System.out.println(info);
	}
	
	public static void printDoDebug(String cls, String method, String info){
		if (MsgConfig.debugFlag){
			System.out.println("[DEBUG] " + cls + " " + method + " : " + info);
		}//end if 
	}
	
	public static void printDoCommonAction(String cls, String method, String info){
		System.out.println("[ACTION] " + cls + " " + method + " : " + info);
	}
	
	public static void printDoOtherAction(String cls, String method, String info){
		System.out.println("[OTHER] " + cls + " " + method + " : " + info);
	}
	
	public static void printDoTrace(String cls, String method, String info){
		if (MsgConfig.debugTrace){
			System.out.println("[TRACE] " + cls + " " + method + " : " + info);
		}//end if 
	}
}
