/*
 * Backs the HEA physical port configuration panel, whose choice lists, current values and OK and
 * Cancel actions live in this bean. prepare sets the caption and calls init, which reloads the
 * current physical port and port group through HeaUtils, builds the choice lists, records the
 * original settings and pushes them into the panel properties. On OK, panelAction stores the panel
 * values and asks verifyChange whether anything differs from those originals. If something does,
 * performOkButtonAction checks speed, duplex and packet-size combinations, writes the changed
 * settings onto the parent's port beans and posts them in a tasklet request. init must have run
 * before OK is pressed, since the comparisons read the originals it records.
 */
package com.ibm.hmc.ui.sys.adapters.hostethernet;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hmc.ui.common.hostethernet.HeaUtils;
import com.ibm.hsc.client.PIHEAPhyPortBean;
import com.ibm.hsc.client.PIHEAPortGroupBean;
import com.ibm.hsc.client.PILPARDataBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.security.HscLoginModule;
import com.ibm.hwmca.fw.task.UserContext;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.ValueDescriptor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt8;

/**
 * Backs the PhysicalPortConfig panel
 * 
 */
public class HostEthernetAdaptersConfigBean extends PanelBean
{
    /**
     * Trace mask passed to HMCLogger.info by debug and by the error paths.
     */
    private static final String TRACE_MASKT = "HEAINFOT";
    private static final String OK_BUTTON = "OkButton";
    private static final String CANCEL_BUTTON = "CancelButton";
    /**
     * Keys under which performOkButtonAction attaches the port beans and the parent bean to the
     * posted request.
     */
    private static final String PHY_PORT_BEAN = "PhyPortBean";
    private static final String PORT_GROUP_BEAN = "PortGroupBean";
    private static final String ADAP_BEAN = "HostEthernetAdaptersBean";

    /**
     * Localized labels loaded in the constructor. The validation in performOkButtonAction compares
     * panel values against these labels by string equality, so panel values are treated as display
     * labels.
     */
    private String JUMBO_FRAME;
    private String NON_JUMBO_FRAME;
    private String ENABLED_FLOW;
    private String DISABLED_FLOW;
    private String AUTO;
    private String TEN_M;
    private String HUNDRED_M;
    private String THOUSAND_M;
    private String TEN_THOUSAND_M;
    private String HALF_DUPLEX;
    private String ONE_G;
    private String TEN_G;
    private String NONE;
    private String NONE_STRING;
    /**
     * Maps the receive packet sizes 9000 and 1500 to their labels; init uses it to turn the port's
     * numeric size into a label, and performOkButtonAction reverses it back to a number.
     */
    private final Map m_maxpacksizeStrMap;
    /**
     * Reverse of m_maxpacksizeStrMap, from label to packet size.
     */
    private final Map m_maxpacksizeMap;
    /**
     * Table entry rebuilt in init from the freshly queried beans; it supplies the original
     * settings.
     */
    private PhyPortTbEntry entry;
    /**
     * init declares a local of the same name, so this field is only assigned in
     * performOkButtonAction, from the parent bean.
     */
    private PIHEAPortGroupBean pgDB;
    private PIHEAPhyPortBean ppDB;
    private HostEthernetAdaptersBean m_parentBean;
    /**
     * LPAR user-defined name to LPAR id string, filled in init; a repeated name keeps the id of
     * the last LPAR with that name.
     */
    private Map Lpar_Name_Id;
    private HeaUtils heaUtils;

    /**
     * Current panel values, exposed to the panel through the matching getters and setters.
     */
    private String m_sSpeed;
    private String m_sMaxPackSize;
    private String m_sDuplex;
    private String m_sMCS;
    private String m_sPromLpar;

