/*
 * Backs the processor Capacity on Demand settings overview. It names its panel resources and title
 * keys, requests only the processor CoD fields the CPC reports it is capable of, and turns the
 * returned data into a CoDProcessorOverviewBean. That bean receives the installed, deconfigured
 * and permanent counts as text, derived inactive and temporary totals, and a fixed four-row table
 * for On/Off, Trial, Reserve and Utility CoD. isCapable adds a permanent processor capability
 * check on top of the base test.
 */
package com.ibm.hmc.ui.sys.cod.processor.common;

import com.ibm.hmc.idp.client.CodObject;
import com.ibm.hmc.ui.sys.cod.common.CoDSettingsBaseTasklet;
import com.ibm.hmc.ui.sys.cod.common.CoDTaskAssistant;
import com.ibm.hsc.client.PICECDataBean;
import com.ibm.hsc.client.PICodProcInfoDataBean;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.ui.framework.ItemDescriptor;

import java.util.ArrayList;

public class CoDProcessorOverviewTasklet extends CoDSettingsBaseTasklet {

	private final String TRACE_MASKT = "CODPROVT";
	/**
	 * Table shape used by setTableValues: one row per temporary CoD type, each with type title,
	 * activated count and state columns.
	 */
	private static final int COLUMN_COUNT = 3;
	private static final int ROW_COUNT = 4;

	/**
	 * Resolved once when the tasklet is created and reused as the state text of every row the CPC
	 * is not capable of.
	 */
	private final String NOTCAPABLE = CoDTaskAssistant.getMessage("NOT_CAPABLE");
													 
	
	/** 
	 * This gets called at the beginning and should handle setting all
	 * of the necessary values for the task and panel
	 */
	public void init() {
		// These inherited fields name the panel resource, its main panel, and the title and
		// error-title keys for the shared settings flow.
		AUIML_FILE = "com.ibm.hmc.ui.sys.cod.processor.common.res.CoDProcessorOverview";
		MAIN_PANEL = "OverviewPanel";
		m_titleTextKey = "COD_PROCESSOR_CAPACITY_SETTING_TITLE";
		m_errorTitleKey = "COD_CAPACITY_SETTINGS";
		// Marks this as the processor CoD task for the super class.
		m_isCoDProc = true;
	}


	/**
	 * Reads the processor CoD info, asking only for the fields the CPC is capable of.
	 * 
	 * @return the PICodProcInfoDataBean
	 */
	protected Object getCoDBean(PICECDataBean cecBean) throws PIHscClientException {
		CodObject codObj = m_cecClient.getCodObject();
		// Each capability adds the names of its fields, so only data the CPC supports is
		// requested; with only permanent and trial capability the request is installed_procs,
		// deconfig_procs, perm_procs, proc_trial_state, activated_trial_procs.
		ArrayList list = new ArrayList();
		if (cecBean.isCodPermanentProcCapable()) {
			list.add("installed_procs");
			list.add("deconfig_procs");
			list.add("perm_procs");
		}
		if (cecBean.isCodOnOffProcCapable()) {
			list.add("proc_onoff_state");
			list.add("activated_onoff_procs");
		}
		// The change-On/Off capability asks for the same two On/Off fields as the plain On/Off
		// capability.
		if (cecBean.isCodChangeOnOffProcCapable()) {
			list.add("proc_onoff_state");
			list.add("activated_onoff_procs");
		}
		if (cecBean.isCodTrialProcCapable()) {
			list.add("proc_trial_state");
			list.add("activated_trial_procs");
		}
		if (cecBean.isCodUtilityProcCapable()) {
			list.add("utility_state");
			list.add("activated_utility_procs");
		}
		if (cecBean.isCodMeteredProcCapable()) {
			list.add("proc_reserve_state");
			list.add("activated_reserve_procs");
		}
		// toArray with a sized String array gives the String[] that getCodProcInfoDataBean takes.
		return codObj.getCodProcInfoDataBean( (String[])list.toArray(new String[list.size()]) );
	}


