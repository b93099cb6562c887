/*
 * Sends a request to a handler chosen by its objective. assignTask calls createHandler, which maps
 * the objective through ACConfig to a class name, builds it by reflection and passes the request
 * to its handleRequest. Errors come back as a failure Msg, not as exceptions. getRequest builds
 * request objects the same way from RequestRef.
 */
package com.basic.handle;

import com.basic.common.DebugUtil;
import com.basic.common.LogUtil;
import com.basic.common.Msg;

import org.apache.log4j.Logger;

/**
 * 系统流程控制核心类
 *
 */
public class AssignCenter {
    Logger log = LogUtil.getLogger(AssignCenter.class);
    
    
    /**
                 * 分配任务类
     * @param req
     * @return
     */
    public Msg assignTask(RequestInterface req){
        // Label for the start and end log lines; a null request is logged as "null req " rather
        // than dereferenced.
        String task = req != null ? req.getRequestObjective()+" >> "+req.getRequestTask()+" " : "null req ";
        DebugUtil.printDoCommonAction("控制中心 AssignCenter","assignTask",task+"Start");
        log.info("控制中心 AssignCenter  assignTask"+task+"Start");  
        Msg msg = null;
        if(req != null){
            // A fresh handler instance is built for every request.
            HandleInterface handle = createHandler(req.getRequestObjective());
            if(handle != null){
                msg = handle.handleRequest(req);
            }else{
                // Reached both when the objective has no ACConfig entry and when reflection
                // failed; the caller cannot tell these apart.
                msg = new Msg(Msg.msg_fal,"找不到相应的处理对象");
            }
        }else{
            msg = new Msg(Msg.msg_fal,"请求对象为空");
        }
        DebugUtil.printDoCommonAction("控制中心 AssignCenter","assignTask",task+"End");
        log.info("控制中心 AssignCenter  assignTask"+task+"End");
        return msg;
    }
    
    
    /**
                * 基本的任务委派类
    * @param task
    * @return
    */
   public HandleInterface createHandler(String task){
       HandleInterface handle = null;
       String han = ACConfig.getHanForReq(task);
       if(han != null && han.length() > 0){
           try {
            // Needs an accessible no-argument constructor; a listed class that does not implement
            // HandleInterface throws ClassCastException, which is not caught here.
            handle = (HandleInterface)Class.forName(han).newInstance();
           } catch (InstantiationException e) {
            DebugUtil.print(e);
           } catch (IllegalAccessException e) {
            DebugUtil.print(e);
           } catch (ClassNotFoundException e) {
            DebugUtil.print(e);
           }
       }
       return handle;
   }
   
    
    /**
                 * 获取指定的请求对象的信息
     * @param req
     * @return
     */
    public RequestInterface getRequest(String req){
        RequestInterface request = null;
        String han = ACConfig.getRequest(req);
        if(han != null && han.length() > 0){
            try {
             request = (RequestInterface)Class.forName(han).newInstance();
            } catch (InstantiationException e) {
             DebugUtil.print(e);
            } catch (IllegalAccessException e) {
             DebugUtil.print(e);
            } catch (ClassNotFoundException e) {
             DebugUtil.print(e);
            }
        }
        return request;
    }
}
