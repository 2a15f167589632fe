package com.ibm.hsc.client;

import java.util.Map;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;

// Typed getter and setter accessors that read and write profile properties through
// the inherited property store.
public class PILPARProfileDataBean extends PIDataBean implements SystemPlanInterface
{
    /**
     * Keys ending in "+" or "-" are separate entries from the base key. Here "mem_weight-" is
     * stored apart from "mem_weight", and writing one leaves the other unchanged.
     */
    public UnsignedInt8 getMemWeightDel() {
        return (UnsignedInt8)getProperty("mem_weight-");
    }

    public UnsignedInt32 getBSRArrays() {
        return (UnsignedInt32)getProperty("bsr_arrays");
    }

    public UnsignedInt32 getBSRArraysAdd() {
        return (UnsignedInt32)getProperty("bsr_arrays+");
    }

    public UnsignedInt32 getBSRArraysDel() {
        return (UnsignedInt32)getProperty("bsr_arrays-");
    }

    /**
     * The huge page counts are read as UnsignedInt16, while the memory sizes below are read as
     * UnsignedInt32. A value stored under the other wrapper type fails the cast.
     */
    public UnsignedInt16 getDesiredHugePageMem() {
        return (UnsignedInt16)getProperty("desired_num_huge_pages");
    }

    public UnsignedInt16 getDesiredHugePageMemAdd() {
        return (UnsignedInt16)getProperty("desired_num_huge_pages+");
    }

    public UnsignedInt16 getDesiredHugePageMemDel() {
        return (UnsignedInt16)getProperty("desired_num_huge_pages-");
    }

    /****************************
     * PILPARProfileDataBean  *
     ****************************/
    public UnsignedInt32 getDesiredProcUnit(){
        return (UnsignedInt32)getProperty("desired_proc_units");
    }
    
    public UnsignedInt32 getDesiredProcUnitAdd(){
        return (UnsignedInt32)getProperty("desired_proc_units+");
    }
    
    public UnsignedInt32 getDesiredProcUnitDel(){
        return (UnsignedInt32)getProperty("desired_proc_units-");
    }
    
    /**
     * This reads the key "op_console_slot", not a key built from the method name. Renaming either
     * side breaks the link to whatever code writes that key.
     */
    public UnsignedInt32 getEcsDrcIndex(){
        return (UnsignedInt32)getProperty("op_console_slot");
    }
    
    public Boolean[] getTaggedIOInfo(){
        return (Boolean[])(Boolean[])getProperty("tagged_io_info");
    }
    
    public UnsignedInt16[] getHostingLpars(){
        return (UnsignedInt16[])(UnsignedInt16[])getProperty("power_ctrl_lpar_ids");
    }

    /**
     * An absent entry returns null before the cast. An empty array is returned as it is stored, so
     * callers must handle both null and zero length.
     */
    public String[] getHostingLparNames() {
        Object o=getProperty("power_ctrl_lpar_names");
        if (null == o)
            return null;
        return (String[])(String[]) o;
    }

    public UnsignedInt16[] getHostingLparsAdd(){
        return (UnsignedInt16[])(UnsignedInt16[])getProperty("power_ctrl_lpar_ids+");
    }
    
    public String[] getHostingLparNamesAdd() {
        return (String[])(String[])getProperty("power_ctrl_lpar_names+");
    }
    
    public UnsignedInt16[] getHostingLparsDel(){        
        return (UnsignedInt16[])(UnsignedInt16[])getProperty("power_ctrl_lpar_ids-");
    }
    
    public String[] getHostingLparNamesDel(){
        return (String[])(String[])getProperty("power_ctrl_lpar_names-");
    }
    
    public Map getIoSlots(){
        return (Map)getProperty("io_slots");
    }
    
    public Map getIoSlotsAdd(){
        return (Map)getProperty("io_slots+");
    }
    
    public Map getIoSlotsDel(){
        return (Map)getProperty("io_slots-");
    }
    
    public String getSettingId() {
        return (String)getProperty("setting_id");
    }
    
    public String getLparId() {
    	return (String)getProperty("lpar_id");
    }
    