    /**
     * Constructor.
     * 
     * @param bean the parent host ethernet adapters bean
     */
    public HostEthernetAdaptersConfigBean(HostEthernetAdaptersBean bean)
    {
        // Each instance keeps its own parent bean.
        m_parentBean = bean;

        // Labels are resolved for the current user's locale so they match the text the panel
        // shows.
        Locale currLocale = UserContext.getCurrentUserContext().getLocale();

        JUMBO_FRAME = HSCResourceBundleUtil.getMessage(currLocale, "CECBundle", "JUMBO_FRAME");
        NON_JUMBO_FRAME = HSCResourceBundleUtil.getMessage(currLocale, "CECBundle",
                                                           "NON_JUMBO_FRAME");
        ENABLED_FLOW = HSCResourceBundleUtil.getMessage(currLocale, "HSCCommonBundle", "ENABLED");
        DISABLED_FLOW = HSCResourceBundleUtil.getMessage(currLocale, "HSCCommonBundle", "DISABLED");
        AUTO = HSCResourceBundleUtil.getMessage(currLocale, "CECBundle", "AUTO");
        TEN_M = HSCResourceBundleUtil.getMessage(currLocale, "CECBundle", "TEN_M");
        HUNDRED_M = HSCResourceBundleUtil.getMessage(currLocale, "CECBundle", "HUNDRED_M");
        THOUSAND_M = HSCResourceBundleUtil.getMessage(currLocale, "CECBundle", "THOUSAND_M");
        TEN_THOUSAND_M = HSCResourceBundleUtil.getMessage(currLocale, "CECBundle",
                                                          "TEN_THOUSAND_M");
        HALF_DUPLEX = HSCResourceBundleUtil.getMessage(currLocale, "CECBundle", "HALF");
        ONE_G = HSCResourceBundleUtil.getMessage(currLocale, "CECBundle", "ONE_G");
        TEN_G = HSCResourceBundleUtil.getMessage(currLocale, "CECBundle", "TEN_G");
        NONE = HSCResourceBundleUtil.getMessage(currLocale, "PIHSCCommonBundle", "NONE", "None");
        // Display text of the no-LPAR choice; with NONE as "None" it reads "--None--".
        NONE_STRING = "--" + NONE + "--";
        m_maxpacksizeStrMap = new HashMap();
        m_maxpacksizeStrMap.put(new Integer(9000), JUMBO_FRAME);
        m_maxpacksizeStrMap.put(new Integer(1500), NON_JUMBO_FRAME);

        m_maxpacksizeMap = new HashMap();
        m_maxpacksizeMap.put(JUMBO_FRAME, new Integer(9000));
        m_maxpacksizeMap.put(NON_JUMBO_FRAME, new Integer(1500));

       
    }

    /**
     * Writes the message both to HMCLogger under TRACE_MASKT and to standard output.
     */
    private void debug(String inp)
    {
            HMCLogger.info("GUI_SERVER", TRACE_MASKT," " + inp);
            System.out.println("Avery " + inp);
    }

    /**
     * Original settings recorded by init; verifyChange and performOkButtonAction compare the panel
     * values against them to detect edits.
     */
    private String m_speed = null;
    private String m_maxpacksize = null;
    private String m_duplex = null;
    private String m_promlpar = null;
    private String m_mcs = null;
    private String m_transflow = null;
    private String m_recvflow = null;
    private String m_flow = null;
    /**
     * Original flow control state; m_bFlowControl holds the state the user selected.
     */
    private boolean m_bflow = false;
    /**
     * Choice lists built in init and returned by the list getters.
     */
    private ValueDescriptor[] m_vdSpeed;
    private ValueDescriptor[] m_vdMaxPackSize;
    private ValueDescriptor[] m_vdDuplex;
    private ValueDescriptor[] m_vdMCS;
    private ValueDescriptor[] m_vdPromLpar;
    private boolean m_bFlowControl;
    
    
    /* (non-Javadoc)
     * @see com.ibm.hwmca.fw.tasklet.PanelBean#load()
     */
    public void load()
    {
        debug("load ->");
        // Empty values and empty lists keep the getters from returning null before init fills
        // them.
        m_sSpeed = "";
        m_sMaxPackSize = "";
        m_sDuplex = "";
        m_sMCS = "";
        m_sPromLpar = "";

        m_vdSpeed = new ValueDescriptor[0];
        m_vdMaxPackSize = new ValueDescriptor[0];
        m_vdDuplex = new ValueDescriptor[0];
        m_vdMCS = new ValueDescriptor[0];
        m_vdPromLpar = new ValueDescriptor[0];

        debug("load <-");
    }

