/*
 * Carries two label strings for a panel bean, each written by a setter and returned unchanged by
 * its getter; nothing is computed, so a value reads back exactly as last set, or null before any
 * set.
 */
package com.ibm.hmc.ui.sys.cod.processor.reserve;

import com.ibm.hmc.ui.sys.common.CecBasePanelBean;
import com.ibm.hmc.ui.sys.common.CecTaskConstants;
import com.ibm.ui.framework.IllegalUserDataException;

public class CoDProcManageReserveConfirmCoDBean extends CecBasePanelBean implements CecTaskConstants 
{

	private final static String TRACE_MASKT = "CODMCOFT";
    
    private String m_sNewNumReservedCoDLabel;
    
	private String m_sManageReserveLabel;
    
	public CoDProcManageReserveConfirmCoDBean()
	{		
	}

	public String getNewNumReservedCoDLabel() 
    {
        return this.m_sNewNumReservedCoDLabel;
    }

	/**
	 * @param newNumReservedCoDLabel
	 */
	public void setNewNumReservedCoDLabel(String newNumReservedCoDLabel )
    {
        this.m_sNewNumReservedCoDLabel = newNumReservedCoDLabel;
    }

	/**
	 * Stores the label as given, including null; nothing here throws the declared exception.
	 */
	public  void  setManageReserveLabel(String reserveLabel) 
		throws IllegalUserDataException
	{
		this.m_sManageReserveLabel = reserveLabel;
	}

	public  String  getManageReserveLabel() 
		throws IllegalUserDataException
	{
		return this.m_sManageReserveLabel;
	}

}
