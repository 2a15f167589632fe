/*
 * Looks up numeric layout constants from a static table, keyed by a class, version and purpose
 * combined into one int with bitwise OR.
 */
package com.ibm.hsc.dir;

import com.ibm.hsc.common.exceptions.DirectoryException;

import java.util.TreeMap;

public class DirectoryMetadata {
	private static TreeMap<Integer, Integer> map = new TreeMap<Integer, Integer>();
	public static final int HEADER_LENGTH = 1;
	public static final int PATH_ENTRY_SIZE = 2;
	public static final int CLASS_DIRECTORY_HEADER = 1 << 20;
	public static final int VERSION_1 = 1 << 8;
	
	static {
		map.put(CLASS_DIRECTORY_HEADER | VERSION_1 | HEADER_LENGTH, 4);
	}

	public int getConstant(int cls, int ver, int purpose)
			throws DirectoryException {
		// Example: CLASS_DIRECTORY_HEADER | VERSION_1 | HEADER_LENGTH is 0x100000 | 0x100 | 0x1 =
		// 0x100101, which maps to 4.
		Integer constant = map.get(cls | ver | purpose);
		// Any combination not in the table throws, including PATH_ENTRY_SIZE. The hex arguments
		// are given in the order cls, purpose, ver.
		if (null == constant) {
			throw new DirectoryException(
					"INVALID_KEY", new String[]{
						Integer.toString(cls, 16),
						Integer.toString(purpose, 16),
						Integer.toString(ver, 16)
					});
		}
		return constant;
	}
}
