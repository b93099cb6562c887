/*
 * Points the system log path at a temporary folder and checks that a LogUtil logger's info line
 * lands, UTF-8 encoded, in logs/WebMail.txt under it.
 */
package com.basic.common;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class LogUtilTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void writesWebMailTxtUnderTheSystemLogPath() throws Exception {
		MsgConfig.Sys_Logs_File_Path = tmp.getRoot().getPath() + "/logs/";
		LogUtil.getLogger(LogUtilTest.class).info("日志 line");
		String log = new String(Files.readAllBytes(new File(tmp.getRoot(), "logs/WebMail.txt").toPath()), "UTF-8");
		assertTrue(log, log.contains("日志 line"));
	}
}