	/**
	 * Builds the panel bean from the processor CoD data
	 * 
	 * @return PanelBean for the correct panel
	 */
	protected PanelBean setPanelParameters(PICECDataBean cecBean, Object codobj) {
	
		// The cast relies on codobj being the PICodProcInfoDataBean that getCoDBean returns.
		PICodProcInfoDataBean codProcBean = (PICodProcInfoDataBean)codobj;
		logInfo( TRACE_MASKT, "setOverviewParameters", "->" );
		CoDProcessorOverviewBean bean = new CoDProcessorOverviewBean();

		// Set the panel's text field values.
		int installed = codProcBean.getInstalledProcs().intValue();                    
        // The three text fields get the raw server values; the clamping further down changes only
        // the local copies used for the inactive and temporary totals.
        bean.setInstalledProcessors(installed+"");

        int deconfig = codProcBean.getDeconfigProcs().intValue();                      
        // The overview bean's prepare hides the deconfigured label when this string parses to zero
        // or less or is not a number.
        bean.setDeconfiguredProcessors( deconfig+"");

        int perm = codProcBean.getPermProcs().intValue();                           
        bean.setPermanentlyInUseProcs( perm+"" );
        
        int onoff = 0;
        int trial = 0;
        int reserve = 0;
        int utility = 0;
        
        // Each activated count is read only under the same capability that made getCoDBean request
        // it; otherwise it stays 0 in the sums below.
        if (cecBean.isCodOnOffProcCapable()) {
            // If onoff capable, retrieve onoffProcsActivated                            
        	onoff = codProcBean.getOnoffProcsActivated().intValue();	
        }
        
        if (cecBean.isCodTrialProcCapable()) {
            // If trial capable, retrieve trialProcsActivated                            
        	trial = codProcBean.getTrialProcsActivated().intValue();	
        }
        
        if (cecBean.isCodMeteredProcCapable()) {
           // If reserve (metered) capable, retrieve MeteredProcsActivated                            
        	reserve = codProcBean.getMeteredProcsActivated().intValue();	
        }       
        
        if (cecBean.isCodUtilityProcCapable()) {
            // If utility capable, retrieve UtilityProcsActivated                            
        	utility = codProcBean.getUtilityProcsActivated().intValue();	
        }
        
        // Negative counts are reset to 0 before summing, so a negative reading does not lower the
        // totals.
        if ( installed <= -1 )
        	installed = 0;
        if ( deconfig <= -1 )
        	deconfig = 0;
        if ( perm <= -1 )
        	perm = 0;
        if ( onoff <= -1 )
        	onoff = 0;
        if ( trial <= -1 )
        	trial = 0;
        if ( reserve <= -1 )
        	reserve = 0;
        if ( utility == -1 )
        	utility = 0;
        
        int inactive = 0;
        // Inactive is installed minus everything in use, floored at 0: installed 10, perm 4, trial
        // 1, on/off 2, reserve 0 and utility 0 give total 7 and inactive 3; when total reaches or
        // passes installed, inactive stays 0.
        int total = perm + trial + onoff + reserve + utility;
        if ( total < installed )
        	inactive = installed - total;
        
        bean.setInactiveProcessors(inactive+"");

        
        // Temporary is the sum of the four temporary types without the permanent count; in the
        // example above 1 + 2 + 0 + 0 gives 3.
        bean.setTemporaryProcessors( (trial+onoff+reserve+utility+"") );
            
		setTableValues(cecBean, codProcBean, bean);
		
		logInfo( TRACE_MASKT, "setOverviewParameters", "<-" );
		return bean;
	}

	/**
	 * Sets the values for the proc table
	 * 
	 * @param bean data to be put into the table
	 */
	private void setTableValues( PICECDataBean cecBean, PICodProcInfoDataBean codProcBean, CoDProcessorOverviewBean bean ) {
		logInfo( TRACE_MASKT, "setTableValues", "->" );
		int currentRow = 0;
    	// Rows go in a fixed order, On/Off, Trial, Reserve, Utility, and each helper returns a
    	// full row whatever the capability, so all ROW_COUNT rows are filled.
    	ItemDescriptor[][] table = new ItemDescriptor[ROW_COUNT][COLUMN_COUNT];

    	table[currentRow++] = getOnOffRow( codProcBean, cecBean.isCodOnOffProcCapable() );
    	table[currentRow++] = getTrialRow( codProcBean, cecBean.isCodTrialProcCapable() );
    	table[currentRow++] = getMeteredRow( codProcBean, cecBean.isCodMeteredProcCapable() );
    	table[currentRow++] = getUtilityRow( codProcBean, cecBean.isCodUtilityProcCapable() );

		bean.setProcTableList( table );
		logInfo( TRACE_MASKT, "setTableValues", "<-" );
	}

	/**
	 * Builds the On/Off CoD row of the proc table.
	 */
	private ItemDescriptor[] getOnOffRow( PICodProcInfoDataBean b, boolean capable ) {	
		int currentColumn = 0;
		String title = CoDTaskAssistant.getMessage( "COD_ONOFF_TITLE" );

        ItemDescriptor[] row = new ItemDescriptor[COLUMN_COUNT];
        // Each row builder follows one pattern: the first column is the localized type title; a
        // capable CPC gets the activated count and a state descriptor whose name is a prefix plus
        // the converted state text, so that name changes with the state; otherwise the count is
        // "0" and the state shows the not-capable message under a fixed name.
        row[currentColumn++] = new ItemDescriptor( "OnoffType", title );
        if ( capable ) {
			// The state is passed as a byte to the converter, whose text serves both as the shown
			// value and as the name suffix.
			String state = CoDTaskAssistant.convertOnOffState( b.getOnoffProcState().byteValue() );
			row[currentColumn++] = new ItemDescriptor( "OnoffProcCount", b.getOnoffProcsActivated().toString() );
			row[currentColumn++] = new ItemDescriptor( ("OnOffState"+state), state );
	        
		} else {
			row[currentColumn++] = new ItemDescriptor( "OnoffProcCount", "0" );
			row[currentColumn++] = new ItemDescriptor( "OnOffState", NOTCAPABLE );
		}        
        return row;
	}
	
