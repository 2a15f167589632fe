/*
 * Merges vital product data read from an XML inventory file into an existing DataStore of system
 * objects. collectVPD drives the flow: it splits the first System's description at "*" into
 * machine type and serial, runs an external command through ViosUtils, and parses the matching XML
 * into a Hardware tree. It then passes the property table of each logical resource, and after that
 * each physical resource, to populateSlot1. Before that pass, setCIMLists indexes the existing
 * cards, slots, backplanes and units, and setSCSIinHsh maps location codes to partition IDs; the
 * slot, card and drive builders read and extend these maps. Drives that could not be tied to a
 * controller while they were built are queued and linked at the end by
 * setSCSIsForDrivesForPartitions. The maps and the unallocated-key counter live in the instance
 * and nothing here clears them, so their contents carry over if collectVPD runs twice on one
 * object.
 */
package com.ibm.inventory;

import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hsc.command.PISystemPlanCreate;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.p2v.csdml.data.DataStore;
import com.ibm.p2v.csdml.data.SystemObject;
import com.ibm.p2v.csdml.exception.ValidationException;
import com.ibm.p2v.viewer.csdmlbeans.hardware.Backplane;
import com.ibm.p2v.viewer.csdmlbeans.hardware.Card;
import com.ibm.p2v.viewer.csdmlbeans.hardware.Disk;
import com.ibm.p2v.viewer.csdmlbeans.hardware.Drive;
import com.ibm.p2v.viewer.csdmlbeans.hardware.DriveSlot;
import com.ibm.p2v.viewer.csdmlbeans.hardware.ExpansionUnit;
import com.ibm.p2v.viewer.csdmlbeans.hardware.HostEthernetAdapter;
import com.ibm.p2v.viewer.csdmlbeans.hardware.HostEthernetAdapterSlot;
import com.ibm.p2v.viewer.csdmlbeans.hardware.PCICard;
import com.ibm.p2v.viewer.csdmlbeans.hardware.PCILAN;
import com.ibm.p2v.viewer.csdmlbeans.hardware.PCISCSI;
import com.ibm.p2v.viewer.csdmlbeans.hardware.PCISlot;
import com.ibm.p2v.viewer.csdmlbeans.hardware.Slot;
import com.ibm.p2v.viewer.csdmlbeans.hardware.SystemUnit;
import com.ibm.p2v.viewer.csdmlbeans.hardware.Tape;
import com.ibm.p2v.viewer.csdmlbeans.hardware.Unit;
import com.ibm.inventory.SystemResolver;
import com.ibm.inventory.UnitSlots;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.Set;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

/**
 * Keeps its working state in instance maps that one collectVPD call fills. The maps keyed by slot
 * drc_name mirror objects already in the data store, the hshVPD maps remember which slot and
 * logical-name pairs this run has merged, and the hshPartitionRes maps tie location codes and
 * logical names to partitions. The slot, card and drive builders must keep these maps in step with
 * the data store: anything they add to the tree is also put into the matching map, so later
 * resources at the same location reuse it instead of creating a duplicate.
 */
public class VPDRegistry extends Registry {
	
	
	/**
	 * Constants from VPD
	 */
	public static final String LOCATION_CODE = "YL";
	public static final String OPERATING_SYSTEM = "OS";
	
	/**
	 * "BR" - Replacable Unit Code
	 */
	public static final String BR = "BR";
	/**
	 * "SZ" - Resource-specific data
	 */
	public static final String SZ = "SZ";
	
	/**
	 * Device Class "FFFF" - unknown
	 */
	public final static String DVC_CLASS_UNKNOWN = "FFFF";
	
	private HashMap _backplaneMap = new HashMap();
	
	/** Key=slotLocCode,*/
	private HashMap hshCimCards = new HashMap();
	/** Key=slotLocCode,*/	
	private HashMap hshCimSlots = new HashMap();
	/** Key=serialNoPlusBackplanename,*/	
	private HashMap hshCimBP = new HashMap();
	/** Key=serialNo*/	
	private HashMap  hshCimUnit = new HashMap ();
	
	/**Key=driveSlotLoc + f0*/	
	private HashMap hshVPDDrives = new HashMap();
	
	/**Key=slotLoc + f0*/	
	private HashMap hshVPDCards = new HashMap();
	
	/**Key=driveSlotLoc + f0,
	 * Value=scsiSlotLoc*/
	private HashMap hshDriveSCSIs = new HashMap();
	
	/**Key=scsiSlotLoc
	 * Value=scsicard*/
	private HashMap hshSCSICards = new HashMap();
	
	/**
	 * Key is a Drive that crtDrive built without a SCSI card, and the value is the string
	 * "partitionID-lun". setSCSIsForDrivesForPartitions reads it after every resource has been
	 * merged, so a drive can be linked to a controller that the VPD lists later than the drive.
	 */
	private HashMap hshDrivesRequiringSCSIs = new HashMap();
	
	/**Key=partitionID-f0,
	 * Value=pcicard
	 */
	private HashMap hshCards_w_LogicalName = new HashMap();
	
	/** Key=slotLocation
	 * Value=partitionID*/
	private HashMap hshPartitionRes_SCSIs = new HashMap();
	
	/** Key=slotLocation
	 * Value=partitionID*/
	private HashMap hshPartitionRes_Drives = new HashMap();
	
	/** Key=controllerLogicalname_index
	 *  Value=Linked LIst (drcname, object)*/
	private HashMap hshPartitionRes_Unalloc = new HashMap();
	
	private HashMap hshPartitionRes_ControllerMap = new HashMap();
	
	private DataStore _ds;
	
	/**cimdz is the data store in which the updates are made*/
	private DataStore _cimdz;
	
	private HashMap _partitionMap = new HashMap();
	
    private Integer _mem = null;
    
    /**Constants for vpd process*/
    private static final String F0 = "F0";
    public static final String MKSYSPLAN_LOG = "mksysplan"; 
    public static final String MKSYS_MASK = "ldw_mksysplan";
    
    /**
     * parseVPDXML writes every input to the same file, temp.xml, in the working directory. Holding
     * this shared static lock stops two callers, even on different instances, from copying into
     * and parsing that file at the same time.
     */
    private static final Object lock_ = new Object();
    /**
     * collectVPD splits the System description at the first "*": the text before it is the machine
     * type and model, and the text after it is the serial number.
     */
    public static final String STAR = "*";
	/**
	 * Used in the drc_name of placeholder drive slots, "unit-UNKNOWN-UNKNOWN".
	 * setSCSIsForDrivesForPartitions skips any drive whose slot name contains this text.
	 */
	public static final String UNKNOWN = "UNKNOWN";
	/**
	 * Joins the elements of array-valued properties in getLogH and getRR. isPCISlot and crtDrive
	 * split on it again, so a value such as {"A","B"} travels as "A;B".
	 */
	public static final String SEMICOLON = ";";

    //Reserved resource checks
	public static final String[] RR_DASD = new String[] {"4","8","C","20","2C","30","3C"};
    /**
     * Machine types matched case-insensitively by isSystemI against the whole type string.
     */
    public static final String[] SystemI = new String[] {"9406","9405"};
    public static boolean IamSystemI = false;
    //AIX disk check
	public static final String[] AIXDisk = new String[] {"000005229F001002","000003129F00013E"};
	
	public static final String NULL = "null";
	/**
	 * Substrings searched in the upper-cased description by isAIXDisk when Z0 matches no AIXDisk
	 * entry. They are compared in upper case, so "Sas Disk Drive" matches "SAS DISK DRIVE".
	 */
	public static final String[] AIXDiskDesc = new String[] {"SAS DISK DRIVE", "DISK DRIVE", "SCSI DISK DRIVE"};
	
	/** Exclude these types from the AIXDisk check.
	 * If values in the list are found in the description, don't consider it to be a disk
	 * 
	 */
	public static final String[] AIXNotDisk = new String[] {"DIMM", "ENCLOSURE"};
	
	/**
	 * Starts at 1 and is incremented before each use, so the first unallocated key gets suffix 2:
	 * f0 "DC01" gives "DC01-2", and the next one gives "-3". setCard, crtPCICard and crtPCISCSI
	 * all share it, which keeps every key in hshPartitionRes_Unalloc distinct even when the same
	 * f0 value appears several times.
	 */
	private int counterForUnalloc = 1;
	
	/**
	 * Passed to every PISystemPlanCreate.writeMessage call so that messages are routed according
	 * to the kind of task that created this registry.
	 */
	private boolean m_isCLITask = true;
	
	private VPDRegistry _VPDRegistry;
	
	/**
	 * Label pushed onto the trace at the start of collectVPD, so trace output shows which registry
	 * code produced it.
	 */
	private static final String VPD_VERSION = "VPDRegistry Version=HMC7330.4.9661A";
	
	/**
	 * @param client
	 * @param cimtreexml
	 */
	public VPDRegistry(PIHSCCECClient client, String cimtreexml,
			PrintStream out, boolean verbose, boolean traced, boolean m_isCLITask) {
		// The superclass keeps the client, the tree XML, the output stream and the verbose and
		// trace flags; getM_out and isM_verbose read them back.
		super(client, cimtreexml, out, verbose, traced);
		SystemUtilities.pushTrace();
		// Constructor arguments go only into fields, with a trace push and pop around the
		// assignment; the registry does no collection work until collectVPD is called.
		this.m_isCLITask = m_isCLITask;
		
		SystemUtilities.popTrace();
	}
	
