/*
 * Holds the domain suffix list for one network settings wizard panel and edits it from the panel's
 * Add and Remove buttons. The suffixes are kept twice: as a string array that is read from and
 * written back to a NetworkInfo, and as a ValueDescriptor list that the panel displays. load
 * builds the display list from the array, and panelAction changes both lists together. Two flags
 * track edits: one records any change since the bean was built, and the other records changes not
 * yet pushed by updateNetworkInfo. The Object constructor carries both flags between wizard steps.
 */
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
import com.ibm.ui.framework.UserTaskManager;
import com.ibm.ui.framework.ValueDescriptor;

import java.io.Serializable;

/**
 * This bean holds the domain suffix search order of the network settings wizard
 * and handles adding and removing suffixes on its panel.
 *
 */
public class NetworkSettings12SuffixBean extends WizardTaskBean implements NetworkSettingsConstants
{   

   /** The bean name */   
   public static final String BEAN_NAME = "NetworkSettings12SuffixBean";
   
 //Trace IDs
   private static final String TRACE_MASKT = "JNSWNSCT";
   private static final String TRACE_MASKF = "JNSWNSCF";
   /** Detailed trace id  */
   private static final String TRACE_MASKD = "JNSWNSCD";
   
//  Microcode log info
   static final short ERRID_0001 = 1;
   static final short ERRID_0002 = 2;
   static final short ERRID_0003 = 3;
   static final short ERRID_0004 = 4;
   static final short ERRID_0005 = 5;
   static final short ERRID_0006 = 6;
   /**
    * Every microcode log entry written here is tagged with LOG_INFO. The ERRID constants name the
    * site: 1 is an unrecognized panel element, 2 is a bean with another name passed to the Object
    * constructor, and 3 is an empty or null bean name. 4 to 6 are failed message boxes after an
    * invalid suffix, an empty entry or no selection on Remove.
    */
   static ClassLogInfo LOG_INFO = new ClassLogInfo(
         (byte) -88, (byte) 126, "NetSetCBean");

   
   /** Group1 constant */   
   private final static String GROUP_BOX = "Group1";
   private final static String DOMAIN_SUFFIX = "DomainSuffix";
   private final static String DOMAIN_SUFFIX_SEARCH_ORDER = "DomainSuffixSearchOrder";
   /**
    * panelAction matches these with endsWith, so any element whose name ends in one of these texts
    * triggers that button's action.
    */
   private final static String ADD_BUTTON = "AddButton";
   private final static String REMOVE_BUTTON = "RemoveButton";

   /**
    * Text of the entry field for a new suffix. It is trimmed when set and reset to "" after each
    * Add, whether the suffix was added or was a duplicate.
    */
   private String m_sDomainSuffix;
   /**
    * The selected entry of the displayed list. load resets it to "", Add sets it to the added
    * suffix, and Remove drops every entry whose title equals it.
    */
   private String m_sDomainSuffixSearchOrder;
   /**
    * Display list built from m_sDomainSuffixes. Each descriptor gets the suffix as both of its
    * constructor arguments, and Remove reads back its title.
    */
   private ValueDescriptor[] m_vdDomainSuffixSearchOrder;
   /**
    * Ordered suffixes written to NetworkInfo. Add appends at the end, so the order of entry is the
    * order kept.
    */
   private String[] m_sDomainSuffixes;
   /**
    * Set by each public setter and cleared only by the constructors, so it reports whether this
    * panel was ever edited.
    */
   private boolean m_bChangeFlag;
   /**
    * Set by the same setters but cleared by updateNetworkInfo after a push, so only edits made
    * since the last push are written again.
    */
   private boolean m_bChangedSinceLastUpdate;
   