    /* (non-Javadoc)
     * @see com.ibm.hwmca.fw.tasklet.PanelBean#prepare()
     */
    public void prepare()
    {
        debug("prepare ->");
        // The caption joins the localized panel title with the user-defined name of the parent's
        // CEC.
        ResourceBundle bundle = ResourceBundle.getBundle(
                "com.ibm.hmc.ui.common.hostethernet.res.PIHEADialogs",UserContext.getCurrentUserContext().getLocale());
        getUserTaskManager().setCaptionText("HEAPhysicalPortConfig",
                                            bundle.getString("HEAPhysicalPortConfig.TEXT")+" : "+m_parentBean.getCECBean().getUserDefinedName());

        // init runs before the permission check, so the panel is filled even when its group ends
        // up disabled.
        init();
        
        // A non-zero return from the access check disables the whole configuration group, leaving
        // the values visible but not editable.
        int rc = HscLoginModule.getAcaClientHandle().CheckAccess(
                UserContext.getCurrentUserContext().getUserid(),
                "WUIPermission", "cec:", "ChangeCECProperty");
        // Disable the business group if user doesnt have rights
        if(rc != 0){
            getUserTaskManager().setEnabled("HEAPhysicalPortConfigGroup", false);
        }

        debug("prepare <-");
    }

