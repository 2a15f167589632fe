/*
 * Sets up the read-only Reserve CoD processor settings display. init names the panel resource, the
 * title and error keys and the data keys to fetch. isCapable narrows the base capability check.
 * setPanelParameters copies the reserve state, counts and prepaid days left into a new bean and
 * then fills its hours-left table. A non-empty hours array gives one row per processor, an empty
 * array gives a single blank row, and a null array leaves the table unset.
 */
package com.ibm.hmc.ui.sys.cod.processor.reserve;

import com.ibm.hmc.ui.sys.cod.common.CoDSettingsBaseTasklet;
import com.ibm.hmc.ui.sys.cod.common.CoDTaskAssistant;
import com.ibm.hsc.client.PICECDataBean;
import com.ibm.hsc.client.PICodProcInfoDataBean;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.ui.framework.ItemDescriptor;

import org.snia.wbem.cim.UnsignedInt16;

/**
 * The tasklet for Reserve CoD processor settings
 */
public class CoDProcessorReserveTasklet extends CoDSettingsBaseTasklet
{
	/**
	 * Trace mask passed to every logInfo call in this class.
	 */
	private final String TRACE_MASKT = "CODPRRST";
	
	/**
	 * Cells per table row: processor number and hours left.
	 */
	private static final int COLUMN_COUNT = 2;
    
    /**
     * @see CoDSettingsBaseTasklet#init()
     */
	@Override
	public void init()
	{
		AUIML_FILE = "com.ibm.hmc.ui.sys.cod.processor.reserve.res.CoDProcessorReserve";
		MAIN_PANEL = "ReserveCoDSettingsPanel";
		m_titleTextKey = "COD_PROCESSOR_RESERVE_CAPACITY_SETTING_TITLE";
		m_errorTitleKey = "METERED_PROC_SETTINGS_FAILED";
		m_isCoDProc = true;
		m_keysWeNeed =  new String[] {"proc_reserve_state", "activated_reserve_procs", "avail_procs_for_reserve",
				"reserve_procs_hours_left", "reserve_prepaid_proc_days_left"};
	}
    
    /**
     * isCapable checks to see whether the managed system is Reserve CoD capable.
     * 
     * @param cecBean the cecBean for the current managed system
     * @return boolean indicating whether the system is Reserve CoD capable
     */
    @Override
    protected boolean isCapable(PICECDataBean cecBean) throws TaskletException 
    {    
        // The base check runs first, and the reserve check can only turn a true result into false.
        boolean isCapable = super.isCapable(cecBean);

        if ( isCapable && !cecBean.isCodOnOffProcCapable() )
        {
            // The error key is set only when the base check passed but the system lacks On/Off
            // processor capability.
            m_capErrorKey = "NOT_METERED_COD_PROC_CAPABLE";
            isCapable = false;
        }
        
        return isCapable ;
    }

	/**
     * @see CoDSettingsBaseTasklet#setPanelParameters(PICECDataBean cecBean, Object codProcInfoObject)
     */
    @Override
    protected PanelBean setPanelParameters(PICECDataBean cecBean, Object codProcInfoObject ) 
    {
        CoDProcessorReserveBean bean = new CoDProcessorReserveBean();
        PICodProcInfoDataBean codProcInfo = (PICodProcInfoDataBean) codProcInfoObject;
        
		logInfo(TRACE_MASKT, "setReserveCoDParameters", "->");
	        
		// The state value is narrowed to a byte before it is converted to display text.
		bean.setReserveCoDProcStatus(CoDTaskAssistant.convertReserveState((byte) codProcInfo.getMeteredProcState().intValue()));
	    
		bean.setReserveCoDProcsInUse(codProcInfo.getMeteredProcsActivated().toString());
	    
		bean.setReserveCoDProcsAvailableForUse(codProcInfo.getMeteredProcsAvail().toString());
	    
		bean.setReserveProcDaysRemainingLabel(codProcInfo.getMeteredPrepaidProcDaysLeft().toString());
	    
		// The table is filled after the scalar fields, on the same bean that is returned.
		populateTable(codProcInfo, bean);

		return bean;
	}
	
	private void populateTable(PICodProcInfoDataBean codProcInfo, CoDProcessorReserveBean bean)
	{
		String methodName = "populateTable";
		logInfo(TRACE_MASKT, methodName, "->");
		
		UnsignedInt16[] meteredProcsHoursLeft = codProcInfo.getMeteredProcsHoursLeft();
		// A null array sets no table list on the bean and logs only the exit trace.
		if(meteredProcsHoursLeft != null)
		{
		    int listingCount = meteredProcsHoursLeft.length;
			
		    // An empty array is shown as one blank row, not as an empty table.
		    if(listingCount > 0)
			{
		        ItemDescriptor[][] list = new ItemDescriptor[listingCount][COLUMN_COUNT];
				
		        for (int i = 0; i < listingCount; i++)
				{
					ItemDescriptor[] item = new ItemDescriptor[COLUMN_COUNT];
					// Example: hours [12, 0] give rows ("IDCol0", "1"; "HourCol0", "12") and
					// ("IDCol1", "2"; "HourCol1", "0").
					item[0] = new ItemDescriptor("IDCol" + i, (i+1) +"");
			        item[1] = new ItemDescriptor("HourCol" + i, meteredProcsHoursLeft[i].toString());	                     
					list[i] = item;
				}

				bean.setProcTableList(list);
	        }
			else
			{
				// The exit trace is logged before populateEmptyTable, so its own entry and exit
				// traces follow it in the log.
				logInfo(TRACE_MASKT, methodName, "<-");
				populateEmptyTable(bean);
			}
		}
		else
		{
			logInfo(TRACE_MASKT, methodName, "<-");
		}
	}
	
	private void populateEmptyTable(CoDProcessorReserveBean bean)
	{
		String methodName = "populateEmptyTable";
		logInfo(TRACE_MASKT, methodName, "->");
		
		// One row whose two cells have ids "0" and "1" and empty text.
		ItemDescriptor[][] list = new ItemDescriptor[1][COLUMN_COUNT];
		ItemDescriptor[] item = new ItemDescriptor[COLUMN_COUNT];

		for (int i = 0; i < COLUMN_COUNT; i++)
		{
			item[i] = new ItemDescriptor( i+"", "");
		}
		
		list[0] = item;

		bean.setProcTableList(list);
		
		logInfo(TRACE_MASKT, methodName, "<-");
	}
}
