package com.basic.file;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Contract for file operations addressed either by a directory plus file name or by a full path.
 */
public interface HandleFile {
	/**
	 * Writes the given stream out as a new file named fileName under dir.
	 */
	public  void createFile(InputStream content,String dir,String fileName) throws IOException;
	
	/**
	 * 以追加方式写文件
	 * @param dir
	 * @param fileName
	 * @param content
	 * @throws IOException
	 */
	public  void AppendToFile(String dir,String fileName,String content) throws IOException;
	
	/**
	 * Callers own the returned stream and must close it.
	 */
	public InputStream readFile(String dir,String fileName) throws FileNotFoundException;
	
	/**
	 * Replaces the file's contents with the given stream.
	 */
	public void modFile(InputStream content,String dir,String fileName) throws FileNotFoundException,IOException;
	
	public void delFile(String dir,String fileName) throws FileNotFoundException;
	
	/**
	 * Takes a single full path instead of separate directory and file name arguments.
	 */
	public void delFile(String filePath) throws FileNotFoundException;
	
	/**
	 * Returns the entries found under dir.
	 */
	public String[] getFileList(String dir) throws FileNotFoundException;
	
	/**
	 * 删除指定文件夹下所有文件
	 * @param folderPath 文件夹完整绝对路径
	 */
	public  boolean delFolder(String folderPath) throws FileNotFoundException;
	
	/**
	 * 复制单个文件
	 * @param oldPath String 原文件路径 如：c:/fqf.txt
	 * @param newPath String 复制后路径 如：f:/fqf.txt
	 * @return boolean
	 */
	public  boolean copyFile(String oldPath, String newPath) throws FileNotFoundException;
	
	/**
	 * Takes the target file name separately from the destination path, unlike copyFile.
	 */
	public boolean copyFile2(String oldPath,String newPath,String fileName) throws FileNotFoundException;
	
	/**
	 * 复制整个文件夹内容
	 * @param oldPath String 原文件路径 如：c:/fqf
	 * @param newPath String 复制后路径 如：f:/fqf/ff
	 * @return boolean
	 */
	public  boolean copyFolder(String oldPath, String newPath) throws FileNotFoundException;
	
	/**
	 * 移动文件到指定目录
	 * @param inPath
	 * @param outPath
	 * @throws FileNotFoundException
	 */
	public void moveFile(String inPath,String outPath) throws FileNotFoundException;
	
	/**
	 * 移动文件夹到指定目录
	 * @param inPath
	 * @param outPath
	 * @throws FileNotFoundException
	 */
	public void moveFolder(String inPath,String outPath) throws FileNotFoundException;
}