	/**  
	* Collect VPD through the XML and update the datastore
	* @param ds
	* @return DataStore
	* @throws PIHscClientException
	 */
	public DataStore collectVPD(DataStore ds) throws PIHscClientException {
		
		
		// Marks the start of collection in the trace. The two fallback return paths below pop it
		// again before returning ds.
		SystemUtilities.pushTrace(VPD_VERSION);

		try{
		PrintStream out = getM_out();
		if (isM_verbose()) {
			PISystemPlanCreate.writeMessage(out, HSCResourceBundleUtil.getMessage("PIHscCmdLineBundle",
			"MSG_CRT_VPD"), m_isCLITask);
		}
		
		// The data store goes through the inherited setter and is read back through the inherited
		// getter; _cimdz is the store that every later builder in the class changes.
		setM_dataStore(ds);
		_cimdz = getM_dataStore();
		
		// The lookup maps must exist before any VPD is merged, because populateSlot1, getBP and
		// the card builders decide between reusing and creating objects by checking these maps.
		setCIMLists(_cimdz);
		String description = null;
		
		List systemlist = _cimdz.getSystemObjects(com.ibm.p2v.viewer.csdmlbeans.system.System.CATEGORY,
				com.ibm.p2v.viewer.csdmlbeans.system.System.TYPE);
		// Only the first System object is used. An empty list makes get(0) throw, and the outer
		// catch then returns the original ds.
		com.ibm.p2v.viewer.csdmlbeans.system.System _sys=(com.ibm.p2v.viewer.csdmlbeans.system.System)systemlist.get(0);
		description = (String) _sys.getPropValues_description().get(0);
		
		// indexOf returns -1 when there is no star and 0 when the star comes first; in both cases
		// the VPD step is skipped and the method returns ds. Example: "AAAA-BBB*1234567" gives mtm
		// "AAAA-BBB" and serial "1234567".
		int i = description.indexOf(STAR);
		
		if(i>0){
			String mtm = description.substring(0,i);
			String serial = description.substring(i+1);
			
			SystemUtilities.addTrace("mtm,serial="+mtm+","+serial);
			// The command's output is only traced. Even if the output reports an error, the method
			// still tries to open the XML file, and the open fails if no file was written.
			SystemUtilities.addTrace(createVPD(mtm,serial));
			FileInputStream fileinputStream = null;
				
				try {
						// The file name is built from the same mtm and serial, for example
						// "AAAA-BBB_1234567.VPD.xml" in the fixed directory. If the file is
						// missing, the FileNotFoundException is caught below and ds is returned.
						fileinputStream = new FileInputStream("/var/adm/invscout/"+mtm+"_"+serial+".VPD.xml");

						SystemUtilities.addTrace("fileinputStreamExists");
						if( isM_verbose()){
							PISystemPlanCreate.writeMessage(out, HSCResourceBundleUtil.getMessage("PIHscCmdLineBundle", "MSG_SNSNG_PARTITIONS"),m_isCLITask);
						}
						Hardware hwResult = null;
						// parseVPDXML reads the stream to its end and closes it, so
						// fileinputStream must not be used after this call.
						hwResult = parseVPDXML(fileinputStream);
						
						// The partition maps have to be built before the resources are merged:
						// setCard and the card builders read hshPartitionRes_SCSIs, and crtDrive
						// reads hshPartitionRes_Drives, while they process each resource.
						setSCSIinHsh(hwResult);
						LogicalHardwareResource[] LogicalHardwareResource = hwResult.getAllLogicalResources();
						SystemUtilities.addTrace("All logical Resources items: "+LogicalHardwareResource.length);				
						
						// Logical resources are merged before physical ones. A card or slot
						// created for a logical entry is therefore already in the maps when a
						// physical entry at the same location arrives.
						for (int j =0; j < LogicalHardwareResource.length; j++)
						{
							populateSlot1(LogicalHardwareResource[j].getProperties());		
						}
						
						PhysicalHardwareResource phyhwresult[] = hwResult.getAllPhysicalResources();
						SystemUtilities.addTrace("All physical Hardware Resources items: "+phyhwresult.length);					
						
						for (int j =0; j < phyhwresult.length; j++){
							populateSlot1(phyhwresult[j].getProperties());		
						}
						// Runs only after both loops, so the controller lookup sees every card
						// that was registered under a partition or unallocated key during the
						// merge.
						setSCSIsForDrivesForPartitions();
						return _cimdz;
				}
				
				catch (Exception iee) {
						SystemUtilities.addTrace("fileInputStream dose not exist - returning original inventory");
						SystemUtilities.popTrace();
						return ds;
				}
		}			
		
		}
		catch(Exception e){
    	// Reached when the System lookup or setCIMLists throws. The error is shown and traced, and
    	// control falls through to return the original store.
    	SysUtil.displayErrorMessage(e, getM_out(), m_su);
    	SystemUtilities.addTrace("****** collectVPD catch exception"); 
      SystemUtilities.addTrace("RTTE |message:" + e.getMessage() + "cause:" +
      e.getCause() + e.getClass());
      SystemUtilities.printExptnStack(e, getM_dataStore());				
		}
		
		// Also reached without any exception when the description has no usable "*".
		SystemUtilities.addTrace("problem with collecting vpd returning original datastore");
		SystemUtilities.popTrace();
	
		return ds;
	}
	
	/**
	 * Indexes the objects already in the store: cards and slots by drc_name, backplanes by
	 * "unitSerial-backplaneName", and units by serial number. When two objects share a key, the
	 * later one replaces the earlier. An exception stops the indexing where it happened and leaves
	 * the remaining maps partly filled.
	 */
	public void setCIMLists(DataStore _cimdz) throws PIHscClientException{
   	
		try{
			SystemUtilities.pushTrace();
			List cards = _cimdz.getSystemObjects(Card.CATEGORY,"Device:Card");
			for (int i = 0; i < cards.size(); i++){			
				Card devcards = (Card) cards.get(i);
				// Each card's parent is cast to Slot, because the slot's drc_name is the key that
				// populateSlot1 later derives from a VPD location code.
				Slot _slot = (Slot)devcards.getParent();
				String scsislotLoc = _slot.getPropValue_drc_name();
				
				// SCSI cards are recorded in hshSCSICards as well as in hshCimCards; the second
				// put below still runs for them.
				if("Device:Card:PCICard:PCISCSI".equalsIgnoreCase((devcards.getType()))){
					PCISCSI scsi = (PCISCSI)(cards.get(i));
					hshSCSICards.put(scsislotLoc, scsi);
					SystemUtilities.addTrace("::SCSI::");
				}
				
				hshCimCards.put(scsislotLoc, devcards);
				SystemUtilities.addTrace((scsislotLoc + "  " +((Slot)devcards.getParent()).getPropValues_description()));
			}
			
			SystemUtilities.addTrace("hshCimCards"+hshCimCards.toString());
	
			List slts = _cimdz.getSystemObjects(Slot.CATEGORY,"Slot");
			for (int i = 0; i < slts.size(); i++){
				Slot slt = (Slot) slts.get(i);
				String slotLoc = slt.getPropValue_drc_name();
				hshCimSlots.put(slotLoc, slt);
				SystemUtilities.addTrace((slotLoc + "  " + slt.getPropValues_description()));				
			}
			SystemUtilities.addTrace("hshCimSlot"+hshCimSlots.toString());
			
			List bplist = _cimdz.getSystemObjects(Backplane.CATEGORY, "Backplane");
			for (Object abpl : bplist ){
				
				Backplane abp = (Backplane)abpl;
				Unit aunit = (Unit)abp.getParent();
				// Built in the same form getBP derives from a location code, for example unit
				// serial "ABC1234" and backplane "P1" give "ABC1234-P1".
				String serialNoPlusBackplanename = aunit.getPropValue_serialNumber()+"-"+abp.getPropValue_name();
				hshCimBP.put(serialNoPlusBackplanename, abp);
			}
			
			SystemUtilities.addTrace("hshCimBPs ="+hshCimBP.toString());
			// Unit serials are the fallback key in getBP. A known unit gets a new backplane, and
			// only an unknown serial leads to a new ExpansionUnit.
			List unitslist = _cimdz.getSystemObjects(Unit.CATEGORY, "Device:Unit");
			for (Object aunitl : unitslist ){
				Unit aunit = (Unit)aunitl;
				String serialNoPlusBackplanename = aunit.getPropValue_serialNumber();
				hshCimUnit.put(serialNoPlusBackplanename, aunit);
			}			
			
			// Pops the trace only on the normal path; the catch below logs the error without
			// popping.
			SystemUtilities.popTrace("hshCimUnits ="+hshCimUnit.toString());
			
		}catch(Exception e){
    	SysUtil.displayErrorMessage(e, getM_out(), m_su);
    	SystemUtilities.addTrace("****** setCIMLists catch exception"); 
      SystemUtilities.addTrace("RTTE |message:" + e.getMessage() + "cause:" +
      e.getCause() + e.getClass());
      SystemUtilities.printExptnStack(e, getM_dataStore());
		}
	}

	/**
	 * Copies the whole stream to temp.xml, closes the input, and then parses the copy with a
	 * ResourceSetXMLHandler that fills a new Hardware object as it receives SAX events. Any I/O or
	 * parse error is thrown to the caller.
	 */
	public static Hardware parseVPDXML(InputStream is) throws Exception{
		
		Hardware hardwareobj = null;
		synchronized (lock_){
			// setFeature throws if the parser implementation does not recognise one of these
			// features. That exception propagates out of parseVPDXML, and collectVPD then returns
			// the original store.
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// do not resolve external entities or DTDs from the input
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			SAXParser saxParser = factory.newSAXParser();
			FileOutputStream foo=new FileOutputStream("temp.xml");
			// The copy goes in blocks of up to 20000 bytes. read returns -1 at end of stream,
			// which ends the loop; a zero-length read simply repeats.
			byte buffer[]=new byte[20000];
			int nread=is.read(buffer);
			while (nread>=0) {
				foo.write(buffer,0,nread);
				nread=is.read(buffer);
			}
			is.close();
			foo.close();
			FileInputStream fis=new FileInputStream("temp.xml");
		
			hardwareobj = new Hardware();
			ResourceSetXMLHandler handler = new ResourceSetXMLHandler(hardwareobj);
		
			// The parse returns nothing; its result is whatever the handler has stored in
			// hardwareobj by the time the document ends.
			saxParser.parse(fis, handler);
		}
		return hardwareobj;
	}
	/**
	 * populateSlots through the vpd xml or output
	 * @param props
	 * @throws ResourceException
	 * @throws ValidationException
	 * @throws PIHscClientException
	 */
	
