package com.ibm.hmc.ui.sys.viosmgmt;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.cim.provider.pi.vios.VIOS2DHashMap;
import com.ibm.hsc.cim.provider.pi.vios.VIOSlscmdFields;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map.Entry;

/**
 * This class contains common functions for use throughout the VIOS management beans.
 * some are for table-related building, and others are for string displayablity.
 * 
 * There are also a series of constant values to indicate common button fields, etc.
 */
public class VIOSCommon {

	private final static String TRM = "VIOSCommon";
	
	// Special Button Funcs

	public static final String CANCEL = "CANCEL";
	public static final String ACTION = "ACTION";
	public static final String ACTION_EXTEND = "ACTION_EXTEND";
	public static final String ACTION_CREATE = "ACTION_CREATE";
	public static final String SOURCE = "SourcePanel";

	// Generic Bean identifiers
	public static final String BEAN_VSPANEL = "VirtualStorageManagementPanelBean";
	public static final String BEAN_VDPANEL = "VirtualDisksPanelBean";
	public static final String BEAN_SPPANEL = "StoragePoolPanelBean";
	public static final String BEAN_VMPANEL = "VirtualMediaPanelBean";
	public static final String BEAN_PVPANEL = "PhysVolmnPanelBean";
	public static final String BEAN_FCPANEL = "FibreChannel";
	public static final String BEAN_PV_PROPS = "PhysVolmnProperties";
	public static final String BEAN_PV_MODASSIGN = "PhysVolmnAssignmentPanelBean";
	public static final String BEAN_PV_ADDTOPOOL = "AddPhyVolumeToStoragePool";
	public static final String BEAN_PV_DELFROMPOOL = "RemovePhysVolumeFromStoragePool";
	public static final String BEAN_POPANEL = "PhysOptPanelBean";
	public static final String BEAN_PO_MODASSIGN = "PhysOptAssignmentPanelBean";
	public static final String BEAN_SPCREATE = "CreateStoragePoolPanelBean";
	public static final String BEAN_SPREDUCE = "ReduceStoragePoolPanelBean";
	public static final String BEAN_SPEXTEND = "ExtendStoragePoolPanelBean";
	public static final String BEAN_SPPROPS = "StoragePoolPropsPanelBean";
	public static final String BEAN_VDCREATE = "CreateVirtualDiskPanelBean";
	public static final String BEAN_VDASSIGN = "VirtualDiskAssignmentPanelBean";
	public static final String BEAN_VDPROPERTIES = "VirtualDiskPropsPanelBean";
	public static final String BEAN_VDEXTEND = "ExtendVirtualDiskPanelBean";
	
	// Common field IDs
	public static final String FIELD_NAME = "VIOS_name";
	public static final String FIELD_TYPE = "VIOS_type";
	public static final String FIELD_SIZE = "VIOS_size";
	public static final String FIELD_SIZE_USER = "VIOS_size_user";
	public static final String FIELD_SP = "VIOS_sp";
	public static final String FIELD_LPAR = "VIOS_lpar";
	public static final String FIELD_SVSA_PHYSLOC = "VIOS_svsa_physloc";
	public static final String FIELD_TARGETS = "VIOS_targets";
	public static final String FIELD_MODE = "VIOS_mode";
	
	// BUTTON IDS THROUGHOUT AUIML
	public static final String AUIML_BUTTON_CLOSE = "CloseBtn"; // Bean = ALL
	public static final String AUIML_BUTTON_HELP = "HelpBtn"; // Bean = ALL
	public static final String AUIML_BUTTON_OK = "OKBtn"; // Bean = ALL
	public static final String AUIML_BUTTON_CANCEL = "CancelBtn"; // Bean = ALL
	public static final String AUIML_BUTTON_SP_CREATE = "CreateStoragePoolBtn"; // Bean = StoragePoolPanelBean
	public static final String AUIML_BUTTON_VDISK_CREATE = "CreateDisk"; // Bean = VirtualDisksPanelBean
	public static final String AUIML_BUTTON_VDISK_MODASSIGN = "ModifyAssignBtn"; // Bean = VirtualDisksPanelBean
	public static final String AUIML_BUTTON_PV_MODASSIGN = "ModAssignBtn"; // Bean = PhysVolmnPanelBean
	public static final String AUIML_BUTTON_PO_MODASSIGN = "ModifyOpAssignment"; // Bean = PhysOptPanelBean
	public static final String AUIML_BUTTON_FC_MODASSIGN = "ModAssignBtn"; // Bean = FibreChannelPanelBean
	public static final String AUIML_BUTTON_VIRTREPO_CREATE = "CreateExtendRepositoryButton"; // Bean = VirtualMediaPanelBean
	public static final String AUIML_BUTTON_VIRTREPO_DELETE = "DeleteRepositoryButton"; // Bean = VirtualMediaPanelBean
	
