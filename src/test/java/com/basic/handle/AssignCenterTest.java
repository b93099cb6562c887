/*
 * Checks AssignCenter's failure messages for a null request and for an unknown objective, and that
 * an unknown implementation name gives no request. Also checks how setAllParam splits a parameter
 * string, with the value divider passed before the parameter divider.
 */
package com.basic.handle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.basic.common.Msg;
import com.basic.common.MsgConfig;

import org.junit.BeforeClass;
import org.junit.Test;

public class AssignCenterTest {

	@BeforeClass
	public static void logPath() {
		// Sets the system log path to target/logs/ before any AssignCenter is built.
		MsgConfig.Sys_Logs_File_Path = "target/logs/";
	}

	@Test
	public void assignTaskFailsForNullRequestAndUnknownObjective() {
		AssignCenter ac = new AssignCenter();
		Msg msg = ac.assignTask(null);
		assertEquals(Msg.msg_fal, msg.getMsgid());
		assertEquals("请求对象为空", msg.getMsginfo());

		RequestInterface req = ac.getRequest(ACConfig.Request_Imp_A);
		req.setRequestObjective("Unknown");
		msg = ac.assignTask(req);
		assertEquals(Msg.msg_fal, msg.getMsgid());
		assertEquals("找不到相应的处理对象", msg.getMsginfo());
		assertNull(ac.getRequest("Unknown"));
	}

	@Test
	public void setAllParamTakesValueDividerThenParameterDivider() {
		RequestInterface req = new AssignCenter().getRequest("requestimpa");
		// A piece with no value divider, such as "flag", yields no parameter; the second call
		// shows that other divider pairs work the same way.
		req.setAllParam("userid~admin#valid~abc#flag", ACConfig.ParValSplit, ACConfig.ParParSplit);
		assertEquals("admin", req.getParam("userid"));
		assertEquals("abc", req.getParam("valid"));
		assertNull(req.getParam("flag"));

		req.setAllParam("to:user1,cc:user2", ":", ",");
		assertEquals("user1", req.getParam("to"));
		assertEquals("user2", req.getParam("cc"));
	}
}
