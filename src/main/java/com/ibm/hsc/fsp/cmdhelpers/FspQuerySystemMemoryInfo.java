package com.ibm.hsc.fsp.cmdhelpers;

import com.ibm.hsc.common.exceptions.PIHscCmdMgrException;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.fsp.FSPCmdMgr;

import java.util.Hashtable;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt8;

/**
 * This class returns data for the FSP command QUERY_SYSTEM_MEMORY_INFORMATION.
 * 
 * This class will return the raw data, which may be converted to 
 * a higher-level data type (like a float) if desired.
 *
 */
public class FspQuerySystemMemoryInfo
{
    // set up constants that are used in parsing the output from the 
    // FSP command QUERY_SYSTEM_MEMORY_INFORMATION
    private static final String QUERY_SYSTEM_MEMORY_INFORMATION = "QUERY_SYSTEM_MEMORY_INFORMATION";
    private static final String HUGE_PAGE_SUPPORT_FLAG = "HUGE_PAGE_SUPPORT_FLAG";
    private static final String HUGE_PAGE_SIZE = "HUGE_PAGE_SIZE";
    private static final String MAX_NUMBER_HUGE_PAGES = "MAX_NUMBER_HUGE_PAGES";
    private static final String NUMBER_HUGE_PAGE_REQUESTED = "NUMBER_HUGE_PAGE_REQUESTED";
    

    /* values returned from the FSP command QUERY_SYSTEM_MEMORY_INFORMATION */
    /** hugePageSupportFlag from QUERY_SYSTEM_MEMORY_INFORMATION */
    private UnsignedInt8 mHugePageSupportFlag;
    /** hugePageSize from QUERY_SYSTEM_MEMORY_INFORMATION */
    private UnsignedInt8 mHugePageSize;
    /** maxNumHugePages from QUERY_SYSTEM_MEMORY_INFORMATION */
    private UnsignedInt16 mMaxNumberHugePages;
    /** numberHugePageRequested from QUERY_SYSTEM_MEMORY_INFORMATION */
    private UnsignedInt16 mNumberHugePageRequested;
    
    /**
     * This will output the values from the FSP command
     * QUERY_SYSTEM_MEMORY_INFORMATION as a simple string.
     * 
     * @return label=value strings separated by semi-colons
     */
    @Override
    public String toString()
    {  
        String hugePageSupportFlag = "hugePageSupportFlag=";
        String hugePageSize = "hugePageSize=";
        String maxNumHugePages = "maxNumHugePages=";
        String numberHugePageRequested = "numberHugePageRequested=";
        // Each field is null until querySystemMemoryInformationCmd runs, so each is checked
        // separately and a missing value shows as "label=" with nothing after it.
        if (mHugePageSupportFlag != null)
        {
            hugePageSupportFlag += mHugePageSupportFlag.toString();
        }
        if (mHugePageSize != null)
        {
            hugePageSize += mHugePageSize.toString();
        }
        if (mMaxNumberHugePages != null)
        {
            maxNumHugePages += mMaxNumberHugePages.toString();
        }
        if (mNumberHugePageRequested != null)
        {
            numberHugePageRequested += mNumberHugePageRequested.toString();
        }
        // Labels stay in a fixed order joined by "; ", for example "hugePageSupportFlag=1;
        // hugePageSize=2; maxNumHugePages=16; numberHugePageRequested=4".
        return  hugePageSupportFlag + "; " +
                hugePageSize + "; " +
                maxNumHugePages + "; " +
                numberHugePageRequested;
    }
    
    /**
     * Do the FSP command QUERY_SYSTEM_MEMORY_INFORMATION and return this
     * single entry for a tabular view.  The values 
     * from the command are saved in internal fields for later reference.
     * 
     * @param fspCmdMgr The FSPCmdMgr to use to send the command.
     * @return FspQuerySystemMemoryInfo containing information for a single entry 
     *          in the QUERY_SYSTEM_MEMORY_INFORMATION command output.
     * @throws PIHscServerException
     * @throws PIHscCmdMgrException
     */
    public FspQuerySystemMemoryInfo querySystemMemoryInformationCmd(FSPCmdMgr fspCmdMgr) throws PIHscServerException, PIHscCmdMgrException 
    {
        // The command takes no arguments, so null is passed; every field below is overwritten, and
        // a key missing from the results leaves that field null, which toString then prints as an
        // empty value.
        Hashtable results = fspCmdMgr.doFSPCommand(QUERY_SYSTEM_MEMORY_INFORMATION, null);
        // The casts assume the command manager returns these exact wrapper types; a different type
        // under a key fails here with a ClassCastException before later fields are set.
        mHugePageSupportFlag         = (UnsignedInt8) results.get(HUGE_PAGE_SUPPORT_FLAG);
        mHugePageSize                = (UnsignedInt8) results.get(HUGE_PAGE_SIZE);
        mMaxNumberHugePages          = (UnsignedInt16) results.get(MAX_NUMBER_HUGE_PAGES);
        mNumberHugePageRequested     = (UnsignedInt16) results.get(NUMBER_HUGE_PAGE_REQUESTED);
        // Returns the same instance, so the query and the later getters share one set of fields
        // and a second call replaces the earlier values.
        return this;
    }
    
    public UnsignedInt8 getHugePageSupportFlag()
    {
    	return mHugePageSupportFlag;
    }
    
    public UnsignedInt8 getHugePageSize()
    {
    	return mHugePageSize;
    }
    
    public UnsignedInt16 getMaxNumberHugePages()
    {
    	return mMaxNumberHugePages;
    }
    
    public UnsignedInt16 getNumberHugePageRequested()
    {
    	return mNumberHugePageRequested;
    }
}