	private void populateSlot1(Hashtable props) throws ResourceException, ValidationException, PIHscClientException{
		
		try{
			SystemUtilities.pushTrace();
			// A null or empty table is only traced; nothing is created for it.
			if (props != null && props.size() != 0)
			{
				
				String locationCode = (String)props.get(LOCATION_CODE);
				SystemUtilities.addTrace("locationCode="+locationCode);
				String serialNumber = (String)props.get("SN");
				SystemUtilities.addTrace("serialNumber="+serialNumber);
				String description = (String)props.get("DS");
				SystemUtilities.addTrace("description="+description);
				String ccin = (String)props.get("CC");
				
				String f0 =  (String)props.get(F0);
				String pn =  (String)props.get("PN");
				String FRU = (String)props.get("FN");
				// F1 and RR can come either as arrays or as single values, so they pass through
				// helpers that join arrays with ";" before being used.
				String logH = getLogH(props);
				String TB = (String)props.get("TB");
				String TA = (String)props.get("TA");	
				String RR = getRR(props); 
				String AX = (String)props.get("AX");
				String z0 = (String)props.get("Z0");
				String unitlocationCode;
				
				SystemUtilities.addTrace(description + "  "+ locationCode + "  " + ccin + "  "+ serialNumber +"  "+f0 +"  "+logH + "FRU= "+FRU);
				
				// This loop only writes each backplane's unit and name to the trace; it does not
				// change the tree.
				List plannar = _cimdz.getSystemObjects(Backplane.CATEGORY, "Backplane");
				ListIterator pllar = plannar.listIterator();
				if (pllar != null){
				while (pllar.hasNext()){
					
					Backplane plnar = (Backplane)pllar.next();
					Unit parUnit = (Unit)plnar.getParent();
					SystemUtilities.addTrace(parUnit.getPropValue_name() + plnar.getPropValue_name());
					
				}}
				else SystemUtilities.addTrace("backplane is null");
				
				
				String bpName =null;
				// A location code needs a dash after its first character; without one the resource
				// is skipped.
				if(locationCode!=null && locationCode.indexOf('-')>0){
					
					// Example: "U1234.001.ABC1234-P1-C3" gives the unit code "U1234.001.ABC1234".
					unitlocationCode = locationCode.substring(0,locationCode.indexOf('-'));
					SystemUtilities.addTrace("VPD unitLocationCode="+unitlocationCode);
					bpName = null;
					// k is the second dash. In the example, bpName becomes "U1234.001.ABC1234-P1".
					// When there is no second dash, bpName stays null and is later passed to
					// crtDrive as is.
					int k = locationCode.indexOf("-",locationCode.indexOf('-')+1);
					if(k>0){
						locationCode.substring(locationCode.indexOf(".",locationCode.indexOf(".")+1)+1,k);
						bpName = locationCode.substring(0, k);
						SystemUtilities.addTrace("bpLocationCode="+bpName);
					}
					
					// Everything after the unit is split on dashes: "P1-C3-T1-L1-L0" gives
					// ["P1","C3","T1","L1","L0"], and the later branches test the prefixes of
					// those parts.
					String bpplusslot = locationCode.substring(locationCode.indexOf('-')+1);
					String[] slotsArray = null;
								
					SystemUtilities.addTrace("bpplusslot="+bpplusslot);
					if (bpplusslot != null){
						slotsArray = bpplusslot.split("-");
					}
									if (slotsArray != null && slotsArray.length == 1){
										if(slotsArray[0].startsWith("V")){
											// virtual slots are not handled
										}	
										
									}
									else if(slotsArray != null && slotsArray.length > 1){
										
										String slotName = slotsArray[0];
								
										// getBP finds the backplane or creates it, and creates its
										// unit too if needed. It returns null for a planar whose
										// name starts with "V" or when it fails, and in that case
										// the whole resource is skipped.
										Backplane bp = getBP(locationCode);
										if (bp != null){
										/***DriveSlot INFORMATION ****/
										if (slotsArray[1].startsWith("D")){
											DriveSlot cmslot = null;
										
											SystemUtilities.addTrace("slot number starts with D");
										
											
											if (hshCimSlots.containsKey(locationCode)){
												cmslot = (DriveSlot) hshCimSlots.get(locationCode);
												cmslot.addPropValue_description(description);
											}
											else{
												cmslot = crtDriveSlot(locationCode,slotsArray[1],description);
												bp.addChild_Slot(cmslot);	
											
											}
											// An f0 starting with "DD" adds a drive only when the
											// slot has no drive yet, and it passes logH so the
											// drive can be queued for partition linking.
											if(f0 !=null &&f0.startsWith("DD")){
												SystemUtilities.addTrace("VPD iseries adding additional "+cmslot.getChild_Drive());
												if (cmslot.getChild_Drive()==null ){
													SystemUtilities.addTrace("child already exists for driveslot");
													crtDrive(ccin,serialNumber,description,f0,cmslot,pn,null,bpName,locationCode,logH,FRU);
												}
											}
											
											// A non-empty AX that is not the literal "null" on a
											// resource that isAIXDisk accepts creates a drive
											// keyed by AX. logH is null here, so this drive is
											// never queued for partition linking.
											if(AX!=null&&!"null".equalsIgnoreCase(AX)&&isAIXDisk(z0,description)){
												SystemUtilities.addTrace("This is a physical drive and contains the logical Hierarchy");
												crtDrive(ccin,serialNumber,description,AX,cmslot,pn,null,bpName,locationCode,null,FRU);
												
											}
										}
								
								/*****Controller information****/
										
										else if(slotsArray[1].startsWith("LR") || slotsArray[1].startsWith("C") || slotsArray[1].startsWith("T")){
											PCISCSI scsicard = null;
											if(slotsArray.length > 2){
												// The slot location stops at the third dash:
												// "U...-P1-C3-T1-L1-L0" gives "U...-P1-C3", which is
												// the drc_name under which the card and slot were
												// indexed.
												String slotLocationCode = locationCode.substring(0,locationCode.indexOf("-",k+1));
												
												SystemUtilities.addTrace("VPD slotlocationCode="+slotLocationCode);
												String luns=null;
												
												int l = slotsArray.length;
												//LUN checks for DISK
												if(slotsArray!=null && l>2 && slotsArray[l-1].startsWith("L")&&  description != null && 
														(description.toUpperCase().indexOf("SCSI")>=0 || description.toUpperCase().indexOf("STORAGE")>=0 ||description.toUpperCase().indexOf("DISK")>=0 || description.toUpperCase().indexOf("SAS")>=0 || description.toUpperCase().indexOf("ETHERNET")>=0)
														|| slotsArray[l-2].startsWith("L")){
													boolean crtController = false;
														
													// The last two parts form the LUN key for the drive,
													// for example "L1-L0".
													luns = slotsArray[l-2]+"-"+slotsArray[l-1];
													SystemUtilities.addTrace("luns="+luns);
												
													if (hshCimSlots.containsKey(slotLocationCode)){
														((PCISlot) hshCimSlots.get(slotLocationCode)).addPropValue_description(description);
														if (hshCimCards.containsKey(slotLocationCode)){
															String cardType = ((Card)(hshCimCards.get(slotLocationCode))).getType();
															SystemUtilities.addTrace("cardType="+cardType+" PSCSIType="+"Device:Card:PCICard:PCISCSI");
															// For a resource describing the SCSI card itself,
															// setFRUandCCIN fills only the values the card
															// lacks. A resource shaped like a disk or SES entry,
															// an "L" or "W" part followed by an "L" part, leaves
															// the card's values untouched.
															if("Device:Card:PCICard:PCISCSI".equalsIgnoreCase((cardType))){
																crtController=true;
																scsicard = (PCISCSI)(hshCimCards.get(slotLocationCode));
																
																if((slotsArray[l-2].startsWith("L") || slotsArray[l-2].startsWith("W")) && slotsArray[l-1].startsWith("L")){
																	SystemUtilities.addTrace("this is disk or SES");
																}
																else {setFRUandCCIN(scsicard,FRU,ccin);}
																
															}
															else if("Device:Card:PCICard:PCILAN".equalsIgnoreCase((cardType))){
																
																crtController=false;
																PCILAN scsicard1 = (PCILAN)(hshCimCards.get(slotLocationCode));
																if((slotsArray[l-2].startsWith("L") || slotsArray[l-2].startsWith("W")) && slotsArray[l-1].startsWith("L")){
																	SystemUtilities.addTrace("this is disk");
																}
																else {setFRUandCCIN(scsicard1,FRU,ccin);}
															}
															else
															{
																SystemUtilities.addTrace("*** Expected SCSI card was found as LAN for:"+slotLocationCode);
																crtController=false;
															}
														}
														else {
															SystemUtilities.addTrace("*** Expected SCSI card was not found for:"+slotLocationCode);
															crtController=false;
														}
													}
													else{
														// For a slot unknown to the store, the slot library
														// decides. A third part starting with "L" is not
														// part of the slot name; otherwise the second and
														// third parts are joined, for example "C3-T1".
														if(slotsArray[2].startsWith("L"))
														{
															crtController = amIPCISlotFromLib(slotsArray[1],unitlocationCode,slotsArray[0]);
														}
														else{crtController = amIPCISlotFromLib(slotsArray[1]+"-"+slotsArray[2],unitlocationCode,slotsArray[0]);
														}
														
														if (crtController==true ){
															SystemUtilities.addTrace("creating new pcislot"+slotLocationCode);
															// crtPCISlot attaches the new slot to the backplane
															// that getBP finds from slotLocationCode, and
															// crtPCISCSI uses the third part as its f0 key, so a
															// second resource with the same slot and third part
															// reuses the card.
															PCISlot cmpcislot = crtPCISlot(slotLocationCode,slotsArray[1],description);
															bp.addChild_Slot(cmpcislot);
															SystemUtilities.addTrace("creating PCISCSI"+locationCode);
															scsicard = crtPCISCSI(ccin,serialNumber,description,slotsArray[2],cmpcislot,pn,FRU);
														}
														else
															{SystemUtilities.addTrace("not creating new pcislot"+locationCode);}
												}
													// A drive behind the controller is made when Z0 and
													// the description pass isAIXDisk, or when the
													// location ends in two "L" parts.
													if(
															(z0!=null&&isAIXDisk(z0,description))||
																(slotsArray[l-1].startsWith("L") && slotsArray[l-2].startsWith("L"))
															)
													
													{
														// The drive is made only when a SCSI controller was
														// found or created and the part before the LUN does
														// not start with "W". The description must also be
														// non-null and contain neither "SERVICE" nor
														// "ENCLOSURE".
														if (crtController==true && !slotsArray[l-2].startsWith("W")){
														//lun names, W numbers, and descriptions are used to exclude SAN
														if(description != null && 
																(description.toUpperCase().indexOf("SERVICE")<0 && description.toUpperCase().indexOf("ENCLOSURE")<0)){
															/***************drive*******/
															DriveSlot cmdriveslot=null;
																// These drives get a placeholder slot
																// "unit-UNKNOWN-UNKNOWN" under a backplane named
																// "UNKNOWN", because the location code holds no
																// physical drive position. Later drives in the same
																// unit create further slots with the same drc_name,
																// and hshCimSlots keeps only the last one.
																cmdriveslot = crtDriveSlot(unitlocationCode+"-"+UNKNOWN+"-"+UNKNOWN,UNKNOWN,UNKNOWN);
															// luns is passed as f0, so hshVPDDrives keys these
															// drives as "unit-UNKNOWN-UNKNOWN-L1-L0", and
															// scsicard becomes the drive's electrical reference
															// when it is non-null.
															crtDrive(ccin,serialNumber,description,luns,cmdriveslot,pn,scsicard,bpName,locationCode,logH,FRU);}
														else
															SystemUtilities.addTrace("this contains SERVICE or ENCLOSURE or has WPN name, so is SAN" + slotsArray[l-2]);
														}
														else 
															SystemUtilities.addTrace("not a SCSI controller and LUN name is W number :" + luns);
													}
													
												}
												// This test is separate from the LUN branch above.
												// Exactly three parts ending in a "T" or "C" part,
												// such as "P1-C3-T1", also update the card in slot
												// "unit-P1-C3".
												if (slotsArray.length == 3 && (slotsArray[2].startsWith("T")||slotsArray[2].startsWith("C"))){
													setCard(unitlocationCode+"-"+slotsArray[0]+"-"+slotsArray[1],
															ccin,serialNumber,description,f0,pn,FRU,slotsArray,RR,unitlocationCode);
												}
											}
											else{
												if(slotsArray.length==2){
													// Two parts, such as "P1-C3", name the slot itself,
													// so the full location code is the slot key.
													setCard(locationCode,ccin,serialNumber,description,f0,pn,FRU,slotsArray,RR,unitlocationCode);
												}
											}
											
									}
									}
									}
								}
							}
							else{
								SystemUtilities.addTrace("Nothing in props");
							}
				SystemUtilities.popTrace();
		
		}catch(Exception e){
    	// Any exception from the builders ends the current resource only. The trace pushed at the
    	// start of this method is not popped on this path.
    	SysUtil.displayErrorMessage(e, getM_out(), m_su);
			SystemUtilities.addTrace("****** populateSlot1 catch exception "); 
      SystemUtilities.addTrace("RTTE |message:" + e.getMessage() + "cause:" +
      e.getCause() + e.getClass());
      SystemUtilities.printExptnStack(e, getM_dataStore());
		}		
	}//END OF POPULATE SLOTS
	/**
	 * Returns F1 with array elements joined by ";", for example {"A","B","C"} gives "A;B;C". An
	 * empty array gives "" and a missing key gives null.
	 */
	private String getLogH(Hashtable props) {
		
		int i=0;
		String ret = "";
		 //If we get a string array prop value for Lpar Extrator
	  if (((String[])props.get("F1")) != null) {
		  String fn[] = (String[])props.get("F1");
	    SystemUtilities.addTrace("697194: getLogH(). " +
			"Property F1 is a String array. " +
			"Number of elements: " +
			fn.length);
	    if (fn.length > 0) {
	      for (i = 0; i < fn.length; i++) {
	        ret = ret.concat(fn[i]);
	        if (i != fn.length-1) 
		ret = ret.concat(SEMICOLON); 
	      }
	    }
	  } else {
	    ret = (String)props.get("F1");
	  }
	  SystemUtilities.addTrace("697194: getLogH(). " + "Property F1: "+ ret);
	  return ret; 
	}

