/*
 * Implements HandleFile with java.io, naming files by directory plus name or by full path. Every
 * write goes through write, which copies a stream in 4096-byte chunks, overwrites the target and
 * closes both streams. existing turns a missing path into FileNotFoundException. copyFolder
 * recurses through copyFile, and moveFile and moveFolder delete the source only after the copy
 * reports success.
 */
package com.basic.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;

/**
 * 文件操作的基本实现
 */
public class HandleFileImpA implements HandleFile {

	public void createFile(InputStream content, String dir, String fileName) throws IOException {
		new File(dir).mkdirs();
		write(content, new File(dir, fileName));
	}

	public void AppendToFile(String dir, String fileName, String content) throws IOException {
		//目录不存在时创建
		new File(dir).mkdirs();
		// The true flag opens the file in append mode; text is written as UTF-8.
		Writer out = new OutputStreamWriter(new FileOutputStream(new File(dir, fileName), true), "UTF-8");
		try {
			out.write(content);
		} finally {
			out.close();
		}
	}

	public InputStream readFile(String dir, String fileName) throws FileNotFoundException {
		return new FileInputStream(new File(dir, fileName));
	}

	public void modFile(InputStream content, String dir, String fileName) throws FileNotFoundException, IOException {
		write(content, existing(new File(dir, fileName)));
	}

	public void delFile(String dir, String fileName) throws FileNotFoundException {
		existing(new File(dir, fileName)).delete();
	}

	public void delFile(String filePath) throws FileNotFoundException {
		existing(new File(filePath)).delete();
	}

	public String[] getFileList(String dir) throws FileNotFoundException {
		String[] list = new File(dir).list();
		// File.list returns null when dir is missing or is not a directory.
		if (list == null) {
			throw new FileNotFoundException(dir);
		}
		return list;
	}

	public boolean delFolder(String folderPath) throws FileNotFoundException {
		File folder = existing(new File(folderPath));
		File[] files = folder.listFiles();
		// Children are removed depth-first because a folder must be empty before it can be
		// deleted. Per-child results are ignored; only the folder's own delete is returned.
		for (int i = 0; files != null && i < files.length; i++) {
			if (files[i].isDirectory()) {
				delFolder(files[i].getPath());
			} else {
				files[i].delete();
			}
		}
		return folder.delete();
	}

	public boolean copyFile(String oldPath, String newPath) throws FileNotFoundException {
		try {
			// A missing source is rethrown; any other I/O error, such as an unwritable target,
			// gives false.
			write(new FileInputStream(oldPath), new File(newPath));
			return true;
		} catch (FileNotFoundException e) {
			throw e;
		} catch (IOException e) {
			return false;
		}
	}

	public boolean copyFile2(String oldPath, String newPath, String fileName) throws FileNotFoundException {
		new File(newPath).mkdirs();
		return copyFile(oldPath, new File(newPath, fileName).getPath());
	}

	public boolean copyFolder(String oldPath, String newPath) throws FileNotFoundException {
		String[] list = getFileList(oldPath);
		new File(newPath).mkdirs();
		boolean tag = true;
		for (int i = 0; i < list.length; i++) {
			File f = new File(oldPath, list[i]);
			String target = new File(newPath, list[i]).getPath();
			// A failed entry makes the result false, but the remaining entries are still copied.
			if (!(f.isDirectory() ? copyFolder(f.getPath(), target) : copyFile(f.getPath(), target))) {
				tag = false;
			}
		}
		return tag;
	}

	public void moveFile(String inPath, String outPath) throws FileNotFoundException {
		File in = existing(new File(inPath));
		// The copy keeps the source's name inside outPath; the source is deleted only if the copy
		// returned true.
		if (copyFile2(inPath, outPath, in.getName())) {
			in.delete();
		}
	}

	public void moveFolder(String inPath, String outPath) throws FileNotFoundException {
		if (copyFolder(inPath, outPath)) {
			delFolder(inPath);
		}
	}

	/**
	 * 文件不存在时抛出FileNotFoundException
	 */
	private File existing(File f) throws FileNotFoundException {
		if (!f.exists()) {
			throw new FileNotFoundException(f.getPath());
		}
		return f;
	}

	/**
	 * 将流写入文件（覆盖），并关闭流
	 */
	private void write(InputStream in, File f) throws IOException {
		OutputStream out = null;
		try {
			out = new FileOutputStream(f);
			byte[] buf = new byte[4096];
			int len;
			while ((len = in.read(buf)) != -1) {
				out.write(buf, 0, len);
			}
		} finally {
			in.close();
			if (out != null) {
				out.close();
			}
		}
	}
}
