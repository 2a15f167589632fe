/*
 * Backs a panel for editing one shared processor pool's name, reserved capacity and maximum
 * capacity. The constructor takes the parent pool view bean and a link key. prepare reads that
 * pool's row from the parent's pool data bean, turns its unit values into display values, and
 * saves a snapshot of each as the old value. On OK, each property is compared with its snapshot,
 * and only the changed fields are scaled back by 100 and copied into a fresh data bean before a
 * tasklet request is posted. With no change, or on Cancel, a disposed request is posted instead,
 * so prepare must run before OK.
 */
package com.ibm.hmc.ui.sys.shareProcPool;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.client.PISharedProcessorPoolDataBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;

import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;

public class ModifyShareProcPoolAttributePanelBean extends PanelBean {
    
    private static final String TRACE_MASKT = "VSPPPAN3";
    private static final String POOL_VIEW_PANEL_BEAN = "ShareProcessorPoolViewPanelBean";
    private static final String PART_VIEW_PANEL_BEAN = "ShareProcessorPartitionViewPanelBean";
    private static final String OK_BUTTON = "OkButton";
    private static final String LINK = "Link";
    private static final String CANCEL_BUTTON = "CancelButton";
    private static final String POOL_NAME_EDIT_BOX = "PoolNameEditBox";
    private static final String RES_CAP_EDIT_BOX = "ResCapEditBox";
    private static final String MAX_CAP_EDIT_BOX = "MaxCapEditBox";
    /**
     * Parent view that supplies the pool data bean, the row index for m_link, and the partition
     * view bean passed on with the OK request.
     */
    private ShareProcessorPoolViewPanelBean m_parentBean;
    private PISharedProcessorPoolDataBean m_procPool;
    private String m_poolId;
    private String m_poolName;
    private double m_reserveCapacity;
    private String m_maxCapacity;
    /**
     * Snapshots set at the end of prepare; the OK handler counts a field as changed only when its
     * current value differs from these.
     */
    private String m_oldpoolName;
    private double m_oldreserveCapacity;
    private String m_oldmaxCapacity;
    /**
     * When true, prepare disables all three edit boxes.
     */
    private boolean m_readOnly;
    /**
     * Key the parent uses to locate the pool row; it is also passed on in the OK request under
     * LINK.
     */
    private String m_link;
    
    public ModifyShareProcPoolAttributePanelBean(ShareProcessorPoolViewPanelBean ShareProcessorPoolViewPanelBean, String link, boolean readOnly) {
        this.m_parentBean = ShareProcessorPoolViewPanelBean;
        this.m_link = link;
        this.m_readOnly = readOnly;
    }

    private void debug(String text)
    {
        HMCLogger.info("GUI_SERVER", TRACE_MASKT, " " + text);
    }
    
    /***************************************************************************/
    /** Get value property.
     */
    public String getmaxCapacity() {
            return m_maxCapacity;
    }
    
    /***************************************************************************/
    /** Set value property.
     */
    public void setmaxCapacity(String maxcap) throws IllegalUserDataException {
            m_maxCapacity = maxcap;
    }
    
    /***************************************************************************/
    /** Get value property.
     */
    public String getpoolId() {
            return m_poolId;
    }
    
    /***************************************************************************/
    /** Set value property.
     */
    public void setpoolId(String value) throws IllegalUserDataException {
            m_poolId = value;
    }
    
    /***************************************************************************/
    /** Get value property.
     */
    public String getpoolName() {
            return m_poolName;
    }
    
    /***************************************************************************/
    /** Set value property.
     */
    public void setpoolName(String value) throws IllegalUserDataException {
            m_poolName = value;
    }
    
    public double getreserveCapacity() {
            return m_reserveCapacity;
    }
    /***************************************************************************/
    /** Set value property.
     */
    public void setreserveCapacity(double value) throws IllegalUserDataException {
            m_reserveCapacity = value;
    }

    /***************************************************************************/
    /** Prepare method for Tasklet.
     */
    public void prepare() {
            
        String methodName = "prepare";

        debug(methodName + " ->");

        int currentRow = 0;
                
        m_procPool = m_parentBean.getProcBean();
        
        // Row of this pool within m_procPool that the parent maps the link to; every read below
        // uses it.
        currentRow = m_parentBean.getCurrentProcIndex(m_link);
            
        // Init Fields
        setpoolId(m_procPool.getSharedProcPoolId(currentRow).toString());
    
        setpoolName(m_procPool.getSharedProcPoolName(currentRow));

        // Pending reserved units are held at 100 per display unit, so 150 units shows as 1.5.
        setreserveCapacity(m_procPool.getPendReservedProcUnits(currentRow).doubleValue()/100d);
        
        UnsignedInt32 maxunits = m_procPool.getMaxProcUnits(currentRow);
        
        // Long division drops any fraction, so 250 units shows as "2". The max is kept as a
        // string, so the OK handler compares it as text and parses it only when it differs.
        setmaxCapacity(maxunits.longValue()/100 + "");
        
        // Taken after the setters, so each snapshot matches exactly what prepare loaded.
        m_oldpoolName=getpoolName();
        
        m_oldreserveCapacity=getreserveCapacity();

        m_oldmaxCapacity=getmaxCapacity();
        
        if(m_readOnly)
        {
            getUserTaskManager().setEnabled(MAX_CAP_EDIT_BOX,false);
            getUserTaskManager().setEnabled(RES_CAP_EDIT_BOX,false);
            getUserTaskManager().setEnabled(POOL_NAME_EDIT_BOX,false);
        }
        
        debug(methodName + " <-");
    }
    