    public String getLparName() {
        return (String)getProperty("lpar_name");
    }
    
    /**
     * This reads "load_source_slot", a key whose name does not follow the method name.
     */
    public UnsignedInt32 getLsDrcIndex(){
        return (UnsignedInt32)getProperty("load_source_slot");
    }
    
    public UnsignedInt16 getMaxCpu(){
        return (UnsignedInt16)getProperty("max_procs");
    }
    
    public UnsignedInt16 getMaxCpuAdd(){
        return (UnsignedInt16)getProperty("max_procs+");
    }
    
    public UnsignedInt16 getMaxCpuDel(){
        return (UnsignedInt16)getProperty("max_procs-");
    }
    
    public UnsignedInt16 getMaxInteractive(){
        return (UnsignedInt16)getProperty("max_5250_cpw_percent");
    }
    
    public UnsignedInt16 getMaxInteractiveAdd(){
        return (UnsignedInt16)getProperty("max_5250_cpw_percent+");
    }
    
    public UnsignedInt16 getMaxInteractiveDel(){
        return (UnsignedInt16)getProperty("max_5250_cpw_percent-");
    }
    
    public UnsignedInt32 getMaxMem(){
        return (UnsignedInt32)getProperty("max_mem");
    }
    
    public UnsignedInt32 getMaxMemAdd(){
        return (UnsignedInt32)getProperty("max_mem+");
    }
    
    public UnsignedInt32 getMaxMemDel(){
        return (UnsignedInt32)getProperty("max_mem-");
    }
    
    public UnsignedInt8 getMemWeight(){
        return (UnsignedInt8)getProperty("mem_weight");
    }
    
    public UnsignedInt8 getPSPUsage(){
    	return (UnsignedInt8) getProperty("psp_usage");
    }
    
    public UnsignedInt8 getMemPoolId(){
    	return (UnsignedInt8) getProperty("mem_pool_id");
    }
    
    public UnsignedInt8 getEntitledMode(){
    	return (UnsignedInt8) getProperty("entitled_mode");
    }
    
    public UnsignedInt32 getDesiredEntitledMem(){
    	return (UnsignedInt32) getProperty("desired_io_entitled_mem");
    }
    
    public UnsignedInt32 getDesiredEntitledMemAdd(){
    	return (UnsignedInt32) getProperty("desired_io_entitled_mem+");
    }
    
    public UnsignedInt32 getDesiredEntitledMemDel(){
    	return (UnsignedInt32) getProperty("desired_io_entitled_mem-");
    }

    public UnsignedInt16 getMaxHugePageMem(){
        return (UnsignedInt16)getProperty("max_num_huge_pages");
    }
    
    public UnsignedInt16 getMaxHugePageMemAdd(){
        return (UnsignedInt16)getProperty("max_num_huge_pages+");
    }
    
    public UnsignedInt16 getMaxHugePageMemDel(){
        return (UnsignedInt16)getProperty("max_num_huge_pages-");
    }
    
    public UnsignedInt32 getMaxProcUnit(){
        return (UnsignedInt32)getProperty("max_proc_units");
    }
    
    public UnsignedInt32 getMaxProcUnitAdd(){
        return (UnsignedInt32)getProperty("max_proc_units+");
    }
    
    public UnsignedInt32 getMaxProcUnitDel(){
        return (UnsignedInt32)getProperty("max_proc_units-");
    }
    
    public UnsignedInt16 getMaxVirtualSlots(){
        return (UnsignedInt16)getProperty("max_virtual_slots");
    }
    
    public UnsignedInt16 getMaxVirtualSlotsAdd(){
        return (UnsignedInt16)getProperty("max_virtual_slots+");
    }
    
    public UnsignedInt16 getMaxVirtualSlotsDel(){
        return (UnsignedInt16)getProperty("max_virtual_slots-");
    }
    
    public UnsignedInt16 getMinCpu(){
        return (UnsignedInt16)getProperty("min_procs");
    }
    
    public UnsignedInt16 getMinCpuAdd(){
        return (UnsignedInt16)getProperty("min_procs+");
    }
    
