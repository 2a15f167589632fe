package com.ibm.hsc.client;

import com.ibm.hsc.common.util.PropertyBean;

/**
 * The PIFDTDataBean holds information about the FDT success, or
 * if failure code and more data received. 
 */
public class PIFDTDataBean extends PropertyBean
{
    private static final String PROP_RETURN_CODE = "PROP_RETURN_CODE";
    private static final String PROP_ADDITIONAL_RETURN_DATA = "PROP_ADDITIONAL_RETURN_DATA";
    
    private static final String[] SYS_PROP_REQ_KEYS =
    {
        PROP_RETURN_CODE,
        PROP_ADDITIONAL_RETURN_DATA,
    };
    
    /**
     * Constructor with the return code and optional additional data.
     */
    public PIFDTDataBean( int FDTRtnCode,
            byte[] FDTAddlRtnData)
    {
        super(SYS_PROP_REQ_KEYS);
        
        // The return code is always stored. Additional data is stored only when it is non-null, so
        // the getter may return null.
        setProperty(PROP_RETURN_CODE, new Integer(FDTRtnCode));
        if( FDTAddlRtnData != null ) {
            setProperty(PROP_ADDITIONAL_RETURN_DATA, FDTAddlRtnData);
        }
    }
    
    /**
     * Empty constructor.
     */
    public PIFDTDataBean()
    {
        super(SYS_PROP_REQ_KEYS);
    }

    /**
     * Get the return code.
     */
    public int getReturnCode()
    {
        // Throws NullPointerException on a bean built with the empty constructor, because no
        // return code was ever set.
        return ((Integer)getProperty(PROP_RETURN_CODE)).intValue();
    }
    
    /**
     * Get the additional return data.
     */
    public byte[] getAdditionalReturnData()
    {
        return (byte [])getProperty(PROP_ADDITIONAL_RETURN_DATA);
    }
    
    public String toString()
    {
        String outputStr = "";
        // Only the size of the additional data is reported, never its contents or the return code.
        if( getAdditionalReturnData() == null || getAdditionalReturnData().length < 1 ) {
            outputStr += "no additional rtn code data\n";
            
        } else {
            outputStr += "additional rtn code data size: " +
            getAdditionalReturnData().length + "\n";
        }
        return outputStr;
    }
}
