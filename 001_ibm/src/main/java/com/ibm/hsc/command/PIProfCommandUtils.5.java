package com.ibm.hsc.command;
import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.client.PICECDataBean;
import com.ibm.hsc.client.PILPARProfileDataBean;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.objmgr.cec.OmCecMgr;
import java.util.ArrayList;
import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;

public class PIProfCommandUtils {

    /**
     * Merges the add and delete lists into the current profile's LHEA capabilities. This happens
     * only when no full list was given. An explicit list always takes precedence.
     */
    private static void mergeProfLHEACapabilities(
            PILPARProfileDataBean profileObjToModify,
            PILPARProfileDataBean currentProfileObj)
            throws PIHscClientException {
        
        if (profileObjToModify.getLHEACapabilities() != null) {
            return;
        }
        
        String[] currentProfLHEACapabilities = currentProfileObj.getLHEACapabilities();
        String[] lheaCapabilitiesAdd = profileObjToModify.getLHEACapabilitiesAdd();
        String[] lheaCapabilitiesDel = profileObjToModify.getLHEACapabilitiesDel();        
        // lhea_capabilities and the profile name are passed for use in any error that the merge
        // raises.
        String[] newLHEACapabilities = mergeProfLists(currentProfLHEACapabilities, 
                                lheaCapabilitiesAdd, 
                                lheaCapabilitiesDel,
                                "lhea_capabilities",
                                currentProfileObj.getName());
        profileObjToModify.setLHEACapabilities(newLHEACapabilities);
        
    }

    /**
     * Builds a comparison key by keeping everything up to and including the second '/', and the
     * field between the third and the last '/'. For "a/b/c/d/e" the key is "a/b/d". The input
     * needs at least four '/'. With only three, the end index of substring is below its start and
     * it throws StringIndexOutOfBoundsException.
     */
    private static String getHEALogicalPortIndex(String lhea_logical_port) {

        int i, j, k;
        String first_fragment, second_fragment;
        String final_result;

        // Get the index of the first occurence of the character '/' in the
        // input string
        i = lhea_logical_port.indexOf("/");
        // Get the index of the second occurence of the character '/' in the
        // input string
        j = lhea_logical_port.indexOf("/", i + 1);
        // Get the index of the third occurence of the character '/' in the
        // input string
        k = lhea_logical_port.indexOf("/", j + 1);
        // Create a substring which is to the left of the character '/' that is
        // in index j
        first_fragment = lhea_logical_port.substring(0, j + 1);
        // Create another substring which is after the third occurrence and up
        // to the last occurrence of the character '/'
        second_fragment = lhea_logical_port.substring(k + 1, lhea_logical_port
                .lastIndexOf("/"));

        // Append the two fragments and store it in the result string
        final_result = first_fragment + second_fragment;

        // Log out to diagnose an error
        HMCLogger.log("The complete identifier is " + final_result);

        // Return the result string to the caller
        return (final_result);
    }

    /**
     * Two ports are duplicates when their keys from getHEALogicalPortIndex match, ignoring case.
     * Each list entry must have the same '/' layout as the identifier.
     */
    private static boolean isDuplicateLHEALogicalPort(ArrayList lheaLogicalPorts,
            String LHEAIdentifier) {

        int k, length;
        boolean found;
        String s, testString;

        // Get a string that is suitable for comparing from modifyPortHEA logical port
        String modifyPortHEAStr = getHEALogicalPortIndex(LHEAIdentifier);
                
        length = lheaLogicalPorts.size();

        for (k = 0; k < length; k++) {

            // Get the next string from the lheaLogicalPorts
            s = (String) lheaLogicalPorts.get(k);

            // Log out to diagnose error
            HMCLogger.log("The lhea logical port before stripping is "
                    + s);
            
            // Get a string that is suitable for comparing from modifyPortHEA logical port
            testString = getHEALogicalPortIndex(s);
            
            // Log out to diagnose error
            HMCLogger.log("Searching whether " + testString);
            HMCLogger.log(" is a duplicate of " + modifyPortHEAStr);
            
            // Returns on the first match. An empty list yields false.
            found = testString.equalsIgnoreCase(modifyPortHEAStr);
            if (found) {
                return true;
            }
 
        }
        return false;
    }