    public UnsignedInt16 getMinCpuDel(){
        return (UnsignedInt16)getProperty("min_procs-");
    }
    
    public UnsignedInt16 getMinInteractive(){
        return (UnsignedInt16)getProperty("min_5250_cpw_percent");
    }
    
    public UnsignedInt16 getMinInteractiveAdd(){
        return (UnsignedInt16)getProperty("min_5250_cpw_percent+");
    }
    
    public UnsignedInt16 getMinInteractiveDel(){
        return (UnsignedInt16)getProperty("min_5250_cpw_percent-");
    }

    public UnsignedInt32 getMinMem(){        
        return (UnsignedInt32)getProperty("min_mem");
    }
    
    public UnsignedInt32 getMinMemAdd(){
        return (UnsignedInt32)getProperty("min_mem+");
    }
    
    public UnsignedInt32 getMinMemDel(){
        return (UnsignedInt32)getProperty("min_mem-");
    }    
    
    public UnsignedInt16 getMinHugePageMem(){        
        return (UnsignedInt16)getProperty("min_num_huge_pages");
    }
    
    public UnsignedInt16 getMinHugePageMemAdd(){
        return (UnsignedInt16)getProperty("min_num_huge_pages+");
    }
    
    public UnsignedInt16 getMinHugePageMemDel(){
        return (UnsignedInt16)getProperty("min_num_huge_pages-");
    }  
    
    public UnsignedInt32 getMinProcUnit(){
        return (UnsignedInt32)getProperty("min_proc_units");
    }
    
    public UnsignedInt32 getMinProcUnitAdd(){
        return (UnsignedInt32)getProperty("min_proc_units+");
    }
    
    public UnsignedInt32 getMinProcUnitDel(){
        return (UnsignedInt32)getProperty("min_proc_units-");
    }
    
    public String getName(){
        return (String)getProperty("name");
    }
    
    public String getNewName(){
        return (String)getProperty("new_name");
    }
    
    public UnsignedInt8 getOsType(){
        return (UnsignedInt8) getProperty("os_type");
    }
    
    public String getRPAOSInfo()
    {
    	return (String) getProperty("rpa_os_info");
    }
    
    /**
     * The processor type is stored under "proc_mode".
     */
    public UnsignedInt8 getProcType(){
        return (UnsignedInt8)getProperty("proc_mode");
    }
    
    public UnsignedInt8 getMemMode(){
        return (UnsignedInt8)getProperty("mem_mode");
    }
    
    /**
     * This reads the key "conn_monitoring".
     */
    public UnsignedInt8 getSfpSurveillance(){
        return (UnsignedInt8)getProperty("conn_monitoring");
    }
    
    public UnsignedInt8 getElectErrReporting(){
        return (UnsignedInt8)getProperty("electronic_err_reporting");
    }    
    
    public UnsignedInt8 getSharingMode(){
        return (UnsignedInt8)getProperty("sharing_mode");
    }

    public UnsignedInt8 getDonorMode(){
        return (UnsignedInt8)getProperty("donor_mode");
    }    

    public UnsignedInt8 getSharedProcPoolId() {
        return (UnsignedInt8)getProperty("shared_proc_pool_id");        
    }
    
    public String getSharedProcPoolName() {
    	return (String)getProperty("shared_proc_pool_name");
    }
    
    public UnsignedInt8 getLparProcCompatMode(){
        return (UnsignedInt8)getProperty("lpar_proc_compat_mode");
    }

    public String[] getSniDeviceId() {
    	return (String[])(String[])getProperty("sni_device_ids");
    } 
    
    public String[] getSniDeviceIdAdd() {
    	return (String[])(String[])getProperty("sni_device_ids+");
    }
    
    public String[] getSniDeviceIdDel() {
    	return (String[])(String[])getProperty("sni_device_ids-");
    }
    
    public String[] getHCAAdapters() {
    	return (String[])(String[])getProperty("hca_adapters");
    }
    