    /**
     * Reloads the current physical port and port group, builds the choice
     * lists and fills the panel with the current settings.
     */
    protected void init()
    {
        debug("init ->");
        heaUtils = m_parentBean.getHeaUtils();


        // The selected table entry supplies the HEA id and port group id used to query fresh data.
        PhyPortTbEntry ppTB = m_parentBean.getCurrentPhyPortEntry();
        debug("ppTB entry is " + ppTB);
        ppDB = m_parentBean.getPhyPortBean();

            debug("In config Bean ppDB is " + ppDB);
            debug("In config Bean pgDB is " + m_parentBean.getPortGroupBean());
            // The port id is kept because ppDB is overwritten while the refreshed list is
            // searched.
            String ppId = ppDB.getPhyPortId();
            ArrayList newppDB_ArrayList = null;
            ArrayList newpgDB_ArrayList = null;
            try
            {
                // Both queries are scoped to the single HEA and port group of the selected entry.
                newppDB_ArrayList = heaUtils.getHEAPhysicalPortInfo(
														new String[] {ppTB.getHeaId()},
														new String[] {ppTB.getPortGroupId()});
                newpgDB_ArrayList = heaUtils.getHEAPortGroupInfo(
																new String[] {ppTB.getHeaId()},
																new String[] {ppTB.getPortGroupId()});                   
            } catch (PIHscClientException e1) 
            {
                // On failure the error is shown and init returns, so the lists and values keep
                // whatever load or an earlier init left.
                e1.printStackTrace();
                m_parentBean.showErrorBox(e1);
                return;
            }
            
            // The loop assigns every element before testing it, so if no id matches, ppDB ends as
            // the last port in the list.
            for (int i = 0; i < newppDB_ArrayList.size(); i++)
            {
                ppDB = (PIHEAPhyPortBean) newppDB_ArrayList.get(i);
                if (ppId.equals(ppDB.getPhyPortId()))
                    break;
            }
            // Only the first port group is used, since the query named one port group id.
            PIHEAPortGroupBean pgDB = (PIHEAPortGroupBean) newpgDB_ArrayList.get(0);
            
            debug("In Config Bean new ppdb is " + ppDB);
            debug("In config Bean new pgDB is " + pgDB);
            entry = new PhyPortTbEntry(ppDB, pgDB, m_parentBean);

        
        
        // Ids of the choice entries; the speed and duplex labels come from the parent's maps keyed
        // by the same numbers as Integer.
        String speed_id[] = { "0", "1", "2", "3", "4" };
        String maxpacksize_id[] = { "9000", "1500" };
        String duplex_id[] = { "0", "2" };
        String mcs_id[] = { "1", "2", "4", "8", "16" };
        Vector all_promlpar = new Vector();

        try
        {
            // If this call fails, the empty vector stays, and the promiscuous LPAR list holds only
            // the none entry.
            all_promlpar = m_parentBean.getCECClient().getLPARDataBeans((String[] ) null, false);
        } 
        catch(PIHscClientException anException)
        {
            HMCLogger.info("GUI_SERVER", TRACE_MASKT,"init ->", anException);
            anException.printStackTrace();
            m_parentBean.showErrorBox(anException);
        }
        
        String promlpars_id[] = new String[all_promlpar.size()];
        Lpar_Name_Id = new HashMap();
        for (int i = 0; i < all_promlpar.size(); i++)
        {
            PILPARDataBean ldb = (PILPARDataBean) all_promlpar.get(i);
            promlpars_id[i] = ldb.getUserDefinedName();
            Lpar_Name_Id.put(ldb.getUserDefinedName(), ldb.getLparID().toString());
        }
        debug("Number of Promiscuous Lpars " + promlpars_id.length);
        ValueDescriptor[] vd_speed = new ValueDescriptor[speed_id.length];
        ValueDescriptor[] vd_maxpacksize = new ValueDescriptor[maxpacksize_id.length];
        ValueDescriptor[] vd_duplex = new ValueDescriptor[duplex_id.length];
        ValueDescriptor[] vd_mcs = new ValueDescriptor[mcs_id.length];
        // One extra slot for the none entry at index 0.
        ValueDescriptor[] vd_promlpar = new ValueDescriptor[promlpars_id.length + 1];

        for (int i = 0; i < speed_id.length; i++)
            vd_speed[i] = new ValueDescriptor(
                    speed_id[i],
                        (String) m_parentBean.m_speedStrMap.get(new Integer(Integer
                                .parseInt(speed_id[i]))));
        m_vdSpeed = vd_speed;
        for (int i = 0; i < maxpacksize_id.length; i++)
            vd_maxpacksize[i] = new ValueDescriptor(maxpacksize_id[i],
                    (String) m_maxpacksizeStrMap.get(new Integer(Integer
                            .parseInt(maxpacksize_id[i]))));
        m_vdMaxPackSize = vd_maxpacksize;
        for (int i = 0; i < duplex_id.length; i++)
            vd_duplex[i] = new ValueDescriptor(duplex_id[i], (String) m_parentBean.m_duplexStrMap
                    .get(new Integer(Integer.parseInt(duplex_id[i]))));
        m_vdDuplex = vd_duplex;
        for (int i = 0; i < mcs_id.length; i++)
            vd_mcs[i] = new ValueDescriptor(mcs_id[i], mcs_id[i]);
        m_vdMCS = vd_mcs;
        // Index 0 is the none entry and LPAR i-1 fills slot i; with LPARs A and B the list is
        // none, A, B.
        for (int i = 0; i < promlpars_id.length + 1; i++)
        {
            if(i==0)
                vd_promlpar[i] = new ValueDescriptor(NONE, NONE_STRING);
            else
                vd_promlpar[i] = new ValueDescriptor(promlpars_id[i-1], promlpars_id[i-1]);
        }
        m_vdPromLpar = vd_promlpar;

        // Originals are read from the rebuilt entry, except MCS, which comes from the refreshed
        // port group.
        m_speed = entry.getConfigSpeed();
        // The numeric size string becomes a label, for example "9000" becomes JUMBO_FRAME; a size
        // other than 9000 or 1500 gives null.
        m_maxpacksize = (String) m_maxpacksizeStrMap.get(new Integer(Integer.parseInt(entry.getMaxPackSize())));
        m_duplex = entry.getConfigDuplex();
        m_promlpar = entry.getPromLparName();
        m_transflow = entry.getTransFlowControl();
        m_recvflow = entry.getRecvFlowControl();
        m_mcs = pgDB.getPendPortGroupMcsValue();
        m_flow = entry.getFlowControl();
        
        setSpeed(m_speed);
        setMaxPackSize(m_maxpacksize);
        setDuplex(m_duplex);
        // A port without a promiscuous LPAR shows the none label, while m_promlpar itself stays
        // null until verifyChange replaces it.
        if(m_promlpar != null)
            setPromLpar(m_promlpar);
        else
            setPromLpar(NONE_STRING);
        setMCS(m_mcs);
        // Flow control counts as on only when the entry's label equals ENABLED_FLOW; both the
        // panel property and the original are set.
        if (m_flow.equals(ENABLED_FLOW))
        {
            setFlowControl(true);
            m_bflow = true;
        } else
        {
            setFlowControl(false);
            m_bflow = false;
        }
        // Pushes the values just set into the panel elements.
        getUserTaskManager().refreshAllElements();
        debug("init <-");
    }

