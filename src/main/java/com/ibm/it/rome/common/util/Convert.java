package com.ibm.it.rome.common.util;

/**
 * Text conversions for SCP headers.
 */
public class Convert {

	private Convert() {}

	/**
	 * Writes each character outside ASCII as a backslash, u and its four hex digits.
	 */
	public static String saveConvert(String s) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c > 0x7f) {
				sb.append("\\u").append(Integer.toHexString(0x10000 | c).substring(1).toUpperCase());
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}
}