    public String[] getHCAAdaptersAdd() {
    	return (String[])(String[])getProperty("hca_adapters+");
 
    }
    
    public String[] getHCAAdaptersDel() {
    	return (String[])(String[])getProperty("hca_adapters-");
    }
    
    /**
     * A missing adapter list and an empty one both count as "not an HCA profile". Only an array
     * with at least one element returns true.
     */
    public boolean isHCAProfile() {
    	String[] hcaAdapters = getHCAAdapters();
    	
    	return (hcaAdapters != null && hcaAdapters.length != 0);
    }
    
    public String[] getLHEACardTypes(){
    	return (String[])(String[])getProperty("lhea_card_types");
    }
    
    public String[] getLHEALogicalPorts(){
    	return (String[])(String[])getProperty("lhea_logical_ports");
    }
    
    public String[] getLHEALogicalPortsAdd(){
    	return (String[])(String[])getProperty("lhea_logical_ports+");
    }
    
    public String[] getLHEALogicalPortsDel(){
    	return (String[])(String[])getProperty("lhea_logical_ports-");
    }
    
    public String[] getLHEACapabilities(){
    	return (String[])(String[])getProperty("lhea_capabilities");
    }
    
    public String[] getLHEACapabilitiesAdd(){
    	return (String[])(String[])getProperty("lhea_capabilities+");
    }
    
    public String[] getLHEACapabilitiesDel(){
    	return (String[])(String[])getProperty("lhea_capabilities-");
    }
    
    /**
     * The same rule applies here. The result is true only when "lhea_capabilities" holds a
     * non-empty array. The logical port list is not consulted.
     */
    public boolean isHEAProfile() {
    	String[] lheaCapabilities = getLHEACapabilities();
    	
    	return (lheaCapabilities != null && lheaCapabilities.length != 0);
    }
        
    public UnsignedInt8 getUncappedWeight() {
        return (UnsignedInt8)getProperty("uncap_weight");
    }
    
    public UnsignedInt8 getHslOptiConnectPool() {
        return (UnsignedInt8) getProperty("hsl_pool_id");
    }
    
    public UnsignedInt8 getVirtualOptiConnectPool() {
        return (UnsignedInt8)getProperty("virtual_opti_pool_id");
    }
    
    public Map getVirtualEthernetAdapters()
    {
        return (Map)getProperty("virtual_eth_adapters");
    } 
    
    public Map getVirtEthAdaptersAdd()
    {
        return (Map)getProperty("virtual_eth_adapters+");
    }
    
    public Map getVirtEthAdaptersDel()
    {
        return (Map)getProperty("virtual_eth_adapters-");
    }

    /**
     * Adapter maps are looked up by the UnsignedInt16 slot object, so a match depends on that
     * class's equals and hashCode. A key of another numeric type, such as Integer, finds nothing.
     * This method returns null both when the map is absent and when the slot is not in it.
     */
    public PIVirtualEthernetDataBean getVirtualEthernetAdapter(UnsignedInt16 slotId)
    {
        Object o=getProperty("virtual_eth_adapters");        
        if (null != o) {        
            return (PIVirtualEthernetDataBean)((Map)o).get(slotId);
        }
        return null;
    }
        
    public Map getVirtualSCSIAdapters()
    {
        return (Map)getProperty("virtual_scsi_adapters");
    }
    
    public Map getVirtSCSIAdaptersAdd()
    {
        return (Map)getProperty("virtual_scsi_adapters+");
    }

    public Map getVirtSCSIAdaptersDel()
    {
        return (Map)getProperty("virtual_scsi_adapters-");
    }
    
    /**
     * Unlike the Ethernet lookup, this method needs the "virtual_scsi_adapters" map to be present.
     * With no map stored, the call on null throws NullPointerException. A slot that is not in the
     * map returns null.
     */
    public PIVirtualSCSIDataBean getVirtualSCSIAdapter(UnsignedInt16 slotId)
    {
        Object o=getProperty("virtual_scsi_adapters");
        return (PIVirtualSCSIDataBean)((Map)o).get(slotId);
    }
    
