/*
 * Backs the delete-partition panel. It builds a two-column table of partition ID and user-defined
 * name from the partition beans handed in by DeleteLparTasklet, and sends button presses back to
 * that tasklet. prepare() must run before the table accessors are used, because init() is where
 * m_idLparList is built. Until then getLparListRowCount reports 0 and the row accessors throw a
 * NullPointerException. getEligibleLparBeans filters the beans and sorts them by name, and the
 * tasklet calls it again when OK is pressed to choose the partitions to delete.
 */
package com.ibm.hmc.ui.lpar.deletelpar;

import com.ibm.hmc.ui.lpar.LparBasePanelBean;
import com.ibm.hmc.ui.lpar.createlpar.LparTaskConstants;
import com.ibm.hsc.client.PILPARDataBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.TaskActionEvent;

import java.util.HashMap;
import java.util.Iterator;
import java.util.TreeMap;

public class DeleteLparPanelBean extends LparBasePanelBean implements LparTaskConstants
{
    private static final String TRACE_MASKT = "AGLPDLTT";
    private static final String TRACE_MASKF = "AGLPDLTF";
    private static final String TRACE_MASKD = "AGLPDLTD";
    /**
     * Element names that TaskActionEvent.getElementName reports for the two buttons;
     * DeleteLparTasklet separately tests for an element name ending in Button1.
     */
    private static final String OK_BUTTON = "Button1";
    private static final String CANCEL_BUTTON = "Button2";
    
    /**
     * Each row holds COLUMN_COUNT cells, placed by the two *_INDEX constants; each cell's
     * descriptor name is its *_CLM prefix plus the row index, e.g. PARTITION_NAME_CLM2 for the
     * third row.
     */
    private static final int COLUMN_COUNT = 2;
    private static final String PARTITION_ID_CLM = "PARTITION_ID_CLM";
    private static final String PARTITION_NAME_CLM = "PARTITION_NAME_CLM";
    private static final int PARTITION_ID_CLM_INDEX = 0;
    private static final int PARTITION_NAME_CLM_INDEX = 1;
    
    /**
     * Row indices set through setLparListSelection, stored as given with no range check.
     */
    private int[] m_iLparListSelection;

    /**
     * Table model with one ItemDescriptor[COLUMN_COUNT] per row; null until init() runs, then
     * replaced wholesale on every prepare().
     */
    private ItemDescriptor[][] m_idLparList;

    /**
     * m_lparBeans holds every partition the tasklet passed in; m_eligibleLparBeans holds the
     * filtered, name-sorted subset last computed by init().
     */
    private PILPARDataBean[] m_lparBeans;
    private PILPARDataBean[] m_eligibleLparBeans;
    private DeleteCommitListener m_commitListener = null;
    
    /**
     * Constructor for DeleteLparPanelBean.
     * 
     * @param lparBeans -
     *            the PILPARDataBean[]
     * @param commitListener -
     *            the DeleteCommitListener
     */
    public DeleteLparPanelBean(PILPARDataBean[] lparBeans,
                         DeleteCommitListener commitListener)
    {
        super();
        // The caller's array is kept by reference, so later calls to getEligibleLparBeans see
        // whatever that array holds at the time of the call.
        m_lparBeans = lparBeans;
        m_commitListener = commitListener;
        setBeanName("DeleteLparPanelBean");
    }
  
    /**
     * Returns an array of all the eligible lpar to be deleted.
     * 
     * @return PILPARDataBean[] - the eligible lpar beans
     */
    public PILPARDataBean[] getEligibleLparBeans()
    {
        // Keyed by user-defined name, so two eligible beans with the same name collapse into the
        // one that comes later in m_lparBeans.
        HashMap lparNameToBeanMap = new HashMap();
        PILPARDataBean lparBean = null;
        PILPARDataBean[] lparBeans = null;
        for (int i = 0; i < m_lparBeans.length; i++)
        {
            lparBean = m_lparBeans[i];
            if (isDeleteEligible(lparBean))
            {
                lparNameToBeanMap.put(lparBean.getUserDefinedName(), lparBean);
            }
        }
        
        // Copying into a TreeMap orders the beans by name in case-sensitive String order ("B"
        // before "a"); names must be non-null, because that ordering cannot compare a null key.
        TreeMap sortedBeans = new TreeMap(lparNameToBeanMap);
        lparBeans = new PILPARDataBean[sortedBeans.size()];
        // Values come out in key order and fill the result from index 0; e.g. names vm2, vm10 and
        // vm1 come out as vm1, vm10, vm2.
        Iterator iter = sortedBeans.values().iterator();
        int i = 0;
        while (iter.hasNext())
        {
            lparBeans[i] = (PILPARDataBean) iter.next();
            i++;
        }
        
        return lparBeans;
    }
   
