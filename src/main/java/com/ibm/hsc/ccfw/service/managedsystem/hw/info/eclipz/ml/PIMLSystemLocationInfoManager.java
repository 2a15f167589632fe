/*
 * Builds and caches a location-code index of a multi-node system's resources by querying the
 * primary FSP, and rebuilds it whenever the primary FSP reconnects. create calls the private
 * constructor, which registers the manager as a primary-role connection listener and then runs
 * load on the calling thread. load blocks until the primary FSP is connected, then issues the
 * redundant FSP info, interface capabilities, location code list, platform IPL parameters and CEC
 * state commands in turn, and stops at the first response that is not successful. Its results fill
 * the maps and list that the getters read directly. refresh swaps in empty collections, reloads,
 * and puts the saved collections back if load did not reach its success flag.
 */
package com.ibm.hsc.ccfw.service.managedsystem.hw.info.eclipz.ml;

import com.ibm.hsc.ccfw.service.managedsystem.hw.PIGetInterfaceCapabilitiesResponse;
import com.ibm.hsc.ccfw.service.managedsystem.hw.PIGetRedundantFspInfoResponse;
import com.ibm.hsc.ccfw.service.managedsystem.hw.PIGetRedundantFspInfoResponseStatus;
import com.ibm.hsc.ccfw.service.managedsystem.hw.PILocationCodeStructure;
import com.ibm.hsc.ccfw.service.managedsystem.hw.PIResourceStatusFlags;
import com.ibm.hsc.ccfw.service.managedsystem.hw.info.PISystemResourceInfo;
import com.ibm.hwmca.p.service.managedsystem.fru.FspConnectionMonitor;
import com.ibm.hwmca.p.service.managedsystem.hw.ConnectionState;
import com.ibm.hwmca.p.service.managedsystem.hw.ConnectionStateChangeEvent;
import com.ibm.hwmca.p.service.managedsystem.hw.ConnectionStateChangeListener;
import com.ibm.hwmca.p.service.managedsystem.hw.FlexibleServiceProcessor;
import com.ibm.hwmca.p.service.managedsystem.hw.FspCommandException;
import com.ibm.hwmca.p.service.managedsystem.hw.FspInfoRecord;
import com.ibm.hwmca.p.service.managedsystem.hw.FspPosition;
import com.ibm.hwmca.p.service.managedsystem.hw.FspRole;
import com.ibm.hwmca.p.service.managedsystem.hw.GetCecStateResponse;
import com.ibm.hwmca.p.service.managedsystem.hw.GetCecStateResponseData;
import com.ibm.hwmca.p.service.managedsystem.hw.GetInterfaceCapabilitiesResponseStatus;
import com.ibm.hwmca.p.service.managedsystem.hw.GetLocationCodeListRequestType;
import com.ibm.hwmca.p.service.managedsystem.hw.GetLocationCodeListResponse;
import com.ibm.hwmca.p.service.managedsystem.hw.GetPlatformIplParametersResponse;
import com.ibm.hwmca.p.service.managedsystem.hw.GetPlatformIplParametersResponseData;
import com.ibm.hwmca.p.service.managedsystem.hw.GetRedundantFspInfoResponse;
import com.ibm.hwmca.p.service.managedsystem.hw.GetRedundantFspInfoResponseData;
import com.ibm.hwmca.p.service.managedsystem.hw.GetRedundantFspInformationCommandVersion;
import com.ibm.hwmca.p.service.managedsystem.hw.IdentifyIndicatorState;
import com.ibm.hwmca.p.service.managedsystem.hw.IndicatorPresenceFlag;
import com.ibm.hwmca.p.service.managedsystem.hw.LocationCodeList;
import com.ibm.hwmca.p.service.managedsystem.hw.LocationCodeStructure;
import com.ibm.hwmca.p.service.managedsystem.hw.PlatformIplParameters;
import com.ibm.hwmca.p.service.managedsystem.hw.ResourceConcurrencyFlag;
import com.ibm.hwmca.p.service.managedsystem.hw.ResourcePresenceFlag;
import com.ibm.hwmca.p.service.managedsystem.hw.info.CecLocationInfo;
import com.ibm.hwmca.p.service.managedsystem.hw.info.FruLocationInfo;
import com.ibm.hwmca.p.service.managedsystem.hw.info.FspLocationInfo;
import com.ibm.hwmca.p.service.managedsystem.hw.info.RedundantFspLocationInfo;
import com.ibm.hwmca.p.service.managedsystem.hw.info.SystemLocationInfo;
import com.ibm.hwmca.p.service.managedsystem.hw.info.SystemLocationInfoManager;
import com.ibm.hwmca.p.service.managedsystem.hw.info.SystemResourceInfo;
import com.ibm.hwmca.p.service.managedsystem.hw.info.eclipz.ml.MLDrawerPosition;
import com.ibm.hwmca.p.service.managedsystem.hw.info.eclipz.ml.MLRedundantFspLocationInfo;
import com.ibm.hwmca.xfw.service.PETrace;
import com.ibm.hwmca.xfw.service.TraceFormat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.StringTokenizer;

