package com.ibm.hmc.ui.frame.properties;

import com.ibm.hmc.ui.frame.FrameBasePanelBean;
import com.ibm.hmc.ui.frame.FrameTaskAssistant;
import com.ibm.hsc.client.PICageInfoDataBean;
import com.ibm.hsc.client.PIFrameDataBean;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.TaskActionEvent;

import java.util.ArrayList;

/**
 * FramePropIODrawerPanelBean
 * This class is the panel bean to support the AGF - AUIML interface.
 *
 */
public class FramePropIODrawerPanelBean extends FrameBasePanelBean {

	private final static String TRACE_MASKT = "AGFRPSYT";
	private final static String TRACE_MASKF = "AGFRPSYF";
	private final static String TRACE_MASKD = "AGFRPSYD";

	private PIFrameDataBean m_frameBean;

	/**
	 * Selected row indices, stored as the UI passes them with no bounds check.
	 */
	protected int[] m_iIOListSelection;
		
	/**
	 * One row per IO cage, each with COLUMN_COUNT cells. It is null until prepare runs, and the
	 * row accessors need it to be set.
	 */
	protected ItemDescriptor[][] m_idIOList;

	private final static int COLUMN_COUNT = 3;
	
	private final static String IO_LC_COLUMN = "IOLocCode";  // IO Location Code
	private final static String IO_CAGE_COLUMN = "IOCage";   // IO Cage Identifier
	private final static String IO_SYS_COLUMN = "IOSys"; 	 // IO Cage Owning System
	
	/**
	 * Constructor for FramePropIODrawerPanelBean
	 * 
	 * @param  frameBean The frame data bean associated with this request.
	 *
	 */
	public FramePropIODrawerPanelBean(PIFrameDataBean frameBean) {
		super();
		m_frameBean = frameBean;
		setBeanName("FramePropIODrawerPanelBean");		
	}

	/**
	 * Called by AUIML to deliver UI actions to the panelbean
	 * 
	 * @param  evt - TaskActionEvent indicating the UI action.
	 *
	 */
	public void panelAction(TaskActionEvent evt) {
		Trace.trace(TRACE_MASKT, "-> panelAction() for " + getBeanName());
	    System.out.println("GUI-CHY :: PROPERTIES : panelAction() with evt = "+evt);
	}
	
	/**
	 * Called by the tasklet to allow the panel the ability to prepare any of
	 * its display fields.
	 */
	public void prepare() 
	{
	    final String METHOD_NAME = "prepare";
	    logInfo(TRACE_MASKT, METHOD_NAME,"->");
	    super.prepare();
		init();
	    logInfo(TRACE_MASKT, METHOD_NAME,"<-");
	} //end of prepare
	
	/**
	 * Returns the int[] list of selected rows  - used by AUIML
	 * 
	 * @return int[]
	 * 
	 */
	public int[] getIOListSelection() {
		return m_iIOListSelection;
	}

	/**
	 * Used by AUIML to pass the int[] of selected rows
	 * @param iIOList
	 * 
	 */
	public void setIOListSelection(int[] iIOList) throws IllegalUserDataException {
		m_iIOListSelection = iIOList;
	}
	
	/**
	 * Returns metadata for a specific row (ItemDescriptor) - used by AUIML
	 * @param iRow
	 * 
	 * @return ItemDescriptor[]
	 * 
	 */
	public ItemDescriptor[] getIOListRowAt(int iRow) {
		System.out.println("GUI-CHY :: FramePropIODrawerPanelBean.getIOListRowAt() returns: "+m_idIOList[iRow]);
	// No bounds check. iRow must be below getIOListRowCount.
	return m_idIOList[iRow];
	}

	/**
	 * Used by AUIML to pass the ItemDescriptor of a row
	 * @param iRow
	 * @param iIOListRow
	 * 
	 */
	public void setIOListRowAt(int iRow, ItemDescriptor[] iIOListRow) {
		System.out.println("GUI-CHY :: FramePropIODrawerPanelBean.setIOListRowAt() with: "+iIOListRow);
	m_idIOList[iRow] = iIOListRow;
	}
	

	/**
	 * Called by AUIML to determine the number of rows in the table
	 * 
	 * @return int
	 * 
	 */
	public int getIOListRowCount() {

		int c = 0;
	
		if(m_idIOList != null) {
	       	c = m_idIOList.length;
	    }
	    
		System.out.println("GUI-CHY :: FramePropIODrawerPanelBean.getIOListRowCount() returns: "+c);
	    return c;
	}

	/**
	* Called by AUIML to get the status of the rows
	* 
	* @return int
	*/
	public int getIOListRowStatus() {
		System.out.println("GUI-CHY :: FramePropIODrawerPanelBean.getIOListRowStatus() returns: "+3);
		// Every row reports status 3.
		return (3);
	}
	
	/**
	 * This method initializes the panel
	 */
	private void init() 
	{ 
	    final String METHOD_NAME = "init";
	    logInfo(TRACE_MASKT,METHOD_NAME,"->");
		
		// Only the "IoCages" group from sortCages is listed. The frame bean must not be null here.
		ArrayList ioCages = (ArrayList) FrameTaskAssistant.sortCages(m_frameBean.getCageInfo()).get("IoCages");					
		if ((ioCages == null) || (ioCages.size() == 0)) {
			populateEmptyIOTable();
		}
		else {
			populateIOTable(ioCages);
		}
        
	    logInfo(TRACE_MASKT,METHOD_NAME,"<-");
	}
	
	private void populateEmptyIOTable() {

		// A single blank row, so the table still has one row to render when there are no IO cages.
		m_idIOList = new ItemDescriptor[1][COLUMN_COUNT];          
        m_idIOList[0][0] = new ItemDescriptor(IO_LC_COLUMN + "0"  , ""); 
        m_idIOList[0][1] = new ItemDescriptor(IO_CAGE_COLUMN + "0", "");  
        m_idIOList[0][2] = new ItemDescriptor(IO_SYS_COLUMN + "0"  , ""); 
	}
	
	private void populateIOTable(ArrayList ioCages) {

		final int cageCount = ioCages.size();
		m_idIOList = new ItemDescriptor[cageCount][COLUMN_COUNT];         
		
		String strLocCode = null;
		String strCageName = null;
		String ownerMTMS = null;
		PICageInfoDataBean cageBean = null;
         
		for (int i=0; i<cageCount; i++) {
             
			cageBean = (PICageInfoDataBean)ioCages.get(i);
			strLocCode = cageBean.getLocCode();
			strCageName = cageBean.getCageName();
			if (strCageName != null && strCageName.indexOf("*") >= 0) {
				// Keeps the part before "*". A cage name without "*" is shown whole.
				strCageName = strCageName.substring(0,strCageName.indexOf("*"));
			}
			
			ownerMTMS = cageBean.getOwnerMtms();
			if (ownerMTMS==null) {
				ownerMTMS = "Not owned";
			}
				
			// Populate the IO list
            m_idIOList[i][0] = new ItemDescriptor(IO_LC_COLUMN + i  , strLocCode); 
            m_idIOList[i][1] = new ItemDescriptor(IO_CAGE_COLUMN + i, strCageName);  
            m_idIOList[i][2] = new ItemDescriptor(IO_SYS_COLUMN + i , ownerMTMS); 
		}
	}
	
}
