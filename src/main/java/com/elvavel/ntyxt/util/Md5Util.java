/*
 * Computes an MD5 digest of a string as lowercase hex; md5 formats the bytes the private digest
 * helper returns.
 */
package com.elvavel.ntyxt.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Md5Util {

	/**
	 * MD5摘要函数
	 *
	 * @param content 需要加密的内容
	 * @return 加密后的内容
	 */
	public static String md5(String content) {
		byte[] bytes = digest(content, "MD5");
		StringBuilder builder = new StringBuilder();
		for (byte aByte : bytes) {
			// Shift binds tighter than &, so this is the high nibble and the next line the low
			// one; byte -1 gives "ff", 32 characters in all.
			builder.append(Integer.toHexString(0x0f & aByte >> 4));
			builder.append(Integer.toHexString(0x0f & aByte));
		}
		return builder.toString();
	}

	/**
	 * 数据摘要算法
	 *
	 * @param content 需要加密的内容
	 * @param type    算法类型
	 * @return 字节数组
	 */
	private static byte[] digest(String content, String type) {
		// Encodes with the platform default charset.
		byte[] contentByte = content.getBytes();
		byte[] bytes = null;
		MessageDigest messageDigest;
		try {
			messageDigest = MessageDigest.getInstance(type);
		} catch (NoSuchAlgorithmException e) {
			// Returns null when the algorithm is unavailable.
			return bytes;
		}
		messageDigest.update(contentByte);
		bytes = messageDigest.digest();
		return bytes;
	}

}
