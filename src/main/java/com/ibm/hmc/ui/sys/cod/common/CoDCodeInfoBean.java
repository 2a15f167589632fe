/*
 * Backs a read-only panel that shows Capacity on Demand order information for one managed system
 * and, for trial and utility tasks, a combo for choosing the code type. The constructor picks one
 * task kind from the first task name. prepare() then sets the panel caption, the information label
 * and the combo entries for that kind, and copies the order bean's fields into string properties
 * that the panel reads through the getters. Choosing a combo entry goes through setCoDCodeType(),
 * which for utility tasks toggles the unreported-minutes field and then posts a tasklet request
 * naming the selection. Cancel and Save clicks are passed to the tasklet as requests carrying the
 * event and this bean.
 */
package com.ibm.hmc.ui.sys.cod.common;

import com.ibm.hmc.ui.sys.common.CecBasePanelBean;
import com.ibm.hmc.ui.sys.common.CecTaskConstants;
import com.ibm.hsc.client.PICodOrderInfoDataBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.ValueDescriptor;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * CoDCodeInfoBean class
 * It is used for the CoD Code Information task.
 */

public class CoDCodeInfoBean extends CecBasePanelBean implements CecTaskConstants

{
	/**
	 * Trace mask passed to every logInfo and logException call in this class.
	 */
	private final String TRACE_MASKT = "CODSHCIT";

	/**
	 * Accepts any entered data: no validation is done here.
	 */
	public void verifyChanges() throws IllegalUserDataException {};

	/**
	 * The nine display fields from here to m_sEntryCheck are filled by setOrderParameters() from
	 * the order bean and cleared to "" by load().
	 */
	private String m_sSystemType;		  /** system type */
	private String m_sSystemSerialNumber; /** system serial number */
	private String m_sCapacityCardCCIN;
	private String m_sCapacityCardSerialNumber;
	private String m_sCapacityCardUniqueID;
	private String m_sResourceID;
	private String m_sActivatedCoDResources;
	private String m_sSequenceNumber;
	private String m_sEntryCheck;
	/**
	 * Set only for the processor utility task, from the order bean's unreported minutes converted
	 * with toString(); load() does not clear it.
	 */
	private String m_sUnreportedProcessorMinutes;

	/** CoDCodeInfo data bean*/
	private PICodOrderInfoDataBean m_orderbean = null;

	/**
	 * Combo entries built in prepare() for the two trial tasks and the utility task; for the other
	 * task kinds it stays null.
	 */
	private ValueDescriptor[] m_vdCoDCodeType;
	
	
	/**
	 * Text of the entry chosen in the combo; it is compared with the constants below to decide
	 * which field to show and which selection value to post.
	 */
	private String m_sCoDCodeType;
	
	//task type flags, set from the task name passed to the constructor
	private boolean m_procCUoDFlag = false;
	private boolean m_procOnOffFlag = false;
	private boolean m_procTrialFlag = false;
	private boolean m_procReserveFlag = false;
	private boolean m_procUtilityFlag = false;

	private boolean m_memCUoDFlag = false;
	private boolean m_memOnOffFlag = false;
	private boolean m_memTrialFlag = false;

	/**
	 * Label text for the unreported-minutes field, not a count: it holds a localized message while
	 * the reporting entry is chosen and "" while the enablement entry is chosen.
	 */
	private String m_sUnreportedProcMins;
	private String m_sCoDCode;
	private String m_sCoDCodeLabel;
	private String m_scodeInformationLabel;

	/**
	 * These four strings are both the combo entries and the values the chosen type is compared
	 * with, so a change here changes both sides together; they are not read from the message
	 * bundle.
	 */
	private String UTILITY_COD_COMBO_REPORTING = "Utility CoD reporting code";
	private String UTILITY_COD_COMBO_ENABLEMENT = "Utility CoD enablement code";
	private String COD_COMBO_STANDARD = "Trial CoD Standard Request";
	private String COD_COMBO_EXCEPTION = "Trial CoD Exception Request";

