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
import java.util.Hashtable;

/**
 * Class representation of data and functionality specific to the "Systems" tab
 * of the  Frame Properties task.
 */
public class FramePropSystemPanelBean extends FrameBasePanelBean
{

    /** Trace Mask for high-level Tasklet information. */
    private static final String TRACE_MASKT = "AGFRPSYT";

    /** Trace Mask for failure-related Tasklet information. */
    private static final String TRACE_MASKF = "AGFRPSYF";

    /**
     * Trace mask for detail-level information.
     */
    private static final String TRACE_MASKD = "AGFRPSYD";

    /** Constant for the number of columns in the bifurcated table. */
    private static final int COLUMN_COUNT= 2 ;

    /** Id prefix for the cage column of the table. */
    private static final String CEC_CAGE_COLUMN="CecCage";

    /** Id prefix for the system column of the table. */
    private static final String CEC_SYS_COLUMN="CecSys";

    /** The FrameDataBean of a frame from the default frame list. */
    private PIFrameDataBean m_frameBean;

    /**
    *
    * @param frameBean
    */
    public FramePropSystemPanelBean( PIFrameDataBean frameBean )
    {
        // Kept without copying; init reads its cage info when the panel is prepared, and a null
        // bean fails there.
        m_frameBean = frameBean;

        // Set the Beans name
        setBeanName( "FramePropSystemPanelBean" );
    }

    

    
    /**
    * This method shall be implemented by each panel bean for which the
    * corresponding tasklet has registered for events.The panel action event
    * shall be passed through this method
    *
    * @param event - a TaskActionEvent
    */
    public void panelAction( TaskActionEvent event)
    {
        Trace.trace( TRACE_MASKT, "-> panelAction() for " + getBeanName() );
        System.out.println("GUI-CHY :: PROPERTIES : panelAction() with evt = "+ event);
    }
    
    /**
    * This method is invoked whenever the PanelBean is first displayed.
    */
    public void prepare()
    {
    	String method = "prepare";

        logInfo(TRACE_MASKT, method, "->");
        super.prepare();

        // The table is rebuilt every time prepare runs, replacing any earlier rows and leaving the
        // selection array as it was.
        init();

        logInfo(TRACE_MASKT, method, "<-");
    }

    /* ************************************************************************ *
     * Bean methods to the system popup list.                                   *
     * ************************************************************************ */
    
    /** An array of indices for each selected row in the Available list. */
    protected int[] m_iSystemListSelection;

    /** An array of rows containing the ItemDescriptor objects for the table. */
    protected ItemDescriptor[][] m_idSystemList;

    /**
     * Returns the array of indices for each selected the system list .
     *
     * @return Zero-based array of indices for each selected row
     */
    public int[] getSystemListSelection()
    {
        return m_iSystemListSelection;
    }

    /**
     * Sets the array of indices for each selected row. <br>
     * This method is called when selection on the user displayed list occurs.
     *
     * @param selectedPartitions - An array of selected indices
     * @throws IllegalUserDataException
     */
    public void setSystemListSelection( int[] selectedPartitions )
            throws IllegalUserDataException
    {
        m_iSystemListSelection = selectedPartitions;
    }

    /**
     * Returns the row, as an ItemDescriptor array, at the given index.
     *
     * @param index - Zero-based index of the row to be returned.
     * @return The ItemDescriptor array representing the row at the given index
     */
    public ItemDescriptor[] getSystemListRowAt( int index )
    {
    	
        System.out.println("GUI-CHY :: FramePropSystemPanelBean.getSystemListRowAt() returns: " + m_idSystemList[index] );
        // The index is not checked; anything outside 0 to the row count minus 1 throws, as does
        // any index before init has built the table.
        return m_idSystemList[index];
    }

    /**
     * Sets the row, as an ItemDescriptor array, at the given zero-based index.
     *
     * @param index - The zero-based index of the row to be set.
     * @param values - The array containing the new values for the row.
     */
    public void setSystemListRowAt( int index, ItemDescriptor[] values )
    {
    	System.out.println("GUI-CHY :: FramePropSystemPanelBean.setSystemListRowAt() with: " + values );
        // Replaces the row in place; the table is not resized, so the index must already exist.
        m_idSystemList[index] = values;
    }

    /**
     * Returns the size of the Table Control
     *
     * @return The number of rows in the Table Control
     */
    public int getSystemListRowCount()
    {
        int rows = 0;
        // Before init has built the table the count is 0 rather than a failure.
        if (m_idSystemList != null)
            rows = m_idSystemList.length;

        System.out.println("GUI-CHY :: FramePropSystemPanelBean.getSystemListRowCount() returns: " + rows );
        return rows;
    }


    /**
    * Returns the status used for every row of the system list.
    *
    * @return Always 3
    */
    public int getSystemListRowStatus()
    {
    	System.out.println("GUI-CHY :: FramePropSystemPanelBean.getSystemListRowStatus() returns: 3" );
    	// Every row reports the same fixed status.
    	return 3;
    }
    
    
    
