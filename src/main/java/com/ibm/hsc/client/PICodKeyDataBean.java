package com.ibm.hsc.client;

import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.util.CSVRecord;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;

/**
 * Bean holding the result of applying a COD key; the processor and memory amounts are stored in
 * already converted units.
 */
public class PICodKeyDataBean extends PIDataBean {
    // Field identifiers for the objects
    private static final String KEY_PROCS_TO_ACTIVATE = "procs_to_activate";
    private static final String KEY_MEM_TO_ACTIVATE = "mem_to_activate";
    private static final String KEY_DAYS_TO_ACTIVATE_ENABLE = "days_to_activate_enable";
    private static final String KEY_COD_TYPE = "cod_type";
    private static final String KEY_RESOURCE_TYPE = "resource_type";
    private static final String KEY_ENABLE_DISABLE = "enable_disable";
    private static final String KEY_CONFIRM_NEEDED = "confirm_needed";
    private static final String KEY_CONFIRM_MSG_ID = "confirm_msg_id";
    private static final String KEY_CONFIRM_MSG_PARMS = "confirm_msg_parms";
    private static final String KEY_RETURN_MESSAGE = "return_message";
    /**
     * The key list below has no KEY_MASK, so this bean has no partial-content tracking.
     */
    private static final String KEY_CODE_COMPLETED_SUCCESSFULLY = "code_completed_successfully";
    // The list of fields in the command line object
    private static String[] s_extendedKeys = 
	    {   KEY_PROCS_TO_ACTIVATE,
            KEY_MEM_TO_ACTIVATE,
            KEY_DAYS_TO_ACTIVATE_ENABLE,
            KEY_COD_TYPE, KEY_RESOURCE_TYPE,
            KEY_ENABLE_DISABLE,
            KEY_CONFIRM_NEEDED, KEY_CONFIRM_MSG_ID,
            KEY_CONFIRM_MSG_PARMS,
            KEY_RETURN_MESSAGE,
            KEY_CODE_COMPLETED_SUCCESSFULLY
	    };
    
    /**
     * Declares the full key list with the superclass; nothing is set until the data constructor
     * runs.
     */
    public PICodKeyDataBean()
    {
        // Call superclass constructor
        super(s_extendedKeys);
    }
    
    /**
     * Constructor for PICodKeyDataBean with data parameters
     * 
     * @param procsToActivate a UnsignedInt32 containing the rough 
     * processor units to activate as a result of the key
     * @param memToActivate a UnsignedInt32 containing the memory 
     * to activate as a result of the key
     * @param daysToActivateEnable a UnsignedInt16 containing the days to 
     * activate or enable as a result of the key
     * @param codType a UnsignedInt8 containing an enumerated value stating
     * the COD type
     * The following are the possible types:
     * 11 -> Permanent (perm, one processor)
     * 12 -> On-Off Perm (billable period, temp, one processor)
     * 13 -> Trial Perm
     * 21 -> Permanent (perm, eight processor)
     * 22 -> On-Off Perm (billable period, temp, eight processor)
     * 23 -> Trial Perm
     * -1 -> Not applicable in this tag
     * @param resourceType a UnsignedInt8 containing the enumerated value stating
     * the COD resource type
     * The following are the possible types:
     * 1  -> Processor
     * 2  -> Memory
     * -1 -> Not applicable in this tag
     * @param enableDisable an UnsignedInt8 representing the enumerated value of
     * the activation key type
     * The following are the possible types:
     * 1  -> Activate
     * 4  -> Enable
     * -1 -> Not applicable in this tag
     * @param confirmNeeded a boolean indicating whether or not confirmation is needed
     * @param confirmMsgId a UnsignedInt16 containing a confirmation message id
     * @param confirmMsgParms a UnsignedInt16[] containing the confirmation message parameters
     * @param returnMessage a String containing the text associated with the COD key
     * @param codeCompletedSuccessfully a Boolean indicating whether the key completed
     * successfully or not
     */
    public PICodKeyDataBean(UnsignedInt32 procsToActivate,
                            UnsignedInt32 memToActivate,
                            UnsignedInt16 daysToActivateEnable,
                            UnsignedInt8 codType,
                            UnsignedInt8 resourceType,
                            UnsignedInt8 enableDisable,
                            Boolean confirmNeeded,
                            UnsignedInt16 confirmMsgId,
                            UnsignedInt16 [] confirmMsgParms,
                            String returnMessage,
                            Boolean codeCompletedSuccessfully)
    {
        // Must come first so the keys exist before the properties are set.
        this();

        // Populate the object with the given data
        // The procsToActivate data is in 1/100ths of a processor, but
        // getProcsToActivate() always returns data as an integer.
        // The situation with getMemToActivate() is the same: the
        // data was in KBytes, but now returned as MBytes.
        this.setProperty(KEY_PROCS_TO_ACTIVATE,
                         new UnsignedInt32(procsToActivate.intValue()/100));
        // Integer division truncates: 2048 KBytes becomes 2 MBytes, while 1500 KBytes becomes 1
        // and any amount under 1024 becomes 0. Likewise 250 hundredths of a processor becomes 2
        // above.
        this.setProperty(KEY_MEM_TO_ACTIVATE,
                         new UnsignedInt32(memToActivate.intValue()/1024));
        this.setProperty(KEY_DAYS_TO_ACTIVATE_ENABLE, daysToActivateEnable);
        this.setProperty(KEY_COD_TYPE, codType);
        this.setProperty(KEY_RESOURCE_TYPE, resourceType);
        this.setProperty(KEY_ENABLE_DISABLE, enableDisable);
        this.setProperty(KEY_CONFIRM_NEEDED, confirmNeeded);
        this.setProperty(KEY_CONFIRM_MSG_ID, confirmMsgId);
        
        // A null parameter array throws NullPointerException here, and a null element throws in
        // the loop below; an empty array stores an empty String array.
        String[] confirmMsgParmsAsStringArray = new String [confirmMsgParms.length];
        
        for (int i = 0; i < confirmMsgParms.length; i ++)
        	confirmMsgParmsAsStringArray [i] = confirmMsgParms [i].toString();
        
        // The parameters are kept as strings, which is why getConfirmMsgParms() returns String[]
        // rather than UnsignedInt16[].
        this.setProperty(KEY_CONFIRM_MSG_PARMS, confirmMsgParmsAsStringArray);
        
        this.setProperty(KEY_RETURN_MESSAGE, returnMessage);
        this.setProperty(KEY_CODE_COMPLETED_SUCCESSFULLY, codeCompletedSuccessfully);
    }

