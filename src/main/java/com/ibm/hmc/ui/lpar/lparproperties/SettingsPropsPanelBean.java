/*
 * Backs the settings page of an LPAR properties panel, turning numeric codes from the LPAR data
 * bean into localized labels for display and turning edited labels back into codes. The
 * constructor stores the CEC bean, LPAR client and LPAR bean, then fills the code-to-label lookup
 * tables. prepare() fills every display property: tagged I/O and error-path settings, then boot
 * mode or IPL source plus key lock, then time reference when migration is supported. It also shows
 * or hides groups by partition type and CEC support. The editable setters compare each new label
 * with the one captured at load to keep per-setting modified flags, and save() writes back only
 * the flagged settings.
 */
package com.ibm.hmc.ui.lpar.lparproperties;

import com.ibm.hmc.idp.client.PIHSCLPARClient;
import com.ibm.hmc.ui.lpar.mobility.common.MobilityTaskAssistant;
import com.ibm.hsc.client.PICECDataBean;
import com.ibm.hsc.client.PIHEALogPortBean;
import com.ibm.hsc.client.PIIOSlotDataBean;
import com.ibm.hsc.client.PILPARDataBean;
import com.ibm.hsc.client.PITaggedIODataBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.ValueDescriptor;

import java.util.HashMap;
import java.util.Iterator;

import org.snia.wbem.cim.UnsignedInt8;

public class SettingsPropsPanelBean extends AbstractLparPanelBean
{

	// constant strings
	protected String DISABLED = HSCResourceBundleUtil.getMessage( PI_BUNDLE, "DISABLED" );

	/**
	 * Localized labels serve both as display text and as the stored values of the String
	 * properties; save() compares properties against these same fields, so a property set to any
	 * other text falls into the else branch there.
	 */
	protected String ENABLED = HSCResourceBundleUtil.getMessage( PI_BUNDLE, "ENABLED" );

	protected String SLOT = HSCResourceBundleUtil.getMessage( "PIDLPARBundle", "SLOT" );

	protected String VIRTUAL_SLOT = HSCResourceBundleUtil.getMessage( "PIDLPARBundle", "INFO_VIRTUAL_RES" );

	/**
	 * NORMAL_BOOT appears in both the boot mode table and the key lock table, so one label stands
	 * for code 1 in boot mode and code 4 in key lock.
	 */
	protected final String MANUAL_BOOT = HSCResourceBundleUtil.getMessage( LPAR_BUNDLE, "MANUAL_BOOT" );

	protected final String NORMAL_BOOT = HSCResourceBundleUtil.getMessage( LPAR_BUNDLE, "NORMAL_BOOT" );

	protected final String SMS_BOOT = HSCResourceBundleUtil.getMessage( LPAR_BUNDLE, "SMS_BOOT" );

	protected final String DIAG_DEF_BOOT = HSCResourceBundleUtil.getMessage( LPAR_BUNDLE, "DIAG_DEF_BOOT" );

	protected final String DIAG_STOR_BOOT = HSCResourceBundleUtil.getMessage( LPAR_BUNDLE, "DIAG_STORED_BOOT" );

	protected final String OPEN_FIRMW_BOOT = HSCResourceBundleUtil.getMessage( LPAR_BUNDLE, "OPEN_FIRMWARE" );

	// local parameters
	protected final static String LPAR_BUNDLE = "LPARBundle";

	/**
	 * Static constants are set when the class loads, so the instance label fields above can read
	 * them even though they are declared later.
	 */
	protected final static String PI_BUNDLE = "PIHSCCommonBundle";

	protected final static String OS400_IPL = "OS400IPLMode";

	protected final static String RPA_BOOT = "RPABootMode";

	protected final static String TAGGED_GRP = "TaggedIOGrp";

	
	// look up mappings
	protected HashMap m_bootModeLookUp = new HashMap( );
	/**
	 * Each table maps a numeric code from the LPAR data bean to a label; save() reverses the
	 * mapping by hand rather than through these maps, except for IPL sources.
	 */
	protected HashMap m_keyLockLookUp = new HashMap( );
	protected HashMap m_timeRefLookUp = new HashMap( );
	protected HashMap m_ElectronicErrReportingLookUp = new HashMap( );
	/**
	 * Keyed by UnsignedInt8, so lookups with a code read from the LPAR bean rely on that type's
	 * equals and hashCode.
	 */
	protected HashMap m_iplSources = new HashMap( );
	/**
	 * Built once in init from the values of m_iplSources and handed to the UI as the IPL source
	 * choices.
	 */
	protected ValueDescriptor[] m_iplList;
	protected ValueDescriptor[] m_vdElectronicErrReporting;