	/**
	 * Builds the Trial CoD row of the proc table.
	 */
	private ItemDescriptor[] getTrialRow( PICodProcInfoDataBean b, boolean capable ) {
		int currentColumn = 0;
		String title = CoDTaskAssistant.getMessage( "COD_TRIAL_TITLE" );

        ItemDescriptor[] row = new ItemDescriptor[COLUMN_COUNT];
        row[currentColumn++] = new ItemDescriptor( "TrialCod", title );
        if ( capable ) {
			String state = CoDTaskAssistant.convertTrialState( b.getTrialProcState().byteValue() );
			row[currentColumn++] = new ItemDescriptor( "TrialCodCount", b.getTrialProcsActivated().toString() );
			row[currentColumn++] = new ItemDescriptor( ("TrailState"+state), state );
		} else {
			row[currentColumn++] = new ItemDescriptor( "TrialCodCount", "0" );
			row[currentColumn++] = new ItemDescriptor( "TrialCodState", NOTCAPABLE );
		}        
        return row;
	}
	
	/**
	 * Builds the Reserve (metered) CoD row of the proc table.
	 */
	private ItemDescriptor[] getMeteredRow( PICodProcInfoDataBean b, boolean capable  ) {
		int currentColumn = 0;
		String ref = "COD_RESERVE_TITLE";
		String title = CoDTaskAssistant.getMessage( ref );

        ItemDescriptor[] row = new ItemDescriptor[COLUMN_COUNT];
        row[currentColumn++] = new ItemDescriptor( "MeteredCod", title );
		if ( capable ) {
			// Reserve uses the metered getters, matching the proc_reserve_state and
			// activated_reserve_procs fields requested for metered capability.
			String state = CoDTaskAssistant.convertReserveState( b.getMeteredProcState().byteValue() );
			row[currentColumn++] = new ItemDescriptor( "MeteredCodCount", b.getMeteredProcsActivated().toString() );
			row[currentColumn++] = new ItemDescriptor( ("MeteredState"+state), state );
		} else {
			row[currentColumn++] = new ItemDescriptor( "MeteredCodCount", "0"  );
			row[currentColumn++] = new ItemDescriptor( "MeteredCodState", NOTCAPABLE );
		}
        return row;
	}
	
	/**
	 * Builds the Utility CoD row of the proc table.
	 * 
	 * @param b
	 * @param capable
	 * @return
	 */
	private ItemDescriptor[] getUtilityRow( PICodProcInfoDataBean b, boolean capable ) {
		int currentColumn = 0;
		String title = CoDTaskAssistant.getMessage( "COD_SHARED_UTILITY_TYPE" );
				
        ItemDescriptor[] row = new ItemDescriptor[COLUMN_COUNT];
        row[currentColumn++] = new ItemDescriptor( "UtilityCod", title );
        if( capable ) {
			// Unlike the other rows, the utility state text comes straight from the data bean
			// rather than from a CoDTaskAssistant converter.
			String state = b.getUtilityCodStateString();
			row[currentColumn++] = new ItemDescriptor( "UtilityCodCount", b.getUtilityProcsActivated().toString() );
			row[currentColumn++] = new ItemDescriptor( ("UtilityState"+state), state );
		} else {
			row[currentColumn++] = new ItemDescriptor( "UtilityCodCount", "0" );
			row[currentColumn++] = new ItemDescriptor( "UtilityCodState", NOTCAPABLE );
		}
		return row;
	}

	/**
	 * Indicates if the CPC is capable; if not, m_capErrorKey is set
	 * to the key of the reason
	 * 
	 * @return true if the CPC is capable
	 */
	protected boolean isCapable( PICECDataBean cecBean) throws TaskletException {
		// A false result from the base check is returned as is, keeping its error key; only a CPC
		// that passes it but lacks permanent processor CoD is rejected here with
		// NOT_COD_PROC_CAPABLE.
		boolean capable = super.isCapable(cecBean);
		if( capable && !cecBean.isCodPermanentProcCapable() ) {
			m_capErrorKey = "NOT_COD_PROC_CAPABLE";
			capable = false;
		}
		return capable;
	}
	
	private void debug( String msg ) {
		System.out.println( "devtrace " + msg );
		logInfo( TRACE_MASKT, "devtrace", msg);
	}

}