    /**
    * This method is used for populating the display elements based on the
    * tasklet data obtained.
    */
    private void init()
    {
        final String method = "init";

        logInfo( TRACE_MASKT, method, "->" );

        // get the array of PICageInfoDataBeans
        PICageInfoDataBean[] cageInfo = m_frameBean.getCageInfo();
        // check if we got an array of PICageInfoDataBean's.
        if ( cageInfo == null  || cageInfo.length == 0 )
        {
            //initialize an Empty Table
            populateEmptySystemTable();
        }
        else
        {
        	System.out.println("GUI-CHY :: PROPERTIES : cageInfo size = " + cageInfo.length);
        	// Only reached with at least one cage, so index 0 is in range here.
        	System.out.println("GUI-CHY :: PROPERTIES : cageInfo: " + cageInfo[0]);
        	System.out.println("GUI-CHY :: PROPERTIES : age mtms: " + cageInfo[0].getCageMtms());
        	populateSystemTable(cageInfo);
        }

        logInfo( TRACE_MASKT, method, "<-" );
    }

    
    /**
    * Populates an empty list for insertion in the data tables.
    */
    private void populateEmptySystemTable()
    {
        // initialize the ItemDescriptors with the empty list information
        m_idSystemList = new ItemDescriptor[1][COLUMN_COUNT];
        // With no cage data the table still gets one row of two empty cells, so the row count
        // reported is 1, not 0.
        m_idSystemList[0][0]=new ItemDescriptor(CEC_SYS_COLUMN + 0,"");
        m_idSystemList[0][1]=new ItemDescriptor(CEC_CAGE_COLUMN + 0,"");
    }

    
    /**
    * Fills the table with the CEC cages first, followed by the BPA cages.
    */
    private void  populateSystemTable(PICageInfoDataBean[] cageInfo){
    	// sort the PICageInfoDataBeans
        Hashtable sortedCageInfoAsDataBeans=FrameTaskAssistant.sortCages(cageInfo);

        // from the FrameTaskAssistant get the sorted Cec Cages list
        ArrayList cecCages = (ArrayList) sortedCageInfoAsDataBeans.get("CecCages");

        // from the FrameTaskAssistant get the sorted Bpa Cages list
        ArrayList bpaCages = (ArrayList) sortedCageInfoAsDataBeans.get("BpaCages");

        // Row count is CEC cages plus BPA cages, e.g. 3 CEC and 2 BPA cages give 5 rows; BPA rows
        // follow the CEC rows.
        int numberOfRows = cecCages.size()+bpaCages.size();
        System.out.println("GUI-CHY :: PROPERTIES : rowCount = " + numberOfRows + ", cecSize = " + cecCages.size() + ", bpaSize = " + bpaCages.size());
        // construct an Empty ItemDescriptor array for populating the Bifircated Table.
        m_idSystemList = new ItemDescriptor[numberOfRows][COLUMN_COUNT];

        String cageName=null;
        String cageMtms=null;
        PICageInfoDataBean currCage=null;
        // populate the Cec Cage's Name and Identifier
        for(int i=0;i<cecCages.size();i++)
        {
        	currCage=(PICageInfoDataBean)cecCages.get(i);
        	cageName = currCage.getCageName();
        	if( cageName!=null && cageName.indexOf("*") >= 0)
        		cageName = cageName.substring(0,cageName.indexOf("*"));
        	cageMtms = currCage.getCageMtms();
        	System.out.println("GUI-CHY :: PROPERTIES : cageName = " + cageName + ", cageMtms = " + cageMtms);
        	// Column 0 holds the machine type/model/serial and column 1 the trimmed cage name,
        	// each id suffixed with its row index.
        	m_idSystemList[i][0]=new ItemDescriptor(CEC_SYS_COLUMN + i,cageMtms);
        	m_idSystemList[i][1]=new ItemDescriptor(CEC_CAGE_COLUMN + i,cageName);       
        }
    
        // BPA rows start right after the last CEC row, e.g. with 3 CEC cages the first BPA cage
        // fills row 3.
        int startIndex = cecCages.size();
        // populate the Bpa Cage's Name and Identifier
        for( int i=0;i<bpaCages.size();i++ )
        {
        	currCage=(PICageInfoDataBean)bpaCages.get(i);
        	cageName = currCage.getCageName();
        	if( cageName!=null && cageName.indexOf("*") >= 0)
        		cageName = cageName.substring(0,cageName.indexOf("*"));
        	cageMtms = currCage.getCageMtms();
        	System.out.println("GUI-CHY :: PROPERTIES : cageName = " + cageName + ", cageMtms = " + cageMtms);
        	// Ids keep counting across both groups, so with 3 CEC cages the first BPA row gets
        	// "CecSys3" and "CecCage3" and no id repeats.
        	m_idSystemList[startIndex+i][0]=new ItemDescriptor(CEC_SYS_COLUMN + (startIndex + i),cageMtms);
        	m_idSystemList[startIndex+i][1]=new ItemDescriptor(CEC_CAGE_COLUMN + (startIndex  + i),cageName);       
        }
    }


   
}
