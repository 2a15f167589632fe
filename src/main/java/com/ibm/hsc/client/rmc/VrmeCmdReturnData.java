package com.ibm.hsc.client.rmc;

import com.ibm.rsct.util.CtStructuredData;

import java.util.HashMap;
import java.util.StringTokenizer;

import org.snia.wbem.cim.UnsignedInt64;

/**
 * Holds the result of a VRME query command and turns its stdout into named entitlement values,
 * such as "VRME_MIN_ENT=1f,VRME_FREE_ENT=A0".
 */
public class VrmeCmdReturnData extends RmcCmdReturnData {

	// Keys of the entitlement values in the command output
    public static String VRME_HIGH_WATER_ENT = "VRME_HIGH_WATER_ENT";
    public static String VRME_MIN_ENT = "VRME_MIN_ENT";
    public static String VRME_DES_ENT = "VRME_DES_ENT";
    public static String VRME_AVG_MIN_ENT = "VRME_AVG_MIN_ENT";
    public static String VRME_AVG_DES_ENT = "VRME_AVG_DES_ENT";
    public static String VRME_FREE_ENT = "VRME_FREE_ENT";
    private static String DELIMITER = ",";
	
	// Map containing the extracted data
	private HashMap<String, UnsignedInt64> m_valueMap;

	VrmeCmdReturnData(String cmd, CtStructuredData rmcReturn) throws Exception {
		super(cmd, rmcReturn);
	}
	
	/**
	 * This function parses the name=value tokens of stdout into the value map
	 */
	public void extractEntitledValues ()
	{
		System.out.println ("inside extractEntitledValues()");
		// With no stdout the map stays null, so every getter below returns null instead of
		// failing.
		if (null !=mAixStdOut)
		{
			// A new map on each call, so values from an earlier parse never carry over.
			m_valueMap = new HashMap<String, UnsignedInt64> ();
			
			StringTokenizer strTkn = new StringTokenizer (mAixStdOut, DELIMITER);
			while (strTkn.hasMoreTokens())
			{	
				String str = strTkn.nextToken();
				StringTokenizer freeEntToken = new StringTokenizer(str, "=");
				System.out.println ("nameValue = " + str);
				// The inner loop reads key then value, so a token such as "a=1=b=2" yields the
				// pairs a=1 and b=2.
				while (freeEntToken.hasMoreTokens())
				{
					String key = freeEntToken.nextToken();
					// A key with no "=value" part is logged and skipped, and its getter returns
					// null.
					if (freeEntToken.hasMoreTokens())
					{
						try
						{
							UnsignedInt64 value = new UnsignedInt64(this.convertStringToLongStr (freeEntToken.nextToken()));
							System.out.println ("value = " + value);
							m_valueMap.put(key, value);
						}
						catch (NumberFormatException nfe)
						{
							System.out.println ("Incorrect query vrme entitled value for key" + key);
						}
					}
					else
					{
						System.out.println ("Missing query vrme entitled value for key " +key);
					}
				}
			}
		}
	}
	
    /**
     * This function converts hex string to long string
     * @param hexStr -- the hex string
     * @return Long string conversion of hex string
     */
    private String convertStringToLongStr(String hexStr)
    {
        // Each character shifts in four bits, so "1f" gives 0x1f = 31 and "A0" gives 160.
        long longValue = 0L;
        StringBuffer sbMsb = new StringBuffer(hexStr);

        for (int i = 0; i < sbMsb.length(); i++)
        {
            char c = sbMsb.charAt(i);

            // More than sixteen digits push the high bits out of the long, so only the last
            // sixteen count.
            longValue <<= 4;

            // Any other character still shifts the value left and adds zero, so "1x" reads as 0x10
            // = 16, not as an error.
            if ((byte)c >= (byte)'0' && (byte)c <= (byte)'9')
            {
                longValue |= ((byte)c - (byte)'0');
            }
            else if ((byte)c >= (byte)'a' && (byte)c <= (byte)'f')
            {
                longValue |= (((byte)c - (byte)'a') + (byte)10);
            }
            else if ((byte)c >= (byte)'A' && (byte)c <= (byte)'F')
            {
                longValue |= (((byte)c - (byte)'A') + (byte)10);
            }

        }
        // A value with the top bit set comes out as a negative decimal string.
        return (new Long(longValue).toString());
    }
    
    /**
     * This function returns the high water mark entitlement
     * @return value associated with the high water mark entitlement
     */
    public UnsignedInt64 getHighWaterMark()
    {	
    	if (null != m_valueMap)
    	{
    		return m_valueMap.get(VRME_HIGH_WATER_ENT);
    	}
    	else return null;
    }
    
    /**
     * This function returns min entitled value
     * @return value associated with the min entitled memory
     */
    public UnsignedInt64 getMinEntitlement()
    {
    	if (null != m_valueMap)
    	{
    		return m_valueMap.get(VRME_MIN_ENT);
    	}
    	else return null;
    }
    
    /**
     * This function returns desired entitlement
     * @return value associated with the desired entitled memory
     */
    public UnsignedInt64 getDesiredEntitlement()
    {
    	if (null != m_valueMap)
    	{
    		return m_valueMap.get(VRME_DES_ENT);
    	}
    	else return null;
    }
    
    /**
     * This function returns average min entitled memory
     * @return value associated with the average min entitled memory
     */
    public UnsignedInt64 getAvgMinEntitlement()
    {
    	if (null != m_valueMap)
    	{
    		return m_valueMap.get(VRME_AVG_MIN_ENT);
    	}
    	else return null;
    }
    
    /**
     * This function returns average desired entitlement
     * @return value associated with the average desired entitled memory
     */
    public UnsignedInt64 getAvgDesEntitlement()
    {
    	if (null != m_valueMap)
    	{
    		return m_valueMap.get(VRME_AVG_DES_ENT);
    	}
    	else return null;
    }
    
    /**
     * This function returns the free entitlement
     * @return value associated with the free entitlement
     */
    public UnsignedInt64 getFreeEntitlement()
    {
    	if (null != m_valueMap)
    	{
    		return m_valueMap.get(VRME_FREE_ENT);
    	}
    	else return null;
    }
    
    @Override
    public String toString()
    {
    	StringBuffer sb = new StringBuffer("");
        
        sb.append("Cmd: " + mCmdString + "\n");
        sb.append("Rc=" + mRmcReturnCode + "\n");
        sb.append("CmdRc=" + mCmdReturnCode + "\n");
        sb.append("Stdout=" + mAixStdOut + "\n");
        sb.append("Stderr=" + mAixStdErr + "\n");

        return sb.toString();
    }

}
