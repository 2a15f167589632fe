package com.ibm.hsc.dir.fe;

import com.ibm.hsc.common.exceptions.DirectoryException;

import java.io.Serializable;
import java.nio.ByteBuffer;

/**
 * Common base of the directory objects (Registry, VSwitchData, VMemPoolData): a serializable
 * DirectoryObject that keeps its version. Each object starts at version 1, the version the
 * directory objects are written with. Strings in their data are kept with a one-byte length.
 */
public abstract class DirectoryObjectAbsract implements DirectoryObject, Serializable {

	private static final long serialVersionUID = 1L;

	private short version = 1;

	public short getVersion() {
		return this.version;
	}

	public void setVersion(short version) {
		this.version = version;
	}

	/**
	 * Reads a string written as a one-byte length followed by its ASCII bytes.
	 */
	protected static String getShortString(ByteBuffer bb) throws DirectoryException {
		return DirectoryUtil.getShortString(bb);
	}
}
