/*
 * Holds the state of a wizard page offering a yes/no firewall choice, keeping a radio button
 * selection array and a boolean in step. setConfigureFirewallSelection derives the boolean from
 * the selection's suffix, while load and prepare rebuild a one-element selection from the boolean
 * and getMountPrefix. Next and Back return a fresh copy made through the Object constructor, which
 * copies only when the passed bean reports this bean name and otherwise falls back to defaults and
 * writes a log entry. updateBean merges a changed copy back in, and a change flag records whether
 * any setter has run.
 */
package com.ibm.hsc.iw.tasks.networksettings;

import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hsc.iw.WizardTaskBean;
import com.ibm.hsc.iw.WizardTaskException;
import com.ibm.hwmca.fw.log.ClassLogInfo;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;

import java.io.Serializable;

public class NetworkSettings9Firewall1Bean extends WizardTaskBean
                                          implements NetworkSettingsConstants
{
    /**
     * Compared against getBeanName() in the Object constructor to decide whether the passed object
     * may be copied as this type.
     */
    public static final String BEAN_NAME = "NetworkSettings9Firewall1Bean";
    
  //Class Variables
    /** Debug Trace function identifiers */
    private static final String TRACE_MASKT = "JNSWNS9T"; 
    private static final String TRACE_MASKF = "JNSWNS9F"; 
    private static final String TRACE_MASKD = "JNSWNS9D"; 
    
    /**
     * Instance Fields
     */
    private String[]  m_sConfigureFirewallSelection;
    /**
     * Defaults to true; load and prepare turn this value into the radio button selection.
     */
    private boolean   m_bConfigureFirewall;
    /**
     * Set true by either setter and false by the default and plain copy constructors; updateBean
     * merges only from beans whose flag is set.
     */
    private boolean   m_bChangeFlag;
    
    
    /*
     *   Logging error IDs
     */
    static final short ERRID_0001 = 1;
    /**
     * Error IDs used in this class: 1 for any panel event, 2 for a bean with a different name, 3
     * for a bean with a null or empty name.
     */
    static final short ERRID_0002 = 2;
    static final short ERRID_0003 = 3;

    /**
     * Logging structures
     */
    static ClassLogInfo LOG_INFO = new ClassLogInfo((byte) 0xA8, (byte) 0x7E,
                                                    "NetSet9Bean");

  //constants
  private static final String CONFIGURE_FIREWALL = "RadioButton1";
  /**
   * Both constants are matched as suffixes, because the stored selection strings carry the mount
   * prefix in front of them.
   */
  private static final String DONOT_CONFIGURE_FIREWALL = "RadioButton2";

  //Constructors
  public NetworkSettings9Firewall1Bean ()
  {
      //Issue default constructor performance trace
      if (Trace.LEVEL >= 1)
          Trace.trace(TRACE_MASKT, "<->NetworkSettings9Firewall1BeanBean Default Constructor");
      
      // A fresh bean starts with no selection, firewall configuration on and no recorded change.
      m_sConfigureFirewallSelection = new String[0];
      m_bConfigureFirewall = true;
      m_bChangeFlag = false;
      setBeanName(BEAN_NAME);
  }

  public NetworkSettings9Firewall1Bean( NetworkSettings9Firewall1Bean bean)
  {
      // Issue copy constructor performance trace
      if (Trace.LEVEL >= 1)
          Trace.trace(TRACE_MASKT, "<->NetworkSettings9Firewall1Bean NetworkSettings9Firewall1Bean Constructor");
      
      // The plain copy starts unchanged, so a later updateBean from it merges nothing unless a
      // setter runs on it first.
      bean9Copy( bean);
      m_bChangeFlag = false;
  }

  /**
   * Creates a copy of the given bean that includes its current change state.
   * 
   * @param bean - bean to be copied
   * @param preserveChangeFlag - not used; the change flag is always taken from the copied bean
   */
  public NetworkSettings9Firewall1Bean( NetworkSettings9Firewall1Bean bean, boolean preserveChangeFlag)
  {
      // Issue copy constructor performance trace
      if (Trace.LEVEL >= 1)
          Trace.trace(TRACE_MASKT, "<->NetworkSettings9Firewall1Bean NetworkSettings9Firewall1Bean Constructor - preserve change flag");
      
      bean9Copy( bean);
      // Unlike the plain copy constructor, this keeps the source's change state; the boolean
      // argument plays no part.
      m_bChangeFlag = bean.isChanged();
  }

  public NetworkSettings9Firewall1Bean ( Object object )
  {
      String sBeanObjectName;
      
      // Issue object -> bean constructor performance trace
      if (Trace.LEVEL >= 1)
          Trace.trace(TRACE_MASKT, "<->NetworkSettings9Firewall1Bean Object Constructor");
      
      // The object is cast to PanelBean before any check, so a value of another type fails with a
      // ClassCastException here.
      sBeanObjectName = ((PanelBean)object).getBeanName();
     
      if (Trace.LEVEL >= 2)
          Trace.trace(TRACE_MASKF,
                      "--NetworkSettings9Firewall1Bean Object passed is: " +
                      sBeanObjectName);
      
      // A null or empty name takes the second fallback branch, which logs ERRID_0003 without an
      // exception.
      if (sBeanObjectName != null && sBeanObjectName.length() > 0)
      {
          if (sBeanObjectName.equals(BEAN_NAME))
          {
              // The downcast relies on the name check above: any object reporting this bean name
              // is treated as this class.
              bean9Copy( (NetworkSettings9Firewall1Bean)object);
              m_bChangeFlag = ((NetworkSettings9Firewall1Bean)object).isChanged();
          }
          else
          {
              // A bean of another type was passed; fall back to defaults and log it
              m_sConfigureFirewallSelection = new String[0];
              m_bConfigureFirewall = true;
              m_bChangeFlag = false;
              setBeanName(BEAN_NAME);
              
              if (Trace.LEVEL >= 2)
                  Trace.trace(TRACE_MASKF,
                              "--NetworkSettings9Firewall1Bean ERROR - incorrect object passed on object constructor:" +
                              sBeanObjectName);
              // Logs ERRID_0002 with an exception whose message is the mismatched bean name.
              new AusMicrocodeLog(LOG_INFO,
                                  ERRID_0002,
                                  new Exception(sBeanObjectName)).writeEntryFromTaskletClient();
          }
      }
      else
      {
          m_sConfigureFirewallSelection = new String[0];
          m_bConfigureFirewall = true;
          m_bChangeFlag = false;
          setBeanName(BEAN_NAME);
          
          if (Trace.LEVEL >= 2)
              Trace.trace(TRACE_MASKF,
                          "--NetworkSettings9Firewall1Bean ERROR - incorrect object passed on object constructor");
          
          new AusMicrocodeLog(LOG_INFO,
                              ERRID_0003).writeEntryFromTaskletClient();
      }
  }
  
  private void bean9Copy( NetworkSettings9Firewall1Bean bean)
  {  
      // The selection array reference is taken as is, so both beans hold the same array until one
      // of them replaces it; the change flag is left to each constructor.
      m_sConfigureFirewallSelection = bean.getConfigureFirewallSelection();
      m_bConfigureFirewall = bean.isConfigureFirewall();
      setBeanName(bean.getBeanName());
  }

  public void setConfigureFirewallSelection (String[] sConfigureFirewallSelection)
     throws IllegalUserDataException
  {
      boolean bConfigureFirewall = false;
      
      // Issue set configure firewall selection performance trace
      if (Trace.LEVEL >= 1)
          Trace.trace(TRACE_MASKT, "<->NetworkSettings9Firewall1Bean setConfigureFirewallSelection(" + 
                      (sConfigureFirewallSelection.length > 0 ? sConfigureFirewallSelection[0] : "") + ")");
        
      // The caller's array is stored, and element 0 is trimmed in place below, so the caller sees
      // the trimmed value too.
      m_sConfigureFirewallSelection = sConfigureFirewallSelection;
      m_bChangeFlag = true;
      // An empty array leaves the derived value false, so clearing the selection turns firewall
      // configuration off.
      if (m_sConfigureFirewallSelection.length > 0)
      {
          m_sConfigureFirewallSelection[0] = m_sConfigureFirewallSelection[0].trim();
       
          // Example: "  PRadioButton1 " trims to "PRadioButton1", which ends with "RadioButton1"
          // and gives true; "PRadioButton2" gives false.
          if (m_sConfigureFirewallSelection[0].endsWith(CONFIGURE_FIREWALL))
              bConfigureFirewall = true;
      }
      
      if (Trace.LEVEL >= 2)
          Trace.trace(TRACE_MASKF, "--NetworkSettings9firewall1Bean setConfigureFirewallSelection called setting isConfigureFirewall = " +
                      bConfigureFirewall);
     
      // The derived value always replaces the boolean, whatever setConfigureFirewall stored
      // earlier.
      m_bConfigureFirewall = bConfigureFirewall;
  }

  public String[] getConfigureFirewallSelection ()
  {
      // Issue get configure firewall selection performance trace
      if (Trace.LEVEL >= 1)
      	Trace.trace(TRACE_MASKT, "<->NetworkSettings9Firewall1Bean getConfigureFirewallSelection called");
      
      return m_sConfigureFirewallSelection;
  }

  public boolean getConfigureFirewall ()
  {
      // Issue get configure firewall performance trace
      if (Trace.LEVEL >= 1)
      	Trace.trace(TRACE_MASKT, "<->NetworkSettings9Firewall1Bean getConfigureFirewall called");
      
      // Returns the same field as isConfigureFirewall; updateBean reads this one.
      return m_bConfigureFirewall;
  }

  public void setConfigureFirewall (boolean bConfigureFirewall)
  {
      // Issue set configure firewall performance trace
      if (Trace.LEVEL >= 1)
          Trace.trace(TRACE_MASKT, "<->NetworkSettings9Firewall1Bean setConfigureFirewall called ConfigureFirewall = " +
                      bConfigureFirewall);
            
      m_bConfigureFirewall = bConfigureFirewall;
      // Marks the bean changed even when the value is unchanged.
      m_bChangeFlag = true;
      
      return;  
  }
  
  public boolean isConfigureFirewall ()
  {
      //perfomance trace
      if (Trace.LEVEL >= 1)
          Trace.trace(TRACE_MASKT, "<->NetworkSettings9Firewall1Bean isConfigureFirewall called returning = " +
                      m_bConfigureFirewall);
      
      return m_bConfigureFirewall;
  }

  //performance trace
  public boolean isChanged()
  {
      if (Trace.LEVEL >= 1)
          Trace.trace(TRACE_MASKT, "<->NetworkSettings9Firewall1Bean isChanged returning " + 
                      m_bChangeFlag);
      
      return m_bChangeFlag;
  }

  public Capabilities getCapabilities()
  {
      // No capabilities are supplied for this page.
      return null;
  }
  
  public void load()
  {
      if (Trace.LEVEL >= 1)
          Trace.trace(TRACE_MASKT, "<->NetworkSettings9Firewall1Bean load called");
         
      // Any existing selection is discarded and rebuilt from the boolean; the change flag is not
      // touched.
      m_sConfigureFirewallSelection = new String[1];
      if (Trace.LEVEL >= 2)
          Trace.trace(TRACE_MASKF, "--NetworkSettings9Firewall1Bean load isConfigureFirewall = " +
                      isConfigureFirewall());
      
      // Example: with prefix "P" and the boolean true, the selection becomes "PRadioButton1",
      // which setConfigureFirewallSelection maps back to true.
      if (isConfigureFirewall())
          m_sConfigureFirewallSelection[0] = getMountPrefix() + CONFIGURE_FIREWALL;
      else
    	  m_sConfigureFirewallSelection[0] = getMountPrefix() + DONOT_CONFIGURE_FIREWALL;
  }
  
  public Serializable nextButtonHit()
     throws WizardTaskException
  {
      // Issue next button hit performance trace
      if (Trace.LEVEL >= 1)
      	Trace.trace(TRACE_MASKT, "<->NetworkSettings9Firewall1Bean nextButtonHit called");
      
      // Passes this bean through the Object constructor; because the names match, the copy shares
      // the selection array and keeps the change flag.
      return (Serializable) new NetworkSettings9Firewall1Bean((Object) this);
  }

  public Serializable backButtonHit()
  {
      // Issue back button hit performance trace
      if (Trace.LEVEL >= 1)
      	Trace.trace(TRACE_MASKT, "<->NetworkSettings9Firewall1Bean backButtonHit called");
      
      // Same copy as nextButtonHit, so going back keeps the current choice and change state.
      return (Serializable) new NetworkSettings9Firewall1Bean((Object) this);
  }

  public void updateBean(NetworkSettings9Firewall1Bean bean)
  {
      if (Trace.LEVEL >= 1)
          Trace.trace(TRACE_MASKT, "<->NetworkSettings9Firewall1Bean updateBean called");
            
      // Unchanged beans, and changed beans with an empty selection, leave this bean as it is.
      if (bean.isChanged())
      {
          if (bean.getConfigureFirewallSelection().length > 0)
          {
              // The selection setter derives the boolean from the suffix first; the next line then
              // overwrites it with the source's stored boolean, so the boolean wins if the two
              // disagree.
              setConfigureFirewallSelection(bean.getConfigureFirewallSelection());
              // Both setters mark this bean changed, so a merged bean passes its change on to
              // later copies.
              setConfigureFirewall(bean.getConfigureFirewall());
          }
      }
      
      return;
  }

  public void panelAction(TaskActionEvent event)
  {
      //Issue device action performance trace
      if (Trace.LEVEL >= 1 && event != null)
          Trace.trace(TRACE_MASKT, 
                      "->panelAction() : \n\tBean Name     : " + getBeanName() +
                      "\n\tCurrentElement: " + event.getCurrentElement() +
                      "\n\tElementName   : " + event.getElementName() +
                      "\n\tActionCommand : " + event.getActionCommand());
      
      //No events are handled by this panel, so any event is logged as unknown
      if (event != null)
      {
          // This panel acts on no events, so every non-null event is traced and logged; a null
          // event is ignored.
          if (Trace.LEVEL >= 2)
              Trace.trace(TRACE_MASKF, "Unknown event received in panelAction(...).");
          
          // Written as ERRID_0001 with no detail about the event itself.
          new AusMicrocodeLog(LOG_INFO, ERRID_0001).writeEntryFromTaskletClient();
      }
      
      //Issue return from device action performance trace
      if (Trace.LEVEL >= 1)
          Trace.trace(TRACE_MASKT, "<-NetworkSettings9Firewall1Bean panelAction(...)");
      
      return;
  }

  /**
   * Sets the radio button selection on the page from the current
   * configure firewall setting.
   */
  public void prepare()   
  {
      //performance trace
      if (Trace.LEVEL >= 1)
          Trace.trace(TRACE_MASKT, "<->NetworkSettings9Firewall1Bean prepare called");
      
      if (Trace.LEVEL >= 2)
          Trace.trace(TRACE_MASKF, "--NetworkSettings9Firewall1Bean prepare getMountPrefix = " +
                      getMountPrefix());
      
      // Same rebuild as load: the selection is replaced by a single prefixed radio button name
      // chosen by the boolean, and the change flag is left as it was.
      m_sConfigureFirewallSelection = new String[1];
      
      if (Trace.LEVEL >= 2)
          Trace.trace(TRACE_MASKF, "--NetworkSettings9Firewall1Bean prepare isConfigureFirewall = " +
                      isConfigureFirewall());
      
      if (isConfigureFirewall())
          m_sConfigureFirewallSelection[0] = getMountPrefix() + CONFIGURE_FIREWALL;
      else
          m_sConfigureFirewallSelection[0] = getMountPrefix() + DONOT_CONFIGURE_FIREWALL;
  }
}
