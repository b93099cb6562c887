/*
 * Describes a request: its objective picks the handler, its task names the action, and it carries
 * named parameters and a return type.
 */
package com.basic.handle;

import java.util.Map;

/**
 * 
 * 系统请求基本接口
 *
 */
public interface RequestInterface {
    
    /**
                 * 设置请求对象
     * @param obj
     */
    public void setRequest(String obj,String task,String reType);
    
    public void setRequestObjective(String obj);
    
    public String getRequestObjective();
    
    public void setRequestTask(String task);
    
    public String getRequestTask();
    
    public void setAllParam(Map params);
    
    /**
     * Takes all parameters as one string plus the two separators used to split it.
     */
    public void setAllParam(String params,String valdiv,String pardiv);
    
    public void setParam(String pName,Object oVal);
    
    public Object getParam(String pName);
    
    /**
                 * 设置返回参数的类型
     * @param type
     */
    public void setReType(String type);
    
    /**
                 * 获取返回参数的类型
     * @return
     */
    public String getReType();
}