/**
 * Acts both as the lookup service and as the listener that keeps the lookup data current; load and
 * refresh are synchronized so that a reconnect-driven refresh and another refresh cannot rebuild
 * the collections at the same time.
 */
public class PIMLSystemLocationInfoManager implements SystemLocationInfoManager, ConnectionStateChangeListener {
	
	private static final long serialVersionUID = 7212763798492376425L;
	/**
	 * Root system entry; stays null until load gets past the CEC state command, and
	 * getSystemInformation returns it as is.
	 */
	private PIMLSystemLocationInfo sysLocInfo = null;
	private FlexibleServiceProcessor fsp = null;
	private FspConnectionMonitor fspConnectionMonitor = null;
	/**
	 * Every entry built by load, keyed by location code: the system, each CEC node, and each plain
	 * or redundant FSP. getSystemResourceInformation and getFruLocationInfo read this map.
	 */
	private HashMap systemResourceInfoMap = new HashMap();
	/**
	 * Holds both plain and redundant FSP entries keyed by location code, so a lookup here does not
	 * tell which kind is returned.
	 */
	private HashMap fspLocationInfoMap = new HashMap();
	/**
	 * Only FSPs whose location code appeared in the redundant FSP records;
	 * getPrimaryFspInformation scans this list.
	 */
	private ArrayList redundantFspLocationInfoList = new ArrayList();
	/**
	 * Set in load when a redundant FSP reports the primary role; getPrimaryFspInformation searches
	 * the list rather than reading this field.
	 */
	private MLRedundantFspLocationInfo primaryFspLocInfo = null;
	/**
	 * CEC nodes keyed by location code; the source of getCecInfo.
	 */
	private HashMap cecNodeHash = new HashMap();
	/**
	 * Passed to PETrace.stop in finalize.
	 */
	private HashMap traceControlMap = new HashMap();
	/**
	 * Becomes true only when load finishes the whole enclosure loop; refresh clears it before
	 * loading and checks it afterwards.
	 */
	private boolean isLoadSuccessful = false;
	private PETrace peTrace = null;
	
	/**
	 * isMLCecNode compares the first token of a location code against these values to decide which
	 * enclosures are CEC nodes.
	 */
	private static final String[] CEC_FEATURE_CODES = { "U789D", "U9117" };
	//FSP location suffix, appended to a Cec location code
	private static final String FSP_SUFFIX = "P1-C11";
	
	/**
	 * The entry trace calls getClass on every argument, so a null argument throws
	 * NullPointerException before any construction takes place.
	 */
	public static final PIMLSystemLocationInfoManager create(PETrace inPETrace, FlexibleServiceProcessor fsp, 
			FspConnectionMonitor fspConnectionMonitor) {
		
	    String methodName = "create";
	    inPETrace.traceParameterizedMethodEntry(PIMLSystemLocationInfoManager.class, TraceFormat.SINGLE_LINE, methodName, 
	    		new String[] {"inPETrace", "fsp", "fspConnectionMonitor"}, 
	    		new Object[] { inPETrace.getClass().getSimpleName(), fsp.getClass().getSimpleName(), 
	    		fspConnectionMonitor.getClass().getSimpleName() });

		PIMLSystemLocationInfoManager result = new PIMLSystemLocationInfoManager(inPETrace, fsp, fspConnectionMonitor);

		inPETrace.traceMethodExit(PIMLSystemLocationInfoManager.class, TraceFormat.SINGLE_LINE, methodName, result);
		
		return result;	
	}