	/**
	 * Only astringTaskNames[0] is examined, by suffix match, and the array must have at least one
	 * element. The else-if chain sets at most one flag. A name that matches none leaves every flag
	 * false, so prepare() sets no caption or information label and the panel shows only the order
	 * fields.
	 */
	public CoDCodeInfoBean( PICodOrderInfoDataBean orderbean, String[] astringTaskNames, String cecName ){
		
		// Stored for prepare(), which fills the display fields from it.
		setOrderbean(orderbean);

		setBeanName("CoDCodeInfoBean");
		
		setCecName(cecName);
		

		// Example: a task name ending in "com.ibm.hmc.ui.sys.coDcodeinfoTask" selects the
		// processor utility kind, the only kind with a reporting/enablement combo.
		if (astringTaskNames[0].endsWith("com.ibm.hmc.ui.sys.ShowProcCUoDCoDCodeTask")) {
			// processor CUoD
			m_procCUoDFlag = true;
		} else if (astringTaskNames[0].endsWith("com.ibm.hmc.ui.sys.ShowProcOnOffCoDCodeTask")) {
			//processor OnOff
			m_procOnOffFlag = true;
		} else if (astringTaskNames[0].endsWith("com.ibm.hmc.ui.sys.ShowProcTrialCoDCodeTask")) {
			//processor trial
			m_procTrialFlag = true;
		} else if (astringTaskNames[0].endsWith("com.ibm.hmc.ui.sys.ShowProcReserveCoDCodeTask")) {
			//processor reserve
			m_procReserveFlag = true;
		} else if (astringTaskNames[0].endsWith("com.ibm.hmc.ui.sys.coDcodeinfoTask")) {
			//processor utility
			m_procUtilityFlag = true;
		} else if (astringTaskNames[0].endsWith("com.ibm.hmc.ui.sys.ShowMemCUoDCoDCodeTask"))
			{
			m_memCUoDFlag = true;
		} else if (astringTaskNames[0].endsWith("com.ibm.hmc.ui.sys.ShowMemOnOffCoDCodeTask"))
			{
			m_memOnOffFlag = true;
		} else if (astringTaskNames[0].endsWith("com.ibm.hmc.ui.sys.ShowMemTrialCoDCodeTask"))
			{
			m_memTrialFlag = true;
		}
	}

	/**
	 * Getter method of member variable m_sSystemType
	 */
	public String getSystemType () {
		return m_sSystemType;
		}

	public void setSystemType   (String systemtype   )  throws IllegalUserDataException
		{
		m_sSystemType = systemtype;
		}

	/**
	 * Getter method of member variable m_sSystemSerialNumber
	 */
	public String getSystemSerialNumber () {
		return m_sSystemSerialNumber;
		}

	public void setSystemSerialNumber   (String systemserialnumber   )  throws IllegalUserDataException
		{
		m_sSystemSerialNumber = systemserialnumber;
		}

	/**
	 * Getter method of member variable m_sUnreportedProcessorMinutes
	 */
	public String getUnreportedProcessorMinutes () {
		return m_sUnreportedProcessorMinutes;
		}

	public void setUnreportedProcessorMinutes   (String unreportedprocessorminutes   )
		throws IllegalUserDataException
		{
		m_sUnreportedProcessorMinutes = unreportedprocessorminutes;
		}

	/**
	 * Getter method of member variable m_sCapacityCardCCIN
	 */
	public String getCapacityCardCCIN () {
		return m_sCapacityCardCCIN;
	}

	public void setCapacityCardCCIN   (String capacitycardccin   )  throws IllegalUserDataException
		{
		m_sCapacityCardCCIN = capacitycardccin;
		}

	/**
	 * Getter method of member variable m_sCapacityCardSerialNumber
	 */
	public String getCapacityCardSerialNumber () {
		return m_sCapacityCardSerialNumber;
		}