    /**
     * Two capabilities are duplicates when the text before their first '/' matches, ignoring case.
     * For example, "1/2" and "1/5" are duplicates. Every string must contain '/', or substring
     * throws for index -1.
     */
    private static boolean isDuplicateLHEACapability(
            ArrayList lheaCapabilities, String LHEACapability) {
        
        String lhea_index;
        int index;
        String s;
        String stringWithoutLastPart;
        
        index = LHEACapability.indexOf("/");
        lhea_index = LHEACapability.substring(0, index);

        // Returns on the first match. An empty list yields false.
        for(int i = 0; i < lheaCapabilities.size(); i++)
        {
            s = (String) lheaCapabilities.get(i);
            
            index = s.indexOf("/");
            stringWithoutLastPart = s.substring(0, index);
            
            if (stringWithoutLastPart.equalsIgnoreCase(lhea_index)){
                return true;
            }
        }
        
        return false;
    }

    
    /**
     * Validates min/desired/max memory for any profile whose type is not 1, then runs the
     * memory-reserve and shared-memory checks. The order matters: null checks run first, because
     * the multiple-of-region and ordering checks dereference all three values.
     */
    private static void validateProfMem(PILPARProfileDataBean profData, PIHSCCECClient hmcIdpClient)
    throws PIHscClientException {        
        // Get data from the input
        UnsignedInt32 desiredMem = profData.getDesiredMem();
        UnsignedInt32 minMem = profData.getMinMem();
        UnsignedInt32 maxMem = profData.getMaxMem();
        String missingAttr = "";        

        // Profiles of type 1 need no further validation
        if (1 == profData.getProfileType().intValue()) {
            return;
        }

        if (minMem == null)
            missingAttr += ", " + "min_mem";
        if (desiredMem == null)
            missingAttr += ", " + "desired_mem";
        if (maxMem == null)
            missingAttr += ", " + "max_mem";
        // All missing names are reported in one message. For example, if min_mem and max_mem are
        // missing, the text built is ", min_mem, max_mem", which is stripped to "min_mem,
        // max_mem".
        if (missingAttr.length() > 0) {
            if (missingAttr.startsWith(", "))
                missingAttr = missingAttr.substring(
                        2, missingAttr.length());

            // We need to throw an error if we get here.
            String[] params = { missingAttr };
            throw new PIHscClientException(
                    "8000", "PIHscCmdLineBundle",
                    "REQUIRED_ATTRIBUTE_ERROR",
                    params, null);
        }
        
        // The CEC bean is fetched with no key list here, unlike the keyed fetches in the other
        // validators.
        PICECDataBean cecDataBean = hmcIdpClient.getCECDataBean();
        
        // first, make sure the min, desired and max mem are a multiple of mem region size
        if (!cecDataBean.isMemoryMultipleofRegion(minMem))
                missingAttr = "min_mem";
        else if(!cecDataBean.isMemoryMultipleofRegion(desiredMem))
                missingAttr = "desired_mem";
        else if(!cecDataBean.isMemoryMultipleofRegion(maxMem))
                missingAttr = "max_mem";

        // Only the first value that is not a multiple is reported, because the else-if chain stops
        // at the first failure.
        if (missingAttr.length() > 0) {
            String[] params = { missingAttr };

            // We need to throw an error if we get here.
            throw new PIHscClientException(
                    "8000", "PIHscCmdLineBundle",
                    "INVALID_MEM_ATTR_VALUE_NOT_MULTIPLE",
                    params, null);
        }


        // Requires min <= desired and min <= max. For example, min=1024, desired=512, max=2048
        // fails here, not in the desired/max check below.
        if (minMem.longValue() > desiredMem.longValue() 
                || minMem.longValue() > maxMem.longValue()) {
            // We need to throw an error if we get here
            String[] params = {
                    "min_mem",
                    "max_mem",
                    "desired_mem" };
            throw new PIHscClientException(
                    "8000", "PIHscCmdLineBundle",
                    "INVALID_MIN_MAX_DESIRED_VALUES", params,
                    null);
        }

        // Reached only when min is already within range, so this reports desired > max on its own.
        if (desiredMem.longValue() > maxMem.longValue()) {
            // We need to throw an error if we get here
            String[] params = {
                    "desired_mem",
                    "max_mem"
                     };
            throw new PIHscClientException(
                    "8000",
                    "PIHscCmdLineBundle",
                    "INVALID_DESIRED_MAX_VALUES",
                    params, null);
        }
        
        // validate multiple memory MM profile attributes for valid values
        validateMMProfMem(profData, hmcIdpClient);
        
        validateSharedMem(profData, cecDataBean);

    }
    
