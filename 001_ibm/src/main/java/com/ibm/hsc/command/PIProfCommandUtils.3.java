package com.ibm.hsc.command;

import com.ibm.hmc.common.lpar.LparMem;
import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hsc.client.PILPARProfileDataBean;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import java.util.Vector;
import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;

/**
 * Utilities that the various PIProf commands use.
 */
public class PIProfCommandUtils {

	/**
	    * Merge values in control panel data bean with those in updateProfile data bean:
	    * use the values in control panel data bean but replace any unset ones with
	    * the corresponding ones in updateProfile data bean.
	    * 
	    * @param pcprofile	instance of profile data bean in control panel panel
	    * @param updateProfile	instance of profile data bean in updateModel panel
	    * @param cmdClient	client of the managed system
	    *
	    * @exception PIHscClientException
	    */
	public static void mergeHugePageInfo(PILPARProfileDataBean pcprofile,
				PILPARProfileDataBean updateProfile,
				PIHSCCECClient cmdClient)
		throws PIHscClientException
	{
		// Merge huge page info only if the managed system is huge page capable;
		// otherwise those attributes are silently ignored
		if (cmdClient.getCECDataBean(new String[]{"huge_page_mem_capable"}).isHugePageCapable()) {
			boolean parm1IsApplic = (pcprofile.getDesiredHugePageMem() != null);
			boolean parm2IsApplic = ((pcprofile.getDesiredHugePageMemAdd() != null) ||
				  (pcprofile.getDesiredHugePageMemDel() != null));
			// Only one way of setting the value is accepted: either an absolute value, or a single
			// "+" or "-" operator. An absolute value combined with any operator is rejected, and
			// so are "+" and "-" together. This guarantees that at most one operator is applied
			// below.
			if ((parm1IsApplic && parm2IsApplic) ||
				((!parm1IsApplic) && pcprofile.getDesiredHugePageMemAdd() != null && 
									pcprofile.getDesiredHugePageMemDel() != null)) {
				String[] args = new String[1];
				args[0] = "desired_num_huge_pages";
				throw new PIHscClientException("8000", "PIHscCmdLineBundle",
					  "TOO_MANY_ATTRIBUTE_OPERATORS", args, null);
			}

			// Only runs when no absolute value was given. The base is the value already in the
			// existing profile, or 0 if that profile has none. For example, an existing value of
			// 10 with "+5" stores 15.
			if (pcprofile.getDesiredHugePageMem() == null) {
				UnsignedInt16 huge = updateProfile.getDesiredHugePageMem();
				if (huge == null)
					huge = new UnsignedInt16(0);
				int temp = huge.intValue();
				if (pcprofile.getDesiredHugePageMemAdd() != null)
					temp += pcprofile.getDesiredHugePageMemAdd().intValue();
				// The result must fit in an UnsignedInt16 (0..65535). For example, 65530 with
				// "+10" gives 65540 and is rejected here, before any value is written back.
				if (temp > 65535) {
					String[] args = new String[3];
					args[0] = "desired_num_huge_pages";
					args[1] = huge.toString();
					args[2] = "+ " + pcprofile.getDesiredHugePageMemAdd();
					throw new PIHscClientException("8000", "PIHscCmdLineBundle",
						  "INVALID_ADD_OR_SUB_ATTR_VALUE", args, null);
				}
				if (pcprofile.getDesiredHugePageMemDel() != null) {
					temp -= pcprofile.getDesiredHugePageMemDel().intValue();
					// Subtracting more than the base is rejected rather than clamped. For example,
					// 3 with "-5" gives -2, which throws.
					if (temp < 0) {
						String[] args = new String[3];
						args[0] = "desired_num_huge_pages";
						args[1] = huge.toString();
						args[2] = "- " + pcprofile.getDesiredHugePageMemDel();
						throw new PIHscClientException("8000", "PIHscCmdLineBundle",
							  "INVALID_ADD_OR_SUB_ATTR_VALUE", args, null);
					}
				}
				// This is always written when no absolute value was given, even with no operator.
				// In that case it copies the existing value, or stores 0 when the existing profile
				// has none.
				pcprofile.setDesiredHugePageMem(new UnsignedInt16(temp));
			}

			parm1IsApplic = (pcprofile.getMinHugePageMem() != null);
			parm2IsApplic = ((pcprofile.getMinHugePageMemAdd() != null) ||
				  (pcprofile.getMinHugePageMemDel() != null));
			// Same one-operator rule as for desired_num_huge_pages, applied to the minimum.
			if ((parm1IsApplic && parm2IsApplic) ||
				((!parm1IsApplic) && pcprofile.getMinHugePageMemAdd() != null && 
									pcprofile.getMinHugePageMemDel() != null)) {
				String[] args = new String[1];
				args[0] = "min_num_huge_pages";
				throw new PIHscClientException("8000", "PIHscCmdLineBundle",
					  "TOO_MANY_ATTRIBUTE_OPERATORS", args, null);
			}

			// The base is the existing minimum, or 0 if unset. Only one of "+" or "-" can reach
			// this point.
			if (pcprofile.getMinHugePageMem() == null) {
				UnsignedInt16 huge = updateProfile.getMinHugePageMem();
				if (huge == null)
					huge = new UnsignedInt16(0);
				int temp = huge.intValue();
				if (pcprofile.getMinHugePageMemAdd() != null)
					temp += pcprofile.getMinHugePageMemAdd().intValue();
				// Upper bound of an UnsignedInt16. For example, 65535 with "+1" is rejected.
				if (temp > 65535) {
					String[] args = new String[3];
					args[0] = "min_num_huge_pages";
					args[1] = huge.toString();
					args[2] = "+ " + pcprofile.getMinHugePageMemAdd();
					throw new PIHscClientException("8000", "PIHscCmdLineBundle",
						  "INVALID_ADD_OR_SUB_ATTR_VALUE", args, null);
				}
				if (pcprofile.getMinHugePageMemDel() != null) {
					temp -= pcprofile.getMinHugePageMemDel().intValue();
					if (temp < 0) {
						String[] args = new String[3];
						args[0] = "min_num_huge_pages";
						args[1] = huge.toString();
						args[2] = "- " + pcprofile.getMinHugePageMemDel();
						throw new PIHscClientException("8000", "PIHscCmdLineBundle",
							  "INVALID_ADD_OR_SUB_ATTR_VALUE", args, null);
					}
				}
				// Written even without an operator, so an unset minimum becomes the existing one
				// or 0.
				pcprofile.setMinHugePageMem(new UnsignedInt16(temp));
			}

			parm1IsApplic = (pcprofile.getMaxHugePageMem() != null);
			parm2IsApplic = ((pcprofile.getMaxHugePageMemAdd() != null) ||
				  (pcprofile.getMaxHugePageMemDel() != null));
			// Same one-operator rule as above, applied to the maximum.
			if ((parm1IsApplic && parm2IsApplic) ||
				((!parm1IsApplic) && pcprofile.getMaxHugePageMemAdd() != null && 
									pcprofile.getMaxHugePageMemDel() != null)) {
				String[] args = new String[1];
				args[0] = "max_num_huge_pages";
				throw new PIHscClientException("8000", "PIHscCmdLineBundle",
					  "TOO_MANY_ATTRIBUTE_OPERATORS", args, null);
			}

			// The base is the existing maximum, or 0 if unset.
			if (pcprofile.getMaxHugePageMem() == null) {
				UnsignedInt16 huge = updateProfile.getMaxHugePageMem();
				if (huge == null)
					huge = new UnsignedInt16(0);
				int temp = huge.intValue();
				if (pcprofile.getMaxHugePageMemAdd() != null)
					temp += pcprofile.getMaxHugePageMemAdd().intValue();
				if (temp > 65535) {
					String[] args = new String[3];
					args[0] = "max_num_huge_pages";
					args[1] = huge.toString();
					args[2] = "+ " + pcprofile.getMaxHugePageMemAdd();
					throw new PIHscClientException("8000", "PIHscCmdLineBundle",
						  "INVALID_ADD_OR_SUB_ATTR_VALUE", args, null);
				}
				if (pcprofile.getMaxHugePageMemDel() != null) {
					temp -= pcprofile.getMaxHugePageMemDel().intValue();
					if (temp < 0) {
						String[] args = new String[3];
						args[0] = "max_num_huge_pages";
						args[1] = huge.toString();
						args[2] = "- " + pcprofile.getMaxHugePageMemDel();
						throw new PIHscClientException("8000", "PIHscCmdLineBundle",
							  "INVALID_ADD_OR_SUB_ATTR_VALUE", args, null);
					}
				}
				// Written even without an operator, so an unset maximum becomes the existing one
				// or 0.
				pcprofile.setMaxHugePageMem(new UnsignedInt16(temp));
			}
		}
	}