	/**
	 * Returns the names of the attributes in the bean.
	 * 
	 * @return A String array containing the names of the
	 * attributes in the bean.
	 */
	public static String[] getDefaultKeys()
	{
        // Returns a copy so the static key list cannot be changed through the result.
        return (s_extendedKeys.clone());
	}
    
    /**
     * Returns the number of whole processors to activate.
     * 
     * @return A UnsignedInt32 containing the number of whole processors 
     * to activate.
     */
    public UnsignedInt32 getProcsToActivate()
    {
        // Whole processors only, since the constructor dropped the fractional part of the
        // hundredths value.
        return ((UnsignedInt32)this.getProperty(KEY_PROCS_TO_ACTIVATE));
    }

    /**
     * Returns the memory to activate in MBytes
     * 
     * @return A UnsignedInt32 containing the memory
     * to activate in MBytes
     */
    public UnsignedInt32 getMemToActivate()
    {
        // Whole MBytes only; any remainder below 1024 KBytes was dropped at construction.
        return ((UnsignedInt32)this.getProperty(KEY_MEM_TO_ACTIVATE));
    }

    /**
     * Returns the number of days that can be activated or
     * enabled
     * 
     * @return A UnsignedInt16 containing the number of days
     * that can be activated or enabled
     * The following kinds of keys use this field:
     * - Activation
     * - On/Off COD Enable
     * - Trial COD Enable
     */
    public UnsignedInt16 getDaysToActivateEnable()
    {
        return ((UnsignedInt16)this.getProperty(KEY_DAYS_TO_ACTIVATE_ENABLE));
    }

    /**
     * Returns the COD type
     * 
     * @return A UnsignedInt8 with an enumerated value specifying
     * the type of COD:
     * 11 -> Permanent (perm, one processor)
     * 12 -> On-Off Perm (billable period, temp, one processor)
     * 13 -> Trial Perm
     * 21 -> Permanent (perm, eight processor)
     * 22 -> On-Off Perm (billable period, temp, eight processor
     * 23 -> Trial Perm
     * -1 -> Not applicable in this tag
     */
    public UnsignedInt8 getCodType()
    {
        return ((UnsignedInt8)this.getProperty(KEY_COD_TYPE));
    }

    /**
     * Returns the resource type
     * 
     * @return A UnsignedInt8 specifying the restype:
     * 1 -> processor
     * 2 -> memory
     * -1 -> Not applicable in this tag
     */
    public UnsignedInt8 getResourceType()
    {
        return ((UnsignedInt8)this.getProperty(KEY_RESOURCE_TYPE));
    }