	// Partition state value for a running LPAR
	protected final static int RUNNING_STATE = 2;

	// Parameters handled by the Bean 
	protected PICECDataBean m_cecDataBean = null;

	protected PIHSCLPARClient m_lparClient = null;

	protected PILPARDataBean m_lparDataBean = null;

	protected String m_sBootMode;

	protected String m_sKeyLock;

	/**
	 * Labels captured at load time; the matching setters compare against them to decide the
	 * modified flags, so each must be set before its setter is first called.
	 */
	protected String m_sOriginalKeyLock;
	
	protected String m_sOriginalElectronicErrReporting;

	protected ValueDescriptor[] m_vdKeyLock;

	private String m_sTimeRef;

	protected String m_sOriginalTimeRef;

	private ValueDescriptor[] m_vdTimeRef;

	protected String m_sHSL;

	protected String m_sVirtConnect;

	protected String m_sSFP;

	protected String m_sServiceAuth;

	protected String m_sRedundantLpar;

	protected String m_sElectronicErrReporting;

	protected String m_sAutoBoot;

	protected String m_sLoadSource;

	protected String m_sAltLoadSource;

	protected String m_sConsole;

	protected String m_sAltConsole;

	protected String m_sECS;

	protected String m_sIPLSource;

	protected String m_sOriginalIPLSource;

	protected ValueDescriptor[] m_vdIPLSource;

	/**
	 * Modified flags read by save(); only settings whose flag is true are written back to the LPAR
	 * data bean.
	 */
	protected boolean m_iplModified;

	protected boolean m_autoBootModified;

	protected boolean m_keyLockModified;

	protected boolean m_ElectronicErrReportingModified;

	protected boolean m_timeRefModified;

	public SettingsPropsPanelBean( boolean isPanelReadOnly, PICECDataBean cecData, PIHSCLPARClient lparClient, PILPARDataBean lparData )
	{
		super( isPanelReadOnly );
		// constructor called for this instance
		log( "called" );
		// The beans are only stored here and are first read in prepare(), which dereferences the
		// LPAR and CEC beans directly.
		m_cecDataBean = cecData;
		m_lparClient = lparClient;
		m_lparDataBean = lparData;

		// call Init routine
		init( );
	}

	/**
	 * Fills all display properties from the beans and fixes which groups are shown, relying on the
	 * lookup tables that init built in the constructor.
	 */
	@Override
	public void prepare( )
	{
		log( "starts" );

		super.prepare( );

    // Hidden by default; shown again for OS/400 partitions in setupTaggedIO
		userTaskManager.setShown( getMountPrefix( ) + "ElectronicErrReporting", false );

    // Must run after the hide above: it shows ElectronicErrReporting again for OS/400 partitions,
    // then hides it once more if the CEC lacks support, so the field is visible only when both
    // hold.
    setupTaggedIO( );
    setupBootMode( );

    // Checks if machine supports active partition migration.
    if( MobilityTaskAssistant.isMigrationSupported() )
      setupTimeReference( );

    // Read-only panels still show the loaded values but have every editable control disabled
    // through the local setEnabled helper.
    if(isReadOnly()) {
      setEnabled("KeyLock", false);
      setEnabled("IPLSource", false);
      setEnabled("TimeReference", false);
      setEnabled("ElectronicErrReporting", false);
    }
    
		log( "ends" );
	}

