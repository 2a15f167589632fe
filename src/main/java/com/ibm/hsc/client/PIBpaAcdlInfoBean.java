package com.ibm.hsc.client;

import com.ibm.hsc.common.util.PropertyBean;

import org.snia.wbem.cim.UnsignedInt8;

/**
 * <p>
 * This object is used for ACDL processing.
 * </p>
 */
public class PIBpaAcdlInfoBean
    extends PropertyBean
{
    /** Identifies the the ACDL completion code */
    protected final static String RETURN_CODE = "RETURN_CODE";

    /** Identifies which side of the RIO BPA this data is for */
    protected final static String BPA_SIDE = "BPA_SIDE";

    /** Identifies the current state of the MSPABts ACDL return operation */
    protected final static String SYSTEM_STATUS_MODE = "SYSTEM_STATUS_MODE";

    /**
     * Identifies the stage of the MSPABts ACDL return operation that is
     * currently executing
     */
    protected final static String SYSTEM_STATUS_PROGRESS = "SYSTEM_STATUS_PROGRESS";

    /** Identifies the number of FRUs for which the operation has completed */
    protected final static String FRU_COMPLETED = "FRU_COMPLETED";

    /**
     * Identifies the number of FRUs for which the operation still must perform
     * actions
     */
    protected final static String FRU_TO_LOAD = "FRU_TO_LOAD";

    /** Identifies the Fru code */
    protected final static String FRU_LIST = "FRU_LIST";

    /**
     * Default key set; FRU_LIST holds a PIFruCodeBean, the other entries hold UnsignedInt8 values.
     */
    private static String[] bpaAcdlInfoKeys =
        { RETURN_CODE, BPA_SIDE, SYSTEM_STATUS_MODE, SYSTEM_STATUS_PROGRESS,
            FRU_COMPLETED, FRU_TO_LOAD, FRU_LIST };

    /**
     * Constructor for a PIBpaAcdlInfoBean.
     */
    public PIBpaAcdlInfoBean()
    {
        super(bpaAcdlInfoKeys);
    }

    /**
     * Constructor for a PIBpaAcdlInfoBean.
     */
    public PIBpaAcdlInfoBean(String[] keys)
    {
        // Lets subclasses supply their own key list, as the V2 bean does to swap FRU_LIST for
        // FRU_LIST_V2.
        super(keys);
    }

    /**
     * Throws ClassCastException if the stored value is not a PIFruCodeBean.
     */
    public PIFruCodeBean getFruList()
    {
        return (PIFruCodeBean) getProperty(FRU_LIST);
    }

    public void setFruList(PIFruCodeBean fruCodeBean)
    {
        setProperty(FRU_LIST, fruCodeBean);
    }

    /**
     * The getters cast to UnsignedInt8, so each key must be set only through its matching setter
     * or with that type.
     */
    public UnsignedInt8 getBpaSide()
    {
        return (UnsignedInt8) getProperty(BPA_SIDE);
    }

    public void setBpaSide(UnsignedInt8 value)
    {
        setProperty(BPA_SIDE, value);
    }

    public UnsignedInt8 getReturnCode()
    {
        return (UnsignedInt8) getProperty(RETURN_CODE);
    }

    public void setReturnCode(UnsignedInt8 value)
    {
        setProperty(RETURN_CODE, value);
    }

    public UnsignedInt8 getSystemStatusMode()
    {
        return (UnsignedInt8) getProperty(SYSTEM_STATUS_MODE);
    }

    public void setSystemStatusMode(UnsignedInt8 value)
    {
        setProperty(SYSTEM_STATUS_MODE, value);
    }

    public UnsignedInt8 getSystemStatusProgress()
    {
        return (UnsignedInt8) getProperty(SYSTEM_STATUS_PROGRESS);
    }

    public void setSystemStatusProgress(UnsignedInt8 value)
    {
        setProperty(SYSTEM_STATUS_PROGRESS, value);
    }

    /**
     * Count of FRUs for which the operation has completed, paired with getNoOfFruToLoad for the
     * ones still pending.
     */
    public UnsignedInt8 getNoOfFruCompleted()
    {
        return (UnsignedInt8) getProperty(FRU_COMPLETED);
    }

    public void setNoOfFruCompleted(UnsignedInt8 value)
    {
        setProperty(FRU_COMPLETED, value);
    }

    public UnsignedInt8 getNoOfFruToLoad()
    {
        return (UnsignedInt8) getProperty(FRU_TO_LOAD);
    }

    public void setNoOfFruToLoad(UnsignedInt8 value)
    {
        setProperty(FRU_TO_LOAD, value);
    }
}