	/**
	 * Constructor is private; create must be used for form the class.
	 * 
	 * @param inPETrace
	 * @param fsp
	 * @param fspConnectionMonitor
	 */
	private PIMLSystemLocationInfoManager(PETrace inPETrace, FlexibleServiceProcessor fsp, FspConnectionMonitor fspConnectionMonitor) {
		String methodName = "ctor";
	    inPETrace.traceParameterizedMethodEntry(this, TraceFormat.SINGLE_LINE, methodName, 
	    		new String[] {"inPETrace", "fsp", "fspConnectionMonitor"}, 
	    		new Object[] { inPETrace.getClass().getSimpleName(), fsp.getClass().getSimpleName(), 
	    		fspConnectionMonitor.getClass().getSimpleName() });
		
	    this.peTrace = inPETrace;
		this.fsp = fsp;
		this.fspConnectionMonitor = fspConnectionMonitor;
		// The listener is added before the first load, so a later primary reconnect triggers
		// refresh; the load that follows blocks this constructor until the primary FSP connects.
		this.fspConnectionMonitor.addListener(FspRole.PRIMARY, this);
		load();
		this.peTrace.traceMethodExit(this, methodName);
	}
	
	public void connectionStateChanged(ConnectionStateChangeEvent event) {
		
		String methodName = "connectionStateChanged";
		this.peTrace.traceParameterizedMethodEntry(this, TraceFormat.SINGLE_LINE, methodName, 
	    		new String[] {"event"}, 
	    		new Object[] {event});
		
		// The event source is cast to FspRole; only a PRIMARY source reaching CONNECTED leads to a
		// refresh, and all other events are traced and ignored.
		ConnectionState currentState = event.getCurrentConnectionState();
		FspRole eventSource = (FspRole) event.getEventSource();
		if(eventSource == FspRole.PRIMARY) {
			if(currentState == ConnectionState.CONNECTED) {
				//load the system cfg info
				refresh();
			}
		}
		this.peTrace.traceMethodExit(this, methodName);
	}
	