	// DROPDOWN IDS THROUGHOUT THE AUIML
	public static final String AUIML_DROPDOWN_VIOSSELECT = "VIOSList"; // Bean = VirtualStorageManagementPanelBean
	public static final String AUIML_DROPDOWN_PROPERTIES = "Properties"; // Bean = ALL MAIN PANELS
	public static final String AUIML_DROPDOWN_VDISK_CREATE = "MakeDisk"; // Bean = VirtualDisksPanelBean
	public static final String AUIML_DROPDOWN_VDISK_DELETE = "Delete"; // Bean = VirtualDisksPanelBean
	public static final String AUIML_DROPDOWN_VDISK_MODASSIGN = "Modify"; // Bean = VirtualDisksPanelBean
	public static final String AUIML_DROPDOWN_VDISK_EXTEND = "Extend"; // Bean = VirtualDisksPanelBean
	public static final String AUIML_DROPDOWN_SP_REDUCE = "Reduce"; // Bean = StoragePoolPanelBean
	public static final String AUIML_DROPDOWN_SP_MODASSIGN = "Modify"; // Bean = StoragePoolPanelBean
	public static final String AUIML_DROPDOWN_SP_EXTEND = "Extend"; // Bean = StoragePoolPanelBean
	public static final String AUIML_DROPDOWN_SP_CREATE = "CreateStoragePool"; // Bean = StoragePoolPanelBean
	public static final String AUIML_DROPDOWN_SP_TYPE = "Type"; // Bean = StoragePoolPanelBean
	public static final String AUIML_DROPDOWN_VM_ADD = "AddMedia"; // Bean = VirutalMediaPanelBean
	public static final String AUIML_DROPDOWN_VM_DELETE = "DeleteMedia"; // Bean = VirutalMediaPanelBean
	public static final String AUIML_DROPDOWN_VM_ASSIGN = "ModifyPartition"; // Bean = VirutalMediaPanelBean
	public static final String AUIML_DROPDOWN_PV_MODASSIGN = "ModifyAssignment"; // Bean = PhysVolmnPanelBean
	public static final String AUIML_DROPDOWN_PV_ADD = "AddToPool"; // Bean = PhysVolmnPanelBean
	public static final String AUIML_DROPDOWN_PV_REMOVE = "RemoveFromPool"; // Bean = PhysVolmnPanelBean
	public static final String AUIML_DROPDOWN_PO_MODASSIGN = "ModifyAssignment"; // Bean = PhysOptPanelBean
	
