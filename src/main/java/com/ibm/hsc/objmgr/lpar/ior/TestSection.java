package com.ibm.hsc.objmgr.lpar.ior;

import com.ibm.hsc.objmgr.cec.OmCecMgr;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;

/**
 * The class represent testable section in the IOR.
 * 
 */
public class TestSection extends Section {

	/** testable id eye catcher */
	public static final UnsignedInt32 TEST_EYE_CATCHER = new UnsignedInt32(0xFFFFAAACL);
	/** max length of length */
	public static final UnsignedInt32 TEST_MAX_LENGTH = new UnsignedInt32(2048L);
	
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
	public TestSection(UnsignedInt16 id, UnsignedInt32 startOffset,
			UnsignedInt32 eyeCatcher, UnsignedInt32 updateCount, 
			UnsignedInt32 maxLength, UnsignedInt8 bCompressed, 
			UnsignedInt16 compressionType, UnsignedInt16 chksumAlgCode) {
		// Fields are passed through unchanged; the test constants are not applied here, so callers
		// must pass them themselves.
		super(id, startOffset, eyeCatcher, updateCount, maxLength, bCompressed,
				compressionType, chksumAlgCode);
	}
	
	/**
	 * Constructor
	 * @param sct
	 * @param cMgr
	 */
	public TestSection(Section sct, OmCecMgr cMgr) {
		super(sct);
	}
}