	/**
	 * Loads both system configuration information and
	 * the cec and fru level configuration information.
	 */
	private synchronized void load() {
		String methodName = "load";
		this.peTrace.traceMethodEntry(this, methodName);
		
		FlexibleServiceProcessor fspLocal = null;
		try {		
			//While not connected, wait for the primary FSP to connect.
			while (!this.fspConnectionMonitor.isPrimaryFspConnected()) {
				fspConnectionMonitor.waitForPrimaryFspToConnect(1800000);
			}
			fspLocal = fsp;
			// The redundant FSP info is fetched before the capability check. If the capability
			// command fails, this response is replaced with a synthetic one carrying the
			// capability failure status, so the success check below fails and load ends there.
			GetRedundantFspInfoResponse gqrfspResponse = fspLocal.getRedundantFspInformation();
			PIGetInterfaceCapabilitiesResponse gicResponse = 
				(PIGetInterfaceCapabilitiesResponse)fspLocal.getInterfaceCapabilities();
			
		    GetInterfaceCapabilitiesResponseStatus status = gicResponse.getResponseStatus();
		    GetRedundantFspInformationCommandVersion getRedundantFspInformationCommandVersionSupported = null; 
		    if (!status.commandCompletedSuccessfully())
		    {
		      //Report the interface capabilities failure as the redundant fsp response status
		      PIGetRedundantFspInfoResponseStatus localRFSPResponseStatus = 
		        new PIGetRedundantFspInfoResponseStatus(status.getResponseStatus());
		      gqrfspResponse = 
		        new PIGetRedundantFspInfoResponse(null, localRFSPResponseStatus, 
		        null);
		    } else {
		    	// The supported command version is recorded only when the capability command
		    	// succeeds; otherwise it stays null and the records are ignored below.
		    	getRedundantFspInformationCommandVersionSupported = gicResponse.getResponseData().getInterfaceCapabilities()
		    			.getRedundantFspInformationVersionSupported();
		    }
			this.peTrace.traceObject(methodName, "GetRedundantFspInformationResponse", TraceFormat.MULTI_LINE, gqrfspResponse);
	
			if (gqrfspResponse.commandCompletedSuccessfully()) { 
				GetRedundantFspInfoResponseData getRedundantFspInfoResponseData = gqrfspResponse.getResponseData();
				
				Map fspInfoRecords = null;
				// Always initialize fspInfoRecords as a hashmap
				if(null != getRedundantFspInformationCommandVersionSupported &&
				   getRedundantFspInformationCommandVersionSupported.compareTo(GetRedundantFspInformationCommandVersion.VERSION_3) >= 0) {
					fspInfoRecords = getRedundantFspInfoResponseData.getFspInfoRecords();
					if(fspInfoRecords == null) { //Just in case initialize this to a map...
						fspInfoRecords = new HashMap();
					}
					
				} else {
					fspInfoRecords = new HashMap();
				}
				
			
				// Asks for every system location code; a failed response is traced and leaves the
				// collections empty.
				GetLocationCodeListResponse getLocationCodeListResponse = fspLocal.getLocationCodeList(GetLocationCodeListRequestType.ALL_SYSTEM_LOCATION_CODES, null);
				if (getLocationCodeListResponse.commandCompletedSuccessfully()) {
				
					LocationCodeList locationCodeList = getLocationCodeListResponse.getResponseData().getLocationCodeList();
					
					// Each key is an enclosure's location code structure, and its value is the
					// array of that enclosure's dependant structures, which the loop below
					// searches for the FSP.
					SortedMap enclosureDependantsLocationCodeInfo = locationCodeList.getEnclosureDependantsLocationCodeInfo();
					
					LocationCodeStructure systemLocationCodeInfo = locationCodeList.getSystemLocationCodeInfo();
					
					this.peTrace.traceObject(methodName, "sysLocInfo", TraceFormat.SINGLE_LINE, systemLocationCodeInfo.getLocationCode());
					//Get the Platform Ipl Parms Response
					GetPlatformIplParametersResponse getPlatformIplParmsResponse = fspLocal.getPlatformIplParameters();
				
					if (getPlatformIplParmsResponse.commandCompletedSuccessfully()) {
						
						GetPlatformIplParametersResponseData getPlatformIplParmsResponseData = getPlatformIplParmsResponse.getResponseData();
						this.peTrace.traceObject(methodName, "getPlatformIplParmsResponseData", TraceFormat.SINGLE_LINE, getPlatformIplParmsResponseData);
						// Copies the next-IPL settings from the response into the value object
						// handed to the system entry.
						PlatformIplParameters platformIplParms = new PlatformIplParameters(getPlatformIplParmsResponseData.getSystemOperatingModeNextPowerOn(), 
								getPlatformIplParmsResponseData.getPlatformIplSideNextIpl(), getPlatformIplParmsResponseData.getISeriesFspmOSIplModeNextPowerOn(),
								getPlatformIplParmsResponseData.getPlatformIplSpeedNextIpl(), getPlatformIplParmsResponseData.getPlatformIplSpeedOverrideNextIpl(), 
								getPlatformIplParmsResponseData.getPhypIplStateNextIpl(), getPlatformIplParmsResponseData.getRpaFspmPartitionBootModeNextIpl(), 
								getPlatformIplParmsResponseData.getCecLogicalMemoryBlockSizeNextIpl());
					
						//Get the CEC state response
						GetCecStateResponse getCecStateResponse = fspLocal.getCecState();
						if (getCecStateResponse.commandCompletedSuccessfully()) {
						
							GetCecStateResponseData getCecStateResponseData = getCecStateResponse.getResponseData();
						
							String cecName = fspLocal.getCecName();
							// The system entry is created only after the redundant info, location
							// code list, IPL parameter and CEC state commands have all succeeded,
							// and it is indexed under its own location code.
							sysLocInfo = new PIMLSystemLocationInfo(cecName, systemLocationCodeInfo, 
									getRedundantFspInfoResponseData, platformIplParms, getCecStateResponseData.getCurrentCecPowerState());
							systemResourceInfoMap.put(sysLocInfo.getLocationCode(), sysLocInfo);
		
							//Loop over the enclosure location codes and their dependants
							PIMLCecNodeLocationInfo cecLocInfo = null;
							PIMLRedundantFspLocationInfo redundantFspLocInfo = null;
							PIMLFspLocationInfo fspLocInfo = null;
							LocationCodeStructure fspLocStruct = null;
							for (Iterator iterator = enclosureDependantsLocationCodeInfo.entrySet().iterator(); iterator.hasNext();) {
								Map.Entry entry = (Map.Entry) iterator.next();
								LocationCodeStructure locationCodeStruct = (LocationCodeStructure) entry.getKey();
								// Enclosures whose first location-code token is not a CEC feature
								// code are skipped, together with all their dependants.
								if (isMLCecNode(locationCodeStruct)) {
									this.peTrace.traceObject(methodName, "cecLocInfo", TraceFormat.SINGLE_LINE, locationCodeStruct.getLocationCode());
									// The drawer position comes from the redundant record of this
									// node's FSP, looked up under the CEC code plus "-P1-C11".
									MLDrawerPosition drawerPosition = getDrawerPosition(fspInfoRecords, locationCodeStruct.getLocationCode());
									cecLocInfo = new PIMLCecNodeLocationInfo(locationCodeStruct, drawerPosition);
									cecNodeHash.put(cecLocInfo.getLocationCode(), cecLocInfo);
									sysLocInfo.addChildEnclosureLocationInfo(cecLocInfo);
									systemResourceInfoMap.put(cecLocInfo.getLocationCode(), cecLocInfo);
									LocationCodeStructure[] locationCodeStructArray = (LocationCodeStructure[]) entry.getValue();
									// Never null: when no dependant matches the expected FSP code,
									// a placeholder structure carrying that code is returned.
									fspLocStruct = getFspLocationCodeStruct(cecLocInfo.getLocationCode(), locationCodeStructArray);
									// For a CEC code such as "U9117.A.B", the key checked is
									// "U9117.A.B-P1-C11". If a redundant record exists under that
									// key, a redundant entry is built from the record; if not, a
									// plain FSP entry is built.
									if (fspInfoRecords.containsKey(fspLocStruct.getLocationCode())) {
										this.peTrace.traceObject(methodName, "redundantFspLocInfo", TraceFormat.SINGLE_LINE, fspLocStruct.getLocationCode());
										redundantFspLocInfo = new PIMLRedundantFspLocationInfo(
											fspLocStruct, 
											(FspInfoRecord)fspInfoRecords.get(fspLocStruct.getLocationCode()),
											cecLocInfo);
										systemResourceInfoMap.put(redundantFspLocInfo.getLocationCode(), redundantFspLocInfo);
										redundantFspLocationInfoList.add(redundantFspLocInfo);
										fspLocationInfoMap.put(redundantFspLocInfo.getLocationCode(), redundantFspLocInfo);
										// If more than one record reports the primary role, the
										// last one seen in the iteration stays here.
										if(redundantFspLocInfo.getFspRole() == FspRole.PRIMARY) {
											primaryFspLocInfo = redundantFspLocInfo;
										}
									} else {
										this.peTrace.traceObject(methodName, "fspLocInfo", TraceFormat.SINGLE_LINE, fspLocStruct.getLocationCode());
										fspLocInfo = new PIMLFspLocationInfo(
											cecLocInfo, fspLocStruct);
										fspLocationInfoMap.put(fspLocInfo.getLocationCode(), fspLocInfo);
										systemResourceInfoMap.put(fspLocInfo.getLocationCode(), fspLocInfo);
									}
								}
							}
							// Reached only after every enclosure has been processed; an exception
							// thrown inside the loop leaves the flag false, so refresh restores
							// the previous data.
							this.isLoadSuccessful = true;
		
						} else {
							//Handle the GetCecStateResponse not having a successful response status
							this.peTrace.traceObject(methodName, "getCecStateResponse", TraceFormat.SINGLE_LINE, 
								getCecStateResponse.getResponseStatus().getStatusMessage());
						}
						//Handle the GetPlatformIplParmsResponse not having a successful response status
					} else {
						this.peTrace.traceObject(methodName, "getPlatformIplParmsResponse", TraceFormat.SINGLE_LINE, 
								getPlatformIplParmsResponse.getResponseStatus().getStatusMessage());
					}
				} else {
					//Handle the GetLocationCodeListResponse not having a successful response status
					this.peTrace.traceObject(methodName, "getLocCodeListResponse", TraceFormat.SINGLE_LINE, 
							getLocationCodeListResponse.getResponseStatus().getStatusMessage());
				}
			} else {
				//Handle the GetRedundantFspInformationInfoResponse not having a successful response status
				this.peTrace.traceObject(methodName, "getRFSPInfoResponse", TraceFormat.SINGLE_LINE,
					gqrfspResponse.getResponseStatus().getStatusMessage());
			}
		} catch (FspCommandException e) {
			//Log that an Fsp command exception has occurred.
			this.peTrace.traceObject(methodName, "FspCommandException", TraceFormat.SINGLE_LINE, e.toString());
		} 
		this.peTrace.traceMethodExit(this, methodName);
	}

