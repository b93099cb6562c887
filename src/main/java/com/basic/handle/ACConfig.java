/*
 * Holds static settings: separators, return-format codes and two name-to-class tables, one for
 * handlers and one for request types. getHanForReq and getRequest turn a name into a fully
 * qualified class name that AssignCenter loads by reflection.
 */
package com.basic.handle;

public class ACConfig {
    /**参数值之间的分隔符*/
    public static String ParValSplit = "~";
    /**参数于参数之间的分隔符*/
    public static String ParParSplit = "#";
    /**xml类型的输出格式*/
    public static String XmlType = "0";
    /**HTML类型的输出格式*/
    public static String HtmlType = "1";
    /**数据流类型的输出格式*/
    public static String DataType = "2";
    /**返回格式xml的标示符*/
    public static String ReXml = "ReXml";
    /**返回格式html的标示符*/
    public static String ReHtml = "ReHtml";
    /**返回格式数据流的标示符*/
    public static String ReData = "ReData";
    /**邮件处理标示符*/
    public static String Email_Handler = "EMail";
    /**邮件发送任务标示符*/
    public static String Email_Handler_Task_Sender = "SenderEMail";
    
    
    /**处理对象映射表格*/
    public static String[][] HandleRef = 
    {
     {Email_Handler,"com.basic.handle.imp.HandleImpEMail"}
    };
    
    /**
     * Key for the RequestRef table; lookups ignore case, so "requestimpa" also matches.
     */
    public static String Request_Imp_A = "RequestImpA";
    
    public static String[][] RequestRef = 
    {
        {Request_Imp_A,"com.basic.handle.imp.RequestImpA"}
    };
    
    
    /**
                 * 通过输入的请求对象获取处理接口的实现类的名称
     * @param task
     * @return
     */
    public static String getHanForReq(String task){
        String han = null;
        if(HandleRef == null || task == null) return han;
        // The linear scan returns the class name from the first row whose key equals task,
        // ignoring case, so a later duplicate key is never reached. For example, "email" yields
        // the HandleImpEMail class name; a null task or no match yields null.
        for(int i = 0; i < HandleRef.length; i++){
            if(HandleRef[i][0] != null && HandleRef[i][0].equalsIgnoreCase(task)){
                han = HandleRef[i][1];
                break;
            }
        }
        return han;
    }
    
    
    /**
                 * 获取指定的请求对象的信息
     * @param reqeust
     * @return
     */
    public static String getRequest(String reqeust){
        String req = null;
        if(RequestRef == null || reqeust == null) return req;
        // Same first-match, case-insensitive scan as getHanForReq, run over RequestRef.
        for(int i = 0; i < RequestRef.length; i++){
            if(RequestRef[i][0] != null && RequestRef[i][0].equalsIgnoreCase(reqeust)){
                req = RequestRef[i][1];
                break;
            }
        }
        return req;
    }
}