    /**
     * On a memory-pool-capable CEC, the shared-memory attributes are allowed only when the mode is
     * shared. On any other CEC, none of them may be set. This method may fill in a default memory
     * mode on profData.
     */
    private static void validateSharedMem(PILPARProfileDataBean profData, PICECDataBean cecDataBean)
        throws PIHscClientException {
    	
        UnsignedInt8 linux_mem_mode = profData.getMemMode();
        UnsignedInt8 mem_weight = profData.getMemWeight();
        UnsignedInt8 mem_weight_add = profData.getMemWeightAdd();
        UnsignedInt8 mem_weight_del = profData.getMemWeightDel();
        UnsignedInt8 entitled_mem = profData.getEntitledMode();
        UnsignedInt8 linux_proc_mode = profData.getProcType();
        UnsignedInt16 primary_paging_vios_id = profData.getPrimaryPSPId();
        UnsignedInt16 secondary_paging_vios_id = profData.getSecondaryPSPId();
        String primary_paging_vios_name = profData.getPrimaryPSPName();
        String secondary_paging_vios_name = profData.getSecondaryPSPName();

        String missingAttr = "";
        
        // only enforce shared memory constraints if this CEC is
        // Memory Pool Capable
        if (cecDataBean.isMemPoolCapable()) {
        	// Without a memory mode, default it when no shared memory attribute is set
        	if (linux_mem_mode == null) {
                // mem_weight_add and mem_weight_del are not part of this test. A profile that sets
                // only those still gets the default mode, and is then judged by isMemModeShared
                // below.
                if (mem_weight == null && entitled_mem == null && 
                	primary_paging_vios_name == null && primary_paging_vios_id == null && 
                	secondary_paging_vios_name == null && secondary_paging_vios_id == null) { 
                	// Stored before the isMemModeShared check so that the check sees the defaulted
                	// mode.
                	profData.setMemMode(new UnsignedInt8((short) 0xff));
                } else {
                    String[] params = { "mem_mode" };
                    throw new PIHscClientException(
                                    "8000", "PIHscCmdLineBundle",
                                    "REQUIRED_ATTRIBUTE_ERROR",
                                    params, null);
                }
            }
        	// Names every shared-only attribute that was set, so the user gets one combined error.
        	if (!profData.isMemModeShared()){
        		if (mem_weight != null || mem_weight_add != null || mem_weight_del != null )
	        		missingAttr += ", mem_weight";
	        	if (entitled_mem != null)
	        		missingAttr += ", desired_io_entitled_mem";
	        	if (primary_paging_vios_name != null)
	        		missingAttr += ", primary_paging_vios_name";        
	        	if (primary_paging_vios_id != null)
	        		missingAttr += ", primary_paging_vios_id";
	        	if (secondary_paging_vios_name != null)
	        		missingAttr += ", secondary_paging_vios_name";        
	        	if (secondary_paging_vios_id != null)
	        		missingAttr += ", secondary_paging_vios_id";
	
	            if (missingAttr.length() > 0) {
	                if (missingAttr.startsWith(", ")) {
	                    missingAttr = missingAttr.substring(2, missingAttr.length());
	                }
	                String[] params = { missingAttr };
	
	                // We need to throw an error if we get here.
	                throw new PIHscClientException(
	                                "8000", "PIHscCmdLineBundle",
	                                "ATTR_ONLY_VALID_WHEN_SHARED_MEM",
	                                params, null);
	            }
        	} else {
        		//*** Shared Memory Profile ***
                if (linux_proc_mode == null) {
                	String[] params = { "proc_mode" };
                    // A shared-memory profile must state proc_mode.
                    throw new PIHscClientException(
                                    "8000", "PIHscCmdLineBundle",
                                    "REQUIRED_ATTRIBUTE_ERROR",
                                    params, null);
                }
                // a primary Paging Service Partition must be set if
                // a second Paging Service Partition is set
                if ( ((profData.getSecondaryPSPName() != null) || (profData.getSecondaryPSPId() != null))
                    && ((profData.getPrimaryPSPName() == null) && (profData.getPrimaryPSPId() == null)) ) {
                    // A secondary paging partition, given by name or id, requires a primary one,
                    // given by name or id. Setting a primary alone is accepted.
                    throw new PIHscClientException(
                               "8000", "PIHscCmdLineBundle",
                               "REQUIRED_ATTRIBUTE_ERROR",
                               new String[]{"primary_paging_vios_name | primary_paging_vios_id"}, null);
                }
        	}
        } else {
        	// if not MemPool capable, none of the linux mem mode attributes 
        	// should be set
        	if (linux_mem_mode != null)
        		missingAttr += ", mem_mode";

        	// Any of the weight, add or delete forms counts as setting mem_weight.
        	if (mem_weight != null || mem_weight_add != null || mem_weight_del != null )
        		missingAttr += ", mem_weight";
        	if (entitled_mem != null)
        		missingAttr += ", desired_io_entitled_mem";
        	if (primary_paging_vios_name != null)
        		missingAttr += ", primary_paging_vios_name";        
        	if (primary_paging_vios_id != null)
        		missingAttr += ", primary_paging_vios_id";
        	if (secondary_paging_vios_name != null)
        		missingAttr += ", secondary_paging_vios_name";        
        	if (secondary_paging_vios_id != null)
        		missingAttr += ", secondary_paging_vios_id";

            if (missingAttr.length() > 0) {
                if (missingAttr.startsWith(", ")) {
                    missingAttr = missingAttr.substring(2, missingAttr.length());
                }
                String[] params = { missingAttr };

                // We need to throw an error if we get here.
                throw new PIHscClientException(
                                "8000", "PIHscCmdLineBundle",
                                "ATTR_ONLY_VALID_WHEN_MEM_POOL_CAPABLE",
                                params, null);
            }
        	
        }
    }
    
