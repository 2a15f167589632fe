/*
 * Drives a wizard that collects the settings for a new memory pool and then creates the pool
 * through the memory-pool client. The constructor builds one EditPoolStateMachine over a shared
 * bean container and wraps it in the frame bean. buildPanel then registers the welcome, general,
 * PSP, device and summary panel beans in that container and opens or replaces the framed dialog.
 * The panels read and write the same MemoryPoolContainer, and createPool turns its current pool
 * into a create request followed by paging-device additions. buildPanel must run before
 * setDeviceSelections.
 */
package com.ibm.hmc.ui.sys.vrm.poolmanagement.create;

import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hmc.ui.common.BeanGroupContainer;
import com.ibm.hmc.ui.common.BetterPanelBeanContainer;
import com.ibm.hmc.ui.sys.vrm.poolmanagement.BasicPoolPanelBean;
import com.ibm.hmc.ui.sys.vrm.poolmanagement.MemoryPoolContainer;
import com.ibm.hmc.ui.sys.vrm.poolmanagement.NotEnoughMemoryException;
import com.ibm.hmc.ui.sys.vrm.poolmanagement.PoolManagementTaskHelper;
import com.ibm.hmc.ui.sys.vrm.poolmanagement.create.rules.EditPoolRule;
import com.ibm.hmc.ui.sys.vrm.poolmanagement.create.rules.EditPoolStateMachine;
import com.ibm.hsc.client.MemDeviceDataBean;
import com.ibm.hsc.client.MemPoolDataBean;
import com.ibm.hsc.client.PILPARDataBean;
import com.ibm.hsc.client.ReleasePartitionBean;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hwmca.fw.tasklet.DisplayAreaDescriptor;
import com.ibm.hwmca.fw.tasklet.DisplayAreaDescriptorData;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;

public class CreatePoolTasklet extends PoolManagementTaskHelper {
	
	// Trace
	private static final String TRACE_PREFIX = "CRT_POOL";
	
	/* Constants */
	public static final String TITLE = "PoolCreateWizard";
	
	
	/**
	 * Each page constant is used both as a bean-container group name and as the panel name in its
	 * display descriptor, so a group and its panel share one key.
	 */
	protected static final String GENERAL_PAGE = "GeneralPanel";
	public static final String PSP_PAGE = "PSPPanel";
	public static final String PSP_DEVICE_PAGE = "PSPDevicePanel";
	public static final String SUMMARY_PAGE = "SummaryPanel";
	public static final String WELCOME_PAGE = "WelcomePanel";

	/* Panel Bean */
	protected GeneralPanelBean m_generalBean;
	protected PSPPanelBean m_pspBean;
	protected DevicePanelBean m_deviceBean;
	protected SummaryPanelBean m_summaryBean;
	
	/* State Machine */
	protected final List<EditPoolRule> m_stateMachineRules;
	protected final EditPoolStateMachine m_stateMachine;
	protected final BeanGroupContainer m_beanContainer = new BetterPanelBeanContainer();
	protected final EditPoolFrameBean m_frameBean;
	
	public CreatePoolTasklet( MemoryPoolContainer container, PIHSCCECClient cecClient ) {
		super( container, cecClient );
		
		// create a new state machine
		m_stateMachineRules = new ArrayList<EditPoolRule>();
		// The rule list is filled before the state machine is built from it, so added rules are
		// present when it is created. An override of addRules runs from this constructor, before
		// the subclass's own field initializers have run.
		addRules ();
		m_stateMachine = new EditPoolStateMachine( m_beanContainer, m_stateMachineRules );
		
		// create the frame bean using the state machine
		m_frameBean = new EditPoolFrameBean( m_stateMachine );
	}
	
	/**
	 * No rules are added here, so the state machine gets an empty rule list unless a subclass
	 * overrides this.
	 */
	@Override
	protected void addRules() {
	}
	 
