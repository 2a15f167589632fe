package com.ibm.hsc.fsp.cmdhelpers;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.common.exceptions.PIHscCmdMgrException;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.fsp.FSPCmdMgr;

import java.util.Hashtable;

import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;

/**
 * The FspFoDOrderInfo class is a PHYP utility helper class that encapsulates
 * information such as checksum about a FoD order ID that can be exchanged
 * between the class and either the PHYP command interpreter or another
 * utility class.
 */

public class FspFoDOrderInfo
{

  //-----------------------------------------------------------------------
  // Class member variables
  //-----------------------------------------------------------------------
  private UnsignedInt8 mFormat       = null;
  /**
   * Empty defaults keep the getters from returning null on an object built with the no-argument
   * constructor.
   */
  private String       mSystemType   = "";
  private String       mSystemSerial = "";
  private String       mCapCardCcin  = "";
  private String       mCapCardSerial= "";
  private String       mCapCardId    = "";
  private String       mResourceId   = "";
  private String       mResourcesActivated  = "";
  private String       mSequenceNumber  = "";
  private String       mChecksum   = "";
  
  //-----------------------------------------------------------------------
  // Static member variables - PHYP command strings
  //-----------------------------------------------------------------------
  private static final String GET_FOD_ORDER_INFO = "GET_FOD_ORDER_INFO";

  //-----------------------------------------------------------------------
  // Static member variables - PHYP response labels
  //-----------------------------------------------------------------------
  private static final String FORMAT            = "FORMAT";
  private static final String SYS_TYPE          = "SYS_TYPE";
  private static final String SYS_SERIAL        = "SYS_SERIAL";
  private static final String CAP_CARD_CCIN     = "CAP_CARD_CCIN";
  private static final String CAP_CARD_SERIAL   = "CAP_CARD_SERIAL";
  private static final String CAP_CARD_ID       = "CAP_CARD_ID";
  private static final String RESOURCE_ID       = "RESOURCE_ID";
  private static final String RESOURCES_ACTIVATED = "RESOURCES_ACTIVATED";
  /**
   * The sequence number and checksum labels carry a FOD_ prefix, unlike the other labels.
   */
  private static final String SEQUENCE_NUM      = "FOD_SEQUENCE_NUM";
  private static final String CHECKSUM          = "FOD_CHECKSUM";

  /**
   * Constructor that initializes member variables to default values.  
   */
  public FspFoDOrderInfo()
  {
  }

  /**
   * Constructor that initializes member variables based on the 
   * input field.
   */
  public FspFoDOrderInfo(
  		UnsignedInt8 format,    
  		String systemType,    
  		String systemSerial,    
  		String capCardCcin,    
  		String capCardSerial,
  		String capCardId,
  		String resourceId,
  		String resourcesActivated,
  		String sequenceNumber,
  		String checksum)
  {
  	// Format is kept as given and may be null. Each string argument is trimmed and must not be
  	// null. For example, " 9117 " is stored as "9117".
  	mFormat = format;
  	mSystemType   = systemType.trim();
  	mSystemSerial = systemSerial.trim();
  	mCapCardCcin  = capCardCcin.trim();
  	mCapCardSerial= capCardSerial.trim();
  	mCapCardId    = capCardId.trim();
  	mResourceId   = resourceId.trim();
  	mResourcesActivated = resourcesActivated.trim();
  	mSequenceNumber = sequenceNumber.trim();
  	mChecksum   = checksum.trim();
  }  
  
  /**
   * Performs a FoD getOrderInfo FSP command.  This method invokes doPhypCommand 
   * on the FSPCmdMgr object and then builds a new object from the response.
   * An error is logged and an exception is thrown if an unknown format is
   * read back.
   *
   * @param orderId The UnsignedInt32 representation of the input FoD order ID.
   *
   * @return The FspFoDOrderInfo object with the order information set
   */
  public FspFoDOrderInfo getFoDOrderInfoCmd(FSPCmdMgr aPhypCmd, UnsignedInt32 orderId)
    throws PIHscServerException, 
    	   PIHscCmdMgrException
  {
    // This is only ever assigned in the format-1 branch, since the other branch throws, so it is
    // never returned as null.
    FspFoDOrderInfo result = null;
    String[] numArg = new String[1];
    Hashtable cmdRetValues = null;

    // 1. Send the command
    numArg[0] = orderId.toString();
    // The order ID goes to the command as its decimal string in the single argument slot.
    cmdRetValues = aPhypCmd.doPhypCommand(GET_FOD_ORDER_INFO, numArg);

    // 2. Evaluate the results
    if ((((UnsignedInt8) cmdRetValues.get(FORMAT)).intValue()) == 1)
    {
    	//get the values from the hashtable
    	result = new FspFoDOrderInfo(
    			(UnsignedInt8) cmdRetValues.get(FORMAT),    
    			(String) cmdRetValues.get(SYS_TYPE),    
    			(String) cmdRetValues.get(SYS_SERIAL),    
    			(String) cmdRetValues.get(CAP_CARD_CCIN),    
    			(String) cmdRetValues.get(CAP_CARD_SERIAL),
    			(String) cmdRetValues.get(CAP_CARD_ID),
    			(String) cmdRetValues.get(RESOURCE_ID),
    			(String) cmdRetValues.get(RESOURCES_ACTIVATED),
    			(String) cmdRetValues.get(SEQUENCE_NUM),
    			(String) cmdRetValues.get(CHECKSUM));
    }
    else
    {
      HMCLogger.log(
        "*** Unknown format for getOrderInfo PHYP command! ***");
      // Reached when the response reports any format other than 1, so a caller never receives an
      // object whose fields follow an unknown layout. The message is logged first so the cause
      // survives even if the exception is swallowed.
      throw new PIHscServerException("A00B", null);
    }

    return result;
  }
  