	/**
	 * Builds the CEC's FSP location code and maps that FSP's record position: FSP_A gives DRAWER1,
	 * FSP_B gives DRAWER2, and any other position or a missing record gives UNKNOWN.
	 */
	private MLDrawerPosition getDrawerPosition(Map fspInfoRecords,
			String cecLocation) {
		String methodName = "getDrawerPosition";
		this.peTrace.traceMethodEntry(this, methodName);
		MLDrawerPosition drawerPos = null;
		// Must produce the same key as getFspLocationCodeStruct, or the drawer position and the
		// redundant/plain decision would disagree for the same node.
		StringBuffer buffer = new StringBuffer(cecLocation);
		buffer.append("-");
		buffer.append(FSP_SUFFIX);
		String fspLocationCode = buffer.toString();
		if(fspInfoRecords.containsKey(fspLocationCode)) {
			FspInfoRecord fspInfoRecord = (FspInfoRecord)fspInfoRecords.get(fspLocationCode);
			final FspPosition fspPos = fspInfoRecord.getFspPosition();
			if(fspPos == FspPosition.FSP_A) {
				drawerPos = MLDrawerPosition.DRAWER1;
			} else if(fspPos == FspPosition.FSP_B) {
				drawerPos = MLDrawerPosition.DRAWER2;
			} else {
				drawerPos = MLDrawerPosition.UNKNOWN;
			}
		} else {
			drawerPos = MLDrawerPosition.UNKNOWN;
		}
		this.peTrace.traceMethodExit(this, methodName);
		return drawerPos;
	}