   /**
    * NetworkSettings12SuffixBean Default Constructor
    *
    */
   public NetworkSettings12SuffixBean() {
       if (Trace.LEVEL >= 1) {
           Trace.trace(TRACE_MASKT, "<->NetworkSettings12SuffixBean Default Constructor");
       }
       
       // Empty strings and arrays instead of null, so that a fresh bean's getters hand back usable
       // empty values.
       m_sDomainSuffix = "";
       m_sDomainSuffixSearchOrder = "";
       m_vdDomainSuffixSearchOrder = new ValueDescriptor[0];
       m_sDomainSuffixes = new String[0];
       m_bChangeFlag = false;
       m_bChangedSinceLastUpdate = false;
       setBeanName(BEAN_NAME);
   }
   
   /**
    * NetworkSettings12SuffixBean Constructor
    *
    */
   public NetworkSettings12SuffixBean(NetworkSettings12SuffixBean bean) {
       if (Trace.LEVEL >= 1) {
           Trace.trace(TRACE_MASKT, "<->NetworkSettings12SuffixBean NetworkSettings12SuffixBean Constructor");
       }
       
       // The values are copied and both flags are reset, so the new bean counts as unedited.
       bean12Copy(bean);
       m_bChangeFlag = false;
       m_bChangedSinceLastUpdate = false;
   }
   
   /**
    * NetworkSettings12SuffixBean Constructor
    *
    */
   public NetworkSettings12SuffixBean(Object o) {
       if (Trace.LEVEL >= 1) {
           Trace.trace(TRACE_MASKT, "<->NetworkSettings12SuffixSBean Object Constructor");
       }
       
       // The argument must be a PanelBean, and its bean name decides whether its values can be
       // taken.
       String sBeanName = ((PanelBean)o).getBeanName();
       if (Trace.LEVEL >= 2) {
           Trace.trace(TRACE_MASKF, "--NetworkSettings12SuffixBean Object passed is: " + sBeanName);
       }
       if ( sBeanName != null && sBeanName.length() > 0) {
           // A matching name means the object is this class. Its values and both flags are taken,
           // which is how nextButtonHit and backButtonHit pass state on.
           if (sBeanName.equals(BEAN_NAME)) {
               bean12Copy((NetworkSettings12SuffixBean)o);
               m_bChangeFlag = ((NetworkSettings12SuffixBean)o).isChanged();
               m_bChangedSinceLastUpdate = ((NetworkSettings12SuffixBean)o).isChangedSinceLastUpdate();
           } else {
               // Another bean's name gives an empty, unedited bean under this bean's name. The
               // foreign name is logged as the message of ERRID_0002.
               m_sDomainSuffix = "";
               m_sDomainSuffixSearchOrder = "";
               m_vdDomainSuffixSearchOrder = new ValueDescriptor[0];
               m_sDomainSuffixes = new String[0];
               m_bChangeFlag = false;
               m_bChangedSinceLastUpdate = false;
               setBeanName(BEAN_NAME);
               if (Trace.LEVEL >= 2) {
                   Trace.trace(TRACE_MASKF, 
                       "--NetworkSettings12SuffixBean ERROR - incorrect object passed on object constructor:" + sBeanName );
               }
               new AusMicrocodeLog(LOG_INFO, ERRID_0002, new Exception(sBeanName)).writeEntryFromTaskletClient();
           }
       } else {
           // A null or empty name gets the same empty state and is logged as ERRID_0003 without
           // details.
           m_sDomainSuffix = "";
           m_sDomainSuffixSearchOrder = "";
           m_vdDomainSuffixSearchOrder = new ValueDescriptor[0];
           m_sDomainSuffixes = new String[0];
           m_bChangeFlag = false;
           m_bChangedSinceLastUpdate = false;
           setBeanName(BEAN_NAME);
           if (Trace.LEVEL >= 2) {
               Trace.trace(TRACE_MASKF, 
                       "--NetworkSettings12SuffixBean ERROR - incorrect object passed on object constructor");
           }
           new AusMicrocodeLog(LOG_INFO, ERRID_0003).writeEntryFromTaskletClient();
       }
   }
   
