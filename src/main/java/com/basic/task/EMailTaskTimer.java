/*
 * Runs as a Quartz job that sends one e-mail dispatch request per firing, skipping the run while
 * an earlier run still holds the shared static lock. execute takes the lock with setLock(true),
 * calls exeSendEMail, and then frees the lock with setLock(false). exeSendEMail builds its request
 * from AssignCenter using MsgConfig values and passes it to assignTask.
 */
package com.basic.task;

import com.basic.common.DebugUtil;
import com.basic.common.LogUtil;
import com.basic.common.Msg;
import com.basic.common.MsgConfig;
import com.basic.handle.ACConfig;
import com.basic.handle.AssignCenter;
import com.basic.handle.RequestInterface;

import org.apache.log4j.Logger;
import org.quartz.Job;
import org.quartz.JobExecutionContext;

public class EMailTaskTimer implements Job {
	Logger log = LogUtil.getLogger(AssignCenter.class);
	public EMailTaskTimer(){}
	public static void  main(String [] args){  	
		new EMailTaskTimer();
	}
	@Override
	public void execute(JobExecutionContext context)  {
		DebugUtil.printDoOtherAction("EMailTaskTimer","exeSendEMail","start");
		log.info("EMailTaskTimer  exeSendEMail   start");
		// Only one run at a time, across all instances, gets past here; a firing that overlaps a
		// running send falls to the else branch and sends nothing.
		if(setLock(true)){
			DebugUtil.print("run........................");
			try {
				exeSendEMail(MsgConfig.BackGround_User);
			} catch (Exception e) {
				DebugUtil.print(e);
			}
			// The release comes after the catch, so a send that throws an Exception still frees
			// the lock for the next firing.
			setLock(false);
		} else {
			DebugUtil.print("wait........................");
		}
		DebugUtil.printDoOtherAction("EMailTaskTimer","exeSendEMail","end");
		log.info("EMailTaskTimer  exeSendEMail   end");
		}
	
	
	
	
	private void exeSendEMail(String userid){
		AssignCenter ac = new AssignCenter();
		RequestInterface req = ac.getRequest(ACConfig.Request_Imp_A);
		req.setRequestObjective(ACConfig.Email_Handler);
		req.setRequestTask(ACConfig.Email_Handler_Task_Sender);
		req.setReType(ACConfig.XmlType);
		
		req.setParam("userid", userid);
		req.setParam("fetchurl", MsgConfig.FetchURL);
		req.setParam("writebackurl", MsgConfig.WriteBackURL);
		req.setParam("valid", MsgConfig.Sender_EMail_Valid_Token);
		req.setParam("senderemailname", MsgConfig.Sender_EMail_Name);
		req.setParam("senderemailpw", MsgConfig.Sender_EMail_PW);
		req.setParam("fromemailname", MsgConfig.From_EMail_Name);
		Msg msg = ac.assignTask(req);
		DebugUtil.print(
				"MsgId:" +
				msg.getMsgid() +
				"    MsgInfo:" +
				msg.getMsginfo()
				);
		
	}
	
	
	private static boolean lock = false;
	/**
	 * The method is static synchronized, so the test and set happen as one step. setLock(true)
	 * returns true only if the lock was free. setLock(false) clears the lock and returns true.
	 */
	private synchronized static boolean setLock(boolean flag){
		boolean canGo = false;
		if(flag){
			if(!lock){
				lock = true;
				canGo = true;
			} else {
				canGo = false;
			}
		} else {
			lock = false;
			canGo = true;
		}
		return canGo;
	}
}