	/**
	 * Same joining for RR as getLogH does for F1. isPCISlot reads only the part after the last
	 * ";", so for an array value only its last element matters there.
	 */
	private String getRR(Hashtable props) {
		
	int i=0;
	String ret = "";
	 //If we get a string array prop value for Lpar Extrator
  if (((String[])props.get("RR")) != null) {
	  String fn[] = (String[])props.get("RR");
    if (fn.length > 0) {
    	SystemUtilities.addTrace("697194: getRR(). " +
		"Property RR is a String array. " +
		"Number of elements: " +
		fn.length);
      for (i = 0; i < fn.length; i++) {
        ret = ret.concat(fn[i]);
        if (i != fn.length-1) 
	ret = ret.concat(SEMICOLON); 
      }
    }
  } else {
    ret = (String)props.get("RR");
  }
  
  SystemUtilities.addTrace("697194: getRR(): " + "Property RR: "+ret);
  return ret;
}
	
private String getTB(Hashtable props) {
	
int i=0;
String ret = "";
 //If we get a string array prop value for Lpar Extrator
if (((String[])props.get("TB")) != null) {
	  String fn[] = (String[])props.get("TB");
  if (fn.length > 0) {
    SystemUtilities.addTrace("697194: getTB(). " +
		"Property TB is a String array. " +
		"Number of elements: " +
		fn.length);
    for (i = 0; i < fn.length; i++) {
      ret = ret.concat(fn[i]);
      if (i != fn.length-1) 
	ret = ret.concat(SEMICOLON); 
    }
  }
} else {
  ret = (String)props.get("TB");
}
SystemUtilities.addTrace("697194: getTB(): " + "Property TB: "+ret);
return ret;
}

private String getTA(Hashtable props) {
	
int i=0;
String ret = "";
 //If we get a string array prop value for Lpar Extrator
if (((String[])props.get("TA")) != null) {
	  String fn[] = (String[])props.get("TA");
  if (fn.length > 0) {
    SystemUtilities.addTrace("697194: getTA(). " +
		"Property TA is a String array. " +
		"Number of elements: " +
		fn.length);
    for (i = 0; i < fn.length; i++) {
      ret = ret.concat(fn[i]);
      if (i != fn.length-1) 
	ret = ret.concat(SEMICOLON); 
    }
  }
} else {
  ret = (String)props.get("TA");
}
SystemUtilities.addTrace("697194: getTA(): " + "Property TA: "+ret);
return ret;
}
	/**
	 * setCard sets the cards
	 * @param locationCode
	 * @param ccin
	 * @param serialNumber
	 * @param description
	 * @param f0
	 * @param pn
	 * @param FRU
	 * @param slotsArray
	 * @param RR
	 * @param unitlocationCode
	 * @throws PIHscClientException 
	 * @throws ValidationException 
	 */
	
	public void setCard(String  locationCode,String  ccin,String  serialNumber,String  description,
			String  f0,String  pn,String  FRU,String[] slotsArray,String RR, String unitlocationCode) throws PIHscClientException, ValidationException{
		// There are three cases. A card already indexed at the location gets the CCIN, is
		// registered under its logical name, and goes to crtCard. A known slot without a card goes
		// through the HEA or PCI handling below. An unknown slot is created only when both the
		// slot library and RR accept it as a PCI slot.
		try{
			SystemUtilities.pushTrace();
			SystemUtilities.addParamTrace("locationCode",locationCode);
			SystemUtilities.addParamTrace("ccin",ccin);
			SystemUtilities.addParamTrace("serialNumber",serialNumber);
			SystemUtilities.addParamTrace("description",description);
			SystemUtilities.addParamTrace("f0",f0);
			SystemUtilities.addParamTrace("pn",pn);
			SystemUtilities.addParamTrace("FRU",FRU);
			SystemUtilities.addParamTrace("RR",RR);
			SystemUtilities.addParamTrace("unitLocationCode",unitlocationCode);
			boolean boolerror = false;
			// locationCode here is the slot drc_name, as built by populateSlot1.
			if (hshCimCards.containsKey(locationCode)){
				Card cards = (Card ) hshCimCards.get(locationCode);
				if (ccin != null){
					SystemUtilities.addTrace("adding CCIN="+ccin);
				cards.setPropValue_ccin(ccin);
				}
				
				if(f0 != null ){
					SystemUtilities.addTrace("f0 = "+f0);
					if (!hshCards_w_LogicalName.containsKey(f0)){
					String slotLoc = locationCode;
					SystemUtilities.addTrace("slotLoc="+slotLoc);
					// A slot in a partition registers the card as "partitionID-f0" with the ID
					// trimmed: partition " 3 " and f0 "DC01" give "3-DC01". That is the form
					// setSCSIsForDrivesForPartitions looks up.
					if (hshPartitionRes_SCSIs.containsKey(slotLoc)){
						String partitionID = (String)(hshPartitionRes_SCSIs.get(slotLoc));
						String f0key = partitionID.trim() + "-" +f0 ;
						SystemUtilities.addTrace("F0Key="+f0key);
						hshCards_w_LogicalName.put(f0key,cards);
					}else{
						SystemUtilities.addTrace("partiiton does not contain the slot" + hshPartitionRes_Unalloc.keySet());
						String allocKey = null;
							// Otherwise the pair [slot location, card] goes under "f0-counter",
							// for example "DC01-2", so the partition linker can still find it by
							// logical name and match it on slot location.
							LinkedList tmpList = new LinkedList();
							tmpList.add(slotLoc);
							tmpList.add(cards);
							SystemUtilities.addTrace("tmp linked list is:"+tmpList);
							counterForUnalloc++;
							allocKey = f0 + "-"+counterForUnalloc;
							SystemUtilities.addTrace("unallocKey is "+allocKey+" counterForUnalloc="+counterForUnalloc);
							hshPartitionRes_Unalloc.put(allocKey, tmpList);
					}
					}
				}
				// crtCard receives the existing card's parent slot, so the CIM card is updated
				// from the VPD and gains a hshVPDCards entry. The parent must be a PCISlot or the
				// cast throws.
				crtCard(ccin,serialNumber,description,f0,(PCISlot)cards.getParent(),pn,FRU);
				}
			else
		    {	Slot cmslot = null;
				if(hshCimSlots.containsKey(locationCode)){
					cmslot = (Slot) hshCimSlots.get(locationCode);
					// A slot counts as an HEA slot when the library returns type 12 for it or when
					// its object type is the HEA slot type.
					if(getSlotType(slotsArray[1],unitlocationCode,slotsArray[0]) == 12 || "Slot:HostEthernetAdapterSlot".equalsIgnoreCase((cmslot.getType()))){
						// populateSlot1 passes two or three parts, so this separates the "P1-C3"
						// case from the "P1-C3-T1" case. slotsArray[2] is read only in the else
						// branch, where it exists.
						if(slotsArray.length<3){
							SystemUtilities.addTrace("current slot is a hea slot" + locationCode);
							if (ccin == null || ccin.length() == 0 || ccin.equalsIgnoreCase("")){
								SystemUtilities.addTrace("CCIN is null from VPD for hea device:"+ locationCode);
							}
							else{
								SystemUtilities.addTrace("seeing a non null ccin from VPD for hea:"+ccin);
									if(cmslot instanceof HostEthernetAdapterSlot) {
										HostEthernetAdapterSlot hslot = (HostEthernetAdapterSlot) hshCimSlots.get(locationCode);
										HostEthernetAdapter _hea = hslot.getChild_HostEthernetAdapter();																			
										String ccin1 = _hea.getPropValue_ccin();
										SystemUtilities.addTrace("Existing CCIn for HEA = " + ccin1 + ".");
										
		
										// An HEA's existing CCIN is never overwritten; the VPD
										// value is used only when that CCIN is null or empty.
										if(ccin1 == null || ccin1.equalsIgnoreCase("") || ccin1.length() == 0){
											SystemUtilities.addTrace("setting CCIN value="+ccin+"for HEA device at location"+locationCode);
											_hea.setPropValue_ccin(ccin);									
										}
										else{
											SystemUtilities.addTrace("seeing a non null value for hea ccin:"+ccin1);
										}								
									}								
							}
						}
					else{
						// This branch only checks the type in the library and traces the result;
						// it changes nothing in the store.
						SystemUtilities.addTrace("this is an anchor card, confirming from SLotTypeLib");
						if(slotsArray[2] != null){
							int slotType = getSlotType(slotsArray[1]+"-"+slotsArray[2],unitlocationCode,slotsArray[0]);
							if(slotType == 5)SystemUtilities.addTrace("this is anchor card confirmed from SlotTypeLib");
							else
								SystemUtilities.addTrace("This is an unknown card type:" + slotType);
						}
					}
					}
					else{
						// Any other known slot is cast to PCISlot, gains the description, and gets
						// or updates its card.
						PCISlot slotpci = (PCISlot) hshCimSlots.get(locationCode);
						slotpci.addPropValue_description(description);
						crtCard(ccin,serialNumber,description,f0,slotpci,pn,FRU);
					}
				}
				else{
					// The library type is taken from the second part alone, and RR's last
					// reserved-resource code must also be in RR_DASD before a new slot and card
					// are created.
					boolean crtController = amIPCISlotFromLib(slotsArray[1],unitlocationCode,slotsArray[0]);
					if (isPCISlot(RR)&& crtController){
						PCISlot cpc2 = null;
						SystemUtilities.addTrace("creating new pcislot"+locationCode);
						cpc2 = crtPCISlot(locationCode,slotsArray[1],description);
						crtCard(ccin,serialNumber,description,f0,cpc2,pn,FRU);
					}else{
						SystemUtilities.addTrace("not creating new pcislot"+locationCode);
					}
				}
			}
		SystemUtilities.popTrace();
		}catch(Exception e){
    	SysUtil.displayErrorMessage(e, getM_out(), m_su);
			SystemUtilities.addTrace("****** setCard catch exception"); 
      SystemUtilities.addTrace("RTTE |message:" + e.getMessage() + "cause:" +
      e.getCause() + e.getClass());
      SystemUtilities.printExptnStack(e, getM_dataStore());
		}


	}
	/**
	 * getBP creates or gets the appropriate BP
	 * @param locationCode
	 * @return Backplane (BP)
	 * @throws PIHscClientException 
	 */
	public Backplane getBP(String locationCode) throws PIHscClientException{
		
		try{
			Backplane bp = null;
			SystemUtilities.pushTrace();
			SystemUtilities.addParamTrace("locationCode",locationCode);
			String serialNumber = null;
			String bpName = null;
			int k =locationCode.indexOf('-');
			int j = locationCode.lastIndexOf(".");
			// The unit serial lies between the last "." and the first dash:
			// "U1234.001.ABC1234-P1-C3" gives "ABC1234". A code without a dash makes this
			// substring throw, and the catch then returns null.
			String unitserialNumber = locationCode.substring(j+1,k);
			if(locationCode!=null && k>0){
			String unitlocationCode = locationCode.substring(0,k);
			String bpLocationCode = null;
			
			k = locationCode.indexOf("-",k+1);
			if(k>0){
				// With a second dash the key is "ABC1234-P1" and the name is "P1". With a single
				// dash, as in "U1234.001.ABC1234-P1", the else branch produces the same two
				// values, so both forms find the same backplane.
				bpLocationCode = locationCode.substring(j+1,k);
				serialNumber = bpLocationCode;
				bpName = locationCode.substring(locationCode.indexOf('-')+1,k);
				}
			else {
				serialNumber = locationCode.substring(locationCode.lastIndexOf(".")+1);
				bpName = locationCode.substring(locationCode.indexOf('-')+1);
			}
			// A planar whose name starts with "V" gets no backplane; callers that get null skip
			// the resource.
			if(bpName.startsWith("V")){
				SystemUtilities.addTrace("Virtual planar");
				SystemUtilities.popTrace("returning null");
				return null;
			}
			SystemUtilities.addTrace("BACKPLANE hshCimBPS from getBP="+hshCimBP.toString());
			// The key matches the "unitSerial-backplaneName" form built in setCIMLists, so
			// backplanes already in the CIM tree are reused.
			if (hshCimBP.containsKey(serialNumber)){
					SystemUtilities.popTrace();
				return (Backplane)hshCimBP.get(serialNumber);
			}
			else{
				String sysName = null;
				SystemUtilities.addTrace("BACKPLANE hshCimUnits from getBP="+hshCimUnit.toString());
				if (hshCimUnit.containsKey(unitserialNumber)){
				Unit un = (Unit)hshCimUnit.get(unitserialNumber);
				bp = new Backplane(_cimdz);
				bp.setPropValue_name(bpName);
				// The new backplane goes under the known unit and into hshCimBP, so the next slot
				// on the same planar finds it.
				un.addChild_Backplane(bp);
				hshCimBP.put(serialNumber, bp);
				SystemUtilities.popTrace();
				return bp;
				}
				else{
				
					// An unknown unit is attached to the first System object; an empty system list
					// throws and the method returns null.
					List _slst = _cimdz.getSystemObjects(com.ibm.p2v.viewer.csdmlbeans.system.System.CATEGORY,
							com.ibm.p2v.viewer.csdmlbeans.system.System.TYPE);
					com.ibm.p2v.viewer.csdmlbeans.system.System _sys=(com.ibm.p2v.viewer.csdmlbeans.system.System)_slst.get(0);
					sysName =_sys.getPropValue_name();
					SystemUtilities.addTrace("BACKPLANE sysName"+"="+sysName);
					
					ExpansionUnit un = new ExpansionUnit(_cimdz);
					un.setPropValue_name(unitlocationCode);
					// The feature code runs from the second character to the first ".":
					// "U1234.001.ABC1234" gives "1234".
					un.addPropValue_featureCode(locationCode.substring(1,locationCode.indexOf(".")));
					un.setPropValue_deviceClass("0001");
					un.setPropValue_serialNumber(unitserialNumber);
					un.addPropValue_description(unitlocationCode);
					un.setPropValue_exists(new String (SystemUnit.EXISTS_OWN));
				
					bp = new Backplane(_cimdz);
					bp.setPropValue_name(bpName);
					un.addChild_Backplane(bp);
					_sys.addChild_ExpansionUnit(un);
					// Both maps are updated, so further codes in this unit reuse the new unit and
					// backplane instead of creating more.
					hshCimUnit.put(unitserialNumber, un);
					hshCimBP.put(serialNumber,bp);
					SystemUtilities.popTrace();
					return bp;
					
				}
			}
			
			
		}
		}catch(Exception e){
    	SysUtil.displayErrorMessage(e, getM_out(), m_su);
			SystemUtilities.addTrace("****** getBP catch exception "); 
      SystemUtilities.addTrace("RTTE |message:" + e.getMessage() + "cause:" +
      e.getCause() + e.getClass());
      SystemUtilities.printExptnStack(e, getM_dataStore());
		}
		SystemUtilities.popTrace("returning null");
		return null;	
	}
		