	public void setCapacityCardSerialNumber   (String capacitycardserialnumber   )
		throws IllegalUserDataException
		{
		m_sCapacityCardSerialNumber = capacitycardserialnumber;
		}

	/**
	 * Getter method of member variable m_sCapacityCardUniqueID
	 */
	public String getCapacityCardUniqueID () {
		return m_sCapacityCardUniqueID;
		}

	public void setCapacityCardUniqueID   (String capacitycarduniqueid   )  throws IllegalUserDataException
		{
		m_sCapacityCardUniqueID = capacitycarduniqueid;
		}

	/**
	 * Getter method of member variable m_sResourceID
	 */
	public String getResourceID () {
		return m_sResourceID;
		}

	public void setResourceID   (String resourceid   )  throws IllegalUserDataException
		{
		m_sResourceID = resourceid;
		}

	/**
	 * Getter/setter methods of member variable m_orderbean
	 */
	public PICodOrderInfoDataBean getOrderbean() {
		return m_orderbean;
		}

	public void setOrderbean(PICodOrderInfoDataBean orderbean) {
		this.m_orderbean = orderbean;
		}

	/**
	 * Getter method of member variable m_sActivatedCoDResources
	 */
	public String getActivatedCoDResources () {
		return m_sActivatedCoDResources;
		}

	public void setActivatedCoDResources   (String activatedcodreources   )  throws IllegalUserDataException
		{
		m_sActivatedCoDResources = activatedcodreources;
		}

		/**
		 * Getter method of member variable m_sSequenceNumber
		 */
		public String getSequenceNumber () {
		   return m_sSequenceNumber;
		}

		  public void setSequenceNumber   (String sequencenumber   )  throws IllegalUserDataException
			 {
			  m_sSequenceNumber = sequencenumber;
			 }

		/**
		 * Getter method of member variable m_sEntryCheck
		 */
		public String getEntryCheck () {
		   return m_sEntryCheck;
		}

		  public void setEntryCheck   (String entrycheck  )  throws IllegalUserDataException
			 {
			  m_sEntryCheck = entrycheck;
			 }

		  /**
		   * getCapabilities() for this panel - none.
		   */
		   public Capabilities getCapabilities() {
			   // Null tells the framework the panel has no capabilities.
			   return null;
		   }

		public ValueDescriptor[] getCoDCodeTypeList(){
			return m_vdCoDCodeType;	
		}
		
		/**
		 * Getter method of member variable m_sCoDCodeType
		 */
		public String getCoDCodeType() {
			return m_sCoDCodeType;
		}
				
		public void setCoDCodeType( String chosenCoDCodeType ) throws IllegalUserDataException{
			
			// Stored before the utility checks, so both they and the posted request read the new
			// value.
			m_sCoDCodeType = chosenCoDCodeType;
			
			if (m_procUtilityFlag) {
				// This compares the chosen text with the constants that were put into the combo's
				// ValueDescriptor in prepare(). Any other value matches neither branch, and the
				// field is left as it was.
				if (UTILITY_COD_COMBO_ENABLEMENT.equals(m_sCoDCodeType)) {
					//remove unreportedProcMins field
					getUserTaskManager().setShown("unreportedprocminutes", false);
					// For the enablement entry the field is hidden and its label text emptied; the
					// reporting entry below restores both.
					this.setUnreportedProcMins("");
					}
				else if (UTILITY_COD_COMBO_REPORTING.equals(m_sCoDCodeType)) {
					//show unreportedProcMins field
					getUserTaskManager().setShown("unreportedprocminutes", true);
					this.setUnreportedProcMins(getMessage("UTILITY_UNREPORTED_PROCESSOR_MINUTES"));
					}	
				// The refresh makes the shown/hidden change and the new label text visible at
				// once.
				getUserTaskManager().refreshAllElements();
				}
				// Runs for every task kind, not just utility; for kinds without a combo the
				// request carries only the COMBO_SELECTION marker and the bean.
				updateCoDCodeTypeComboSelection();			
			}
		
