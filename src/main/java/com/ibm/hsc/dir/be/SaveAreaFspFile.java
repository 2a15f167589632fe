/*
 * Gives FspFileBase a fixed file name and file id/sub-id pair. Both open variants set the length
 * to the base maximum file size before delegating with those ids.
 */
package com.ibm.hsc.dir.be;

import com.ibm.hsc.common.exceptions.DirectoryException;
import com.ibm.hsc.objmgr.cec.OmCecMgr;

public class SaveAreaFspFile extends FspFileBase {

	public final static String filename = "HMCSaveArea";

	public static final byte HMC_SAVE_AREA_FILE_ID = (byte) 7;
	public static final byte HMC_SAVE_AREA_FILE_SUB_ID = 0;
	
	protected SaveAreaFspFile(OmCecMgr fspServer){
		super(fspServer,filename, HMC_SAVE_AREA_FILE_ID, HMC_SAVE_AREA_FILE_SUB_ID);
	}

	public void compact() throws DirectoryException {
		
	}

	public void open() throws DirectoryException {
		this.length = (int) super.getMaxFileSize();
		this.open(fileId, fileSubId);
	}

	public void open(short mode) throws DirectoryException {
		this.length = (int) super.getMaxFileSize();
		this.open(fileId, fileSubId,mode);
	}

	public void flush() {
		
	}

}
