/*
 * Checks CommonEncrypt's round trips for Base64 and DES, including non-ASCII text, and the
 * expected MD digest of "abc". Decoding input that is not valid cipher text or Base64 must return
 * null.
 */
package com.basic.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class CommonEncryptTest {

	@Test
	public void base64() {
		assertEquals("YWJj", CommonEncrypt.encodeBasic64("abc"));
		assertEquals("邮件内容", CommonEncrypt.decodeBasic64(CommonEncrypt.encodeBasic64("邮件内容")));
	}

	@Test
	public void des() {
		String cipher = CommonEncrypt.encodeDES("实需test");
		assertNotEquals("实需test", cipher);
		assertEquals("实需test", CommonEncrypt.decodeDES(cipher));
		assertEquals("plain ascii text", CommonEncrypt.decodeDES(CommonEncrypt.encodeDES("plain ascii text")));
	}

	@Test
	public void md() {
		assertEquals("900150983cd24fb0d6963f7d28e17f72", CommonEncrypt.encodeMD("abc"));
	}

	@Test
	public void decodeOfInputThatIsNotCipherTextIsNull() {
		assertNull(CommonEncrypt.decodeDES("not a cipher!"));
		// "YWJj" is valid Base64 but not valid DES cipher text, so this covers a decrypt failure
		// rather than a Base64 failure.
		assertNull(CommonEncrypt.decodeDES("YWJj"));
		assertNull(CommonEncrypt.decodeBasic64("%%%"));
	}
}
