package com.ibm.hmc.ui.sys.cod.processor.common;

import com.ibm.hmc.ui.sys.common.CecBasePanelBean;
import com.ibm.hmc.ui.sys.common.CecTaskConstants;
import com.ibm.hsc.client.PICodProcInfoDataBean;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.TaskDefinitionException;

/**
 * Panel bean for the processor CoD overview: processor counts as strings and a table of temporary
 * CoD rows.
 */
public class CoDProcessorOverviewBean extends CecBasePanelBean implements CecTaskConstants {
	protected ItemDescriptor[][] m_idProcTable;
	protected int[] m_iProcTableSelection;

	private String m_sInstalledProcessors;
	private String m_sDeconfiguredProcessors;
	private String m_sPermanentlyInUseProcs;
	private String m_sInactiveProcessors;
	private String m_sTemporaryProcessors;
	
    private boolean m_onoffProcCapable = false;
    private boolean m_trialProcCapable = false;
    private boolean m_reserveProcCapable = false;
    private boolean m_utilityProcCapable = false;
    
    /**
     * The CodProcInfoDataBean for the serial number of the specific CEC.
     */
    private PICodProcInfoDataBean m_procBean = null;

    /**
     * -1 is the initial value of both utility statuses.
     */
    private int m_utilityProcStatus    = -1;

    private int m_utilityProcExcStatus = -1;
    
    //The trace mask used for this tasks debug tracing and error logging.
    private static final String TRACE_MASKT = "CODPROVT";

    
	/**
     * @return Returns the m_procBean.
     */
    public PICodProcInfoDataBean getProcBean() {
        return m_procBean;
    }
    /**
     * @param procBean The m_procBean to set.
     */
    public void setProcBean(PICodProcInfoDataBean procBean) {
        this.m_procBean = procBean;
    }
	
	/**
	 * @return the m_sInstalledProcessors
	 */
	public String getInstalledProcessors() {
		return m_sInstalledProcessors;
	}

	/**
	 * @param String m_sInstalledProcessors the m_sInstalledProcessors to set
	 */
	public void setInstalledProcessors(String m_sInstalledProcessors) throws IllegalUserDataException {
        this.m_sInstalledProcessors = m_sInstalledProcessors;
	}

	/**
	 * @return the m_sDeconfiguredProcessors
	 */
	public String getDeconfiguredProcessors() {
		return m_sDeconfiguredProcessors;
	}

	/**
	 * @param String m_sDeconfiguredProcessors the m_sDeconfiguredProcessors to set
	 */
	public void setDeconfiguredProcessors(String m_sDeconfiguredProcessors) throws IllegalUserDataException {
        this.m_sDeconfiguredProcessors = m_sDeconfiguredProcessors;
	}

	/**
	 * @return the m_sPermanentlyInUseProcs
	 */
	public String getPermanentlyInUseProcs() {
		return m_sPermanentlyInUseProcs;
	}

	/**
	 * @param String m_sPermanentlyInUseProcs the m_sPermanentlyInUseProcs to set
	 */
	public void setPermanentlyInUseProcs( String s ) throws IllegalUserDataException {
        this.m_sPermanentlyInUseProcs = s;
	}

	/**
	 * @return the m_sInactiveProcessors
	 */
	public String getInactiveProcessors() {
		return m_sInactiveProcessors;
	}

	/**
	 * @param String m_sInactiveProcessors the m_sInactiveProcessors to set
	 */
	public void setInactiveProcessors(String m_sInactiveProcessors) throws IllegalUserDataException {
        this.m_sInactiveProcessors = m_sInactiveProcessors;
	}

	/**
	 * @return the m_sTemporaryProcessors
	 */
	public String getTemporaryProcessors() {
		return m_sTemporaryProcessors;
	}

	/**
	 * @param String m_sTemporaryProcessors the m_sTemporaryProcessors to set
	 */
	public void setTemporaryProcessors( String s ) throws IllegalUserDataException {
		this.m_sTemporaryProcessors = s;
	}

	
	/**
	 * Sets the data bean for the proc table
	 * 
	 * @param id
	 * @throws IllegalUserDataException
	 */
	public void setProcTableList(ItemDescriptor[][] id) throws IllegalUserDataException {
		m_idProcTable = id;
	}

	/**
	 * Get the array of indices in the proc table which have been selected.  
	 * 
	 * @return the selected indices
	 */
	public int[] getProcTableSelection() {
		return m_iProcTableSelection;
	}

	/**
	 * Set the array of indices in the proc table which will be flagged as selected.
	 * 
	 * @param is the new selected indices
	 * @throws IllegalUserDataException 
	 */
	public void setProcTableSelection(int[] is) throws IllegalUserDataException {
		m_iProcTableSelection = is;
	}
	
	/**
	 * Get the array of column descriptors for a particular row
	 * 
	 * @param int i
	 * @return array of column descriptors
	 */
	public ItemDescriptor[] getProcTableRowAt( int i ) {
		// No bounds or null check; the index must be below getProcTableRowCount.
		return m_idProcTable[i];
	}

	/**
	 *Sets the array of column descriptors for a particular row in the proc table
	 * 
	 * @param i the row number
	 * @param id the array of column descriptors
	 */
	public void setProcTableRowAt( int i, ItemDescriptor[] id ) {
		// The table must already be set; this replaces one row and does not grow the array.
		m_idProcTable[i] = id;
	}
	
	/**
	 * Returns the number of rows in the proc table.
	 * 
	 * @return the number of rows
	 */
	public int getProcTableRowCount() {
		// 0 when no table has been set.
		int iResult = 0;
		if ( m_idProcTable != null ) {
			iResult = m_idProcTable.length;
		}
		return iResult;
	}

	/**
	 * Gets the status of the row, used for assigning which image to display if there is one.
	 *  
	 * @return the row status
	 */
	public int getProcTableRowStatus() {
		// Every row reports the same status, 3.
		return 3;
	}

	/**
	 * Hides the deconfigured label when the count is zero, negative, null or not a number; a
	 * NumberFormatException leaves x at 0.
	 */
	public void prepare()
	{
		int x = 0;
		try 
		{
			x = Integer.parseInt( getDeconfiguredProcessors() );
		}
		catch (NumberFormatException e) {
			
		}
		if ( x <= 0 )
		{
			removeDeconfigLabel();
		}
	}
	
	/**
	 * Removes the deconfig label on the panel
	 */
	private void removeDeconfigLabel() {
	    final String method = "removeDeconfigLabel";
		logInfo( TRACE_MASKT, method, "->");
		try {        
			userTaskManager.setShown ("ProcessorDeconfiguredLabel" , false);
		} catch (TaskDefinitionException ex) {
		      logException(TRACE_MASKT, method, "Failed removeDeconfigLabel.", ex);
		}
		logInfo( TRACE_MASKT, method, "<-");
		return;
	}

	private void debug( String msg ) {
		logInfo( TRACE_MASKT, "devtrace-cp-Aug27-Tasklet", msg );
	}

}