	/**
	 * This method checks the set of passed in locationCodeStructures to 
	 * see if it contains a code for the FSP.
	 * If it does contain a fsp location code, then this is the location
	 * code structure that will be returned.
	 * If it does not contain an fsp location code, then this method will
	 * return a default/mocked locationCodeStructure.
	 * 
	 * @param cecLocationCode
	 * @param locationCodeStructArray
	 * @return
	 */
	private LocationCodeStructure getFspLocationCodeStruct(String cecLocationCode,
			LocationCodeStructure[] locationCodeStructArray) {
	
		LocationCodeStructure fspLocStructure = null;
		//Append Cec location code to FSP suffix
		StringBuffer buffer = new StringBuffer(cecLocationCode);
		buffer.append("-");
		buffer.append(FSP_SUFFIX);
		String fspLocCode = buffer.toString();
		
		// The loop does not break, so if two dependants carry the same FSP code, the last one
		// wins.
		for(int i = 0; i < locationCodeStructArray.length; i++) {
			if(locationCodeStructArray[i].getLocationCode().equals(fspLocCode)) {
				fspLocStructure = locationCodeStructArray[i];
			}
		}
		if(fspLocStructure == null) {
			// The placeholder has UNKNOWN presence, concurrency, indicator and identify states and
			// uses the expected FSP code, so load can always key the FSP entry by that code.
			fspLocStructure = new PILocationCodeStructure("", new PIResourceStatusFlags(ResourcePresenceFlag.UNKNOWN, 
					ResourceConcurrencyFlag.UNKNOWN, IndicatorPresenceFlag.UNKNOWN), 
					IdentifyIndicatorState.UNKNOWN, fspLocCode);
		}
		
		return fspLocStructure;
	}

