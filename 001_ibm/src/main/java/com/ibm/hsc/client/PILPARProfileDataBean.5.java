package com.ibm.hsc.client;

import com.ibm.hmc.common.lpar.LparMem;
import com.ibm.hmc.common.profile.ProfileType;
import com.ibm.hsc.command.PIHMCCommandUtils;
import com.ibm.hsc.common.util.ByteUtilities;
import com.ibm.hsc.common.util.CSVRecord;
import java.util.Iterator;
import java.util.Map;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;

/**
 * Builds one delimited output record for a partition profile, choosing which attributes to emit
 * and how to render each from the bean's stored properties.
 */
public class PILPARProfileDataBean extends PIDataBean implements SystemPlanInterface {

    @Override
    public String toString(String[] attrNames, boolean isLiteral, String delimiter){
        String VIRTUAL_SCSI_ADAPTERS_RSX_TYPE = "virtual_scsi_adapters";
        String VIRTUAL_ETH_ADAPTERS_RSX_TYPE = "virtual_eth_adapters";
        String VIRTUAL_FC_ADAPTERS_RSX_TYPE = "virtual_fc_adapters";
        String VIRTUAL_SMC_ADAPTERS_RSX_TYPE = "virtual_smc_adapters";
        String VIRTUAL_SERIAL_ADAPTERS_RSX_TYPE = "virtual_serial_adapters";
        String VIRTUAL_VASI_ADAPTERS_RSX_TYPE = "virtual_vasi_adapters";

        // The profile type is read once and reused for every attribute. Most resource attributes
        // are gated on it, so in literal mode a profile that is not a partition profile omits
        // them.
        boolean isPart = ProfileType.isPartitionProfile((UnsignedInt8) this.getProperty("profile_type"));

        // The first argument is passed as true both here and for every nested comma-separated list
        // below.
        CSVRecord line = new CSVRecord(true, delimiter);
        // Output fields follow the order of attrNames, not the order of the branches below.
        for (int i = 0; i < attrNames.length; i++) {
            String attr = attrNames[i];

            if ("setting_id".equals(attr)) {
                CSVRecord.append(line, attr, getProperty("setting_id"), isLiteral);
            }
            else if ("lpar_id".equals(attr)) {
                // Any text from the first '*' onward is dropped, so a stored key such as "5*abc"
                // is emitted as "5". A key without '*' is emitted unchanged, and a null key is
                // passed through as null.
                String key = (String) getProperty("lpar_id");
                if( key != null){
                    int starIndex= key.indexOf('*');
                    if( starIndex != -1)
                        key = key.substring(0, starIndex);
                }
                CSVRecord.append(line, attr, key, isLiteral);
            }
            else if ("lpar_name".equals(attr)) {
                CSVRecord.append(line, attr, getProperty("lpar_name"), isLiteral);
            }
            else if("name".equals(attr)) {
                CSVRecord.append(line, attr, getProperty("name"), isLiteral);
            }
            else if ("desired_procs".equals(attr) && (!isLiteral || isPart)) {
                CSVRecord.append(line, attr, getProperty("desired_procs"), isLiteral);
            }
            else if ("min_procs".equals(attr) && (!isLiteral ||  isPart)) {
                CSVRecord.append(line, attr, getProperty("min_procs"), isLiteral);
            }
            else if ("max_procs".equals(attr) && (!isLiteral || isPart)) {
                CSVRecord.append(line, attr, getProperty("max_procs"), isLiteral);
            }
            else if ("desired_mem".equals(attr) && (!isLiteral ||  isPart)) {
                CSVRecord.append(line, attr, getProperty("desired_mem"), isLiteral);
            }
            else if ("min_mem".equals(attr) && (!isLiteral ||  isPart)) {
                CSVRecord.append(line, attr, getProperty("min_mem"), isLiteral);
            }
            else if ("max_mem".equals(attr) && (!isLiteral ||  isPart)) {
                CSVRecord.append(line, attr, getProperty("max_mem"), isLiteral);
            }
            else if ("mem_mode".equals(attr) && (!isLiteral ||  isPart)) {
                CSVRecord.append(line, attr, getMemModeString( (UnsignedInt8)getProperty("mem_mode")), isLiteral);
            }
            else if ("mem_weight".equals(attr)) {
                // Memory weight only applies when memory is shared, so in literal mode it is
                // omitted for dedicated memory.
                if (!isLiteral || isMemModeShared()) {
                    CSVRecord.append(line, attr, getProperty("mem_weight"), isLiteral);
                }
            }
            else if("desired_io_entitled_mem".equals(attr)) {
                if (!isLiteral ||  isMemModeShared()) {
                    // With shared memory, an entitled mode that LparMem reports as the default is
                    // shown as "auto" instead of the stored amount. A null entitled mode falls
                    // through to the stored amount.
                    if(isMemModeShared()){
						UnsignedInt8 entitledMode = (UnsignedInt8)this.getProperty("entitled_mode");
						if (entitledMode != null && LparMem.isEntitledModeDefault(entitledMode.intValue()))
                        {
                            CSVRecord.append(line, attr, "auto", isLiteral);
                        }
                        else
                        {
                            CSVRecord.append(line, attr, getProperty("desired_io_entitled_mem"), isLiteral);
                        }
                    }
                    else
                    {
                        CSVRecord.append(line, attr, getProperty("desired_io_entitled_mem"), isLiteral);
                    }
                }
            }
            else if("primary_paging_vios_name".equals(attr)) {
                // In literal mode the name is emitted only when memory is shared and a name is
                // set. In non-literal mode a missing name under shared memory becomes an empty
                // string instead of null.
                if (!isLiteral || (isMemModeShared() && getProperty("primary_paging_vios_name") != null)) {
                    if(isMemModeShared() && getProperty("primary_paging_vios_name") == null){
                        CSVRecord.append(line, attr, "", isLiteral);
                    }
                    else{
                        CSVRecord.append(line, attr, getProperty("primary_paging_vios_name"), isLiteral);
                    }
                }
            }
            else if ("primary_paging_vios_id".equals(attr)) {
                if (!isLiteral || isMemModeShared()) {

                    // Under shared memory a missing primary paging VIOS id is reported as
                    // "missing", because shared memory always needs a primary.
                    if(isMemModeShared() && getProperty("primary_paging_vios_id") == null){
                        CSVRecord.append(line, attr, "missing", isLiteral);
                    }
                    else{
                        CSVRecord.append(line, attr, getProperty("primary_paging_vios_id"), isLiteral);
                    }
                }
            }
            else if("secondary_paging_vios_name".equals(attr)) {
                // Follows the same rules as the primary name: in literal mode it is emitted only
                // when set, and in non-literal shared mode a missing name becomes an empty string.
                if (!isLiteral || (isMemModeShared() && getProperty("secondary_paging_vios_name") != null)) {
                    if(isMemModeShared() && getProperty("secondary_paging_vios_name") == null){
                        CSVRecord.append(line, attr, "", isLiteral);
                    }
                    else{
                        CSVRecord.append(line, attr, getProperty("secondary_paging_vios_name"), isLiteral);
                    }
                }
            }
            else if ("secondary_paging_vios_id".equals(attr)) {
                if (!isLiteral || isMemModeShared()) {
                    // A missing secondary id is "missing" only when psp_usage is set to something
                    // other than 0 or 1. A null psp_usage, or a value of 0 or 1, yields "none",
                    // meaning no secondary is expected.
                    if(isMemModeShared() && getProperty("secondary_paging_vios_id") == null){
                        if(getProperty("psp_usage") != null &&
                            (((UnsignedInt8)getProperty("psp_usage")).shortValue() != 0 && ((UnsignedInt8)getProperty("psp_usage")).shortValue() != 1))
                        {
                            CSVRecord.append(line, attr, "missing", isLiteral);
                        }
                        else{
                            CSVRecord.append(line, attr, "none", isLiteral);
                        }
                    }
                    else{
                        CSVRecord.append(line, attr, getProperty("secondary_paging_vios_id"), isLiteral);
                    }
                }
            }
            else if ("desired_num_huge_pages".equals(attr)) {
                // Huge-page counts are emitted in literal mode only for partition profiles whose
                // RPA or MM check is true.
                if (!isLiteral || ( (isRPAProf() || isMMProf()) && isPart)) {
                    CSVRecord.append(line, attr, getProperty("desired_num_huge_pages"), isLiteral);
                }
            }
            else if ("min_num_huge_pages".equals(attr)) {
                if (!isLiteral || ( (isRPAProf() || isMMProf()) && isPart )) {
                    CSVRecord.append(line, attr, getProperty("min_num_huge_pages"), isLiteral);
                }
            }
            else if ("max_num_huge_pages".equals(attr)) {
                if (!isLiteral || ( (isRPAProf() || isMMProf()) && isPart)) {
                    CSVRecord.append(line, attr, getProperty("max_num_huge_pages"), isLiteral);
                }
            }
            else if("bsr_arrays".equals(attr)) {
                if (!isLiteral || isPart) {
                    CSVRecord.append(line, attr, getBSRArrays(), isLiteral);
                }
            }
            else if ("proc_mode".equals(attr) && (!isLiteral ||  isPart)) {
                CSVRecord.append(line, attr, getProcTypeString((UnsignedInt8)getProperty("proc_mode")), isLiteral);
            }
            else if ("sharing_mode".equals(attr) && (!isLiteral ||  isPart)) {
                // The sharing mode text depends on the donor mode and the processor mode as well
                // as on the sharing mode itself.
                CSVRecord.append(line, attr, getSharingModeString((UnsignedInt8)getProperty("sharing_mode"),
                    (UnsignedInt8)getProperty("donor_mode"),(UnsignedInt8) getProperty("proc_mode")), isLiteral);
            }
            else if ("lpar_proc_compat_mode".equals(attr)){
                CSVRecord.append(line, attr, getLparProcCompatModeString((UnsignedInt8)getProperty("lpar_proc_compat_mode")), isLiteral);
            }

            else if ("electronic_err_reporting".equals(attr)){
                // For RPA profiles the literal string "null" is always emitted, even in literal
                // mode. For other profiles the field is emitted in literal mode only when the
                // OS400 check is true.
                if(isRPAProf()){
                    CSVRecord.append(line, attr, "null", isLiteral);
                }
                else if(!isLiteral || isOS400Prof()  ){
                    CSVRecord.append(line, attr, getProperty("electronic_err_reporting"), isLiteral);
                }
            }
            else if ("uncap_weight".equals(attr)) {
                // The uncap weight only applies to shared processors, so in literal mode it is
                // omitted for dedicated ones.
                if (!isLiteral ||  (isProcModeShared() && isPart )) {
                    CSVRecord.append(line, attr, getProperty("uncap_weight"), isLiteral);
                }
            }
            else if("shared_proc_pool_name".equals(attr)) {
                if (!isLiteral || (isProcModeShared() && isPart)) {
                    // A missing pool name becomes an empty string instead of null.
                    if (getProperty("shared_proc_pool_name") != null){
                        CSVRecord.append(line, attr, getProperty("shared_proc_pool_name"), isLiteral);
                    }
                    else{
                        CSVRecord.append(line, attr, "", isLiteral);
                    }
                }
            }
            else if("shared_proc_pool_id".equals(attr)) {
                if (!isLiteral ||  (isProcModeShared() && isPart )) {
                    CSVRecord.append(line, attr, getProperty("shared_proc_pool_id"), isLiteral);
                }
            }
            else if("load_source_slot".equals(attr)) {
                // For OS400 profiles the slot is resolved through tagged_io_info at index 0.
                // Indexes 1 to 4 are used by the alternate restart, console, alternate console and
                // operations console branches below.
                if (!isLiteral ||   isOS400Prof()) {
                    if(isOS400Prof()) {
                        CSVRecord.append(line, attr, PITaggedIODataBean.getTaggedIOValue(
                            (UnsignedInt32)getProperty("load_source_slot"),
                            (Boolean[])getProperty("tagged_io_info"), 0), isLiteral);
                    }
                    else{
                        CSVRecord.append(line, attr, getProperty("load_source_slot"), isLiteral);
                    }
                }
            }
            else if("alt_restart_device_slot".equals(attr)) {
                if (!isLiteral ||   isOS400Prof()) {
                    if(isOS400Prof()){
                        CSVRecord.append(line, attr, PITaggedIODataBean.getTaggedIOValue(
                            (UnsignedInt32)getProperty("alt_restart_device_slot"),
                            (Boolean[])getProperty("tagged_io_info"), 1), isLiteral);
                    }
                    else{
                        CSVRecord.append(line, attr, getProperty("alt_restart_device_slot"), isLiteral);
                    }
                }
            }
            else if("console_slot".equals(attr)) {
                // The value is read before the mode check because both the OS400 branch and the
                // other branch use it.
                UnsignedInt32 val = (UnsignedInt32)getProperty("console_slot");
                if (!isLiteral ||   isOS400Prof()) {
                    // if OS400 and console == 1, then console is HMC vterm
                    if(isOS400Prof()){
                        // A console slot value of exactly 1 is rendered as "hmc" and skips the
                        // tagged I/O lookup.
                        if (val != null && val.longValue() == 1){
                            CSVRecord.append(line, attr, "hmc", isLiteral);
                        }
                        else{
                            CSVRecord.append(line, attr, PITaggedIODataBean.getTaggedIOValue(
                                val, (Boolean[])getProperty("tagged_io_info"),
                                2), isLiteral);
                        }
                    }
                    else{
                        CSVRecord.append(line, attr, val, isLiteral);
                    }
                }
            }
            else if ("alt_console_slot".equals(attr)){
                UnsignedInt32 val = (UnsignedInt32)getProperty("alt_console_slot");
                if (!isLiteral ||   isOS400Prof()) {
                    if(isOS400Prof()) {
                        CSVRecord.append(line, attr, PITaggedIODataBean.getTaggedIOValue(
                            val, (Boolean[])getProperty("tagged_io_info"),
                            3), isLiteral);
                    }
                    else{
                        CSVRecord.append(line, attr, val, isLiteral);
                    }
                }
            }
            else if ("op_console_slot".equals(attr)){
                UnsignedInt32 val = (UnsignedInt32)getProperty("op_console_slot");
                if (!isLiteral ||   isOS400Prof()) {
                    if(isOS400Prof()){
                        CSVRecord.append(line, attr, PITaggedIODataBean.getTaggedIOValue(
                            val, (Boolean[])getProperty("tagged_io_info"),
                            4), isLiteral);
                    }
                    else{
                        CSVRecord.append(line, attr, val, isLiteral);
                    }
                }
            }
            else if("tagged_io_info".equals(attr)) {
                Boolean[] bools = (Boolean[])getProperty("tagged_io_info");
                // A null or empty array is emitted as a null value. Otherwise one boolean is
                // written per element as a nested comma-separated list.
                if (bools == null || bools.length == 0) {
                    CSVRecord.append(line, attr, (String) null, isLiteral);
                } else {
                    CSVRecord rec = new CSVRecord(true, ",");
                    for (int j = 0; j < bools.length; j++) {
                        if (bools[j] != null) {
                            rec.add(bools[j]);
                        } else {
                            rec.add(false); // default is false
                        }
                    }
                    CSVRecord.append(line, attr, rec.toString(), isLiteral);
                }
            }
            else if ("mm_reserve1_desired_mem".equals(attr)) {
                CSVRecord.append(line, attr, getProperty("mm_reserve1_desired_mem"), isLiteral);
            }
            else if ("mm_reserve1_max_mem".equals(attr)) {
                CSVRecord.append(line, attr, getProperty("mm_reserve1_max_mem"), isLiteral);
            }
            else if ("mm_reserve1_min_mem".equals(attr)) {
                CSVRecord.append(line, attr, getProperty("mm_reserve1_min_mem"), isLiteral);
            }
            else if ("mm_reserve1_type".equals(attr)) {
                CSVRecord.append(line, attr, getProperty("mm_reserve1_type"), isLiteral);
            }
            else if ("mm_reserve2_desired_mem".equals(attr)) {
                CSVRecord.append(line, attr, getProperty("mm_reserve2_desired_mem"), isLiteral);
            }
            else if ("mm_reserve2_max_mem".equals(attr)) {
                CSVRecord.append(line, attr, getProperty("mm_reserve2_max_mem"), isLiteral);
            }
            else if ("mm_reserve2_min_mem".equals(attr)) {
                CSVRecord.append(line, attr, getProperty("mm_reserve2_min_mem"), isLiteral);
            }
            else if ("mm_reserve2_type".equals(attr)) {
                CSVRecord.append(line, attr, getProperty("mm_reserve2_type"), isLiteral);
            }
            else if ("min_proc_units".equals(attr)) {
                if (!isLiteral || (isProcModeShared() && isPart)) {
                    UnsignedInt32 val = (UnsignedInt32)getProperty("min_proc_units");
                    // Processing units are stored as integers and converted to decimal text by
                    // PIHMCCommandUtils.
                    CSVRecord.append(line, attr, PIHMCCommandUtils.convertIntToFloatString(val), isLiteral);
                }
            }
            else if ("desired_proc_units".equals(attr)) {
                if (!isLiteral || (isProcModeShared() && isPart)) {
                    UnsignedInt32 val = (UnsignedInt32)getProperty("desired_proc_units");
                    CSVRecord.append(line, attr, PIHMCCommandUtils.convertIntToFloatString(val), isLiteral);
                }
            }
            else if ("max_proc_units".equals(attr)) {
                if (!isLiteral || (isProcModeShared() && isPart)) {
                    UnsignedInt32 val = (UnsignedInt32)getProperty("max_proc_units");
                    CSVRecord.append(line, attr, PIHMCCommandUtils.convertIntToFloatString(val), isLiteral);
                }
            }
            else if ("io_slots".equals(attr) && (!isLiteral || isPart )) {
                // The slots are listed in the map's iteration order, each rendered by its own
                // bean. A null or empty map is emitted as "none".
                Map slots = (Map)getProperty("io_slots");
                if (slots == null || slots.size() == 0) {
                    CSVRecord.append(line, attr, "none", isLiteral);
                } else {
                    CSVRecord rec = new CSVRecord(true, ",");
                    int index = 0;
                       Iterator it = slots.values().iterator();
                    while (it.hasNext()) {
                        PIProfileIOSlotDataBean val = (PIProfileIOSlotDataBean)it.next();
                        String repestr = val.toStringForProf();
                        rec.add(repestr);
                        index++;
                    }
                    CSVRecord.append(line, attr, rec.toString(), isLiteral);
                }
            }
            else if ("boot_mode".equals(attr) ) {
                // Boot mode is emitted in literal mode only when the OS400 check is false. The
                // OS400 flag is passed on so the text can depend on it.
                if (!isLiteral || !isOS400Prof() ) {
                    CSVRecord.append(line, attr, getBootModeString((UnsignedInt8)this.getProperty("boot_mode"), isOS400Prof()), isLiteral);
                }
            }
            else if ("conn_monitoring".equals(attr)) {
                CSVRecord.append(line, attr, getProperty("conn_monitoring"), isLiteral);
            }
            else if ("auto_start".equals(attr)) {
                CSVRecord.append(line, attr, getProperty("auto_start"), isLiteral);
            }
            else if ("redundant_err_path_reporting".equals(attr)) {
                CSVRecord.append(line, attr, getProperty("redundant_err_path_reporting"), isLiteral);
            }
            else if ("power_ctrl_lpar_ids".equals(attr) && (!isLiteral || isPart)) {
                UnsignedInt16[] pcIds = (UnsignedInt16[])getProperty("power_ctrl_lpar_ids");
                // A null or empty id array is emitted as "none", not as null.
                if (pcIds == null || pcIds.length == 0) {
                    CSVRecord.append(line, attr, "none", isLiteral);
                }
                else {
                    CSVRecord rec = new CSVRecord(true, ",");
                    for (int j = 0; j < pcIds.length; j++) {
                        rec.add(pcIds[j]);
                    }
                    CSVRecord.append(line, attr, rec.toString(), isLiteral);
                }
            }
            else if ("power_ctrl_lpar_names".equals(attr) && (!isLiteral || isPart) ){
                String[] pcIds = (String[])getProperty("power_ctrl_lpar_names");
                // When no names are present, literal mode emits nothing and non-literal mode emits
                // the string "null". This differs from the ids branch above, which emits "none".
                if (pcIds == null || pcIds.length == 0) {
                    if (!isLiteral) {
                        CSVRecord.append(line, attr, "null", isLiteral);
                    }
                }
                else {
                    CSVRecord rec = new CSVRecord(true, ",");
                    for (int j = 0; j < pcIds.length; j++) {
                        String name = pcIds[j];
                        // A null name becomes an empty string, so each element still keeps its
                        // position in the list.
                        if (name == null) {
                            name = "";
                        }
                        rec.add(name);
                    }
                    CSVRecord.append(line, attr, rec.toString(), isLiteral);
                }
            }
            else if("os_type".equals(attr) || "lpar_env".equals(attr))
            {
                // Both attribute names produce the same value.
                CSVRecord.append(line, attr, getOsTypeString(), isLiteral);
            }
            else if ("virtual_opti_pool_id".equals(attr)) {
                if (!isLiteral ||   (isOS400Prof() && isPart)) {
                    CSVRecord.append(line, attr, getProperty("virtual_opti_pool_id"), isLiteral);
                }
            }
            else if ("hsl_pool_id".equals(attr)) {
                if (!isLiteral ||  (isOS400Prof() && isPart)) {
                    CSVRecord.append(line, attr, getProperty("hsl_pool_id"), isLiteral);
                }
            }
            else if ("min_5250_cpw_percent".equals(attr)) {
                if (!isLiteral || (isOS400Prof() && isPart)) {
                    // CPW percentages are stored as integers and converted to decimal text, like
                    // processing units.
                    UnsignedInt16 min_percent_u = (UnsignedInt16)getProperty("min_5250_cpw_percent");
                    CSVRecord.append(line, attr, PIHMCCommandUtils.convertIntToFloatString(min_percent_u), isLiteral);
                }
            }
            else if ("desired_5250_cpw_percent".equals(attr)) {
                if (!isLiteral ||   (isOS400Prof() && isPart)) {
                    UnsignedInt16 desired_percent_u = (UnsignedInt16)getProperty("desired_5250_cpw_percent");
                    CSVRecord.append(line, attr, PIHMCCommandUtils.convertIntToFloatString(desired_percent_u), isLiteral);
                }
            }
            else if ("max_5250_cpw_percent".equals(attr)) {
                if (!isLiteral ||  (isOS400Prof() && isPart)) {
                    UnsignedInt16 max_percent_u = (UnsignedInt16)getProperty("max_5250_cpw_percent");
                    CSVRecord.append(line, attr, PIHMCCommandUtils.convertIntToFloatString(max_percent_u), isLiteral);
                }
            }
            else if ("max_virtual_slots".equals(attr) && (!isLiteral ||  isPart)) {
                CSVRecord.append(line, attr, getProperty("max_virtual_slots"), isLiteral);
            }
            else if (VIRTUAL_ETH_ADAPTERS_RSX_TYPE.equals(attr) && (!isLiteral || isPart )) {
                // Each adapter map below is handled the same way: a null or empty map is emitted
                // as "none", and otherwise each value's toStringForProf() output becomes one
                // element of a nested comma-separated list.
                Map map = (Map)getProperty("virtual_eth_adapters");
                if (map == null || map.size() == 0) {
                    CSVRecord.append(line, attr, "none", isLiteral);
                } else {
                    CSVRecord rec = new CSVRecord(true, ",");
                    int index = 0;
                    Iterator it = map.values().iterator();
                    while (it.hasNext()) {
                        PIVirtualEthernetDataBean val = (PIVirtualEthernetDataBean)it.next();
                        String repestr = val.toStringForProf();
                        rec.add(repestr);
                        index++;
                    }
                    CSVRecord.append(line, attr, rec.toString(), isLiteral);
                }
            }
            else if (VIRTUAL_SCSI_ADAPTERS_RSX_TYPE.equals(attr) && (!isLiteral || isPart)) {
                Map map = (Map)getProperty("virtual_scsi_adapters");
                if (map == null || map.size() == 0) {
                    CSVRecord.append(line, attr, "none", isLiteral);
                } else {
                    CSVRecord rec = new CSVRecord(true, ",");
                    int index = 0;
                       Iterator it = map.values().iterator();
                    while (it.hasNext()) {
                        PIVirtualSCSIDataBean val = (PIVirtualSCSIDataBean)it.next();
                        String repestr = val.toStringForProf();
                        rec.add(repestr);
                        index++;
                    }
                    CSVRecord.append(line, attr, rec.toString(), isLiteral);
                }
            }
            else if (VIRTUAL_FC_ADAPTERS_RSX_TYPE.equals(attr) && (!isLiteral || isPart )) {
                Map map = (Map)getProperty("virtual_fc_adapters");
                if (map == null || map.size() == 0) {
                    CSVRecord.append(line, attr, "none", isLiteral);
                } else {
                    CSVRecord rec = new CSVRecord(true, ",");
                    int index = 0;
                    Iterator it = map.values().iterator();
                    while (it.hasNext()) {
                        PIVirtualFCDataBean val = (PIVirtualFCDataBean)it.next();
                        String repestr = val.toStringForProf();
                        rec.add(repestr);
                        index++;
                    }
                    CSVRecord.append(line, attr, rec.toString(), isLiteral);
                }
            }
            else if (VIRTUAL_SMC_ADAPTERS_RSX_TYPE.equals(attr) && (!isLiteral || isPart )) {
                Map map = (Map)getProperty("virtual_smc_adapters");
                if (map == null || map.size() == 0) {
                    CSVRecord.append(line, attr, "none", isLiteral);
                } else {
                    CSVRecord rec = new CSVRecord(true, ",");
                    int index = 0;
                    Iterator it = map.values().iterator();
                    while (it.hasNext()) {
                        PIVirtualSMCAdapterDataBean val = (PIVirtualSMCAdapterDataBean)it.next();
                        String repestr = val.toStringForProf();
                        rec.add(repestr);
                        index++;
                    }
                    CSVRecord.append(line, attr, rec.toString(), isLiteral);
                }
            }
            else if (VIRTUAL_SERIAL_ADAPTERS_RSX_TYPE.equals(attr) && (!isLiteral || isPart )) {
                Map map = (Map)getProperty("virtual_serial_adapters");
                if (map == null || map.size() == 0) {
                    CSVRecord.append(line, attr, "none", isLiteral);
                } else {
                    CSVRecord rec = new CSVRecord(true, ",");
                    int index = 0;
                    Iterator it = map.values().iterator();
                    while (it.hasNext()) {
                        PIVirtualSerialDataBean val = (PIVirtualSerialDataBean)it.next();
                        String repestr = val.toStringForProf();
                        rec.add(repestr);
                        index++;
                    }
                    CSVRecord.append(line, attr, rec.toString(), isLiteral);
                }
            }
            else if (VIRTUAL_VASI_ADAPTERS_RSX_TYPE.equals(attr) ) {
                // literal output lists VASI slot numbers only for I/O server partition profiles;
                // otherwise non-literal output gets "null"
                if (!isLiteral || (isIOServerProf() && isPart) ) {
                    // VASI adapters come from getVirtualVASIAdapters() rather than directly from a
                    // property, and only their slot numbers are listed.
                    if (isIOServerProf() && isPart) {
                        Map vasis = getVirtualVASIAdapters();
                        if (vasis == null || vasis.size() == 0) {
                            CSVRecord.append(line, attr, "none", isLiteral);
                        }
                        else {
                            CSVRecord rec = new CSVRecord(true, ",");
                            int index = 0;
                            Iterator it = vasis.values().iterator();
                            while (it.hasNext()) {
                                PIVirtualVASIDataBean vasi = (PIVirtualVASIDataBean)it.next();
                                rec.add(vasi.getSlotNumber());
                                index++;
                            }
                            CSVRecord.append(line, attr, rec.toString(), isLiteral);
                        }
                    }
                    else {
                        // Only non-literal output reaches this point, for a profile that is not an
                        // I/O server partition profile.
                        CSVRecord.append(line, attr, "null", isLiteral);
                    }
                }
            }
            else if ("sni_device_ids".equals(attr) ) {
                // Emitted in literal mode only for partition profiles whose OS400 check is false.
                if (!isLiteral || (!isOS400Prof() && isPart )) {
                    String[] ids = (String[])getProperty("sni_device_ids");
                    if (ids == null || ids.length == 0) {
                        CSVRecord.append(line, attr, "none", isLiteral);
                    } else {
                        CSVRecord rec = new CSVRecord(true, ",");
                        for (int j = 0; j < ids.length; j++) {
                            // Each id string is parsed as a decimal long and written as
                            // hexadecimal text using the width argument 8. A non-numeric id throws
                            // NumberFormatException. A null array, an empty array or a null
                            // element makes no id list: the first two print "none", while a null
                            // element throws NumberFormatException in new Long.
                            rec.add(ByteUtilities.toHexString(new Long(ids[j]), 8));
                        }
                        CSVRecord.append(line, attr, rec.toString(), isLiteral);
                    }
                }
            }
            else if ("hca_adapters".equals(attr) ) {
                // Emitted in literal mode only when the OS400 check is false. The partition check
                // is not applied here.
                if ( !isLiteral || !isOS400Prof()) {
                    CSVRecord.append(line, attr, getHCAString(), isLiteral);
                }
            }
            else if ("lhea_logical_ports".equals(attr) && (!isLiteral || isPart)) {
                CSVRecord.append(line, attr, getLHEALogicalPortString(), isLiteral);
            }
            else if ("lhea_capabilities".equals(attr) && (!isLiteral || isPart)) {
                CSVRecord.append(line, attr, getLHEACapabilitiesString(), isLiteral);
            }
            else if ("all_resources".equals(attr) ) {
                // This field carries the raw profile type value rather than a resource list.
                CSVRecord.append(line, attr, getProperty("profile_type"), isLiteral);
            }
            else if ("lpar_io_pool_ids".equals(attr) && (!isLiteral || isPart) ) {
                UnsignedInt16[] io_pool_ids = (UnsignedInt16[])getProperty("lpar_io_pool_ids");
                // A null or empty pool id array is emitted as "none".
                if (io_pool_ids == null || io_pool_ids.length == 0) {
                    CSVRecord.append(line, attr, "none", isLiteral);
                } else {
                    CSVRecord rec = new CSVRecord(true, ",");
                    for (int j = 0; j < io_pool_ids.length; j++) {
                        rec.add(io_pool_ids[j]);
                    }
                    CSVRecord.append(line, attr, rec.toString(), isLiteral);
                }
            } else if ("work_group_id".equals(attr) && isPart) {
                UnsignedInt16 clusterID = (UnsignedInt16) getProperty("work_group_id");
                System.out.println("clusterID = " + clusterID);
                // A null id, the value 65535, or any value above 32767 is emitted as "none". Only
                // 0 to 32767 is emitted as a number.
                if (clusterID == null || clusterID.intValue() == 65535 || clusterID.intValue() > 32767) {
                    CSVRecord.append(line , attr, "none", isLiteral);
                }
                else {
                    CSVRecord.append(line , attr, clusterID, isLiteral);
                }
            }
        }
        // Returns the record built from the fields that were appended, in the order of attrNames.
        return line.toString();
    }
}
