/*
 * Panel bean holding four string values for the memory CoD trial panel: memory in use, status,
 * days and hours remaining, and unreturned memory. Each value has a getter and setter pair used by
 * data binding. The setters store values without checks. The private setTrialCoDParameters only
 * writes a trace entry and reads nothing from its argument, so values reach the bean only through
 * the setters.
 */
package com.ibm.hmc.ui.sys.cod.memory.trial;

import com.ibm.hmc.ui.sys.common.CecBasePanelBean;
import com.ibm.hmc.ui.sys.common.CecTaskConstants;
import com.ibm.hsc.client.PICodMemInfoDataBean;
import com.ibm.ui.framework.IllegalUserDataException;

/**
 * Description: This class represent all attributes of Memory CoD Trial elements (fields, lists ..etc) and associate them with Databinding. 
 * 
 */
public class CoDMemoryTrialBean extends CecBasePanelBean implements CecTaskConstants {
    /**
     * Trace mask passed as the first argument to logInfo; only setTrialCoDParameters uses it.
     */
    private static final String TRACE_MASKT = "CODMESTT";
    
    //-----------------------------------
    //      Attribute declaration
    //-----------------------------------
    private String m_sTrialCoDMemInUse;
    /**
     * These string fields stay null until their setters run, and nothing here converts or formats
     * them.
     */
    private String m_sTrialCoDMemStatus;
    private String m_sTrialCoDDaysHoursRemaining;
    private String m_sTrialCoDUnreturnedMemory;
    //-----------------------------------
    //      Attribute properties
    //-----------------------------------
    public String getTrialCoDMemInUse() {
        return m_sTrialCoDMemInUse;
    }
    /**
     * Stores the value as given, null or empty included. The signature declares
     * IllegalUserDataException, but nothing here throws it, and the other three setters follow the
     * same pattern.
     */
    public void setTrialCoDMemInUse(String inValue) throws IllegalUserDataException {
        this.m_sTrialCoDMemInUse = inValue;
    }
    public String getTrialCoDMemStatus() {
        return m_sTrialCoDMemStatus;
    }
    public void setTrialCoDMemStatus(String inValue) throws IllegalUserDataException {
        this.m_sTrialCoDMemStatus = inValue;
    }
    public String getTrialCoDDaysHoursRemaining() {
        return m_sTrialCoDDaysHoursRemaining;
    }
    public void setTrialCoDDaysHoursRemaining(String inValue) throws IllegalUserDataException {
        this.m_sTrialCoDDaysHoursRemaining = inValue;
    }
    public String getTrialCoDUnreturnedMemory() {
        return m_sTrialCoDUnreturnedMemory;
    }
    public void setTrialCoDUnreturnedMemory(String inValue) throws IllegalUserDataException {
        this.m_sTrialCoDUnreturnedMemory = inValue;
    }  
    
    /**
     * Method setTrialCoDParameters(trialData)
     * 
     * Only logs the entry; the Trial CoD values are set through the setters above.
     */
    private void setTrialCoDParameters(PICodMemInfoDataBean trialData)
    {
        final String methodName = "setTrialCoDParameters";
        logInfo(TRACE_MASKT,methodName,"->");
    }// setTrialCoDParameters(trialData)   
}// class CoDMemoryTrialBean