	   /**
	     * Saving is not supported by this panel.
	     */
	    public void save(){
	    	
	    }

		   public void setUnreportedProcMins   (String unreportedProcMins  )  throws IllegalUserDataException
				 {
				  m_sUnreportedProcMins = unreportedProcMins;
				 }
		   
		   public String getUnreportedProcMins(){
			   return m_sUnreportedProcMins;
		   }
		   
		   
           public void setCoDCode   (String coDCode  )  throws IllegalUserDataException
		{
		 m_sCoDCode = coDCode;
		}
           public String getCoDCode()
        {
         return m_sCoDCode;
        }

           /**
            * Called by prepare() with the code-type caption only for trial and utility tasks; for
            * other kinds the label stays null.
            */
           public void setCoDCodeLabel   (String coDCodeLabel  )  throws IllegalUserDataException
		{
		 m_sCoDCodeLabel = coDCodeLabel;
		}
           public String getCoDCodeLabel()
        {
         return m_sCoDCodeLabel;
        }
          /**
		 * Setter method of member variable m_scodeInformationLabel
		 */
		public void setcodeInformationLabel (String codeInformationLabel) throws IllegalUserDataException {
		   // prepare() sets this to a kind-specific information message chosen from the task
		   // flags.
		   m_scodeInformationLabel = codeInformationLabel;
		}
				public String getcodeInformationLabel() {
		   		return m_scodeInformationLabel;
		}

 		/*-----------------------------------------------------------------------------
 		 * Methods inherited from PanelBean.
 		 ----------------------------------------------------------------------------*/

		/**
		   *  Load  <br>
		   *
		    */
		    public void load(){
		     final String METHOD_NAME = "load";
		     logInfo( TRACE_MASKT, METHOD_NAME, "->");
		     // Only the nine order fields are reset; the labels, the chosen code type and the
		     // unreported minutes keep their values until setOrderParameters() or the setters
		     // change them.
		     m_sSystemType = "";
		     m_sSystemSerialNumber = "";		  
	    m_sCapacityCardCCIN = "";
	    m_sCapacityCardSerialNumber = "";
	    m_sCapacityCardUniqueID = "";
	    m_sResourceID = "";
	    m_sActivatedCoDResources = "";
	    m_sSequenceNumber = "";
	    m_sEntryCheck = "";
		     
		     logInfo( TRACE_MASKT, METHOD_NAME, "<-");
		    }

		    /**
		    *  Update <br>
		    *
		    * @param data
		    */
		    public void update( Object data ){
		     final String METHOD_NAME = "update";
		     logInfo( TRACE_MASKT, METHOD_NAME, "->");
		     PICodOrderInfoDataBean local_orderbean = null;
		     // Any other object, including null, leaves local_orderbean null; setOrderParameters()
		     // then fails on its first getter call, the exception is caught and logged below, and
		     // every field keeps its previous value.
		     if (data instanceof PICodOrderInfoDataBean) {
		      local_orderbean = (PICodOrderInfoDataBean)data;
		     }
		       try {
		        // Unlike prepare(), this does not replace m_orderbean, so a later prepare()
		        // reloads the constructor's bean.
		        setOrderParameters(local_orderbean);
		       } catch (Exception e) {
		        e.printStackTrace();
		        logException( TRACE_MASKT, METHOD_NAME, "Failed to update.", e);
		       }
		      logInfo( TRACE_MASKT, METHOD_NAME, "<-");
		    }

