package com.ibm.hsc.common.util;

import java.io.InvalidObjectException;
import java.io.ObjectStreamException;

/**
 * Typesafe enum for the native "vpdfs" command return codes.
 * 
 **********************************************************************/
public class VPDFSCmdReturnCode implements Comparable
{

    //////////////////////////////////////////////////////////////////////////////////////
    // all valid vpdfs command rc's, stored as typedef enumerated return codes
    //////////////////////////////////////////////////////////////////////////////////////

    public static final VPDFSCmdReturnCode SUCCESSFUL_COMPLETION = new VPDFSCmdReturnCode(0, "Command completed successfully");

    /**
     * Each code must stay unique: hashCode, valueOf and readResolve all look up constants by this
     * integer.
     */
    public static final VPDFSCmdReturnCode RESULTS_NOT_FOUND_IN_VPD_DB = new VPDFSCmdReturnCode(1, "Results not found in VPD database");

    public static final VPDFSCmdReturnCode USAGE_INVALID = new VPDFSCmdReturnCode(2, "Command usage is invalid");

    public static final VPDFSCmdReturnCode VPD_DB_CLASS_NOT_INSTANTIATED = new VPDFSCmdReturnCode(3, "Instantiation of vpdDB class failed; possible error:  Database files missing");

    public static final VPDFSCmdReturnCode VPD_DB_NOT_FOUND = new VPDFSCmdReturnCode(4, "VPD database not found");

    public static final VPDFSCmdReturnCode VPD_DB_NOT_ELA_MASTER = new VPDFSCmdReturnCode(5, "VPD database found but not on ELA master (must then delete database)");

    //////////////////////////////////////////////////////////////
    // local attributes ////////////////////////////////
    //////////////////////////////////////////////////////////////

    /** An Integer representation of a vpdfs command return code */
    private int iVPDFSCmdReturnCode = 0;

    /** A descriptor of a vpdfs command return code */
    private String strRcDescription = null;

    //////////////////////////////////////////////////////////////
    // constructors ////////////////////////////////////
    //////////////////////////////////////////////////////////////

    /**
     * Private constructor, which instantiates this object.
     * 
     * @param iVPDFSCmdReturnCodeIn an Integer representation of a vpdfs command return code
     * @param strReturnCodeDescrIn a descriptor of a vpdfs command return code
     ***********************************************************************/
    private VPDFSCmdReturnCode(int iVPDFSCmdReturnCodeIn, String strReturnCodeDescrIn)
    {
        iVPDFSCmdReturnCode = iVPDFSCmdReturnCodeIn;

        strRcDescription = strReturnCodeDescrIn;
    }

    //////////////////////////////////////////////////////////////
    // accessors ///////////////////////////////////////
    //////////////////////////////////////////////////////////////

    /**
     * Accessor method for this object's Integer vpdfs cmd return code.
     * 
     * @return an Integer representation of a vpdfs command return code
     **********************************************************************/
    public int getVPDFSCmdReturnCode()
    {
        return iVPDFSCmdReturnCode;
    }

    /**
     * Accessor method for this object's String descriptor associated with the vpdfs cmd return code.
     * 
     * @return a descriptor of a vpdfs command return code
     **********************************************************************/
    public String getVPDFSCmdReturnCodeDescription()
    {
        return strRcDescription;
    }

    //////////////////////////////////////////////////////////////
    // other public methods ///////////////////////////////////////
    //////////////////////////////////////////////////////////////

    /**
     * Returns a string representation of this object.
     * 
     * @return a string representation of this VPDFSCmdReturnCode object
     **********************************************************************/
    public String toString()
    {
        // Example: RESULTS_NOT_FOUND_IN_VPD_DB prints "rc=1, Results not found in VPD database".
        StringBuffer toStringBuffer = new StringBuffer("rc=").append(iVPDFSCmdReturnCode);

        toStringBuffer.append(", ").append(strRcDescription);

        return toStringBuffer.toString();
    }

    /**
     * Returns a hashcode for this object.
     * 
     * @return a hashcode for this object
     **********************************************************************/
    public int hashCode()
    {
        // Consistent with valueOf and readResolve, which identify a constant by its code.
        return iVPDFSCmdReturnCode;
    }

    /**
     * Implements the Comparable interface.
     * 
     * @param obj the Object to be compared to this VPDFSCmdReturnCode
     * @return an int used to sort objects of type VPDFSCmdReturnCode
     **********************************************************************/
    public int compareTo(Object obj)
    {
        // Sorts by the text from toString, not by number, so "rc=10..." would sort before
        // "rc=2...".
        return toString().compareTo(obj.toString());
    }

