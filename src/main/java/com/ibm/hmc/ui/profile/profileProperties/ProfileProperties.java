package com.ibm.hmc.ui.profile.profileProperties;

import com.ibm.hmc.common.cec.CecState;
import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hmc.idp.client.PIHSCLPARClient;
import com.ibm.hmc.propertybean.cec.PIWlmClusterPropertyBean;
import com.ibm.hmc.ui.common.TaggedIOContainer;
import com.ibm.hmc.ui.lpar.createlpar.LparTaskAssistant;
import com.ibm.hsc.client.PICECDataBean;
import com.ibm.hsc.client.PILPARProfileDataBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hwmca.fw.tasklet.DisplayAreaDescriptorData;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt8;

/**
 * <pre>
 * This class instantiates the individual panels for the properties, and invokes <br>
 * the showDialog, which puts up the dialog containing tabs for each of these panels.
 * </pre>
 */
public class ProfileProperties {

  // Class name:
  private static final String CLASS_NAME = "ProfileProperties";

  // References to the CEC and HMC :
  private PIHSCCECClient      m_cecClient       = null;
  private PICECDataBean       m_cimCecBean      = null;

  private PIHSCLPARClient     m_lparClient      = null;
  String                      m_profileName     = null;

  String                      cecKey            = null;
  String                      profKey           = null;

  // The managed object, ie LparProfile(s) :
  private PILPARProfileDataBean   m_cimProfileBean  = null;

  private HashMap             panelBeanMap      = null;

  // A class to hold the inputs and other info about the HEA and IO devices :
  private final TaggedIOContainer m_taggedIOContainer;


  private static final boolean debug = true;

  private static final String COMMON_BUNDLE = "PIHSCCommonBundle";

  private static final String GET_CEC_BEAN              = "getCecDataBean"           ;
  private static final String GET_PROF_BEAN             = "getProfileDataBean"       ;
  private static final String GET_PROF_NAMES            = "getProfileNames"          ;
  private static final String GET_LPAR_NAMES_IDS        = "getAllLparNames"          ;
  private static final String GET_CEC_IO                = "getCecIoInfo"             ;
  private static final String GET_VIO_LPARS             = "getVIOLpars"              ;
  private static final String GET_IO_POOL_MEMBERS       = "getSystemIOPoolMembers"   ;

  // Page name, panel and panel name constants:
  private static final String AUIML_FILE                = "com.ibm.hmc.ui.profile.profileProperties.res.PIPartitionProfileAuiml" ;
  private static final String PROPERTY_SHEET            = "ProfilePropertySheet"     ;

  /**
   * Create an object to display the LPAR profile properties panels.
   * 
   * @param cecClient        Reference to the CEC to which this LPAR Profile belongs.
   * @param lparClient       Reference to the LPAR to which this LPAR Profile belongs.
   * @param m_profileName    LPAR Profile name (used in message)
   * @param profileBean      DataBean for this LPAR Profile
   * @throws PIHscClientException  Can be thrown if we can't allocate the resources needed to initialize. 
   */
  public ProfileProperties( PIHSCCECClient cecClient, 
                            PIHSCLPARClient lparClient, 
                            String           m_profileName,
                            PILPARProfileDataBean profileBean ) throws PIHscClientException {

    // Save the objects passed in like the CEC client and data bean :
    m_cecClient  = cecClient  ;

    // Only these two CEC properties are requested here; other getters on this bean may depend on
    // data not fetched by this call.
    m_cimCecBean = m_cecClient.getCECDataBean( new String[] {      
    												       "hea_devices",
    												       "lhea_capable"
           								   } ) ;

    m_lparClient   = lparClient ;
    this.m_profileName  = m_profileName ;

    m_cimProfileBean = profileBean ;

    // Formulate the CEC key and Profile key directly.
    cecKey = m_cecClient.getIntName();
    // Both keys are taken once at construction; later renames of the profile or CEC are not
    // reflected.
    profKey = m_cimProfileBean.getName() ;

    // Initialize the m_taggedIOContainer :
    m_taggedIOContainer = new TaggedIOContainer();

    debugPrintln("m_cecClient = >" + m_cecClient + "<");
	debugPrintln("m_cimCecBean = >" + m_cimCecBean + "<");
    debugPrintln("m_lparClient = >" + m_lparClient + "<");
    debugPrintln("m_profileName = >" + this.m_profileName + "<");
    debugPrintln("m_cimProfileBean = >" + m_cimProfileBean + "<");
    debugPrintln("cecKey = >" + cecKey + "<, profKey =>" + profKey + "<");
  }