	/**
	 * Splits the location code on any of the delimiter characters and compares only the first
	 * token; for example "U9117.A.B" gives "U9117", which matches. A code that is empty or made
	 * only of delimiters makes nextToken throw NoSuchElementException.
	 */
	private boolean isMLCecNode(LocationCodeStructure locationCodeStruct) {
		String methodName = "isMLCecNode";
		this.peTrace.traceParameterizedMethodEntry(this, TraceFormat.MULTI_LINE, methodName, 
				new String[] {"locationCodeStruct"}, new Object[] {locationCodeStruct});
		boolean isMLCec = false;
		StringTokenizer tokenizer =  new StringTokenizer( locationCodeStruct.getLocationCode(), "-.*/@!$%" );
		String locationCodeFeature = tokenizer.nextToken();
		for(int i = 0; i < CEC_FEATURE_CODES.length && isMLCec == false; i++) {
			if(locationCodeFeature.equals(CEC_FEATURE_CODES[i])) {
				isMLCec = true;
			}
		}
		this.peTrace.traceMethodExit(this, TraceFormat.SINGLE_LINE, methodName, Boolean.valueOf(isMLCec));
		return isMLCec;
	}

	/* (non-Javadoc)
	 * @see com.ibm.hwmca.p.service.managedsystem.hw.info.SystemLocationInfoManager#getSystemInformation()
	 */
	public SystemLocationInfo getSystemInformation() {
		// Null until a load has gone past the CEC state command.
		return sysLocInfo;
	}

	/* (non-Javadoc)
	 * @see com.ibm.hwmca.p.service.managedsystem.hw.info.SystemLocationInfoManager#getSystemResourceInformation(java.lang.String)
	 */
	public SystemResourceInfo getSystemResourceInformation(String locationCode) {
		// Returns null for codes that load did not index, including enclosures that are not CEC
		// nodes.
		return (SystemResourceInfo)systemResourceInfoMap.get(locationCode);
	}

	/* (non-Javadoc)
	 * @see com.ibm.hwmca.p.service.managedsystem.hw.info.SystemLocationInfoManager#getRedundantFspInformation()
	 */
	public List getRedundantFspInformation() {
		// Read-only view of the current list; after a successful refresh, new calls see the
		// replacement list while earlier views still show the old one.
		return Collections.unmodifiableList(redundantFspLocationInfoList);
	}

	/* (non-Javadoc)
	 * @see com.ibm.hwmca.p.service.managedsystem.hw.info.SystemLocationInfoManager#getFspInformation()
	 */
	//Map of locationCode->FspLocationInfo
	public Map getFspInformation() {
		// Returns the live map rather than a copy, so callers see it until refresh replaces it and
		// can modify it.
		return fspLocationInfoMap;
	}