    public Map getVirtualFCAdapters() 
    {
        return (Map)getProperty("virtual_fc_adapters");
    }
    
    public Map getVirtFCAdaptersAdd() 
    {
        return (Map)getProperty("virtual_fc_adapters+");
    }
    
    public Map getVirtFCAdaptersDel() 
    {
        return (Map)getProperty("virtual_fc_adapters-");
    }

    /**
     * The "virtual_fc_adapters" map must be present, as in the SCSI lookup. The value under the
     * slot must be a PIVirtualFCDataBean, or the cast throws.
     */
    public PIVirtualFCDataBean getVirtualFCAdapter(UnsignedInt16 slotId)
    {
        Object o=getProperty("virtual_fc_adapters");
        return (PIVirtualFCDataBean)((Map)o).get(slotId);
    }  
    
    public Map getVirtualVASIAdapters() {
        return (Map)getProperty("virtual_vasi_adapters");
    }
    
    /**
     * This goes through getVirtualVASIAdapters, so it needs the same stored map. There are no "+"
     * or "-" variants for VASI adapters in this class.
     */
    public PIVirtualVASIDataBean getVirtualVASIAdapter(UnsignedInt16 slotId)
    {
    	return (PIVirtualVASIDataBean)getVirtualVASIAdapters().get(slotId);
    }
    
    public Map getVirtualSMCAdapters() {
    	return (Map)getProperty("virtual_smc_adapters");
    }
    
    public Map getVirtSMCAdaptersAdd() {
    	return (Map)getProperty("virtual_smc_adapters+");
    }
    
    public Map getVirtSMCAdaptersDel() {
    	return (Map)getProperty("virtual_smc_adapters-");
    }
    
    /**
     * The "virtual_smc_adapters" map must be stored before this is called. The slot key must be an
     * UnsignedInt16 equal to the one used when the map was filled.
     */
    public PIVirtualSMCAdapterDataBean getVirtualSMCAdapter(UnsignedInt16 slotId) {
    	Object o = getProperty("virtual_smc_adapters");
    	return (PIVirtualSMCAdapterDataBean)((Map)o).get(slotId);
    }
    
    public Map getVirtualSerialAdapters() 
    {
        return (Map)getProperty("virtual_serial_adapters");
    }
    
    public Map getVirtSerialAdaptersAdd() 
    {
        return (Map)getProperty("virtual_serial_adapters+");
    }
    
    public Map getVirtSerialAdaptersDel() 
    {
        return (Map)getProperty("virtual_serial_adapters-");
    }

    /**
     * The "virtual_serial_adapters" map must be present, or this throws. The value under the slot
     * must be a PIVirtualSerialDataBean.
     */
    public PIVirtualSerialDataBean getVirtualSerialAdapter(UnsignedInt16 slotId)
    {
        Object o=getProperty("virtual_serial_adapters");
        return (PIVirtualSerialDataBean)((Map)o).get(slotId);
    } 
    
    public UnsignedInt8 getProfileType() {
        return (UnsignedInt8)getProperty("profile_type");
    }
    
    public UnsignedInt16[] getLparPoolIds(){
        return (UnsignedInt16[])(UnsignedInt16[])getProperty("lpar_io_pool_ids");
    }
    
    public UnsignedInt16[] getLparPoolIdsAdd(){
        return (UnsignedInt16[])(UnsignedInt16[])getProperty("lpar_io_pool_ids+");
    }
    
    public UnsignedInt16[] getLparPoolIdsDel(){
        return (UnsignedInt16[])(UnsignedInt16[])getProperty("lpar_io_pool_ids-");
    }
    
    /**
     * Setters store the object passed in under a fixed key, and the getters read that same object
     * back. This key is "alt_console_slot", which no getter in this class reads.
     */
    public void setAltConsoleDrcIndex(UnsignedInt32 ui){
        setProperty("alt_console_slot", ui);
    }
    
    public void setAltLsDrcIndex(UnsignedInt32 ui){
        setProperty("alt_restart_device_slot", ui);
    }
    
    public void setAutoIpl(UnsignedInt8 ui){
        setProperty("auto_start",ui);
    }
    
