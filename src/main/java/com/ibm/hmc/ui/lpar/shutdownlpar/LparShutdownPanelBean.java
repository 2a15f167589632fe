package com.ibm.hmc.ui.lpar.shutdownlpar;

import com.ibm.hmc.idp.client.IdpCecClient;
import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hmc.propertybean.cec.PSPRelationShip;
import com.ibm.hmc.ui.lpar.LparBasePanelBean;
import com.ibm.hmc.ui.lpar.createlpar.LparTaskConstants;
import com.ibm.hsc.client.PILPARDataBean;
import com.ibm.hsc.common.exceptions.PIHscBaseException;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.ByteUtilities;
import com.ibm.hsc.common.util.PIHscUtil;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.NodeDescriptor;
import com.ibm.ui.framework.TaskActionEvent;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;

/**
 * A panel bean for choosing how the selected LPARs are shut down.
 */
public class LparShutdownPanelBean
extends LparBasePanelBean
implements LparTaskConstants
{

  private static final String TRACE_MASKT = "AGLPSTDT";
  private static final String TRACE_PSP = "PSPONOFFT";

  protected static final String OK_BUTTON = "Button1";
  private static final String CANCEL_BUTTON = "Button2";

  private static final int COLUMN_COUNT = 2;

  private static final String LPAR_ID = "LPAR_ID-";
  private static final String LPAR_NAME = "LPAR_NAME-";

  protected static final String PSPTREE_NAME = "PSPTree";

  protected static final String PSPTREEGROUP_NAME = "PSPTreeGroup";

  protected NodeDescriptor[] m_pspTreeSelection;

  protected HashMap<String, NodeDescriptor> m_pspTreeRootNodes;

  protected static final UnsignedInt8 PSP_ATTRIBUTE_NOT_PSP = new UnsignedInt8("0");

  /** The last selected tree parent by the user. */
  protected String m_treeParent = null;

  protected HashMap<String, PSPRelationShip> m_PSPRelationMap;

  protected PILPARDataBean[] m_lparBeans;

  protected IdpCecClient m_cecClient;

  //Shutdown options
  protected String m_selectedOption = "Delayed";

  protected String[] m_userDefNames = null;

  /** The callback listener to process the shutdown commit submission and to cancel it. */
  private ShutdownCommitListener m_commitListener = null;

  //Flag to reflect whether it is doing shutdown
  private boolean m_allRpaLpars = true; //hide the normal and OS shutdown options unless all LPARs are RPA
  private boolean m_enableDelay = true;  //enable delay shutdown option if at least there is no partition is in Off state
  private boolean m_enableOSCmd = true; //do not enable normal and immed shutdown if OSCommand is not enabled
  protected boolean m_foundSMPs = false; //do not enable normal, delay, immed if there are SMPs selected
  private boolean m_enableImmediateShutdown = true; //do not enable just for immed shutdown i.e. when virtual panel not enabled

  protected String[] m_sOptionsSelection;    //selected options
  protected int[] m_iLparListSelection;      //index of selected Lpar selections
  /**
   * the LPAR list of items that to be shutdown
   */
  protected ItemDescriptor[][] m_idLparList;


  /**
   * Creates a new Lpar shutdown panel bean
   * 
   * @param elist
   *            the LPARs eligible for shutdown
   * @param client
   *            the CEC client
   * @param listener
   *            the shutdown commit listener
   */
  public LparShutdownPanelBean ( PILPARDataBean[] elist, 
                                 PIHSCCECClient client,
                                 ShutdownCommitListener listener )
  {
    m_lparBeans = elist;
    // The client must actually be an IdpCecClient, or this cast throws ClassCastException.
    m_cecClient = ((IdpCecClient)client);
    m_commitListener = listener;
    setBeanName ( "LparShutdownPanelBean" );
    // The map starts empty, so getPSPTreeChildren can iterate it before any SMPs are loaded.
    m_PSPRelationMap = new HashMap<String, PSPRelationShip> ();
  }

  public PILPARDataBean [] getEligibleLparBeans () {
    return m_lparBeans;
  }

  public String getSelectedOption () {
    return m_selectedOption;
  }

  /**
   * Perform an action on the elements of this panel
   * 
   * @param event
   *            the event to perform
   */
  @Override
  public void panelAction ( TaskActionEvent event )
  {
      final String METHOD_NAME = "panelAction";
      logInfo(TRACE_MASKT, METHOD_NAME, "-> evt = " + event);

      // Any element name ending in the button id is matched. Null events and other elements are
      // ignored.
      if (event != null && 
          event.getElementName().endsWith(OK_BUTTON)) {
          performOKBtnAction (event);
      }else if (event != null &&
                event.getElementName().endsWith(CANCEL_BUTTON)) {
          performCancelBtnAction (event);
      }

      logInfo(TRACE_MASKT, METHOD_NAME, "<-");
  }


  /**
   * Prepare my elements before display
   */
  public void prepare ()
  {
      String METHOD_NAME = "prepare";
      logInfo(TRACE_MASKT, METHOD_NAME, "->");
      // Base preparation runs before init, which then sets the element visibility and enablement.
      super.prepare ();
      init();
      logInfo(TRACE_MASKT, METHOD_NAME, "<-");
  }

  /**
   * @return the selected options
   */
  public String [] getOptionsSelection() {
    return m_sOptionsSelection;
  }

  /**
   * @param options the selected options
   */
  public void setOptionsSelection( String [] options )
  throws IllegalUserDataException {
    //store the options selected into the bean for future use
    if ( options != null && options.length > 0 ) {
      // Only the first selected option is kept as the current choice. A null or empty array leaves
      // the previous option unchanged.
      m_selectedOption = options[0];
    }
    m_sOptionsSelection = options;
  }

  public int[] getLparListSelection () {
    return m_iLparListSelection;
  }

  /**
   * @param i the indexes of the selected LPARs
   */
  public void setLparListSelection ( int[] i ) throws IllegalUserDataException {
    m_iLparListSelection = i;
  }

  /**
   * Return the array of columns in the table row.
   * 
   * @param row
   *            the index of the row in the table
   */
  public ItemDescriptor[] getLparListRowAt ( int row ) {
    // The row must be within 0 to getLparListRowCount() - 1, or an ArrayIndexOutOfBoundsException
    // is thrown.
    return m_idLparList [row];
  }

  /**
   * Set the columns in a row of the table
   * 
   * @param row
   *            the index of the row in the table
   * @param idesc
   *            the array of columns
   */

  public void setLparListRowAt ( int row, ItemDescriptor[] idesc ) {
    m_idLparList [row] = idesc;
  }

  /**
   * Return the number of rows in the table
   * 
   * @return the # of rows in the partition.
   */

  public int getLparListRowCount () {
    int i = 0;
    // Before populateLparTable has run, the table reports zero rows.
    if (m_idLparList!=null)
      i = m_idLparList.length;
    
    return i;
  }

  /**
   * Get the LPAR row status.
   * 
   * @return The Lpar row status.
   */
  public int getLparListRowStatus () {
    return 3;
  }

  /** Sets tree selection based on mouse click. */
  public final void setPSPTreeSelection (final NodeDescriptor[] selection) {
      m_pspTreeSelection = selection;
  }

  /** Returns the current selection in the tree. */
  public NodeDescriptor[] getPSPTreeSelection() {
    return m_pspTreeSelection;
  }
  
  public void setPSPTreeTreeParent (final String parent) {
      m_treeParent = parent;
  }
  
  /**
   * Method to return the tree node elements as an array when the tree page is loaded.
   *
   * @return the tree nodes which is the array of <code>NodeDescriptor</code>.
   */
  public final NodeDescriptor[] getPSPTreeChildren() {
      
      Collection<Map.Entry<String, PSPRelationShip>> collection;
      
      collection = m_PSPRelationMap.entrySet();
      
      ArrayList<NodeDescriptor> dependentPSPs;
      
      // A null parent means the root level is requested, so one node is returned per PSP in the
      // relationship map.
      if (m_treeParent == null) {
      dependentPSPs = new ArrayList<NodeDescriptor>(collection.size());
      for (Map.Entry<String, PSPRelationShip> e : collection) {
        e.getValue().getPSPName();
        dependentPSPs.add(m_pspTreeRootNodes.get(e.getKey()));
      }
      }else {
    	  // If the parent is not a known PSP id, null is returned instead of an empty array.
    	  if (!m_PSPRelationMap.containsKey(m_treeParent))
    		  return null;
      
      //Get PSP of this relationship
      PSPRelationShip parent = m_PSPRelationMap.get(m_treeParent);
      parent.getPSPName();
      
      //Get dependents because they are leaves. We already have the psp as our parent.
      ArrayList<PILPARDataBean> dependents = parent.getDependents();
      
      dependentPSPs = new ArrayList<NodeDescriptor>(dependents.size());
      
      for (PILPARDataBean dependent : dependents) {
    	  NodeDescriptor node;
    	  
    	  // Leaf nodes are named by LPAR id and labelled with the user-defined name.
    	  node = new NodeDescriptor(dependent.getLparID().toString(), dependent.getUserDefinedName());
    	  node.setLeaf(true);
    	  dependentPSPs.add(node);
      }
      
    }
      
    return dependentPSPs.toArray(new NodeDescriptor[dependentPSPs.size()]);
      
 }

  /**
   * Initialize the bean in order to set the visibility and enablement of the page elements and display the information
   * of the partitions.
   */
  protected void init() {
    final String METHOD_NAME = "init";
    logInfo(TRACE_MASKT, METHOD_NAME, "->");
    int i = 0;
    
    if (null != m_lparBeans)
      i = m_lparBeans.length;
    
    String[] partitionNames = new String[i];
    m_userDefNames = new String[i];
    ArrayList<PILPARDataBean> asPSPs = new ArrayList<PILPARDataBean>(i);
    
    // Each capability flag starts true and this loop only ever clears it, so the result is the
    // intersection over every eligible LPAR. With no LPARs, every flag stays true.
    for (int j = 0; j < i; j++) {
      PILPARDataBean eligibleLpar = m_lparBeans[j];

      partitionNames[j] = eligibleLpar.getPartitionId (eligibleLpar.getInternalName ());

      m_userDefNames[j] = eligibleLpar.getUserDefinedName ();

      // A single LPAR with OS type 129 clears this flag, which hides the normal and OS immediate
      // options.
      if (m_allRpaLpars && eligibleLpar.getOsType () == 129) {
        m_allRpaLpars = false;
      }

      UnsignedInt32 cmdCapabilities = eligibleLpar.getSysCmdCapabilities ();
      // A null capability value is treated like 0, meaning no OS command support.
      if ( cmdCapabilities == null || cmdCapabilities.intValue () == 0 ) { //0=No command
        m_enableOSCmd = false;
      }

      UnsignedInt8[] supportedVirtPanelFuncs = eligibleLpar.getM_suppVirtualpanelFuncs ();
      // A null or empty function list counts the same as not supporting immediate shutdown.
      if ( supportedVirtPanelFuncs == null || supportedVirtPanelFuncs.length == 0 ) {
        m_enableImmediateShutdown = false;
      } else {
        // Each unsigned value is narrowed to its byte so the array can be turned into a bit set.
        byte[] temp2 = new byte[supportedVirtPanelFuncs.length]; 
        for (int k=0; k<supportedVirtPanelFuncs.length; k++) {  
          temp2[k] = supportedVirtPanelFuncs[k].byteValue (); 
        }
        // Immediate shutdown stays enabled only if this LPAR's supported virtual panel functions,
        // read as a bit set, include function 8. One LPAR without it disables the option for the
        // whole selection.
        if ( ! PIHscUtil.returnSuppVirPanelFuncsVec( ByteUtilities.byteArrayToBitSet(temp2) ).contains (new Integer (8)) ) {
          m_enableImmediateShutdown = false;
        }
      }
      
      // Any powered-off LPAR in the selection disables the delayed option.
      if ( eligibleLpar.isStatePowerOff() ) {
        m_enableDelay = false;
      } 

      //If the selected LPARs contain PSP, then should display them in a tree
      UnsignedInt8 pspAttribute = eligibleLpar.getPspAttribute();
      if ( !PSP_ATTRIBUTE_NOT_PSP.equals(pspAttribute) ) { //0 - PSP_ATTRIBUTE_NOT_PSP
        asPSPs.add(eligibleLpar);
      }
    } 

    //List rows containing LPAR_ID, LPAR_NAME
    populateLparTable (partitionNames, m_userDefNames);
    
    //Get SMPs
    getAssociatedSMPs (asPSPs);

    // This must run after getAssociatedSMPs, because it reads m_foundSMPs, which that call sets.
    adjustElementDisplay( );
    
    logInfo (TRACE_MASKT, METHOD_NAME, "<> m_allRpaLpars = " + m_allRpaLpars +
             ", m_enableOSCmd = " + m_enableOSCmd +
             ", m_enableImmediateShutdown = " + m_enableImmediateShutdown +
             ", m_enableDelay = " + m_enableDelay);
    logInfo(TRACE_MASKT, METHOD_NAME, "<-");
  }

  /**
   * Any exception from the CEC call or from decoding is logged and swallowed. In that case
   * m_foundSMPs keeps its prior value and the tree is populated only for the entries that decoded
   * before the failure. Even an empty list is still sent to the CEC.
   */
  protected void getAssociatedSMPs(List<PILPARDataBean> asPSPs) {
      final String METHOD_NAME = "getAssociatedSMPs ";
  
      if (asPSPs != null) {    	
        UnsignedInt16[] selectedLparIds = new UnsignedInt16[asPSPs.size()];
          for (int j = 0; j < asPSPs.size(); j++) {
              selectedLparIds[j] = asPSPs.get(j).getLparID();
          }
          
          // The root node map is only created when the list is non-null. getPSPTreeChildren relies
          // on it for the root level.
          m_pspTreeRootNodes = new HashMap<String, NodeDescriptor>();
  
          try {
              String[] encodedList;
              logInfo(TRACE_PSP, METHOD_NAME, "Requesting deps through cec call...");
              
              encodedList = m_cecClient.getDependentSMPPartitions (selectedLparIds);
              
              if (encodedList != null) {
                  logInfo(TRACE_PSP, METHOD_NAME, "RX'd "+encodedList.length+" encoded dep objects.");
                  for (int i=0; i<encodedList.length; i++) {
                      logInfo(TRACE_PSP, METHOD_NAME, "Inside iterator, about to decode...");
                      PSPRelationShip relationShip = (PSPRelationShip) PSPRelationShip.decode (encodedList[i]);
                      String lparID = relationShip.getPSPId().toString();
                      String lparName = relationShip.getPSPName();
                      logInfo(TRACE_PSP, METHOD_NAME, "Adding psp id "+lparID+"to dep list.");
                      // Both maps are keyed by the PSP id string, so the root lookup in
                      // getPSPTreeChildren finds the matching node. A repeated id overwrites the
                      // earlier entry.
                      m_PSPRelationMap.put(lparID, relationShip);
                      // Finding even one relationship switches the panel into SMP mode in
                      // adjustElementDisplay.
                      m_foundSMPs = true;
                      NodeDescriptor node = new NodeDescriptor(lparID, lparName);
                      m_pspTreeRootNodes.put(lparID, node);
                  }
                  
              } else {
                  logInfo(TRACE_PSP, METHOD_NAME, "Cec gave us null list, not attempting to decode.");
              }
          }
          catch (PIHscClientException e) {
              logInfo(TRACE_PSP, METHOD_NAME, "HSC Client exception:");
            }
          catch (PIHscBaseException e) {
              logInfo(TRACE_PSP, METHOD_NAME,"HSC Exception caught while trying to get a dep list created "+
                          e.getHscExId() +" : "+e.getMessage() +"\n" +e.getStackTraceString() );
          }
          catch (Exception e) {
              logInfo(TRACE_PSP, METHOD_NAME,"Exception caught while trying to get a dep list created : "+e.getMessage());
          }
      }else {
          logInfo(TRACE_PSP, METHOD_NAME, "Got a null list of PSP Beans!");
      }
    }

  /**
   * Utility method to perform Cancel button action on the panel.
   * 
   * @param event
   *            - the TaskActionEvent object.
   */
  protected void performCancelBtnAction (TaskActionEvent event )
  {
      final String METHOD_NAME = "performCancelBtnAction";
      logInfo(TRACE_MASKT, METHOD_NAME, "-> with (evt = " + event + ")");
 
      PanelTaskletRequest ptReq = new PanelTaskletRequest ();
      // Only the cancel request is marked disposed. The OK request posts the same data without
      // that mark.
      ptReq.setDisposed();
      ptReq.setData ("Panel_Event", event);
      ptReq.setData ("Panel_Bean", this);

      postTaskletRequest ( ptReq);

      logInfo(TRACE_MASKT, METHOD_NAME, "<-");
  }

  /**
   * Initialize and populate the LPAR table in the panel with the currently inserted list of LPARs
   *
   * @param lparID - the list of selected LPAR IDs
   * @param lparName - the list of selected LPAR names
   */
  protected void populateLparTable ( String[] lparID,
                                     String[] lparName )
  {
    int i = 0;
    // A null id array yields an empty table. The name array must be at least as long as the id
    // array.
    if (lparID!=null)
      i = lparID.length;
    // The table has one row per LPAR and two columns, holding the id and the name. Item names
    // carry the row index, for example "LPAR_ID-0" and "LPAR_NAME-0" for the first row.
    m_idLparList =  new ItemDescriptor[i][COLUMN_COUNT];
    ItemDescriptor iDes = null;

    for (int j = 0; j < i; j++) {
      iDes = new ItemDescriptor (LPAR_ID + j, lparID [j]);
      m_idLparList [j] [0] = iDes;

      iDes = new ItemDescriptor (LPAR_NAME + j, lparName [j]);
      m_idLparList [j] [1] = iDes;
    }
  }

  private void adjustElementDisplay( )
  {
    // Non-RPA LPARs or SMPs hide these options. A missing OS command capability only disables
    // them, in the block below.
    if ( m_allRpaLpars == false || m_foundSMPs == true) {
      setShown( "Normal", false );
      setShown( "OSShutdownImmd", false );
    }

    if (m_enableOSCmd == false || m_foundSMPs == true) {
      setEnabled( "Normal", false );
      setEnabled( "OSShutdownImmd", false );
    }

    if (m_enableDelay == false || m_foundSMPs == true ) {
      setEnabled( "Delayed", false );
    }
    
    // With SMPs present, the delayed option is hidden, Immediate becomes the default choice, and
    // the PSP tree group is shown. Without SMPs, the tree group is hidden.
    if(m_foundSMPs == true) {
      setShown( "Delayed",false); 
      m_selectedOption = "Immediate";
      setShown( PSPTREEGROUP_NAME, true );
    }else {
      setShown( PSPTREEGROUP_NAME, false);
    }
    
    // Immediate can end up disabled even after SMP mode has made it the default.
    if (m_enableImmediateShutdown == false) {
      setEnabled( "Immediate", false );
    }
  }

  /**
   * Display the immediate shutdown warning and, if accepted, the battery replacement confirmation.
   * 
   * @return 2 if both prompts are accepted, 0 if only the warning is accepted,
   *         otherwise the non-zero result of the warning prompt.
   */
  private int getImmediateShutdownConfirmation()
  {
    String actionKey = "SHUTDOWN_PARTITION";
    String bundleName = "LPARBundle";
    String key1 = "SHUTDOWN_LPAR_ALL_WARNING";
    String key2 = "BATTERY_REPLACEMENT";
    int ret = getActionConfirmation( bundleName,
                                     actionKey,
                                     bundleName,
                                     key1,
                                     new Object[0] );
    
    // The battery prompt is shown only when the first warning was accepted.
    if (ret == 0) {
      ret = getActionConfirmation( bundleName,
                                   actionKey,
                                   bundleName,
                                   key2,
                                   new Object[0] );
      if ( ret == 0 ) {
        ret = 2;
      } else {
        ret = 0;
      }
    }
    return ret;
  }

  /**
   * Utility method to perform OK button action on the panel.
   * 
   * @param event
   *            - the TaskActionEvent object.
   */
  private void performOKBtnAction (TaskActionEvent event )
  {
      final String METHOD_NAME = "performOKBtnAction";
      logInfo(TRACE_MASKT, METHOD_NAME, "-> with (evt = " + event + ")");

      //store all user selection into the panel beans
      storeAllElements();

      //Get user confirmation if necessary
      int ret = 0;
      
      // Only the exact string "Immediate" triggers the confirmation prompts.
      if ( m_selectedOption.equals( "Immediate" ) ) {
        ret = getImmediateShutdownConfirmation();
        if ( ret == 2 ) {
          ret = 0;
          m_selectedOption = "Delayed";
        }
      }

      // Any non-zero result returns without posting a request, so the panel stays open.
      if(ret != 0){
        logInfo(TRACE_MASKT, METHOD_NAME,"<> Lpar shutdown action did not get confirmed from the user, abort the action.");
        return;
      }

      logInfo(TRACE_MASKT, METHOD_NAME,"<> Start to perform Lpar shutdown ...");

      /** Create the panel tasklet and process the event */
      PanelTaskletRequest ptReq = new PanelTaskletRequest ();
      ptReq.setData ("Panel_Event", event);
      ptReq.setData ("Panel_Bean", this);

      postTaskletRequest ( ptReq);

      logInfo(TRACE_MASKT,METHOD_NAME,"<-");
  }
  
}
