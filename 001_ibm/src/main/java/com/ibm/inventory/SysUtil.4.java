package com.ibm.inventory;

import com.ibm.hmc.idp.client.PIHSCIOClient;
import com.ibm.hsc.client.PIIOSlotDataBean;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.p2v.csdml.data.DataStore;
import com.ibm.p2v.viewer.csdmlbeans.hardware.Backplane;
import com.ibm.p2v.viewer.csdmlbeans.hardware.ExpansionUnit;
import com.ibm.p2v.viewer.csdmlbeans.hardware.FibreChannel;
import com.ibm.p2v.viewer.csdmlbeans.hardware.PCICard;
import com.ibm.p2v.viewer.csdmlbeans.hardware.PCILAN;
import com.ibm.p2v.viewer.csdmlbeans.hardware.PCISCSI;
import com.ibm.p2v.viewer.csdmlbeans.hardware.PCISlot;
import com.ibm.p2v.viewer.csdmlbeans.hardware.Slot;
import com.ibm.p2v.viewer.csdmlbeans.hardware.SystemUnit;
import com.ibm.p2v.viewer.csdmlbeans.hardware.Unit;
import java.io.PrintStream;
import java.util.HashMap;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * This class allows collection of devices and device information.  This can then be used to create
 * the plan file
 *
 */
public class SysUtil {

	// Client for the system's I/O data and its machine type-model
	private PIHSCIOClient m_IOClient = null;
	private String        s_mcTypeModel = null;
	
	private DataStore m_dataStore;
	private PrintStream m_out;

	// Hashmaps for holding the data 
	private HashMap hshPhysicalIO;	// Input/Output of physical slots
	private HashMap hshSystemUnits;	// System / Expansion Units
	private HashMap hshPhysicalDevice; // physical devices 
	private HashMap hshBkPlane;		// BackPlanes

	/**
	 * The system unit and expansion unit device-class strings are written as-is to the unit beans
	 * in putBkPlanes.
	 */
	private static String SystemUnitDeviceClass = "2";
	private static String ExpansionUnitDeviceClass = "1";

	// Holds the system
	private com.ibm.p2v.viewer.csdmlbeans.system.System system = null;
	
	private boolean SysUnitExists=false;
	
