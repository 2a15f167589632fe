package com.ibm.hsc.iw.tasks.networksettings;

import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.HSCLocalizableMsg;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hsc.iw.WizardTaskBean;
import com.ibm.hsc.iw.WizardTaskException;
import com.ibm.hwmca.base.settings.network.NetworkInfo;
import com.ibm.hwmca.fw.log.ClassLogInfo;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MsgType;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;

import java.io.Serializable;

/**
 * This class represents a bean for the storing the input of the first panel in the "Network Settings"
 */
public class NetworkSettings1Bean extends WizardTaskBean implements NetworkSettingsConstants
{
    public static final String BEAN_NAME    = "NetworkSettings1Bean";

    // Define strings used as masks for tracing
    private static final String TRACE_MASKT = "JNSWNS1T";
    private static final String TRACE_MASKD = "JNSWNS1D";
    private static final String TRACE_MASKF = "JNSWNS1F";
    
 // *******************************************************************************
 // ************* constants used for logging error messages
 // *******************************************************************************
 //
 static final short ERRID_0001 = 0x0001;
 static final short ERRID_0002 = 0x0002;
 static final short ERRID_0003 = 0x0003;
 static ClassLogInfo LOG_INFO =
                           new ClassLogInfo((byte)0xA8, (byte)0x7E, "NetSet1Bean");
 
    private String m_sSystemName;
    private String m_sDomainName;
    private String m_sSystemDescription;
    private boolean m_bChangeFlag;
    private boolean m_bChangedSinceLastUpdate;

