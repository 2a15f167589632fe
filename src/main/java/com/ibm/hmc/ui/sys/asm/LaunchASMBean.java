/*
 * Builds a pick list of a system's connected service processors and, on OK, posts the chosen
 * processor's bare IP address to the launch tasklet. The caller supplies connection maps through
 * setCECConnections before prepare runs. prepare turns each map's "sp" and "ipaddr" entries into
 * descriptors titled "address, Primary" or "address, Secondary", keeps at most one of each side,
 * and preselects the first. panelAction reads the selection back from the same field after the
 * widgets are stored, strips the label and posts a request carrying the event name, this bean and
 * the address. The HMC host fields let ASMUtils.getHmcIpAddress fill this bean.
 */
package com.ibm.hmc.ui.sys.asm;

import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.UserTaskManager;
import com.ibm.ui.framework.ValueDescriptor;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Module: Bean for ASM launch
 *
 * Lists the connected service processors of the selected system and
 * forwards the chosen address to the launch tasklet.
 */

public class LaunchASMBean extends PanelBean implements ASMBean
{
    private static final String TRACE_MASKF = "JASMTSKF"; // flow
    private static final String TRACE_MASKT = "JASMTSKT"; // trace
    private static final String TRACE_MASKD = "JASMTSKD"; // data/debug

    private String m_sSelectedSystem;
    /**
     * Holds a descriptor title with its side label, not a bare address; panelAction strips the
     * label.
     */
    private String m_sFspConnAddress;
    private String m_sHmcIPAddr = null;
    private String m_sHmcHostname = null;
    /**
     * Each element is a HashMap read by prepare through its "sp" ("primary" or "secondary") and
     * "ipaddr" keys.
     */
    private ArrayList m_alCECConnections = null;
    
    /**
     * Transient, so it is not serialized; prepare rebuilds it on each call.
     */
    private transient ValueDescriptor[] m_vdFspConnAddress;
    
    static final String OK_BUTTON = "OKButton";
    static final String CANCEL_BUTTON = "CancelButton";
    static final String CANCEL = "CANCEL";
    
    /**
     * Keys under which panelAction stores data in the tasklet request.
     */
    static final String KEY_COMMAND = "command";
    static final String KEY_BEAN = "bean";
    static final String KEY_FSPADDR = "addr";

    /**
     * The localized texts fall back to the given defaults when the bundle lacks the key.
     */
    public String NO_CONNECTIONS = HSCResourceBundleUtil.getMessage("SFPResourceBundle","NO_FSP_CONNECTIONS", "<No connected Service Processors>");
    /**
     * PRIMARY and SECONDARY are both appended to titles in prepare and searched for in
     * panelAction, so both steps must see the same text.
     */
    public String PRIMARY = HSCResourceBundleUtil.getMessage("SFPResourceBundle","TOPOLOGY_PRIMARY", "Primary");
    public String SECONDARY = HSCResourceBundleUtil.getMessage("SFPResourceBundle","TOPOLOGY_SECONDARY", "Secondary");
    
    public LaunchASMBean()
    {
        super();
    }
    
    // Access methods for widgets
    public void setSelectedSystem(String sel) throws IllegalUserDataException { this.m_sSelectedSystem = sel; }
    public String getSelectedSystem() { return this.m_sSelectedSystem; }

    public ValueDescriptor[] getFspConnAddressList() { return this.m_vdFspConnAddress; }
    public void setFspConnAddress(String sel) throws IllegalUserDataException { this.m_sFspConnAddress = sel; }
    public String getFspConnAddress() { return this.m_sFspConnAddress; }


    public void setHmcIPAddr(String ipaddr) { m_sHmcIPAddr = ipaddr; }
    public String getHmcIPAddr() { return this.m_sHmcIPAddr; }
    public void setHmcHostname(String hostname) { m_sHmcHostname = hostname; }
    public String getHmcHostname() { return this.m_sHmcHostname; }

    public void setCECConnections(ArrayList al) { this.m_alCECConnections = al; }
    public ArrayList getCECConnections() {  return this.m_alCECConnections; }
    
    public Capabilities getCapabilities() { return null; }


    ////////////////////////////////////////////////////////////////////////////
    // Standard methods - not used in this presentation
    
    public void verifyChanges() throws IllegalUserDataException 
    {
    }
    
    public void load() {  }
    
    public void save() {  }
    