    /**
     * BSR arrays may be set, added or deleted only on a CEC that reports BSR support. The CEC is
     * queried only when at least one of these values is present.
     */
    private static void validateBSRArrays(PILPARProfileDataBean profData, PIHSCCECClient hmcIdpClient)
    throws PIHscClientException {
        
        // If no bsr arrays attributes are set, then we return
        if (profData.getBSRArrays() == null &&
                profData.getBSRArraysAdd() == null && profData.getBSRArraysDel() == null) {
            return;
        }
        PICECDataBean cecDataBean = hmcIdpClient.getCECDataBean(
                new String[]{"KEY_BSR_SUPPORT"});
        // If we are on an environment that does not support BSR technology,
        // then we need to return an error message
        if (!cecDataBean.isBSRSupported()) {
            throw new PIHscClientException("8000", "HSCCIMExceptionBundle", "0409", null, null);
        } 
    }

    /**
     * Any huge-page value, including the add and delete forms, requires a huge-page capable CEC.
     * It also requires an OS type other than OS/400 or VIOS, and all three base values: desired,
     * min and max.
     */
    private static void validateHugePages(PILPARProfileDataBean profData,  PIHSCCECClient hmcIdpClient)
    throws PIHscClientException {

        String missingAttr = "";
        // check to make sure that the user is trying to set huge pages 
        // on a CEC that is huge pages capable
        if ( (profData.getDesiredHugePageMem() != null)||
             (profData.getDesiredHugePageMemAdd() != null)||
             (profData.getDesiredHugePageMemDel() != null)||
             (profData.getMinHugePageMem() != null)||
             (profData.getMinHugePageMemAdd() != null)||
             (profData.getMinHugePageMemDel() != null)||
             (profData.getMaxHugePageMem() != null)||
             (profData.getMaxHugePageMemAdd() != null)||
             (profData.getMaxHugePageMemDel() != null)) {
            
            PICECDataBean cecDataBean = hmcIdpClient.getCECDataBean(new String[]{"huge_page_mem_capable"});
            if (!cecDataBean.isHugePageCapable())
                throw new PIHscClientException(
                              "8000", "HSCCIMExceptionBundle",
                              "0405", null, null);

            // huge pages are not allowed for OS/400 and VIOS partitions
            UnsignedInt8 osType = profData.getOsType();
            // For OS/400 and VIOS this branch always throws. At least one huge-page attribute is
            // set, so missingAttr names the offending attributes.
            if ( (osType.intValue() == 0x81)||(osType.intValue()== 0x41) ){
            	if ( (profData.getDesiredHugePageMem() != null)||
	                 (profData.getDesiredHugePageMemAdd() != null)||
	                 (profData.getDesiredHugePageMemDel() != null)) {
                    missingAttr += ", "+"desired_num_huge_pages";
            	}
                if ( (profData.getMinHugePageMem() != null)||
	                 (profData.getMinHugePageMemAdd() != null)||
	                 (profData.getMinHugePageMemDel() != null)) {
            	    missingAttr += ", "+"min_num_huge_pages";
                } 
                if ( (profData.getMaxHugePageMem() != null)||
	                 (profData.getMaxHugePageMemAdd() != null)||
	                 (profData.getMaxHugePageMemDel() != null)) { 
            	    missingAttr += ", "+"max_num_huge_pages";
                }

                if (missingAttr.startsWith(", ")) {
                    missingAttr = missingAttr.substring(2, missingAttr.length());
                }

                // OS/400
                if (osType.intValue() == 0x81) {
                    String[] params = { missingAttr };
                    throw new PIHscClientException("8000",
                                    "PIHscCmdLineBundle",
                                    "INVALID_ATTR_FOR_OS400", params, null);
                // Virtual I/O Server
                } else if (osType.intValue() == 0x41) {
                    String[] params = { missingAttr };
                    throw new PIHscClientException("8000",
                                    "PIHscCmdLineBundle",
                                    "INVALID_ATTR_FOR_VIOS", params, null);
                }
            }

            // The add and delete forms do not satisfy this requirement. Desired, min and max must
            // each be given directly.
            if (profData.getDesiredHugePageMem() == null)
                missingAttr += ", "
                        + "desired_num_huge_pages";
            if (profData.getMinHugePageMem() == null)
                missingAttr += ", "
                        + "min_num_huge_pages";
            if (profData.getMaxHugePageMem() == null)
                missingAttr += ", "
                        + "max_num_huge_pages";
            if (missingAttr.length() > 0) {
                if (missingAttr.startsWith(", ")) {
                    missingAttr = missingAttr.substring(2, missingAttr.length());
                }
                String[] params = { missingAttr };

                // We need to throw an error if we get here.
                throw new PIHscClientException(
                                "8000", "PIHscCmdLineBundle",
                                "REQUIRED_ATTRIBUTE_ERROR",
                                params, null);
            }
        }  // end if huge page attributes are set
    }
    