	/**
	 * Set Slot Values from the DB - this creates all required 
	 * objects and then attaches them to the system
	 * 
	 * @throws PIHscClientException
	 */
	private void setSlotValuesDB() throws PIHscClientException 
	{
		// A PIHscClientException is rethrown unchanged, and any other exception is wrapped as
		// MSG_BAD_CREATE. The trace is popped only when the loop completes without an exception.
		try 
		{
			SystemUtilities.pushTrace();
			Vector vIOSlots = m_IOClient.getIOSlotDataBeans();
			SystemUtilities.addTrace("IOSlots length:" + (vIOSlots == null ? "null" : String.valueOf(vIOSlots.size())) + " vIOslots are: " + vIOSlots);
	        
	        // A null list and an empty list are both treated as an internal error, so a plan is
	        // never built from zero slots.
	        if(vIOSlots == null) 
	        {
	        	SystemUtilities.addTrace("654250 Throwing Exception because vIOSlots=" + vIOSlots);
	            String tokens[] = {"Setting Slot Values"};
	            throw new PIHscClientException("8016", "PIHscCmdLineBundle", "COMMAND_LINE_INTERNAL_ERROR", tokens, null);
	        }
	        if(vIOSlots.size() < 1) 
	        {
	        	SystemUtilities.addTrace("654250 Throwing Exception because vIOSlots.size() = " + vIOSlots.size() + " < 1");
	        	String tokens[] = {"Setting Slot Values"};
	            throw new PIHscClientException("8016", "PIHscCmdLineBundle", "COMMAND_LINE_INTERNAL_ERROR", tokens, null);
	        }
			String s = null;
			for (int i = 0; i < vIOSlots.size(); i++) 
			{
				PIIOSlotDataBean slotDB = (PIIOSlotDataBean)vIOSlots.get(i);
	            s = slotDB.toString(PIIOSlotDataBean.getExtendedKeys(), true, ",");
	            String drcName = slotDB.getDrcName();
	            SystemUtilities.addTrace("drcName=" + drcName);
	            // The '[' and '"' characters are replaced by spaces rather than removed. trim only
	            // drops the ones at the ends, so inner ones remain as spaces for findValue to
	            // handle.
	            String currSlot = s.replace('[', ' ').trim();
	            currSlot = currSlot.replace('"', ' ').trim();
	            SystemUtilities.addTrace("currSlot:" + currSlot);
	            String slotdesc = findValue(currSlot,"description", false);  //only filling in ifnormation not from the cid 
	            SystemUtilities.addTrace("slotDesc NOT from class info - from slot description ="+ slotdesc); 
	        	String busNumber = findValue(currSlot,"bus_id", false);
	        	SystemUtilities.addTrace("busID=" + busNumber );
	        	String drcIndex = findValue(currSlot, "drc_index", false);
	        	SystemUtilities.addTrace("drc_index="+drcIndex);
	        	String dvcClass = findValue(currSlot, "pci_class", false);
	        	SystemUtilities.addTrace("dvcClass=" + dvcClass);
	        	String featureCodes = findValue(currSlot, "feature_codes", true);
	        	SystemUtilities.addTrace("featureCodes=" + featureCodes);
	        	String serialNumber = findValue(currSlot, "vpd_serial_num", false);
	        	SystemUtilities.addTrace("serialNumber=" + serialNumber);
	        	String altFeatureCode = findValue(currSlot, "vpd_type", false);
	        	SystemUtilities.addTrace("altFeatureCode="+altFeatureCode);
	        	String deviceID = findValue(currSlot, "pci_device_id", false);
	        	SystemUtilities.addTrace("deviceID="+deviceID);
	        	String vendorID = findValue(currSlot, "pci_vendor_id", false);
	        	SystemUtilities.addTrace("vendorID="+vendorID);
	        	String subsDeviceID = findValue(currSlot, "pci_subs_device_id", false);
	        	SystemUtilities.addTrace("subsDeviceID="+subsDeviceID);
	        	String subsVendorID = findValue(currSlot, "pci_subs_vendor_id", false);
	        	SystemUtilities.addTrace("subsVendorID="+subsVendorID);
	        	String revisionID = findValue(currSlot, "pci_revision_id", false);
	        	SystemUtilities.addTrace("revisionID="+revisionID);
	           	        	
	            if (drcName == null) 
	            {
	                SystemUtilities.addTrace("drcName is null");
	                
	            } else 
	            {
	                // A drcName is expected to contain at least one '-'. If it has none, substring
	                // throws and the whole call fails as MSG_BAD_CREATE.
	                String drcSlot = drcName.substring(drcName.indexOf('-')+1,
	                		drcName.lastIndexOf('-') );	//C2
	            	
	            	// This will get U11.4-P3 from U11.4-P3-C2-T1
	            	String  bkplane_unique_id =  drcName.substring(0,drcName.lastIndexOf('-'));
	            	 SystemUtilities.addTrace("drcName"+drcName);

	            	//set device type based on type of device 
	 	            int devicetype =  getDeviceType(slotdesc,dvcClass);
	            	
	            	SystemUtilities.addTrace("deviceClass=" + dvcClass + ";featureCOdes=" + featureCodes + ";serialNumber=" + serialNumber 
	            			+ ";bus#=" + busNumber + ";drcName#=" + drcName + ";slotDesc=" + slotdesc + ";dt=" + devicetype);
	            	
	            	// SET the slot  information here 
	            	PCISlot pciSlot = new PCISlot(m_dataStore);
	            	pciSlot = (PCISlot) setPCISlotValues(pciSlot,drcIndex,drcName,busNumber,slotdesc);
	            	// Slots are keyed by drc_index. A repeated index replaces the earlier slot in
	            	// the map, while the backplane keeps whatever it was given.
	            	hshPhysicalIO.put(drcIndex ,pciSlot);
	            	
	            	// Empty slots and placeholders still get their PCISlot and backplane entry,
	            	// but no card. The placeholder test calls equalsIgnoreCase on the four IDs, so
	            	// those values must be non-null by the time a slot gets past the empty check.
	            	if (devicetype == 100 ) // no card in it slot empty
	            	{
	            		SystemUtilities.addTrace("Slot empty");
	            	}
	            	else if ( subsDeviceID.equalsIgnoreCase("FFFF") &&  dvcClass.equalsIgnoreCase("FFFF") &&
	            	     vendorID.equalsIgnoreCase("FFFF") && subsVendorID.equals("FFFF") )
	            	{
	            		SystemUtilities.addTrace("Slot is place holder");
	            	}
	            	else if (devicetype == 2) // it is ethernet 
	            	{	    	            		
	            		SystemUtilities.addTrace("*************PCIETHERNET and PCIYN");
	            		PCILAN pci =  (PCILAN) setCardValues(new PCILAN(m_dataStore),dvcClass, featureCodes, serialNumber, slotdesc, altFeatureCode, deviceID,
	            				vendorID,subsDeviceID,subsVendorID,revisionID);
		            	pciSlot.setChild_PCICard(pci);
	            		hshPhysicalDevice.put(drcIndex , pci);   
		            	
	            	}
	            	 else if (devicetype == 11) // it is fibre channel 
	            	{
	            		SystemUtilities.addTrace("***********FIBRE CHANNEL");
	            		FibreChannel fc = (FibreChannel) setCardValues(new FibreChannel(m_dataStore),dvcClass, featureCodes, serialNumber, slotdesc, altFeatureCode, deviceID,
	            				vendorID, subsDeviceID, subsVendorID, revisionID);
	            		pciSlot.setChild_PCICard(fc);
            			hshPhysicalDevice.put(drcIndex,fc);        
            		
	            	}
	            	 else if (devicetype ==  10) // its is scsi 
	            	{
	            		SystemUtilities.addTrace("*************SCSI ");
	            		PCISCSI SCSI = (PCISCSI) setCardValues(new PCISCSI(m_dataStore),dvcClass, featureCodes, serialNumber, slotdesc, altFeatureCode, deviceID,
	            			vendorID, subsDeviceID, subsVendorID, revisionID);
	            		
		            	pciSlot.setChild_PCICard(SCSI);
	            		hshPhysicalDevice.put(drcIndex, SCSI);            	
	            	}
	            	 else 
	            	{
	            		SystemUtilities.addTrace("*************PCI ");	
	            		PCICard PCI = (PCICard) setCardValues( new PCICard(m_dataStore),dvcClass,featureCodes, serialNumber, slotdesc, altFeatureCode, deviceID,
	            				vendorID, subsDeviceID, subsVendorID, revisionID);
		            	pciSlot.setChild_PCICard(PCI);
		            	hshPhysicalDevice.put(drcIndex, PCI);            	
		             }
	            	// Take backplanes and set into backplane chunk
	            	putBkPlanes(bkplane_unique_id ,drcName,currSlot,pciSlot);
	            }
			} 
			
		} catch (PIHscClientException pie) 
		{
			displayErrorMessage(pie,m_out,this);
			SystemUtilities.addTrace("catching and throwin PIHscClientException");
	        SystemUtilities.printExptnStack(pie, new String[] {"CSDML_FILE_MKSYSPLAN_SU_SETSLOTVALUES", 
				"CSDML_FILE_MKSYSPLAN_SYSUTIL"}, "CSDML_FILE_MKSYSPLAN_PLAN_CREATION_FAILED", m_dataStore);
	        throw pie;
		} 
		catch (Exception e) 
		{
			displayErrorMessage(e,m_out,this);
	    	SystemUtilities.addTrace("****** setSlotValues catch exception ");
	    	SystemUtilities.addTrace("RTTE |" + "message:" + e.getMessage() + "cause:" + e.getCause() + e.getClass());
	    	SystemUtilities.printExptnStack(e, new String[] {"CSDML_FILE_MKSYSPLAN_SU_SETSLOTVALUES", 
				"CSDML_FILE_MKSYSPLAN_SYSUTIL"}, "CSDML_FILE_MKSYSPLAN_PLAN_CREATION_FAILED", m_dataStore);

	        throw new PIHscClientException(
	                "8016", "PIHscCmdLineBundle",       
	                "MSG_BAD_CREATE", null, null );
		}
		SystemUtilities.popTrace();
	}  
	/**
	 * Put the Bkplanes at the System or Expansion level - if not there yet.
	 * @param bp unique id of the backplane (location code without the slot part)
	 * @param dl drc name of the slot
	 * @param s slot data
	 * @param psd slot to add to the backplane, may be null
	 * @throws PIHscClientException
	 */