    /**
     * Returns an enumerated value that specifies enable/activate
     * 
     * @return A UnsignedInt8 specifying either enable or activate:
     * 1 -> Activate
     * 4 -> Enable
     * -1 -> Not applicable in this tag
     */
    public UnsignedInt8 getEnableDisable()
    {
        return ((UnsignedInt8)this.getProperty(KEY_ENABLE_DISABLE));
    }

    /**
     * Returns a boolean indicating whether confirmation is needed
     * 
     * @return A Boolean indicating if 
     * confirmation is needed
     */
    public Boolean getConfirmNeeded()
    {
        return ((Boolean)this.getProperty(KEY_CONFIRM_NEEDED));
    }
    
    /**
     * Returns a boolean indicating whether the resource was fully activated
     * or not
     * 
     * @return A Boolean indicating whether the resource was fully activated
     * or not
     */
    public Boolean getCodeCompleteSuccess()
    {	
    	return ((Boolean)this.getProperty( KEY_CODE_COMPLETED_SUCCESSFULLY ));
    }
    

    /**
     * Returns the message id for the confirmation message
     * 
     * @return A UnsignedInt16 with the confirmation message id
     */

    public UnsignedInt16 getConfirmMsgID()
    {
        return ((UnsignedInt16)this.getProperty(KEY_CONFIRM_MSG_ID));
    }

    /**
     * Returns an array of the message parameters for the
     * confirmation message
     * 
     * @return A String[] with the confirmation message
     * parameters for the confirmation message
     */
    public String[] getConfirmMsgParms()
    {
        // Returns the stored array itself, so changes by the caller show up in the bean.
        return ((String[])this.getProperty(KEY_CONFIRM_MSG_PARMS));
    }

    /**
     * Returns the result/return text from the command
     * 
     * @return A String containing the result from the command
     */
    public String getReturnMessage()
    {
        // Unlike toString(String[], boolean, String), which writes the raw stored message, this
        // getter passes the text through decodeNLSMsgs first.
        return (HSCResourceBundleUtil.decodeNLSMsgs((String)this.getProperty(KEY_RETURN_MESSAGE)));
    }

    /**
     * Converts the object to its string representation.
     * 
     * @return A string representation of the object.
     */

    public String toString(String[] unqualifiedPropertyNames,
                           boolean allQuotes,
                           String delimiter)
    {
        // Create the CSV record
        CSVRecord record = new CSVRecord(true, delimiter);
        // Names not matched below are skipped, and so is confirm_msg_parms: that key has no branch
        // and never reaches the CSV output.
        for (int i = 0; i < unqualifiedPropertyNames.length; i++)
        {
            String property = unqualifiedPropertyNames[i];

            if (KEY_PROCS_TO_ACTIVATE.equals(property))
            {
                CSVRecord.append(record, property, this.getProperty(KEY_PROCS_TO_ACTIVATE), allQuotes);
            }
            else if (KEY_MEM_TO_ACTIVATE.equals(property))
            {
                CSVRecord.append(record, property, this.getProperty(KEY_MEM_TO_ACTIVATE), allQuotes);
            }
            else if (KEY_DAYS_TO_ACTIVATE_ENABLE.equals(property))
            {
                CSVRecord.append(record, property, this.getProperty(KEY_DAYS_TO_ACTIVATE_ENABLE), allQuotes);
            }
            else if (KEY_COD_TYPE.equals(property))
            {
                CSVRecord.append(record, property, this.getProperty(KEY_COD_TYPE), allQuotes);
            }
            else if (KEY_RESOURCE_TYPE.equals(property))
            {
                CSVRecord.append(record, property, this.getProperty(KEY_RESOURCE_TYPE), allQuotes);
            }
            else if (KEY_ENABLE_DISABLE.equals(property))
            {
                CSVRecord.append(record, property, this.getProperty(KEY_ENABLE_DISABLE), allQuotes);
            }
            else if (KEY_CONFIRM_NEEDED.equals(property))
            {
                CSVRecord.append(record, property, this.getProperty(KEY_CONFIRM_NEEDED), allQuotes);
            }
            else if (KEY_CONFIRM_MSG_ID.equals(property))
            {
                CSVRecord.append(record, property, this.getProperty(KEY_CONFIRM_MSG_ID), allQuotes);
            }
            else if (KEY_RETURN_MESSAGE.equals(property))
            {
                // Writes the raw stored text, not the decoded form that getReturnMessage()
                // returns.
                CSVRecord.append(record, property, this.getProperty(KEY_RETURN_MESSAGE), allQuotes);
            }
            else if (KEY_CODE_COMPLETED_SUCCESSFULLY.equals(property))
            {
                CSVRecord.append(record, property, this.getProperty(KEY_CODE_COMPLETED_SUCCESSFULLY), allQuotes);
            }
        }

        // Return the record
        return record.toString();
    }
}
