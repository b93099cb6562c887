/*
 * At web-app startup, points MsgConfig's system log path at logs/ under the deployed root and the
 * mail log path at logs/emaillogs/. Both paths end with a separator.
 */
package com.servlet;

import com.basic.common.MsgConfig;

import java.io.File;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

/**
 * 启动时设置系统日志目录 logs/ 与邮件日志目录 logs/emaillogs/（应用目录下）
 */
public class LogPathListener implements ServletContextListener {

	public void contextInitialized(ServletContextEvent sce) {
		String logs = new File(sce.getServletContext().getRealPath("/"), "logs").getPath() + File.separator;
		MsgConfig.Sys_Logs_File_Path = logs;
		MsgConfig.EMail_Logs_File_Path = logs + "emaillogs" + File.separator;
	}

	public void contextDestroyed(ServletContextEvent sce) {
	}
}