    /**
     * Service method which generates a VPDFSCmdReturnCode object based on the Integer representation of an allowed
     * VPDFSCmdReturnCode.
     * 
     * @param iVPDFSCmdReturnCodeIn an Integer value to be converted to a VPDFSCmdReturnCode object
     * @return a VPDFSCmdReturnCode object
     **********************************************************************/
    public static VPDFSCmdReturnCode valueOf(int iVPDFSCmdReturnCodeIn)
    {
        // A new constant must be added to this chain and to readResolve, or its code is rejected.
        VPDFSCmdReturnCode vpdfsCmdReturnCode = null;

        if (iVPDFSCmdReturnCodeIn == SUCCESSFUL_COMPLETION.getVPDFSCmdReturnCode())
        {
            vpdfsCmdReturnCode = SUCCESSFUL_COMPLETION;
        }
        else if (iVPDFSCmdReturnCodeIn == RESULTS_NOT_FOUND_IN_VPD_DB.getVPDFSCmdReturnCode())
        {
            vpdfsCmdReturnCode = RESULTS_NOT_FOUND_IN_VPD_DB;
        }
        else if (iVPDFSCmdReturnCodeIn == USAGE_INVALID.getVPDFSCmdReturnCode())
        {
            vpdfsCmdReturnCode = USAGE_INVALID;
        }
        else if (iVPDFSCmdReturnCodeIn == VPD_DB_CLASS_NOT_INSTANTIATED.getVPDFSCmdReturnCode())
        {
            vpdfsCmdReturnCode = VPD_DB_CLASS_NOT_INSTANTIATED;
        }
        else if (iVPDFSCmdReturnCodeIn == VPD_DB_NOT_FOUND.getVPDFSCmdReturnCode())
        {
            vpdfsCmdReturnCode = VPD_DB_NOT_FOUND;
        }
        else if (iVPDFSCmdReturnCodeIn == VPD_DB_NOT_ELA_MASTER.getVPDFSCmdReturnCode())
        {
            vpdfsCmdReturnCode = VPD_DB_NOT_ELA_MASTER;
        }
        else
        {
            StringBuffer errorStrBuff = new StringBuffer("The input iVPDFSCmdReturnCode value=");
            errorStrBuff.append(iVPDFSCmdReturnCodeIn).append(" is not valid.");
            throw new IllegalArgumentException(errorStrBuff.toString());
        }

        return vpdfsCmdReturnCode;
    }

    /**
     * Service method which generates a VPDFSCmdReturnCode object based on the String representation of an allowed
     * VPDFSCmdReturnCode.
     * 
     * @param strVPDFSCmdReturnCodeIn a String value to be converted to a VPDFSCmdReturnCode object
     * @return a VPDFSCmdReturnCode object
     **********************************************************************/
    public static VPDFSCmdReturnCode valueOf(String strVPDFSCmdReturnCodeIn)
    {
        VPDFSCmdReturnCode vpdfsCmdReturnCode = null;

        // first make sure that the input strVPDFSCmdReturnCodeIn is an Integer; otherwise throw an IllegalArgumentException
        int iVPDFSCmdReturnCodeIn = 0;
        try
        {
            // Leading or trailing spaces and null input cause NumberFormatException here and are
            // reported as IllegalArgumentException.
            iVPDFSCmdReturnCodeIn = Integer.parseInt(strVPDFSCmdReturnCodeIn);
        }
        catch (NumberFormatException e)
        {
            StringBuffer errorStrBuff = new StringBuffer("The input iVPDFSCmdReturnCode value=");
            errorStrBuff.append(strVPDFSCmdReturnCodeIn).append(" is not a valid vpdfs command return code.");
            throw new IllegalArgumentException(errorStrBuff.toString());
        }

        // next call the int valueOf method
        vpdfsCmdReturnCode = valueOf(iVPDFSCmdReturnCodeIn);
        return vpdfsCmdReturnCode;
    }

    /**
     * Method used during unserialization to ensure that only valid VPDFSCmdReturnCode constants are initialized on readObject.
     * <p>
     * 
     * @return a resolved VPDFSCmdReturnCode based on the its Integer vpdfs cmd return code
     ***********************************************************************/
    public Object readResolve() throws ObjectStreamException
    {
        // Returns the shared constant so that == comparisons hold for deserialized values.
        Object obj = null;

        if (iVPDFSCmdReturnCode == SUCCESSFUL_COMPLETION.getVPDFSCmdReturnCode())
        {
            obj = SUCCESSFUL_COMPLETION;
        }
        else if (iVPDFSCmdReturnCode == RESULTS_NOT_FOUND_IN_VPD_DB.getVPDFSCmdReturnCode())
        {
            obj = RESULTS_NOT_FOUND_IN_VPD_DB;
        }
        else if (iVPDFSCmdReturnCode == USAGE_INVALID.getVPDFSCmdReturnCode())
        {
            obj = USAGE_INVALID;
        }
        else if (iVPDFSCmdReturnCode == VPD_DB_CLASS_NOT_INSTANTIATED.getVPDFSCmdReturnCode())
        {
            obj = VPD_DB_CLASS_NOT_INSTANTIATED;
        }
        else if (iVPDFSCmdReturnCode == VPD_DB_NOT_FOUND.getVPDFSCmdReturnCode())
        {
            obj = VPD_DB_NOT_FOUND;
        }
        else if (iVPDFSCmdReturnCode == VPD_DB_NOT_ELA_MASTER.getVPDFSCmdReturnCode())
        {
            obj = VPD_DB_NOT_ELA_MASTER;
        }
        else
        {
            StringBuffer errorStrBuff = new StringBuffer("My iVPDFSCmdReturnCode attribute value=");
            errorStrBuff.append(iVPDFSCmdReturnCode).append(" is not a valid vpdfs command return code.");
            // Codes outside 0 through 5 make deserialization fail instead of creating an unknown
            // constant.
            throw new InvalidObjectException(errorStrBuff.toString());
        }

        return obj;
    }
}