	public FspLocationInfo getFspInformation(String locationCode) {
		return (FspLocationInfo)fspLocationInfoMap.get(locationCode);
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.hwmca.p.service.managedsystem.hw.info.SystemLocationInfoManager#getCecInfo()
	 */
	public CecLocationInfo[] getCecInfo() {
		// Array order follows the hash map's iteration order, not the enclosure order reported by
		// the FSP.
		return (CecLocationInfo[])cecNodeHash.values().toArray(new CecLocationInfo[cecNodeHash.size()]);
	}

	/**
	 * Supplies the fields that the trace facility prints for this object.
	 */
	public Map traceObjectAttributes()
	 {
	   Map attributesMap = new HashMap();
	   attributesMap.put("sysLocInfo", sysLocInfo);  
	   attributesMap.put("systemResourceInfoMap", systemResourceInfoMap); 
	   return attributesMap;
	 }
	
	/**
	 * Returns the first redundant entry whose role is PRIMARY, or null when there is none, for
	 * example when the command version is below VERSION_3.
	 */
	public RedundantFspLocationInfo getPrimaryFspInformation() {
		RedundantFspLocationInfo primaryFsp = null;;
		for(int i = 0; i < redundantFspLocationInfoList.size(); i++) {
			MLRedundantFspLocationInfo locInfo = (MLRedundantFspLocationInfo)redundantFspLocationInfoList.get(i);
			if(FspRole.PRIMARY.equals(locInfo.getFspRole())) {
				primaryFsp = locInfo;
				break;
			}
		}
		return primaryFsp;
	}

	public FruLocationInfo getFruLocationInfo(String locationCode) {
		// Returns null both for an unknown code and for entries, such as the system entry, that
		// are not FruLocationInfo.
		PISystemResourceInfo resourceInfo = (PISystemResourceInfo)systemResourceInfoMap.get(locationCode);
		FruLocationInfo fruLocationInfo = null;
		if(resourceInfo instanceof FruLocationInfo) {
			fruLocationInfo = (FruLocationInfo)resourceInfo;
		}
		return fruLocationInfo;
	}
	
	public synchronized void refresh() {
		String methodName = "refresh";
		this.peTrace.traceMethodEntry(this, methodName);
		//Save the old values...
		HashMap tmpSystemResourceInfoMap = systemResourceInfoMap;
		HashMap tmpFspLocationInfoMap = fspLocationInfoMap;
		ArrayList tmpRedundantFspLocationInfoList = redundantFspLocationInfoList;
		MLRedundantFspLocationInfo tmpPrimaryFspLocInfo = primaryFspLocInfo;
		HashMap tmpCecNodeHash = cecNodeHash;
		
		//clear out the stored configuration info objects...
		clearCfgInfo();
		isLoadSuccessful = false;
		load();
		// On failure the saved maps, list and primary reference are put back; sysLocInfo is not
		// among the saved values.
		if(!isLoadSuccessful) { 
	    	this.peTrace.traceMessage(this, methodName, "During refresh a failure in the data load method occurred.");
			//if we could not load successfully, put back the tmp values....
			systemResourceInfoMap = tmpSystemResourceInfoMap;
			fspLocationInfoMap = tmpFspLocationInfoMap;
			redundantFspLocationInfoList = tmpRedundantFspLocationInfoList;
			primaryFspLocInfo = tmpPrimaryFspLocInfo;
			cecNodeHash = tmpCecNodeHash;
	    	this.peTrace.traceMessage(this, methodName, "Original configuration values were restored prior to refresh.");
		} 
		this.peTrace.traceMethodExit(this, methodName);
	}
	
	/**
	 * Replaces each collection with a new instance, so lists and maps that getters handed out
	 * earlier keep their old contents.
	 */
	private void clearCfgInfo() {
		systemResourceInfoMap = new HashMap();
		fspLocationInfoMap = new HashMap();
		redundantFspLocationInfoList = new ArrayList();
		primaryFspLocInfo = null;
		cecNodeHash = new HashMap();
	}
	
	/**
	 * Stops tracing through the control map and unregisters from primary-role connection events.
	 */
	protected void finalize() throws Throwable {
		PETrace.stop((Map)traceControlMap);
		fspConnectionMonitor.removeListener(FspRole.PRIMARY, this);
	}
}