    /**
     * Each memory-reserve value that is present must be a multiple of the memory region size.
     * Values that are absent are not checked.
     */
    private static void validateMMProfMem(PILPARProfileDataBean profData, PIHSCCECClient hmcIdpClient) 
        throws PIHscClientException {

    	    UnsignedInt32 mmReserve1ProfDesMem = profData.getM_mmReserve1DesMem();
    	    UnsignedInt32 mmReserve1ProfMinMem = profData.getM_mmReserve1MinMem();
    	    UnsignedInt32 mmReserve1ProfMaxMem = profData.getM_mmReserve1MaxMem();
    	    
    	    UnsignedInt32 mmReserve2ProfDesMem = profData.getM_mmReserve2DesMem();
    	    UnsignedInt32 mmReserve2ProfMinMem = profData.getM_mmReserve2MinMem();
    	    UnsignedInt32 mmReserve2ProfMaxMem = profData.getM_mmReserve2MaxMem();
    	    
    	    String missingAttr = "";
    	    
    	    // Only mem_region_size is requested, which is the value isMemoryMultipleofRegion
    	    // needs.
    	    PICECDataBean cecDataBean = hmcIdpClient.getCECDataBean(new String[]{"mem_region_size"});

    	    // These checks do not stop at the first failure. Each failure overwrites missingAttr,
    	    // so only the last failing attribute in this order is reported. For example, if both
    	    // mm_reserve1_min_mem and mm_reserve2_max_mem fail, only mm_reserve2_max_mem is named.
    	    if (mmReserve1ProfMinMem != null) {
                if (!cecDataBean.isMemoryMultipleofRegion(mmReserve1ProfMinMem))
        	            missingAttr = "mm_reserve1_min_mem";
    	    }
    	    if (mmReserve1ProfDesMem != null) {
                if(!cecDataBean.isMemoryMultipleofRegion(mmReserve1ProfDesMem))
        	            missingAttr = "mm_reserve1_desired_mem";
    	    }
    	    if (mmReserve1ProfMaxMem != null){
    	        if(!cecDataBean.isMemoryMultipleofRegion(mmReserve1ProfMaxMem))
    	            missingAttr = "mm_reserve1_max_mem";
    	    }
    	    if (mmReserve2ProfMinMem != null){
    	        if (!cecDataBean.isMemoryMultipleofRegion(mmReserve2ProfMinMem))
                        missingAttr = "mm_reserve2_min_mem";
    	    }
    	    if (mmReserve2ProfDesMem != null){
    	        if(!cecDataBean.isMemoryMultipleofRegion(mmReserve2ProfDesMem))
                        missingAttr = "mm_reserve2_desired_mem";
    	    }
    	    if (mmReserve2ProfMaxMem != null){
    	        if(!cecDataBean.isMemoryMultipleofRegion(mmReserve2ProfMaxMem))
                        missingAttr = "mm_reserve2_max_mem";
    	    }
  

            if (missingAttr.length() > 0) {
                String[] params = { missingAttr };

                // We need to throw an error if we get here.
                throw new PIHscClientException(
                                "8000", "PIHscCmdLineBundle",
                                "INVALID_MEM_ATTR_VALUE_NOT_MULTIPLE",
                                params, null);
            }
    }
    