	/**
	 * Runs from the constructor body, after the field initializers, so the HashMaps already exist
	 * when it fills them.
	 */
	protected void init( )
	{
		log( "starts" );

		// initialize the bootMode lookup table
		m_bootModeLookUp.put( new Integer( 1 ), NORMAL_BOOT );
		// For example, a stored boot mode code of 3 is shown as SMS_BOOT, and a code with no
		// entry, such as 0, yields a null label.
		m_bootModeLookUp.put( new Integer( 3 ), SMS_BOOT );
		m_bootModeLookUp.put( new Integer( 5 ), DIAG_DEF_BOOT );
		m_bootModeLookUp.put( new Integer( 2 ), DIAG_STOR_BOOT );
		m_bootModeLookUp.put( new Integer( 4 ), OPEN_FIRMW_BOOT );

		// initialize the keyLock lookup table
		m_keyLockLookUp.put( new Integer( 2 ), MANUAL_BOOT );
		// Key lock codes: 2 shows MANUAL_BOOT and 4 shows NORMAL_BOOT; save() writes 2 for manual
		// and 4 for anything else.
		m_keyLockLookUp.put( new Integer( 4 ), NORMAL_BOOT );

		// initialize the Electronic Error Reporting lookup table
		m_ElectronicErrReportingLookUp.put( new Integer( 1 ), ENABLED );
		m_ElectronicErrReportingLookUp.put( new Integer( 0 ), DISABLED );

    // initialize the Time Reference lookup table
    m_timeRefLookUp.put(new Integer(0), DISABLED);
    m_timeRefLookUp.put(new Integer(1), ENABLED);

		// initialize the IPL Sources lookup table
		m_iplSources.put( new UnsignedInt8( ( short )8 ), "A" );
		// Codes 8 through 11 map to the labels "A" through "D".
		m_iplSources.put( new UnsignedInt8( ( short )9 ), "B" );
		m_iplSources.put( new UnsignedInt8( ( short )10 ), "C" );
		m_iplSources.put( new UnsignedInt8( ( short )11 ), "D" );

		// The array is sized from the map and filled in HashMap iteration order, which is not
		// guaranteed to match the order of the put calls.
		m_iplList = new ValueDescriptor[m_iplSources.size( )];
		int i = 0;
		for ( Iterator it=m_iplSources.values( ).iterator( ); it.hasNext( );)
		{
			String sIpl = (String)it.next();
			ValueDescriptor vdNext = new ValueDescriptor( sIpl, sIpl );
			m_iplList[i++] = vdNext;
		}

		// Built the same way as the IPL list, giving one descriptor for each Electronic Error
		// Reporting label.
		m_vdElectronicErrReporting = new ValueDescriptor[m_ElectronicErrReportingLookUp.size( )];
		i = 0;
		for ( Iterator it=m_ElectronicErrReportingLookUp.values( ).iterator( ); it.hasNext( );)
		{
			String sOption = (String)it.next();
			ValueDescriptor vdNext = new ValueDescriptor( sOption, sOption );
			m_vdElectronicErrReporting[i++] = vdNext;
		}

		log( "ends" );
	}

