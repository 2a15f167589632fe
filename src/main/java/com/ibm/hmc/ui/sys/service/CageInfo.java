/*
 * Wraps a cage data bean with its content description and classifies the cage as empty, I/O, CEC
 * or federation switch by testing bits of the bean's integer "contents" and "status" properties.
 * Each type test first calls isEmptyCage. An empty cage takes its type from status bits, and any
 * other cage takes it from contents bits. Equality compares five string properties of the two
 * beans and ignores the description.
 */
package com.ibm.hmc.ui.sys.service;

import com.ibm.hsc.client.PICageInfoDataBean;
import com.ibm.hsc.common.util.TraceUtilTraceable;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

public class CageInfo implements Serializable, TraceUtilTraceable {

    private static final String TRACE_MASKD = "JADFCGID";
    private static final String TRACE_MASKF = "JADFCGIF";
    private static final String TRACE_MASKT = "JADFCGIT";

    /**
     * Supplied by the constructor; every type test and equals reads its properties, and each read
     * casts to Integer or String.
     */
    private PICageInfoDataBean piCageInfoDataBean = null;
    private String strCageContentDescription = null;
    
    /* Status bit masks */
    private static final int CAGE_STATUS_CAGE_TYPE_IO = 0x0100;
    private static final int CAGE_STATUS_CAGE_TYPE_FED_SW = 0x0200;
    private static final int CAGE_STATUS_CAGE_TYPE_IH_CEC_NODE = 0x0400;
    private static final int CAGE_STATUS_CAGE_TYPE_H_CEC_BOOK = 0x0800;

    public CageInfo(PICageInfoDataBean cageInfoBean, String contentDescription) {
        piCageInfoDataBean = null;
        strCageContentDescription = null;
        piCageInfoDataBean = cageInfoBean;
        strCageContentDescription = contentDescription;
    }

    public PICageInfoDataBean getCageInfo() {
        return piCageInfoDataBean;
    }

    public String getCageContentDescription() {
        return strCageContentDescription;
    }

    /**
     * A cage is empty when all eight low bits of contents are set: 0x1FF masks to 0xFF and counts
     * as empty, while 0x0FE does not.
     */
    public static final boolean isEmptyCage(PICageInfoDataBean bean) {
        return (((Integer) bean.getProperty("contents")).intValue() & 0xff)
                                                          == 0xff;
    }

    public boolean isEmptyCage() {
        return isEmptyCage(piCageInfoDataBean);
    }

    /**
     * For a non-empty cage only bit 0x20 of contents counts, so contents 0x21 gives true; for an
     * empty cage it tests status bit 0x0100.
     */
    public boolean isIOCage() {
        boolean isIOCageBool = false;
        //If the cage contents is empty, check the cage status bits for a IO cage
        if(isEmptyCage()){
            int intVal = ((Integer) piCageInfoDataBean.getProperty("status")).intValue();
            isIOCageBool = (intVal & CAGE_STATUS_CAGE_TYPE_IO) ==
                CAGE_STATUS_CAGE_TYPE_IO;      
        }
        else{
            //Otherwise check the contents bits for an IO cage
            int intVal = ((Integer) piCageInfoDataBean.getProperty("contents")).intValue();
            isIOCageBool = (intVal & 0x20) == 0x20;
        }
        return isIOCageBool;
    }

    /**
     * An empty cage is a CEC cage if either the node bit 0x0400 or the book bit 0x0800 is set in
     * status; any other cage needs contents bit 0x10.
     */
    public boolean isCECCage() {
        boolean isCECCageBool = false;
        //If the cage contents are empty, check if the cage is a CEC type
        if(isEmptyCage()){
            int intVal = ((Integer) piCageInfoDataBean.getProperty("status")).intValue();
            //Check for IH_CEC_NODE or H_CEC_BOOK
            isCECCageBool = ((intVal & CAGE_STATUS_CAGE_TYPE_IH_CEC_NODE) ==
            CAGE_STATUS_CAGE_TYPE_IH_CEC_NODE) || 
            ((intVal & CAGE_STATUS_CAGE_TYPE_H_CEC_BOOK) ==
               CAGE_STATUS_CAGE_TYPE_H_CEC_BOOK);
            
        }else{
            //Otherwise check the contents bits for a CEC cage
            int intVal = ((Integer) piCageInfoDataBean.getProperty("contents")).intValue();
            isCECCageBool = (intVal & 0x10) == 0x10;            
        }
        return isCECCageBool;
    }

    /**
     * For a non-empty cage both bits of 0x30 must be set, so contents 0x31 also makes isIOCage
     * (bit 0x20) and isCECCage (bit 0x10) return true.
     */
    public boolean isFederationSwitchCage() {
        boolean isfedSWCageBool = false;
        //If the cage contents is empty, check if the cage is a FED type
        if(isEmptyCage()){
            int intVal = ((Integer) piCageInfoDataBean.getProperty("status")).intValue();
            isfedSWCageBool = (intVal & CAGE_STATUS_CAGE_TYPE_FED_SW) ==
                CAGE_STATUS_CAGE_TYPE_FED_SW;
        }else{
            //Otherwise check the contents bits for a federation switch cage
            int intVal = ((Integer) piCageInfoDataBean.getProperty("contents")).intValue();
            isfedSWCageBool = (intVal & 0x30) == 0x30;       
        }
        return isfedSWCageBool;
    }

    @Override
    public Map traceObjectAttributes() {
        LinkedHashMap attributes = new LinkedHashMap();
        attributes.put("strCageContentDescription", strCageContentDescription);
        attributes.put("piCageInfoDataBean", piCageInfoDataBean);
        return attributes;
    }

    @Override
    public boolean equals(Object obj)
    {
        // The identity check comes first; otherwise only another CageInfo can be equal, and all
        // five bean properties must match.
        boolean isEqual = obj == this;
        if(!isEqual && (obj instanceof CageInfo))
        {
            PICageInfoDataBean thisBean = getCageInfo();
            PICageInfoDataBean otherBean = ((CageInfo)obj).getCageInfo();
            String thisTypeModelSerial = (String)thisBean.getProperty("type_model_serial_num");
            String thisLocCode = (String)thisBean.getProperty("loc_code");
            String thisFrameLocCode = (String)thisBean.getProperty("frame_loc_code");
            String thisOwnerLocCode = (String)thisBean.getProperty("owner_loc_code");
            String thisOwner = (String)thisBean.getProperty("owner");
            String otherTypeModelSerial = (String)otherBean.getProperty("type_model_serial_num");
            String otherLocCode = (String)otherBean.getProperty("loc_code");
            String otherFrameLocCode = (String)otherBean.getProperty("frame_loc_code");
            String otherOwnerLocCode = (String)otherBean.getProperty("owner_loc_code");
            String otherOwner = (String)otherBean.getProperty("owner");
            isEqual = thisTypeModelSerial.equals(otherTypeModelSerial) && thisLocCode.equals(otherLocCode) && thisFrameLocCode.equals(otherFrameLocCode) && thisOwnerLocCode.equals(otherOwnerLocCode) && thisOwner.equals(otherOwner);
        }
        return isEqual;
    }
}