		/**
		   *  prepare <br>
		   *
		    */
		    public void prepare() {

		     // Base preparation runs first, before this panel sets its own caption and labels.
		     super.prepare();

		     final String METHOD_NAME = "prepare";
		     logInfo( TRACE_MASKT, METHOD_NAME, "->");

		     // Trial and utility tasks get the code-type combo; the other kinds only get a caption
		     // and an information label.
		     if (m_memTrialFlag || m_procTrialFlag || m_procUtilityFlag ){
		      
		      	setCoDCodeLabel(getMessage("COD_SHOW_CODE_TYPE"));
		      
		    	 if (m_procUtilityFlag ){	    	 
		    	     
		    	     setcodeInformationLabel(getMessage("COD_SHOW_CODE_PROC_UTILITY"));
		    	     
		    	     setUnreportedProcMins(getMessage("UTILITY_UNREPORTED_PROCESSOR_MINUTES"));
		    	     
				     // The caption is the localized title followed directly by the system name,
				     // with no separator added here.
				     getUserTaskManager ().setCaptionText( "PermProcOrderInfoPanel", getMessage("COD_SHOW_CODE_PROC_UTILITY_TITLE") + getCecName() );
			    			    		 
		     		 getUserTaskManager ().setShown( "CoDCodeTypeCombo", true );//showing the CoDCodeType combo
		     		 int numOfCodeTypes = 2;
		     		 String commaAndSpace = getMessage("COD_SHARED_NON_UTILITY_TYPE");
		     		 		     		

		     		 // Reporting is listed first, and the unreported-minutes field is shown with
		     		 // the label set above, which is the same state setCoDCodeType() gives the
		     		 // reporting entry.
		     		 m_vdCoDCodeType = new ValueDescriptor[numOfCodeTypes];//creates an array of the requisite size
		     		 m_vdCoDCodeType[0] = new ValueDescriptor("CoDCodeTypeCombo",UTILITY_COD_COMBO_REPORTING);
		     		 m_vdCoDCodeType[1] = new ValueDescriptor("CoDCodeTypeCombo",UTILITY_COD_COMBO_ENABLEMENT);
		     		 
		     		 getUserTaskManager().setShown("unreportedprocminutes",true);
		     		 
		    	 }else if ( m_memTrialFlag ){
		    		 
				     getUserTaskManager ().setShown( "CoDCodeTypeCombo", true ); //showing the CoDCodeType combo
		     		
		     		setcodeInformationLabel(getMessage("COD_SHOW_CODE_MEM_TRIAL"));
		     		
				     getUserTaskManager ().setCaptionText( "PermProcOrderInfoPanel", getMessage("COD_SHOW_CODE_MEM_TRIAL_TITLE") + getCecName() );
			    		 
		     		 // Memory and processor trial tasks share the same two entries; only the
		     		 // information label, the caption and the value posted on selection differ.
		     		 m_vdCoDCodeType = new ValueDescriptor[2];//creates an array of the requisite size
		     		 m_vdCoDCodeType[0] = new ValueDescriptor("CoDCodeTypeCombo", COD_COMBO_STANDARD);
		     		 m_vdCoDCodeType[1] = new ValueDescriptor("CoDCodeTypeCombo", COD_COMBO_EXCEPTION);
		    	 } else if ( m_procTrialFlag ){ 		     
				     	 
		    		 getUserTaskManager ().setShown( "CoDCodeTypeCombo", true);//showing the CoDCodeType combo
			     		
		    		 setcodeInformationLabel(getMessage("COD_SHOW_CODE_PROC_TRIAL"));
		    			     
				     getUserTaskManager ().setCaptionText( "PermProcOrderInfoPanel", getMessage("COD_SHOW_CODE_PROC_TRIAL_TITLE") + getCecName() );
			    
		     		 m_vdCoDCodeType = new ValueDescriptor[2];//creates an array of the requisite size
		     		 m_vdCoDCodeType[0] = new ValueDescriptor("CoDCodeTypeCombo", COD_COMBO_STANDARD);
		     		 m_vdCoDCodeType[1] = new ValueDescriptor("CoDCodeTypeCombo", COD_COMBO_EXCEPTION);
		     		 
		    	 }
		     } else {
		      
			      // At most one of these flags is true; with none set, nothing here runs.
			      if (m_procCUoDFlag) {
			    	  
			    	     setcodeInformationLabel(getMessage("COD_SHOW_CODE_PROC_CUoD"));
			    	     // Processor and memory CUoD tasks share this title key, and the two OnOff
			    	     // tasks share theirs.
			    	     getUserTaskManager ().setCaptionText( "PermProcOrderInfoPanel", getMessage("COD_SHOW_CODE_CUoD_TITLE") + getCecName());
			    	  
			      } else if (m_procOnOffFlag) {
			    	  
			    	     setcodeInformationLabel(getMessage("COD_SHOW_CODE_PROC_ONOFF"));
			    	     
			    	     getUserTaskManager ().setCaptionText( "PermProcOrderInfoPanel", getMessage("COD_SHOW_CODE_ONOFF_TITLE") + getCecName());
		    	     
			      } else if (m_procReserveFlag) {
			    	  
			    	     setcodeInformationLabel(getMessage("COD_SHOW_CODE_PROC_RESERVE"));
			    	     
			    	     getUserTaskManager ().setCaptionText( "PermProcOrderInfoPanel", getMessage("COD_SHOW_CODE_RESERVE_TITLE") + getCecName());
		    	     
			      } else if ( m_memCUoDFlag ){ 
			    	  
			    	     setcodeInformationLabel(getMessage("COD_SHOW_CODE_MEM_CUoD"));
			    	     
			    	     getUserTaskManager ().setCaptionText( "PermProcOrderInfoPanel", getMessage("COD_SHOW_CODE_CUoD_TITLE") + getCecName());
			  	  
			      } else if ( m_memOnOffFlag ){ 
			    	  
			    	     setcodeInformationLabel(getMessage("COD_SHOW_CODE_MEM_ONOFF"));
			    	     
			    	     getUserTaskManager ().setCaptionText( "PermProcOrderInfoPanel", getMessage("COD_SHOW_CODE_ONOFF_TITLE") + getCecName());

			      }		      
		     }

		     // Reads from the bean given to the constructor. That bean must be non-null here,
		     // since prepare() has no catch around this call.
		     setOrderParameters(getOrderbean());
		     getUserTaskManager ().refreshAllElements(); 

		     logInfo( TRACE_MASKT, METHOD_NAME, "<-");
		    }


