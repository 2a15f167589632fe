/*
 * Forwards firmware-update and file requests for a CEC client to named adapter methods through the
 * CvMethodRouter singleton, using the client's object id as the call target. Each method puts its
 * arguments into an input map under the adapter's property names, makes one synchronous
 * callAdapterMethod call, then reads results from the output map the adapter filled in. The status
 * query copies renamed fields into a property bean. The open, write and close calls pass their
 * Vectors through unchanged and return the adapter's return codes. Apart from the client reference
 * set at construction, no state is kept between calls.
 */
package com.ibm.hmc.idp.cec;

import com.ibm.hmc.cv.mom.CvMethodRouter;
import com.ibm.hmc.idp.client.IdpCecClient;
import com.ibm.hmc.propertybean.cec.PIFirmwareUpdatePropertyBean;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.ByteUtilities;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt8;

/**
 * Phyp firmware calls
 */

public class IdpPhypFirmware {

	/**
	 * These are short so they fit the updateType parameter of startFirmwareUpdate, which sends
	 * that value to the adapter as an UnsignedInt8.
	 */
	public static final short FIRMWARE_REMOVE_PHYP_CLEAR_PFW = 1;
	public static final short FIRMWARE_APPLY_PHYP_CLEAR_PFW = 2;
	public static final short FIRMWARE_REMOVE_PHYP = 0x41;
	public static final short FIRMWARE_APPLY_PHYP = 0x42;
	public static final short FIRMWARE_CLEAR_PFW = 0x81;

	// file operations
    
	public static final short OPEN_READ = 1;
	public static final short OPEN_WRITE = 2;
    public static final short OPEN_CREATE = 3;

    // flags 
    
    public static final short OPEN_FLAG_NORMAL = 0;
    public static final short OPEN_FLAG_FORCE = (short)0x80;

    // response from OpenPhypFile
    
    public static final String OPEN_RETURN_CODE = "ReturnCode";
    /**
     * Keys of the Hashtable returned by openPhypFile. OPEN_FILE_SIZE holds a copy of the value
     * also stored under "TotalFileSize".
     */
    public static final String OPEN_FILE_SIZE = "FileSize";
    public static final String OPEN_WRITE_SIZE_LIMIT = "WriteSizeLimit";

    // close file types 
    
    public static final byte CLOSE_COMMIT_UPDATES = 0x01;
    /**
     * The casts are needed because 0x80 and 0xFF are outside the signed byte range, so the stored
     * values are -128 and -1.
     */
    public static final byte CLOSE_READ = (byte)0x80;
    public static final byte CLOSE_DISCARD_UPDATES = (byte)0xFF;
        
    
	/**
	 * Assigned once in the constructor. Its getObjectId() selects the adapter object for every
	 * call below.
	 */
	private IdpCecClient m_cecClient;
	
	public IdpPhypFirmware(IdpCecClient client) {
			
		m_cecClient = client;	
	}
	
	/**
	 * Adapter field names are mapped to bean names: CodeUpdateStatus becomes FWUpdateStatus,
	 * LastUpdateType becomes LastSuccUpdateType, KeyWordMi becomes MIKeyword and Vrm becomes
	 * VRMDiffLid. ReturnCode, FailureErrorCode and TimeLimit keep their names. A field the adapter
	 * omits is passed to the bean as null, because HashMap.get returns null.
	 */
	public PIFirmwareUpdatePropertyBean getFirmwareUpdateStatus(String target) throws PIHscClientException {
		
		HashMap inProperties = new HashMap();
		HashMap outProperties = new HashMap();
		PIFirmwareUpdatePropertyBean firmwareUpdate = new PIFirmwareUpdatePropertyBean();
		String propertyName;

		propertyName = "FSPTarget";
		inProperties.put(propertyName, target);

		CvMethodRouter.getMethodRouter().callAdapterMethod(m_cecClient.getObjectId(), "GetFirmwareUpdateStatus", inProperties, outProperties);

		propertyName = "ReturnCode";
		firmwareUpdate.setProperty(propertyName, outProperties.get(propertyName));

		propertyName = "FWUpdateStatus";
		firmwareUpdate.setProperty(propertyName, outProperties.get("CodeUpdateStatus"));

		propertyName = "LastSuccUpdateType";
		firmwareUpdate.setProperty(propertyName, outProperties.get("LastUpdateType"));

		// The timestamp arrives as a hex string and is converted to bytes before being stored. A
		// value that is not a String fails here with ClassCastException.
		String timeString = (String)outProperties.get("TimeStamp");
		byte[] ba = ByteUtilities.hexStringToByteArray(timeString);
		firmwareUpdate.setTimeStamp(ba);

		propertyName = "MIKeyword";
		firmwareUpdate.setProperty(propertyName, outProperties.get("KeyWordMi"));

		propertyName = "VRMDiffLid";
		firmwareUpdate.setProperty(propertyName, outProperties.get("Vrm"));

		propertyName = "FailureErrorCode";
		firmwareUpdate.setProperty(propertyName, outProperties.get("FailureErrorCode"));

		propertyName = "TimeLimit";
		firmwareUpdate.setProperty(propertyName, outProperties.get("TimeLimit"));

		return firmwareUpdate;
	}
	