   /**
    * bean12Copy
    *
    */
   private void bean12Copy(NetworkSettings12SuffixBean bean) {
       
       //this should handle a previously set value (not yet updated), if present or fresh value if not
       m_sDomainSuffix = bean.getDomainSuffix();
       m_sDomainSuffixSearchOrder = bean.getDomainSuffixSearchOrder();
       // The display list is not carried over. load rebuilds it from the suffix array.
       m_vdDomainSuffixSearchOrder = new ValueDescriptor[0];
       // Only the array reference is assigned, so both beans share one array. Add and Remove
       // always install new arrays rather than editing it in place.
       m_sDomainSuffixes = bean.getDomainSuffixes();
       setBeanName(bean.getBeanName());
   }
   
   /**
    * setDomainSuffix
    *
    */
   public synchronized void setDomainSuffix(String sSuffix) throws IllegalUserDataException {
       if (Trace.LEVEL >= 1) {
           Trace.trace(TRACE_MASKT, "<->NetworkSettings12SuffixBean setDomainSuffix called suffix = " + sSuffix);
       }
       
       // Trimming here means " a.com " is stored as "a.com". A null argument throws
       // NullPointerException.
       m_sDomainSuffix = sSuffix.trim();
       m_bChangeFlag = true;
       m_bChangedSinceLastUpdate = true;
   }
   
   /**
    * getDomainSuffix
    *
    */
   public String getDomainSuffix() {
       if (Trace.LEVEL >= 1) {
           Trace.trace(TRACE_MASKT, "<->NetworkSettings12SuffixBean getDomainSuffix called");
       }
       
       return m_sDomainSuffix;
   }
   
   /**
    * getDomainSuffixSearchOrderList
    *
    */
   public ValueDescriptor[] getDomainSuffixSearchOrderList() {
       if (Trace.LEVEL >= 1) {
           Trace.trace(TRACE_MASKT, "<->NetworkSettings12SSuffixBean getDomainSuffixSearchOrderList called");
       }
       
       return m_vdDomainSuffixSearchOrder;
   }
   
   /**
    * setDomainSuffixSearchOrderList - set from the domain list
    *
    */
   private synchronized void setDomainSuffixSearchOrderList(ValueDescriptor[] vdList) {
       if (Trace.LEVEL >= 1) {
           Trace.trace(TRACE_MASKT, "<->NetworkSettings12SSuffixBean setDomainSuffixSearchOrderList called");
       }
       
       // Leaves the change flags alone. In panelAction it is always paired with setDomainSuffixes,
       // which sets them.
       m_vdDomainSuffixSearchOrder = vdList;
   }
   
   /**
    * setDomainSuffixSearchOrder
    *
    */
   public synchronized void setDomainSuffixSearchOrder(String newDomain) throws IllegalUserDataException {
       if (Trace.LEVEL >= 1) {
           Trace.trace(TRACE_MASKT, "<->NetworkSettings12SuffixBean setDomainSuffixSearchOrder called with " + newDomain);
       }
       
       
       m_sDomainSuffixSearchOrder = newDomain.trim();
       m_bChangeFlag = true;
       m_bChangedSinceLastUpdate = true;
   }
   
   /**
    * getDomainSuffixSearchOrder
    *
    */
   public String getDomainSuffixSearchOrder() {
       if (Trace.LEVEL >= 1) {
           Trace.trace(TRACE_MASKT, "<->NetworkSettings12SuffixBean getDomainSuffixSearchOrder called");
       }
       
       return m_sDomainSuffixSearchOrder;
   }
   
   /**
    * getDomainSuffixes
    *
    */
   public String[] getDomainSuffixes() {
       if (Trace.LEVEL >= 1) {
           Trace.trace(TRACE_MASKT, "<->NetworkSettings12SuffixBean getDomainSuffixes called");
       }
       
       return m_sDomainSuffixes;
   }
   
