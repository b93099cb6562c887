/*
 * Holds the program's settings as public static, non-final fields. Some are fixed literals:
 * separators, content types, request attribute names and a DES block size of 8. The rest are read
 * through PropertiesUtil.getProperty when the class is first initialised, so they reflect the
 * property source only at that moment, unless other code assigns the fields later. Where a key is
 * missing, several fields fall back to a default: Proxy_Port uses 8080, Watch_Mail_Flag uses "N",
 * Alarm_Mail_Flag uses "Y", and the watch dates use "". The three debug flags are true only when
 * their property equals "Y", ignoring case. The encrypt class paths, algorithms and key are null
 * when their key is missing. In that case ObjectFactory returns null and CommonEncrypt returns
 * null.
 */
package com.basic.common;

/**
 * RunTimes, Web_Mail_Once_SleepTime, Watch_Mail_CycleTimes and Alarm_Mail_CountTimes go straight
 * through Integer.parseInt with no null check, so each of these properties must be present and
 * numeric. If one is not, parseInt throws a NumberFormatException during static initialisation,
 * and the class becomes unusable for the life of the class loader. Sys_Logs_File_Path and
 * EMail_Logs_File_Path start as null and must be assigned before LogUtil.init runs; otherwise
 * string concatenation makes the log file path start with "null".
 */
public class MsgConfig {
	
	/**
	 * SSO Log4j日志的描述文件
	 * */
	public static String SSOLog4jDefPath = "com/basic/resource/Log4j.properties";
	
	/**
	 * 信息提示页面默认包路径
	 * */
	public static String MsgPageDefVmPath = "com/basic/vm/MsgPage.vm";
	
	/**
	 * 定义逗号分隔符
	 * */
	public static String CommaSplit = ",";

	/**
	 * 定义下划线分隔符
	 * */
	public static String UnderLineSplit = "_";
	
	/**
	 * 定义#分隔符
	 * */
	public static String WellSplit = "#";
	
	/**
	 * 定义分号分隔符
	 * */
	public static String SemicolonSplit = ";";
	
	/**
	 * HttpClient默认连接超时
	 * */
	public static int HttpClientConnectionTimeOut = 5000;
	
	/**
	 * XML默认的ContentType
	 * */
	public static String XMLDefContentType = "text/xml; charset=UTF-8";
	
	/**
	 * HTML默认的ContentType
	 * */
	public static String HTMLDefContentType = "text/html; charset=UTF-8";
	
	/**
	 * 默认的后台操作人员
	 * */
	public static String BackGround_User = PropertiesUtil.getProperty("BackGround.User");
	
	/**
	 * 邮件发送帐号
	 * */
	public static String Sender_EMail_Name = PropertiesUtil.getProperty("Sender.EMail.Name");
	
	/**
	 * 邮件发送密码
	 * */
	public static String Sender_EMail_PW = PropertiesUtil.getProperty("Sender.EMail.PW");
	
	/**
	 * 通知邮件发送地址
	 * */
	public static String From_EMail_Name = PropertiesUtil.getProperty("From.EMail.Name");
	
	/**
	 * 取URL
	 * */
	public static String FetchURL = PropertiesUtil.getProperty("FetchURL");
	
	/**
	 * 回写URL
	 * */
	public static String WriteBackURL = PropertiesUtil.getProperty("WriteBackURL");
	
	/**
	 * 邮件日志属性
	 * */
	public static String EMail_Log_Name = "EMail_Log";
	
	/**
	 * 发送邮件已准备标志
	 * */
	public static String Sender_EMail_Valid_Flag = "__SenderEMailValidFlag";
	
	/**
	 * 发送邮件已准备有效Token
	 * */
	public static String Sender_EMail_Valid_Token = PropertiesUtil.getProperty("Sender.EMail.Valid.Token");
	
	/**
	 * 通知邮件标题
	 * */
	public static String Sender_Email_Topic = PropertiesUtil.getProperty("Sender.Email.Topic");
	
	/**
	 * 邮件主题写回信息
	 * */
	public static String Write_Back_Msg = "__WriteBackMsg";
	
	/**
	 * 发送邮件进程循环次数
	 * */
	public static int RunTimes = Integer.parseInt(PropertiesUtil.getProperty("RunTimes"));
	
	/**
	 * 默认的邮件回复标志
	 * */
	public static String Sender_EMail_Def_ReFlag = PropertiesUtil.getProperty("Sender.EMail.Def.ReFlag");
	
	/**
	 * 邮件发送服务器地址
	 * */
	public static String Web_Mail_Smtp_Host = PropertiesUtil.getProperty("Web.Mail.Smtp.Host");
	
	
	/**
	 * 邮件接收服务地址
	 * */
	public static String Web_Mail_Pop_Host = PropertiesUtil.getProperty("Web.Mail.Pop.Host");
	
	/**
	 * 服务器发送邮件是否需要认证
	 * */
	public static String Web_Mail_NeedValidate = PropertiesUtil.getProperty("Web.Mail.NeedValidate");
	
	/**
	 * 邮件一个循环的休眠时间
	 * */
	public static int Web_Mail_Once_SleepTime = Integer.parseInt(PropertiesUtil.getProperty("Web.Mail.Once.SleepTime"));
	
	/**
	 * 系统日志记录路径
	 * */
	public static String Sys_Logs_File_Path = null;
	
	/**
	 * 系统邮件日志目录
	 * */
	public static String EMail_Logs_File_Path = null;
	
	/**
	 * 是否加载邮件日志
	 * */
	public static String EMail_Add_Logs = PropertiesUtil.getProperty("EMail.Add.Logs");
	