    /**
     * Capabilities.
     *
     * @see com.ibm.ui.framework.PanelBeanContent#getCapabilities()
     */
    public Capabilities getCapabilities()
    {
        return null;
    }

    /**
     * Handle a user action.
     *
     * @see com.ibm.ui.framework.PanelBeanContent#panelAction(TaskActionEvent)
     */
    public void panelAction(TaskActionEvent evt)
    {
        String methodName = "panelAction";
        logInfo(TRACE_MASKT, methodName, "-> evt = " + evt);
        // Each condition checks for null before reading the element name, so a null event is only
        // traced; any element other than the two buttons is ignored.
        if ((evt != null) && (OK_BUTTON.equals(evt.getElementName())))
        {
            performOKBtnAction(evt);
        }
        else if((evt != null) && (CANCEL_BUTTON.equals(evt.getElementName())))
        {
            performCancelBtnAction(evt);
        }
        logInfo(TRACE_MASKT, methodName, "<-");
    }

    /**
     * Prepare.
     *
     * @see com.ibm.ui.framework.PanelBeanContent#prepare()
     */
    public void prepare()
    {
        String methodName = "prepare";
        logInfo(TRACE_MASKT, methodName, "->");
        // Because init() runs on every prepare(), the eligible list and table are rebuilt from
        // m_lparBeans each time the panel is prepared.
        super.prepare();
        init();
        logInfo(TRACE_MASKT, methodName, "<-");
    }

    
    /**
     * @param iLparListSelection The m_iLparListSelection to set.
     * @throws IllegalUserDataException
     */
    public void setLparListSelection(int[] iLparListSelection)
        throws IllegalUserDataException
    {
        m_iLparListSelection = iLparListSelection;
    }
    
    /**
     * @return Returns the m_iLparListSelection.
     */
    public int[] getLparListSelection()
    {
        return m_iLparListSelection;
    }
    
    /**
     * @param itemDescriptors The itemDescriptors to set.
     * @param idx the row index
     */
    public void setLparListRowAt(int idx,
                            ItemDescriptor[] itemDescriptors)
        throws IllegalUserDataException
    {
        // Replaces a whole row in place; idx must lie in 0..getLparListRowCount()-1 and the table
        // must already exist, or an array index exception or NullPointerException follows.
        m_idLparList[idx] = itemDescriptors;
    }
    
    /**
     * @return Returns the row of m_idLparList at the given index.
     */
    public ItemDescriptor[] getLparListRowAt(int idx)
    {
        return m_idLparList[idx];
    }
    
    public int getLparListRowCount()
    {
        int count = 0;
        // Returns 0 before init() has built the table; after init() the count is at least 1, since
        // an empty partition list still gets one blank row.
        if (null != m_idLparList)
        {
            count = m_idLparList.length;
        }
        return count;
    }
    
    public int getLparListRowStatus()
    {
        return 3;
    }

    /**
     * @see com.ibm.ui.framework.PanelBeanContent#verifyChanges()
     */
    public void verifyChanges()
        throws IllegalUserDataException
    {
    }

    /**
     * @see com.ibm.ui.framework.PanelBeanContent#save()
     */
    public void save()
    {
    }

    /**
     * Initializes the bean.
     */
    protected void init()
    {
        String methodName = "init";
        logInfo(TRACE_MASKT, methodName, "->");

        // Both populate methods replace m_idLparList wholesale, so no rows from an earlier
        // prepare() remain.
        m_eligibleLparBeans = getEligibleLparBeans();
        // With no eligible partitions the table gets a single blank row rather than zero rows.
        if ((m_eligibleLparBeans != null) && (m_eligibleLparBeans.length != 0))
        {
            populateLparTable(m_eligibleLparBeans);
        }
        else
        {
            populateEmptyTable();
        }
        logInfo(TRACE_MASKT, methodName, "<-");
    }
    