    public ValueDescriptor[] getSpeedList()
    {
        return m_vdSpeed;
    }
    public ValueDescriptor[] getPromLparList()
    {
        return m_vdPromLpar;
    }
    public ValueDescriptor[] getMaxPackSizeList()
    {
        return m_vdMaxPackSize;
    }  
    public ValueDescriptor[] getDuplexList()
    {
        return m_vdDuplex;
    }   
    public ValueDescriptor[] getMCSList()
    {
        return m_vdMCS;
    }   
    
    /**
     * Bound to the flow control element; storeAllElements calls it with the user's choice.
     */
    public void setFlowControl(boolean bFlowControl)
    throws IllegalUserDataException
    {
        m_bFlowControl = bFlowControl;
    }
    

    public boolean getFlowControl()
    {
        return m_bFlowControl;
    }    
    
    /**
     * @param sSpeed the m_sSpeed to set
     */
    public void setSpeed(String sSpeed) throws IllegalUserDataException
    {
        m_sSpeed = sSpeed;
    }

    public String getSpeed()
    {
        return m_sSpeed;
    }
    
    /**
     * @param sMaxPackSize the sMaxPackSize to set
     */
    public void setMaxPackSize(String sMaxPackSize) throws IllegalUserDataException
    {
        m_sMaxPackSize = sMaxPackSize;
    }

    public String getMaxPackSize()
    {
        
        return m_sMaxPackSize;
    }

    /**
     * @param sDuplex the sDuplex to set
     */
    public void setDuplex(String sDuplex) throws IllegalUserDataException
    {
        m_sDuplex = sDuplex;
    }

    public String getDuplex()
    {
        return m_sDuplex;
    }

    /**
     * @param sMCS the sMCS to set
     */
    public void setMCS(String sMCS) throws IllegalUserDataException
    {
        m_sMCS = sMCS;
    }

   

    public String getMCS()
    {
        return m_sMCS;
    }

  

    /**
     * @param sPromLpar the sPromLpar to set
     */
    public void setPromLpar(String sPromLpar) throws IllegalUserDataException
    {
        m_sPromLpar = sPromLpar;
    }

   

