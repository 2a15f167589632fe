/*
 * Extends PersistentBuffer with an FSP-style open by byte file id and sub-id, and a close that
 * takes a short command.
 */
package com.ibm.hsc.dir.be;

import com.ibm.hsc.common.exceptions.DirectoryException;

public interface FspFilePersistentBuffer extends PersistentBuffer {

	public void open(byte id, byte sub_id) throws DirectoryException;
	public void close(short cmd) throws DirectoryException;

}