	/**
	    * Merge values in control panel data bean with those in updateProfile data bean:
	    * use the values in control panel data bean but replace any unset ones with
	    * the corresponding ones in updateProfile data bean.
	    * 
	    * @param pcprofile	instance of profile data bean in control panel panel
	    * @param updateProfile	instance of profile data bean in updateModel panel
	    * @param cmdClient	client of the managed system
	    *
	    * @exception PIHscClientException
	    */
	public static void mergeBSRArraysInfo(PILPARProfileDataBean pcprofile,
				PILPARProfileDataBean updateProfile,
				PIHSCCECClient cmdClient)
		throws PIHscClientException
	{
		// On systems without BSR support, all BSR attributes and operators are left untouched,
		// with no error.
		if (cmdClient.getCECDataBean(new String[]{"hyp_lpconfig_capabilities"}).isBSRSupported()) {
			boolean parm1IsApplic = (pcprofile.getBSRArrays() != null);
			boolean parm2IsApplic = ((pcprofile.getBSRArraysAdd() != null) ||
				  (pcprofile.getBSRArraysDel() != null));
			// An absolute bsr_arrays value excludes "+" and "-", and "+" with "-" together is also
			// rejected.
			if ((parm1IsApplic && parm2IsApplic) ||
				((!parm1IsApplic) && pcprofile.getBSRArraysAdd() != null && 
									pcprofile.getBSRArraysDel() != null)) {
				String[] args = new String[1];
				args[0] = "bsr_arrays";
				throw new PIHscClientException("8000", "PIHscCmdLineBundle",
					  "TOO_MANY_ATTRIBUTE_OPERATORS", args, null);
			}

			// The base is the existing BSR array count, or 0 when the existing profile has none.
			if (pcprofile.getBSRArrays() == null) {
				UnsignedInt32 bsr = updateProfile.getBSRArrays();
				if (bsr == null)
					bsr = new UnsignedInt32(0L);
				int temp = bsr.intValue();
				if (pcprofile.getBSRArraysAdd() != null)
					temp += pcprofile.getBSRArraysAdd().intValue();
				if (temp > 4294967295L) {
					String[] args = new String[3];
					args[0] = "bsr_arrays";
					args[1] = bsr.toString();
					args[2] = "+ " + pcprofile.getBSRArraysAdd();
					throw new PIHscClientException("8000", "PIHscCmdLineBundle",
						  "INVALID_ADD_OR_SUB_ATTR_VALUE", args, null);
				}
				if (pcprofile.getBSRArraysDel() != null) {
					temp -= pcprofile.getBSRArraysDel().intValue();
					if (temp < 0) {
						String[] args = new String[3];
						args[0] = "bsr_arrays";
						args[1] = bsr.toString();
						args[2] = "- " + pcprofile.getBSRArraysDel();
						throw new PIHscClientException("8000", "PIHscCmdLineBundle",
							  "INVALID_ADD_OR_SUB_ATTR_VALUE", args, null);
					}
				}
				// Always written when no absolute value was given, so an unset value is filled
				// from the existing profile or with 0.
				pcprofile.setBSRArrays(new UnsignedInt32(temp));
			}
		}
	}