    public String getPromLpar()
    {
        return m_sPromLpar;
    }

    
    
    
    

    
    /**
     * Dispatches on the suffix of the element name, so any element ending in OkButton or
     * CancelButton triggers these actions.
     */
    public void panelAction(TaskActionEvent anEvent)
    {
        debug("panelAction ->");
        String sActionName = anEvent.getElementName();
        PanelTaskletRequest request = new PanelTaskletRequest();
        // ok button selected
        if (anEvent.getElementName().endsWith(OK_BUTTON))
        {
           try
            {
               
               // Copies the panel elements into this bean through the setters, so verifyChange and
               // the checks read the user's selections.
               getUserTaskManager().storeAllElements();
               // verifyChange itself posts a dispose request when nothing changed, so nothing more
               // happens in that case.
               if(verifyChange())
                    performOkButtonAction(anEvent, request);
            } catch (PIHscClientException e)
            {
                HMCLogger.info("GUI_SERVER", TRACE_MASKT,
                        "panelActionError occured when OK Button is pressed", e);
                e.printStackTrace();
                m_parentBean.showErrorBox(e);
            }
        }
        // cancel button selected
        else if (anEvent.getElementName().endsWith(CANCEL_BUTTON))
        {
            performCancelButtonAction(anEvent, request);
        }
        debug("panelAction <-");
    }

    /**
     * Cancel disposes the panel and posts the event and this bean without any port data.
     */
    private void performCancelButtonAction(TaskActionEvent anEvent, PanelTaskletRequest request)
    {
        debug("performCancelButtonAction ->");
        request.setDisposed();
        request.setData("HMCTaskletData_Event", anEvent);
        request.setData("HMCTaskletData_Bean", this);
        postTaskletRequest(request);
        debug("performCancelButtonAction <-");
    }

