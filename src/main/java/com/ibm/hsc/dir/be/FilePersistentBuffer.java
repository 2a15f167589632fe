/*
 * Extends PersistentBuffer with two byte mode constants, READONLY and WRITEONLY.
 */
package com.ibm.hsc.dir.be;

public interface FilePersistentBuffer extends PersistentBuffer {

	public byte READONLY = 1;
	public byte WRITEONLY = 2;

}
