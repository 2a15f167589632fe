package com.ibm.hsc.access.server;

/**
 * AcmObjBase is base class for some managed access resources
 * 
 * 
 *
 */
abstract class AcmObjBase {

	protected String m_name=null; 
	protected String m_sSysId=null; //system id
	protected long m_time=0; 
	
	/**
	 * AcmObjBase is the constructor for the class
	 * @param name
	 * @param sysId
	 */
    protected AcmObjBase(String name, String sysId)
    {
    	this.m_name = name;
    	// A null sysId leaves the field null.
    	if (sysId != null)
    		this.m_sSysId = sysId;
    	// Set only in the constructor, so this is the creation time even though it is read through
    	// getModifyTime.
    	m_time = System.currentTimeMillis(); 

    }

    /**
     * getModifyTime
     * @return the creation time of the object
     */
    public long getModifyTime()
    {
        return m_time;
    }

	/**
	 * getName returns the name of the object
	 * @return returns the name of the ObjBase
	 */
	public String getName()
	{
		return m_name;
	}
	/**
	 * getSubSysId returns the SubSystemId to which this objBase belongs
	 * @return Subsystem id
	 */
	public String getSubSysId()
	{
		return m_sSysId;
	}
	
	
}