	/**crtDriveSlot creates the drive slot*/
	public DriveSlot crtDriveSlot(String locationCode,String number,String description) throws PIHscClientException{
		
		DriveSlot slt = null;
		
		try{
			SystemUtilities.pushTrace();
			SystemUtilities.addParamTrace("locationCode",locationCode);
			SystemUtilities.addParamTrace("number",number);
			SystemUtilities.addParamTrace("description",description);
				
			String slotsArray[] = locationCode.split("-");
			slt = new DriveSlot(_cimdz);
			slt.setPropValue_drc_name(locationCode);
			slt.setPropValue_number(number);
			slt.addPropValue_description(description);
			Backplane bp =  getBP(locationCode);
			bp.addChild_Slot(slt);		
			hshCimSlots.put(locationCode, slt);
		}catch(Exception e){
    	SysUtil.displayErrorMessage(e, getM_out(), m_su);
			SystemUtilities.addTrace("****** crtDriveSlot catch exception "); 
      SystemUtilities.addTrace("RTTE |message:" + e.getMessage() + "cause:" +
      e.getCause() + e.getClass());
      SystemUtilities.printExptnStack(e, getM_dataStore());
		}
		
		SystemUtilities.popTrace();
		return slt;
	}
	/**crtPCISlot creates/returns the pcislot*/
	public PCISlot crtPCISlot(String locationCode,String number,String description) throws PIHscClientException{
			
		PCISlot slt = null;
		
			try{
				SystemUtilities.pushTrace();
				SystemUtilities.addParamTrace("locationCode",locationCode);
				SystemUtilities.addParamTrace("number",number);
				SystemUtilities.addParamTrace("description",description);
				slt = new PCISlot(_cimdz);
				slt.setPropValue_drc_name(locationCode);
				slt.setPropValue_number(number);
				slt.addPropValue_description(description);
				Backplane bp =  getBP(locationCode);
				bp.addChild_Slot(slt);
				hshCimSlots.put(locationCode, slt);
			}catch(Exception e){
    	SysUtil.displayErrorMessage(e, getM_out(), m_su);
				SystemUtilities.addTrace("****** crtPCISlot catch exception "); 
      SystemUtilities.addTrace("RTTE |message:" + e.getMessage() + "cause:" +
      e.getCause() + e.getClass());
      SystemUtilities.printExptnStack(e, getM_dataStore());
			}
			SystemUtilities.popTrace();
			return slt;
		
	}
	/**
	 * Merges a PCI card once per slot and f0 pair, keyed "drcName-f0". A null f0 gives the key
	 * "drcName-null". A card already indexed at the slot is updated, and otherwise a new PCICard
	 * becomes the slot's child; either way the card is then registered for partition lookup.
	 */
	public void crtPCICard(String ccin,String serialNumber,String description,String f0,PCISlot cpci,String pn,String FRU) throws PIHscClientException, ValidationException{
			
		Card cpc = null;
		try{
			SystemUtilities.pushTrace();
			SystemUtilities.addTrace("ccin="+ccin+"; serialNumber="+serialNumber+"; description="
					+description+"; f0="+f0+"; pn="+pn+"; FRU="+FRU);

			SystemObject tempCard = null;
			String key = cpci.getPropValue_drc_name()+"-"+f0;
			// A second resource with the same slot and f0 is ignored, so the first VPD entry's
			// values stay on the card.
			if (hshVPDCards.containsKey(key)){
				SystemUtilities.addTrace("found card in VPD "+key);
			}
			else{
				String slotLoc = cpci.getPropValue_drc_name();
				if(hshCimCards.containsKey(slotLoc)){
					tempCard =(SystemObject)hshCimCards.get(slotLoc);
					cpc =(Card)hshCimCards.get(slotLoc);
					if (ccin != null){cpc.setPropValue_ccin(ccin);}
					if (serialNumber != null){cpc.setPropValue_serialNumber(serialNumber);}
					if (description != null) {cpc.addPropValue_description(description);}
					if (pn != null){
						cpc.setPropValue_part_number(pn);
					}
					if (FRU != null){cpc.addPropValue_fru(FRU);}
				
				
				}else{
				// New cards are marked with the unknown device class and as owned before they are
				// attached to the slot.
				cpc = new PCICard(_cimdz);
				cpc.setPropValue_deviceClass(DVC_CLASS_UNKNOWN);
				cpci.setChild_PCICard((PCICard) cpc);
				cpc.setPropValue_exists(Card.EXISTS_OWN);
				
				
				
				if (ccin != null){cpc.setPropValue_ccin(ccin);}
				if (serialNumber != null){cpc.setPropValue_serialNumber(serialNumber);}
				if (description != null) {cpc.addPropValue_description(description);}
				if (pn != null){
					cpc.setPropValue_part_number(pn);
				}
				if (FRU != null ){cpc.addPropValue_fru(FRU);}
				hshCimCards.put(slotLoc, cpc);
				}
				// Recording the key here, before the logical-name step, means an exception later
				// in the method still stops a retry for this slot and f0.
				hshVPDCards.put(key, cpc);
				if(f0 !=null){
					if (!hshCards_w_LogicalName.containsKey(f0)){
						String slotLoc1 = cpci.getPropValue_drc_name();
						SystemUtilities.addTrace("slotLoc="+slotLoc1);
						if (hshPartitionRes_SCSIs.containsKey(slotLoc1)){
							String partitionID = (String)(hshPartitionRes_SCSIs.get(slotLoc1));
							String f0key = partitionID.trim() + "-" +f0 ;
							SystemUtilities.addTrace("F0Key="+f0key);
							hshCards_w_LogicalName.put(f0key,cpc);
						}else{
							SystemUtilities.addTrace("partiiton does not contain the slot" + hshPartitionRes_Unalloc.keySet());
							String allocKey = null;
								LinkedList tmpList = new LinkedList();
								tmpList.add(slotLoc1);
								tmpList.add(cpc);
								SystemUtilities.addTrace("tmp linked list is:"+tmpList);
								
								counterForUnalloc++;
								allocKey = f0 + "-"+counterForUnalloc;
								SystemUtilities.addTrace("unallocKey is "+allocKey+" counterForUnalloc="+counterForUnalloc);
								
								hshPartitionRes_Unalloc.put(allocKey, tmpList);
						}
					
					}
				}
				}
			SystemUtilities.popTrace();
			}catch(Exception e){
    	SysUtil.displayErrorMessage(e, getM_out(), m_su);
				SystemUtilities.addTrace("****** crtPCICard catch exception "); 
      SystemUtilities.addTrace("RTTE |message:" + e.getMessage() + "cause:" +
      e.getCause() + e.getClass());
      SystemUtilities.printExptnStack(e, getM_dataStore());
			}
	}	
	/**
	 * @param ccin
	 * @param serialNumber
	 * @param description
	 * @param f0
	 * @param cpci
	 * @param pn
	 * @param FRU 
	 * @return the SCSI card in the slot, or null if the slot holds a card of another type
	 * @throws PIHscClientException 
	 */
	