    public void prepare() 
    {
        if (Trace.LEVEL >= 1) Trace.trace (TRACE_MASKT, "-> LaunchASMBean.prepare()");
        
        UserTaskManager utm = getUserTaskManager();
        
        ArrayList contents = null;
        ValueDescriptor primary_vd_fsp = null;
        ValueDescriptor secondary_vd_fsp = null;
        ValueDescriptor vd = null;
        
        ArrayList alCECConnections = getCECConnections();
        
        // A null or empty list leaves contents null, which sends control to the placeholder branch
        // below.
        if (alCECConnections != null && alCECConnections.size() > 0)
        {
            int size = alCECConnections.size();
            
            if (Trace.LEVEL >= 2) Trace.trace (TRACE_MASKF, "-- number of CEC connections for this system is: "+size);
            
            contents = new ArrayList(size);
        
            // For a later entry of the same side, the loop overwrites the earlier one, so only the
            // last primary and the last secondary survive.
            for (int i = 0; i < size; i++)
            {
                HashMap m = (HashMap)alCECConnections.get(i);

                String fspSide = (String) m.get("sp");
                String ipaddr =  (String) m.get("ipaddr");
                
                if (Trace.LEVEL >= 2) Trace.trace (TRACE_MASKF, "-- fspSide/ipaddr["+i+"] read from map are "+fspSide+"/"+ipaddr);
                
                // Entries whose side is neither "primary" nor "secondary" are skipped and add
                // nothing.
                if (fspSide.equals("primary"))
                {
                    vd = new ValueDescriptor(fspSide+"_"+i, 
                            ipaddr+", "+PRIMARY);
                    
                    primary_vd_fsp = vd;
                }
                else if (fspSide.equals("secondary"))
                {
                    // The key uses a double underscore, so for the same index it differs from the
                    // primary key.
                    vd = new ValueDescriptor(fspSide+"__"+i, 
                            ipaddr+", "+SECONDARY);
                    
                    secondary_vd_fsp = vd;
                }
            }
            
            // Primary is added before secondary, so when both exist the primary is listed first
            // and becomes the default selection.
            if (null != primary_vd_fsp)
                contents.add(primary_vd_fsp);

            if (null != secondary_vd_fsp)
                contents.add(secondary_vd_fsp);
        }
        
        if (contents != null && contents.size() > 0)
        {
            ValueDescriptor[] f_cecfsp_data =
                (ValueDescriptor[])contents.toArray(new ValueDescriptor[contents.size()]);
            
            m_vdFspConnAddress = f_cecfsp_data;
            // Preselects the first entry's title, so OK works even if the user never changes the
            // list.
            setFspConnAddress(m_vdFspConnAddress[0].getTitle());
        }
        else
        {
            // no connections: show a placeholder entry and disable OK
            if (Trace.LEVEL >= 2) Trace.trace (TRACE_MASKF, "-- zoinks! no connections to any (primary) FSP target(s)");

            // The placeholder title carries neither side suffix, so if it were ever submitted
            // panelAction would reduce it to an empty address.
            vd = new ValueDescriptor("dummy", NO_CONNECTIONS);
            contents = new ArrayList(1);
            contents.add(vd);
            m_vdFspConnAddress = (ValueDescriptor[])contents.toArray(new ValueDescriptor[contents.size()]);
            setFspConnAddress(m_vdFspConnAddress[0].getTitle());
            
            // OK is disabled so the placeholder cannot be launched; Cancel stays usable.
            utm.setEnabled(OK_BUTTON, false);
            
        }

        if (Trace.LEVEL >= 1) Trace.trace (TRACE_MASKT, "<- LaunchASMBean.prepare()");
    }
    
    /**
     * Indicate a task action has occurred
     *
     * @param    anEvent the task action event
     */
    public void panelAction(TaskActionEvent anEvent) 
    {
        if (Trace.LEVEL >= 1) Trace.trace (TRACE_MASKT, "-> LaunchASMBean.panelAction(TaskActionEvent) for "+getBeanName());
        
        // The element name identifies which button raised the event and is forwarded as the
        // request command.
        String eventId = anEvent.getElementName();
        
        if (Trace.LEVEL >= 2) Trace.trace (TRACE_MASKF, "-- element name is: "+eventId+", 'this (bean)' is: "+this);
        
        try
        {

            
            PanelTaskletRequest request = new PanelTaskletRequest();
            request.setData(KEY_COMMAND, eventId);
            // The bean itself goes into the request so the tasklet can read its other fields, such
            // as the HMC host values.
            request.setData(KEY_BEAN, this);
            
            String fspTarget = "";
            
            // Either the Cancel element or a "CANCEL" action command disposes the panel; fspTarget
            // stays empty in that case.
            if (eventId.endsWith(CANCEL_BUTTON) || anEvent.getActionCommand().equals(CANCEL))
            {
                request.setDisposed();
            }
            else
            {
                UserTaskManager utm = getUserTaskManager();
                // Pushes widget values into this bean's setters; without it getFspConnAddress
                // would still return the value preset by prepare.
                utm.storeAllElements(); // now safe to read controls ...
                
                fspTarget = this.getFspConnAddress();
                
                if (Trace.LEVEL >= 2) Trace.trace (TRACE_MASKF, "-- selected FSP ipaddr value is <"+fspTarget+">");
                
                // fspTarget needs to be just the ip address, strip off the description
                
                if (-1 != (fspTarget.indexOf(", "+PRIMARY)))
                {
                    if (Trace.LEVEL >= 2) Trace.trace (TRACE_MASKF, "-- ASM launch request to be forwarded to PRIMARY Fsp.");
                    fspTarget = fspTarget.substring(0, fspTarget.indexOf(","));
                }
                else if (-1 != (fspTarget.indexOf(", "+SECONDARY)))
                {
                    if (Trace.LEVEL >= 2) Trace.trace (TRACE_MASKF, "-- ASM launch request to be forwarded to SECONDARY Fsp.");
                    fspTarget = fspTarget.substring(0, fspTarget.indexOf(","));
                }
                else
                {
                    // unrecognized data
                    fspTarget = "";
                }
                                
            }
            
            // either a correct fspTarget, or one of the "cancel" paths
            
            request.setData(KEY_FSPADDR, fspTarget);
            // The address key is always set, empty on cancel or on a title without either suffix.
            postTaskletRequest(request);
        }
        catch (IllegalUserDataException iude)
        {
            // Data errors go back to the framework unchanged instead of closing the panel.
            throw iude;
        }
        catch (Exception e)
        {
            // Any other failure closes the panel without posting further.
            dispose();
        }
        
        if (Trace.LEVEL >= 1) Trace.trace (TRACE_MASKT, "<- LaunchASMBean.panelAction()");
    }
}