  /**
   * Build the profile properties dialog, and populate it.
   * 
   * <pre>
   * The panels and panelbeans it instantiates are : 
   * PILparProfGenBean                -- always
   * PIProfileMemoryPanelBean         -- unless general profile only
   * PIProfileProcessorPanelBean      -- unless general profile only
   * PIProfileInteractivePanelBean    -- only on i5 (interactive HMC managed), unless general profile only
   * PIProfileIOPanelBean             -- shown if cec status = Operating and not general profile only; loaded only for i5 otherwise
   * PIProfileIOI5OSPanelBean         -- i5 only, extends the above class PIProfileIOPanelBean
   * PIProfileIOTagPanelBean          -- i5 only
   * PIProfileOptiConnectPanelBean    -- i5 only
   * PIProfileHostPanelBean           -- unless general profile only
   * PIProfileOtherPanelBean          -- always
   * PIProfileSwitchAdapterPanelBean  -- sni machine and not i5 os and not general profile only
   * PIInfiniBandCreateProfPanelBean  -- Infiniband machine and not i5 os and not general profile only
   * PILHEACreateProfI5OSPanelBean    -- Support Logical HEA and is i5 os and not general profile only
   * PILHEACreateProfPanelBean        -- Support Logical HEA and not i5 os and not general profile only
   * </pre>
   * 
   * @param request   Reference to the request object
   * @param response  Reference to the response object
   * @param freadOnly Open panel in read-only mode, viewing only (and not updating)
   */
  public void showDialog( PanelTaskletRequest  request,
                          PanelTaskletResponse response,
                          boolean              freadOnly ) {

    boolean cecOperating=false, sniMsgPassingCapable=false;
	    
    debugPrintln("Inside showDialog("+freadOnly+")") ;
    try {
      PIWlmClusterPropertyBean  wlmPBean;
      
      String[] profNames;
      
		  // Snapshot the CEC status at the beginning and work with this local value :
		  
		  Vector profNamesList=null;
			Map cecLparNames = null;
			
			// The CEC state is read once; all later panel decisions use this snapshot even if the
			// state changes while the dialog is built.
			cecOperating = CecState.isOperating(m_cimCecBean.getCecState().intValue());
			
			sniMsgPassingCapable = m_cimCecBean.isSNIMsgPassingCapable();

			// The read-only flag as requested, used for tracing :
			boolean freadOnlyRequested = freadOnly;

			LparTaskAssistant lparTaskAssist = new LparTaskAssistant();
            // Fetched up front because the hosting panel needs the LPAR names of the whole CEC.
            cecLparNames = lparTaskAssist.getCecLparNames(m_cecClient);
			
			profNames = m_lparClient.getProfileNames();
			profNamesList=new Vector<String>(Arrays.asList( profNames ));
			debugPrintVector("profNames",profNamesList);
    	
    	debugPrintln("cecOperating = "+cecOperating);

    	// 129 is the i5/OS type code
    	boolean i5OSCheck = (m_cimProfileBean.getOsType().intValue() == 129);

    	// Only the general set of panels unless the profile type is given and is not 1 :
    	boolean generalProfileOnly = true;
    	// A missing profile type, or a type of 1, leaves only the general panels; any other value
    	// enables the full set.
    	UnsignedInt8 profileType = m_cimProfileBean.getProfileType();
    	if ( profileType != null && profileType.intValue() != 1) 
    		generalProfileOnly = false;
    	    		
		// Fixup the boolean to force the panels read only as a function of the cec being non operating :

    	if( !cecOperating ) freadOnly = true; 
	
        // Build a list to hold the panels we will be adding to the display :
        ArrayList   vec = new ArrayList();

        // Reset the panel bean map :
        panelBeanMap = new HashMap();
        
        // Build the frame bean which handles the actions for the whole property sheet :
	
        debugPrintln( "Instantiating the ProfileFrameBean" );
        // The frame bean owns the OK/Cancel handling for the whole sheet and receives the title
        // once the sheet is shown.
        ProfileFrameBean frameBean = new ProfileFrameBean() ;
        frameBean.setBeanName( "ProfileFrameBean" );

        // @formatter:off
        DisplayAreaDescriptorData dadd01  = new DisplayAreaDescriptorData
                ( AUIML_FILE, PROPERTY_SHEET, frameBean, null, "frame"  ) ;
        // @formatter:on

        // Now build all the sub-panels. Each has its own sheet, for now.


        // The general settings of the profile, embarked in a PILparProfGenBean :

        String           pNameDD   = "ProfileP01General" ;

        // Instantiate the Panel :
        String p1;

        p1 = "ProfileP01General";
        debugPrintln( "Instantiating the PILparProfGenBean, mount/datagroup/freadOnly = "+PROPERTY_SHEET+
        	  "./"+p1+"/"+freadOnlyRequested );
        PILparProfGenBean lgBean = new PILparProfGenBean( freadOnly, m_cecClient, m_cimCecBean, m_cimProfileBean ) ;
        lgBean.setBeanName( "PILparProfGenBean" );

        debugPrintln( "Adding "+pNameDD+"/"+lgBean.getBeanName()+" to the page array" );
        vec.add(new DisplayAreaDescriptorData 
                ( AUIML_FILE, pNameDD, lgBean, null, pNameDD, PROPERTY_SHEET));
        

        // The memory settings panel :
        
        // @formatter:off
        PIProfileMemoryPanelBean memBean = null ;
        
        // memBean stays null in general-only mode and is passed as null to the I/O and HEA beans
        // in that case.
        if ( ! generalProfileOnly ) {
        	
		        p1 = "ProfileP02Memory";
			    debugPrintln( "Instantiating the PIProfileMemoryPanelBean, mount/datagroup = "+PROPERTY_SHEET+
			        	  "./"+p1 );
		        memBean = new PIProfileMemoryPanelBean( freadOnly, m_cecClient, m_cimCecBean, m_cimProfileBean ) ;
		        memBean.setBeanName( "PIProfileMemoryPanelBean" );
		
		        pNameDD   = "ProfileP02Memory"        ;
		        debugPrintln( "Adding "+pNameDD+"/"+memBean.getBeanName()+" to the page array" );
		        vec.add(new DisplayAreaDescriptorData 
		                ( AUIML_FILE, pNameDD, memBean, null, pNameDD,  PROPERTY_SHEET ));
        }
        
        // @formatter:on


        // The processor settings panel bean :
        // @formatter:off
        
        if ( ! generalProfileOnly ) {
		        // As the memBean is passed in the constructor, the panel instantiation order
		        // is meaningful, and this bean must be instantiated after the memory bean !
			    
		        p1 = "ProfileP03Processing";
			    debugPrintln( "Instantiating the PIProfileProcessorPanelBean, mount/datagroup = "+PROPERTY_SHEET+
			        	  "./"+p1 );
		        PIProfileProcessorPanelBean prcBean = new PIProfileProcessorPanelBean( freadOnly, m_cecClient, m_cimCecBean, m_cimProfileBean) ;
		        prcBean.setBeanName( "PIProfileProcessorPanelBean" );
		
		        pNameDD   = "ProfileP03Processing"        ;
		        debugPrintln( "Adding "+pNameDD+"/"+prcBean.getBeanName()+" to the page array" );
		        vec.add(new DisplayAreaDescriptorData 
		                ( AUIML_FILE, pNameDD, prcBean, null, pNameDD, PROPERTY_SHEET ));
		
		
		        // The i5/OS Interactive panel is only for that OS and necessitates the previous bean :
		
		        if ( i5OSCheck && m_cimCecBean.isInteractiveHMCManaged() ) {
		
		            // @formatter:off
			        p1 = "ProfileP04Interactive";
				    debugPrintln( "Instantiating the PIProfileInteractivePanelBean, mount/datagroup = "+PROPERTY_SHEET+
				        	  "./"+p1 );
				    // The interactive panel is built from prcBean, so it can only exist when the
				    // processor panel was created in the same branch.
				    PIProfileInteractivePanelBean intBean = new PIProfileInteractivePanelBean( freadOnly, prcBean, m_cimProfileBean) ;
				    intBean.setBeanName( "PIProfileInteractivePanelBean" );
		
			        pNameDD   = "ProfileP04Interactive" ;

		            // Add the panel to the list :
		            debugPrintln( "Adding the "+pNameDD+" to the page array" );
		            vec.add(new DisplayAreaDescriptorData 
		                    ( AUIML_FILE, pNameDD, intBean, null, pNameDD, PROPERTY_SHEET ));
		
		        }
        }
		        
        // @formatter:on

        // The physical I/O settings : the i5 OS uses its own sub-class of the IO panel bean.
        
        // Get the IO slot data beans :

        List listSlotInfo = LparTaskAssistant.getIOSlotDataBeans( m_cecClient );
        debugPrintln("ioSlotDataBeans.size()="+listSlotInfo.size());

        PIProfileIOPanelBean ioBean = null;
        
        // @formatter:off
        
        if ( i5OSCheck || ( cecOperating && ! generalProfileOnly ) ) {
		        p1 = "ProfileP05PhysicalIO";
			    debugPrintln( "Instantiating the PIProfileIOPanelBean, mount/datagroup = "+PROPERTY_SHEET+
			        	  "./"+p1 );
			    
			    // Now test if it is an I5 OS and use the right constructor, which is that of the sub-class !
			    if ( i5OSCheck )
				    ioBean = new PIProfileIOI5OSPanelBean( freadOnly, m_cimProfileBean, listSlotInfo, m_taggedIOContainer, memBean) ;
				else
				    ioBean = new PIProfileIOPanelBean( freadOnly, m_cimProfileBean, listSlotInfo, memBean) ;
				
		        pNameDD   = "ProfileP05PhysicalIO"        ;
		        // The page is shown only on an operating CEC with a full profile; otherwise the
		        // bean is loaded without display so its input structures are still filled.
		        if( cecOperating && ! generalProfileOnly) {
			        debugPrintln( "Adding "+pNameDD+"/"+ioBean.getBeanName()+" to the page array" );
			        vec.add(
					          new DisplayAreaDescriptorData ( AUIML_FILE, pNameDD, ioBean, null, pNameDD,  PROPERTY_SHEET )
		                   );
		        } else
		        	  ioBean.load(); // in order to fill the input data structures !
        }
	        
        // @formatter:on

        // I/O Tagged Profile panel when we talk an i5 OS only :
        
        // @formatter:off
        if ( i5OSCheck ) {
        	
        		p1 = "ProfileP05bTags";
	        debugPrintln( "Instantiating the PIProfileIOTagPanelBean, mount/datagroup = "+PROPERTY_SHEET+
	            	  "./"+p1 );
	        // Shares m_taggedIOContainer with the i5 I/O bean built above, which must be created
	        // and loaded first.
	        PIProfileIOTagPanelBean ioTagBean = new PIProfileIOTagPanelBean( freadOnly, m_cimProfileBean, m_taggedIOContainer ) ;
	
	        pNameDD   = "ProfileP05bTags"        ;
	        debugPrintln( "Adding "+pNameDD+"/"+ioTagBean.getBeanName()+" to the page array" );
	        vec.add(new DisplayAreaDescriptorData 
	                ( AUIML_FILE, pNameDD, ioTagBean, null, pNameDD,  PROPERTY_SHEET));
	
	
	        // The OptiConnect input panel is only for the LPAR OS type of i5 OS :
	
	        // @formatter:off
			p1 = "OptiConnectPanel";
		    debugPrintln( "Instantiating the PIProfileOptiConnectPanelBean, mount/datagroup = "+PROPERTY_SHEET+
		        	  "./"+p1 );
		    PIProfileOptiConnectPanelBean optiBean = new PIProfileOptiConnectPanelBean( freadOnly, m_cimProfileBean ) ;
		    optiBean.setBeanName( "PIProfileOptiConnectPanelBean" );
	
	        pNameDD   = "OptiConnectPanel"        ;
	        debugPrintln( "Adding "+pNameDD+"/"+optiBean.getBeanName()+" to the page array" );
	        vec.add(new DisplayAreaDescriptorData 
	                ( AUIML_FILE, pNameDD, optiBean, null, pNameDD,  PROPERTY_SHEET));
	        // @formatter:on
        }
        // @formatter:on

        // The Hosting panel :
        
        // @formatter:off
        if ( ! generalProfileOnly ) {
	
		        // @formatter:off
			p1 = "ProfileP07Hosting";
		    debugPrintln( "Instantiating the PIProfileHostPanelBean, mount/datagroup = "+PROPERTY_SHEET+
		        	  "./"+p1 );
		    PIProfileHostPanelBean hostBean = new PIProfileHostPanelBean( freadOnly, m_cimCecBean,  m_cimProfileBean, cecLparNames ) ;
		    hostBean.setBeanName( "PIProfileHostPanelBean" );
	
		        pNameDD = "ProfileP07Hosting"        ;
		        debugPrintln( "Adding "+pNameDD+"/"+hostBean.getBeanName()+" to the page array" );
		        vec.add(new DisplayAreaDescriptorData 
		                ( AUIML_FILE, pNameDD, hostBean, null, pNameDD, PROPERTY_SHEET));
        }
	        // @formatter:on

        
        // Fetch the LPARs in workload clusters and pass them to the "other" panel bean :
        
	        wlmPBean = m_cecClient.getLparsInClusters( null ) ;

        // The "other" panel. We pass in the wlmPBean, because this bean loads/parses it.

	        // @formatter:off
			p1 = "ProfileP08Other";
		    debugPrintln( "Instantiating the PIProfileOtherPanelBean, mount/datagroup/freadOnly = "+PROPERTY_SHEET+
		        	  "./"+p1+"/"+freadOnlyRequested );
	
		    PIProfileOtherPanelBean poBean = new PIProfileOtherPanelBean( freadOnly, 
		    	 																													m_cimCecBean, 
		    	 																													m_cimProfileBean,
		    	 																													wlmPBean ) ;
		    poBean.setBeanName( "PIProfileOtherPanelBean" );
	
	        pNameDD = "ProfileP08Other"        ;
	        debugPrintln( "Adding "+pNameDD+"/"+poBean.getBeanName()+" to the page array" );
	        vec.add(new DisplayAreaDescriptorData 
	                ( AUIML_FILE, pNameDD, poBean, null, pNameDD, PROPERTY_SHEET));
	        // @formatter:on


        // The SNI (Switch Network Interface) settings: if machine is an SNI machine and not an i5 partition

        // @formatter:off
	    if ( !i5OSCheck && sniMsgPassingCapable && ! generalProfileOnly ) {
		
			p1 = "SNIAdapters";
		    debugPrintln( "Instantiating the PIProfileSwitchAdapterPanelBean, mount/datagroup/freadOnly = "+PROPERTY_SHEET+
		        	  "./"+p1+"/"+freadOnlyRequested );
	
		    PIProfileSwitchAdapterPanelBean saBean = new PIProfileSwitchAdapterPanelBean( freadOnly, m_cimCecBean, m_cimProfileBean ) ;
	        saBean.setBeanName( "PIProfileSwitchAdapterPanelBean" );
	
	        pNameDD = "SNIAdapters"        ;
	        debugPrintln( "Adding "+pNameDD+"/"+saBean.getBeanName()+" to the page array" );
	        vec.add(new DisplayAreaDescriptorData 
	                ( AUIML_FILE, pNameDD, saBean, null, pNameDD, PROPERTY_SHEET));
	    }
	    // @formatter:on


	    // Let's see if we need to add the InfiniBand panels...
	    if (!i5OSCheck && m_cimCecBean.hasHCADevices() && ! generalProfileOnly) {
			p1 = "IBProfCreateProps";
		    debugPrintln( "Instantiating the PIInfiniBandCreateProfPanelBean, mount/datagroup/freadOnly = "+PROPERTY_SHEET+
		        	  "./"+p1+"/"+freadOnlyRequested );
	        PIInfiniBandCreateProfPanelBean ibBean = new PIInfiniBandCreateProfPanelBean( freadOnly, m_cimCecBean, m_cimProfileBean ) ;
	        ibBean.setBeanName( "PIInfiniBandCreateProfPanelBean" );

	        pNameDD = "IBProfCreateProps"        ;
	        debugPrintln( "Adding "+pNameDD+"/"+ibBean.getBeanName()+" to the page array" );
	        // This panel and the HEA panel below come from their own AUIML resources rather than
	        // the profile file.
	        vec.add(new DisplayAreaDescriptorData 
	                ( "com.ibm.hmc.ui.common.switchtable.res.PIInfiniBandDialogs", pNameDD, ibBean, null, pNameDD, PROPERTY_SHEET));
	    }

	    
	    // Let's see if we need to add the HEA panels...
	    if (m_cimCecBean.isHEASupported() && m_cimCecBean.hasHEADevices() && ! generalProfileOnly) { 

			PILHEACreateProfPanelBean heaBean = null;
			PILHEACreateProfI5OSPanelBean heaI5Bean = null;

			p1 = "HEAProfCreateProps";
		    debugPrintln( "Instantiating the PILHEACreateProfPanelBean, mount/datagroup/freadOnly = "+PROPERTY_SHEET+
		        	  "./"+p1+"/"+freadOnlyRequested );
    		// The i5 variant also receives the shared tagged I/O container; both variants receive
    		// memBean, null in general-only mode.
    		if (i5OSCheck) {
	        heaI5Bean = new PILHEACreateProfI5OSPanelBean( freadOnly, m_cimProfileBean, m_cecClient, m_taggedIOContainer, memBean ) ;
	        heaBean = heaI5Bean;
    		} else {
	        heaBean = new PILHEACreateProfPanelBean( freadOnly, m_cimProfileBean, m_cecClient, memBean ) ;
    		}

	        pNameDD = "HEAProfCreateProps"        ;
	        debugPrintln( "Adding "+pNameDD+"/"+heaBean.getBeanName()+" to the page array" );
	        vec.add(new DisplayAreaDescriptorData 
	                ( "com.ibm.hmc.ui.common.hostethernet.res.PIHEADialogs", pNameDD, heaBean, null, pNameDD, PROPERTY_SHEET));
	        
	    }


        // Update the open and show the pane, passing the list with all the sheets :
	    debugPrintln("About to call response.replace to show the profile properties");
        // The sheet is displayed before the title is set; the frame bean applies the caption right
        // away if prepare has already run, otherwise it holds it until prepare.
        response.replace( dadd01, (DisplayAreaDescriptorData[]) vec.toArray(new DisplayAreaDescriptorData[vec.size()]) ) ;
        // The literal is the fallback text used when the bundle lacks the key.
        String ppt1 = HSCResourceBundleUtil.getMessage( COMMON_BUNDLE, "PROFILE_PROPERTIES_TITLE", "Logical Partition Profile Properties : " );
        frameBean.setTitle( ppt1 + m_cimProfileBean.getName() + " @ " +
                                   m_cimProfileBean.getLparName() + " @ " +
                                   m_cecClient.getUserDefinedName() ) ;

    } catch ( java.lang.Throwable t ) { t.printStackTrace(); }
  }