	// GROUP IDS THROUGHOUT THE AUIML
	public static final String AUIML_GROUP_VD = "VirtualDisks"; // Bean = ALL
	public static final String AUIML_GROUP_SP = "StoragePools"; // Bean = ALL
	public static final String AUIML_GROUP_SP_WARNINGTXT = "WarningTxtMsg"; // Bean = StoragePool
	public static final String AUIML_GROUP_SP_WARNINGGRP = "WarningGrp"; // Bean = StoragePool
	public static final String AUIML_GROUP_PV = "PhysicalVolumes"; // Bean = ALL
	public static final String AUIML_GROUP_PV_WARNINGTXT = "WarningTxtMsg"; // Bean = PhysVolmnPanelBean
	public static final String AUIML_GROUP_PV_WARNINGGRP = "WarningGrp"; // Bean = PhysVolmnPanelBean
	public static final String AUIML_GROUP_PO = "PhysicalOptical";
	public static final String AUIML_GROUP_PO_WARNINGTXT = "WarningTxtMsg"; // Bean = PhysOptPanelBean
	public static final String AUIML_GROUP_PO_WARNINGGRP = "WarningGrp"; // Bean = PhysOptPanelBean
	public static final String AUIML_GROUP_VM = "VirtualMediaPanel"; // Bean = VirtualMedia
	public static final String AUIML_GROUP_VM_ASSIGN = "VirtualMediaModifyPartitionAssignmentPanel"; // Bean = VirtualMediaPanelBean
	public static final String AUIML_GROUP_VM_MODASSIGN_MODE = "Mode"; // Bean = VirtualMediaPanelBean
	public static final String AUIML_GROUP_VM_MODASSIGN_CONFIRM = "ConfirmationGrp"; // Bean = VirtualMediaPanelBean
	public static final String AUIML_GROUP_VM_MODASSIGN_ERRTXT = "ErrorTxt"; // Bean = VirtualMediaPanelBean
	public static final String AUIML_GROUP_VM_MODASSIGN_CONFIRM_BOX = "ForceCheckBox"; // Bean = VirtualMediaPanelBean
	public static final String AUIML_GROUP_VM_ADD = "VirtualMediaAddMedia"; // Bean = VirtualMediaPanelBean
	public static final String AUIML_GROUP_VM_ADD_OPTICALRIP = "OpticalRipGroup"; // Bean = VirtualMedia
	public static final String AUIML_GROUP_VM_ADD_OPTMEDIAFILE = "OpticalMediaFile"; // Bean = VirtualMedia
	public static final String AUIML_GROUP_VM_ADD_MEDIASIZE = "MediaSize"; // Bean = VirtualMedia
	public static final String AUIML_GROUP_VM_ADD_MEDIASIZEUNITS = "MediaSizeUnits"; // Bean = VirtualMedia
	public static final String AUIML_GROUP_VM_ADD_PHYSOPTDEV = "PhysicalOpticalDevice"; // Bean = VirtualMedia
	public static final String AUIML_GROUP_VM_ADD_FILE = "SystemFilenameGroup"; // Bean = VirtualMedia
	public static final String AUIML_GROUP_VM_ADD_RW = "DVDRGroup"; // Bean = VirtualMedia
	public static final String AUIML_GROUP_VM_ADD_RW_SIZE = "MediaSize"; // Bean = VirtualMedia
	public static final String AUIML_GROUP_VREPO_SPNAMEDROPDOWN = "StoragePoolName"; // Bean = VirtualMedia
	public static final String AUIML_GROUP_VREPO_CURRENTSIZE = "CurrentRepSize"; // Bean = VirtualMedia
	public static final String AUIML_GROUP_VREPO_CREATETXT = "CreateLeadInTxt"; // Bean = VirtualMedia
	public static final String AUIML_GROUP_VREPO_EXTENDTXT = "ExtendLeadInTxt"; // Bean = VirtualMedia
	public static final String AUIML_GROUP_VREPO_EXTENDAMT = "RepositorySize"; // Bean = VirtualMedia
	public static final String AUIML_GROUP_VIRTREPO_ERRORTXT = "WarningTxtMsg"; // Bean = VirtualMedia
	public static final String AUIML_GROUP_VIRTREPO_ERRORGRP = "WarningGrp"; // Bean = VirtualMedia
	public static final String AUIML_GROUP_VIRTREPO_CREATEEXTEND = "VirtualMediaCreateExtendRepositoryPanel";
	public static final String AUIML_GROUP_VIRTREPO_REPOSIZE = "MediaRepositorySizeLabel";
	public static final String AUIML_GROUP_VIRTREPO_TABLE = "VirtualOpticalTable";
	public static final String AUIML_GROUP_VIRTREPO_PO_MODASSIGN_BTN = "ModifyOpAssignment";
	public static final String AUIML_GROUP_VIRTREPO_PO_TABLE = "PhysOptTable";
	public static final String AUIML_GROUP_VIRTREPO_PO_LEADIN = "PhysicalOpticalLeadInTxt";
	public static final String AUIML_GROUP_VIRTREPO_LEADIN = "VirtualMediaLeadIn";
	public static final String AUIML_GROUP_FC_TABLE = "FibreChannelTbl"; // Bean = FibreChannel
	public static final String AUIML_GROUP_FC_WARNINGTXT = "WarningTxtMsg"; // Bean = FibreChannelPanelBean
	public static final String AUIML_GROUP_FC_WARNINGGRP = "WarningGrp"; // Bean = FibreChannelPanelBean
	public static final String AUIML_GROUP_FC_ASSIGN = "ModifyFibreChannelAssignment"; // Bean = FibreChannelAssignmentPanelBean
	public static final String AUIML_GROUP_FC_ASSIGN_WARNINGTXT = "ErrorText"; // Bean = FibreChannelAssignmentPanelBean
	public static final String AUIML_GROUP_FC_ASSIGN_CONFIRM = "ConfirmationGrp"; // Bean = FibreChannelAssignmentPanelBean
	public static final String AUIML_GROUP_CREATEVD = "CreateVirtualDisk"; // Bean = CreateVirtualDiskPanelBean
	public static final String AUIML_GROUP_CREATEVD_SIZE = "VirtualDiskSize"; // Bean = CreateVirtualDiskPanelBean
	public static final String AUIML_GROUP_VDISK_MODASSIGN = "ModifyVirtualDiskAssignment"; // Bean = VirtualDiskAssignmentPanelBean
	public static final String AUIML_GROUP_VDISK_MODASSIGN_CONFIRM = "ConfirmationGrp"; // Bean = VirtualDiskAssignmentPanelBean
	public static final String AUIML_GROUP_VDISK_MODASSIGN_CONFIRM_BOX = "ForceCheckBox"; // Bean = VirtualDiskAssignmentPanelBean
	public static final String AUIML_GROUP_VDISK_PROPERTIES = "VirtualDiskProperties";
	public static final String AUIML_GROUP_VDISK_EXTEND = "ExtendVirtualDisk"; // Bean = ExtendVirtualDiskPanel
	public static final String AUIML_GROUP_VDISK_EXTEND_SIZE = "AmountToExtend"; // Bean = ExtendVIrtualDiskPanel
	public static final String AUIML_GROUP_VDISK_WARNINGTXT = "WarningTxtMsg"; // Bean = VirtualDiskPanelBean
	public static final String AUIML_GROUP_VDISK_WARNINGGRP = "WarningGrp"; // Bean = VirtualDiskPanelBean
	public static final String AUIML_GROUP_SP_REDUCE = "ReduceStoragePool"; // Bean = StorageReducePanel
	public static final String AUIML_GROUP_SP_REDUCE_FB = "FileBackedGroup"; // Bean = StorageReducePanel
	public static final String AUIML_GROUP_SP_REDUCE_PV = "LVBasedStoragePool"; // Bean = StorageReducePanel
	public static final String AUIML_GROUP_SP_REDUCE_CONFIRM_BOX = "ForceCheckBox"; // Bean = StoragePoolPanelBean
	public static final String AUIML_GROUP_SP_REDUCE_CONFIRM = "ConfirmationGrp"; // Bean = StoragePoolPanelBean
	public static final String AUIML_GROUP_SP_EXTEND = "ExtendStoragePool"; // Bean = StorageExtendPanel
	public static final String AUIML_GROUP_SP_EXTEND_WARNINGTXT = "WarningTxtMsg"; // Bean = StoragePoolPanelBean
	public static final String AUIML_GROUP_SP_EXTEND_WARNINGGRP = "WarningGrp"; // Bean = StoragePoolPanelBean
	public static final String AUIML_GROUP_SP_EXTEND_TBL = "PhysicalDiskTbl"; // Bean = ExtendStoragePoolPanelBean
	public static final String AUIML_GROUP_SP_EXTEND_AMT = "ExtendAmt"; // Bean = ExtendStoragePoolPanelBean
	public static final String AUIML_GROUP_SP_EXTEND_FB = "FileBasedGrp"; // Bean = ExtendStoragePoolPanelBean
	public static final String AUIML_GROUP_SP_EXTEND_PV = "VolumeGroupBasedGrp"; // Bean = ExtendStoragePoolPanelBean
	public static final String AUIML_GROUP_SP_CREATE_FILE = "FileBackGrp"; // Bean = CreateNewStoragePoolBean
	public static final String AUIML_GROUP_SP_CREATE_PV = "TableGrp"; // Bean = CreateNewStoragePoolBean
	public static final String AUIML_GROUP_SP_CREATE = "CreateStoragePool";
	public static final String AUIML_GROUP_SP_CREATE_NAME = "PoolName";
	public static final String AUIML_GROUP_SP_CREATE_TYPE = "Type";
	public static final String AUIML_GROUP_SP_CREATE_SIZE = "SpSize";
	public static final String AUIML_GROUP_PV_PROPERTIES = "PhysVolmnProperties";
	public static final String AUIML_GROUP_PV_MODASSIGN = "ModifyPhysicalVolumeAssignment"; // Bean = PhysVolmnAssignmentPanelBean
	public static final String AUIML_GROUP_PV_MODASSIGN_CONFIRM = "ConfirmationGrp"; // Bean = PhysVolmnAssignmentPanelBean
	public static final String AUIML_GROUP_PV_MODASSIGN_CONFIRM_BOX = "ForceCheckBox"; // Bean = PhysVolmnAssignmentPanelBean
	public static final String AUIML_GROUP_PV_REMOVE_CONFIRM_BOX = "ForceCheckBox"; // Bean = RemovePhysVolumeFromStoragePoolBean
	public static final String AUIML_GROUP_PV_REMOVE_CONFIRM = "ConfirmationGrp"; // Bean = RemovePhysVolumeFromStoragePoolBean
	public static final String AUIML_GROUP_PO_MODASSIGN = "ModifyPhysicalOpticalAssignment"; // Bean = PhysOptAssignmentPanelBean
	public static final String AUIML_GROUP_MAIN_STORAGE = "VirtualStorageManagement";
	public static final String AUIML_GROUP_SP_TABBED = "SPTabbedPane";
	public static final String AUIML_GROUP_SPP = "StoragePoolProps";
	public static final String AUIML_GROUP_SPP_DISKGROUP = "PhysPartitionsGrp";
	public static final String AUIML_GROUP_SPP_PARENT = "ParentPoolName";
	public static final String AUIML_GROUP_SPP_IDENT = "PoolIdentifier";
	public static final String AUIML_GROUP_SPP_PPSIZE = "PhysPartitionSize";
	public static final String AUIML_GROUP_SPP_STATE = "StoragePoolState";
	public static final String AUIML_GROUP_STORAGE_TABBED = "StorageTabbedPane";
	