   /**
    * setDomainSuffixes
    *
    */
   public synchronized void setDomainSuffixes(String[] sList) {
       if (Trace.LEVEL >= 1) {
           Trace.trace(TRACE_MASKT, "<->NetworkSettings12SuffixBean setDomainSuffixes called");
       }
       
       // The caller's array is stored as given, without a copy.
       m_sDomainSuffixes = sList;
       m_bChangeFlag = true;
       m_bChangedSinceLastUpdate = true;
   }
   
   /**
    * isChanged
    *
    */
   public boolean isChanged() {
       if (Trace.LEVEL >= 1) {
           Trace.trace(TRACE_MASKT, "<->NetworkSettings12SuffixBean isChanged returning " + m_bChangeFlag);
       }
       
       return m_bChangeFlag;
   }
   
   /**
    * isChangedSinceLastUpdate
    *
    */
   public boolean isChangedSinceLastUpdate() {
       if (Trace.LEVEL >= 1) {
           Trace.trace(TRACE_MASKT, "<->NetworkSettings12SuffixBean isChangedSinceLastUpdate returning " + m_bChangedSinceLastUpdate);
       }
       
       return m_bChangedSinceLastUpdate;
   }
   
   /**
    * getCapabilities
    *
    */
   public Capabilities getCapabilities() {
       return null;
   }

   /**
    * Builds the search order list from the current domain suffixes and clears
    * the selected search order entry.
    */
   @Override
   public void load() {

       if (Trace.LEVEL >= 1) {
           Trace.trace(TRACE_MASKT, "<->NetworkSettings12SuffixBean load called");
       }
       
       int nSize = 0;
       
       // The selection is cleared on each load, so Remove works only after the user picks an entry
       // again.
       m_sDomainSuffixSearchOrder = "";
       
       if (m_sDomainSuffixes != null) {
           nSize = m_sDomainSuffixes.length;
       }
       
       // Two suffixes give two descriptors. A null or empty array gives a zero-length list, which
       // keeps the display list and the array the same length.
       m_vdDomainSuffixSearchOrder = new ValueDescriptor[nSize];
       
       if (nSize > 0) {
           for (int i=0; i < nSize; i++) {
               m_vdDomainSuffixSearchOrder[i] = new ValueDescriptor(m_sDomainSuffixes[i], m_sDomainSuffixes[i]);
               if (Trace.LEVEL >= 2) {
                   Trace.trace(TRACE_MASKF, "--NetworkSettings12SuffixBean load DomainSuffixSearchOrder[" + 
                       i + "] = " + m_sDomainSuffixes[i]);
               }
           }
       }
   }
  
   /**
    * nextButtonHit
    *
    */
   @Override
   public Serializable nextButtonHit() throws WizardTaskException {
       if (Trace.LEVEL >= 1) {
           Trace.trace(TRACE_MASKT, "<->NetworkSettings12SuffixBean nextButtonHit called");
       }
       
       // The cast to Object selects the Object constructor rather than the copy constructor, so
       // the returned bean keeps both change flags instead of resetting them.
       return new NetworkSettings12SuffixBean((Object) this);
   }
   
   /**
    * backButtonHit
    *
    */
   @Override
   public Serializable backButtonHit() {
       if (Trace.LEVEL >= 1) {
           Trace.trace(TRACE_MASKT, "<->NetworkSettings12SuffixBean backButtonHit called");
       }
       
       // Same as nextButtonHit: the edits survive going back a step with their flags intact.
       return new NetworkSettings12SuffixBean((Object) this);
   }
   
   /**
    * updateBean
    *
    */
   public void updateBean(NetworkSettings12SuffixBean bean) {
       if (Trace.LEVEL >= 1) {
           Trace.trace(TRACE_MASKT, "<->NetworkSettings12SuffixBean updateBean called");
       }
       
       // Copies only when the source has unpushed edits. It goes through the setters, so the
       // values are trimmed and this bean's flags are set.
       if (bean.isChangedSinceLastUpdate()) {
           setDomainSuffix(bean.getDomainSuffix());
           setDomainSuffixSearchOrder(bean.getDomainSuffixSearchOrder());
           setDomainSuffixes(bean.getDomainSuffixes());
       } 
   }
   
