package com.ibm.hsc.dir.be;

import com.ibm.hsc.common.exceptions.DirectoryException;
import com.ibm.hsc.objmgr.cec.OmCecMgr;

/**
 * A directory file that is written out to the FSP, which in this case
 * is the HMC SA.
 */
public class DirectoryFspFile extends FspFileBase 
                  {

	public static final String filename = "IORSaveArea";
    public static final byte HMC_DIR_FILE_ID	= 7;
    public static final byte HMC_DIR_FILE_SUB_ID = 1;
    
	/**
	 * Compaction does not apply to FSP files.
	 */
	public void compact() throws DirectoryException {
		// No-op for FSP files.
	}


	/**
	 * Construct a new HMC save area file object
	 */
	public DirectoryFspFile(OmCecMgr cecManager) throws DirectoryException{
		super(cecManager, filename, HMC_DIR_FILE_ID, HMC_DIR_FILE_SUB_ID);
	}

	/**
	 * Closes with flag 1, the same default the base class uses.
	 */
	public void close() throws DirectoryException {
		super.close((short) 1);
	}
	
	public void close(short closeWhat) throws DirectoryException {
		super.close(closeWhat);
	}


	public void open(short flags) throws DirectoryException {
		// The length must be set before opening because the open request passes it to the FSP.
		super.length = (int) super.getMaxFileSize();
		open(this.fileId, this.fileSubId, flags);
		log("open(): length = " + super.length); 
	}
	
	public void open() throws DirectoryException {
		super.length = (int)super.getMaxFileSize();
		open(fileId, fileSubId);
		log("open(): length = " + super.length);
	}
}