	// Address of Resource Bundle for Auiml
	public static final String AUIML_SOURCE = 
		"com.ibm.hmc.ui.sys.viosmgmt.res.VirtualStorageManagement";	

	// constants for sizing
	public static final String MB = "MB";
	/**
	 * Sizes are in MB, so each unit constant is its size in MB: 1 GB is 1024 MB and 1 TB is 1024 *
	 * 1024 = 1048576 MB.
	 */
	public static final double MB_SIZE = 1.0;
	public static final String GB = "GB";
	public static final double GB_SIZE = 1024;
	public static final String TB = "TB";
	public static final double TB_SIZE = 1024 * 1024;
	
	/**
	 * Error bundle for indicating exceptions
	 */
	public static final String VIOS_ERROR_BUNDLE = "HSCCIMException";
	
	/* ================================== STATIC METHODS ======================================== */
	
	/**
	 * Searches the int array for the value, and returns true if found
	 * @param a the array in which to search
	 * @param c the value to look for
	 * @return true if found, false otherwise.
	 */
	public static boolean inArray(int[] a, int c) {
		
		for (int i = 0; i < a.length; i++) {
			
			if (a[i] == c) return true;
		}
		return false;
	}
	
	/**
	 * Returns a String corresponding to the displayable size of Mb
	 * @param Mb the size in Mb to be displayed
	 * @return the size in string form with the appropriate units in a concatenated string.
	 */
	public static String makeDisplayableSize(String Mb) {
		
		try {
			
			// Throws for null or non-numeric input; the catch below then returns just the unit
			// "MB" with no number.
			double doubleSizeMB = Double.parseDouble(Mb);
			// At most two decimals and at least one integer digit, so 1536 MB shows as "1.5 GB"
			// and 0.5 MB as "0.5 MB".
			DecimalFormat formatter = new DecimalFormat("#0.##"); //$NON-NLS-1$
				
			// convert to TB and return if over min size for TB
			if (doubleSizeMB/TB_SIZE > 1) {
					
				// The test is strictly greater than one, so exactly 1048576 MB falls through to GB
				// and shows as "1024 GB", not "1 TB".
				return formatter.format(doubleSizeMB/TB_SIZE) + " " + TB; //$NON-NLS-1$
			}
				
			// convert to GB and return if over min size for GB
			else if (doubleSizeMB/GB_SIZE > 1) {
					
				// Likewise exactly 1024 MB shows as "1024 MB"; 2048 MB shows as "2 GB".
				return formatter.format(doubleSizeMB/GB_SIZE) + " " + GB; //$NON-NLS-1$
			}
				
			// size was less than one GB, so just return MB
			else  {
					
				return formatter.format(doubleSizeMB/MB_SIZE) + " " + MB; //$NON-NLS-1$
			}
		} catch (Exception e) {
			
			// if error, return MB
			return MB;
		}
	}
	
	
	