	/**
	 * @see com.ibm.hmc.ui.sys.vrm.poolmanagement.PoolManagementTaskHelper#buildPanel(com.ibm.hwmca.fw.tasklet.PanelTaskletResponse, boolean)
	 */
	@Override
	public void buildPanel( PanelTaskletResponse response, boolean replace ) throws PIHscClientException 
	{
		// create the panel group ids
        m_beanContainer.createGroup( WELCOME_PAGE );
        m_beanContainer.createGroup( GENERAL_PAGE );
        m_beanContainer.createGroup( PSP_PAGE );
        m_beanContainer.createGroup( PSP_DEVICE_PAGE );
        m_beanContainer.createGroup( SUMMARY_PAGE );
        
        // get the potential PSPs
	    List<PILPARDataBean> pspBeans = getPSPs();
	    
	    // create the table of contents
	    DisplayAreaDescriptorData descriptor = new DisplayAreaDescriptorData( 
	    		"com.ibm.hmc.ui.sys.vrm.poolmanagement.res.CreateVRMPool", TITLE, m_frameBean, null, "frame" );
		
	    // create the panels
	    int tabID = 1;
	    // By this point getPSPs has already thrown if no LPARs came back, so the dialog is never
	    // opened. Descriptors are added in page order, and that is the order in which they reach
	    // the response.
	    List<DisplayAreaDescriptor> panelList = new ArrayList<DisplayAreaDescriptor>();
	    
	    // --- WELCOME PAGE ---
	    BasicPoolPanelBean welcomePageBean = new BasicPoolPanelBean();
	    m_beanContainer.setPanelBean( WELCOME_PAGE, tabID, welcomePageBean );
	    panelList.add( new DisplayAreaDescriptorData( 
	    		"com.ibm.hmc.ui.sys.vrm.poolmanagement.res.CreateVRMPool", WELCOME_PAGE, welcomePageBean, null, WELCOME_PAGE, TITLE ) );	
	    
	    // --- GENERAL ---
	    UnsignedInt32 availableMemory = m_cecClient.getCECDataBean().getCurAvailableMemory();
	    // Available memory is read from the CEC once, while the panel is built, and handed to the
	    // general page.
	    m_generalBean = new GeneralPanelBean( m_container, m_stateMachine, true, availableMemory );
	    m_beanContainer.setPanelBean( GENERAL_PAGE, tabID++, m_generalBean );
	    panelList.add( new DisplayAreaDescriptorData( 
	    		"com.ibm.hmc.ui.sys.vrm.poolmanagement.res.CreateVRMPool", GENERAL_PAGE, m_generalBean, null, GENERAL_PAGE, TITLE) );
	    
	    
	    
	    // --- PSP PAGE ---
	    m_pspBean = new PSPPanelBean( m_memPoolClient, m_container, pspBeans );
	    panelList.add( new DisplayAreaDescriptorData( 
	    		"com.ibm.hmc.ui.sys.vrm.poolmanagement.res.CreateVRMPool", PSP_PAGE, m_pspBean, null, PSP_PAGE, TITLE ) );
	    m_beanContainer.setPanelBean( PSP_PAGE, tabID++, m_pspBean );
	    
	    // --- PSP DEVICES ---
	    m_deviceBean = new DevicePanelBean( m_cecClient, m_container );
	    panelList.add( new DisplayAreaDescriptorData( 
	    		"com.ibm.hmc.ui.sys.vrm.poolmanagement.res.CreateVRMPool", PSP_DEVICE_PAGE, m_deviceBean, null, PSP_DEVICE_PAGE, TITLE ) );
	    // The device bean is kept in m_deviceBean so that setDeviceSelections can forward devices
	    // to it later.
	    m_beanContainer.setPanelBean( PSP_DEVICE_PAGE, tabID++, m_deviceBean );
	    
	    // --- SUMMARY ---
	    m_summaryBean = new SummaryPanelBean( m_container );
	    
	    m_beanContainer.setPanelBean( SUMMARY_PAGE, tabID++, m_summaryBean );
	    panelList.add( new DisplayAreaDescriptorData( 
	    		"com.ibm.hmc.ui.sys.vrm.poolmanagement.res.CreateVRMPool", SUMMARY_PAGE, m_summaryBean, null, SUMMARY_PAGE, TITLE ) );
	    
	    // create frame pane
	    if( replace ) {
	    	// replace existing frame
	    	response.replace( descriptor, (DisplayAreaDescriptor[])panelList.toArray(
	    			new DisplayAreaDescriptorData[ panelList.size() ] ) );
	    } else {
	    	// build new frame
	    	response.openModalChild( descriptor, (DisplayAreaDescriptor[])panelList.toArray(
	    			new DisplayAreaDescriptorData[ panelList.size() ] ) );
	    }
	}
	
	// get a list of potential PSPs (LPARs are potential PSPs)
	protected final List<PILPARDataBean> getPSPs() throws PIHscClientException {
	     // Each returned LPAR is copied into a new ArrayList sized to the returned Vector.
	     Vector<PILPARDataBean> lparList = m_cecClient.getLPARDataBeans( null, true );
	     
	     List<PILPARDataBean> pspList = new ArrayList<PILPARDataBean>( lparList.size() );
	     
	     for( PILPARDataBean lpar : lparList ) {
	    	 pspList.add( lpar );
	     }
	     
	     // An empty list is an error: the NO_VIOS key from the CEC bundle is raised as a
	     // PIHscClientException with an empty argument vector.
	     if( pspList.isEmpty() ) {
	    	 throw new PIHscClientException( "com.ibm.hsc.common.bundles.CECBundle", "NO_VIOS", new Vector<Object>() );
	     }
	     
	     return pspList;
	}
	
