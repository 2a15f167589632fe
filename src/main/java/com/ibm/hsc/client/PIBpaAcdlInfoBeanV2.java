/*
 * Extends the ACDL info bean with a key list that swaps FRU_LIST for FRU_LIST_V2, which stores a
 * PIFruCodeBeanV2. The inherited FRU_LIST accessors still read and write the old key.
 */
package com.ibm.hsc.client;

/**
 * <p>
 * This object is used for ACDL processing.
 * </p>
 */
public class PIBpaAcdlInfoBeanV2
    extends PIBpaAcdlInfoBean
{
    private final static String FRU_LIST_V2 = "FRU_LIST_V2";
    private static final String[] bpaAcdlV2Keys = { RETURN_CODE, BPA_SIDE,
        SYSTEM_STATUS_MODE, SYSTEM_STATUS_PROGRESS, FRU_COMPLETED,
        FRU_TO_LOAD, FRU_LIST_V2 };

    /**
     * Constructor for a PIBpaAcdlInfoBeanV2.
     */
    public PIBpaAcdlInfoBeanV2()
    {
        super(bpaAcdlV2Keys);
    }

    public PIFruCodeBeanV2 getFruListV2()
    {
        return (PIFruCodeBeanV2) getProperty(FRU_LIST_V2);
    }

    public void setFruListV2(PIFruCodeBeanV2 fruCodeBean)
    {
        setProperty(FRU_LIST_V2, fruCodeBean);
    }
}