	/**
	 * Adds a displayable size field to every row of the 2dhashmap
	 * @param v2d the 2dhashmap to update
	 * @param fieldToParse the field holding the size in MB
	 * @param newField the field to store the displayable size in
	 * @return the updated 2dhashmap
	 */
	public static VIOS2DHashMap makeDisplayableSize(VIOS2DHashMap v2d, String fieldToParse, String newField) {
		
		// Writes into v2d while iterating it; this relies on put for an existing row not changing
		// the structure the iterator walks.
		Iterator entries = v2d.iterator();
		while (entries.hasNext()) {
			
			Entry thisEntry = (Entry) entries.next();
			HashMap thisValue = (HashMap)thisEntry.getValue();
			// A row without fieldToParse gives null here, which yields the bare "MB" string rather
			// than an error.
			String mbSize = (String)thisValue.get(fieldToParse);
			String displayableSize = makeDisplayableSize(mbSize);
			// The caller's map is updated in place; the return value is the same object, returned
			// only for chaining.
			v2d.put((String)thisEntry.getKey(), newField, displayableSize);
		}
		return v2d;
	}
	
	/**
	 * Single-row form of the method above: the map is changed in place and returned.
	 */
	public static HashMap makeDisplayableSize(HashMap v2d, String fieldToParse, String newField) {
	
		String mbSize = (String) v2d.get(fieldToParse);
		String displayableSize = makeDisplayableSize(mbSize);
		v2d.put(newField, displayableSize);
		return v2d;
	}
	