		    /**
		    *  setOrderParameters <br>
		    *
		    * @param orderbean order bean data
		     */
		    private void setOrderParameters( PICodOrderInfoDataBean orderbean ){
		     final String METHOD_NAME = "setOrderParameters";
		     logInfo( TRACE_MASKT, METHOD_NAME, "->");

		      // Each getter result is stored as returned; the nine setters only assign.
		      this.setSystemType( orderbean.getSysType() );
			     this.setSystemSerialNumber( orderbean.getSysSerialNum() );
			     this.setCapacityCardCCIN( orderbean.getAnchorCardCcin() );
			     this.setCapacityCardSerialNumber( orderbean.getAnchorCardSerialNum() );
			     this.setCapacityCardUniqueID( orderbean.getAnchorCardId() );
			     this.setResourceID( orderbean.getResourceId() );
			     this.setActivatedCoDResources( orderbean.getActivatedResources() );
			     this.setSequenceNumber( orderbean.getSequenceNumber() );
			     this.setEntryCheck( orderbean.getEntryCheck() );
			     
			     // Only the utility task reads the unreported minutes; calling toString() requires
			     // that getter to return non-null.
			     if(m_procUtilityFlag) {
				     this.setUnreportedProcessorMinutes( orderbean.getUtilityUnreportedProcMinutes().toString() );		    		 
			     }

		         // The refresh pushes the newly assigned values to the panel elements.
		         getUserTaskManager ().refreshAllElements();
		     logInfo( TRACE_MASKT, METHOD_NAME, "<-");
		    }

