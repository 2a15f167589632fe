/*
 * Backs a panel that moves one shared-mode partition to another shared processor pool. prepare
 * fetches the partition's bean from the parent view by link key. It builds one drop-down entry per
 * configured pool, labeled name(id), fills maps from that label to the pool id and name, and
 * selects the partition's pending pool. On OK, a changed selection is written into the partition
 * bean as its pending pool id and name, and a request carrying this bean, the event, the parent
 * and the link is posted. An unchanged selection, or Cancel, posts a disposed request instead.
 */
package com.ibm.hmc.ui.sys.shareProcPool;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.client.PILPARDataBean;
import com.ibm.hsc.client.PISharedProcessorPoolDataBean;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.ValueDescriptor;

import java.util.HashMap;
import java.util.Objects;

import org.snia.wbem.cim.UnsignedInt8;

public class MovePartitionPanelBean extends PanelBean {
    
    private static final String TRACE_MASKT = "VSPPPAN4";
    private static final String OK_BUTTON = "OkButton";
    private static final String CANCEL_BUTTON = "CancelButton";
    private static final String SHARED_POOL_DROP_DOWN = "shareprocessorpool";
    private static final String PART_VIEW_PANEL_BEAN = "ShareProcessorPartitionViewPanelBean";
    private static final String LINK = "Link";
    /**
     * Parent partition view; its rows hold the partition beans looked up by m_link.
     */
    private ShareProcessorPartitionViewPanelBean m_parentBean;
    private String m_partitionId;
    private String m_partitionName;
    /**
     * One entry per pool, in the same order as m_confProcBean.
     */
    private ValueDescriptor[] m_vdShareProcPool;
    /**
     * The same object the parent holds as the row's user object, so the pending pool set on OK is
     * also seen through the parent's row.
     */
    private PILPARDataBean m_lparBean;
    private String m_sShareProcPool;
    /**
     * Selection captured in prepare, which the OK handler compares against; it is null when no
     * pool matched.
     */
    private String m_sOldShareProcPool;
    private boolean m_readOnly;
    private String m_link;
    /**
     * Both maps are keyed by the name(id) label: m_sppIdMap maps to the UnsignedInt8 pool id and
     * m_sppNameMap to the plain pool name.
     */
    private HashMap m_sppIdMap;
    private HashMap m_sppNameMap;
    private PISharedProcessorPoolDataBean m_confProcBean;
    