	// returns indeces of matches
	public static int[] tableSearch(ItemDescriptor[][] table, int col, String searchTerm) {
		
		log("-> tableSearch ");
		ArrayList matching = new ArrayList();
		for (int i = 0; i < table.length; i++) {
			
			// Each row must have more than col cells and non-null descriptors, and searchTerm must
			// be non-null, or this throws.
			if (searchTerm.equals(table[i][col].getTitle())) {
				
				matching.add(new Integer(i));
			}
			// This is logged for every row checked, not only for matches.
			log("tableSearch " + " found a match at index " + i);
		}
		int[] matchesInt = new int[matching.size()];
		for (int i = 0; i < matching.size(); i++) {
			
			matchesInt[i] = ((Integer) matching.get(i)).intValue();
		}
		log("tableSearch " + " returning " + matchesInt.length + " matches.");
		return matchesInt;
	}
	
	/**
	 * Returns a table built from a 2dhashmap
	 * @param colnames - the column names to the table
	 * @param v2d - the 2dhashmap
	 * @return ItemDescriptor [][] representing the table
	 */
	public static ItemDescriptor[][] buildTable(String[] colnames, VIOS2DHashMap v2d) {
		
		/**
		 * This method uses the first colname to determine the sort value
		 */
		return buildTable(colnames, v2d, null);
	}
	
	/**
	 * Returns a table built from a 2Dhashmap
	 * @param colnames - the column names to the table
	 * @param v2d - the 2dhashmap
	 * @param idcol - the idcolumn for the table (to use as the valuedescriptor 'VALUE')
	 * @return ItemDescriptor [][] representing the table
	 */
	public static ItemDescriptor[][] buildTable(String[] colnames, VIOS2DHashMap v2d, String idcol) {
		
		String trm = "buildTable ";
		log("-> " + trm);
		
		// An empty table is returned when v2d is null, so callers never get null back.
		ItemDescriptor[][] itemDescriptors = new ItemDescriptor[0][0];
		
		if (v2d != null) {
		
			// sorted so we process in the right order
			SortingValueDescriptor[] workingSort = new SortingValueDescriptor[v2d.getLength()];
			Iterator entries = v2d.iterator();
			// Loops up to getLength() calling next(), which assumes the length equals the number
			// of entries the iterator yields.
			for (int i = 0; i < v2d.getLength(); i++) {
			
				Entry thisEntry = (Entry) entries.next(); 
				HashMap thisValue = (HashMap) thisEntry.getValue();
				String thisKey = (String) thisEntry.getKey();
				// The first column's value is both the sort key and what ties rows together; a row
				// missing it has a null title, and the sort then throws.
				String sortValue = (String) thisValue.get(colnames[0]);
				log (trm + " created svd for " + thisKey + " sortv " + sortValue);
				workingSort[i] = new SortingValueDescriptor(thisKey, sortValue);
			}
		
			// Rows are ordered by the first column's text, case-sensitive and in natural String
			// order, not by map order.
			Arrays.sort(workingSort);
			itemDescriptors = new ItemDescriptor[v2d.getLength()][colnames.length];
		
			for (int i = 0; i < workingSort.length; i++) {
			
				// The row is fetched again by key, so keys in v2d must be unique and still
				// present.
				HashMap rowData = v2d.getAll(workingSort[i].getName());
				log (trm + " treating data at index " + i);
				for (int j = 0; j < colnames.length; j++) {
				
					String cellval = (String)rowData.get(colnames[j]);
					
					// if this if the first col and we have an id key, make it the value instead
					if ((j == 0) && (idcol != null)) {
						
						String uidValue = (String)rowData.get(idcol);
						itemDescriptors[i][j] = new ItemDescriptor(uidValue, cellval);
						log(trm + " added uid for " + uidValue + " " + cellval);						
					}
					
					else {
					
						itemDescriptors[i][j] = new ItemDescriptor(colnames[j], cellval);
					}
				}
			}	
		}
		else {
			
			log(trm + " passed data was null!! What gives???");
		}
		log("<- " + trm + " created table with " + itemDescriptors.length + " entries.");
		return itemDescriptors;
	}