    private void performOkButtonAction(TaskActionEvent anEvent, PanelTaskletRequest request)
    throws PIHscClientException
    {

        debug("performOkButtonAction ->");
        // Unchanged settings are written as these nulls on the port bean.
        UnsignedInt8 bnull = null; // unsigned byte null value
        UnsignedInt16 snull = null; // short null value


        // constraints between port type, speed, duplex and packet size
        String sspeed = getSpeed();
        // The edits are applied to the parent's physical port bean, not the refreshed one found in
        // init.
        ppDB = m_parentBean.getPhyPortBean();
        // Port type label compared against the ONE_G and TEN_G labels below.
        String physportId = ppDB.getPhyPortTypeString(1);
        
        
        // Speed is checked against the port type. The panel elements were already stored in
        // panelAction, so these checks compare the values the user selected.
        if(physportId.equals(ONE_G) && sspeed.equals(TEN_THOUSAND_M))
        {
            // A one-gigabit port may not take the ten-thousand speed; the panel stays open after
            // the error.
            m_parentBean.showErrorBox("ONEG_SPEED");
            return ;
        
        }else if(physportId.equals(TEN_G) && sspeed.equals(TEN_M) || physportId.equals(TEN_G) && sspeed.equals(HUNDRED_M) || physportId.equals(TEN_G) && sspeed.equals(THOUSAND_M))
        {
            // A ten-gigabit port rejects the TEN_M, HUNDRED_M and THOUSAND_M speeds.
            m_parentBean.showErrorBox("TENG_SPEED");
            return ;
        
        }
        
        String sduplex =  getDuplex();
        String smaxpacketsize = getMaxPackSize();

        if(sduplex.equals(HALF_DUPLEX) && sspeed.equals(THOUSAND_M) || sduplex.equals(HALF_DUPLEX) && sspeed.equals(TEN_THOUSAND_M))
        {
            // The checks are tried in order and the first failure returns without posting
            // anything; half duplex is rejected at 1000 or 10000 speed.
            m_parentBean.showErrorBox("DUPLEX_SPEED_INCOMPATIBILITY");
            return ;
        
        }else if(smaxpacketsize.equals(JUMBO_FRAME) && sspeed.equals(TEN_M) || smaxpacketsize.equals(JUMBO_FRAME) && sspeed.equals(HUNDRED_M))
        {
            // Jumbo frames are rejected at 10 or 100 speed.
            m_parentBean.showErrorBox("PACKETSIZE_SPEED_INCOMPATIBILITY");
            return ;
        
        }else if(sspeed.equals(AUTO) && !sduplex.equals(AUTO))
        {
            // AUTO must be chosen for both speed and duplex or for neither; speed AUTO with
            // HALF_DUPLEX fails here.
            m_parentBean.showErrorBox("AUTO_INCOMPATIBILITY");
            return ;
        }else if(sduplex.equals(AUTO) && !sspeed.equals(AUTO) )
        {
            m_parentBean.showErrorBox("AUTO_INCOMPATIBILITY");
            return ;
        }
        
       

        pgDB = m_parentBean.getPortGroupBean();
        // Flags saying whether the physical port bean and the port group bean are attached to the
        // request.
        int set_ppb = 0;
        int set_pgb = 0;

        
        boolean fcontrol = getFlowControl();
        String plpar = getPromLpar();
        String smcs = getMCS();
        UnsignedInt8 conspeed;

        // A changed speed label is turned back into its numeric key by reverse lookup in the
        // parent's speed map.
        if (!sspeed.equals(m_speed))
        {
            conspeed = new UnsignedInt8((short) getKeyFromValue(
                    m_parentBean.m_speedStrMap, sspeed));
            ppDB.setConfigConnSpeed(conspeed);
            set_ppb = 1;
            debug("New speed has been set");
            
            
        }
        else
            ppDB.setConfigConnSpeed(bnull);
        UnsignedInt16 maxpack;
        if (!smaxpacketsize.equals(m_maxpacksize))
        {
            // A changed size label is looked up back to its number, for example JUMBO_FRAME gives
            // 9000.
            maxpack = new UnsignedInt16((short) getKeyFromValue((HashMap)(m_maxpacksizeStrMap), smaxpacketsize));
            ppDB.setMaxRecvPacketSize(maxpack);
            
            set_ppb = 1;
            debug("New max packet receiving size has been set");
            
        }
        else
            ppDB.setMaxRecvPacketSize(snull);
        
        
        UnsignedInt8 conduplex;
        if (!sduplex.equals(m_duplex))
        {
            conduplex = new UnsignedInt8((short) getKeyFromValue(
                    m_parentBean.m_duplexStrMap, sduplex));
            ppDB.setConfigDuplex(conduplex);
            
            set_ppb = 1;
            debug("New Duplex value has been set");
            
        }
        else
            ppDB.setConfigDuplex(bnull);
        
        UnsignedInt8 conflow;

        
        // A newly chosen LPAR sends its id. Moving from an LPAR to none sends the string below.
        // Any other case resends the selected LPAR's id, or null for none. All three branches set
        // set_ppb.
        if (!plpar.equals(m_promlpar) && !plpar.equals(NONE_STRING))
        {
            debug("Promiscuous Lpar Id " + Lpar_Name_Id.get(plpar));

            ppDB.setPromiscLparIds(new UnsignedInt16((String) Lpar_Name_Id.get(plpar)));
                 set_ppb =  1;
            debug("New Promiscuous Lpar has been set");
          
        }
        else if(!plpar.equals(m_promlpar) && plpar.equals(NONE_STRING) && m_promlpar!=null)
        {
                debug("Inside else-if condition");
                ppDB.setPromiscLparIds("65535");
                
                set_ppb =  1;
        }
                                         
        else
        {
            debug("Inside Else condition");
            debug("Promiscuous Lpar Id " + Lpar_Name_Id.get(plpar));

            
            if (Lpar_Name_Id.get(plpar) != null)
                ppDB.setPromiscLparIds(new UnsignedInt16((String) Lpar_Name_Id.get(plpar)));
            else
                ppDB.setPromiscLparIds(snull);
            
            set_ppb =  1;
            debug("New Promiscuous Lpar has been set");
        }
        
        
        
        // The port group bean is attached only when MCS changed.
        if (!smcs.equals(m_mcs))
        {
            pgDB.setPendPortGroupMcsValue(smcs);
            set_pgb = 1;
            debug("New MCS value has been set" + pgDB.getPendPortGroupMcsValue());
        }
        
        
        // The boolean choice is mapped to its label and then to the numeric key in the parent's
        // flow map.
        if (fcontrol != m_bflow )
        {
            conflow = new UnsignedInt8((short) getKeyFromValue(
                    m_parentBean.m_flowStrMap, fcontrol ? ENABLED_FLOW : DISABLED_FLOW));
            ppDB.setFlowControl(conflow);
            set_ppb = 1;
            debug("New flow control has been set");
        }
        else
            ppDB.setFlowControl(bnull);
        
        
        // Every promiscuous LPAR branch sets set_ppb, so the physical port bean is attached on
        // every path that reaches here.
        if (set_ppb == 1)
        {
            request.setData(PHY_PORT_BEAN, ppDB);

            debug("Physical Port Bean has been sent to tasklet");
            
            
        }
        if (set_pgb == 1)
        {                        
            request.setData(PORT_GROUP_BEAN, pgDB);
            debug("Port Group Bean has been sent to tasklet" + pgDB);
            
        }
        
        // The original MCS travels with the request alongside the parent bean and the event.
        request.setData("OLDMCS", m_mcs);
        request.setData(ADAP_BEAN, m_parentBean);
        request.setData("HMCTaskletData_Event", anEvent);
        request.setData("HMCTaskletData_Bean", this);
        // The request carries no dispose flag here, unlike the cancel and no-change paths.
        postTaskletRequest(request);
        debug("performOkButtonAction <-");
    }

    
    /**
     * Returns the integer key mapped to the given value, or -1 if none is.
     * 
     * @param m: Map
     * @param obj: Object
     * 
     */
    private int getKeyFromValue(HashMap m, Object obj)
    {
        // Scans every key and compares its value with equals, returning the first match in HashMap
        // iteration order. Keys must be Integer for the cast, and -1 is returned when no value
        // matches.
        debug("-> getKeyFromValue");
        Iterator i = m.keySet().iterator();
        Object key;
        while (i.hasNext())
        {
            key = (i.next());
            if (m.get(key).equals(obj))
            {
                debug("<- getKeyFromValue returns some value");
                return ((Integer) key).intValue();
            }   
        }
        debug("Unexpected Condition in method getKeyFromValue");
        return -1;
    }
    
    
    
    
   /**
    * Through Flags it verifies changes in various settings
    * and flushes out the panel if there is no change
    */ 
public boolean verifyChange()
{
    // Compares each stored panel value with the original from init; those originals must be
    // non-null, so init must have completed.
    debug("-> verifyChange");
    boolean cspeed = false;
    boolean cduplex = false;
    boolean cmaxpacksize = false;
    boolean cmcs = false;
    boolean cflowc = false;
    boolean cpromlpar = false;

    if(!m_speed.equals(getSpeed()))
            cspeed = true;
    
    if(!m_duplex.equals(getDuplex()))
            cduplex = true;
    
    if(!m_maxpacksize.equals(getMaxPackSize()))
            cmaxpacksize = true;

    if(!m_mcs.equals(getMCS()))
            cmcs = true;

    if(m_bflow != getFlowControl())
            cflowc = true;
    
    // A missing LPAR is treated as the none label so it compares equal to the panel's none entry;
    // this change persists and steers the LPAR branches in performOkButtonAction.
    if(m_promlpar == null)
            m_promlpar = NONE_STRING;
    
    if(!m_promlpar.equals(getPromLpar()))
            cpromlpar = true;

    // With no change a dispose request is posted and false returned, so the OK action ends without
    // sending any port data.
    if(!(cspeed || cduplex || cmaxpacksize || cmcs || cflowc || cpromlpar)) 
    {
        debug("No value has been changed");
        PanelTaskletRequest req = new PanelTaskletRequest();
        req.setDisposed();
        postTaskletRequest(req);
        return false;
    }
    else
    {
        debug("Some value changed");
        return true;
    }
}
    
}
