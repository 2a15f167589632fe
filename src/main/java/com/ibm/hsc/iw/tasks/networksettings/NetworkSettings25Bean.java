/*
 * Holds the chosen media speed of one LAN adapter for a wizard panel, in two forms: the localized
 * title the user sees and the English name used when the speed is stored.
 * setNetworkInterfaceInformation supplies the English name, and load then builds the seven-entry
 * choice list and maps that name to its title, falling back to Autodetection. setMediaSpeed maps
 * the other way, from a title the user picked to its English name. Two flags track edits: one
 * stays set for the bean's lifetime, and the other is cleared once
 * updateNetworkInterfaceInformation writes the speed back. The next and back buttons store the
 * panel elements and return a copy built through the Object constructor, which checks the bean
 * name before copying.
 */
package com.ibm.hsc.iw.tasks.networksettings;

import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hsc.iw.WizardTaskBean;
import com.ibm.hsc.iw.WizardTaskException;
import com.ibm.hwmca.base.settings.network.IPAddressBean;
import com.ibm.hwmca.base.settings.network.NetworkInterfaceInformation;
import com.ibm.hwmca.fw.log.ClassLogInfo;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.ValueDescriptor;

import java.io.Serializable;

/**
 * NetworkSettings25Bean holds the media speed setting of a LAN adapter.
 */

