/*
 * Appends text to a file through one shared HandleFile instance and returns a success or failure
 * message instead of throwing; main tries the append once through that wrapper and once directly.
 */
package com.basic.file;

import com.basic.common.DebugUtil;

import java.io.IOException;

public class FileUtil {
    /**
     * Shared by every AppendToLogFile call; because that method is synchronized static, those
     * calls run one at a time.
     */
    private static HandleFile hf = new HandleFileImpA();
    
	public static void main(String[] args) throws IOException {
		System.out.println(FileUtil.AppendToLogFile("D:/WebProjects/fni/WebRoot/logs/emaillogs/","EMail_Log_2008-07-09.txt","sdfdsfds"));
		HandleFileImpA handle = new HandleFileImpA();
		handle.AppendToFile("D:/WebProjects/fni/WebRoot/logs/emaillogs/", "EMail_Log_2008-07-09.txt", "sdfdsfds");
	}
    
    /**
                 * 追加日志到文件
     * @param dir
     * @param fileName
     * @param content
     * @return
     */
    public synchronized static String AppendToLogFile(String dir,String fileName,String content){
        String rs = "追加日志成功！";
        try {
            hf.AppendToFile(dir,fileName,content);
        } catch (IOException e) {
            rs = "追加日志失败！";
            DebugUtil.print(e);
        }
        return rs;
    }
}