    /**
     * constructor with no arguments
     */
    public NetworkSettings1Bean()
    {
       if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT,"<->NetworkSettings1Bean Default Constructor");
       m_sSystemName = "";
       m_sDomainName = "";
       m_sSystemDescription = "";
       m_bChangeFlag = false;
       m_bChangedSinceLastUpdate = false;
       setBeanName(BEAN_NAME);
    }

    /**
     * constructor called when the existing NetworkSettings1Bean object must be duplicated in a new object
     */
    public NetworkSettings1Bean(NetworkSettings1Bean beanin)
    {
       if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT,"<->NetworkSettings1Bean NetworkSettings1Bean Constructor");
       // Change flags are reset after copying, so this copy starts out unchanged even if the
       // source was edited.
       bean1Copy(beanin);
       m_bChangeFlag = false;
       m_bChangedSinceLastUpdate = false;
    }

    /**
     * Constructor called when we duplicate the bean on the previous/next buttons
     */
    public NetworkSettings1Bean(Object obj)
    {
        if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT,"<->NetworkSettings1Bean Object Constructor");
        // The cast runs before any check, so a null argument throws NullPointerException and a
        // non-PanelBean throws ClassCastException. The name check below only guards the second
        // cast to NetworkSettings1Bean.
        String sObjectName = ((PanelBean) obj).getBeanName();
		if(Trace.LEVEL >= 2) Trace.trace(TRACE_MASKF,"--NetworkSettings1Bean Object passed is: "+sObjectName );
        if( sObjectName != null && sObjectName.length() > 0 )
        {
           if(sObjectName.equals(BEAN_NAME))
           {
              // duplicate contents of object passed
              bean1Copy((NetworkSettings1Bean)obj);
              // Unlike the bean-typed constructor, this path carries the change flags over, so
              // moving back and forth between panels does not lose the record that the user edited
              // fields.
              m_bChangeFlag = ((NetworkSettings1Bean)obj).isChanged();
              m_bChangedSinceLastUpdate = ((NetworkSettings1Bean)obj).isChangedSinceLastUpdate();
           }
           else
           {
              m_sSystemName = "";
              m_sDomainName = "";
              m_sSystemDescription = "";
              m_bChangeFlag = false;
              m_bChangedSinceLastUpdate = false;
              setBeanName(BEAN_NAME);
              if(Trace.LEVEL >= 1) Trace.trace(TRACE_MASKF,"->NetworkSettings1Bean ERROR - incorrect object passed on object constructor:"+sObjectName );
              AusMicrocodeLog auslog = new AusMicrocodeLog(LOG_INFO, ERRID_0002, new Exception(sObjectName));
              auslog.writeEntryFromTaskletClient();
           }

        }
        else
        {
           m_sSystemName = "";
           m_sDomainName = "";
           m_sSystemDescription = "";
           m_bChangeFlag = false;
           m_bChangedSinceLastUpdate = false;
           setBeanName(BEAN_NAME);
         if(Trace.LEVEL >= 2) Trace.trace(TRACE_MASKF,"--NetworkSettings1Bean ERROR - incorrect object passed on object constructor");
         AusMicrocodeLog auslog = new AusMicrocodeLog(LOG_INFO, ERRID_0003 );
         auslog.writeEntryFromTaskletClient();
        }
    }

    private void bean1Copy(NetworkSettings1Bean beanin)
    {
        m_sSystemName = beanin.getSystemName();
        m_sDomainName = beanin.getDomainName();
        m_sSystemDescription = beanin.getSystemDescription();
        // The bean name is taken from the source rather than set to BEAN_NAME, so a copy keeps
        // whatever name the source carried.
        setBeanName(beanin.getBeanName());
    }

    public void setSystemName(String sSystemName) throws IllegalUserDataException
    {
        if(Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT,"<->NetworkSettings1Bean setSystemName("+sSystemName+")");
        // trim() throws NullPointerException on null input, so callers must pass a non-null
        // string; the stored value never has leading or trailing blanks.
        m_sSystemName = sSystemName.trim();
        m_bChangeFlag = true;
        m_bChangedSinceLastUpdate = true;
    }

    public String getSystemName()
    {
        if(Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT,"<->NetworkSettings1Bean getSystemName returning "+m_sSystemName);
        return(m_sSystemName);
    }

    public void setDomainName(String sDomainName) throws IllegalUserDataException
    {
        if(Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT,"<->NetworkSettings1Bean setDomainName("+sDomainName+")");
        m_sDomainName = sDomainName.trim();
        m_bChangeFlag = true;
        m_bChangedSinceLastUpdate = true;
    }

    public String getDomainName()
    {
        if(Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT,"<->NetworkSettings1Bean getDomainName returning "+m_sDomainName);
        return(m_sDomainName);
    }

    public void setSystemDescription(String sSystemDescription) throws IllegalUserDataException
    {
        if(Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT,"<->NetworkSettings1Bean setSystemDescription("+sSystemDescription+")");
        m_sSystemDescription = sSystemDescription.trim();
        m_bChangeFlag = true;
        m_bChangedSinceLastUpdate = true;
    }

    public String getSystemDescription()
    {
        if(Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT,"<->NetworkSettings1Bean getSystemDescription returning "+m_sSystemDescription);
        return(m_sSystemDescription);
    }

    /**
     *   Determines if the panel changed, i.e. one of the setXXX() methods
     *   was used to change the content of this bean.
     *
     *   @return the changed status of the panel
     */
    public boolean isChanged()
    {
        if(Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT,"<->NetworkSettings1Bean isChanged returning "+m_bChangeFlag);
        return(m_bChangeFlag);
    }

    public boolean isChangedSinceLastUpdate()
    {
        if(Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT,"<->NetworkSettings1Bean isChangedSinceLastUpdate returning "+m_bChangedSinceLastUpdate);
        return(m_bChangedSinceLastUpdate);
    }


    /**
     *   This panel bean provides no capabilities.
     *
     *   @return null
     */
    public Capabilities getCapabilities()
    {
    	// Returning null tells the framework this panel has no capabilities.
    	return null;
    }

    /**
     *   Initializes the bean; there is nothing to load for this panel.
     */
    public  void load()
    {
        if(Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT,"<->NetworkSettings1Bean load called");
    }


   /**
     * Called when the next button is hit.
     * Here we check the data validity and generate appropriate error messages on problems. If no problems
     * then we pass back a new instance of the bean after making a duplicate of the contents
     *
     * @return a new instance of this bean holding a copy of its data
     */
    public Serializable nextButtonHit()  throws WizardTaskException
    {
        if(Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT,"<->NetworkSettings1Bean nextButtonHit called");

        // check that data is present and lengths corect and name characters ok
        if (m_sSystemName == null || m_sSystemName.trim().length() <= 0 )
        {
  		    if(Trace.LEVEL >= 2) Trace.trace(TRACE_MASKF,"--NetworkSettings1Bean nextButtonHit generating WizardTaskException - system name missing ");
            throw new WizardTaskException(  new LocalizableText("com.ibm.hsc.common.bundles.NetworkSettingsText", "NETWORKSETTINGS_ERROR_TITLE", null ),
                  new HSCLocalizableMsg(MsgType.ERROR_MESSAGE, "W", "com.ibm.hsc.common.bundles.GuidedSetupWizardMessages", "1000", null));
        }
        int rc;
        // Any non-zero return code is treated as invalid; the code is only traced, and the user
        // sees message 1018 whatever its value.
        rc = NetworkSettingsValidation.validateHostName(m_sSystemName);
        if ( rc != 0 )
        {
        	  if(Trace.LEVEL >= 2) Trace.trace(TRACE_MASKF, "--NetworkSettings1Bean nextButtonHit generating WizardTaskException - system name invalid- validateHostName rc = " + rc);
              throw new WizardTaskException( new LocalizableText("com.ibm.hsc.common.bundles.NetworkSettingsText", "NETWORKSETTINGS_ERROR_TITLE", null ),
                  new HSCLocalizableMsg(MsgType.ERROR_MESSAGE, "W", "com.ibm.hsc.common.bundles.GuidedSetupWizardMessages", "1018", null));
        }
        if (m_sDomainName != null && m_sDomainName.trim().length() > 0 )
        {
            // check that it is not "localdomain"
            if (!(m_sDomainName.trim().equals("localdomain")))
            {
                rc = NetworkSettingsValidation.validateDomainName(m_sDomainName);
                if (rc != 0 )
                {
                	if(Trace.LEVEL >= 2) Trace.trace(TRACE_MASKF, "--NetworkSettings1Bean nextButtonHit generating WizardTaskException - domain name invalid- validateDomainName rc = " + rc);
              		throw new WizardTaskException( new LocalizableText("com.ibm.hsc.common.bundles.NetworkSettingsText", "NETWORKSETTINGS_ERROR_TITLE", null ),
                       new HSCLocalizableMsg(MsgType.ERROR_MESSAGE, "W", "com.ibm.hsc.common.bundles.GuidedSetupWizardMessages", "1022", null));
                }
            }
        }
        if (m_sSystemDescription != null && m_sSystemDescription.trim().length() > 0 )
        {
            // The limit is checked on the untrimmed value, which matches the stored value only
            // when the setter was used. The same 250 is passed as the message insert, so the two
            // must change together.
            if ( m_sSystemDescription.length() > 250 )
            {
               throw new WizardTaskException( new LocalizableText("com.ibm.hsc.common.bundles.NetworkSettingsText", "NETWORKSETTINGS_ERROR_TITLE", null ),
                  new HSCLocalizableMsg(MsgType.ERROR_MESSAGE, "W", "com.ibm.hsc.common.bundles.GuidedSetupWizardMessages", "1015",
                  new String[] {Integer.toString(250)}));
            }
        }
        // Passes this through the Object constructor, so the copy keeps both change flags; the
        // copy constructor at the NetworkSettings1Bean overload would reset them to false instead.
        return( new NetworkSettings1Bean((Object) this) );
    }

    /**
     * Called when the back button is hit.
     * Here we we pass back a new instance of the bean after making a duplicate of the contents
     *
     * @return a new instance of this bean holding a copy of its data
     */
    public Serializable backButtonHit()
    {
        if(Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT,"<->NetworkSettings1Bean backButtonHit called");
        return( new NetworkSettings1Bean((Object) this) );
    }

    /**
     * Handles panel specific actions. This panel has none, so any event
     * received is logged as unknown.
     @param event the TaskActionEvent received

     */
    public void panelAction(TaskActionEvent event)
    {
        // The event is dereferenced here when trace level is at least 1, before the null check
        // below, so a null event can still throw at that trace level.
        if(Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT,"->panelAction() : \n"
     		   +"\tBean Name     : " + getBeanName() + "\n"
     		   +"\tCurrentElement: " + event.getCurrentElement() + "\n"
     		   +"\tElementName   : " + event.getElementName() + "\n"
     		   +"\tActionCommand : " + event.getActionCommand() );
        //
        // Event to process:
        //
        if (event  != null)
        {
            //
            // Unknown action received so log it:
            //
    		if(Trace.LEVEL >= 2) Trace.trace(TRACE_MASKF,"Unknown event received in panelAction(...).");
              AusMicrocodeLog auslog = new AusMicrocodeLog(LOG_INFO, ERRID_0001);
              auslog.writeEntryFromTaskletClient();
    	  }
        if(Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT,"<-NetworkSettings1Bean panelAction(...)");
    }

    /**
     * sets up the bean using info from the given NetworkInfo
     * @param networkInfo class that holds the info needed for these 3 fields
     */
    public void setNetworkInfo(NetworkInfo networkInfo)
    {
        if(Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT,"<->NetworkSettings1Bean setNetworkInfo called");
        // Values of length 0 or 1 are ignored and the current field is kept, so a single character
        // name from NetworkInfo never replaces the default empty string. A null from any getter
        // throws NullPointerException here.
        if (networkInfo.getComputerName().length() > 1) m_sSystemName = networkInfo.getComputerName();
        if (networkInfo.getDomainName().length() > 1) m_sDomainName = networkInfo.getDomainName();
        if (networkInfo.getComputerDescription().length() > 1) m_sSystemDescription = networkInfo.getComputerDescription();
    }


    /**
     * updates the data in the bean, but only
     * if the given bean was marked as changed since the last update
     * @param localBean - the bean holding the info from the user
     */
    public void updateBean(NetworkSettings1Bean localBean)
    {
        if(Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT,"<->NetworkSettings1Bean updateBean called");
        // Only the changed-since-last-update flag of the source bean is checked. Because the
        // setters below set both flags on this bean, copying marks this bean as changed even when
        // the values are equal.
        if (localBean.isChangedSinceLastUpdate())
        {
            setSystemName(localBean.getSystemName());
            setDomainName(localBean.getDomainName());
            setSystemDescription(localBean.getSystemDescription());
        }
    }

    /**
     * use the data in the bean to set the new values, if changed since the last update
     * @param networkInfo the NetworkInfo to update
     */
    public void updateNetworkInfo(NetworkInfo networkInfo)
    {
        if(Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT,"<->NetworkSettings1Bean updateNetworkInfo called");
        if (isChangedSinceLastUpdate())
        {
            networkInfo.setComputerName(m_sSystemName);
            networkInfo.setDomainName(m_sDomainName);
            networkInfo.setComputerDescription(m_sSystemDescription);
            // Clearing only this flag lets a later call skip the write until a setter runs again,
            // while isChanged() stays true for the life of the bean.
            m_bChangedSinceLastUpdate = false;
        }
    }



}