	/**
	 * Fills the tagged I/O strings for OS/400 partitions, or hides the tagged I/O group for
	 * others, then sets service authority, SFP, redundant error path and Electronic Error
	 * Reporting labels for every partition type.
	 */
	protected void setupTaggedIO( )
	{
		PITaggedIODataBean taggedBean = null;

		PIIOSlotDataBean slotInfo = null;

		// tagged IO's

		String sLoadSource = null;

		String sAltLoadSource = null;

		String sConsole = null;

		String sAltConsole = null;

		String sECS = null;

		// Error Paths

		UnsignedInt8 redundantErrPath = m_lparDataBean.getRedundantErrPath( );

    // Read before the OS/400 branch because the error-reporting setting below applies to all
    // partition types.
    UnsignedInt8 electErrReporting = m_lparDataBean.getElectErrReporting( );

    boolean isOS400 = m_lparDataBean.isOS400( );
    log( "isOS400=" + isOS400 + ", redundantErrPath=" + redundantErrPath );

		// We should hide the tagged IO's panel for
		// every partition that is not OS400
		if ( isOS400 )
		{
      // Only OS/400 partitions re-show the field that prepare hid.
      userTaskManager.setShown( getMountPrefix( ) + "ElectronicErrReporting", true );

			// If fetching the tagged I/O bean fails, taggedBean stays null and all five tagged I/O
			// strings keep their previous values.
			try
			{
				// Get the tagged IO bean
				taggedBean = m_lparClient.getTaggedIOs( );
				log( "Got the tagged I/O bean: " + taggedBean );
			}
			catch ( PIHscClientException ex )
			{
				log( "Cannot obtain LPAR's tagged I/O! " + ex.getMessage( ) );
				ex.printStackTrace( );
			}
			catch ( Exception e )
			{
        e.printStackTrace( );
      }

      if ( taggedBean != null)
      {
        // Indices 0 to 4 are load source, alternate load source, console, alternate console and
        // ECS; a true entry means a virtual slot, shown as SLOT, the slot number and VIRTUAL_SLOT,
        // while false reads physical slot info at the same index.
        Boolean[] taggedInfo = taggedBean.getTaggedIOInfo( );
        PIHEALogPortBean ivrmcLogPortInfo = null;
  
        log( "taggedInfo = " + taggedInfo );
			
  			if ( taggedInfo != null)
        {
  				// LoadSource
  				if ( taggedInfo[0].booleanValue( ) )
          { sLoadSource = SLOT + ' ' + taggedBean.getLsSlot( ) + " / " + VIRTUAL_SLOT;
            setLoadSource( sLoadSource );
          }
  				else {
  					// Physical slot text is location, then " / ", then best-known description; a
  					// null slot info leaves the property unchanged.
  					slotInfo = taggedBean.getSlotInfo( 0 );
            if ( slotInfo != null)
            {
  					  sLoadSource = slotInfo.getLocation( ) + " / " + slotInfo.getBestKnownDescription( );
              setLoadSource( sLoadSource );
            }
          }
          
  				// Alternate LoadSource
  				if ( taggedInfo[1].booleanValue( ) )
          { sAltLoadSource = SLOT + ' ' + taggedBean.getAltLsSlot( ) + " / " + VIRTUAL_SLOT;
            setAltLoadSource( sAltLoadSource );
          }
  				else {
            slotInfo = taggedBean.getSlotInfo( 1 );
            if ( slotInfo != null )
            {
              sAltLoadSource = slotInfo.getLocation( ) + " / " + slotInfo.getBestKnownDescription( );
              setAltLoadSource( sAltLoadSource );
            }
          }
          
        	// Console
          if ( taggedInfo[2].booleanValue( ) )
          { sConsole = SLOT + ' ' + taggedBean.getConsoleSlot( ) + " / " + VIRTUAL_SLOT;
            setConsole( sConsole );
          }
          else if ( taggedBean.isSlotLogicalPort( 2 ) )
      		{
      				// Only the console checks for a logical port before falling back to physical
      				// slot info; it is then described by DRC name and description.
      				ivrmcLogPortInfo = taggedBean.getSlotLogicalPortInfo( 2 );
      			  if ( ivrmcLogPortInfo != null)
        		  {
                 sConsole = ivrmcLogPortInfo.getLogicalPortDrcName( )+ " / " + ivrmcLogPortInfo.getDescription( );
                 setConsole( sConsole );
      				}		 
      	  }
          else {
            slotInfo = taggedBean.getSlotInfo( 2 );
            if ( slotInfo!= null )
            {
              sConsole = slotInfo.getLocation( ) + " / " + slotInfo.getBestKnownDescription( );
              setConsole( sConsole );
            }  
         
          }
          
        	// Alternate Console
          if ( taggedInfo[3].booleanValue( ) )
          {
              sAltConsole = SLOT + ' ' + taggedBean.getAltConsoleSlot( ) + " / " + VIRTUAL_SLOT;
              setAltConsole( sAltConsole );
          }
          else {
              slotInfo = taggedBean.getSlotInfo( 3 );
              if ( slotInfo != null )
              {
                sAltConsole = slotInfo.getLocation( )+ " / " + slotInfo.getBestKnownDescription( );
                setAltConsole( sAltConsole );
              }
          }
            
        	// ECS
          if ( taggedInfo[4].booleanValue( ) )
          {
              sECS = SLOT + ' ' + taggedBean.getEcsSlot( ) + " / " + VIRTUAL_SLOT;
              setECS( sECS );
          }
          else {
              slotInfo = taggedBean.getSlotInfo( 4 );
              if ( slotInfo != null )
              {
                sECS = slotInfo.getLocation( )+ " / " + slotInfo.getBestKnownDescription( );
                setECS( sECS );
              }

          }
        }
  		}
    }
    else userTaskManager.setShown(getMountPrefix( ) + TAGGED_GRP, false);
		
    // Service Authority
		Boolean serviceAuth = m_lparDataBean.getServiceAuthority( );
		// A null service authority is shown as DISABLED, the same as false.
		if ( ( serviceAuth != null ) && ( serviceAuth.booleanValue( ) ) )
      setServiceAuth( ENABLED );
    else setServiceAuth( DISABLED );

    // SFP
    boolean sfpEnabled = false;
    // If the SFP query throws, sfpEnabled stays false and the label shows DISABLED.
    try
    {
      sfpEnabled = m_lparClient.isSFPSurveillanceEnabled( );
    }
    catch(Exception e)
    { e.printStackTrace( ); }

    if( sfpEnabled )
      setSFP(ENABLED);
    else setSFP(DISABLED);
		
    // Any positive code counts as enabled; null or 0 gives DISABLED.
    if ( ( redundantErrPath != null ) && ( redundantErrPath.shortValue( ) > 0 ) )
      setRedundantLpar( ENABLED );
		else setRedundantLpar( DISABLED );

    // The original label is recorded before the setter runs because setElectronicErrReporting
    // compares against it. The two values are equal here, so the flag starts false.
    if ( ( electErrReporting != null ) && ( electErrReporting.shortValue( ) > 0 ) )
    {
      m_sOriginalElectronicErrReporting = ENABLED;
      setElectronicErrReporting( ENABLED );
    }
      else
      {
        m_sOriginalElectronicErrReporting = DISABLED;
        setElectronicErrReporting( DISABLED );
      }
		
    // Only logs; the Time Reference field itself is hidden in setupTimeReference.
    if(!m_cecDataBean.isActiveLparMigrSupported())
    {
      System.err.println("LPAR: Active Migration is not supported");
    }

    // This final hide overrides the earlier show for OS/400 partitions.
    if (!m_cecDataBean.isPAPAndEERSupported())
    {
      System.err.println("LPAR: Electronic Error Reporting not Supported");
      userTaskManager.setShown(getMountPrefix() + "ElectronicErrReporting", false);
    }
	}