  /**
   * This method allows to look up the objects created by the constructor. Can be useful to access some state.
   * 
   * @return   A ProfileBean  (PILPARProfileDataBean) ;
   */
  public PILPARProfileDataBean getProfileBean() { return m_cimProfileBean; }

  /**
   * This method allows to look up the panel bean map set up by showDialog.
   * 
   * @return   A HashMap ;
   */
  public HashMap getPanelBeanMap() { return panelBeanMap; }




  private ArrayList skipTraceMethods = null;

  /**
   * @param className
   * @param methodTag
   * @param string
   */
  private void tracePrintln ( String className, String methodTag, String string ) {
      System.out.println( "["+className + methodTag+"]: "+string );
  }

  /**
   * tracePrintln displays both the caller and the given string.
   * 
   * @param string Debug message to print out
   */
  private void tracePrintln ( String string ) {

      if ( skipTraceMethods == null ) {
          skipTraceMethods = new ArrayList(4) ;
          skipTraceMethods.add( "tracePrintln"  ) ;
          skipTraceMethods.add( "debugPrintln"  ) ;
          skipTraceMethods.add( "debugPrintHashtable" ) ;
          skipTraceMethods.add( "debugPrintVector" ) ;
      }

      String methodTag = "" ;
      String className = "" ;
      int    lineNumber = -1;

      StackTraceElement [] sta = new Throwable().getStackTrace() ;

      // Unlike the frame bean version, this keeps the class name and line number of the frame
      // found; if no frame qualifies they come from the last frame examined.
      for ( int i = 0; i < sta.length && methodTag.equals("") ; i++ ) {
          String methodName = sta[i].getMethodName() ;
          className         = sta[i].getClassName() ;
          lineNumber        = sta[i].getLineNumber() ;
          if ( methodName != null && ! methodName.equals("")  &&  ! skipTraceMethods.contains(methodName) )
              methodTag = "("+methodName+":"+lineNumber+")" ;  
          else
              methodTag = "" ;
      }

      tracePrintln(className, methodTag, string);
  }