    /**
     * Checks attributes that are valid only for OS/400, type 0x81. For other OS types it rejects
     * those attributes and clears the tagged I/O info. For OS/400 it enforces the required slots
     * and the 5250 CPW rules, and fills in default values.
     */
    public static void validateOS400OnlyAttr(
            PILPARProfileDataBean profData, PIHSCCECClient hmcIdpClient)
            throws PIHscClientException {
        
        String missingAttr = "";
        String keyWord = "";

        PICECDataBean cecDataBean = hmcIdpClient.getCECDataBean();
        
        // Get data from the input
        UnsignedInt8 osType = profData.getOsType();
        UnsignedInt32 ls_drc_index = profData.getLsDrcIndex();
        UnsignedInt32 alt_ls_drc_index = profData.getAltLsDrcIndex();
        UnsignedInt32 console_drc_index = profData.getConsoleDrcIndex();
        UnsignedInt32 alt_console_drc_index = profData.getAltConsoleDrcIndex();
        UnsignedInt32 op_console_drc_index = profData.getEcsDrcIndex();
        UnsignedInt8 virtual_opti_pool_id = profData.getVirtualOptiConnectPool();
        UnsignedInt16 min_5250_cpw_percent = profData.getMinInteractive();
        UnsignedInt16 des_5250_cpw_percent = profData.getDesiredInteractive();
        UnsignedInt16 max_5250_cpw_percent = profData.getMaxInteractive();
        // profile_type and osType are dereferenced below, so both must be non-null.
        UnsignedInt8 profile_type = profData.getProfileType();
        UnsignedInt8 electronic_err_reporting = profData.getElectErrReporting();
        boolean dlpar_profile = false;
        
        if(1 == profile_type.intValue()){
            dlpar_profile = true;
        }
        
        // check to see if this machine supports the electronic error reporting attribute
        if (electronic_err_reporting != null 
            && !cecDataBean.isPAPAndEERSupported()) {
                String[] params = { "electronic_err_reporting" };
                throw new PIHscClientException("8000",
                    "PIHscCmdLineBundle",
                    "ELECTRONIC_ERR_REPORTING_CAPABILITY_NOT_SUPPORTED",
                    params, null);
        }

        // Make sure that if os type is not OS400, then we do not proceed any further
        if (osType.intValue() != 0x81) {
            if ((ls_drc_index != null) 
                || (alt_ls_drc_index != null) 
                || (console_drc_index != null)
                || (alt_console_drc_index != null)
                || (op_console_drc_index != null)
                || (virtual_opti_pool_id != null) 
                || (min_5250_cpw_percent != null) 
                || (des_5250_cpw_percent != null) 
                || (max_5250_cpw_percent != null)
                || (electronic_err_reporting != null)) {
                // The whole list of OS/400-only attributes is reported, not only the ones that
                // were set.
                String[] params = { 
                        "load_source_slot, alt_restart_device_slot, console_slot, alt_console_slot, op_console_slot, virtual_opti_pool_id, min_5250_cpw_percent, desired_5250_cpw_percent, max_5250_cpw_percent, electronic_err_reporting" };

                throw new PIHscClientException("8000",
                                "PIHscCmdLineBundle",
                                "ATTR_ONLY_VALID_FOR_OS400", params, null);
            } 
            // None of the OS/400 only attributes are set, so the
            // Tagged I/O info is cleared
            profData.setTaggedIOInfo(null);
            return;
        } 
        
        // The squadrons test decides whether load_source_slot is required.
        OmCecMgr cecMgr = OmCecMgr.getCecMgr(cecDataBean.getInternalName());
        
        boolean isSquadronsCec=true;  
        // The initial true is never used on failure, because any exception here is turned into a
        // 025B error.
        try {
        	isSquadronsCec = cecMgr.isSquadronsCec();
        } catch (Exception e){
            throw new PIHscClientException("025B");
        }

        // This is all we can do to check to see if all the necessary fields are set
        // by the user
        if (isSquadronsCec && ls_drc_index == null)
            missingAttr = "load_source_slot";

        // If only console_slot is missing, the text starts with ", ". The strip below turns it
        // into "console_slot".
        if (console_drc_index == null)
            missingAttr += ", " + "console_slot";

        if (missingAttr.length() > 0) {
            if (missingAttr.startsWith(", ")) {
                missingAttr = missingAttr.substring(2, missingAttr.length());
            }
            String[] params = { missingAttr };
            throw new PIHscClientException("8000",
                            "PIHscCmdLineBundle",
                            "REQUIRED_ATTRIBUTE_ERROR", params, null);

        }

        // Only this flag decides whether non-zero CPW values are allowed and whether the range
        // checks below run.
        boolean is270cec = cecDataBean.getAllowHMCAssignCPW();
        
        // Make sure HMC is allowed to do the Interactive
        // operation on 270 CECs
        if ((min_5250_cpw_percent != null && min_5250_cpw_percent.intValue() != 0) 
                || (des_5250_cpw_percent != null && des_5250_cpw_percent.intValue() != 0)
                || (max_5250_cpw_percent != null && max_5250_cpw_percent.intValue() != 0)) {
            // non-zero interactive values are rejected on non-270 CECs
            if(!is270cec){
                throw new PIHscClientException("8000",
                                "HSCCIMExceptionBundle", "07DE",
                                null, null);
            }
        }
        
        
        // Now check to see min, max and desired values
        if ((min_5250_cpw_percent == null) 
                && (des_5250_cpw_percent == null) 
                && (max_5250_cpw_percent == null)) {

            // When none of the three values is given, all three default to 0.
            profData.setMinInteractive(new UnsignedInt16(0));
            profData.setDesiredInteractive(new UnsignedInt16(0));
            profData.setMaxInteractive(new UnsignedInt16(0));

        } else {

            // Make sure the values of the attributes are in appropriate ranges
            if((!dlpar_profile) && is270cec){
                if ( (min_5250_cpw_percent == null) ||
                     (des_5250_cpw_percent == null) ||
                     (max_5250_cpw_percent == null) ){
                    // If we get here, then the user has not specified all the necessary parameters
                    // which could be min, max or desired interactive
                    if(min_5250_cpw_percent == null)
                        keyWord = "min_5250_cpw_percent";
                    if(max_5250_cpw_percent == null)
                        keyWord += ", " + "max_5250_cpw_percent";
                    if(des_5250_cpw_percent == null)
                        keyWord += ", " + "desired_5250_cpw_percent";
                    
                    if (keyWord.startsWith(", ")) {
                        keyWord = keyWord.substring(2, keyWord.length());
                    }
                    // Inside this branch at least one value is null, so keyWord is never empty and
                    // this always throws.
                    if (keyWord.trim().length() > 0) {
                        String[] params = { keyWord };
                        throw new PIHscClientException(
                                        "8000",
                                        "PIHscCmdLineBundle",
                                        "REQUIRED_ATTRIBUTE_ERROR",
                                        params, null);
                    }
                    
                }
                
                // All three values are non-null here, because the check above throws otherwise.
                int min_des_max[] = {min_5250_cpw_percent.intValue(),
                                     des_5250_cpw_percent.intValue(),
                                     max_5250_cpw_percent.intValue()};
                // First, make sure min is less than or equal to desired and max
                if (min_des_max[0] > min_des_max[1]
                    || min_des_max[0] > min_des_max[2]) {
                    // We need to throw an error if we get here
                    String[] params = {
                            "min_5250_cpw_percent",
                            "max_5250_cpw_percent",
                            "desired_5250_cpw_percent" };
                    throw new PIHscClientException(
                                    "8000",
                                    "PIHscCmdLineBundle",
                                    "INVALID_MIN_MAX_DESIRED_VALUES",
                                    params, null);
                }
    
                // For example, 5/30/20 passes the check above and is rejected here.
                if (min_des_max[1] > min_des_max[2]) {
                    // We need to throw an error if we get here
                    String[] params = {
                            "desired_5250_cpw_percent",
                            "max_5250_cpw_percent" };
                    throw new PIHscClientException(
                                    "8000",
                                    "PIHscCmdLineBundle",
                                    "INVALID_DESIRED_MAX_VALUES",
                                    params, null);
                    
                }
            }
            
            // virtual_opti_pool_id defaults to 0 only when some CPW value was given. When all
            // three are null, it is left unset.
            if (virtual_opti_pool_id == null)
                profData.setVirtualOptiConnectPool(new UnsignedInt8((short) 0));
        }        
    }    
}