	public PCISCSI crtPCISCSI(String ccin,String serialNumber,String description,String f0,PCISlot cpci,String pn,String FRU) throws PIHscClientException{
			
		PCISCSI scsicard = null;
		
		try{
		SystemUtilities.pushTrace();
		
		SystemUtilities.addTrace("ccin="+ccin+"; serialNumber="+serialNumber+"; description="
				+description+"; f0="+f0+"; pn="+pn+"; FRU="+FRU);
		
			// Results, in order: a card already merged for this key is returned if it is SCSI and
			// null otherwise; a SCSI card from the store is updated; a plain PCICard is removed
			// and replaced; a LAN card or any other type gives null; and an empty slot gets a new
			// PCISCSI.
			String key = cpci.getPropValue_drc_name()+"-"+f0;
			
			if (hshVPDCards.containsKey(key)){
				Card card = (Card)hshVPDCards.get(key);
				if(card.getType().equalsIgnoreCase("Device:Card:PCICard:PCISCSI"))
				{
				SystemUtilities.popTrace();
				return (PCISCSI)hshVPDCards.get(key);
				}
				else{
				SystemUtilities.addTrace("Unknown card type found at: "+key + " of Type "+card.getType());
				SystemUtilities.popTrace("returning null");
				return null;
				}
			}
			else{
				
				String slotLoc = cpci.getPropValue_drc_name();
				if(slotLoc!=null && hshCimCards.containsKey(slotLoc)){
					
					Card card = (Card)hshCimCards.get(slotLoc);
					String type = card.getType();
				
					SystemUtilities.addTrace("Type="+card.getType());
					
					if(type.equalsIgnoreCase("Device:Card:PCICard:PCISCSI")){
						
						SystemUtilities.addTrace("found a SCSI card from CIM, updating it from VPD");
						PCISCSI pc2=(PCISCSI)hshCimCards.get(slotLoc);
						// Unlike a new card, an existing SCSI card does not get the VPD
						// description; only CCIN, serial, part number and FRU are merged.
						if (ccin != null){pc2.setPropValue_ccin(ccin);}
						if (serialNumber != null){pc2.setPropValue_serialNumber(serialNumber);}
						if (pn != null){
							pc2.setPropValue_part_number(pn);
						}
						if (FRU != null ){pc2.addPropValue_fru(FRU);}
						
						hshVPDCards.put(key, pc2);
						hshCimCards.put(slotLoc, pc2);

						if(f0 !=null){
							if (!hshCards_w_LogicalName.containsKey(f0)){
								String slotLoc1 = slotLoc;
								SystemUtilities.addTrace("slotLoc="+slotLoc1);
								if (hshPartitionRes_SCSIs.containsKey(slotLoc1)){
									String partitionID = (String)(hshPartitionRes_SCSIs.get(slotLoc1));
									String f0key = partitionID.trim() + "-" +f0 ;
									SystemUtilities.addTrace("F0Key="+f0key);
									hshCards_w_LogicalName.put(f0key,pc2);
								}else{
									SystemUtilities.addTrace("partiiton does not contain the slot" + hshPartitionRes_Unalloc.keySet());
									String allocKey = null;

										LinkedList tmpList = new LinkedList();
										tmpList.add(slotLoc1);
										tmpList.add(pc2);
										SystemUtilities.addTrace("tmp linked list is:"+tmpList);
										counterForUnalloc++;
										allocKey = f0 + "-"+counterForUnalloc;
										SystemUtilities.addTrace("unallocKey is "+allocKey+" counterForUnalloc="+counterForUnalloc);
										
										hshPartitionRes_Unalloc.put(allocKey, tmpList);
								}
							}	
						}
						
						SystemUtilities.popTrace();
						return pc2;
						
					}else if(type.equalsIgnoreCase("Device:Card:PCICard")){
						SystemUtilities.addTrace("Type="+card.getType());
						String id = card.getID();
						SystemUtilities.addTrace("Removing id="+id);
						// The generic card is removed from the store and from the slot before the
						// code falls through, so the new PCISCSI below takes its place under the
						// same slot key.
						_cimdz.removeSystemObject(id);
						cpci.removeChild(id);
					}else if(type.equalsIgnoreCase("Device:Card:PCICard:PCILAN")){
						SystemUtilities.addTrace("found a LAN card that is desribed as a SCSI");
						SystemUtilities.popTrace("returning null");
						return null;
					}else{
						SystemUtilities.addTrace("found an unknown card type as a SCSI");
						SystemUtilities.popTrace("returning null");
						return null;
					}
				
				}
				
				scsicard = new PCISCSI (_cimdz);
				 
				if (ccin != null){scsicard.setPropValue_ccin(ccin);}
				if (serialNumber != null){scsicard.setPropValue_serialNumber(serialNumber);}
				if (description != null) {scsicard.addPropValue_description(description);}
				if (pn != null){
					scsicard.setPropValue_part_number(pn);
				}
				if (FRU != null){scsicard.addPropValue_fru(FRU);}
				scsicard.setPropValue_deviceClass(DVC_CLASS_UNKNOWN);
				scsicard.setPropValue_exists(Card.EXISTS_OWN);
				// The SCSI card is attached as the slot's PCICard child and put in both maps, so
				// later LUN resources and setCard find the same object.
				cpci.setChild_PCICard((PCICard)scsicard);
				hshVPDCards.put(key, scsicard);
				hshCimCards.put(slotLoc, scsicard);

				if(f0 !=null){
					if (!hshCards_w_LogicalName.containsKey(f0)){
						String slotLoc2 = slotLoc;
						SystemUtilities.addTrace("slotLoc="+slotLoc2);
						if (hshPartitionRes_SCSIs.containsKey(slotLoc2)){
							String partitionID = (String)(hshPartitionRes_SCSIs.get(slotLoc2));
							String f0key = partitionID.trim() + "-" +f0 ;
							SystemUtilities.addTrace("F0Key="+f0key);
							hshCards_w_LogicalName.put(f0key,scsicard);
						}else{
							SystemUtilities.addTrace("partiiton does not contain the slot" + hshPartitionRes_Unalloc.keySet());
							String allocKey = null;

								LinkedList tmpList = new LinkedList();
								tmpList.add(slotLoc2);
								tmpList.add(scsicard);
								SystemUtilities.addTrace("tmp linked list is:"+tmpList);
								counterForUnalloc++;
								allocKey = f0 + "-"+counterForUnalloc;
								SystemUtilities.addTrace("unallocKey is "+allocKey+" counterForUnalloc="+counterForUnalloc);
								
								hshPartitionRes_Unalloc.put(allocKey, tmpList);
						}
					}	
				}
				SystemUtilities.popTrace();
				return scsicard;
			}

		}catch(Exception e){
    	SysUtil.displayErrorMessage(e, getM_out(), m_su);
      SystemUtilities.printExptnStack(e, getM_dataStore());
      // On failure the caller gets null and any drives it then creates have no controller
      // reference.
      return null;
		}
	}	
		
	/**
	 * Creates a Disk or Tape under the given drive slot with the VPD values. When scsicard is
	 * known it becomes the drive's electrical reference; otherwise a "partitionID-lun" key is
	 * queued for setSCSIsForDrivesForPartitions. hshVPDDrives and hshDriveSCSIs, keyed
	 * "drcName-f0", record what earlier calls built and decide whether a new drive is made.
	 */
	public void crtDrive(String ccin,String serialNumber,String description,String f0,
			DriveSlot _slot,String pn,PCISCSI scsicard,String bpLocationCode,String locationCode,
			String logH,String FRU) throws PIHscClientException{
		
			Drive drv = null;
			try{
				SystemUtilities.pushTrace();
				SystemUtilities.addTrace("ccin="+ccin+"; serialNumber="+serialNumber+"; description="
						+description+"; f0="+f0+"; pn="+pn+"; bpLocationCode="+
						bpLocationCode+"; locationCode="+locationCode+"; logH="+logH+"; FRU="+FRU);
				drv = null;	
				String csname1 = null;
				String csname2 = null;
				String slotLoc1 = _slot.getPropValue_drc_name();
				SystemUtilities.addTrace("driveSlotLoc= " + slotLoc1);
				String[] _lrars = null;
				if (logH != null){
					_lrars = logH.split(";");
				}
				String key = _slot.getPropValue_drc_name()+"-"+f0;
				// Only the first controller slot name seen for a key is stored; later calls with
				// the same key read it back into csname2 for the test below.
				if(scsicard != null){
					csname1 = ((PCISlot)scsicard.getParent()).getPropValue_drc_name();
					if(hshDriveSCSIs.containsKey(key)){
						csname2 = (String)hshDriveSCSIs.get(key);
					}
					else hshDriveSCSIs.put(key,csname1);
				}
					if(!hshVPDDrives.containsKey(key)|| csname2 == null ||csname1 == null || csname2!=csname1){		
							
						// An f0 containing "tap" in any case makes a Tape; every other value, null
						// included, makes a Disk.
						if(f0 != null && f0.toLowerCase().indexOf("tap")>=0){
							drv  = new Tape (_cimdz);
						}else{
							drv = new Disk(_cimdz);
						}
						if(ccin != null){drv.setPropValue_ccin(ccin);}
						if(serialNumber != null){drv.setPropValue_serialNumber(serialNumber);}
						if(description != null){drv.addPropValue_description(description);}
						if(pn != null ){drv.setPropValue_part_number(pn);}
						drv.setPropValue_deviceClass(DVC_CLASS_UNKNOWN);
						drv.setPropValue_exists ( Card.EXISTS_OWN);
						if(FRU != null){drv.addPropValue_fru(FRU);}
						drv.setPropValue_location_code(locationCode);
						
						if (scsicard == null){
							if(_lrars!=null){
							// The LUN is the second-to-last ";" element of F1: "a;b;c" gives "b".
							// F1 needs at least two elements; with one the index is -1, the
							// exception is caught, and the new drive is never attached.
							String lun = _lrars[_lrars.length-2];
							if (slotLoc1 != null && !slotLoc1.equalsIgnoreCase("")){
								if (hshPartitionRes_Drives.containsKey(slotLoc1)){
									String partitionID = (String)hshPartitionRes_Drives.get(slotLoc1);
									// The queued value uses the same "partitionID-name" form as
									// the keys of hshCards_w_LogicalName, so the linker can try a
									// direct lookup first.
									String slot = partitionID+ "-" + lun ;
									hshDrivesRequiringSCSIs.put(drv,slot);
								}else{
									SystemUtilities.addTrace("INVALID VPD: DriveSlot ="+slotLoc1+"hahPartiitonDrives="+
								hshPartitionRes_Drives.toString());
								}
							}
							else SystemUtilities.addTrace("Driveslot locatin is null"+slotLoc1+"hahPartiitonDrives="+
									hshPartitionRes_Drives.toString());
						}
						}
						else{
							drv.setReference_PCISCSI_Electrical(scsicard);
							}
					// The drive goes into the slot and into hshVPDDrives even when no controller
					// was found; linking can still happen later.
					_slot.setChild_Drive(drv);
					hshVPDDrives.put(key,drv);
						
				}
				SystemUtilities.popTrace();
			}catch(Exception e){
    	SysUtil.displayErrorMessage(e, getM_out(), m_su);
				SystemUtilities.addTrace("****** crtDriveSlot catch exception "); 
      SystemUtilities.addTrace("RTTE |message:" + e.getMessage() + "cause:" +
      e.getCause() + e.getClass());
      SystemUtilities.printExptnStack(e, getM_dataStore());
			}
	}
				
	/** Runs invscout to create the VPD file for the given machine type and serial */
	public String createVPD(String mtm,String serial) throws PIHscClientException{
		
		String retStr = null;
		  
		  try {		  
			  SystemUtilities.pushTrace();
			  SystemUtilities.addParamTrace("mtm", mtm);
			  SystemUtilities.addParamTrace("serial", serial);	
			 // The command line is built by plain concatenation of mtm and serial. The output is
			 // only returned for tracing, and the text "ERROR" in any case produces a verbose
			 // message without stopping collectVPD.
			 retStr = ViosUtils.executeCLI("invscout -v -m "+mtm+" -s "+serial);
			 SystemUtilities.addTrace("retStr=" + retStr);
			
			if(retStr!=null && retStr.toUpperCase().indexOf("ERROR")>=0){
				if(isM_verbose()){
					PISystemPlanCreate.writeMessage(getM_out(), HSCResourceBundleUtil.getMessage(
					"PIHscCmdLineBundle", "MSG_VPD_XML_ERROR"),m_isCLITask);
				}
			}
		  }
		  catch (Exception e) {
    		
      	SysUtil.displayErrorMessage(e, getM_out(), m_su);
      	SystemUtilities.addTrace("****** createVPD catch exception "); 
        SystemUtilities.addTrace("RTTE |message:" + e.getMessage() + "cause:" +
        e.getCause() + e.getClass());
        SystemUtilities.printExptnStack(e, getM_dataStore());
			}
		    SystemUtilities.popTrace();
		    return retStr;
	}