    public void setRedundantErrPath(UnsignedInt8 ui){
        setProperty("redundant_err_path_reporting", ui);
    }
    
    public void setMsp(UnsignedInt8 ui){
        setProperty("msp", ui);
    }
    
    public void setBootMode(UnsignedInt8 ui){
        setProperty("boot_mode", ui);
    }
    
    public void setConsoleDrcIndex(UnsignedInt32 ui){
        setProperty("console_slot", ui);
    }
    
    /**
     * The desired processor count is written under "desired_procs" with "+" and "-" variants,
     * while the getters here cover only the processor units and the min and max counts.
     */
    public void setDesiredCpu(UnsignedInt16 ui){
        setProperty("desired_procs", ui);
    }
    
    public void setDesiredCpuAdd(UnsignedInt16 ui){
        setProperty("desired_procs+", ui);
    }
    
    public void setDesiredCpuDel(UnsignedInt16 ui){
        setProperty("desired_procs-", ui);
    }
    
    public void setDesiredInteractive(UnsignedInt16 ui){
        setProperty("desired_5250_cpw_percent", ui);
    }
    
    public void setDesiredInteractiveAdd(UnsignedInt16 ui){
        setProperty("desired_5250_cpw_percent+", ui);
    }
    
    public void setDesiredInteractiveDel(UnsignedInt16 ui){
        setProperty("desired_5250_cpw_percent-", ui);
    }
    
    public void setDesiredMem(UnsignedInt32 ui){
        setProperty("desired_mem", ui);        
    }
    
    public void setDesiredMemAdd(UnsignedInt32 ui){
        setProperty("desired_mem+", ui);
    }
    
    public void setDesiredMemDel(UnsignedInt32 ui){
        setProperty("desired_mem-", ui);
    }
    
    /**
     * This writes the same key that getDesiredEntitledMem reads, so the value and type set here
     * are exactly what that getter returns. Storing another type would break the UnsignedInt32
     * cast there.
     */
    public void setDesiredEntitledMem(UnsignedInt32 ui){
    	setProperty("desired_io_entitled_mem", ui);
    }
    
    public void setDesiredEntitledMemAdd(UnsignedInt32 ui){
    	setProperty("desired_io_entitled_mem+", ui);
    }
    
    public void setDesiredEntitledMemDel(UnsignedInt32 ui){
    	setProperty("desired_io_entitled_mem-", ui);
    }
    
    /**
     * This writes the key that getMemWeight reads. Because the setter accepts UnsignedInt8, the
     * matching getter's cast holds for values stored here.
     */
    public void setMemWeight(UnsignedInt8 ui){
        setProperty("mem_weight", ui);
    }
    
    /**
     * "mem_weight+" is written here, but this class has no getter for it. Only the "-" variant is
     * read back, through getMemWeightDel.
     */
    public void setMemWeightAdd(UnsignedInt8 ui){
        setProperty("mem_weight+", ui);
    }
    
    public void setMemWeightDel(UnsignedInt8 ui){
        setProperty("mem_weight-", ui);
    }
    
    /**
     * This writes "mem_mode", which getMemMode reads back as UnsignedInt8.
     */
    public void setMemMode(UnsignedInt8 ui){
        setProperty("mem_mode", ui);
    }
    
    public void setEntitledMode(UnsignedInt8 ui){
    	setProperty("entitled_mode", ui);
    }
    
    public void setPSPUsage(UnsignedInt8 ui){
    	setProperty("psp_usage", ui);
    }
    
    public void setMemPoolId(UnsignedInt8 ui){
    	setProperty("mem_pool_id", ui);
    }
    
    /**
     * The paging service partition is stored under keys naming the VIOS, not "psp". The name and
     * the id are independent entries and may be set one without the other.
     */
    public String getPrimaryPSPName()
    {
    	return (String)getProperty("primary_paging_vios_name");
    }
    
    public UnsignedInt16 getPrimaryPSPId()
    {
    	return (UnsignedInt16)getProperty("primary_paging_vios_id");
    }

}
