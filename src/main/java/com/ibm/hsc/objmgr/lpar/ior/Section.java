package com.ibm.hsc.objmgr.lpar.ior;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt64;
import org.snia.wbem.cim.UnsignedInt8;

/**
 * The class represents a section in the IOR.
 * 
 */
public class Section {
	/** no check sum is done */
	public final static UnsignedInt64 CHKSUM_NONE = new UnsignedInt64("0");
	/** section compression on */
	public final static UnsignedInt8  COMPRESSION_ON = new UnsignedInt8("1");
	/** ZIP compression type for section */
	public final static UnsignedInt16 ZIP = new UnsignedInt16(2); 
	
	/** id/index of the section	 */
	protected UnsignedInt16 id;
	/** start offset of the section in the IOR */
	protected UnsignedInt32 startOffset;
	/** eye catcher of the section       */
	protected UnsignedInt32 eyeCatcher;
	
	/** update count of the section      */
	protected UnsignedInt32 updateCount;
	/** maximum length of the section    */
	protected UnsignedInt32 maxLength;
	/** actual length of the section     */
	protected UnsignedInt32 actualLength;
	
	/** if the section is compressed or not */
	protected UnsignedInt8 bCompressed;
	/** compression type of the section     */
	protected UnsignedInt16 compressionType;
	/** check sum value of the section      */
	protected UnsignedInt64 chksum;
	/** check sum algorithm code            */
	protected UnsignedInt16 chksumAlgCode;
	
	/**
	 * Constructor
	 * @param id             
	 * @param startOffset   
	 * @param eyeCatcher
	 * @param updateCount
	 * @param maxLength
	 * @param bCompressed
	 * @param compressionType
	 * @param chksumAlgCode
	 */
	public Section(UnsignedInt16 id, 
						UnsignedInt32 startOffset, 
						UnsignedInt32 eyeCatcher, 
						UnsignedInt32 updateCount,
						UnsignedInt32 maxLength, 
						UnsignedInt8 bCompressed, 
						UnsignedInt16 compressionType,
						UnsignedInt16 chksumAlgCode) {
		
		this.id = id;
		this.startOffset = startOffset;
		this.eyeCatcher = eyeCatcher;
		this.updateCount = updateCount;
		this.maxLength = maxLength;
		// A new section starts with no content, so actual length begins at 0 whatever the max
		// length.
		this.actualLength = new UnsignedInt32(0L);
		this.bCompressed = bCompressed;
		this.compressionType = compressionType;
		this.chksumAlgCode = chksumAlgCode;
		// The checksum starts at 0, the value also used for CHKSUM_NONE.
		this.chksum = new UnsignedInt64("0");
	}
	
	/**
	 * Constructor
	 * @param sct
	 */
	public Section(Section sct) {
		
		this.id = sct.getId();
		this.startOffset = sct.getStartOffset();
		this.eyeCatcher = sct.getEyeCatcher();
		this.updateCount = sct.getUpdateCount();
		this.maxLength = sct.getMaxLength();
		this.actualLength = sct.getActualLength();
		// isCompressed returns the stored flag object, not a boolean, so the copy keeps its exact
		// value.
		this.bCompressed = sct.isCompressed();
		this.compressionType = sct.getCompressionType();
		this.chksumAlgCode = sct.getChksumAlgCode();
		this.chksum = sct.getChksum();
	}
	
	/**
	 * Get ID of the section
	 * @return the id
	 */
	public UnsignedInt16 getId() {
		return id;
	}
	
	/**
	 * Set ID of the section
	 * @param id the id to set
	 */
	public void setId(UnsignedInt16 id) {
		this.id = id;
	}
	
	/**
	 * Get the start offset of the section in the IOR
	 * @return the offset
	 */
	public UnsignedInt32 getStartOffset() {
		return startOffset;
	}
	
	/**
	 * Set the startoffset
	 * @param startOffset the offset to set
	 */
	public void setOffset(UnsignedInt32 startOffset) {
		this.startOffset = startOffset;
	}
	
	/**
	 * Get actual length
	 * @return the actualLength
	 */
	public UnsignedInt32 getActualLength() {
		return actualLength;
	}
	
	/**
	 * Set actual length
	 * @param actualLength the actualLength to set
	 */
	public void setActualLength(UnsignedInt32 actualLength) {
		this.actualLength = actualLength;
	}
	
	/**
	 * If the section is compressed
	 * @return the bCompressed
	 */
	public UnsignedInt8 isCompressed() {
		return bCompressed;
	}
	
	/**
	 * Set if this sectin is compressed or not
	 * @param bCompressed the bCompressed to set
	 */
	public void setCompressed(UnsignedInt8 bCompressed) {
		this.bCompressed = bCompressed;
	}
	
	/**
	 * Get check sum for the section 
	 * @return the chksum
	 */
	public UnsignedInt64 getChksum() {
		return chksum;
	}
	
	/**
	 * Set check sum value for the section
	 * @param chksum the chksum to set
	 */
	public void setChksum(UnsignedInt64 chksum) {
		this.chksum = chksum;
	}
	
	/**
	 * Get check sum algorithem code
	 * @return the chksumAlgCode
	 */
	public UnsignedInt16 getChksumAlgCode() {
		return chksumAlgCode;
	}
	
	/**
	 * Set check sum algorithm code
	 * @param chksumAlgCode the chksumAlgCode to set
	 */
	public void setChksumAlgCode(UnsignedInt16 chksumAlgCode) {
		this.chksumAlgCode = chksumAlgCode;
	}
	
	/**
	 * Get compression type 
	 * @return the compressionType
	 */
	public UnsignedInt16 getCompressionType() {
		return compressionType;
	}
	
	/**
	 * Set compression type
	 * @param compressionType the compressionType to set
	 */
	public void setCompressionType(UnsignedInt16 compressionType) {
		this.compressionType = compressionType;
	}
	
	/**
	 * Get max length of the section
	 * @return the maxLength
	 */
	public UnsignedInt32 getMaxLength() {
		return maxLength;
	}
	
	/**
	 * Set max length
	 * @param maxLength the maxLength to set
	 */
	public void setMaxLength(UnsignedInt32 maxLength) {
		this.maxLength = maxLength;
	}
	
	/**
	 * Get update count of the section
	 * @return the updateCount
	 */
	public UnsignedInt32 getUpdateCount() {
		return updateCount;
	}
	
	/**
	 * Set update count of the section
	 * @param updateCount the updateCount to set
	 */
	public void setUpdateCount(UnsignedInt32 updateCount) {
		this.updateCount = updateCount;
	}
	
	/**
	 * Get the eyeCatcher of a section 
	 * @return the eyeCatcher
	 */
	public UnsignedInt32 getEyeCatcher() {
		return eyeCatcher;
	}
	
	/**
	 * Set the eyeCatcher
	 * @param eyeCatcher the eyeCatcher to set
	 */
	public void setEyeCatcher(UnsignedInt32 eyeCatcher) {
		this.eyeCatcher = eyeCatcher;
	}
}