	/**
	 * Sends updateType as an UnsignedInt8 and timeLimitMins as an UnsignedInt16. It returns the
	 * adapter's ReturnCode, narrowed to a short.
	 */
	public short startFirmwareUpdate(String target, short updateType, int timeLimitMins) throws PIHscClientException {

		HashMap inProperties = new HashMap();
		HashMap outProperties = new HashMap();
		String propertyName;
		
		propertyName = "FSPTarget";
		inProperties.put(propertyName, target);
		
		propertyName = "UpdateType";
		inProperties.put(propertyName, new UnsignedInt8(updateType));
		
		propertyName = "TimeLimit";
		inProperties.put(propertyName, new UnsignedInt16(timeLimitMins));
		
		CvMethodRouter.getMethodRouter().callAdapterMethod(m_cecClient.getObjectId(), "StartFirmwareUpdate", inProperties, outProperties);

		propertyName = "ReturnCode";
		// shortValue narrows the unsigned 16-bit code, so codes above 32767 come back negative;
		// for example, 65535 becomes -1. If ReturnCode is absent, this line throws
		// NullPointerException.
		return ((UnsignedInt16)outProperties.get(propertyName)).shortValue();
	}

	/**
	 * The three Vectors are sent unchanged under FileId, FileSubId and CloseType. The ReturnCode
	 * Vector is returned as-is, or null if the adapter did not set it.
	 */
	public Vector closePhypFile(String target, Vector fileIds, Vector fileSubIds, Vector closeTypes) throws PIHscClientException {

		HashMap inProperties = new HashMap();
		HashMap outProperties = new HashMap();
		String propertyName;

		propertyName = "FSPTarget";
		inProperties.put(propertyName, target);
		propertyName = "FileId";
		inProperties.put(propertyName, fileIds);
		propertyName = "FileSubId";
		inProperties.put(propertyName, fileSubIds);
		propertyName = "CloseType";
		inProperties.put(propertyName, closeTypes);

		CvMethodRouter.getMethodRouter().callAdapterMethod(m_cecClient.getObjectId(), "ClosePhypFile", inProperties, outProperties);

		propertyName = "ReturnCode";
		return ((Vector)outProperties.get(propertyName));
	}

	/**
	 * Six Vectors are sent unchanged, and three output fields are repackaged into a Hashtable.
	 */
	public Hashtable openPhypFile(String target, Vector fileIds, Vector fileSubIds, Vector openTypes, Vector openFlags, Vector fileOffsets, Vector lengths) throws PIHscClientException {

		HashMap inProperties = new HashMap();
		HashMap outProperties = new HashMap();
		Hashtable returnHashtable;
		String propertyName;

		returnHashtable = new Hashtable();

		propertyName = "FSPTarget";
		inProperties.put(propertyName, target);
		propertyName = "FileId";
		inProperties.put(propertyName, fileIds);
		propertyName = "FileSubId";
		inProperties.put(propertyName, fileSubIds);
		propertyName = "OpenType";
		inProperties.put(propertyName, openTypes);
		propertyName = "Flag";
		inProperties.put(propertyName, openFlags);
		propertyName = "FileOffset";
		inProperties.put(propertyName, fileOffsets);
		propertyName = "LengthToWrite";
		inProperties.put(propertyName, lengths);

		CvMethodRouter.getMethodRouter().callAdapterMethod(m_cecClient.getObjectId(), "OpenPhypFile", inProperties, outProperties);

		propertyName = "ReturnCode";
		// Hashtable rejects null values, so if the adapter omits ReturnCode, TotalFileSize or
		// WriteSizeLimit, the matching put throws NullPointerException.
		returnHashtable.put(propertyName, outProperties.get(propertyName));
		propertyName = "TotalFileSize";
		returnHashtable.put(propertyName, outProperties.get(propertyName));
		returnHashtable.put(OPEN_FILE_SIZE, outProperties.get(propertyName));
		propertyName = "WriteSizeLimit";
		returnHashtable.put(propertyName, outProperties.get(propertyName));

		return returnHashtable;
	}

	/**
	 * The lengths Vector is sent under the adapter key WriteSizeLimit, and files is sent under
	 * FileName. The ReturnCode Vector is returned unchanged, or null if it is missing.
	 */
	public Vector writePhypFile(String target, Vector fileIds, Vector fileSubIds, Vector fileOffsets, Vector lengths, Vector files) throws PIHscClientException {

		HashMap inProperties = new HashMap();
		HashMap outProperties = new HashMap();
		String propertyName;

		propertyName = "FSPTarget";
		inProperties.put(propertyName, target);
		propertyName = "FileId";
		inProperties.put(propertyName, fileIds);
		propertyName = "FileSubId";
		inProperties.put(propertyName, fileSubIds);
		propertyName = "FileOffset";
		inProperties.put(propertyName, fileOffsets);
		propertyName = "WriteSizeLimit";
		inProperties.put(propertyName, lengths);
		propertyName = "FileName";
		inProperties.put(propertyName, files);

		CvMethodRouter.getMethodRouter().callAdapterMethod(m_cecClient.getObjectId(), "WritePhypFile", inProperties, outProperties);

		propertyName = "ReturnCode";
		return ((Vector)outProperties.get(propertyName));
	}

}