public class NetworkSettings25Bean extends WizardTaskBean
		implements NetworkSettingsConstants {

	// the bean name set on instances of this bean
	public static final String BEAN_NAME = "NetworkSettings25Bean";

    // trace masks which are being used
    private static final String TRACE_MASKD = "JNSWNSZD";
    /**
     * At level 1 the trace calls use the T mask for entry and exit messages; at level 2 they use
     * the F mask for detail messages.
     */
    private static final String TRACE_MASKF = "JNSWNSZF";
    private static final String TRACE_MASKT = "JNSWNSZT";

	/*
	 * @param ERRID_0001 NetworkSettings25Bean panelAction incorrect event received
	 */

	static final short ERRID_0001 = 0x0001;

	/*
	 * @param ERRID_0002 NetworkSettings25Bean object constructor incorrect object received
	 */

	static final short ERRID_0002 = 0x0002;

	/*
	 * @param ERRID_0003 NetworkSettings25Bean object constructor NULL or empty object received
	 */

	static final short ERRID_0003 = 0x0003;
	/**
	 * Identifies this class in the AusMicrocodeLog entries written for the ERRID codes above.
	 */
	static ClassLogInfo LOG_INFO = new ClassLogInfo((byte)0xa8,
											   			  (byte)0x7e,
											   			  "NetSet25Bean");	
	/**
	 * Localized prompt text built by load from the adapter name; it stays empty until load runs.
	 */
	private String m_sMediaSpeedText;

	/**
	 * Localized title of the selected speed, which is matched against ValueDescriptor titles.
	 */
	private String m_sMediaSpeed;
	/**
	 * English name of the selected speed, which is matched against ValueDescriptor names;
	 * IPAddressBean.getCorrectedMediaSpeed converts this form in
	 * updateNetworkInterfaceInformation.
	 */
	private String m_sMediaSpeedEnglish;
	/**
	 * Empty until load fills it; while it is empty, setMediaSpeed finds no match and leaves the
	 * English name unchanged.
	 */
	private ValueDescriptor[] m_vdMediaSpeed;

	/**
	 * Set by setters and by load's default; only the constructors set it back to false.
	 */
	private boolean m_bChangeFlag;
	/**
	 * Set together with m_bChangeFlag, but updateNetworkInterfaceInformation also clears it, so it
	 * marks changes not yet written back.
	 */
	private boolean m_bChangedSinceLastUpdate;

	/**
	 * Supplies the adapter name that load inserts into the prompt text.
	 */
	private NetworkSettingsLANName m_oNetworkSettingsLANName;
		/**
		 * Starts with empty speeds, an empty choice list and a new LAN name object; load must run
		 * before the list can be used.
		 */
		public NetworkSettings25Bean()
	{
		super();

		if (1 <= Trace.LEVEL)
			Trace.trace(TRACE_MASKT, "<->NetworkSettings25Bean Default Constructor" );

		m_sMediaSpeedText = "";
		
		m_sMediaSpeed = "";
		m_sMediaSpeedEnglish = "";
		m_vdMediaSpeed = new ValueDescriptor[0];
		m_oNetworkSettingsLANName = new NetworkSettingsLANName();

		m_bChangeFlag = false;
		m_bChangedSinceLastUpdate = false;
		
		setBeanName(BEAN_NAME);

	}
	/**
	 * Keeps the given LAN name object itself, so load reads the adapter name from the caller's
	 * object.
	 */
	public NetworkSettings25Bean(NetworkSettingsLANName oNetworkSettingsLANName)
	{
		super();

		if (1 <= Trace.LEVEL)
			Trace.trace(TRACE_MASKT, "<->NetworkSettings25Bean " +
											 "NetworkSettingsLANName Constructor" );

		m_sMediaSpeedText = "";
		
		m_sMediaSpeed = "";
		m_sMediaSpeedEnglish = "";
		m_vdMediaSpeed = new ValueDescriptor[0];

		m_oNetworkSettingsLANName = oNetworkSettingsLANName;

		m_bChangeFlag = false;
		m_bChangedSinceLastUpdate = false;
		
		setBeanName(BEAN_NAME);

	}
	/**
	 * Copies the values but starts both change flags at false, whatever the source's flags were.
	 */
	public NetworkSettings25Bean(NetworkSettings25Bean oNetworkSettings25Bean)
	{
		super();

		if (1 <= Trace.LEVEL)
			Trace.trace(TRACE_MASKT,
				"<->NetworkSettings25Bean " +
				"NetworkSettings25Bean Constructor" );
		// bean25Copy also copies the bean name, so this constructor needs no setBeanName call.
		bean25Copy(oNetworkSettings25Bean);
		m_bChangeFlag = false;
		m_bChangedSinceLastUpdate = false;
		
	}

    /**
     * Copy constructor that keeps the change flags of the supplied bean.
     * 
     * @param oNetworkSettings25Bean the bean to copy
     * @param newChangedFlag not used; only selects this constructor
     */
    public NetworkSettings25Bean(NetworkSettings25Bean oNetworkSettings25Bean, boolean newChangedFlag) {
        super();

        if (1 <= Trace.LEVEL)
            Trace.trace(TRACE_MASKT, "<->NetworkSettings25Bean NetworkSettings25Bean "
                    + "Constructor - preserve change flag");
        bean25Copy(oNetworkSettings25Bean);
        // This constructor takes both flags from the source, unlike the one above, which resets
        // them to false.
        m_bChangeFlag = oNetworkSettings25Bean.isChanged();
        m_bChangedSinceLastUpdate = oNetworkSettings25Bean.isChangedSinceLastUpdate();
    }
	
	/**
	 * A source whose bean name matches is copied with its flags. Any other name resets the bean to
	 * defaults and logs ERRID_0002 with that name. A null or empty name resets it the same way and
	 * logs ERRID_0003.
	 */
	public NetworkSettings25Bean(Object oNetworkSettings25Bean)
	{
		super();

		if (1 <= Trace.LEVEL)
			Trace.trace(TRACE_MASKT, "<->NetworkSettings25Bean Object Constructor" );

		// First determine the type of the object which was passed in
		String sObjectName;

		// The argument must be a PanelBean: any other type throws ClassCastException here, and
		// null throws NullPointerException.
		sObjectName = ((PanelBean)oNetworkSettings25Bean).getBeanName();

		if (2 <= Trace.LEVEL)
			Trace.trace(TRACE_MASKF,"--NetworkSettings25Bean Object passed is: " + sObjectName);

		if ((sObjectName != null) && (sObjectName.length() > 0))
		{
			// The bean name is the only check made before the cast to NetworkSettings25Bean below.
			if (sObjectName.equals(BEAN_NAME))
			{
				// If we have gotten here, we have the correct object
				bean25Copy((NetworkSettings25Bean) oNetworkSettings25Bean);
				m_bChangeFlag = ((NetworkSettings25Bean) oNetworkSettings25Bean).isChanged();
				m_bChangedSinceLastUpdate = ((NetworkSettings25Bean) oNetworkSettings25Bean).isChangedSinceLastUpdate();
				// The copied choice list is dropped, so the new bean needs load again before
				// setMediaSpeed can resolve English names.
				m_vdMediaSpeed = new ValueDescriptor[0];

			}
			else
			{
				// If we have gotten here, we have the incorrect object, log it and recover by
				// creating a default object.
				m_sMediaSpeedText = "";
				
				m_sMediaSpeed = "";
				m_sMediaSpeedEnglish = "";
				m_vdMediaSpeed = new ValueDescriptor[0];
				m_oNetworkSettingsLANName = new NetworkSettingsLANName();

				m_bChangeFlag = false;
				m_bChangedSinceLastUpdate = false;
				
				setBeanName(BEAN_NAME);

				if (2 <= Trace.LEVEL)
					Trace.trace(TRACE_MASKF,"--NetworkSettings25Bean " +
							"ERROR - incorrect object passed on object constructor:" +
							sObjectName);

				// write a LOG entry

				new AusMicrocodeLog(LOG_INFO, ERRID_0002, new Exception(sObjectName)).writeEntryFromTaskletClient();

			}
		}
		else
		{
			// If we have gotten here, we have the incorrect object, log it and recover by
			// creating a default object.
			m_sMediaSpeedText = "";
			
			m_sMediaSpeed = "";
			m_sMediaSpeedEnglish = "";
			m_vdMediaSpeed = new ValueDescriptor[0];
			m_oNetworkSettingsLANName = new NetworkSettingsLANName();

			m_bChangeFlag = false;
			m_bChangedSinceLastUpdate = false;
			
			setBeanName(BEAN_NAME);

			if (2 <= Trace.LEVEL)
				Trace.trace(TRACE_MASKF, "--NetworkSettings25Bean " +
						 "ERROR - incorrect object passed on object constructor"	 );

			// write a LOG entry
			new AusMicrocodeLog(LOG_INFO, ERRID_0003).writeEntryFromTaskletClient();

		}

	}

	/**
	 * Assigns each field from the source's getters, so the array and the LAN name object end up
	 * shared with the source. The change flags are left for the caller to set.
	 */
	private void bean25Copy(NetworkSettings25Bean oNetworkSettings25Bean)
	{
		m_sMediaSpeedText = oNetworkSettings25Bean.getMediaSpeedText();
		m_sMediaSpeed = oNetworkSettings25Bean.getMediaSpeed();
		m_sMediaSpeedEnglish = oNetworkSettings25Bean.getMediaSpeedEnglish();
		m_vdMediaSpeed = oNetworkSettings25Bean.getMediaSpeedList();
		m_oNetworkSettingsLANName = oNetworkSettings25Bean.getLANName();
		setBeanName(oNetworkSettings25Bean.getBeanName());			
	}
	public NetworkSettingsLANName getLANName()
	{
		return m_oNetworkSettingsLANName;
	}

	// Check if the bean has been changed in any way...
	public boolean isChanged()
	{
		if (1 <= Trace.LEVEL)
			Trace.trace(TRACE_MASKT, "<->NetworkSettings25Bean " +
									 "isChanged returning " + m_bChangeFlag);

		return m_bChangeFlag;
	}


        // Flag indicating if changed since last update to correct speed info
        // in network interface information object
        public boolean isChangedSinceLastUpdate()
        {
               if (1 <= Trace.LEVEL)
                        Trace.trace(TRACE_MASKT, "<->NetworkSettings25Bean " +
                                                                                "isChangedSinceLastUpdate returning " + m_bChangedSinceLastUpdate);

               // Only the constructors and updateNetworkInterfaceInformation set this flag to
               // false.
               return m_bChangedSinceLastUpdate;
        }


	public void setMediaSpeedText(String sMediaSpeedText) throws IllegalUserDataException
	{
		if (1 <= Trace.LEVEL)
			Trace.trace(TRACE_MASKT, "<->NetworkSettings25Bean setMediaSpeedText(" + sMediaSpeedText + ")");

		m_bChangeFlag = true;
		m_bChangedSinceLastUpdate = true;
	}
	public String getMediaSpeedText()
	{
		if (1 <= Trace.LEVEL)
			Trace.trace(TRACE_MASKT, "<->NetworkSettings25Bean getMediaSpeedText called" );

		return m_sMediaSpeedText;
	}

	/**
	 * Returns the bean's own array, not a copy; it is empty before load.
	 */
	public ValueDescriptor[] getMediaSpeedList()
	{
		if (1 <= Trace.LEVEL)
			Trace.trace(TRACE_MASKT, "<->NetworkSettings25Bean " +
						 "getMediaSpeedList called"  );

		return m_vdMediaSpeed;
	}
	/**
	 * The argument is a localized title. It is trimmed, then compared with each entry's title, and
	 * the first match sets the English name. For example, picking the title of entry 4 gives
	 * "100Mbps Full Duplex". If nothing matches, the English name keeps its old value, but both
	 * flags are still set. A null argument throws NullPointerException at trim.
	 */
	public void setMediaSpeed(String sMediaSpeed) throws IllegalUserDataException
	{
		if (1 <= Trace.LEVEL)
			Trace.trace(TRACE_MASKT, "<->NetworkSettings25Bean setMediaSpeed(" + sMediaSpeed + ")");

		m_sMediaSpeed = sMediaSpeed.trim();
		m_bChangeFlag = true;
		m_bChangedSinceLastUpdate = true;

		for (int i=0; i<m_vdMediaSpeed.length; i++)
		{
			// Compares against titles, not names, because the user selects localized text.
			if (m_sMediaSpeed.equals(m_vdMediaSpeed[i].getTitle()))
			{
				m_sMediaSpeedEnglish = m_vdMediaSpeed[i].getName();

				if (2 <= Trace.LEVEL)
					Trace.trace(TRACE_MASKF,"--NetworkSettings25Bean " +
							"setMediaSpeedEnglish = " + m_sMediaSpeedEnglish );

				break;
			}
		}
	}
	public String getMediaSpeed()
	{
		if (1 <= Trace.LEVEL)
			Trace.trace(TRACE_MASKT, "<->NetworkSettings25Bean " +
						 "getMediaSpeed called returning: " + m_sMediaSpeed 			 );

		return m_sMediaSpeed;
	}
	public String getMediaSpeedEnglish()
	{
		if (1 <= Trace.LEVEL)
			Trace.trace(TRACE_MASKT, "<->NetworkSettings25Bean " +
						 "getMediaSpeedEnglish called returning: " + m_sMediaSpeedEnglish 			 );

		return m_sMediaSpeedEnglish;
	}

	/**
	 * Copies from the other bean only if that bean is changed. setMediaSpeed looks the title up in
	 * this bean's own list, and the next line then overwrites the English name with the source's
	 * value. The English name therefore follows the source even when this list is empty or lacks
	 * that title.
	 */
	public void updateBean(NetworkSettings25Bean oNetworkSettings25Bean)
	{
		if (1 <= Trace.LEVEL)
			Trace.trace(TRACE_MASKT, "<->NetworkSettings25Bean updateBean called"  );

		if (oNetworkSettings25Bean.isChanged())
		{
			setMediaSpeed(oNetworkSettings25Bean.getMediaSpeed());
			m_sMediaSpeedEnglish = oNetworkSettings25Bean.getMediaSpeedEnglish();
		}
	}
        
        /**
         * Writes only while isChangedSinceLastUpdate is true, so a second call with no edit in
         * between writes nothing. The English name is converted by getCorrectedMediaSpeed and set
         * on the given object.
         */
        public void updateNetworkInterfaceInformation(NetworkInterfaceInformation oNetworkInterfaceInfo)
        {
               if (1 <= Trace.LEVEL)
                        Trace.trace(TRACE_MASKT,"-> enter NetworkSettings25Bean."
                                   + "updateNetworkInterfaceInformation()");
        	// Set the MEDIA_SPEED element inside the networkInterfaceInformation parameter object
        	// with correct modified speed value (in the correct format).
        	if (isChangedSinceLastUpdate())
                {
                    String mediaSpeed = getMediaSpeedEnglish();
        		// The length test skips empty names and single-character values, which
        		// setNetworkInterfaceInformation treats as indices.
        		if (mediaSpeed.length() > 1) 
        		{
        			if (2 <= Trace.LEVEL)
						Trace.trace(TRACE_MASKF,"media speed (English) is: " + mediaSpeed);
        			String correctedMediaSpeed = IPAddressBean.getCorrectedMediaSpeed(mediaSpeed, false);
        			if (2 <= Trace.LEVEL)
						Trace.trace(TRACE_MASKF,"speedIndex returned is: " + correctedMediaSpeed);        		
                    oNetworkInterfaceInfo.setMediaSpeed(correctedMediaSpeed);
        		}        		    
                    // Cleared even when the name was too short to write, so the next write waits
                    // for a new setter call or a load default.
                    m_bChangedSinceLastUpdate = false;
                }   
        	
        	if (1 <= Trace.LEVEL)
                    Trace.trace(TRACE_MASKT,"<- exit NetworkSettings25Bean." 
                               + "updateNetworkInterfaceInformation()");
        }
        
	/**
	 * Sets only the English name; the title and the flags are left alone, so load must run
	 * afterwards to show a matching title.
	 */
	public void setNetworkInterfaceInformation(NetworkInterfaceInformation oNetworkInterfaceInfo)
	{
		if (1 <= Trace.LEVEL)
			Trace.trace(TRACE_MASKT,"-> enter NetworkSettings25Bean."
				      + "setNetworkInterfaceInformation()");

		// Read the media speed and keep it in English form
		String mediaSpeed = oNetworkInterfaceInfo.getMediaSpeed();
		if (1 <= Trace.LEVEL)
			Trace.trace(TRACE_MASKT,"-- media speed index returned from networkInterfaceInformation is " + mediaSpeed);
		if ((mediaSpeed != null) && (mediaSpeed.length() == 1)) 
		{
			// If mediaSpeed is a single char (representing the index of the element position) in the initial
			// array, translate it to the English value that it stands for and save it in the bean's
            // m_sMediaSpeedEnglish field.
			// Note that this code handles single digit indices only.
			m_sMediaSpeedEnglish = IPAddressBean.getCorrectedMediaSpeed(mediaSpeed, true);
		}
		else
		{
			// mediaSpeed is already the English string; keep it as is.
			m_sMediaSpeedEnglish = mediaSpeed;
		}

		if (1 <= Trace.LEVEL)
			Trace.trace(TRACE_MASKT,"<-exit NetworkSettings25Bean."
				      + "setNetworkInterfaceInformation()");
	}
	/**
	 * Returns null for this panel.
	 */
	public Capabilities getCapabilities()
	{
		return null;
	}

	/**
	 * Expects the LAN name and the English speed name to be set before it runs, for example by
	 * setNetworkInterfaceInformation or by a copy constructor. It builds the list from fixed
	 * English names and bundle titles, then maps the English name to its title.
	 */
	public void load()
	{
		String[] aPassedText = { m_oNetworkSettingsLANName.getLANAdapterName() };
		m_sMediaSpeedText = new LocalizableText("com.ibm.hsc.common.bundles.NetworkSettingsText",
							 "NETWORKSETTINGS_25BEAN_TEXT",
							 aPassedText).toString();

	 // Seven choices: names are the fixed English strings and titles come from bundle keys VD_1 to
	 // VD_7. Index 0, Autodetection, is also the default below.
	 m_vdMediaSpeed = new ValueDescriptor[7];
	 m_vdMediaSpeed[0] = new ValueDescriptor("Autodetection",
		   new LocalizableText("com.ibm.hsc.common.bundles.NetworkSettingsText",
						 "NETWORKSETTINGS_25BEAN_SPEED_VD_1" ).toString());
	 m_vdMediaSpeed[1] = new ValueDescriptor("10Mbps Half Duplex",
		   new LocalizableText("com.ibm.hsc.common.bundles.NetworkSettingsText",
						 "NETWORKSETTINGS_25BEAN_SPEED_VD_2" ).toString());
	 m_vdMediaSpeed[2] = new ValueDescriptor("10Mbps Full Duplex",
		   new LocalizableText("com.ibm.hsc.common.bundles.NetworkSettingsText",
						 "NETWORKSETTINGS_25BEAN_SPEED_VD_3" ).toString());
	 m_vdMediaSpeed[3] = new ValueDescriptor("100Mbps Half Duplex",
		   new LocalizableText("com.ibm.hsc.common.bundles.NetworkSettingsText",
						 "NETWORKSETTINGS_25BEAN_SPEED_VD_4" ).toString());
	 m_vdMediaSpeed[4] = new ValueDescriptor("100Mbps Full Duplex",
		   new LocalizableText("com.ibm.hsc.common.bundles.NetworkSettingsText",
						 "NETWORKSETTINGS_25BEAN_SPEED_VD_5" ).toString());
	 m_vdMediaSpeed[5] = new ValueDescriptor("1000Mbps Half Duplex",
			   new LocalizableText("com.ibm.hsc.common.bundles.NetworkSettingsText",
							 "NETWORKSETTINGS_25BEAN_SPEED_VD_6" ).toString());
	 m_vdMediaSpeed[6] = new ValueDescriptor("1000Mbps Full Duplex",
			   new LocalizableText("com.ibm.hsc.common.bundles.NetworkSettingsText",
							 "NETWORKSETTINGS_25BEAN_SPEED_VD_7" ).toString());

	  // A name of two or more characters is looked up by exact name. For example, "10Mbps Full
	  // Duplex" matches index 2 and takes its title from key VD_3. A name not in the list leaves
	  // m_sMediaSpeed unchanged, which is empty for a new bean.
	  if (m_sMediaSpeedEnglish.trim().length() >= 2) {
		for (int i=0; i <m_vdMediaSpeed.length; i++) {
			if (m_sMediaSpeedEnglish.equals(m_vdMediaSpeed[i].getName())) {
				m_sMediaSpeed = m_vdMediaSpeed[i].getTitle();
				if (2 <= Trace.LEVEL)
					Trace.trace(TRACE_MASKF,"--NetworkSettings25Bean load " +
							"m_sMediaSpeed = " + m_sMediaSpeed );
				break;
			}
		}
	  }
	  else
	  {
		// No media speed known yet: default to Autodetection and mark the bean as
		// changed (also since the last update) so the new value gets stored.
		m_sMediaSpeed = new LocalizableText("com.ibm.hsc.common.bundles.NetworkSettingsText",
	        						"NETWORKSETTINGS_25BEAN_SPEED_VD_1" ).toString();
		m_sMediaSpeedEnglish = "Autodetection";
		m_bChangedSinceLastUpdate = true;
		m_bChangeFlag = true;
	  }
	  // Traces the name and title pairs at level 2.
	  for (int i=0; i <6; i++) {
		 // Trace the returned media speeds
		 if (2 <= Trace.LEVEL)
			Trace.trace(TRACE_MASKF,"--NetworkSettings25Bean load " +
							 "m_vdMediaSpeed[" +  i + "] = (" + m_vdMediaSpeed[i].getName()
							 + ", " + m_vdMediaSpeed[i].getTitle() + ")");
	  }
	}

	/**
	 * The elements are stored before the copy is taken, so the returned bean reflects them. The
	 * copy keeps the change flags but has an empty choice list.
	 */
	public Serializable nextButtonHit()
		throws WizardTaskException
	{
		if (1 <= Trace.LEVEL)
			Trace.trace(TRACE_MASKT, "<->NetworkSettings25Bean nextButtonHit called"  );

		getUserTaskManager().storeAllElements();
		return new NetworkSettings25Bean((Object) this);
	}

	/**
	 * Stores the elements and copies the bean the same way as nextButtonHit.
	 */
	public Serializable backButtonHit()
	{
		if (1 <= Trace.LEVEL)
			Trace.trace(TRACE_MASKT, "<->NetworkSettings25Bean backButtonHit called"  );

		getUserTaskManager().storeAllElements();
		return new NetworkSettings25Bean((Object) this);
	}

	/**
	 * Handles no events: every non-null event is only traced and logged as ERRID_0001.
	 */
	public void panelAction(TaskActionEvent evt)
	{
		if ( Trace.LEVEL >= 1)
			Trace.trace( TRACE_MASKT,
						 "->panelAction() : " +
						 "\n\tBean Name     : " + this.getBeanName() +
						 "\n\tCurrentElement: " + evt.getCurrentElement() +
						 "\n\tElementName   : " + evt.getElementName() +
						 "\n\tActionCommand : " + evt.getActionCommand());

		if (evt != null)
		{
			// No action in right now, just logging an error...

			if (2 <= Trace.LEVEL)
				Trace.trace(TRACE_MASKF,"Unknown event received in panelAction(...).");

			// write a LOG entry
			new AusMicrocodeLog(LOG_INFO, ERRID_0001).writeEntryFromTaskletClient();
		}

		if ( Trace.LEVEL >= 1)
			Trace.trace(TRACE_MASKT,
						 "<-NetworkSettings2Bean panelAction(...)");
	}
}