   /**
    * setNetworkInfo
    *
    */
   public void setNetworkInfo(NetworkInfo network) {
       if (Trace.LEVEL >= 1) {
           Trace.trace(TRACE_MASKT, "<->NetworkSettings12SuffixBean setNetworkInfo called");
       }

       // A null or empty list from the network keeps the current suffixes. The flags are not
       // touched, so loading stored settings does not count as an edit.
       if (network.getDomainSuffixes() != null && network.getDomainSuffixes().length > 0) { 
           m_sDomainSuffixes = network.getDomainSuffixes();
       }      
   }
   
   /**
    * updateNetworkInfo
    *
    */
   public void updateNetworkInfo(NetworkInfo network) {
       if (Trace.LEVEL >= 1) {
           Trace.trace(TRACE_MASKT, "<->NetworkSettings12SuffixBean updateNetworkInfo called");
       }
       
       // Writes only unpushed edits. The flag is cleared even when the suffix array is null and
       // nothing was written.
       if (isChangedSinceLastUpdate()) {
           if (getDomainSuffixes() != null)
               network.setDomainSuffixes(getDomainSuffixes());
 
           m_bChangedSinceLastUpdate = false;
       }
   }
    
     /**
     *  Handles the Add and Remove button actions of the panel
     */
    public void panelAction(TaskActionEvent tEvent) {
        String    strCurrentElement = null;
        String    strSuffix = null;
        UserTaskManager taskManager = null;
        
        if (Trace.LEVEL >= 1) {
            Trace.trace(TRACE_MASKT, "->panelAction() : " +
                    "\n\tBean Name     : " + getBeanName() +
                    "\n\tCurrentElement: " + tEvent.getCurrentElement() +
                    "\n\tElementName   : " + tEvent.getElementName() +
                    "\n\tActionCommand : " + tEvent.getActionCommand());
        }

        if (tEvent != null) {
            strCurrentElement = tEvent.getElementName();
            tEvent.getActionCommand();
            taskManager = getUserTaskManager();
            // Copies the current panel values into the bean's setters first, so getDomainSuffix
            // and getDomainSuffixSearchOrder below see what the user just typed or picked.
            taskManager.storeAllElements();

            //use strCurrentElement to determine what to do
            if (strCurrentElement.endsWith(ADD_BUTTON)) {
                // The entry was already trimmed by setDomainSuffix, so an all-blank entry reaches
                // the empty branch and message 1093.
                strSuffix = getDomainSuffix().trim();
                if (strSuffix.length() > 0) {
                    int rc = 0;
                    // A return code of 0 lets the suffix be added. Any other code leads to message
                    // 1068, with the suffix as its argument.
                    rc = NetworkSettingsValidation.validateDomainName(strSuffix);
                    if (rc == 0) {
                        boolean isDomainSuffixDup = false;
                        //check list for dup
                        int i = 0;
                        int nSize = 0;
                        // The size comes from the display list, but the loop below indexes the
                        // suffix array. It relies on the two having equal length, which load, Add
                        // and Remove keep.
                        nSize = getDomainSuffixSearchOrderList().length;
                        String[] sDomainSuffixes = getDomainSuffixes();
                        
                        for (i = 0; i < nSize; i++) {
                            // String equality is case-sensitive, so "A.com" and "a.com" are both
                            // accepted.
                            if (sDomainSuffixes[i].equals(strSuffix)) {
                                isDomainSuffixDup =  true;
                                break;
                            }
                        }
                        
                        if (!isDomainSuffixDup) {
                            // With [a.com, b.com] and a new "c.com", nSize is 2, both new arrays
                            // have length 3, and c.com lands at index 2, the end of the order.
                            ValueDescriptor[] vd = new ValueDescriptor[nSize + 1];
                            String[] sNewArray = new String[nSize + 1];
                            
                            if (nSize > 0) {
                                for (int j = 0; j < nSize; j++ ) {
                                    vd[j] = getDomainSuffixSearchOrderList()[j];
                                    sNewArray[j] = getDomainSuffixes()[j];
                                }
                            }

                            //append the new suffix
                            vd[nSize] = new ValueDescriptor(strSuffix, strSuffix);
                            sNewArray[nSize] = strSuffix;
                            // The setters are synchronized on this bean, so holding the lock for
                            // all four calls keeps another thread from seeing the two lists out of
                            // step.
                            synchronized(this) {
                                //lock all of the set commands
                                setDomainSuffix("");
                                // The display list and the array are replaced together. The added
                                // suffix becomes the selection, and the entry field is emptied for
                                // the next suffix.
                                setDomainSuffixSearchOrderList(vd);
                                setDomainSuffixSearchOrder(strSuffix);
                                setDomainSuffixes(sNewArray);
                            }
                            //launch the refresh
                            taskManager.refreshAllElements();
                        } else {
                            //duplicate - just clear the entry field
                            if (Trace.LEVEL >= 2) {
                                Trace.trace(TRACE_MASKF, "--NetworkSettings12SuffixBean panelAction Add - suffix duplicate");
                            }
                            // A duplicate changes no list. Only the entry field is cleared, and
                            // the panel is refreshed to show it empty.
                            synchronized(this) {
                                //lock all of the set commands
                                setDomainSuffix("");
                            }
                            //launch the refresh
                            taskManager.refreshAllElements();
                        }
                    } else {
                        if (Trace.LEVEL >= 2) {
                            Trace.trace(TRACE_MASKF, "--NetworkSettings12SuffixBean " + 
                                "AddButton ERROR - domain suffix invalid- validateDomainName rc = " + rc);
                        }
                        if (taskManager != null) {
                            try {
                                Object args[] = new Object[1];
                                args[0] = strSuffix;
                                // The message box reports the rejected suffix. The lists and the
                                // entry field are left as they were, so the user can correct the
                                // text.
                                showMessageBox(
                                  taskManager,
                                  new LocalizableText("com.ibm.hsc.common.bundles.NetworkSettingsText", "NETWORKSETTINGS_ERROR_TITLE", null),
                                  new HSCLocalizableMsg(MsgType.ERROR_MESSAGE, "W", "com.ibm.hsc.common.bundles.GuidedSetupWizardMessages", "1068", args));
                                
                            } catch (Exception ex) {
                                if (Trace.LEVEL >= 2) {
                                    Trace.trace(TRACE_MASKF, "--NetworkSettings12SuffixBean panelAction Add ERROR - " + 
                                        "showMessageBox exception: " + ex.toString() );
                                }
                                
                                // A failed message box is logged and not rethrown, so panelAction
                                // still returns normally.
                                new AusMicrocodeLog(LOG_INFO, ERRID_0004, ex).
                                    writeEntryFromTaskletClient();
                            }
                        }
                    }
                } else {
                    //display message - no suffix
                    if (taskManager != null) {
                        if (Trace.LEVEL >= 2) {
                            Trace.trace(TRACE_MASKF, "--NetworkSettings12SuffixBean panelAction Add ERROR - suffix not entered");
                        }
                        try {
                            showMessageBox(
                              taskManager,
                              new LocalizableText("com.ibm.hsc.common.bundles.NetworkSettingsText", "NETWORKSETTINGS_ERROR_TITLE", null),
                              new HSCLocalizableMsg(MsgType.ERROR_MESSAGE, "W", "com.ibm.hsc.common.bundles.GuidedSetupWizardMessages", "1093", null) );
                            
                        } catch (Exception ex) {
                            if (Trace.LEVEL >= 2) {
                                Trace.trace(TRACE_MASKF, "--NetworkSettings12SuffixBean panelAction Add ERROR - " + 
                                    "showMessageBox exception: " + ex.toString() );
                            }
                            
                            new AusMicrocodeLog(LOG_INFO, ERRID_0005, ex).
                                writeEntryFromTaskletClient();
                        }
                    }
                }
            } else if (strCurrentElement.endsWith(REMOVE_BUTTON)) {
                // Remove acts on the selected list entry, not on the entry field.
                strSuffix = getDomainSuffixSearchOrder().trim();
                if (strSuffix.length() > 0) {
                    int nSize = getDomainSuffixSearchOrderList().length;
                    // With [a, b, c] and "b" selected, nSize is 3 and the new arrays have length
                    // 2. The loop copies a and c, leaving k at 2.
                    ValueDescriptor[] vd = new ValueDescriptor[nSize - 1];
                    String[] sNewArray = new String[nSize - 1];
                    String strTemp = "";
                   
                    if (nSize - 1 > 0) {
                        int k = 0;
                        //copy except remove selected
                        for (int i = 0; i < nSize; i++) {
                            // Titles are trimmed before they are compared, matching the trimmed
                            // selection.
                            strTemp = getDomainSuffixSearchOrderList()[i].getTitle().trim();
                            if (!strSuffix.equals(strTemp)) {
                                vd[k] = getDomainSuffixSearchOrderList()[i];
                                sNewArray[k] = strTemp;
                                k++;
                            }
                        }
                    }

                    synchronized(this) {
                        //lock all of the set commands
                        setDomainSuffixSearchOrderList(vd);
                        setDomainSuffixes(sNewArray);
                        if (nSize - 1 > 0) {
                            // The last remaining entry becomes the new selection. In the example
                            // above that is vd[1], which is "c".
                            setDomainSuffixSearchOrder(vd[nSize - 2].getTitle());
                        } else {
                            // Removing the only entry leaves empty arrays and no selection.
                            setDomainSuffixSearchOrder("");
                        }
                    }
                    //launch the refresh
                    taskManager.refreshAllElements();
                } else {
                    //display message - no suffix
                    if (taskManager != null) {
                        if (Trace.LEVEL >= 2) {
                            Trace.trace(TRACE_MASKF, "--NetworkSettings12SuffixBean panelAction Remove ERROR - suffix not selected");
                        }
                        try {
                            showMessageBox(
                              taskManager,
                              new LocalizableText("com.ibm.hsc.common.bundles.NetworkSettingsText", "NETWORKSETTINGS_ERROR_TITLE", null),
                              new HSCLocalizableMsg(MsgType.ERROR_MESSAGE, "W", "com.ibm.hsc.common.bundles.GuidedSetupWizardMessages", "1094", null) );
                            
                        } catch (Exception ex) {
                            if (Trace.LEVEL >= 2) {
                                Trace.trace(TRACE_MASKF, "--NetworkSettings12SuffixBean panelAction Remove ERROR - " + 
                                    "showMessageBox exception: " + ex.toString() );
                            }
                            
                            new AusMicrocodeLog(LOG_INFO, ERRID_0006, ex).
                                writeEntryFromTaskletClient();
                        }
                    }
                }
            } else {
                // Log bad command.  We don't understand it so log it
                if (Trace.LEVEL >= 2) {
                    Trace.trace(TRACE_MASKF, "Unknown event received in panelAction(...).");
                }
                
                // Any element that is neither button is logged as ERRID_0001, and the bean is left
                // unchanged.
                new AusMicrocodeLog(LOG_INFO, ERRID_0001)
                        .writeEntryFromTaskletClient();
            }
        }
        
        if (Trace.LEVEL >= 1) {
            Trace.trace(TRACE_MASKT, "<-NetworkSettings12SuffixBean panelAction(...)");
        }
   }
    
}
