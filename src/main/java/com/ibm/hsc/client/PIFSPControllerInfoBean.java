/*
 * Records the state of one service processor, identified by its location code and type, and
 * formats it for output. The constructor stores the location and type as strings and the state as
 * a Short. getFspState turns that number into a display label, and both toString methods read the
 * state through it rather than as the raw number. toString(keys, noKeys, separator) appends only
 * the three known keys, in the order given, and skips any other key.
 */
package com.ibm.hsc.client;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.common.util.CSVRecord;

/**
 *  This class holds the state of a service processor.
 *  The physical location code and the service processor type identify
 *  which service processor the state belongs to.
 */
public class PIFSPControllerInfoBean extends PIDataBean
{
	private static final String KEY_FSP_LOCATION_CODE = "loc_code";
	private static final String KEY_FSP_TYPE = "sp";
	private static final String KEY_FSP_STATE = "state";
	
	/**
	 * These are the state codes the constructor takes; getFspState maps each one to the matching
	 * STR_ label below.
	 */
	public static final short FSP_STATE_ERROR = 1;
	public static final short FSP_STATE_MANUL_DECONFIG = 2;
	public static final short FSP_STATE_NOT_READY = 3;
	public static final short FSP_STATE_OPERATIONAL = 4;
	
	private static final String STR_ERROR = "Error";
	private static final String STR_MANUL_DECONFIG = "Manually Deconfigured";
	private static final String STR_NOT_READY = "Not_Ready";
	private static final String STR_OPERATIONAL = "Operational";

	  private static final String[] s_defaultKeys =
	    {
		  		KEY_FSP_LOCATION_CODE,
		  		KEY_FSP_TYPE,
		  		KEY_FSP_STATE,
	    };

    public String toString( String[] keys,
            boolean noKeys,
            String separator )
	{
    	HMCLogger.log("NG --> Inside first toString()");
		// Use record instance to handle details
		// about the separator and format.
		CSVRecord record = new CSVRecord(true, separator );
	
		for(int i=0; i<keys.length; i++)
		{
			String key = keys[i];
			if(KEY_FSP_LOCATION_CODE.equals(key))
			{
				CSVRecord.append(record,
                         key,
                         getProperty(KEY_FSP_LOCATION_CODE),
                         noKeys);
			}
			else if (KEY_FSP_TYPE.equals(key))
			{
				CSVRecord.append(record,
				                 key,
				                 getProperty(KEY_FSP_TYPE),
				                 noKeys);
			}
			else if (KEY_FSP_STATE.equals(key))
			{
				// The state is written as its label from getFspState, so a stored 4 appears as
				// Operational rather than 4.
				CSVRecord.append(record,
				                 key,
				                 getFspState(),
				                 noKeys);
			} 
		}

		return record.toString();

	}

    public PIFSPControllerInfoBean(String fspPhysLocCode, String fspType, short stateOfFsp)
    {
    	super(s_defaultKeys);
    	setProperty(KEY_FSP_LOCATION_CODE, fspPhysLocCode );
		setProperty(KEY_FSP_TYPE, fspType );
		// Boxed as a Short because getFspState casts the stored value back to Short before
		// switching on it.
		setProperty(KEY_FSP_STATE, Short.valueOf(stateOfFsp));
    }
    
    //PhyLocCode Info of FSP
    public String getLocationCode()
	{
		return (String)getProperty(KEY_FSP_LOCATION_CODE);
	}

    //Sp or backup sp
    public String getFspType()
   	{
   		return (String)getProperty(KEY_FSP_TYPE);
   	}
    
    //FSP STATE
    public String getFspState()
	{
    	HMCLogger.log("NG --> Inside getFspState");
		Short value = (Short)getProperty(KEY_FSP_STATE);
		String obj = "";
		switch(value.intValue())
		{
			case FSP_STATE_ERROR:
				obj = STR_ERROR;
				break;
			case FSP_STATE_MANUL_DECONFIG:
				obj = STR_MANUL_DECONFIG;
				break;
			case FSP_STATE_NOT_READY:
				obj = STR_NOT_READY;
				break;
			case FSP_STATE_OPERATIONAL:
				obj = STR_OPERATIONAL;
				break;
			// Codes outside 1 to 4 fall through to their decimal text, so a stored 7 is returned
			// as "7".
			default:
				obj = value.toString();
		}
		return obj;
	}
    
  public String toString()
  {
	  HMCLogger.log("NG --> Inside toString()");
	StringBuffer sb = new StringBuffer();
	sb.append("fsp_loc_code=").append(getLocationCode()).append("state=").append(getFspState());
	HMCLogger.log("NG --> sb " + sb.toString());
	return sb.toString();
  }

	
	/**
	 * Returns the three keys that toString(keys, noKeys, separator) recognizes.
	 */
	public static String[] getValidKeys()
	{
		return s_defaultKeys;
	}

	
}