	/**
	 * Returns a table built from a hashamp (using fake 2dhashmap)
	 * @param colnames - the column names to the table
	 * @param hm the hashmap
	 * @return ItemDescriptor [][] representing the table
	 */
	public static ItemDescriptor[][] buildTable(String[] colnames, HashMap hm) {
		
		// Wraps one map as a one-row table under the key "row", so the result always has exactly
		// one row.
		VIOS2DHashMap v2d = new VIOS2DHashMap();
		v2d.insert("row", hm);
		return buildTable(colnames, v2d);
	}
		
	/**
	 * Builds up the array of choices for the partition dropdown, from the
	 * result of a lsmap command
	 */
	public static SortingValueDescriptor[] buildPartitionsList(VIOS2DHashMap v2d) {
		
		log("-> buildPartitionsList");
		
		// One slot more than there are entries, because index 0 is kept for the "None" choice.
		SortingValueDescriptor[] partitions = new SortingValueDescriptor[v2d.getLength() + 1];
		partitions[0] = new SortingValueDescriptor("None", "None");
		Iterator entries = v2d.iterator();
		
		log("buildPartitionsListAllocated space for " + v2d.getLength() + " entries"); 
		
		int i = 1;
		while (entries.hasNext()) {
		
			Entry thisEntry = (Entry) entries.next();
			HashMap thisValue = (HashMap) thisEntry.getValue();
			
			String clientName = (String) thisValue.get(VIOSlscmdFields.FIELD_LSMAP.CLIENT_NAME.toString());
			String idRef = (String) thisValue.get(VIOSlscmdFields.FIELD_LSMAP.SVSA_PHYSLOC.toString());
			String displayName = (String) thisValue.get(VIOSlscmdFields.FIELD_LSMAP.FORMATTED_NAME.toString());
			
			// The value is the server adapter physical location and the title is the formatted
			// name; the client name is only logged.
			partitions[i] = new SortingValueDescriptor(idRef, displayName);
			log("buildPartitionsListCreated an entry for " + clientName);
			
			i++;
		}
		
		// Sorting from index 1 keeps "None" first; with one entry or fewer there is nothing to
		// order.
		if (partitions.length > 2) {
			
			// keep "None" first, sort the rest
			Arrays.sort(partitions, 1, partitions.length);
		}
		
		log("<- buildPartitionsList");
		
		return partitions;
	}
	
	/**
	 * Build an array of sortingvaluedescriptors from the 2dhashmap for a given column,
	 * where the value and the title are both equal to the value of the column
	 */
	public static SortingValueDescriptor[] buildList(VIOS2DHashMap v2d, String column) {
		
		log("-> buildList");
		
		SortingValueDescriptor[] typelist = new SortingValueDescriptor[v2d.getLength()];
		
		Iterator entries = v2d.iterator();
		log("buildListAllocated space for " + v2d.getLength() + " entries"); 
		int i = 0;
		while (entries.hasNext()) {
			
			Entry thisEntry = (Entry) entries.next();
			HashMap thisValue = (HashMap) thisEntry.getValue();
			
			String dval = (String)thisValue.get(column);
			
			// Value and title are the same column text, so duplicate values give duplicate
			// choices; a null value makes the sort throw.
			typelist[i] = new SortingValueDescriptor(dval, dval);
						
			i++;
		}
		Arrays.sort(typelist);
		
		log("<- buildList");
		
		return typelist;
	}
	