		    /**
		     * Posts a tasklet request telling which CoD code type is selected in the combo.
		     */
			private void updateCoDCodeTypeComboSelection () {
				final String METHOD_NAME = "updateCoDCodeTypeComboSelection";
			    logInfo( TRACE_MASKT, METHOD_NAME, "->");
			    
				// The button requests in this class never set COMBO_SELECTION, so this key
				// separates a combo change from them.
				PanelTaskletRequest request = new PanelTaskletRequest();
			    request.setData("COMBO_SELECTION", "YES");
				// For the utility kind and both trial kinds the chosen type must be non-null,
				// since equals() is called on it.
				if( m_procUtilityFlag ){	
					// This checks the chosen type against the fixed English constant that prepare()
					// put into the combo. Any other value makes the else branch run and
					// ENABLEMENT is sent.
					if (getCoDCodeType().equals( UTILITY_COD_COMBO_REPORTING ) ){
				    	request.setData("COMBO_SELECTION_VALUE", "PROCUTILITYREPORTING");
					}else {
				    	request.setData("COMBO_SELECTION_VALUE", "PROCUTILITYENABLEMENT");
						}
					}
				// This is a separate if, so for the utility kind control reaches the else branch
				// below, where m_memTrialFlag is false, and the utility value set above is kept.
				// Example: a memory trial task with COD_COMBO_EXCEPTION chosen posts MEMEXCEPTION.
				if( m_procTrialFlag ){	
					if (getCoDCodeType().equals( COD_COMBO_STANDARD ) ){
				    	request.setData("COMBO_SELECTION_VALUE", "PROCSTANDARD");
					}else {
				    	request.setData("COMBO_SELECTION_VALUE", "PROCEXCEPTION");
						}
					}else{
				    	
					if( m_memTrialFlag  ){	
						if (getCoDCodeType().equals( COD_COMBO_STANDARD ) ){
					    	request.setData("COMBO_SELECTION_VALUE", "MEMSTANDARD");
						}else {
					    	request.setData("COMBO_SELECTION_VALUE", "MEMEXCEPTION");
							}
						}
					}
				    // The bean itself goes with the request, so the tasklet can read the chosen
				    // type and every field through the getters.
				    request.setData("HMCTaskletData_Bean", this);
			        postTaskletRequest(request);
			      logInfo( TRACE_MASKT, METHOD_NAME, "<-");
			    }

			  /**
			    *  
			    *set localized labels and values <br>
			    *
			    * @param labels	String[] Label Array
			    * @param values	String[] Value Array
			     */
			 public void setLabelsAndValues( String[] labels, String[] values){
			   final String METHOD_NAME = "setLabelsAndValues";
			   logInfo( TRACE_MASKT, METHOD_NAME, "->");
			   
			   ResourceBundle bundle;
			   java.util.Locale locale;
			   
			   // all CoD code info tasks share the same labels and values
			   String propertyFileName = "com.ibm.hmc.ui.sys.cod.common.res.CoDShowCodeInfo";
			   
			   //labels are always read in US English
			   locale = new Locale (java.util.Locale.US.getLanguage(), java.util.Locale.US.getCountry());
			   
			   
			   // Both arrays must hold at least nine slots, indexes 0 to 8, in the order system
			   // type, serial number, CCIN, card serial number, unique ID, resource ID, activated
			   // resources, sequence number, entry check.
			   try{	   
				    // A missing bundle or key throws MissingResourceException, caught below; slots
				    // filled before the failing key keep their values and the rest are left
				    // untouched. Arrays that are too short throw ArrayIndexOutOfBoundsException,
				    // which the general handler catches.
				    bundle = ResourceBundle.getBundle(propertyFileName, locale);
				   
				   labels[0] = bundle.getString("PermProcOrderInfoPanel.SystemTypeLabel.TEXT");
				   values[0] = this.getSystemType();
				   labels[1] = bundle.getString("PermProcOrderInfoPanel.SystemSNLabel.TEXT");
				   values[1] = this.getSystemSerialNumber();
				   labels[2] = bundle.getString("PermProcOrderInfoPanel.CapCardCCINLabel.TEXT");
				   values[2] = this.getCapacityCardCCIN();
				   labels[3] = bundle.getString("PermProcOrderInfoPanel.CapCardSNLabel.TEXT");
				   values[3] = this.getCapacityCardSerialNumber();
				   labels[4] = bundle.getString("PermProcOrderInfoPanel.CapCardUniqIdLabel.TEXT");
				   values[4] = this.getCapacityCardUniqueID();
				   labels[5] = bundle.getString("PermProcOrderInfoPanel.ResourceIDLabel.TEXT");
				   values[5] = this.getResourceID();
				   labels[6] = bundle.getString("PermProcOrderInfoPanel.ActivatedResourceLabel.TEXT");
				   values[6] = this.getActivatedCoDResources();
				   labels[7] = bundle.getString("PermProcOrderInfoPanel.SequenceNumLabel.TEXT");
				   values[7] = this.getSequenceNumber();
				   labels[8] = bundle.getString("PermProcOrderInfoPanel.EntryCheckLabel.TEXT");
				   values[8] = this.getEntryCheck();
			   } catch (MissingResourceException e) {
			    e.printStackTrace();
			    logException( TRACE_MASKT, METHOD_NAME, "Failed to setLabelsAndValues.", e);
			   } catch (Exception e) {
			    e.printStackTrace();
			    logException( TRACE_MASKT, METHOD_NAME, "Failed to setLabelsAndValues.", e);
			   }

			   logInfo( TRACE_MASKT, METHOD_NAME, "<-");
			  }