	private void setSCSIsForDrives() throws PIHscClientException{
		
		try{
			SystemUtilities.pushTrace();
			SystemUtilities.addTrace("setting SCSIsForDrives");
		
			Set entries = hshDrivesRequiringSCSIs.keySet();
			for (Iterator ii = entries.iterator(); ii.hasNext();)
			{
				Drive dri = (Drive)ii.next();
				try {
				String lun = (String) hshDrivesRequiringSCSIs.get(dri);
				if (hshCards_w_LogicalName.containsKey(lun)){
				if("Device:Card:PCICard:PCISCSI".equalsIgnoreCase((((Card)(hshCards_w_LogicalName.get(lun))).getType())))
				{
					dri.setReference_PCISCSI_Electrical((PCISCSI)hshCards_w_LogicalName.get(lun));
					}
				else {SystemUtilities.addTrace("required SCSI not found, but pcicard was found");}
			}
				else {SystemUtilities.addTrace("required SCSI not found");}
			}
			catch(Exception e){
    	SysUtil.displayErrorMessage(e, getM_out(), m_su);
				SystemUtilities.addTrace("****** setSCSIsForDrives catch exception during iteration "); 
     SystemUtilities.addTrace("RTTE |message:" + e.getMessage() + "cause:" +
     e.getCause() + e.getClass());
      SystemUtilities.printExptnStack(e, getM_dataStore());
			}
		
			}
		SystemUtilities.popTrace("completed setting SCSIsForDrives");
	}
	catch(Exception e){
    	SysUtil.displayErrorMessage(e, getM_out(), m_su);
    	SystemUtilities.addTrace("****** setSCSIsForDrives catch exception "); 
      SystemUtilities.addTrace("RTTE |message:" + e.getMessage() + "cause:" +
      e.getCause() + e.getClass());
      SystemUtilities.printExptnStack(e, getM_dataStore());
	}
	}
		
	/**
	 * Returns true when the lower-cased description contains "storage", "scsi", "disk" or "raid",
	 * for example "PCI-X RAID Adapter"; null gives false.
	 */
	private boolean isSCSI(String desc) {
		
		SystemUtilities.pushTrace("is SCSI");
		
		if(desc != null && (desc.toLowerCase().indexOf("storage")>=0 || desc.toLowerCase().indexOf("scsi")>=0 ||
				desc.toLowerCase().indexOf("disk")>=0 || desc.toLowerCase().indexOf("raid")>=0)){
			SystemUtilities.popTrace("END is SCSI:TRUE");
			return true;
		}else{
			SystemUtilities.popTrace("END is SCSI:FALSE");
			return false;
		}
	}
	/**
	 * isPCISlot - return true/false base on passed string
	 * @param RR
	 * 
	 * The last code in RR is trimmed and compared with the reserved resource codes in RR_DASD;
	 * returns true if it is one of them.
	 */
	
	public boolean isPCISlot(String RR) throws PIHscClientException{
			
			try{
				SystemUtilities.pushTrace();
				SystemUtilities.addParamTrace("RR",RR);
				if (RR == null){
					SystemUtilities.popTrace("returning false");
					return false;
				}
				// Takes the text after the last ";", or the whole string when there is none:
				// "1A;2C" gives "2C", which is in RR_DASD, so the result is true. A trailing ";"
				// leaves an empty code that matches nothing.
				String s2 = RR.substring(RR.lastIndexOf(SEMICOLON)+1);
				if (s2 != null && s2 != ""){
					s2 = s2.trim();
						for (int i =0; i < RR_DASD.length; i++){
							if (s2.equalsIgnoreCase(RR_DASD[i])){
								SystemUtilities.popTrace("returning true");
							return true;
							}	
						}	
			}}catch(Exception e){
    	SysUtil.displayErrorMessage(e, getM_out(), m_su);
				SystemUtilities.addTrace("****** isPCISlot catch exception "); 
      SystemUtilities.addTrace("RTTE |message:" + e.getMessage() + "cause:" +
      e.getCause() + e.getClass());
      SystemUtilities.printExptnStack(e, getM_dataStore());
			}
			SystemUtilities.popTrace("returning false");
			return false;
	}
	
	
	
	/**
	 * crtCard creates a SCSI card or a PCI card in the slot, depending on the description.
	 */
	public void crtCard(String ccin,String serialNumber,String description,String f0,PCISlot cpci,String pn,String FRU) throws PIHscClientException{
		try{
			SystemUtilities.pushTrace();
			
			SystemUtilities.addTrace("ccin="+ccin+"; serialNumber="+serialNumber+"; description="
					+description+"; f0="+f0+"; pn="+pn+"; FRU="+FRU);

			
			// The choice depends only on the description, so a null description always gives a
			// plain PCI card. The SCSI builder's return value is not used here.
			if(isSCSI(description)){
				crtPCISCSI(ccin,serialNumber,description,f0,cpci,pn,FRU);
			}
			else{
				crtPCICard(ccin,serialNumber,description,f0,cpci,pn,FRU);
			}
			
			SystemUtilities.popTrace();
			
		}catch(Exception e){
    	SysUtil.displayErrorMessage(e, getM_out(), m_su);
				SystemUtilities.addTrace("****** crtCard catch exception "); 
      SystemUtilities.addTrace("RTTE |message:" + e.getMessage() + "cause:" +
      e.getCause() + e.getClass());
      SystemUtilities.printExptnStack(e, getM_dataStore());
		}
	}
	
	/** isSystemI - Check to see if the system type
	 *  passed is system i or not.
	 *  @param systemType machine type of the system
	 */
	public boolean isSystemI(String systemType) throws PIHscClientException{
		try{
			SystemUtilities.pushTrace();
			
			for(int i =0; i < SystemI.length; i++){
				if (systemType.equalsIgnoreCase(SystemI[i])){
					SystemUtilities.popTrace("returning true");
					return true;
				}
			}
		}catch(Exception e){
    	SysUtil.displayErrorMessage(e, getM_out(), m_su);
				SystemUtilities.addTrace("****** isSystemI catch exception "); 
      SystemUtilities.addTrace("RTTE |message:" + e.getMessage() + "cause:" +
      e.getCause() + e.getClass());
      SystemUtilities.printExptnStack(e, getM_dataStore());
		}
		SystemUtilities.popTrace("returning false");
		return false;
	}
	/*
	 * @param z0 - String Z0 from VPD
	 * @return true if Z0 or the description identifies a disk and the description holds none of AIXNotDisk
	 * @throws PIHscClientException
	 */
	public boolean isAIXDisk(String z0,String description) throws PIHscClientException{
		try{
			
			SystemUtilities.pushTrace();
			SystemUtilities.addParamTrace("Z0",z0);
			SystemUtilities.addParamTrace("description",description);
			
			if(z0 == null){SystemUtilities.popTrace("returning false");
			return false;}

			for(int i =0; i < AIXDisk.length; i++){
				if (z0.equalsIgnoreCase(AIXDisk[i])){
					/**
					 * Following are weeded out from being considered a disk
					 * DIMM, Enclosure
					 */
					for (int j = 0; j < AIXNotDisk.length ; j++){
						if(description.toUpperCase().indexOf(AIXNotDisk[j])>=0){
							SystemUtilities.popTrace("returning false");
							return false;
						}
					}
					SystemUtilities.popTrace("returning true");
					return true;
				}
			}
			
			for(int i =0; i < AIXDiskDesc.length; i++){
				if (description.toUpperCase().indexOf(AIXDiskDesc[i])>=0){
					/**
					 * Following are weeded out from being considered a disk
					 * DIMM, Enclosure
					 */
					for (int j = 0; j < AIXNotDisk.length ; j++){
						if(description.toUpperCase().indexOf(AIXNotDisk[j])>=0){
							SystemUtilities.popTrace("returning false");
							return false;
						}
					}
					SystemUtilities.popTrace("returning true");
					return true;
				}
			}
		}catch(Exception e){
    	SysUtil.displayErrorMessage(e, getM_out(), m_su);
				SystemUtilities.addTrace("****** isAIXDisk catch exception "); 
      SystemUtilities.addTrace("RTTE |message:" + e.getMessage() + "cause:" +
      e.getCause() + e.getClass());
      SystemUtilities.printExptnStack(e, getM_dataStore());
		}
		SystemUtilities.popTrace("returning false");
		return false;
	}
	
	/**
	 * check whether slot is PCI slot from SlotTypeLibrary
	 * @param slotname
	 * @param unit
	 * @param bp
	 * @return true if and only if slot is from library and is of type VPD Internal PCI or VPD PCI slot otherwise
	 * @throws PIHscClientException
	 */
	boolean amIPCISlotFromLib(String slotname, String unit, String bp)throws PIHscClientException{
		try{
			SystemUtilities.pushTrace();
			
			SystemUtilities.addParamTrace("slotname",slotname);
			SystemUtilities.addParamTrace("unit",unit);
			SystemUtilities.addParamTrace("bp",bp);
			
			int slotType = getSlotType(slotname,unit,bp);
			if(slotType == 2 || slotType == 1)
				{
				SystemUtilities.popTrace("returning true");
				return true;
				}
		}catch(Exception e){
    	SysUtil.displayErrorMessage(e, getM_out(), m_su);
    	SystemUtilities.addTrace("RTTE at amIPCISlotFromLib could be in SlotTypeLib");
      SystemUtilities.addTrace("RTTE |message:" + e.getMessage() + "cause:" +
      e.getCause() + e.getClass());
      SystemUtilities.printExptnStack(e, getM_dataStore());
		}
		SystemUtilities.popTrace("returning false");
		return false;
	}

	/**
	 * Looks up the slot type in the slot type library; returns 0 for an unknown unit.
	 */
	public int getSlotType( String slotname, String unit, String bp)throws PIHscClientException{
		SystemUtilities.pushTrace();
		int slotType = 0;
		try{
			SystemUtilities.addParamTrace("slotname",slotname);
			SystemUtilities.addParamTrace("unit",unit);
			SystemUtilities.addParamTrace("bp",bp);
			// unit must contain a "." or this substring throws and the method returns 0. unitName
			// is only traced; the resolver gets the full unit code, and the lookup gets the
			// backplane name, such as "P1", and the slot name, such as "C3".
			String unitName = unit.substring(0,unit.indexOf("."));

			SystemUtilities.addTrace("unitName:"+unitName);
			
			UnitSlots machine = SystemResolver.getMachine(unit);
			SystemUtilities.addTrace("returned from SystemResolver");
			if(machine==null)
			{
				SystemUtilities.addTrace("Unknown unit, type = SlotTypes.UNKNOWN_SLOT, so not a pci slot, returning UNKNOWN_SLOT");
				SystemUtilities.popTrace();
				return slotType; 
			}
			slotType = machine.getLocationType(bp,slotname);
		}catch(Exception e){
    	SysUtil.displayErrorMessage(e, getM_out(), m_su);
    	SystemUtilities.addTrace("RTTE at getSlotType could be in SlotTypeLib");
      SystemUtilities.addTrace("RTTE |message:" + e.getMessage() + "cause:" +
      e.getCause() + e.getClass());
      SystemUtilities.printExptnStack(e, getM_dataStore());
		}
		SystemUtilities.popTrace("returning slottype="+slotType);
		return slotType;
	}
	
