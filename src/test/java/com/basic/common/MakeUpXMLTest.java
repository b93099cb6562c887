/*
 * Feeds GBK-encoded XML strings to MakeUpXML. The tests check the status code and message, row and
 * column parsing, unescaping, an error code with no dataset, and that a truncated document throws.
 */
package com.basic.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;

import org.junit.Test;

public class MakeUpXMLTest {

	private static MakeUpXML parse(String xml) throws Exception {
		// The bytes must be GBK to match the encoding each sample declares.
		return new MakeUpXML(new ByteArrayInputStream(xml.getBytes("GBK")));
	}

	@Test
	public void parsesRowsOfAGbkFeedAndUnformatsValues() throws Exception {
		// The parser turns "&amp;lt;" into "&lt;", and unFormatStr then gives "<", so the caller
		// removes the second escape level.
		MakeUpXML xml = parse("<?xml version='1.0' encoding='GBK'?><root><msg code='0' message='操作成功'/><dataset>"
				+ "<row id='1'><col name='msgid' value='7'/><col name='content' value='实需&amp;lt;b&amp;gt;'/></row>"
				+ "<row id='2'><col name='msgid' value='8'/></row></dataset></root>");
		assertEquals("0", xml.getMsgid());
		assertEquals("操作成功", xml.getMsginfo());
		assertEquals(2, xml.getRows().size());
		MakeUpXML.ColBean col = (MakeUpXML.ColBean) ((MakeUpXML.RowBean) xml.getRows().get(0)).getCols().get(1);
		assertEquals("content", col.getCname());
		assertEquals("实需<b>", MakeUpXML.unFormatStr(col.getCvalue()));
	}

	@Test
	public void errorCodeAndMalformedFeed() throws Exception {
		MakeUpXML xml = parse("<?xml version='1.0' encoding='GBK'?><root><msg code='1' message='无权限'/></root>");
		assertEquals("1", xml.getMsgid());
		assertEquals("无权限", xml.getMsginfo());
		assertTrue(xml.getRows().isEmpty());
		try {
			parse("<root><msg code='0'");
			fail("malformed feed parsed");
		} catch (Exception e) {
			// expected
		}
	}
}
