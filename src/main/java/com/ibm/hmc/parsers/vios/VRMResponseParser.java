/*
 * Turns a VIOS XML reply into device records and summary values by acting as its own SAX handler.
 * parse feeds the text to a SAX parser, and startElement clears the map keys of a record that is
 * opening. characters gathers element text, and endElement stores that text under its tag name.
 * When a record tag closes, endElement converts the stored strings and adds a paging or block
 * device to a MemDeviceDataBean. The include flags, redundancy filter and partition names are read
 * during parsing, so they must be set before parse, and the getters are read after it.
 */
package com.ibm.hmc.parsers.vios;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.client.MemDeviceDataBean;
import com.ibm.hsc.common.exceptions.PIHscServerException;

import java.io.IOException;
import java.io.StringReader;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt64;
import org.snia.wbem.cim.UnsignedInt8;
import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class VRMResponseParser extends DefaultHandler {

	/**
	 * Tag names are matched case-insensitively when dispatching events. Both
	 * DeviceLocationCodeHeader and LocationCodeHeader are "loc", so they share one map key.
	 */
	public static final String PageDeviceHeader = "page";
	public static final String DeviceNameHeader = "n";
	
	public static final String DeviceTypeHeader = "type";
	public static final String DeviceRedundantCapableHeader = "cap";

	public static final String DeviceRedundancySettingHeader = "red";
	public static final String DeviceSizeInMBHeader = "sz";

	public static final String PoolIdentifierHeader = "p";
	public static final String StreamIdentifierHeader = "i";
	public static final String VASIDrcNameHeader = "s";
	public static final String VRMStateHeader = "vrmState";
	public static final String BlockStorageDeviceStateHeader = "blkState";
	public static final String DeviceLocationCodeHeader = "loc";
	
	public static final String BlockStorageDeviceHeader = "blockStore";
	public static final String DescriptionHeader = "des";
	public static final String LocationCodeHeader = "loc";
	public static final String VirtualDeviceHeader = "virtDev";
	public static final String UniqueIdentifierHeader = "udid";
	public static final String CountHeader = "count";
	public static final String DeviceHeader = "dev";
    public static final String nPassedHeader = "nPassed";
	
	public static final String GeneralHeader = "general";
	public static final String MigrationCapabilityHeader = "migration";
	public static final String VRMCapabilityHeader = "VRM";
	public static final String NPIVCapabilityHeader = "NPIV";

	
	/**
	 * makeStartElement and makeEndElement join these brackets around a tag name.
	 */
	public static final String OpenBracket = "<";
	public static final String CloseBracket = ">";
	public static final String OpenTerminateBracket = "</";
	
	/**
	 * CRLF is appended after every end tag built by makeEndElement.
	 */
	public static final String NewLine = "\r\n";
	
	
	/**
	 * Text of the element being read. It is reset to empty at every start tag, so an element with
	 * no text stores "".
	 */
	private String m_tempVal;
	/**
	 * Maps a tag name, spelled as it appears in the document, to its last text; a later element
	 * with the same name overwrites the earlier one. Values stay in the map across records unless
	 * a create method sets them back to null.
	 */
	private HashMap m_paramStorage;
	/**
	 * Devices are added to this bean and never removed, so repeated parse calls accumulate into
	 * it.
	 */
	private MemDeviceDataBean m_MemDeviceDataBean;
	/**
	 * Stays null until the first error end tag is seen.
	 */
	private ArrayList<VRMError> m_tempVRMErrors = null;
	private Integer m_tmpCnt = null;
	/**
	 * Each flag is set to true only by the text "1" and is never set back to false, so it stays
	 * true after any later element.
	 */
	private boolean m_MigrationCapability, m_VRMCapability, m_NPIVCapability;

	//notify which fields are filtered to be stored in data bean
	private boolean includeDeviceName;
	/**
	 * These flags, and includeDeviceName above, start false. Until changeFiltering is called,
	 * every filtered field reaches the bean as null.
	 */
	private boolean includeSize;
	private boolean includeVRMState;
	private boolean includeBlockStorageDeviceState;
	private boolean includeDeviceRedundantCapable;
	private boolean includeDeviceRedundancySetting;
	private boolean includeDeviceLocationCode;
	private boolean includeDeviceType;
	private boolean includeStreamIdentifier;
	private boolean includeVASIDrcName;
	private boolean includeVolumeGroupId;
    /**
     * Controls whether the nPassed text is passed as the second device name.
     */
    private boolean includePassedDeviceName;
	//flag to indicate that text has already been collected for the current element
	private boolean endCharacters = false;

	/**
	 * Set by setExtraInfo and passed unchanged with every device added. They stay null if
	 * setExtraInfo is never called before parse.
	 */
	private String m_lparName = null;
	private String m_pspName  = null;
	private UnsignedInt16 m_lparID = null;
	private UnsignedInt16 m_pspID  = null;	
	
	// error tags
	public static final String ErrorHeader = "error";
	/**
	 * The rc and stream tags are read only inside an error element, where createNewVRMError clears
	 * them first.
	 */
	public static final String ErrorCodeHeader = "rc";
	public static final String ErrorStreamIdentifierHeader = "stream";

	// temp variables
	private String m_ErrorCode;
	private String m_ErrorStreamIdentifier;

	/**
	 * Created when an error element opens, filled and added to m_tempVRMErrors when it closes.
	 */
	private VRMError tempVRMError = null;
	/**
	 * Null means no redundancy filtering; true or false keeps only block devices whose capability
	 * matches.
	 */
	private Boolean mRedundantFilter = null;
	

	/**
	 * Starts with a new empty bean that the parsed devices are added to.
	 */
	public VRMResponseParser() {
		super();
		
		setup(null);
	}
	
	/**
	 * Devices are appended to the caller's bean, which keeps any devices it already had.
	 */
	public VRMResponseParser(MemDeviceDataBean aMemDeviceDataBean)
	{
		super();
		
		setup(aMemDeviceDataBean);
	}

	/**
	 * A null bean is replaced with a new one, so getMemDeviceDataBean never returns null.
	 */
	private void setup(MemDeviceDataBean aMemDeviceDataBean)
	{
		if(aMemDeviceDataBean != null)
			m_MemDeviceDataBean = aMemDeviceDataBean;
		else
			m_MemDeviceDataBean = new MemDeviceDataBean();
		m_paramStorage = new HashMap();
	}

	/**
	 * A null or empty array turns every field on. Otherwise only the named fields are on, and
	 * unknown names are ignored. For example, {"size", "phys_loc"} turns on includeSize and
	 * includeDeviceLocationCode and leaves all others false. "state" and "block_state" both turn
	 * on the two state flags.
	 */
	public void changeFiltering(String[] filters)
	{
		if(filters == null || filters.length == 0)
		{
			includeDeviceName = true;
			includeSize = true;
			includeVRMState = true;
			includeBlockStorageDeviceState = true;
			includeDeviceRedundantCapable = true;
			includeDeviceRedundancySetting = true;
			includeDeviceLocationCode = true;
			includeDeviceType = true;
			includeStreamIdentifier = true;
			includeVASIDrcName = true;
			includeVolumeGroupId = true;
			includePassedDeviceName = true;
		}
		else
		{
			includeDeviceName = false;
			includeSize = false;
			includeVRMState = false;
			includeBlockStorageDeviceState = false;
			includeDeviceRedundantCapable = false;
			includeDeviceRedundancySetting = false;
			includeDeviceLocationCode = false;
			includeDeviceType = false;
			includeStreamIdentifier = false;
			includeVASIDrcName = false;
			includeVolumeGroupId = false;
			includePassedDeviceName = false;
			for(int i=0; i < filters.length; i++)
			{
				// Names are compared with equals, so "Size" matches nothing.
				if(filters[i].equals("device_name")) {
					includeDeviceName = true;
				}else if(filters[i].equals("size")) {
					includeSize = true;
				}else if(filters[i].equals("state")) {
					includeVRMState = true;
					includeBlockStorageDeviceState = true;
				}else if(filters[i].equals("block_state")) {
					includeVRMState = true;
					includeBlockStorageDeviceState = true;
				}else if(filters[i].equals("redundant_capable")) {
					includeDeviceRedundantCapable = true;
				}else if(filters[i].equals("is_redundant")) {
					includeDeviceRedundancySetting =true;
				}else if(filters[i].equals("phys_loc")) {
					includeDeviceLocationCode = true;
				}else if(filters[i].equals("type")) {
					includeDeviceType = true;
				}else if(filters[i].equals("stream_id")) {
					includeStreamIdentifier = true;
				}else if(filters[i].equals("vasi_drc_name")) {
					includeVASIDrcName = true;
				}else if(filters[i].equals("volume_group_id")) {
					includeVolumeGroupId = true;
				}else if(filters[i].equals("redundant_device_name")) {
					includePassedDeviceName = true;	
				}	
			}
		}
		
		HMCLogger.log("DEV:include stream:" + includeStreamIdentifier);			
	}
	
	/**
	 * Null or empty input does nothing. Parse errors are printed, not thrown, and any devices,
	 * counts or errors handled before the error stay recorded. State is not reset between calls.
	 */
	public void parse(String xmlData)
	{
		
		if (null != xmlData) {
			
			if (!xmlData.equals("")) {

				InputSource inputSource = new InputSource(new StringReader(xmlData));
				SAXParserFactory spf = SAXParserFactory.newInstance();

				// do not resolve external entities or DTDs
				try {
					// These turn off external general entities, external parameter entities and
					// loading of external DTDs. If the factory rejects one feature, the ones after
					// it in this block are not set, and parsing still goes ahead.
					spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
					spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
					spf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
				} catch (ParserConfigurationException | SAXException fe) {
					fe.printStackTrace();
				}
			
				try{					
					//SAX parser
					SAXParser sp = spf.newSAXParser();
					
					//parsing
					sp.parse(inputSource, this);
				}
				catch(SAXException se) {
					// The parse stops at the first error, but callbacks that already ran have
					// updated the bean and fields.
					se.printStackTrace();
				} catch(ParserConfigurationException pce) {
					pce.printStackTrace();
				} catch(IOException ie) {
					ie.printStackTrace();
				}				
			}
		}
	}

	/**
	 * Event Handlers
	 * @throws SAXException 
	 */
	public void startElement(String s, String s1, String elementName, Attributes attributes) throws SAXException {
		
		//reset
		m_tempVal = "";
		// Clearing endCharacters makes the first characters call for this element replace
		// m_tempVal instead of appending to it.
		endCharacters = false;
		
		//prepare the storage for the element that has been opened
		if (elementName.equalsIgnoreCase(VRMResponseParser.ErrorHeader)) {

			// Clears rc and stream, so an error without one of those tags records null for it.
			createNewVRMError();

		} else if (elementName.equalsIgnoreCase(VRMResponseParser.PageDeviceHeader)) {
			
			// Clears all page fields, so a page that lacks a tag passes null for it rather than
			// the previous page's value.
			createNewPageDevice();
			
		}else if (elementName.equalsIgnoreCase(VRMResponseParser.BlockStorageDeviceHeader)) {			
			//do nothing
		} else if (elementName.equalsIgnoreCase(VRMResponseParser.VirtualDeviceHeader)) {
			
			createNewVirtualDevice();
			
		} else if (elementName.equalsIgnoreCase(VRMResponseParser.DescriptionHeader)) {
			
			// Block-store fields are cleared when a des element opens, because nothing is reset
			// when blockStore itself opens.
			createNewDes();
			
		} else if (elementName.equalsIgnoreCase(VRMResponseParser.CountHeader)) {
			
			createNewCount();
			
		} else if (elementName.equalsIgnoreCase(VRMResponseParser.MigrationCapabilityHeader)) {
			
			createNewMigrationCapability();
			
		} else if (elementName.equalsIgnoreCase(VRMResponseParser.VRMCapabilityHeader)) {
			
			createNewVRMCapability();
			
		} else if (elementName.equalsIgnoreCase(VRMResponseParser.NPIVCapabilityHeader)) {
			
			createNewNPIVCapability();
			
		} else if (elementName.equalsIgnoreCase(VRMResponseParser.DeviceHeader)) {
			//do nothing.
		}
		else if (elementName.equalsIgnoreCase(VRMResponseParser.GeneralHeader)) {
			
		}
		
	}

	/**
	 * SAX may split one element's text across several calls. The first chunk after a start tag
	 * replaces m_tempVal and later chunks append, so "12" then "34" gives "1234".
	 */
	public void characters(char[] ac, int i, int j) throws SAXException {
		
		if(endCharacters) {
			String tmpVal = new String(ac, i, j);
			m_tempVal = m_tempVal + tmpVal;
		}
		else			
			m_tempVal = new String(ac, i, j);
		
		endCharacters = true;
	}

	/**
	 * The tag name is the qualified name, the third argument. When a record tag closes, its stored
	 * child texts are turned into a device; any other tag is kept as plain text.
	 */
	public void endElement(String s, String s1, String element) throws SAXException {

		// check error header, if </error> was parsed, set error data into
		// VRMError and add it to the error list
		if (element.equalsIgnoreCase(VRMResponseParser.ErrorHeader)) {

			// Copies the stored rc and stream texts into the VRMError opened at the matching start
			// tag.
			setErrorInfo();

		} else if (element.equalsIgnoreCase(VRMResponseParser.PageDeviceHeader)) {

			// The DeviceNameHeader etc has already been put in the VRMParse!!!
			setPageDeviceInfo();
			
		} else if (element.equalsIgnoreCase(VRMResponseParser.BlockStorageDeviceHeader)) {
            
			// Nothing is cleared at the blockStore start tag, so this reads whatever des and child
			// elements stored most recently.
			setBlockStorageDeviceInfo();
			
		} else if (element.equalsIgnoreCase(VRMResponseParser.VirtualDeviceHeader)) {
			
			//do nothing here
			
		} else if (element.equalsIgnoreCase(VRMResponseParser.DescriptionHeader)) {
					
			//do nothing here
			
		} else if (element.equalsIgnoreCase(VRMResponseParser.CountHeader)) {
			// The text is stored first because setCountInfo reads it back from the map.
			m_paramStorage.put(element, m_tempVal);
			setCountInfo();
		} else if (element.equalsIgnoreCase(VRMResponseParser.MigrationCapabilityHeader)) {
			m_paramStorage.put(element, m_tempVal);
			setMigrationCapability();
		} else if (element.equalsIgnoreCase(VRMResponseParser.VRMCapabilityHeader)) {
			m_paramStorage.put(element, m_tempVal);
			setVRMCapability();
		} else if (element.equalsIgnoreCase(VRMResponseParser.NPIVCapabilityHeader)) {
			m_paramStorage.put(element, m_tempVal);
			setNPIVCapability();
		} else if (element.equalsIgnoreCase(VRMResponseParser.DeviceHeader)) {
			// A dev element also adds a paging device. Nothing is cleared when a dev opens, so any
			// field it lacks keeps the value stored by earlier elements.
			TRC("DEV:!!!!!!!!!!!!!!!!!!!!!!!!!!");
			setPageDeviceInfo();
		} else if (element.equalsIgnoreCase(VRMResponseParser.GeneralHeader)) {
			
		} else {
			
			// The key keeps the tag's original spelling: an "N" element is stored under "N" and is
			// not found by lookups of "n". Clearing endCharacters means whitespace after the end
			// tag replaces m_tempVal rather than appending to it.
			m_paramStorage.put(element, m_tempVal);
			endCharacters = false;
		}
	}
	
	private void createNewMigrationCapability() {
		m_paramStorage.put(VRMResponseParser.MigrationCapabilityHeader, null);
	}
	
	private void createNewVRMCapability() {
		m_paramStorage.put(VRMResponseParser.VRMCapabilityHeader, null);
	}
		
	private void createNewNPIVCapability() {
		m_paramStorage.put(VRMResponseParser.NPIVCapabilityHeader, null);
	}
	
	/**
	 * Only the exact text "1" sets the flag; "0", "true" or " 1" leave it unchanged.
	 */
	private void setMigrationCapability() {
		String attValue = (String)m_paramStorage.get(VRMResponseParser.MigrationCapabilityHeader);
		if (attValue != null && attValue.equals("1")) {
			m_MigrationCapability = true;
		}
	}
	
	private void setVRMCapability() {
		String attValue = (String)m_paramStorage.get(VRMResponseParser.VRMCapabilityHeader);
		if (attValue != null && attValue.equals("1")) {
			m_VRMCapability = true;
		}
	}
	
	private void setNPIVCapability() {
		String attValue = (String)m_paramStorage.get(VRMResponseParser.NPIVCapabilityHeader);
		if (attValue != null && attValue.equals("1")) {
			m_NPIVCapability = true;
		}
	}
		
		
	/**
	 * nPassed is cleared here too, so a page without that tag passes null for it.
	 */
	private void createNewPageDevice() {
		
		// set all of these
		m_paramStorage.put(VRMResponseParser.DeviceNameHeader, null);
		m_paramStorage.put(VRMResponseParser.DeviceTypeHeader, null);
		m_paramStorage.put(VRMResponseParser.DeviceRedundantCapableHeader, null);
		m_paramStorage.put(VRMResponseParser.DeviceRedundancySettingHeader, null);
		m_paramStorage.put(VRMResponseParser.DeviceSizeInMBHeader, null);
		m_paramStorage.put(VRMResponseParser.PoolIdentifierHeader, null);
		m_paramStorage.put(VRMResponseParser.StreamIdentifierHeader, null);
		m_paramStorage.put(VRMResponseParser.VASIDrcNameHeader, null);
		m_paramStorage.put(VRMResponseParser.VRMStateHeader, null);
		m_paramStorage.put(VRMResponseParser.BlockStorageDeviceStateHeader, null);
		m_paramStorage.put(VRMResponseParser.DeviceLocationCodeHeader, null);
	    m_paramStorage.put(VRMResponseParser.nPassedHeader, null);
	}
	
	/**
	 * Reads the raw strings saved for the current page or dev, turns states, type, stream id, size
	 * and the yes/no fields into typed values, and adds one paging device. A field whose include
	 * flag is off is passed as null.
	 */
	private void setPageDeviceInfo() {
		
		HMCLogger.log("Entering VRMResponseParser::setPageDeviceInfo()");
		
		final String Available = "Available";
		final String Defined = "Defined";
		final String Missing = "Missing";

		final String Inactive = "inactive";
		final String Active = "active";
		final String Failed = "failed";
		
		final String lv = "lv";
		final String pv = "pv";
		final String vg = "vg";

		final String yes ="yes";
		
		// set the storage data into the device bean
		UnsignedInt32 realSize =  null;
		String deviceSize =  null;
		
		// translate these...
		UnsignedInt8 vrmState =  null;
		String vrmStateString =  null;
		
		UnsignedInt8 blockstorageDeviceState =  null;
		String blockstorageDeviceStateString =  null;
		
		UnsignedInt8 devType =  null;
		String devTypeString =  null;
		
		BigInteger streamID =  null;
		String streamIDString =  null;
		
		// translation stuff over...
		
		Boolean red_cap = null;
		String red_capString = null;
		
		Boolean red = null;
		String redString = null;
		
		vrmStateString = (String) m_paramStorage
				.get(VRMResponseParser.VRMStateHeader);

		// Inactive, active and failed map to 0, 1 and 2 in any case, any other text maps to 255,
		// and a missing tag stays null.
		if  (vrmStateString != null) {
			if (vrmStateString.equalsIgnoreCase(Inactive)) {
				vrmState = new UnsignedInt8((short) 0);
			} else if (vrmStateString.equalsIgnoreCase(Active)) {
				vrmState = new UnsignedInt8((short) 1);
			} else if (vrmStateString.equalsIgnoreCase(Failed)){
				vrmState = new UnsignedInt8((short) 2);
			} else {
				vrmState = new UnsignedInt8((short) 255);
			}
		}
		
		blockstorageDeviceStateString = (String) m_paramStorage
				.get(VRMResponseParser.BlockStorageDeviceStateHeader);
		
		// "available" in any case maps to 0, but "Defined" and "Missing" must match exactly.
		// "defined" therefore maps to 255.
		if (blockstorageDeviceStateString != null) {
		
			if (blockstorageDeviceStateString
					.equalsIgnoreCase(Available)) {
				
				blockstorageDeviceState = new UnsignedInt8((short) 0);
			} else if (blockstorageDeviceStateString
					.equals(Defined)) {
				
				blockstorageDeviceState = new UnsignedInt8((short) 1);

			} else if (blockstorageDeviceStateString
					.equals(Missing)) {
				
				blockstorageDeviceState = new UnsignedInt8((short) 2);

			} else {
				
				blockstorageDeviceState = new UnsignedInt8((short) 255);

			}
		}
		
		devTypeString = (String) m_paramStorage
				.get(VRMResponseParser.DeviceTypeHeader);
		
		// lv maps to 1, pv to 0 and vg to 2, in any case; other text maps to 255.
		if (devTypeString != null) {
			if (devTypeString.equalsIgnoreCase(lv)) {
				
				devType = new UnsignedInt8((short) 1);// Logical Volume

			} else if (devTypeString.equalsIgnoreCase(pv)) {
				
				devType = new UnsignedInt8((short) 0);// Physical Volume

			} else if (devTypeString.equalsIgnoreCase(vg)) {
				
				devType = new UnsignedInt8((short) 2);// Volume group

			} else {
				devType = new UnsignedInt8((short) 255);
			}
		}
		HMCLogger.log("#############################");
		// stream ID, either hex with a 0x prefix or decimal
		streamIDString = (String) m_paramStorage
				.get(VRMResponseParser.StreamIdentifierHeader);

		if (streamIDString != null) {
			try {
				
				// A stream id shorter than two characters has no prefix and is read as decimal.
				HMCLogger.log("streamIDString:" + streamIDString);
				
				// The prefix test ignores case, so "0x1F" and "0X1F" both give 31, and "42" gives
				// 42. "0x" alone leaves an empty digit string, which fails to parse.
				if(streamIDString.regionMatches(true, 0, "0x", 0, 2))
					streamID = new java.math.BigInteger(streamIDString.substring(2), 16);
				else
					streamID = new java.math.BigInteger(streamIDString);					
				
			} catch (NumberFormatException nfe) {				
				// Unparsable text becomes 0, so the device then gets stream id 0 instead of null.
				streamID = new java.math.BigInteger("0");
			}
			// streamID is never null here, because parsing either succeeds or falls back to 0.
			HMCLogger.log("streamID:" + streamID.toString());	
			HMCLogger.log("##############################");
		}
		                                                       
		
		red_capString = (String) m_paramStorage
				.get(VRMResponseParser.DeviceRedundantCapableHeader);
		// Only the exact text "yes" gives true; "Yes" or a missing tag gives false. When the field
		// is excluded, null is passed instead.
		red_cap = (red_capString != null && red_capString.equals(yes));
		if (!includeDeviceRedundantCapable) {
			red_cap = null;
		}

		redString = (String) m_paramStorage
				.get(VRMResponseParser.DeviceRedundancySettingHeader);
		red = (redString != null && redString.equals(yes));
		if (!includeDeviceRedundancySetting) {
			red = null;
		}
		
		// A missing size stays null, and size text that fails to parse becomes 0.
		deviceSize = (String) m_paramStorage.get(VRMResponseParser.DeviceSizeInMBHeader);
		if (deviceSize != null) {
			try {
				realSize = new UnsignedInt32(deviceSize);
			} catch (java.lang.NumberFormatException e) {
				realSize = new UnsignedInt32(0L);
			}
		}

        String dname = null;
        // When redundant_device_name is not requested, the second name is passed as null.
        if (includePassedDeviceName) {
            dname = (String) m_paramStorage.get(VRMResponseParser.nPassedHeader);
        }
		// Each included field passes its converted value and each excluded field passes null. When
		// stream ids are included but no i tag was seen, null is passed for the stream id.
		m_MemDeviceDataBean.addPagingDevice(
				(includeDeviceName ? ((String) m_paramStorage.get(VRMResponseParser.DeviceNameHeader)) : null),
		        dname,
				(includeSize ? realSize : null),
				(includeVRMState ? vrmState : null),
				null,
				(includeBlockStorageDeviceState ? blockstorageDeviceState : null), 
				null,
				red_cap, 
				red,
				(includeDeviceLocationCode ? ((String) m_paramStorage.get(VRMResponseParser.DeviceLocationCodeHeader)) : null),
				null,
				(includeDeviceType ? devType : null),
				((includeStreamIdentifier && streamID != null) ? new UnsignedInt64(streamID) : null),
				null,
				(includeVASIDrcName ? ((String) m_paramStorage.get(VRMResponseParser.VASIDrcNameHeader)) : null),
				null,
				m_pspName,
				null,
				m_pspID,
				null,
				m_lparName,
				m_lparID);
		
		HMCLogger.log("Exiting:VRMResponseParser::setPageDeviceInfo()");
	}

	/**
	 * Null keeps the current filter. "yes" gives true and "no" gives false; any other text gives
	 * false with a warning, so it filters like "no". Matching is case-sensitive.
	 */
	public void setRedundantFilter(String aInFilter)
	{
		if(aInFilter == null)
			return;
		if(aInFilter.equals("yes")) {
			mRedundantFilter = true;
		}
		else if(aInFilter.equals("no")) {
			mRedundantFilter = false;
		}else {
			mRedundantFilter = false;
			TRC("WARN: setRedundantFilter invalid filter: " + aInFilter);
		}
	}

    /**
     * Builds one block device from the stored texts and adds it unless the redundancy filter
     * rejects it.
     */
    @SuppressWarnings("deprecation")
	private void setBlockStorageDeviceInfo()
	{
		HMCLogger.log("Entering VRMResponseParser::setBlockStorageDeviceInfo()");

        String dname = null;
        UnsignedInt32 realSize = null;
        Boolean red_cap = null;
		String red_capString = null;
        UnsignedInt8  devType = null;
        String devTypeString = null;
		String stef = null;
		String volText = null;
        String pDeviceName = null;

		// names
        if (includeDeviceName) {
            dname = (String) m_paramStorage.get(VRMResponseParser.DeviceNameHeader);
        }
        if (includePassedDeviceName) {
            pDeviceName = (String) m_paramStorage.get(VRMResponseParser.nPassedHeader);
        }
        
		// size
		if (includeSize) {
            // Size text that fails to parse becomes 0; when the size is not requested, null is
            // passed.
            try {
                realSize = new UnsignedInt32(
                        (String) m_paramStorage.get(VRMResponseParser.DeviceSizeInMBHeader));
            } catch (java.lang.NumberFormatException e) {
                realSize = new UnsignedInt32(0L);
            }
		}

        // redundancy
        Boolean useCap = null;
        red_capString = (String) m_paramStorage.get(
                VRMResponseParser.DeviceRedundantCapableHeader);
        // useCap is computed even when the capability column is not requested, so the redundancy
        // filter still works without it.
        useCap = (red_capString != null && red_capString.equals("yes"));
        if (includeDeviceRedundantCapable) {
            red_cap = includeDeviceRedundantCapable ? useCap : null;
        }

		// location code
		if (includeDeviceLocationCode) {
		    // Passed as the location; null when phys_loc is not requested.
		    stef = (String) m_paramStorage
		            .get(VRMResponseParser.DeviceLocationCodeHeader);
		}

		// check the type
        if (includeDeviceType) {
            try {
                devTypeString = (String) m_paramStorage
                        .get(VRMResponseParser.DeviceTypeHeader);
                // A missing type tag leaves the type null.
                devType = (devTypeString != null) ? getStorageType(devTypeString) : null;
            } catch (PIHscServerException e) {
                // On an exception the type stays null and the device is still added.
                e.printStackTrace();
            }
        }

		// the volume group id is taken from the location field
		if (includeVolumeGroupId) {
		    // With both phys_loc and volume_group_id requested, the same loc text is passed twice.
		    volText = (String) m_paramStorage
		            .get(VRMResponseParser.DeviceLocationCodeHeader);
		}

        // skip devices whose redundancy capability does not match the filter
        if (mRedundantFilter != null && !mRedundantFilter.equals(useCap)) {
            // With filter "yes", a device whose cap is missing or not exactly "yes" has useCap
            // false, so it is logged and skipped. With no filter set, every device is added.
            TRC("redCap=" + useCap + " redFilter=" + mRedundantFilter);
            TRC("<<- addBlockDevice: Filter out redundant dev=" + dname);
            return;
        }
        
		// add the block device
		m_MemDeviceDataBean.addBlockDevice(
		        dname, 
		        pDeviceName,
		        realSize, 
		        red_cap, 
		        stef, 
		        null,
				devType, 
				volText, 
				m_pspName, 
				m_pspID, 
				null, 
				null);

		HMCLogger.log("Exiting:VRMResponseParser::setBlockStorageDeviceInfo()");
	}

	/**
	 * Clears the fields a block device reads, except nPassed, so an nPassed value seen earlier
	 * remains for the next block device.
	 */
	private void createNewDes() {
		
		// set all of these
		m_paramStorage.put(VRMResponseParser.DeviceNameHeader, null);
		m_paramStorage.put(VRMResponseParser.DeviceTypeHeader, null);
		m_paramStorage.put(VRMResponseParser.DeviceRedundantCapableHeader, null);
		m_paramStorage.put(VRMResponseParser.DeviceRedundancySettingHeader, null);
		m_paramStorage.put(VRMResponseParser.DeviceSizeInMBHeader, null);
		m_paramStorage.put(VRMResponseParser.LocationCodeHeader, null);
		
	}
	
	private void createNewVirtualDevice() {
		
		// set all of these
		m_paramStorage.put(VRMResponseParser.UniqueIdentifierHeader, null);		
		
	}
	
	/**
	 * Starting from null means a count whose text fails to parse leaves getCount returning null.
	 */
	private void createNewCount() {
		m_paramStorage.put(VRMResponseParser.CountHeader, null);
		m_tmpCnt = null;
	}
	
	/**
	 * "12" gives 12. Empty or non-numeric text throws a NumberFormatException, which is printed,
	 * and the count stays null.
	 */
	private void setCountInfo() {
						
		try {
			m_tmpCnt = new Integer((String) m_paramStorage.get(VRMResponseParser.CountHeader));
		} catch (NumberFormatException nfe) {
			nfe.printStackTrace();				
		}
	}
	
	private void createNewVRMError() {
		// A new VRMError is made for each error element, so each entry in the list is a separate
		// object.
		tempVRMError = new VRMError();
		
		m_paramStorage.put(VRMResponseParser.ErrorCodeHeader, null);
		m_paramStorage.put(VRMResponseParser.ErrorStreamIdentifierHeader, null);
	}

	/**
	 * Creates the list on first use, so getErrors stays null when the reply has no error elements.
	 */
	private void setErrorInfo() {
		
		if(null == m_tempVRMErrors)
			m_tempVRMErrors = new ArrayList<VRMError>();

		// Set data into tempVRMError
		tempVRMError
				.setErrorCode((String) m_paramStorage.get(VRMResponseParser.ErrorCodeHeader));
		tempVRMError.setStream((String) m_paramStorage.get(VRMResponseParser.ErrorStreamIdentifierHeader));
		m_tempVRMErrors.add(tempVRMError);
	}

	
	/**
	 * For "rc" this returns "<rc>". The name is not escaped.
	 */
	public static String makeStartElement(String name) {
		return VRMResponseParser.OpenBracket + name + VRMResponseParser.CloseBracket;
	}
	
	/**
	 * For "rc" this returns "</rc>\r\n".
	 */
	public static String makeEndElement(String name) {
		return VRMResponseParser.OpenTerminateBracket + name + VRMResponseParser.CloseBracket + VRMResponseParser.NewLine;
	}	
	
	/**
	 * Null when no count element was seen or its text did not parse.
	 */
	public Integer getCount() {
		return m_tmpCnt;
	}
	
	/**
	 * Returns the flag set by the migration element.
	 */
	public boolean getMobilityCapability() {
		return m_MigrationCapability;
	}
	
	public boolean getVRMCapability() {
		return m_VRMCapability;
	}
	
	public boolean getNPIVCapability() {
		return m_NPIVCapability;
	}
		
	/**
	 * Returns the list itself, not a copy, or null when no error element was parsed.
	 */
	public ArrayList<VRMError> getErrors(){
		return m_tempVRMErrors;
	}
	
	public MemDeviceDataBean getMemDeviceDataBean()	{
		return m_MemDeviceDataBean;
	}

	/**
	 * Call before parse: psp values go to both paging and block devices, while lpar values go only
	 * to paging devices.
	 */
	public void setExtraInfo(String lparName, UnsignedInt16 lparID,
			String pspName, UnsignedInt16 pspID) {
		m_lparName = lparName;
		m_pspName  = pspName;
		m_lparID   = lparID;
		m_pspID    = pspID;
	}
	
	/**
	 * Only exact "pv" gives 0 and exact "lv" gives 1; any other text gives 255.
	 */
	private UnsignedInt8 getStorageType(String value)
    throws PIHscServerException
    {
        // the values are "pv", "lv" anyway
        if(value.equals("pv")){
            return new UnsignedInt8((short)0);
        }
        if(value.equals("lv")){
            return new UnsignedInt8((short)1);
        }
        return new UnsignedInt8((short)255);
    }

	/**
	 * Writes to standard output, unlike the HMCLogger calls used elsewhere in this class.
	 */
	private void TRC(String aMsg) {
	    System.out.println(aMsg);
	}
}