  /**
   * 
   * @param o
   */
  private void debugPrintln( Object o ) {
      String string;

      // A null argument reaches toString and throws, even when tracing is off.
      if ( o instanceof String )
          string = (String)  o ;
      else
          string = o.toString() ;

      if (debug)
          tracePrintln(string) ;
  }

  /**
   * Displays the contents of a Hashtable.
   * 
   * @param identifier    Unique identifier
   * @param hashtable     Hashtable of objects
   */
  @SuppressWarnings("unused")
private void debugPrintHashtable ( String identifier, Hashtable hashtable ) {
      debugPrintln(identifier+" Hashtable:");
      TreeMap treeMap = new TreeMap(hashtable);
      for ( Iterator iterator = treeMap.keySet().iterator(); iterator.hasNext(); ) {
          Object key = iterator.next() ;
          Object value = treeMap.get(key) ;

          debugPrintln(identifier+"("+key+") => >"+value+"<");
      }
  }

  /**
   * Displays the contents of a Vector.
   * 
   * @param identifier    Unique identifier
   * @param vector        Vector of objects
   */
  private void debugPrintVector ( String identifier, Vector vector ) {
      debugPrintln(identifier+" Vector:");
      for ( int i = 0 ; i < vector.size() ; i++ ) {
          debugPrintln(identifier+"("+i+") = >"+vector.get(i)+"<");
      }
  }


}
