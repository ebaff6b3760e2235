package com.ibm.it.rome.slm.system;

/**
 * Dotted version numbers, such as 1.1.1.
 */
public class Version {

	private Version() {}

	/**
	 * Compares two dotted versions part by part, a missing part counting as 0: negative when a is
	 * lower, zero when equal, positive when a is higher.
	 */
	public static int compareVersion(String a, String b) {
		String[] first = a.split("\\.");
		String[] second = b.split("\\.");
		for (int i = 0; i < Math.max(first.length, second.length); i++) {
			int difference = (i < first.length ? Integer.parseInt(first[i]) : 0)
					- (i < second.length ? Integer.parseInt(second[i]) : 0);
			if (difference != 0) {
				return difference;
			}
		}
		return 0;
	}
}