	/**
	 * Shows exactly one boot group: the IPL source list for OS/400 partitions or the RPA boot mode
	 * for others. It then loads key lock and auto boot and clears the IPL and key lock modified
	 * flags.
	 */
	private void setupBootMode( )
	{
    boolean isOS400 = m_lparDataBean.isOS400( );
    UnsignedInt8 autoBoot = m_lparDataBean.getPowerOnWithHyp( );
    UnsignedInt8 bootMode_uint8 = m_lparDataBean.getBootMode( );
    UnsignedInt8 iplSrc = m_lparDataBean.getIplSource( );
    // Defaults to 0 when the bean has no boot mode; 0 is not in the lookup table, so the displayed
    // boot mode becomes null.
    Integer bootMode = new Integer( 0 );
    UnsignedInt8 keyLock = m_lparDataBean.getKeylock( );
    Integer lockMode = new Integer( 0 );

    log( "isOS400=" + isOS400 + ", autoBoot=" + autoBoot + ", bootMode=" + bootMode_uint8 + ", iplSrc=" + iplSrc + ", keyLock=" + keyLock );

		if ( bootMode_uint8 != null )
		{ bootMode = new Integer( bootMode_uint8.intValue( ) );
    }

		// We should only have one "Boot Mode" drop down menu
		if ( isOS400 )
		{
			// Group names are the mount prefix plus OS400_IPL or RPA_BOOT, shown or hidden as a
			// pair.
			userTaskManager.setShown( getMountPrefix( ) + OS400_IPL, true );
			userTaskManager.setShown( getMountPrefix( ) + RPA_BOOT, false );

			setIPLSourceList( m_iplList );

			// m_iplSources is keyed by UnsignedInt8, so the lookup depends on the key's
			// equals/hashCode. A missing or unmapped code leaves the original null, so it then falls
			// back to "A" below.
			try
			{ if ( iplSrc != null )
        { m_sOriginalIPLSource = ( String )m_iplSources.get( iplSrc );
        }
			}
			catch ( Exception e )
			{
          // Any failure during the lookup also falls back to "A".
          e.printStackTrace( );
          m_sOriginalIPLSource = "A";
         }
			// For example, a stored code of 10 shows "C", while an unmapped code such as 12 shows
			// "A".
			if ( m_sOriginalIPLSource == null )
				m_sOriginalIPLSource = "A";
			
      setIPLSource( m_sOriginalIPLSource );
    }
		else
		{
			userTaskManager.setShown( getMountPrefix( ) + OS400_IPL, false );
			userTaskManager.setShown( getMountPrefix( ) + RPA_BOOT, true );

			// Non-OS/400 partitions never set m_sOriginalIPLSource, so it stays null on this path.
			setBootMode( ( String )m_bootModeLookUp.get( bootMode ) );
		}

		if ( keyLock != null )
		{
			// The key lock list and original label are built only when the bean supplies a key
			// lock; otherwise both stay null.
			lockMode = new Integer( keyLock.intValue( ) );
			m_sOriginalKeyLock = ( String )m_keyLockLookUp.get( lockMode );

			// Fixed two-entry list, so the choices are MANUAL_BOOT and NORMAL_BOOT whatever the
			// stored code is.
			m_vdKeyLock = new ValueDescriptor[2];
			m_vdKeyLock[0] = new ValueDescriptor( MANUAL_BOOT, MANUAL_BOOT );
			m_vdKeyLock[1] = new ValueDescriptor( NORMAL_BOOT, NORMAL_BOOT );

			setKeyLock( m_sOriginalKeyLock );
		}

		if ( ( autoBoot != null ) && ( autoBoot.intValue( ) > 0 ) )
			setAutoBoot( ENABLED );
		else setAutoBoot( DISABLED );

		// Ensures that loading stored values never counts as a user change, including on the
		// non-OS/400 path where setIPLSource is not called.
		setIPLModified( false );
		setKeyLockModified( false );
	}