	/**
	 * 代理标志
	 * */
	public static String Proxy_Flag = PropertiesUtil.getProperty("Proxy.Flag");
	
	/**
	 * 代理地址
	 * */
	public static String Proxy_Host = PropertiesUtil.getProperty("Proxy.Host");
	
	/**
	 * 代理端口号
	 * */
	public static int Proxy_Port = (PropertiesUtil.getProperty("Proxy.Port") != null) ? Integer.parseInt(PropertiesUtil.getProperty("Proxy.Port")) : 8080;
	
	/**
	 * 是否监控邮件
	 * */
	public static String Watch_Mail_Flag = ((PropertiesUtil.getProperty("Watch.Mail.Flag") != null) ? PropertiesUtil.getProperty("Watch.Mail.Flag") : "N");
	
	/**
	 * 邮件监控有效开始时间
	 * */
	public static String Watch_Mail_AvaSDate = (PropertiesUtil.getProperty("Watch.Mail.AvaSDate") != null) ? PropertiesUtil.getProperty("Watch.Mail.AvaSDate") : "";
	
	/**
	 * 邮件监控有效结束时间
	 * */
	public static String Watch_Mail_AvaEDate = ((PropertiesUtil.getProperty("Watch.Mail.AvaEDate") != null) ? PropertiesUtil.getProperty("Watch.Mail.AvaEDate") : "");
	
	/**
	 * 邮件监控连续循环监控消息次数
	 * */
	public static int Watch_Mail_CycleTimes =Integer.parseInt( PropertiesUtil.getProperty("Watch.Mail.CycleTimes"));
	
	/**
	 * 接收监控信息邮箱
	 * */
	public static String Watch_Mail_Receiver = PropertiesUtil.getProperty("Watch.Mail.Receiver");
	
	/**
	 * 是否发送报警邮件
	 * */
	public static String Alarm_Mail_Flag = ((PropertiesUtil.getProperty("Alarm.Mail.Flag") != null) ? PropertiesUtil.getProperty("Alarm.Mail.Flag") : "Y");
	
	/**
	 * 连续pop接收失败的预报警次数
	 * */
	public static int Alarm_Mail_CountTimes = Integer.parseInt(PropertiesUtil.getProperty("Alarm.Mail.CountTimes"));
	
	/**
	 * 报警邮件接收邮件地址
	 * */
	public static String Alarm_Mail_Receiver = PropertiesUtil.getProperty("Alarm.Mail.Receiver");
	
	/**
	 * 用于定义后台代码请求
	 * */
	public static String isBackGroundRequest = "isBackGroundRequest";
	
	/**
	 * 用于定义进行设置的URL
	 * */
	public static String TargetURL = "__TargetPage";
	
	/**
	 * 用于定义进行跳转的URL
	 * */
	public static String JumpURL = "__JumpPage";
	
	/**
     * 用于做时间变量传输
     * */
    public static String TimeStamp = "__TimeStamp";
    
    /**
     * 用于定义消息页面参数Bean
     * */
    public static String MsgPageBean = "__MsgPageBean";
    
    /**
     * 用于是否debug追踪
     * */
    public static boolean debugTrace = (PropertiesUtil.getProperty("debugTrace") != null &&  PropertiesUtil.getProperty("debugTrace").equalsIgnoreCase("Y")) ? true : false;
    
    /**
     * 用于是否debug过滤
     * */
    public static boolean debugFilter = (PropertiesUtil.getProperty("debugFilter") != null &&  PropertiesUtil.getProperty("debugFilter").equalsIgnoreCase("Y")) ? true : false;
    
    /**
     * 用于是否直接进行Debug
     * */
    public static boolean debugFlag = (PropertiesUtil.getProperty("debugFlag") != null &&  PropertiesUtil.getProperty("debugFlag").equalsIgnoreCase("Y")) ? true : false;
    
	/**
	 * 负责加密类路径的配置
	 * */
	public  static String EncryptMDImp_ClassPath = (PropertiesUtil.getProperty("EncryptMDImp.ClassPath") != null) ?
			PropertiesUtil.getProperty("EncryptMDImp.ClassPath") : null;
	
	/**
	 * 负责算法类型配置
	 * */
	public static String EncryptMDImp_Algorithm = (PropertiesUtil.getProperty("EncryptMDImp.Algorithm") != null) ?
			PropertiesUtil.getProperty("EncryptMDImp.Algorithm") : null;
	
	/**
	 * 负责DES加密类路径的配置
	 * */
	public  static String EncryptDESImp_ClassPath = (PropertiesUtil.getProperty("EncryptDESImp.ClassPath") != null) ?
			PropertiesUtil.getProperty("EncryptDESImp.ClassPath") : null;
			
	/**
	 * 负责DES算法类型配置
	 * */
	public static String EncryptDESImp_Algorithm = (PropertiesUtil.getProperty("EncryptDESImp.Algorithm") != null) ?
			PropertiesUtil.getProperty("EncryptDESImp.Algorithm") : null;
	
	/**
	 * 负责DES密钥类型配置
	 * */
	public static String EncryptDESImp_Key = (PropertiesUtil.getProperty("EncryptDESImp.Key") != null) ?
			PropertiesUtil.getProperty("EncryptDESImp.Key") : null;
	
	/**
	 * 负责Base64加密类路径的配置
	 * */
	public static String EncryptBase64Imp_ClassPath = (PropertiesUtil.getProperty("EncryptBase64Imp.ClassPath") != null) ?
			PropertiesUtil.getProperty("EncryptBase64Imp.ClassPath") : null;
	
	/**
	 * 负责DES算法基本区块大小配置
	 * */
	public static int BlockSize = 8;
	
}