    /**
     * Merge the shared memory values in control panel data bean with those in updateProfile data bean:
     * use the values in control panel data bean but replace any unset ones with
     * the corresponding ones in updateProfile data bean.
     * 
     * @param pcprofile	instance of profile data bean in control panel panel
     * @param updateProfile	instance of profile data bean in updateModel panel
     * @param cmdClient	client of the managed system
     *
     * @exception PIHscClientException
     */
    private static void mergeSharedMemInfo(PILPARProfileDataBean pcprofile,
                PILPARProfileDataBean updateProfile,
                PIHSCCECClient cmdClient)
        throws PIHscClientException
    {
        // On systems that are not memory pool capable, none of the shared memory attributes are
        // merged or checked.
        if (cmdClient.getCECDataBean(new String[]{"max_mem_pools"}).isMemPoolCapable()) {

            // The mode must be inherited before the shared-mode test below. Otherwise a profile
            // that is already shared but omits the mode would skip every shared memory step.
            if (pcprofile.getMemMode() == null)
                pcprofile.setMemMode(updateProfile.getMemMode());

            // only use shared memory info only if LPAR is shared memory, then
            // fill in the memory weight field
            if (pcprofile.isMemModeShared()) {

                boolean parm1IsApplic = (pcprofile.getMemWeight() != null);
                boolean parm2IsApplic = ((pcprofile.getMemWeightAdd() != null) ||
                      (pcprofile.getMemWeightDel() != null));
                // mem_weight follows the same rule: an absolute value, or exactly one of "+" and
                // "-".
                if ((parm1IsApplic && parm2IsApplic) ||
                    ((!parm1IsApplic) && pcprofile.getMemWeightAdd() != null && 
                                        pcprofile.getMemWeightDel() != null)) {
                    String[] args = new String[1];
                    args[0] = "mem_weight";
                    throw new PIHscClientException("8000", "PIHscCmdLineBundle",
                          "TOO_MANY_ATTRIBUTE_OPERATORS", args, null);
                }

                // The base is the existing weight, or 0 if unset. For example, an existing 128
                // with "+20" gives 148.
                if (pcprofile.getMemWeight() == null) {
                    UnsignedInt8 memWeight = updateProfile.getMemWeight();
                    if (memWeight == null)
                        memWeight = new UnsignedInt8((short)0);
                    short temp = memWeight.shortValue();
                    if (pcprofile.getMemWeightAdd() != null)
                        temp += pcprofile.getMemWeightAdd().shortValue();
                    if (temp > 255L) {
                        String[] args = new String[3];
                        args[0] = "mem_weight";
                        args[1] = memWeight.toString();
                        args[2] = "+ " + pcprofile.getMemWeightAdd();
                        throw new PIHscClientException("8000", "PIHscCmdLineBundle",
                              "INVALID_ADD_OR_SUB_ATTR_VALUE", args, null);
                    }
                    if (pcprofile.getMemWeightDel() != null) {
                        temp -= pcprofile.getMemWeightDel().shortValue();
                        if (temp < 0) {
                            String[] args = new String[3];
                            args[0] = "mem_weight";
                            args[1] = memWeight.toString();
                            args[2] = "- " + pcprofile.getMemWeightDel();
                            throw new PIHscClientException("8000", "PIHscCmdLineBundle",
                                  "INVALID_ADD_OR_SUB_ATTR_VALUE", args, null);
                        }
                    }
                    // The weight is written only when the existing profile is shared or an
                    // operator was given. Otherwise it stays unset, so a profile just being made
                    // shared does not receive a computed 0 as if the user had set it.
                    if (updateProfile.isMemModeShared() || pcprofile.getMemWeightAdd() != null ||
                    	pcprofile.getMemWeightDel() != null)
                        pcprofile.setMemWeight(new UnsignedInt8(temp));
                }

                // Set the entitled memory capacity mode
                if ( pcprofile.getEntitledMode() == null ) {
                	// The entitled mode is inherited first and defaults to 0. It must not be null,
                	// because its intValue() is read below.
                	pcprofile.setEntitledMode( updateProfile.getEntitledMode() );
                    if ( pcprofile.getEntitledMode() == null ) {
                        pcprofile.setEntitledMode( new UnsignedInt8((short)0));
                    }
                }

                // Set the value for automatic and user-specified desired I/O entitled memory.
                parm1IsApplic = (pcprofile.getDesiredEntitledMem() != null);
                parm2IsApplic = ((pcprofile.getDesiredEntitledMemAdd() != null) ||
                      (pcprofile.getDesiredEntitledMemDel() != null));
                // desired_io_entitled_mem takes either an absolute value or a single operator,
                // never both.
                if ((parm1IsApplic && parm2IsApplic) ||
                    ((!parm1IsApplic) 
                    && pcprofile.getDesiredEntitledMemAdd() != null 
                    && pcprofile.getDesiredEntitledMemDel() != null)) {
                    String[] args = new String[1];
                    args[0] = "desired_io_entitled_mem";
                    throw new PIHscClientException("8000", "PIHscCmdLineBundle",
                          "TOO_MANY_ATTRIBUTE_OPERATORS", args, null);
                }

                // In the default entitled mode, "+" and "-" are rejected. An absolute value given
                // by the user is kept as is, and nothing is merged from the existing profile.
                if ( LparMem.isEntitledModeDefault(pcprofile.getEntitledMode().intValue()) ) {
                    // "+" or "-" is not allowed for desired_io_entitled_mem in the default entitled mode
                	String[] args = null;
                	if ( pcprofile.getDesiredEntitledMemAdd() != null ) {
                		args = new String[1];
                		args[0] = "desired_io_entitled_mem+";
                	}
                	// At most one operator can be set at this point, so the error names whichever
                	// one was given.
                	if ( pcprofile.getDesiredEntitledMemDel() != null ) {
                		args = new String[1];
                		args[0] = "desired_io_entitled_mem-";
                	}
                	if ( args != null ) {
                		throw new PIHscClientException("8000", "PIHscCmdLineBundle", "INVALID_ATTRIBUTE", args, null);
                	}
                }
                else if (pcprofile.getDesiredEntitledMem() == null) {
                    UnsignedInt32 desiredEntitledMem = updateProfile.getDesiredEntitledMem();
                    if (desiredEntitledMem == null)
                    	desiredEntitledMem = new UnsignedInt32( 0L );
                    // A long is used because the value is an unsigned 32-bit quantity. For
                    // example, 4294967290 with "+10" reaches 4294967300 without wrapping, so the
                    // bound check below catches it.
                    long temp = desiredEntitledMem.longValue();
                    if (pcprofile.getDesiredEntitledMemAdd() != null) {
                        temp += pcprofile.getDesiredEntitledMemAdd().longValue();
                        if (temp > 4294967295L) {
                            String[] args = new String[3];
                            args[0] = "desired_io_entitled_mem";
                            args[1] = desiredEntitledMem.toString();
                            args[2] = "+ " + pcprofile.getDesiredEntitledMemAdd();
                            throw new PIHscClientException("8000", "PIHscCmdLineBundle",
                                  "INVALID_ADD_OR_SUB_ATTR_VALUE", args, null);
                        }
                    }
                    if (pcprofile.getDesiredEntitledMemDel() != null) {
                        temp -= pcprofile.getDesiredEntitledMemDel().longValue();
                        if (temp < 0L) {
                            String[] args = new String[3];
                            args[0] = "desired_io_entitled_mem";
                            args[1] = desiredEntitledMem.toString();
                            args[2] = "- " + pcprofile.getDesiredEntitledMemDel();
                            throw new PIHscClientException("8000", "PIHscCmdLineBundle",
                                  "INVALID_ADD_OR_SUB_ATTR_VALUE", args, null);
                        }
                    }
                    // As with mem_weight, the value is written only when the existing profile is
                    // shared or an operator was given.
                    if (updateProfile.isMemModeShared() || pcprofile.getDesiredEntitledMemAdd() != null 
                                    || pcprofile.getDesiredEntitledMemDel() != null)
                        pcprofile.setDesiredEntitledMem(new UnsignedInt32(temp));
                }

                // Validate and fill in the paging VIOS partitions.
                if (pcprofile.getPrimaryPSPName() != null && pcprofile.getPrimaryPSPId() != null) {
                    String[] args = new String[1];
                    args[0] = "primary_paging_vios_name, primary_paging_vios_id";
                    throw new PIHscClientException("8000", "PIHscCmdLineBundle",
                          "MUTUALLY_EXCLUSIVE_ATTRIBUTES", args, null);
                }
                if (pcprofile.getSecondaryPSPName() != null && pcprofile.getSecondaryPSPId() != null) {
                    String[] args = new String[1];
                    args[0] = "secondary_paging_vios_name, secondary_paging_vios_id";
                    throw new PIHscClientException("8000", "PIHscCmdLineBundle",
                          "MUTUALLY_EXCLUSIVE_ATTRIBUTES", args, null);
                }
                // A secondary paging VIOS needs a primary one, given now or already present in the
                // existing profile.
                if ( (pcprofile.getSecondaryPSPName() != null || pcprofile.getSecondaryPSPId() != null) &&
                		pcprofile.getPrimaryPSPName() == null &&
                		pcprofile.getPrimaryPSPId() == null &&
                		updateProfile.getPrimaryPSPName() == null &&
                		updateProfile.getPrimaryPSPId() == null ) {
                    String[] args = new String[1];
                    args[0] = "primary_paging_vios_name | primary_paging_vios_id";
                    throw new PIHscClientException("8000", "PIHscCmdLineBundle",
                          "REQUIRED_ATTRIBUTE_ERROR", args, null);
                }

                // User did not specify any attributes related to the paging VIOS partitions.
                if (pcprofile.getPrimaryPSPName() == null 
                		&& pcprofile.getPrimaryPSPId() == null
                		&& pcprofile.getSecondaryPSPName() == null 
                		&& pcprofile.getSecondaryPSPId() == null) {
                	// The paging VIOS usage is inherited only when the user gave no paging VIOS
                	// attribute at all. Giving any of them means the usage comes from the user
                	// input.
                	pcprofile.setPSPUsage( updateProfile.getPSPUsage() );
                }

                // User did not specify a primary PSP, use the existing one from the profile
                if (pcprofile.getPrimaryPSPName() == null && pcprofile.getPrimaryPSPId() == null) {
                	// Only the id is inherited; a name given by the user takes precedence because
                	// this runs only when neither name nor id was given.
                	pcprofile.setPrimaryPSPId( updateProfile.getPrimaryPSPId() );
                }

                // User did not specify a secondary PSP, use the existing one from the profile
                if (pcprofile.getSecondaryPSPName() == null && pcprofile.getSecondaryPSPId() == null) {
                	// Same as for the primary: the existing secondary id is kept only if the user
                	// gave neither name nor id.
                	pcprofile.setSecondaryPSPId( updateProfile.getSecondaryPSPId() );
                }
            }
        }
    }