    /***************************************************************************/
    /** Handle panel action.
     */
    public void panelAction(TaskActionEvent event) {
        
        String methodName = "panelAction";
        
        debug(methodName + " ->");
                
        String elementName = event.getElementName();
                
        // Matching is by suffix, so any element name ending in OkButton or CancelButton qualifies;
        // every other element is ignored.
        if(elementName.endsWith(OK_BUTTON)){
            performOkButtonAction(event);
        }
        else if(elementName.endsWith(CANCEL_BUTTON)){
            performCancelButtonAction(event);
        }

        debug(methodName + " <-");
    }
    

    private void performOkButtonAction(TaskActionEvent event) {
        
        String methodName = "performOkButtonAction";
        
        debug(methodName + " ->");
                
        // Called before any getter is read, so the comparisons below work on the panel's stored
        // element values.
        getUserTaskManager().storeAllElements();
        PanelTaskletRequest request = new PanelTaskletRequest();    
                    
        long maxunits;
        long resunits;
        boolean change=false;
        
        // Starts empty and receives only the fields that changed, plus the pool id when anything
        // did.
        PISharedProcessorPoolDataBean updatedbean = new PISharedProcessorPoolDataBean();
        
        String newPoolName=getpoolName();
        
        // compare old name to new
        if(!(m_oldpoolName.equals(newPoolName)))
        {
            debug("name has changed");
            
            // set spp name in updated bean
            updatedbean.setNewPoolName(newPoolName);

            change=true;
        }
        
        //compare old max to new
        if(!(m_oldmaxCapacity.equals(getmaxCapacity())))
        {
            debug("max has changed");
            
            // change max to spp max proc unit level - this is *100 from gui level value
            try {
                // Only whole numbers parse; "1.5" fails here, and the error is tied to the max
                // capacity box.
                maxunits = Long.parseLong(getmaxCapacity());
            } catch (java.lang.NumberFormatException nfe) {
                String errorMessage = HSCResourceBundleUtil.getMessage("CECBundle", "SPP_MAX_CAP_NOT_INTEGER" );
                IllegalUserDataException iude = new IllegalUserDataException(errorMessage);
                iude.setFailingElement(MAX_CAP_EDIT_BOX);
                throw iude;
            }
            
            // Zero passes; only negative values are rejected.
            if(maxunits < 0L)
            {

                String errorMessage = HSCResourceBundleUtil.getMessage("CECBundle", "SPP_MAX_CAP_NOT_POSITIVE" );
                IllegalUserDataException iude = new IllegalUserDataException(errorMessage);
                iude.setFailingElement(MAX_CAP_EDIT_BOX);
                throw iude;
            }
            
            // Converts back to pool units, so "3" becomes 300.
            maxunits = maxunits *100;

            // set max in updated bean
            updatedbean.setMaxProcUnits(new UnsignedInt32(maxunits));
            
            
            change=true;
            
        }
        
        //compare old reserve to new value
        if(!(m_oldreserveCapacity == getreserveCapacity()))
        {

            debug("res has changed");
            // change reserve to spp proc unit pend reserve - this is *100 from gui level value
            Double tmpDouble = new Double(getreserveCapacity() * 100);
            
            // Rounding rather than truncating matters: 0.29 * 100 is 28.999999999999996, which
            // rounds to 29 but would truncate to 28.
            resunits = Math.round(tmpDouble.doubleValue());

            //set res in updated bean
            updatedbean.setPendReservedProcUnits(new UnsignedInt32(resunits));
            
            change=true;
        }
                    
            
        // With a change, the request carries this bean, the event, the updated data bean, both
        // view beans and the link; otherwise it is only marked disposed.
        if (change)
        {

        // set spp id in updated bean
            updatedbean.setSharedProcPoolId(new UnsignedInt8(getpoolId()));
            
            
            ShareProcessorPartitionViewPanelBean partitonViewPanelBean = m_parentBean.getPartitonViewPanelBean();
            
            request.setData("HMCTaskletData_Bean", this);
            request.setData("HMCTaskletData_Event", event);
            request.setData("HMCTaskletData_Data", updatedbean);
            request.setData(POOL_VIEW_PANEL_BEAN, m_parentBean);
            request.setData(PART_VIEW_PANEL_BEAN, partitonViewPanelBean);
            request.setData(LINK,m_link);
        }
        else
            request.setDisposed();

        postTaskletRequest(request);
    
        debug(methodName + " <-");
                
    }
    
    
    private void performCancelButtonAction(TaskActionEvent event) {
            
        String methodName = "performCancelButtonAction";
                
        debug(methodName + " ->");
                
            
        // Cancel never touches the pool data; it only posts a disposed request.
        PanelTaskletRequest request = new PanelTaskletRequest();    
        request.setDisposed();
        postTaskletRequest(request);
        
        debug(methodName + " <-");
    }

}
