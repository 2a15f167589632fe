package com.ibm.hmc.cv.mom;

/**
 * The {@link com.ibm.hmc.cv.mom.CvCodCodeCompInfo} represents a 
 * Cod Code Component (Firmware) Information element. 
 */
public class CvCodCodeCompInfo
{
    // The name of the firmware
    private String mName;
    
    // The user defined name of the firmware
    private String mUserDefinedName;
    
    // The message string 
    private String mMessage;
    
    // The capability of the firmware
    private int mRuntimeCapability;

    
    /**
     * Create an instance of a {@link com.ibm.hmc.cv.mom.CvCodCodeCompInfo} using name, user defined name, message and its runtime capability.
     * 
     * @param pName The name of the firmware
     * 
     * @param pUserDefinedName user defined name of the firmware
     * 
     * @param pMessage The message string
     * 
     * @param pRuntimeCapability runtime capability of the firmware
     */
    public CvCodCodeCompInfo(String pName, String pUserDefinedName, String pMessage, int pRuntimeCapability)
    {
        // Values go through the private setters; the object cannot be changed after construction.
        setName(pName);
        setUserDefinedName(pUserDefinedName);
        setMessage(pMessage);
        setRuntimeCapability(pRuntimeCapability);

    }

    /**
     * @return message string
     */
    public String getMessage()
    {
        return mMessage;
    }
 
    /**
     * @return firmware name
     */
    public String getName()
    {
        return mName;
    }
    
    /**
     * @return firmware runtime capability
     */
    public int getRuntimeCapability()
    {
        return mRuntimeCapability;
    }
    
    /**
     * @return firmware user defined name 
     */
    public String getUserDefinedName()
    {
        return mUserDefinedName;
    }
    
    /**
     * @return the string representation of the object
     */
    public String toString()
    {
        //create buffer          
        StringBuffer buffer = new StringBuffer(getClass().getName());

        //build message string         
        buffer.append(": [name=").append(getName());
        // Null fields are printed as "null", which keeps toString from failing.
        buffer.append(", userDefinedName=").append(getUserDefinedName());
        buffer.append(", msg=").append(getMessage());
        // Example output: "...CvCodCodeCompInfo: [name=n, userDefinedName=u, msg=m,
        // rtCapability=3]".
        buffer.append(", rtCapability=").append(getRuntimeCapability()).append("]");

        //return representation          
        return buffer.toString();
    }

    /**
     * Set the message string.
     */
    private void setMessage(String pMessage)
    {
        // Private so the object stays immutable; nulls are stored as given.
        mMessage = pMessage;
    }
    
    /**
     * Set the firmware name.
     */
    private void setName(String pName)
    {
        mName = pName;
    }
    
    /**
     * Set the firmware runtime capability.
     */
    private void setRuntimeCapability(int pRuntimeCapability)
    {
        // Any int is stored as is; there is no range check.
        mRuntimeCapability = pRuntimeCapability;
    }
    
    /**
     * Set the firmware user define name.
     */
    private void setUserDefinedName(String pUserDefinedName)
    {
        mUserDefinedName = pUserDefinedName;
    }
    
}