    /**
     * Validate the attributes of the profile data bean.
     *
     * @exception PIHscClientException
     */
    public static void advValidateProfile(PILPARProfileDataBean pcprofile,
    			PIHSCCECClient cmdClient )
    		throws PIHscClientException
    {
    	// The profile type must be set, since its intValue() is read without a null check.
    	UnsignedInt8 lpartype = pcprofile.getProfileType();

		//validate general properties
		validateGenInfo( pcprofile, cmdClient );
		
		//processor and memory are not validated for profile type 1
		if ( lpartype.intValue() != 1 ) {
			// Processor checks run before memory checks.
			validateProfProc( pcprofile, cmdClient );
			validateProfMem( pcprofile, cmdClient );
		}

		//validate huge page related attributes
		validateHugePages(pcprofile, cmdClient);

		//validate BSR arrays
		validateBSRArrays(pcprofile, cmdClient);		

		//validate OS400 only options
		validateOS400OnlyAttr(pcprofile, cmdClient);
		
		//validate profile policies
		validateProfPolicies(pcprofile, cmdClient);

		if ( lpartype.intValue() != 1 ) {
			//validate I/O adapters
			validateProfIO(pcprofile);

			//validate V I/O options
			validateProfVIO(pcprofile, cmdClient);
		}
		
		//validate HCA assignment
		validateHCAAssignment(pcprofile, cmdClient);
	
		// The logical HEA checks run last, after every other attribute has been validated.
		validateLHEACapsAndLogicalPorts(pcprofile, cmdClient);

    }
    