			 /**
			  * Handle onClick events on this panel<br>
			  *
			  * @param evt
			  */
			 public void panelAction ( TaskActionEvent evt )
			  {
				 final String METHOD_NAME = "panelAction";
				 logInfo( TRACE_MASKT, METHOD_NAME, "->");
				 
				 String componentName = evt.getElementName ();
				 // Elements are matched by name suffix; any other element name is ignored.
				 if (componentName.endsWith("Cancelbtn")) {
					 performCancelBtnAction (evt);
					 } else if (componentName.endsWith("Savebtn")) {
						 performSaveBtnAction (evt);
						 }

				 logInfo( TRACE_MASKT, METHOD_NAME, "<-");
				 }

			 /**
			  * Handle onClick events for CANCEL Button for this panel
			  *
			  * @param evt
			  */
			 private void performCancelBtnAction ( TaskActionEvent evt ) 
			   {
			   final String METHOD_NAME = "performCancelBtnAction";
			   logInfo( TRACE_MASKT, METHOD_NAME, "-> with (evt = " + evt + ")");

			   PanelTaskletRequest request = new PanelTaskletRequest();
			   // The request is marked disposed, and unlike Save, no element values are stored
			   // first.
			   request.setDisposed();
			   request.setData("HMCTaskletData_Event", evt);
			   request.setData("HMCTaskletData_Bean", this);
			   postTaskletRequest(request);

			   logInfo( TRACE_MASKT, METHOD_NAME, "<-");
			   } 

			 /**
			  * Handle onClick events for SAVE Button for this panel
			  *
			  * @param evt
			  */
			 private void performSaveBtnAction ( TaskActionEvent evt )
				   {
				   final String METHOD_NAME = "performSaveBtnAction";
				   logInfo( TRACE_MASKT, METHOD_NAME, "-> with (evt = " + evt + ")");

				   // storeAllElements() runs before the request is posted, so whatever it stores
				   // is in place when the tasklet receives this bean.
				   storeAllElements ();
				   PanelTaskletRequest request = new PanelTaskletRequest();
				   request.setData("HMCTaskletData_Event", evt);
				   request.setData("HMCTaskletData_Bean", this);
				   postTaskletRequest(request);

				   logInfo( TRACE_MASKT, METHOD_NAME, "<-");
				   } 

			 private void debug (String s) 
			  {
			  // Writes to standard output and also to the log, under the same mask string as
			  // TRACE_MASKT.
			  System.out.println("CoD Information"+s);
			  logInfo ("CODSHCIT", "CoD Information", s);
			  } 

}