	//Iseries - partitions map
	/**
	 * Set the maps of drives and SCSI controllers per partition
	 * Key - locationCode
	 * Value- partitionID
	 * @param hwResult
	 * @throws PIHscClientException
	 */
	public void setSCSIinHsh(Hardware hwResult)throws PIHscClientException{
		try{
			SystemUtilities.pushTrace();		
			SystemUtilities.addTrace("Hardware Enclosures are:");
		
			HardwareEnclosure[] resEnclosures = hwResult.getHardwareEnclosures();
			for(int i=0;i<resEnclosures.length;i++){				
				HardwareEnclosurePartition[] resEnPartition = resEnclosures[i].getEnclosurePartitions();
				for(int jj=0;jj<resEnPartition.length;jj++){
					SystemUtilities.addTrace("value of jj="+jj);
					String partitionID=null;
					Hashtable hashTablePartition=resEnPartition[jj].getProperties();						
					partitionID=(String)hashTablePartition.get("PT");
					PhysicalHardwareResource[] resPartition = resEnPartition[jj].getPartitionResources();
					for(int kk=0;kk<resPartition.length;kk++){									
						LogicalHardwareResource[] resLDPartition=resPartition[kk].getAssociatedLogicalResources();	
						for(int ll=0;ll<resLDPartition.length;ll++){
							Hashtable hashTable=resLDPartition[0].getProperties();
							String hahKey=(String)resLDPartition[ll].getPropertyValue(F0);							
							SystemUtilities.addTrace("f0="+hahKey+" partitionID="+partitionID+"partiiotnUID="+resLDPartition[ll].getResourceIdentifier());		
							
							String locationCode=(String)resLDPartition[ll].getPropertyValue(LOCATION_CODE);
								SystemUtilities.addTrace("locationCode="+locationCode.trim());
							if(hahKey!=null && !hahKey.equalsIgnoreCase("")){
								/** f0 field of the logical resource is of the form DD001 or DC001
								 * where DD is for the disk-drives and DC is for the controllers
								 */
								if(hahKey.startsWith("DD")){
									hshPartitionRes_Drives.put(locationCode,partitionID);									
								}
								else if(hahKey.startsWith("DC")){
									hshPartitionRes_SCSIs.put(locationCode,partitionID);					
								}
							}							
							SystemUtilities.addTrace(hashTable.toString());
						}
					}
				}
			}				
			SystemUtilities.popTrace();
		}catch (Exception e){
    	SysUtil.displayErrorMessage(e, getM_out(), m_su);
    	SystemUtilities.addTrace("RTTE at setSCSIs in Hash");
    			SystemUtilities.addTrace("RTTE |message:" + e.getMessage() + "cause:" +
    			e.getCause() + e.getClass());
    			SystemUtilities.printExptnStack(e, getM_dataStore());
		}
	}
	
	/**
	 * Links the collected drives to their SCSI controllers using the partition maps.
	 * @throws PIHscClientException
	 */
	private void setSCSIsForDrivesForPartitions() throws PIHscClientException{
		try{
			SystemUtilities.pushTrace();
			Drive tempDrive = null;
			String tempDriveSlotLoc = null;
			String ctlrKey = null;
			Iterator driveIterator = hshDrivesRequiringSCSIs.keySet().iterator();
			SystemUtilities.addTrace("hshcards WithLogicalnames="+hshCards_w_LogicalName.toString()+
			"hshDrives="+hshDrivesRequiringSCSIs.toString()+"hshPartitionDrives="+hshPartitionRes_Drives);
			SystemUtilities.addTrace("Keys for hshcards withlogicalnames ="+hshCards_w_LogicalName.keySet());
			
			while (driveIterator.hasNext()){
				
				tempDrive = (Drive)driveIterator.next();
				
				if(tempDrive != null){
					// The parent of every queued drive is assumed to be a DriveSlot, as crtDrive
					// sets it.
					tempDriveSlotLoc = ((DriveSlot)(tempDrive.getParent())).getPropValue_drc_name();
					if(tempDriveSlotLoc.indexOf("UNKNOWN")>=0)
					{
						SystemUtilities.addTrace("unknown Driveslot, pseries");
					}
					else{
					ctlrKey = (String)hshDrivesRequiringSCSIs.get(tempDrive);
					SystemUtilities.addTrace("DriveSlot location is:"+tempDriveSlotLoc+"Ctrlr:"+ctlrKey);
					if (hshPartitionRes_Drives.containsKey(tempDriveSlotLoc)){
						String driveLoc_PartitionID = (String)hshPartitionRes_Drives.get(tempDriveSlotLoc);
						if (driveLoc_PartitionID != null && !driveLoc_PartitionID.equalsIgnoreCase("")){
							if(hshCards_w_LogicalName.containsKey(ctlrKey)){
								SystemUtilities.addTrace("controller found="+ctlrKey);
							if(((Card)(hshCards_w_LogicalName.get(ctlrKey))).getType().equalsIgnoreCase("Device:Card:PCICard:PCISCSI"))
								{
						tempDrive.setReference_PCISCSI_Electrical((PCISCSI)hshCards_w_LogicalName.get(ctlrKey));
								}
							else SystemUtilities.addTrace("a non scsi card was found as a disk controller");
						}
						else{
							SystemUtilities.addTrace("KeyCtrlr not found="+ctlrKey);
							// The logical name is the text after the first dash: "3-DC01" gives
							// "DC01". A key with no dash is used whole, since indexOf returns -1.
							String CtlrLogName = ctlrKey.substring(ctlrKey.indexOf("-")+1);
							SystemUtilities.addTrace("CtlrLogName="+CtlrLogName);
							//Look through the unallocated controllers with this logical name for one whose
							//slot location matches the drive slot; keep the other keys as fallbacks.
							boolean controllerFound = false;
							LinkedList tmpList = null;
							Iterator unallocIterator = hshPartitionRes_Unalloc.keySet().iterator();
							LinkedList allkeysWlogName = new LinkedList();
							
							SystemUtilities.addTrace("unalloc key set is"+hshPartitionRes_Unalloc.keySet());
							// Keys are compared by prefix, so "DC01" also matches keys of longer
							// names such as "DC010-5". HashMap iteration order is unspecified, so
							// which match is seen first is not fixed.
							while (unallocIterator.hasNext() && !controllerFound ){
								String curKey = (String)unallocIterator.next();
								SystemUtilities.addTrace("CurKey="+curKey);
								if (curKey.startsWith(CtlrLogName)){
									tmpList = (LinkedList)hshPartitionRes_Unalloc.get(curKey);
									SystemUtilities.addTrace("cur Linked List is"+tmpList);
									if(tmpList == null){
										SystemUtilities.addTrace("TmpList is null");
									}
									else{
										String tmpStart = (String) tmpList.getFirst();
										if(tmpStart != null && tempDriveSlotLoc != null){
											//compare the first 17 characters of the slot locations
											String driveSS = tempDriveSlotLoc.substring(0,17);
											SystemUtilities.addTrace("DriveSS="+driveSS);
										if(tmpStart.startsWith(driveSS)){
											if(tmpList.get(1) == null){SystemUtilities.addTrace("There is no card in the list"); continue;}
											Card cards = (Card) tmpList.get(1);
											SystemUtilities.addTrace("CardType="+cards.getType());
										
											if(cards.getType().equalsIgnoreCase("Device:Card:PCICard:PCISCSI"))
												{
									
											tempDrive.setReference_PCISCSI_Electrical((PCISCSI)tmpList.get(1));
											controllerFound = true;
											}else
											{
												SystemUtilities.addTrace("Non SCSI Card type was found in the tmpList="+cards.getType());
											}
										
										
										}
										else{
											// Only keys whose slot location differs reach the
											// fallback list; a matching slot that holds a non-SCSI
											// card is not kept as a fallback.
											allkeysWlogName.add(curKey);
										}
										}
									}
								}
							}
							SystemUtilities.addTrace("allkeysWlogName="+allkeysWlogName);
							//if no controller matches the partition, take the first card with the same logical name
							if(!controllerFound && allkeysWlogName != null && !allkeysWlogName.isEmpty()){
								// The fallback is the first such key in iteration order, so with
								// several candidates the chosen card can differ between runs.
								String tmpfStart = (String) allkeysWlogName.getFirst();
								if(tmpfStart == null || tmpfStart.length() == 0){SystemUtilities.addTrace("there is no" +
										"first key in allkeysWLogName");continue;}
								tmpList = (LinkedList)hshPartitionRes_Unalloc.get(tmpfStart);
								SystemUtilities.addTrace("cur Linked List is"+tmpList);
								if(tmpList == null){SystemUtilities.addTrace("TmpList is null "); continue;}
								if(tmpList.get(1) == null){SystemUtilities.addTrace("There is no card in the list "); continue;}
								Card cards = (Card) tmpList.get(1);
								SystemUtilities.addTrace("CardType="+cards.getType());
								if(cards.getType().equalsIgnoreCase("Device:Card:PCICard:PCISCSI"))
									{													
									tempDrive.setReference_PCISCSI_Electrical((PCISCSI)tmpList.get(1));
									
									}else
									{
										SystemUtilities.addTrace("Non SCSI Card type was found in the tmpList="+cards.getType());
									}
											
							}
							
							}
							
							}
							else SystemUtilities.addTrace("PartitionID is null");
						
						}
						else SystemUtilities.addTrace("no Drive in hash");
				}
				}
			else SystemUtilities.addTrace("tempDrive is null");
			}
		SystemUtilities.popTrace();
			}catch (Exception e){
    	SysUtil.displayErrorMessage(e, getM_out(), m_su);
    	SystemUtilities.addTrace("RTTE at setSCSIS for drives in partitions");
    			SystemUtilities.addTrace("RTTE |message:" + e.getMessage() + "cause:" +
    			e.getCause() + e.getClass());
    			SystemUtilities.printExptnStack(e, getM_dataStore());
		}
	}

	private void setERForUnknownDASD() throws PIHscClientException{
		try{
			SystemUtilities.pushTrace();
		SystemUtilities.addTrace("hshPartitionRes_controllerMap is"+ this.hshPartitionRes_ControllerMap.toString());
		SystemUtilities.addTrace("hshcards with logical name="+ this.hshCards_w_LogicalName.keySet());
		SystemUtilities.addTrace("hshPartitionRes_"+ this.hshPartitionRes_Unalloc.keySet());
		SystemUtilities.popTrace();
		}catch (Exception e){
    	SysUtil.displayErrorMessage(e, getM_out(), m_su);
				SystemUtilities.addTrace("****** setERForUnknownDASD catch exception "); 
    			SystemUtilities.addTrace("RTTE |message:" + e.getMessage() + "cause:" +
    			e.getCause() + e.getClass());
    			SystemUtilities.printExptnStack(e, getM_dataStore());
		}
	}

	/**
	 * Set the values of FRU and CCIN. If the existing its null set it from the values passed.
	 * 
	 * @param scsiCard
	 * @param FRU
	 * @param ccin
	 * @throws ValidationException
	 */
	public void setFRUandCCIN(Card scsiCard, String FRU, String ccin) throws ValidationException {
		SystemUtilities.pushTrace();
		
		SystemUtilities.addParamTrace("fru", FRU);
		SystemUtilities.addParamTrace("ccin", ccin);
		
		if (scsiCard.getPropValues_fru() == null) {
			if (FRU != null) scsiCard.addPropValue_fru(FRU);
		}
		if (scsiCard.getPropValue_ccin() == null) {
			scsiCard.setPropValue_ccin(ccin);
		}		
		
		SystemUtilities.popTrace();
	}
}// END OF VPDRegistry.Java