	private void putBkPlanes(String bp, String dl, String s, Slot psd) throws PIHscClientException 
	{
	    // Any failure while building backplanes or units is reported and traced but not rethrown.
	    // The slot loop then carries on with the next slot.
	    try 
	    {
	    	SystemUtilities.pushTrace();
	    	Backplane backPlanes;  // this is the backplane we want to use and put to Unit
	    	SystemUtilities.addTrace("bpUniqueID=" + bp);
	    	SystemUtilities.addTrace("Units keySet1:" + hshSystemUnits.keySet().toString());  
	    	SystemUtilities.addTrace("bkplanes1:" + hshBkPlane.keySet().toString());
	    	// There is only one Backplane per unique id. Later slots on the same backplane are
	    	// appended to it, and the unit lookup below runs only when a backplane is first
	    	// created.
	    	if ( hshBkPlane.containsKey(bp))
           	{
	    		backPlanes = (Backplane)hshBkPlane.get(bp);
	    		if (psd != null) 
	    		{
	    			backPlanes.addChild_Slot(psd);	
	    		}
	    	}
           	else
           	{
           		// not found - create a new backplane
           		backPlanes = new Backplane(m_dataStore);
           		// The backplane name is the part after the first '-'. For example, "U11.4-P3"
           		// gives "P3".
           		String BPDesc = bp.substring(bp.indexOf('-') +1); //P4				
           		
           		backPlanes.addPropValue_description(BPDesc);
           		backPlanes.setPropValue_name(BPDesc.trim());
           		
	    		if (psd != null) 
	    		{
	    			backPlanes.addChild_Slot(psd);	    			
	    		}
	    		hshBkPlane.put(bp, backPlanes);
	    		
				// The unit key is the location code up to the first '-'. For example,
				// "U11.4-P3-C2-T1" gives "U11.4". All backplanes with that prefix attach to the
				// same unit.
				String mcTM = dl.substring(0, dl.indexOf('-'));
				SystemUtilities.addTrace("mcName=" + mcTM);
		    	if ( hshSystemUnits.containsKey(mcTM))
		    	{
		    		((Unit)hshSystemUnits.get(mcTM)).addChild_Backplane(backPlanes);
		    	}
		    	else
		    	{
		    		// This takes the text between the leading character and the first '.'. For
		    		// example, "U11.4" gives "11". A key without a '.' throws here, and the catch
		    		// below only traces it.
		    		String featureCode = mcTM.substring(1,mcTM.indexOf('.'));
		    		// s_mcTypeModel is expected as "type-model". The part before the first '-'
		    		// becomes the machine type and the rest becomes the model.
		    		String featureCodes = s_mcTypeModel.substring(0, s_mcTypeModel.indexOf('-'));
		    		SystemUtilities.addTrace("mcType=" + featureCodes);
		    		String mcModel = s_mcTypeModel.substring(s_mcTypeModel.indexOf('-')+1);
		    		SystemUtilities.addTrace("mcModel=" + mcModel);
		    		// Both the name and the serial number take the text after the last '.'. For
		    		// example, "U11.4" gives "4".
		    		String SUName = mcTM.substring(mcTM.lastIndexOf('.')+1);
		    		SystemUtilities.addTrace("suName=" + SUName);
		    		String SUSN = mcTM.substring(mcTM.lastIndexOf('.')+1);
		    		
		    		SystemUtilities.addTrace("**********Units keySet:" + hshSystemUnits.keySet().toString());

		    		if (isSystemUnit(mcTM))
		    		{
		 				SystemUnit su = new SystemUnit(m_dataStore);
		 				su.addPropValue_description(mcTM);
		 				su.setPropValue_deviceClass(SystemUnitDeviceClass); //deviceClass="2"
		 				su.setPropValue_exists(new String(SystemUnit.EXISTS_OWN));
		 				su.setPropValue_machine_type(new String(featureCodes));
		 				su.setPropValue_model(new String(mcModel));
		 				su.setPropValue_name(new String(mcTM));
		 				su.setPropValue_serialNumber(new String(SUSN));
		 				su.addPropValue_featureCode(new String(featureCode));
		 				SystemUtilities.addTrace("SysUnitExists=" + SysUnitExists);
		 				// This is set once any system unit has been created, and it is never
		 				// cleared here.
		 				SysUnitExists = true;
		 				su.addChild_Backplane(backPlanes);
		 				system.addChild_SystemUnit(su);
		 				hshSystemUnits.put(mcTM, su);
		 				SystemUtilities.addTrace("**********Units keySet2:" + hshSystemUnits.keySet().toString());
		 			}
		    		else // Expansion Unit
		    		{
		 				ExpansionUnit eu = new ExpansionUnit(m_dataStore);
		 				// The type runs from index 1 up to the first '.'. The model runs from that
		 				// '.' to the next '.' found at or after index 6. For example,
		 				// "U7311.D20.1234-P1" gives "7311" and "D20".
		 				String euType = dl.substring(1,dl.indexOf("."));
		 				String euModel = dl.substring(dl.indexOf(".")+1,dl.indexOf(".",6));
		 			                                                                                  
		 				eu.addPropValue_description(mcTM);
		 				eu.setPropValue_deviceClass(ExpansionUnitDeviceClass); //deviceClass="1"
		 				SystemUtilities.addTrace("euMcType=" + euType + ";euMcModel=" + euModel);
		 				eu.setPropValue_exists(new String(SystemUnit.EXISTS_OWN));
		 				// Some ExpansionUnits have hardcoded machine type/model so we do not use fc 
		 				//This is the case for all 7311, 7031, 7314 and 7040 expansion units
		 				
		 				if (euType.equalsIgnoreCase("7311") || euType.equalsIgnoreCase("7031") ||
		 				    euType.equalsIgnoreCase("7314") || euType.equalsIgnoreCase("7040")	){
		 					SystemUtilities.addTrace("7314 or 7031 or 7311 or 7040 euMcType=" + euType + ";euMcModel=" + euModel);	
		 					eu.setPropValue_machine_type(new String (euType));
		 					eu.setPropValue_model(new String (euModel));
		 				}
		 				else {
		 					SystemUtilities.addTrace("Not a 7311 or 7031 or 7314 or 7040");
		 					eu.addPropValue_featureCode(new String(featureCode));
		 				}	
		 				eu.setPropValue_name(new String(mcTM));
		 				eu.setPropValue_serialNumber(new String(SUSN));
		 				eu.addChild_Backplane(backPlanes);
		 				system.addChild_ExpansionUnit(eu);
		 				hshSystemUnits.put(mcTM, eu);
		 				SystemUtilities.addTrace("Units keySet3:" + hshSystemUnits.keySet().toString());
		 			}
		    	}
       
           	}
	    }	    
	    catch (Exception e) 
	    {
	        displayErrorMessage(e,m_out,this);
	    	SystemUtilities.addTrace("****** putBkPlanes catch exception ");
	    	SystemUtilities.addTrace("RTTE |" + "message:" + e.getMessage() + "cause:" + e.getCause() + e.getClass());
	    	SystemUtilities.printExptnStack(e, new String[] {"CSDML_FILE_MKSYSPLAN_SU_BACKPLANE",
	        		"CSDML_FILE_MKSYSPLAN_SYSUTIL"}, "CSDML_FILE_MKSYSPLAN_PLAN_CREATION_FAILED", m_dataStore);
	    }
	    SystemUtilities.popTrace();
   }
	
	
	/**
	 * Set the device type based on the type of device - return an int 
	 * @param desc description of the device
	 * @param deviceClass PCI class of the device
	 * @return 10 (SCSI), 11 (fibre channel), 2 (ethernet), 5 (PCI), 100 (slot empty) or 41 (I/O device)
	 * @throws PIHscClientException
	 */
	public int getDeviceType(String desc, String deviceClass) throws PIHscClientException
	{		
		try 
		{
			SystemUtilities.pushTrace();
			SystemUtilities.addParamTrace("desc", desc);
			SystemUtilities.addParamTrace("deviceClass", deviceClass);
			// The PCI class decides first, and the description is used only when the class gives
			// no answer or is null. Values are compared both with and without a leading zero, so
			// "104" and "0104" are handled alike.
			if (deviceClass != null) 
			{
	            // The exact SCSI codes are tested before the wider "01" prefix rule. Both return
	            // 10, so the order only affects the trace text.
	            if (deviceClass.equalsIgnoreCase("0104") || 
	                deviceClass.equalsIgnoreCase("104") ||
	                deviceClass.equalsIgnoreCase("0100") || 
	                deviceClass.equalsIgnoreCase("100")) 
	            {
	            	SystemUtilities.addTrace("setting PCISCSI for 0104 or 0100 dvcClass");
	            	SystemUtilities.popTrace("returning 10 (SCSI)");
	            	return 10;
	            }
	            else if ( (deviceClass.startsWith("01")) || 
	            		((deviceClass.length() == 3) && (deviceClass.startsWith("1"))) )
	            {
	            	SystemUtilities.addTrace("setting PCISCSI for starting with 01");
	            	SystemUtilities.popTrace("returning 10 (SCSI)");
	            	return 10;
	            }

	            else if (deviceClass.toUpperCase().equalsIgnoreCase("0C04") 
	            		||  deviceClass.toUpperCase().equalsIgnoreCase("C04") ) 
	            {
	            	SystemUtilities.addTrace("seeting PCIFibreChannel for 0C04 class");
	            	SystemUtilities.popTrace("returning 11 (FIBRE_CHANNEL_CONTROLLER)");            	
	            	return 11;
	            }
	             	
	            // This should be a PCILAN device since it was not FIBRE or SCSI
	            else if (deviceClass.toUpperCase().equalsIgnoreCase("0604") 
	            		|| deviceClass.toUpperCase().equalsIgnoreCase("604"))
	            {        	
	                SystemUtilities.addTrace("setting PCILAN for 0604 class");
	                SystemUtilities.popTrace("returning 2 (PCI_ETHERNET)");
	                return 2;
	
	            } 
	            else if ( (deviceClass.startsWith("02")) || 
	            		((deviceClass.length() == 3) && (deviceClass.startsWith("2"))) ) 
	            {
	            	SystemUtilities.addTrace("Setting PCILCAN for 02");
	            	SystemUtilities.popTrace("returning 2 (PCI_ETHERNET)");
	            	return 2;
	            }
	        }
			
	        // The device class did not decide it - grab the device type from the description
			if ( (desc == null) || (desc.trim().equalsIgnoreCase(""))||(desc.trim().equalsIgnoreCase("unknown"))) 
			{
	    		// No usable description - treat the slot as empty
	    		SystemUtilities.addTrace("device description=" + desc);
	    		SystemUtilities.popTrace("returning 100 (SLOT_EMPTY)");
	         	return 100;
	    	}    	
			String findPCI = "PCI";
			String disk = "Disk";
			String Ethernet = "Ether";
			String empty = "Empty";
			String storage = "Storage";
			String scsiController = "SCSI";
			String ses = "SES";
			String sas = "SAS";
			String fibreChannel = "Fibre";
			Pattern pciRegex = Pattern.compile(findPCI);
			Pattern ethernetRegex = Pattern.compile(Ethernet);
		    Pattern diskRegex = Pattern.compile(disk);
		    Pattern emptyRegex = Pattern.compile(empty);

		    Pattern storageRegex = Pattern.compile(storage);
			Pattern scsiMatch = Pattern.compile(scsiController);	
			Pattern sesMatch = Pattern.compile(ses);	
			Pattern sasMatch = Pattern.compile(sas);	
			Pattern fibreMatch =  Pattern.compile(fibreChannel);
			// The patterns are plain literals and are matched case-sensitively. "Ether" matches
			// "Ethernet" but not "ethernet".
			Matcher found = pciRegex.matcher(desc);
			Matcher foundEthernet = ethernetRegex.matcher(desc);
			Matcher foundDisk = diskRegex.matcher(desc);
			Matcher foundEmpty = emptyRegex.matcher(desc);

			Matcher foundStorage = storageRegex.matcher(desc);
			Matcher foundScsiController = scsiMatch.matcher(desc);			
			Matcher foundSes = sesMatch.matcher(desc);		
			Matcher foundSas = sasMatch.matcher(desc);		
			Matcher foundFibre = fibreMatch.matcher(desc);
			SystemUtilities.addTrace("searching: " + desc);
			// The order of these checks decides the result. Ethernet wins over everything else,
			// the specific storage words win over "Fibre", and the generic "PCI" comes before
			// "Empty". So a description containing both "PCI" and "Empty" gives 5, not 100.
			if (foundEthernet.find()) 
			{ 
				SystemUtilities.popTrace("returning 2 (PCI_ETHERNET)");
				return 2; 
			}

			else if (foundScsiController.find()) 
			{ 
				SystemUtilities.popTrace("returning 10 (SCSI)");
				return 10; 
			}
			else if (foundStorage.find()) 
			{ 
				SystemUtilities.popTrace("returning 10 (SCSI)");
				return 10; 
			}
			else if (foundSes.find()) 
			{ 
				SystemUtilities.popTrace("returning 10 (SCSI)");
				return 10; 
			}
			else if (foundSas.find()) 
			{ 
				SystemUtilities.popTrace("returning 10 (SCSI)");
				return 10; 
			}
			else if (foundFibre.find()) 
			{ 
				SystemUtilities.popTrace("returning 11 (FIBRE_CHANNEL_CONTROLLER)");
				return 11; 
			}
			else if (found.find())
			{
				SystemUtilities.popTrace("returning 5 (PCI)");
				return 5; 
			}
			else if (foundEmpty.find())
			{
				SystemUtilities.popTrace("returning 100 (SLOT_EMPTY)");
				return 100; 
			}
			else
			{
				// A description that matches none of the keywords gives 41. The slot loop then
				// creates a plain PCICard for it.
				SystemUtilities.popTrace("returning 41 (DEVICE_IO)");
				return 41;  // anything else is treated as a generic I/O device
			}
			
		}  catch (Exception fe) 
	   	{
	   		displayErrorMessage(fe,m_out,this);
	        SystemUtilities.addTrace("****** getDeviceType catch exception ");
	        SystemUtilities.addTrace("RTTE |" + "message:" + fe.getMessage() + "cause:" + fe.getCause() + fe.getClass());
	        SystemUtilities.printExptnStack(fe, m_dataStore);
	        SystemUtilities.popTrace("returning 41 (DEVICE_IO)");
	        return 41;  // on failure fall back to a generic I/O device
	    }	
	}

}