	public static SortingValueDescriptor[] buildStoragePoolList(VIOS2DHashMap v2d) {
		
		log("-> initStoragePools");
		
		// Rows without a POOL field leave their slot null, and Arrays.sort then throws on the
		// null; every row is expected to carry a pool name.
		SortingValueDescriptor[] storagePools = new SortingValueDescriptor[v2d.getLength()];
		log("initStoragePoolsAllocated space for " + v2d.getLength() + " pools.");
		
		Iterator entries = v2d.iterator();
		for (int i = 0; i < v2d.getLength(); i++) {

			Entry thisEntry = (Entry) entries.next();
			HashMap thisSP = (HashMap)thisEntry.getValue();
			
			if (thisSP.containsKey(VIOSlscmdFields.FIELD_LSSP.POOL.toString())) {
				
				String spname = (String) thisSP.get(VIOSlscmdFields.FIELD_LSSP.POOL.toString());
				String size = makeDisplayableSize( (String)thisSP.get(VIOSlscmdFields.FIELD_LSSP.SIZE.toString()));
				String free = makeDisplayableSize( (String)thisSP.get(VIOSlscmdFields.FIELD_LSSP.FREE.toString()));
			
				// A title example: pool "rootvg" with 2048 free and 10240 total reads "rootvg (2
				// GB free, 10 GB total)"; the list is sorted on this full title.
				String titleString = spname + " (" + free + " free, " + size + " total)";
				storagePools[i] = new  SortingValueDescriptor(spname, titleString);
				log("initStoragePoolsCreated an entry for " + spname);
			}
		}
		
		Arrays.sort(storagePools);
		log("<- initStoragePools");
		return storagePools;
	}
	
	/**
	 * Utility method for checking the free space available against the space requested, for box-checking
	 * @param amtRequestedString the amount requested, as a string value in MB units
	 * @param freeSpaceString the freespace available, as a string value in MB units
	 * @param failingElement the failing element ID
	 * @throws IllegalUserDataException
	 */
	public static void checkForSpace(String amtRequestedString, String freeSpaceString, String failingElement) {
		
		// The -1 starting values never reach the checks, because each parse either succeeds or
		// throws.
		long amtRequested = -1;
		long freeSpace = -1;
		
		try {
			
			// Values are rounded to whole MB before comparing, so 10.4 requested against 10 free
			// passes but 10.5 fails.
			amtRequested = Math.round(new Double(amtRequestedString).doubleValue());
		}
		
		catch (Exception parseExc1) {
			
			IllegalUserDataException vse = new IllegalUserDataException(
				"Error Parsing Requested Size");
			vse.setFailingElement(failingElement);	
			throw vse;
		}
				
		try {
			
			freeSpace = Math.round(new Double(freeSpaceString).doubleValue()); 
		}
		
		catch (Exception parseExc) {
			
			IllegalUserDataException vse = new IllegalUserDataException(
				"Error Parsing Free Space : " + freeSpaceString);	
			vse.setFailingElement(failingElement);		
			throw vse;
		}
			
		// Checks run in this order, so with both values negative only the requested-size error is
		// reported.
		if (amtRequested < 0) {
				
			IllegalUserDataException vse = new IllegalUserDataException(
				"Requested Size is Negative");
			vse.setFailingElement(failingElement);	
			throw vse;
		}
				
		else if (freeSpace < 0) {
				
			IllegalUserDataException vse = new IllegalUserDataException(
				"Free Size is Negative");
			vse.setFailingElement(failingElement);	
			throw vse;
		}
				
		else if (amtRequested > freeSpace) {
				
			IllegalUserDataException vse = new IllegalUserDataException(
				"Requested Size is Greater than Free Size");
			vse.setFailingElement(failingElement);	
			throw vse;
		}
	}
		
	/**
	 * looks up column by name, returns index of the column number
	 * @param columnName the column name to look for
	 * @param colNames the column names to search
	 * @return the index of the column, or -1 if not found
	 */
	public static int getColumnIndex(String columnName, String[] colNames) {
		
		for (int i = 0; i < colNames.length; i++) {
			
			// Matching is exact and case-sensitive; a null entry in colNames throws.
			if (colNames[i].equals(columnName)) return i;
		}
		return -1;
	}
	
	protected static void log(String Message) {
		
		// All messages go to the info level under this class's tag, whatever their severity.
		HMCLogger.info(
			"GUI_SERVER", 
			TRM, 
			Message);
	}
	
}