  /**
   * Returns the Format for this FspFoDOrderInfo object.
   */
  public UnsignedInt8 getFormat()
  {
  	return mFormat;
  }
  
  /**
   * Returns the SystemType for this FspFoDOrderInfo object.
   */
  public String getSystemType()
  {
  	return mSystemType;
  }
  
  /**
   * Returns the SystemSerial for this FspFoDOrderInfo object.
   */
  public String getSystemSerial()
  {
  	return mSystemSerial;
  }
  
  /**
   * Returns the CapCardCcin for this FspFoDOrderInfo object.
   */
  public String getCapCardCcin()
  {
  	return mCapCardCcin;
  }
  
  /**
   * Returns the CapCardSerial for this FspFoDOrderInfo object.
   */
  public String getCapCardSerial()
  {
  	return mCapCardSerial;
  }
  
  /**
   * Returns the CapCardId for this FspFoDOrderInfo object.
   */
  public String getCapCardId()
  {
  	return mCapCardId;
  }
  
  /**
   * Returns the ResourceId for this FspFoDOrderInfo object.
   */
  public String getResourceId()
  {
  	return mResourceId;
  }
  
  /**
   * Returns the ResourcesActivated for this FspFoDOrderInfo object.
   */
  public String getResourcesActivated()
  {
  	return mResourcesActivated;
  }
  
  /**
   * Returns the SequenceNumber for this FspFoDOrderInfo object.
   */
  public String getSequenceNumber()
  {
  	return mSequenceNumber;
  }
  
  /**
   * Returns the Checksum for this FspFoDOrderInfo object.
   */
  public String getChecksum()
  {
  	return mChecksum;
  }
  
  /**
   * This method returns a list of all the order information. 
   * 
   * @return the order information values, or null if the format is unknown
   */
  public String[] getOrderInfoList() {
  	String[] orderInfoList = null;
  	// Throws NullPointerException when the object came from the no-argument constructor, because
  	// mFormat stays null there.
  	if (mFormat.intValue() == 1)
  	{
  		// Nine entries are set, in the same order as the response labels from SYS_TYPE to
  		// FOD_CHECKSUM. Callers that index the array depend on this order.
  		orderInfoList = new String[9];
  		orderInfoList[0] = mSystemType;
  		orderInfoList[1] = mSystemSerial;
  		orderInfoList[2] = mCapCardCcin;
  		orderInfoList[3] = mCapCardSerial;
  		orderInfoList[4] = mCapCardId;
  		orderInfoList[5] = mResourceId;
  		orderInfoList[6] = mResourcesActivated;
  		orderInfoList[7] = mSequenceNumber;
  		orderInfoList[8] = mChecksum;
  	}
  	return orderInfoList;
  }

  /**
   * Creates a descriptive text string from all the member variables.
   * 
   * @return a descriptive text string
   */
  @Override
  public String toString()
  {
    String descriptionStr = new String("");
    String formatStr = "format = ";
    String systemTypeStr = "systemType = ";
    String systemSerialStr = "systemSerial = ";
    String capCardCcinStr = "capCardCcin = ";
    String capCardSerialStr = "capCardSerial = ";
    String capCardIdStr = "capCardId = ";
    String resourceIdStr = "resourceId = ";
    String resourcesActivatedStr = "resourcesActivated = ";
    String sequenceNumberStr = "sequenceNumber = ";
    String checksumStr = "checksum = ";

    // A null format leaves "format = " with no value instead of throwing.
    if (mFormat != null)
      formatStr = formatStr + mFormat.toString();

    // This compares references, not contents. An empty string made by trimming a blank value need
    // not be the same object as the literal, so its label may be printed with nothing after it.
    // The result is the same text either way.
    if (mSystemType != "")
      systemTypeStr = systemTypeStr + mSystemType;

    if (mSystemSerial != "")
      systemSerialStr = systemSerialStr + mSystemSerial;

    if (mCapCardCcin != "")
      capCardCcinStr = capCardCcinStr + mCapCardCcin;
    
    if (mCapCardSerial != "")
      capCardSerialStr = capCardSerialStr + mCapCardSerial;

    if (mCapCardId != "")
      capCardIdStr = capCardIdStr + mCapCardId;
    
    if (mResourceId != "")
      resourceIdStr = resourceIdStr + mResourceId;
    
    if (mResourcesActivated != "")
      resourcesActivatedStr = resourcesActivatedStr + mResourcesActivated;
    
    if (mSequenceNumber != "")
      sequenceNumberStr = sequenceNumberStr + mSequenceNumber;
    
    if (mChecksum != "")
      checksumStr = checksumStr + mChecksum;

    // Fields are joined in the fixed order of the members, separated by "; ". For example: "format
    // = 1; systemType = 9117; ...".
    descriptionStr = formatStr + "; "
		                   	 + systemTypeStr + "; "
		                   	 + systemSerialStr + "; "
		                   	 + capCardCcinStr + "; "
		                   	 + capCardSerialStr + "; "
		                   	 + capCardIdStr + "; "
		                   	 + resourceIdStr + "; "
		                   	 + resourcesActivatedStr + "; "
		                   	 + sequenceNumberStr + "; "
		                   	 + checksumStr;

    return descriptionStr;
  }

}