    /**
     * Validate the general attributes of the profile: name, SNI adapters,
     * HSL pool id and power controlling partitions.
     */
    public static void validateGenInfo(PILPARProfileDataBean profile, PIHSCCECClient cmdClient)
    	throws PIHscClientException
    {
    	String name = profile.getName();
    	UnsignedInt8 os = profile.getOsType();
    	String[] device_id = profile.getSniDeviceId();
    	UnsignedInt16[] ctrlLpar = profile.getHostingLpars();
    	String[] ctrlLparName = profile.getHostingLparNames();
        UnsignedInt8 hslPool = profile.getHslOptiConnectPool();

    	// Missing required attributes are gathered as ", name" entries so that they can be
    	// reported together in one message.
    	String msg = "";

    	//profile name cannot be empty
    	if (name == null || name.trim().length() == 0 ) {
    		msg += ", name";
    	}

    	if (msg.length() > 0) {
			// This strips the leading separator. For example, ", name" becomes "name".
			if (msg.startsWith(", "))
				msg = msg.substring(2, msg.length());
   			String[] args = new String[1];
			args[0] = msg;
			throw new PIHscClientException( "8000", "PIHscCmdLineBundle",
										  "REQUIRED_ATTRIBUTE_ERROR", args, null);
    	}

        //If sni device id is set, validate the input sni adapters
        if (device_id != null)
        {
        	// SNI adapters are validated only when device ids were given.
        	validateSniAdapters(profile, cmdClient);
        }
        
	    // An unset HSL pool id defaults to 0, so later code always sees a value.
	    if (hslPool == null) {
	        profile.setHslOptiConnectPool(new UnsignedInt8((short)0));						
	    } else {
	        // hsl pool id can only be specified for os 400
	        if (os.intValue() == 1 || 
	            os.intValue() == 65 ) {
	            String[] args = new String[1];
	            args[0] ="hsl_pool_id";
	            throw new PIHscClientException( "8000", "PIHscCmdLineBundle",
	                                            "ATTR_ONLY_VALID_FOR_OS400", args, null);

	        }
	        // hsl pool id for os type 129 cannot be greater than 1
	        else if (os.intValue() == 129 &&
	                 hslPool.intValue() > 1) {
	            String[] args = new String[1];
	            args[0] ="hsl_pool_id=" + hslPool;
	            throw new PIHscClientException( "8000", "PIHscCmdLineBundle",
	                                            "INVALID_ATTRIBUTE_VALUE", args, null);
	        } //if
        } //if-else
        
    	// Power controlling partitions are given either by IDs or by names
    	if (  ctrlLpar != null && ctrlLparName != null ) {
			String[] args = new String[1];
			args[0] = "power_ctrl_lpar_ids, power_ctrl_lpar_names";
			throw new PIHscClientException( "8000", "PIHscCmdLineBundle",
										  "MUTUALLY_EXCLUSIVE_ATTRIBUTES", args, null);
    	}

    	// Names are resolved to ids through the managed system client, one lookup per name and in
    	// the given order. The resulting ids replace the hosting partition list, so later code
    	// only needs to handle ids.
    	if (ctrlLparName != null) {
    		// Convert the lpar names to lpar IDs
    		Vector name_list = new Vector(ctrlLparName.length);
			for (int i = 0; i < ctrlLparName.length; i++) {
				name_list.addElement( cmdClient.getLparID( ctrlLparName[i] ) );
			}
			profile.setHostingLpars((UnsignedInt16[])name_list.toArray(new UnsignedInt16[0]));
    	}   	
        
    }

}