  /**
   * Called from prepare only when migration is supported. It loads the time reference label and
   * choices, then hides the field if the CEC does not support active LPAR migration.
   */
  private void setupTimeReference()
  {
    UnsignedInt8 timeRef = m_lparDataBean.getTimeReference();
    System.err.println("LPAR: timeRef = " + timeRef);

    // Time Reference Handling
    if (timeRef != null)
    {
      Integer timeReference = new Integer(timeRef.intValue());
      // Code 0 shows DISABLED and 1 shows ENABLED; any other code leaves the original label null.
      m_sOriginalTimeRef = (String) m_timeRefLookUp.get(timeReference);

      m_vdTimeRef = new ValueDescriptor[2];
      m_vdTimeRef[0] = new ValueDescriptor(DISABLED, DISABLED);
      m_vdTimeRef[1] = new ValueDescriptor(ENABLED, ENABLED);

      setTimeReference(m_sOriginalTimeRef);
      System.err.println("LPAR: setting the timeRef");

      // Clears the flag after loading so the initial value is not saved as an edit.
      setTimeReferenceModified(false);
    }
    // If not support active partition migration, remove this option
    if (!m_cecDataBean.isActiveLparMigrSupported())
      userTaskManager.setShown(getMountPrefix() + "TimeReference", false);
  }

  public String getRedundantLpar( )
  {
    return m_sRedundantLpar;
  }

  public void setRedundantLpar( String redundantLpar )
  {
    this.m_sRedundantLpar = redundantLpar;
  }

  public String getElectronicErrReporting( )
  {
    return m_sElectronicErrReporting;
  }

  /**
   * Sets the modified flag from a comparison with the label captured in setupTaggedIO, so that
   * label must be recorded before the first call.
   */
  public void setElectronicErrReporting( String sElectronicErrReporting )
  {
	  setElectronicErrReportingModified( !m_sOriginalElectronicErrReporting.equals( sElectronicErrReporting ) );
    this.m_sElectronicErrReporting = sElectronicErrReporting;
  }

  public ValueDescriptor[] getIPLSourceList( )
  {
    return m_vdIPLSource;
  }

  public void setIPLSourceList( ValueDescriptor[] iplSource )
  {
    this.m_vdIPLSource = iplSource;
  }

  /**
   * Keeps m_iplModified in step with whether the chosen label differs from the one loaded in
   * setupBootMode; choosing the original again clears the flag.
   */
  public void setIPLSource( String iplSrc ) throws IllegalUserDataException
  {
    log( "(" + iplSrc + ")" );

    setIPLModified( !m_sOriginalIPLSource.equals( iplSrc ) );

    this.m_sIPLSource = iplSrc;
  }

  public String getIPLSource( )
  {
    log( "returns >" + m_sIPLSource + "<" );
    return m_sIPLSource;
  }

  public void setBootMode( String sBootMode ) throws IllegalUserDataException
  {
    log( "(" + sBootMode + ")");
    this.m_sBootMode = sBootMode;
  }

