/*
 * Supplies the persistent buffer for a file id and sub-id. It caches one DirectoryFspFile per CEC
 * manager in a static map that all factory instances share.
 */
package com.ibm.hsc.dir;

import com.ibm.hsc.common.exceptions.DirectoryException;
import com.ibm.hsc.dir.be.DirectoryFspFile;
import com.ibm.hsc.dir.be.PersistentBuffer;
import com.ibm.hsc.objmgr.cec.OmCecMgr;

import java.util.HashMap;

public class PersistentBufferFactory {

	private static HashMap<OmCecMgr, PersistentBuffer> fspFilePool = new HashMap<OmCecMgr, PersistentBuffer>();
	
	PersistentBuffer getFspFileBuffer(OmCecMgr cecMgr, int fileId, int fileSubId) throws DirectoryException {
		PersistentBuffer persistentBuffer = null;
		// Only file id 1 with sub-id 1 is recognised. Every other pair falls through and returns
		// null instead of throwing.
		switch (fileId) {
			case 1:
			switch (fileSubId) {
				case 1:
				// One pooled buffer per CEC manager
				persistentBuffer = fspFilePool.get(cecMgr);
				// A DirectoryFspFile is built only on a cache miss, so later calls for the same
				// manager return the same buffer object.
				if (null == persistentBuffer) {
					 persistentBuffer = new DirectoryFspFile(cecMgr);
					 fspFilePool.put(cecMgr, persistentBuffer);
				}
				break;
			}
		}
		return persistentBuffer;
	}
}
