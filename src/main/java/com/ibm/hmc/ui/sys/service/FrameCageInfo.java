/*
 * Wraps a cage data bean and its content description, and classifies the cage by testing bits of
 * the bean's Integer "contents" and "status" properties. Each type test first asks whether the
 * cage is empty. An empty cage is typed from status flag bits, and any other cage from contents
 * bits.
 */
package com.ibm.hmc.ui.sys.service;

import com.ibm.hsc.client.PICageInfoDataBean;

import java.io.Serializable;

public class FrameCageInfo implements Serializable
{
    ////	Dependencies  ////
    private static final String TRACE_MASKD = "JADFCGID";
    private static final String TRACE_MASKF = "JADFCGIF";
    private static final String TRACE_MASKT = "JADFCGIT";

    /**
     * These status flags type a cage only when it is empty, since its contents byte then carries
     * no type bits.
     */
    private static final int CAGE_STATUS_CAGE_TYPE_IO          = 0x100; // bit 23
    private static final int CAGE_STATUS_CAGE_TYPE_FED_SW      = 0x200; // bit 22
    private static final int CAGE_STATUS_CAGE_TYPE_IH_CEC_NODE = 0x400; // bit 21
    private static final int CAGE_STATUS_CAGE_TYPE_H_CEC_BOOK  = 0x800; // bit 20

    //// Members ////

    private PICageInfoDataBean piCageInfoDataBean = null;
    private String             strCageContentDescription = null;

    //// Constructors ////

    public FrameCageInfo(PICageInfoDataBean p_picageInfoDataBean, String p_strCageContentDescription )
    {   super();
        // Set the members.
        piCageInfoDataBean          = p_picageInfoDataBean;
        strCageContentDescription   = p_strCageContentDescription;
        return;
    }

    //// Methods ////

    public PICageInfoDataBean getCageInfo ()
    {
        return piCageInfoDataBean;
    }

    public String getCageContentDescription ()
    {
        return strCageContentDescription;
    }

    public final static boolean isEmptyCage (PICageInfoDataBean CageInfo_)
    {
        final int CAGE_CONTENT_EMPTY_BYTE = 0xFF;
        // Only the low byte counts, so contents 0x1FF gives 0xFF and is empty. A missing property
        // fails on unboxing, and a non-Integer value fails on the cast.
        return ( (((Integer)CageInfo_.getProperty("contents")).intValue() & 0xFF) == CAGE_CONTENT_EMPTY_BYTE );
    }

    public boolean isEmptyCage ()
    {
        return CageInfo.isEmptyCage(piCageInfoDataBean);
    }

    public boolean isIOCage ()
    {
        final int CEC_CAGE_CONTENT_BYTE = 0x20;
        // For a non-empty cage only bit 0x20 is tested, so contents 0x25 gives 0x20 and is an I/O
        // cage.
        return isEmptyCage()
                              ? (((Integer)piCageInfoDataBean.getProperty("status")).intValue() & CAGE_STATUS_CAGE_TYPE_IO) == CAGE_STATUS_CAGE_TYPE_IO
                              : (((Integer)piCageInfoDataBean.getProperty("contents")).intValue() & CEC_CAGE_CONTENT_BYTE) == CEC_CAGE_CONTENT_BYTE;
    }

    public boolean isCECCage ()
    {
        final int CEC_CAGE_CONTENT_BYTE = 0x10;
        boolean isCECCage_ = false;
        if (isEmptyCage())
        {
        	int status = ((Integer)piCageInfoDataBean.getProperty("status"));
        	// Either the node flag or the book flag alone marks an empty cage as CEC.
        	isCECCage_ = (status & CAGE_STATUS_CAGE_TYPE_IH_CEC_NODE) == CAGE_STATUS_CAGE_TYPE_IH_CEC_NODE ||
        				(status & CAGE_STATUS_CAGE_TYPE_H_CEC_BOOK) == CAGE_STATUS_CAGE_TYPE_H_CEC_BOOK;
        }
        else
        {
            isCECCage_ = (((Integer)piCageInfoDataBean.getProperty("contents")).intValue() & CEC_CAGE_CONTENT_BYTE) == CEC_CAGE_CONTENT_BYTE;
        }
        return isCECCage_;
    }

    public boolean isFederationSwitchCage ()
    {
        final int CEC_CAGE_CONTENT_BYTE = 0x30;
        // The 0x30 mask needs both bits set. Contents 0x35 gives 0x30 and counts as a federation
        // switch, and the same value also passes the single-bit I/O and CEC tests.
        boolean   isFederationSwitchCage_ = isEmptyCage()
                              ? (((Integer)piCageInfoDataBean.getProperty("status")).intValue() & CAGE_STATUS_CAGE_TYPE_FED_SW) == CAGE_STATUS_CAGE_TYPE_FED_SW
                              : (((Integer)piCageInfoDataBean.getProperty("contents")).intValue() & CEC_CAGE_CONTENT_BYTE) == CEC_CAGE_CONTENT_BYTE;

        return isFederationSwitchCage_;
    }
}