    public MovePartitionPanelBean(ShareProcessorPartitionViewPanelBean parentBean, PISharedProcessorPoolDataBean bean, String link,
            boolean readOnly) {
        this.m_parentBean = parentBean;
        this.m_confProcBean = bean;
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
    public String getpartitionId() {
            return m_partitionId;
    }
    
    /***************************************************************************/
    /** Set value property.
     */
    public void setpartitionId(String value) throws IllegalUserDataException {
            m_partitionId = value;
    }
    
    /***************************************************************************/
    /** Get value property.
     */
    public String getpartitionName() {
            return m_partitionName;
    }
    
    /***************************************************************************/
    /** Set value property.
     */
    public void setpartitionName(String value) throws IllegalUserDataException {
            m_partitionName = value;
    }

    /**
     * Looks the bean up again from the parent on every call, rather than returning the one cached
     * by prepare.
     */
    public PILPARDataBean getLparDataBean() {
        return m_parentBean.getCurrentPartitionBean(this.m_link);
    }

    /***************************************************************************/
    /** Prepare method for Tasklet.
     */
    public void prepare() {
            
        String methodName = "prepare";

        debug(methodName + " ->");
        
        m_lparBean = m_parentBean.getCurrentPartitionBean(this.m_link);

        // Init Fields
        setpartitionId(m_lparBean.getLparID().toString());
        setpartitionName(m_lparBean.getUserDefinedName());

        // Pending pool id as a string, compared below with each pool's id string.
        String pendprocessorpoolid = m_lparBean.getPendProcType().toString();
        
        debug("pid "+ pendprocessorpoolid);
        
        String currentpoolnameId = null;
        String currentpoolname = null;
        String currentpoolid = null;
        
        m_vdShareProcPool = new ValueDescriptor[m_confProcBean.size()];
        
        m_sppIdMap = new HashMap();
        m_sppNameMap = new HashMap();
        
        for (int i=0; i < m_confProcBean.size(); i++)
        {
            currentpoolid = m_confProcBean.getSharedProcPoolId(i).toString();
            currentpoolname = m_confProcBean.getSharedProcPoolName(i);
        
            // Serves as the drop-down value, the display text and the key of both maps; pool
            // "prod" with id 2 gives "prod(2)".
            String currentpoolnameid = currentpoolname + "(" + currentpoolid + ")";
        
            m_sppIdMap.put(currentpoolnameid, m_confProcBean.getSharedProcPoolId(i));
            m_sppNameMap.put(currentpoolnameid, currentpoolname);
            
            // If several pools match, the last one wins; if none match, currentpoolnameId stays
            // null and the selection starts as null.
            if (pendprocessorpoolid.equals(currentpoolid)) {
                currentpoolnameId = currentpoolnameid;
            }
            m_vdShareProcPool[i] = new ValueDescriptor(currentpoolnameid, currentpoolnameid);
        }
        
        setShareProcPool(currentpoolnameId);
        
        m_sOldShareProcPool = currentpoolnameId;

        if(m_readOnly)
        {
            // Only the pool drop-down is disabled.
            getUserTaskManager().setEnabled(SHARED_POOL_DROP_DOWN,false);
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
                
        if(elementName.endsWith(OK_BUTTON)){
            performOkButtonAction(event);
        }
        else if(elementName.endsWith(CANCEL_BUTTON)){
            performCancelButtonAction(event);
        }


        debug(methodName + " <-");
    }
    
    
    private void performCancelButtonAction(TaskActionEvent event) {
            
        String methodName = "performCancelButtonAction";
                
        debug(methodName + " ->");
                
            
        PanelTaskletRequest request = new PanelTaskletRequest();    
        request.setDisposed();
        postTaskletRequest(request);
        
        debug(methodName + " <-");
    }
    
    private void performOkButtonAction(TaskActionEvent event) {
        
        String methodName = "performOkButtonAction";
        
        debug(methodName + " ->");
        
        PanelTaskletRequest request = new PanelTaskletRequest();    

        boolean change = false;
        
        // Objects.equals allows a null old or new selection; null against null counts as
        // unchanged.
        if (!Objects.equals(m_sOldShareProcPool, getShareProcPool())) {
            String sShareProcPool = getShareProcPool();
            // The selected label must be one built in prepare; the maps return the id and name
            // stored for it.
            UnsignedInt8 pid = (UnsignedInt8)m_sppIdMap.get(sShareProcPool);
            String sppname = (String)m_sppNameMap.get(sShareProcPool);
            
            // Only the partition bean is updated here; m_confProcBean is left as it is.
            m_lparBean.setPendProcType(pid);
            m_lparBean.setPendSharedProcPoolName(sppname);
            change = true;
        }
        
        // The request carries the event, this bean, the parent view and the link; without a change
        // it is only marked disposed.
        if (change) {
            request.setData("HMCTaskletData_Event", event);
            request.setData("HMCTaskletData_Bean", this);
            request.setData(PART_VIEW_PANEL_BEAN, m_parentBean);
            request.setData(LINK,m_link);
                
        } else {
            request.setDisposed();
        }
        
        postTaskletRequest(request);
        
        debug(methodName + " <-");
    }

    public ValueDescriptor[] getShareProcPoolList() {
        return m_vdShareProcPool;
    }

    public void setShareProcPool(String sShareProcPool)
            throws IllegalUserDataException {
        m_sShareProcPool = sShareProcPool;
    }

    public String getShareProcPool() {
        return m_sShareProcPool;
    }

    public String getOldProcPool() {
        return m_sOldShareProcPool;
    }
    
    public HashMap getsppIdMap()
    {
        return m_sppIdMap;
    }
    
    public HashMap getsppNameMap()
    {
        return m_sppNameMap;
    }

}
