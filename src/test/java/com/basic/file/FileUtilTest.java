/*
 * Checks FileUtil.AppendToLogFile: it creates missing folders, appends, and reports success or
 * failure as text. Then walks HandleFileImpA through create, overwrite, read, copy, folder copy,
 * move, folder move, delete and listing. Finally, modFile on a missing file must throw without
 * creating that file.
 */
package com.basic.file;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileUtilTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private static String read(File f) throws Exception {
		return new String(Files.readAllBytes(f.toPath()), "UTF-8");
	}

	@Test
	public void appendToLogFileCreatesTheFolderAndAppends() throws Exception {
		String dir = tmp.getRoot() + "/logs/emaillogs/";
		assertEquals("追加日志成功！", FileUtil.AppendToLogFile(dir, "EMail_Log.txt", "第一行\r\n"));
		// No separator is added between appends, so the file holds the two strings joined
		// directly.
		FileUtil.AppendToLogFile(dir, "EMail_Log.txt", "second");
		assertEquals("第一行\r\nsecond", read(new File(dir, "EMail_Log.txt")));
		// a folder that cannot be made: under a plain file
		assertEquals("追加日志失败！", FileUtil.AppendToLogFile(dir + "EMail_Log.txt/x", "y.txt", "z"));
	}

	@Test
	public void handleFileOperations() throws Exception {
		HandleFile hf = new HandleFileImpA();
		String root = tmp.getRoot().getPath();
		hf.createFile(new ByteArrayInputStream("abc".getBytes()), root + "/a", "f.txt");
		hf.modFile(new ByteArrayInputStream("xyz".getBytes()), root + "/a", "f.txt");
		assertEquals('x', hf.readFile(root + "/a", "f.txt").read());
		// copyFile2 creates a/sub inside the source folder, so the next copyFolder also copies
		// sub/g.txt into b.
		assertTrue(hf.copyFile2(root + "/a/f.txt", root + "/a/sub", "g.txt"));
		assertTrue(hf.copyFolder(root + "/a", root + "/b"));
		assertEquals("xyz", read(new File(root + "/b/sub/g.txt")));
		// Moving f.txt out of b leaves only sub there, which the listing below checks.
		hf.moveFile(root + "/b/f.txt", root + "/c");
		assertArrayEquals(new String[] { "f.txt" }, hf.getFileList(root + "/c"));
		assertArrayEquals(new String[] { "sub" }, hf.getFileList(root + "/b"));
		hf.moveFolder(root + "/b", root + "/d");
		assertFalse(new File(root + "/b").exists());
		assertEquals("xyz", read(new File(root + "/d/sub/g.txt")));
		hf.delFile(root + "/c", "f.txt");
		hf.delFile(root + "/a/f.txt");
		assertTrue(hf.delFolder(root + "/d"));
		// Sorted because File.list gives no guaranteed order.
		assertArrayEquals(new String[] { "a", "c" }, sorted(hf.getFileList(root)));
		try {
			hf.modFile(new ByteArrayInputStream(new byte[0]), root, "missing.txt");
			fail("modFile of a missing file");
		} catch (FileNotFoundException e) {
			assertFalse(new File(root, "missing.txt").exists());
		}
	}

	private static String[] sorted(String[] list) {
		java.util.Arrays.sort(list);
		return list;
	}
}