    /**
     * @param lparBean the lpar bean to check
     * @return always true; every lpar is eligible for deletion
     */
    private boolean isDeleteEligible(PILPARDataBean lparBean)
    {
        return true;
    }
    
    /**
     * Marking the request disposed is the only thing that separates Cancel from OK;
     * DeleteLparTasklet.handleInternalPanelEvent takes no action for this event.
     */
    private void performCancelBtnAction(TaskActionEvent evt)
    {
        String methodName = "performCancelBtnAction";
        logInfo(TRACE_MASKT, methodName, "-> with (evt = " + evt + ")");
        
        PanelTaskletRequest ptr = new PanelTaskletRequest();
        ptr.setDisposed();
        ptr.setData("Panel_Event", evt);
        ptr.setData("Panel_Bean", this);
        
        postTaskletRequest(ptr);
        
        logInfo(TRACE_MASKT, methodName, "<-");
    }


    private void performOKBtnAction(TaskActionEvent evt)
    {
        String methodName = "performOKBtnAction";
        logInfo(TRACE_MASKT, methodName, "-> with (evt = " + evt + ")");
        
        // The event and this bean go with the request, so DeleteLparTasklet.service sends it to
        // handleInternalPanelEvent, which starts deletion; the tasklet disposes the response once
        // deletion finishes.
        PanelTaskletRequest ptr = new PanelTaskletRequest();
        ptr.setData("Panel_Event", evt);
        ptr.setData("Panel_Bean", this);
        postTaskletRequest(ptr);
        
        logInfo(TRACE_MASKT, methodName, "<-");
    }

    /**
     * Fill the LPAR table with empty data.
     */
    private void populateEmptyTable()
    {
        ItemDescriptor[] itemDescriptors = null;
        int nullAdapterCount = 1;
        // A single row (nullAdapterCount is 1) of two empty cells named PARTITION_ID_CLM0 and
        // PARTITION_NAME_CLM0.
        m_idLparList = new ItemDescriptor[nullAdapterCount][COLUMN_COUNT];
        String adapterType = null;
        String pyhsicalLoc = null;

        for (int j = 0; j < nullAdapterCount; j++)
        {
            itemDescriptors = new ItemDescriptor[COLUMN_COUNT];
            itemDescriptors[PARTITION_ID_CLM_INDEX] = new ItemDescriptor(
                                                                         PARTITION_ID_CLM
                                                                             + j,
                                                                         "");
            itemDescriptors[PARTITION_NAME_CLM_INDEX] = new ItemDescriptor(
                                                                           PARTITION_NAME_CLM
                                                                               + j,
                                                                           "");
            m_idLparList[j] = itemDescriptors;
        }
    }
    
    /**
     * Fill the LPAR table.
     * 
     * @param lparBeans the array of lpar beans.
     */
    private void populateLparTable(PILPARDataBean[] lparBeans)
    {
        int lparCount = lparBeans.length;
        // One row per bean in array order, which getEligibleLparBeans has already sorted by name.
        m_idLparList = new ItemDescriptor[lparCount][COLUMN_COUNT];
        ItemDescriptor[] itemDescriptors = null;
        PILPARDataBean lparBean = null;
        int idx = 0;

        for (int i = 0; i < lparCount; i++)
        {
            lparBean = lparBeans[i];
            itemDescriptors = new ItemDescriptor[COLUMN_COUNT];
            // idx always equals i, so for two beans the ID cells are named PARTITION_ID_CLM0 and
            // PARTITION_ID_CLM1; getLparID() must be non-null for toString().
            itemDescriptors[PARTITION_ID_CLM_INDEX] = new ItemDescriptor(
                                                                         PARTITION_ID_CLM
                                                                             + idx,
                                                                         lparBean.getLparID().toString());
            itemDescriptors[PARTITION_NAME_CLM_INDEX] = new ItemDescriptor(
                                                                           PARTITION_NAME_CLM
                                                                               + idx,
                                                                           lparBean.getUserDefinedName());
            m_idLparList[i] = itemDescriptors;
            idx++;
        }
    }
}
