/*
 * Builds the detailed description of one FRU of a serviceable event for display on a panel. The
 * constructor looks up the problem by its key and, when the failing system reports both a machine
 * type and a model, creates a FruConfig for them. It then asks SelectServiceableEvent for the
 * FRU's descriptions. prepare later joins those texts, localized for the user, into one
 * newline-separated string that the panel reads through getFRUDescriptionList. load, verifyChanges
 * and save do nothing.
 */
package com.ibm.hmc.ui.sys.serviceableevents;

import com.ibm.hsc.common.util.Trace;
import com.ibm.hwmca.fw.pa.system.PASystem;
import com.ibm.hwmca.fw.service.managedsystem.fru.config.FruConfig;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.p.pa.fru.PIFru;
import com.ibm.hwmca.p.pa.problem.PIProblem;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.IllegalUserDataException;

import java.util.Locale;

public class SFPServiceableEventFRUDescriptionBean extends SFPBean{

    private final static String TRACE_MASKD = "JSEVENTD";
    private final static String TRACE_MASKF = "JSEVENTF";
    private final static String TRACE_MASKT = "JSEVENTT";
    
    static final String INFO_NAME = "FRUDescription";


    /**
     * Holds the joined text built by prepare, or whatever the setter last stored; it is null until
     * one of them runs.
     */
    private String m_sFRUDescriptionList;


    private LocalizableText[] descriptions = new LocalizableText[0];

    public static final String RESOURCE_NAME = "com.ibm.hmc.ui.sys.serviceableevents.res.SFPServiceableEventFRUDescriptionAuiml";
    public static final String PANEL_NAME = "FRUDescriptionPanel";


    
    public SFPServiceableEventFRUDescriptionBean(
        PIFru fru, 
        String problemKey,
        boolean isSingleUser,
        boolean isDisconnected) throws SFPException
    {
        super(isSingleUser, isDisconnected);
        //first retrieve the problem
        PIProblem problem = SelectServiceableEvent.getProblem(problemKey);
        

        // Get the PASystem and its machine type and model
        PASystem system = null;
        String machineType = null;
        String machineModel = null;
        FruConfig fruConfig = null;
         
        // fruConfig stays null when the problem has no failing system, and in that case null is
        // what getDetailedFRUDescription receives.
        if (problem.getFailingSystem() != null)
        {
            system = problem.getFailingSystem();
            
            machineType = system.getMachineType();
            machineModel = system.getMachineModel();
            
            // Both values must be non-null and non-empty, so a known type with an empty model
            // still leaves fruConfig null.
            if ( (machineType != null && machineModel != null) &&
                 (machineType.length() > 0) && (machineModel.length() > 0) )
            {
                    // Get the FruConfig object for this machine type and model
                    
                if (Trace.LEVEL >= 2) {
                    Trace.trace(TRACE_MASKF,"SFPServiceableEventViewFRUBean::c-tor() " +
                        "creating FruConfig(" + machineType + 
                                "," + machineModel + ")");
                }
                    
                fruConfig = new FruConfig( machineType, machineModel );
            }
        }
        descriptions = SelectServiceableEvent.getDetailedFRUDescription(fru, fruConfig);       
   
    }


    @Override
    public void load(){

    }

    @Override
    public void verifyChanges() throws IllegalUserDataException
    { 
      
    }

    @Override
    public void save()
    {
     
    }

    
    @Override
    public void prepare()
    {
        StringBuffer buf = new StringBuffer("");
        Locale myLocale = getUserTaskManager().getLocale();
        for (int i = 0; i < descriptions.length; i++)
        {
            // The newline goes only between entries, so three descriptions give "a\nb\nc" with no
            // trailing newline, and an empty array gives "".
            if (i > 0) 
                buf.append('\n');
            
            buf.append(stripMsgId(descriptions[i].toString(myLocale)));
        }
        m_sFRUDescriptionList = buf.toString();
        // setTitle runs only after the text is built.
        setTitle();
    }


    public Capabilities getCapabilities()
    {
      return null;
    }

    public String getFRUDescriptionList()
    {
      return m_sFRUDescriptionList;
    }

    public void setFRUDescriptionList(String newValue)
        throws IllegalUserDataException 
    {
      // Stores the value unchecked, and the next prepare overwrites it.
      m_sFRUDescriptionList = newValue;
    }


    @Override
    public String getPanelName(){
        return PANEL_NAME;
    }

 
}