	// create the pool
	public final void createPool() throws PIHscClientException, NotEnoughMemoryException {
	    MemoryPoolContainer.Pool pool = m_container.getCurrentMemoryPool();
	    MemoryPoolContainer.PSP primaryPSP = pool.getPrimaryPSP();
	    MemoryPoolContainer.PSP redundantPSP = pool.getSecondaryPSP();
	    
	    String primaryPspName = null;
	    UnsignedInt16 primaryPspId = null;
	    // A PSP supplies its name and ID only when it is present and assigned. Otherwise both stay
	    // null; for example, an unassigned redundant PSP sends a null name and a null ID.
	    if( primaryPSP != null ) {
	      primaryPspName = primaryPSP.isAssigned() ? primaryPSP.getName() : null;
	      primaryPspId = primaryPSP.isAssigned() ? primaryPSP.getId() : null;
	    }
	    
	    String redundantPspName = null;
	    UnsignedInt16 redundantPspId = null;
	    if( redundantPSP != null ) {
	      redundantPspName = redundantPSP.isAssigned() ? redundantPSP.getName() : null;
	      redundantPspId = redundantPSP.isAssigned() ? redundantPSP.getId() : null;  
	    }
	    
	    // create the mem pool
	    MemPoolDataBean mempoolDataBean = new MemPoolDataBean();
	    // The pool ID's string form doubles as the pool name, and the current size and the maximum
	    // size are each passed twice.
	    mempoolDataBean.addMemPool( pool.getPoolID().toString(), pool.getPoolID(), pool.getMemPoolSizeMB(), 
	        pool.getMemPoolMaxSizeMB(), pool.getMemPoolSizeMB(), pool.getMemPoolMaxSizeMB(), new UnsignedInt32( 64 ),
	        primaryPspName, primaryPspId, redundantPspName, redundantPspId );
	    
	    // A non-null ReleasePartitionBean stops creation here. Its size is logged and it is thrown
	    // inside NotEnoughMemoryException, so no paging devices are added.
	    ReleasePartitionBean releaseBean = m_memPoolClient.createMemPool( mempoolDataBean );
	    if( releaseBean != null ) {
	      log( "CreatePoolTasklet: Received releasebean from createMemPool()!" );
	      log( "CreatePoolTasklet: ReleasePartitionBean.size(): " + releaseBean.size() );
	      throw new NotEnoughMemoryException( releaseBean );
	    }
	    
	    // wait before adding paging devices
	    try {
	      // Pauses ten seconds between creating the pool and adding paging devices. If the sleep
	      // is interrupted, the stack trace is printed and the method carries on.
	      Thread.sleep( 10000 );
	    } catch( Exception e ) {
	      e.printStackTrace();
	    }
	    
	    // add the primary VIOS devices
	    MemDeviceDataBean devices = pool.getPrimaryPSP().getDevicesAsDeviceBean();
	    // Paging devices are added only when the PSP has at least one. Each call names the pool by
	    // its ID string, primary PSP first and then the redundant one.
	    if( devices.size() > 0 ) {
	    	m_memPoolClient.addPagingDevices( pool.getPoolID().toString(), true, devices );
	    }
	    
	    // add the redundant VIOS devices (if any)
	    redundantPSP = pool.getSecondaryPSP();
	    // The secondary PSP is read from the pool again and skipped when it is null.
	    if( redundantPSP != null ) {
	      devices = redundantPSP.getDevicesAsDeviceBean();
	      if( devices.size() > 0 ) {
	    	  m_memPoolClient.addPagingDevices( pool.getPoolID().toString(), true, devices );
	      }
	    }
	    log( "createPool Creating pool: " + m_container );
	  }
	
	/**
	 * Forwards the devices to the device panel, which sorts them into the container by PSP name
	 * and refreshes its table. m_deviceBean stays null until buildPanel runs.
	 */
	public void setDeviceSelections( List<MemoryPoolContainer.Device> devices ) {
		log( "<> setDeviceSelections" );
		m_deviceBean.addDevices( devices );
	}
	
	// trace
	private void log( String message ) {
		// Tags every trace message with the CRT_POOL prefix.
		super.log( TRACE_PREFIX, message );
	}
}