  public String getBootMode( )
  {
    log( "returns >" + m_sBootMode + "<" );
    return m_sBootMode;
	}

  public void setAutoBoot( String sAutoBoot ) throws IllegalUserDataException
  {
    this.m_sAutoBoot = sAutoBoot;
  }

  public String getAutoBoot( )
  {
    return m_sAutoBoot;
  }

  public ValueDescriptor[] getElectronicErrReportingList( )
  {
    return m_vdElectronicErrReporting;
  }
  
  public ValueDescriptor[] getKeyLockList( )
  {
    return m_vdKeyLock;
  }

  /**
   * As with IPL source, the flag follows each choice, so switching back to the loaded label clears
   * it.
   */
  public void setKeyLock( String sKeyLock ) throws IllegalUserDataException
  {
    log( "(" + sKeyLock + ")" );

    setKeyLockModified( !m_sOriginalKeyLock.equals( sKeyLock ) );
    this.m_sKeyLock = sKeyLock;
  }

  public String getKeyLock( )
  {
    return m_sKeyLock;
  }

  public void setHSL( String sHSL ) throws IllegalUserDataException
  {
    this.m_sHSL = sHSL;
  }

  public String getHSL( )
  {
    return m_sHSL;
  }

  public void setVirtConnect( String sVirtConnect ) throws IllegalUserDataException
  {
    this.m_sVirtConnect = sVirtConnect;
  }

  public String getVirtConnect( )
  {
    return m_sVirtConnect;
  }

  public void setSFP( String sSFP ) throws IllegalUserDataException
  {
    this.m_sSFP = sSFP;
  }

  public String getSFP( )
  {
    return m_sSFP;
  }

  public void setServiceAuth( String sServiceAuth ) throws IllegalUserDataException
  {
    this.m_sServiceAuth = sServiceAuth;
  }

  public String getServiceAuth( )
  {
    return m_sServiceAuth;
  }

  public void setLoadSource( String sLoadSource ) throws IllegalUserDataException
  {
    this.m_sLoadSource = sLoadSource;
  }

  public String getLoadSource( )
  {
    return m_sLoadSource;
  }

  public void setAltLoadSource( String sAltLoadSource ) throws IllegalUserDataException
  {
    this.m_sAltLoadSource = sAltLoadSource;
  }

  public String getAltLoadSource( )
  {
    return m_sAltLoadSource;
  }

  public void setConsole( String sConsole ) throws IllegalUserDataException
  {
    this.m_sConsole = sConsole;
  }

  public String getConsole( )
  {
    return m_sConsole;
  }

  public void setAltConsole( String sAltConsole ) throws IllegalUserDataException
  {
    this.m_sAltConsole = sAltConsole;
  }

  public String getAltConsole( )
  {
    return m_sAltConsole;
  }

  public void setECS( String sECS ) throws IllegalUserDataException
  {
    this.m_sECS = sECS;
  }

  public String getECS( )
  {
    return m_sECS;
  }

  public void setIPLModified( boolean bModified )
  {
  	this.m_iplModified = bModified;
  }

  public boolean getIPLModified( )
  {
  	return m_iplModified;
  }

  public void setKeyLockModified( boolean bModified )
  {
  	this.m_keyLockModified = bModified;
  }

  public boolean getKeyLockModified( )
  {
  	return m_keyLockModified;
  }

  public boolean getElectronicErrReportingModified( )
  {
  	return m_ElectronicErrReportingModified;
  }

  public void setElectronicErrReportingModified( boolean bModified )
  {
  	this.m_ElectronicErrReportingModified = bModified;
  }

  public String getTimeReference( )
  {
    return m_sTimeRef;
  }

  public ValueDescriptor[] getTimeReferenceList( )
  {
    return m_vdTimeRef;
  }

  /**
   * Unlike the other editable setters, this one only ever sets the flag; returning to the original
   * label leaves it true until setTimeReferenceModified clears it.
   */
  public void setTimeReference( String sTimeRef ) throws IllegalUserDataException
  {
    // Set this boolean to true if the original does not equal the new one
    if ( !m_sOriginalTimeRef.equals( sTimeRef ) )
      m_timeRefModified = true;

    this.m_sTimeRef = sTimeRef;
  }

  public boolean getTimeReferenceModified( )
  {
    return m_timeRefModified;
  }

  public void setTimeReferenceModified( boolean bModified )
  {
    this.m_timeRefModified = bModified;
  }

  /**
   * Panel actions are only logged; changes reach the beans through the setters and save().
   */
  @Override
  public void panelAction( TaskActionEvent e )
  {
	  log("called??");
  }

  /**
   * Writes each flagged setting to the LPAR data bean as a code and marks the panel modified,
   * leaving unflagged settings untouched.
   */
  @Override
  public void save( )
  {
	  log( "called" );

	  // did the user change the IPL setting?
	  if ( getIPLModified( ) )
	  {
		  log( "The IPL source setting was modified!" );

		  String sIPL = getIPLSource( );
		  // Reverse lookup over the map keys: for example, "C" matches key 10, which is written as
		  // the new IPL source.
		  for ( Iterator it = m_iplSources.keySet( ).iterator( ); it.hasNext( );)
		  {
			  UnsignedInt8 key = ( UnsignedInt8 )it.next( );
			  if ( sIPL.equals( ( String )m_iplSources.get( key ) ) )
			  {
				  m_lparDataBean.setIplSource( key );
				  setModified( true );
			  }
		  }
	  }

	  // did the user change the KeyLock setting?
	  if ( getKeyLockModified( ) )
	  {
		  log( "The key lock setting was modified!" );

		  // Only MANUAL_BOOT is checked exactly, so any other label, including null-free
		  // unexpected text, is written as 4.
		  String sKeyLock = getKeyLock( );
		  UnsignedInt8 keyval = null;
		  // Manual mode maps to 2
		  if ( sKeyLock.equals( MANUAL_BOOT ) )
			  keyval = new UnsignedInt8( ( short ) 2 );
		  // Anything else is Normal mode, 4
		  else
			  keyval = new UnsignedInt8( ( short ) 4 );

		  // Set the value on the LPAR data bean
		  m_lparDataBean.setKeylock( keyval );
		  setModified( true );
	  }

	  // did the user change the Time Reference setting?
	  if ( getTimeReferenceModified( ) )
	  {
		  log( "The time reference setting was modified!" );

		  // DISABLED becomes 0 and any other label becomes 1.
		  String sTimeRef = getTimeReference( );
		  UnsignedInt8 timeRefVal = null;
		  // Disabled maps to 0
		  if ( sTimeRef.equals( DISABLED ) )
			  timeRefVal = new UnsignedInt8( ( short ) 0 );
		  // Anything else enables the Time Reference
		  else
			  timeRefVal = new UnsignedInt8( ( short ) 1 );

		  m_lparDataBean.setTimeReference( timeRefVal );
		  setModified( true );
	  }
	  
	  // did the user change the Electronic Error setting?
	  if ( getElectronicErrReportingModified( ) )
	  {
		  log( "The Electronic Error setting was modified!" );

		  // The reverse of the time reference test: only ENABLED becomes 1, and every other label
		  // becomes 0.
		  String sElectronicErrReporting = getElectronicErrReporting( );
		  UnsignedInt8 EERValue = null;
		  // If set to Enable, set value to 1
		  if ( sElectronicErrReporting.equals( ENABLED ) )
			  EERValue = new UnsignedInt8( ( short ) 1 );
		  // Else, set the value to 0
		  else
			  EERValue = new UnsignedInt8( ( short ) 0 );

		  m_lparDataBean.setElectErrReporting( EERValue );
		  setModified( true );
	  }

	  log( "ends" );
  }

  /**
   * Does nothing when no task manager is attached; errors from the framework call are printed and
   * ignored.
   */
  private void setEnabled( String element, boolean enabled )
  {
    if( userTaskManager != null )
    {
      String name = getFullyQualifiedElementName( element );
      log( "Setting ENABLED on " + name + " to " + enabled );
      try
      {
        userTaskManager.setEnabled( name, enabled );
      }
      catch( Exception ex )
      { ex.printStackTrace( ); }
    }
  }

  /**
   * Joins the mount prefix and the element name, then removes one trailing '.' if the result ends
   * with one.
   */
  private String getFullyQualifiedElementName( String elementName )
  {
    String name = getMountPrefix( ) + elementName;
    if( name.endsWith( "." ) )
      name = name.substring( 0, name.length( ) - 1 );
    
    return name;
  }
}
