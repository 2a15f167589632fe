package com.ibm.hsc.command;

import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hsc.client.PICECDataBean;
import com.ibm.hsc.client.PILPARDataBean;
import com.ibm.hsc.client.PILPARProfileDataBean;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import java.util.HashMap;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;

/**
 * This class is a utility class that provides the logic for parsing the
 * attribute name and value pairs specified on the command line for commands
 * targeted towards managing LPAR profiles.
 */

public class PIProfCommandUtils
{

  // Processor types
  private static final short PROC_TYPE_SHARED = 0;

  // Memory types
  private static final short MEM_TYPE_SHARED = 0;

  // Values for the LPAR SharingMode attribute
  private static final short DEDICATED_NORMAL = 0;
  private static final short DEDICATED_KEEP = 1;
  private static final short CAPPED = 2;
  private static final short UNCAPPED = 3;

  // Number of full system attributes; sizes the attribute map below
  private static final int NUM_FULL_SYS_ATTRS = 26;

  private static HashMap m_fullSysAttrs = null;

  /**
   * Lists the attribute names in the full system attribute group. Every value is null, so the map
   * is only ever used for key lookup.
   */
  static
  {
    // Capacity is derived from NUM_FULL_SYS_ATTRS
    m_fullSysAttrs = new HashMap( (NUM_FULL_SYS_ATTRS * 2 + 1), (float) .5);
    m_fullSysAttrs.put( "all_resources", null );
    m_fullSysAttrs.put( "auto_start", null );
    m_fullSysAttrs.put( "redundant_err_path_reporting", null );
    m_fullSysAttrs.put( "conn_monitoring", null );
    m_fullSysAttrs.put( "boot_mode", null );
    m_fullSysAttrs.put( "load_source_slot", null );
    m_fullSysAttrs.put( "alt_restart_device_slot", null );
    m_fullSysAttrs.put( "console_slot", null );
    m_fullSysAttrs.put( "alt_console_slot", null );
    m_fullSysAttrs.put( "op_console_slot", null );
    m_fullSysAttrs.put( "virtual_opti_pool_id", null );
    m_fullSysAttrs.put( "hsl_pool_id", null );
    m_fullSysAttrs.put( "hca_adapters", null );
    m_fullSysAttrs.put( "hca_adapters+", null );
    m_fullSysAttrs.put( "hca_adapters-", null );
    m_fullSysAttrs.put( "lpar_proc_compat_mode", null );
    m_fullSysAttrs.put( "electronic_err_reporting", null );
  }

  // Responsible for validating the name/value pairs
  // for an LPAR profile bean.
  public static void setProfBean(PILPARProfileDataBean prof,
      String attribute, String valStr, String cecId, PIHSCCECClient hmcClient,
      int attrType) throws PIHscClientException {

    int valInt = 0;
    String inputAttrs = "";
    String errorAttrs = "";
    // The CEC bean is read up front because lpar_proc_compat_mode and the virtual Ethernet parsing
    // need it. Fetching it here means every call goes through hmcClient, even for attributes that
    // don't use it.
    PICECDataBean cecBean = hmcClient.getCECDataBean();
    long valLong = 0;
    new PILPARDataBean();

    if ("shared_proc_pool_id".equals( attribute ))
    {
        try
        {
            prof.setSharedProcPoolId( new UnsignedInt8(valStr) );
        }
        catch (NumberFormatException nfe)
        {
            inputAttrs = attribute + "=" + valStr;
        }
    }
    else if ("shared_proc_pool_name".equals( attribute ))
    {
        prof.setSharedProcPoolName( valStr );
    }

    // The LPAR ID is suffixed with '*' and the CEC id.
    else if ("lpar_id".equals( attribute ))
    {
        try {
            // decodeStrValue returns a long, and it is narrowed to int before the CEC id is
            // appended. For example, "5" with cec id "X" becomes "5*X".
            valLong = decodeStrValue(valStr);
            valInt = (int) valLong;
            prof.setLparId( valInt + "*" + cecId );
        } catch (NumberFormatException nfe)
        {
            inputAttrs = attribute + "=" + valStr;
        }
    }

    else if ("desired_procs".equals( attribute ))
    {
        try
        {
            prof.setDesiredCpu( new UnsignedInt16(valStr) );
        }
        catch (NumberFormatException nfe)
        {
            inputAttrs = attribute + "=" + valStr;
        }
    }
    else if ("all_resources".equals( attribute ))
    {

        // decodeBoolean only checks the value. The bean receives the original string parsed as an
        // unsigned byte, so the value must also be numeric.
        if (PIHMCCommandUtils.decodeBoolean( valStr ) != null)
        prof.setProfileType(new UnsignedInt8(valStr) );
        else
        inputAttrs = attribute + "=" + valStr;
    }
    else if ("min_procs".equals( attribute ))
    {
        try
        {
            prof.setMinCpu( new UnsignedInt16(valStr) );
        }
        catch (NumberFormatException nfe)
        {
            inputAttrs = attribute + "=" + valStr;
        }
    }
    else if ("max_procs".equals( attribute ))
    {
        try
        {
            prof.setMaxCpu( new UnsignedInt16(valStr) );
        }
        catch (NumberFormatException nfe)
        {
            inputAttrs = attribute + "=" + valStr;
        }
    }
    else if ("desired_mem".equals( attribute ))
    {
        try
        {
            prof.setDesiredMem( new UnsignedInt32(valStr) );
        }
        catch (NumberFormatException nfe)
        {
            inputAttrs = attribute + "=" + valStr;
        }
    }
    else if ("min_mem".equals( attribute ))
    {
        try
        {
            prof.setMinMem( new UnsignedInt32(valStr) );
        }
        catch (NumberFormatException nfe)
        {
            inputAttrs = attribute + "=" + valStr;
        }
    }
    else if ("max_mem".equals( attribute ))
    {
        try
        {
            prof.setMaxMem( new UnsignedInt32(valStr) );
        }
        catch (NumberFormatException nfe)
        {
            inputAttrs = attribute + "=" + valStr;
        }
    }
    else if ("desired_num_huge_pages".equals( attribute ))
    {
          try
          {
              prof.setDesiredHugePageMem( new UnsignedInt16(valStr) );
          }
          catch (NumberFormatException nfe)
          {
              inputAttrs = attribute + "=" + valStr;
          }
    }
    else if ("min_num_huge_pages".equals( attribute ))
    {
          try
          {
              prof.setMinHugePageMem( new UnsignedInt16(valStr) );
          }
          catch (NumberFormatException nfe)
          {
              inputAttrs = attribute + "=" + valStr;
          }
    }
    else if ("max_num_huge_pages".equals( attribute ))
    {
          try
          {
              prof.setMaxHugePageMem( new UnsignedInt16(valStr) );
          }
          catch (NumberFormatException nfe)
          {
              inputAttrs = attribute + "=" + valStr;
          }
    }
    else if ("bsr_arrays".equals( attribute ))
    {
          try
          {
              prof.setBSRArrays( new UnsignedInt32(valStr) );
          }
          catch (NumberFormatException nfe)
          {
              inputAttrs = attribute + "=" + valStr;
          }
    }
    else if ("mem_mode".equals( attribute )) {
      if ("ded".equals(valStr.toLowerCase())) {
        // 255 stands for dedicated memory, and MEM_TYPE_SHARED (0) stands for shared memory.
        // proc_mode below uses the same 255/0 pair.
        prof.setMemMode( new UnsignedInt8((short) 255) );
      }
      else if ("shared".equals(valStr.toLowerCase())) {
        prof.setMemMode( new UnsignedInt8(MEM_TYPE_SHARED) );
      }
      else {
        inputAttrs = attribute + "=" + valStr;
      }
    }
    else if ("mem_weight".equals( attribute ))
    {
        try
        {
            prof.setMemWeight( new UnsignedInt8(valStr) );
        }
        catch (NumberFormatException nfe)
        {
            inputAttrs = attribute + "=" + valStr;
        }
    }
    else if ("desired_io_entitled_mem".equals( attribute ))
    {
        // "auto" selects entitled mode 0; an explicit value selects mode 1
        if ("auto".equals(valStr.toLowerCase()))
            prof.setEntitledMode(new UnsignedInt8((short) 0));
        else {
          try
          {
              prof.setDesiredEntitledMem( new UnsignedInt32(valStr) );
          }
          catch (NumberFormatException nfe)
          {
              inputAttrs = attribute + "=" + valStr;
          }
          // The mode is set to 1 even when the number failed to parse. The failure still surfaces
          // through inputAttrs at the end.
          prof.setEntitledMode(new UnsignedInt8( (short) 1 ));
        }
    }
    else if ("primary_paging_vios_name".equals( attribute ))
    {
        prof.setPrimaryPSPName( valStr );
    }
    else if ("primary_paging_vios_id".equals( attribute ))
    {
        try
        {
            prof.setPrimaryPSPId( new UnsignedInt16(valStr) );
        }
        catch (NumberFormatException nfe)
        {
            inputAttrs = attribute + "=" + valStr;
        }
    }
    else if ("secondary_paging_vios_name".equals( attribute ))
    {
        prof.setSecondaryPSPName( valStr );
    }
    else if ("secondary_paging_vios_id".equals( attribute ))
    {
        // "none" is stored as 65535, the largest UnsignedInt16, so it can't collide with a real
        // partition id.
        if ("none".equals(valStr.toLowerCase()))
            prof.setSecondaryPSPId(
                    new UnsignedInt16(65535) );
        else
          try
          {
              prof.setSecondaryPSPId( new UnsignedInt16(valStr) );
          }
          catch (NumberFormatException nfe)
          {
              inputAttrs = attribute + "=" + valStr;
          }

    }
    else if ("mm_reserve1_desired_mem".equals( attribute ))
    {
        try
        {
            prof.setM_mmReserve1DesMem(new UnsignedInt32(valStr));
        }
        catch (NumberFormatException nfe)
        {
            inputAttrs = attribute + "=" + valStr;
        }
    }
    else if ("mm_reserve1_desired_mem+".equals( attribute ))
    {
        try
        {
            prof.setM_mmReserve1DesMemAdd(new UnsignedInt32(valStr));
        }
        catch (NumberFormatException nfe)
        {
            inputAttrs = attribute + "=" + valStr;
        }
    }
    else if ("mm_reserve1_desired_mem-".equals( attribute ))
    {
        try
        {
            prof.setM_mmReserve1DesMemDel(new UnsignedInt32(valStr));
        }
        catch (NumberFormatException nfe)
        {
            inputAttrs = attribute + "=" + valStr;
        }
    }
    else if ("mm_reserve1_max_mem".equals( attribute ))
    {
        try
        {
            prof.setM_mmReserve1MaxMem(new UnsignedInt32(valStr));
        }
        catch (NumberFormatException nfe)
        {
            inputAttrs = attribute + "=" + valStr;
        }
    }
    else if ("mm_reserve1_max_mem+".equals( attribute ))
    {
        try
        {
            prof.setM_mmReserve1MaxMemAdd(new UnsignedInt32(valStr));
        }
        catch (NumberFormatException nfe)
        {
            inputAttrs = attribute + "=" + valStr;
        }
    }
    else if ("mm_reserve1_max_mem-".equals( attribute ))
    {
        try
        {
            prof.setM_mmReserve1MaxMemDel(new UnsignedInt32(valStr));
        }
        catch (NumberFormatException nfe)
        {
            inputAttrs = attribute + "=" + valStr;
        }
    }
    else if ("mm_reserve1_min_mem".equals( attribute ))
    {
        try
        {
            prof.setM_mmReserve1MinMem(new UnsignedInt32(valStr));
        }
        catch (NumberFormatException nfe)
        {
            inputAttrs = attribute + "=" + valStr;
        }
    }
    else if ("mm_reserve1_min_mem+".equals( attribute ))
    {
        try
        {
            prof.setM_mmReserve1MinMemAdd(new UnsignedInt32(valStr));
        }
        catch (NumberFormatException nfe)
        {
            inputAttrs = attribute + "=" + valStr;
        }
    }
    else if ("mm_reserve1_min_mem-".equals( attribute ))
    {
        try
        {
            prof.setM_mmReserve1MinMemDel(new UnsignedInt32(valStr));
        }
        catch (NumberFormatException nfe)
        {
            inputAttrs = attribute + "=" + valStr;
        }
    }
    else if ("mm_reserve1_type".equals( attribute ))
    {
        try
        {
            prof.setM_mmReserve1Type(new UnsignedInt8(valStr));
        }
        catch (NumberFormatException nfe)
        {
            inputAttrs = attribute + "=" + valStr;
        }
    }
    else if ("mm_reserve2_desired_mem".equals( attribute ))
    {
        try
        {
            prof.setM_mmReserve2DesMem(new UnsignedInt32(valStr));
        }
        catch (NumberFormatException nfe)
        {
            inputAttrs = attribute + "=" + valStr;
        }
    }
    else if ("mm_reserve2_desired_mem+".equals( attribute ))
    {
        try
        {
            prof.setM_mmReserve2DesMemAdd(new UnsignedInt32(valStr));
        }
        catch (NumberFormatException nfe)
        {
            inputAttrs = attribute + "=" + valStr;
        }
    }
    else if ("mm_reserve2_desired_mem-".equals( attribute ))
    {
        try
        {
            prof.setM_mmReserve2DesMemDel(new UnsignedInt32(valStr));
        }
        catch (NumberFormatException nfe)
        {
            inputAttrs = attribute + "=" + valStr;
        }
    }
    else if ("mm_reserve2_max_mem".equals( attribute ))
    {
        try
        {
            prof.setM_mmReserve2MaxMem(new UnsignedInt32(valStr));
        }
        catch (NumberFormatException nfe)
        {
            inputAttrs = attribute + "=" + valStr;
        }
    }
    else if ("mm_reserve2_max_mem+".equals( attribute ))
    {
        try
        {
            prof.setM_mmReserve2MaxMemAdd(new UnsignedInt32(valStr));
        }
        catch (NumberFormatException nfe)
        {
            inputAttrs = attribute + "=" + valStr;
        }
    }
    else if ("mm_reserve2_max_mem-".equals( attribute ))
    {
        try
        {
            prof.setM_mmReserve2MaxMemDel(new UnsignedInt32(valStr));
        }
        catch (NumberFormatException nfe)
        {
            inputAttrs = attribute + "=" + valStr;
        }
    }
    else if ("mm_reserve2_min_mem".equals( attribute ))
    {
        try
        {
            prof.setM_mmReserve2MinMem(new UnsignedInt32(valStr));
        }
        catch (NumberFormatException nfe)
        {
            inputAttrs = attribute + "=" + valStr;
        }
    }
    else if ("mm_reserve2_min_mem+".equals( attribute ))
    {
        try
        {
            prof.setM_mmReserve2MinMemAdd(new UnsignedInt32(valStr));
        }
        catch (NumberFormatException nfe)
        {
            inputAttrs = attribute + "=" + valStr;
        }
    }
    else if ("mm_reserve2_min_mem-".equals( attribute ))
    {
        try
        {
            prof.setM_mmReserve2MinMemDel(new UnsignedInt32(valStr));
        }
        catch (NumberFormatException nfe)
        {
            inputAttrs = attribute + "=" + valStr;
        }
    }
    else if ("mm_reserve2_type".equals( attribute ))
    {
        try
        {
            prof.setM_mmReserve2Type(new UnsignedInt8(valStr));
        }
        catch (NumberFormatException nfe)
        {
            inputAttrs = attribute + "=" + valStr;
        }
    }
    else if ("proc_mode".equals( attribute )) {
      if ("ded".equals(valStr.toLowerCase())) {
        prof.setProcType( new UnsignedInt8((short) 255) );
      }
      else if ("shared".equals(valStr.toLowerCase())) {
        prof.setProcType( new UnsignedInt8(PROC_TYPE_SHARED) );
      }
      else {
        inputAttrs = attribute + "=" + valStr;
      }
    }
      else if ("lpar_proc_compat_mode".equals(attribute)) {
          // The capability is checked before the value, so an unsupported CEC rejects the
          // attribute whatever value is given.
          if (!cecBean.isLparProcCompatModeSupported() )
              throw new PIHscClientException(
                      "8000",
                      "PIHscCmdLineBundle",
                      "INVALID_ATTR_PROC_COMPAT_MODE", null, null);

          // A null return means the mode string isn't recognised.
          UnsignedInt8 compatModeValue = PILPARDataBean.getLparProcCompatMode(valStr);
          if (compatModeValue != null)
              prof.setLparProcCompatMode(compatModeValue);
          else
              inputAttrs = attribute + "=" + valStr;
      }
    else if ("sharing_mode".equals( attribute ))
    {

        // Each keyword sets sharing mode, and the dedicated keywords also set donor mode. The
        // pairs used are: share_idle_procs 0/0, keep_idle_procs 1/0, share_idle_procs_active 1/1,
        // share_idle_procs_always 0/1. The cap and uncap keywords set only sharing mode, to 2 and
        // 3.
        if ("share_idle_procs".equals( valStr.toLowerCase() ))
        {
            prof.setSharingMode( new UnsignedInt8(DEDICATED_NORMAL) );
            prof.setDonorMode( new UnsignedInt8(DEDICATED_NORMAL) );
        }
        else if ("keep_idle_procs".equals( valStr.toLowerCase() ))
        {
            prof.setSharingMode( new UnsignedInt8(DEDICATED_KEEP) );
            prof.setDonorMode( new UnsignedInt8(DEDICATED_NORMAL) );
        }
        else if ("cap".equals( valStr.toLowerCase() ))
        {
            prof.setSharingMode( new UnsignedInt8(CAPPED) );
        }
        else if ("uncap".equals( valStr.toLowerCase() ))
        {
            prof.setSharingMode( new UnsignedInt8(UNCAPPED) );
        }
        else if ("share_idle_procs_active".equals( valStr.toLowerCase() ))
          {
              prof.setDonorMode( new UnsignedInt8(DEDICATED_KEEP) );
              prof.setSharingMode( new UnsignedInt8(DEDICATED_KEEP) );
          }
        else if ("share_idle_procs_always".equals( valStr.toLowerCase() ))
        {
            prof.setDonorMode( new UnsignedInt8(DEDICATED_KEEP) );
            prof.setSharingMode( new UnsignedInt8(DEDICATED_NORMAL) );
        }
        else
            inputAttrs = attribute + "=" + valStr;
    }
    else if ("electronic_err_reporting".equals( attribute ))
    {
        if (PIHMCCommandUtils.decodeBoolean( valStr ) != null)
            prof.setElectErrReporting(new UnsignedInt8(valStr) );
        else
            inputAttrs = attribute + "=" + valStr;
    }
    else if ("uncap_weight".equals( attribute ))
    {
        try
        {
            prof.setUncappedWeight( new UnsignedInt8(valStr) );
        }
        catch (NumberFormatException nfe)
        {
            inputAttrs = attribute + "=" + valStr;
        }
    }
    else if ("work_group_id".equals( attribute )) {

      try {
        // "none" is stored as 65535. A number given as 65535 is accepted but not stored. Numbers
        // above 32767 are reported through errorAttrs, and the rest are stored.
        if (!"none".equals( valStr.toLowerCase() ))
        {
            UnsignedInt16 clusterID = new UnsignedInt16( valStr );
            if (clusterID != null && clusterID.intValue() != 65535) {
                if (clusterID.intValue() > 32767)
                    errorAttrs = "work_group_id=" + clusterID;
                else
                  prof.setClusterID( clusterID );
            }
        }
        else
          prof.setClusterID( new UnsignedInt16(65535) );
      } catch (NumberFormatException nfe)
      {
        inputAttrs = attribute + "=" + valStr;
      }
    }
    else if ("load_source_slot".equals( attribute ))
    {
        // The tagged I/O flags are indexed by role: 0 load source, 1 alternate restart device, 2
        // console, 3 alternate console, 4 operations console. Each slot branch updates only its
        // own index.
        Boolean[] ioInfo = prof.getTaggedIOInfo();
        if (!"none".equals( valStr.toLowerCase() ))
            try
            {
                UnsignedInt32 loadSrcSlot = PIHMCCommandUtils.decodeTaggedIOSlot(valStr);
                prof.setLsDrcIndex(loadSrcSlot);
                ioInfo[0] = PIHMCCommandUtils.getTaggedIOType(loadSrcSlot.toString());
            }
            catch (NumberFormatException nfe) {
                inputAttrs = attribute + "=" + valStr;
            }
        else { // defaults to none load source
                // DRC index 0 with a false flag records that no load source slot is tagged.
                prof.setLsDrcIndex(new UnsignedInt32(0));
                ioInfo[0] = new Boolean(false);
        }
        prof.setTaggedIOInfo(ioInfo);
    }
    else if ("alt_restart_device_slot".equals( attribute ))
    {
        Boolean[] ioInfo = prof.getTaggedIOInfo();
        if (!"none".equals( valStr.toLowerCase() ))
            try
            {
                UnsignedInt32 loadSrcSlot = PIHMCCommandUtils.decodeTaggedIOSlot(valStr);
                prof.setAltLsDrcIndex(loadSrcSlot);
                ioInfo[1] = PIHMCCommandUtils.getTaggedIOType(loadSrcSlot.toString());
             }
            catch (NumberFormatException nfe) {
                inputAttrs = attribute + "=" + valStr ;
            }
        else { // defaults to no alt load source
                prof.setAltLsDrcIndex(new UnsignedInt32(0));
                ioInfo[1] = new Boolean(false);
        }
        prof.setTaggedIOInfo(ioInfo);
    }
    else if ("console_slot".equals( attribute ))
    {
        Boolean[] ioInfo = prof.getTaggedIOInfo();
        // For the console, the keyword is "hmc" rather than "none". It is stored as DRC index 1
        // with the flag set to true.
        if (!"hmc".equals( valStr.toLowerCase() )) {   // defaults to hmc
            try {
                UnsignedInt32 consoleSlot = PIHMCCommandUtils.decodeTaggedIOSlot(valStr);
                prof.setConsoleDrcIndex(consoleSlot);
                ioInfo[2] = PIHMCCommandUtils.getTaggedIOType(consoleSlot.toString());
                prof.setTaggedIOInfo(ioInfo);

            }
            catch (NumberFormatException nfe) {
                inputAttrs = attribute + "=" + valStr;
            }
        }
        else  {   // HMC as primary console
            // This branch changes ioInfo but doesn't call setTaggedIOInfo, unlike the other slot
            // branches.
            prof.setConsoleDrcIndex(new UnsignedInt32(1));
            ioInfo[2] = new Boolean(true);
        }
    }
    else if ("alt_console_slot".equals( attribute ))
    {
        Boolean[] ioInfo = prof.getTaggedIOInfo();
        if (!"none".equals( valStr.toLowerCase() ))
            try
            {
                UnsignedInt32 consoleSlot = PIHMCCommandUtils.decodeTaggedIOSlot(valStr);
                prof.setAltConsoleDrcIndex(consoleSlot);
                ioInfo[3] = PIHMCCommandUtils.getTaggedIOType(consoleSlot.toString());
            }
            catch (NumberFormatException nfe) {
                inputAttrs = attribute + "=" + valStr;
            }
        else { // default to none altconsole slot
            prof.setAltConsoleDrcIndex(new UnsignedInt32(0));
            ioInfo[3] = new Boolean(false);
        }
        prof.setTaggedIOInfo(ioInfo);

    }
    else if ("op_console_slot".equals( attribute ))
    {
        Boolean[] ioInfo = prof.getTaggedIOInfo();
        if (!"none".equals( valStr.toLowerCase() ))
            try
            {
                UnsignedInt32 iSlot = PIHMCCommandUtils.decodeTaggedIOSlot(valStr);
                prof.setEcsDrcIndex(iSlot);
                ioInfo[4] = PIHMCCommandUtils.getTaggedIOType(iSlot.toString());
            }
            catch (NumberFormatException nfe) {
                inputAttrs = attribute + "=" + valStr;
            }
        else { // default to none op console slot
            prof.setEcsDrcIndex(new UnsignedInt32(0));
            ioInfo[4] = new Boolean(false);
        }
        prof.setTaggedIOInfo(ioInfo);
    }
    else if ("min_proc_units".equals( attribute ))
    {
        try
        {
            // Processing units are decoded as two-digit fixed point, so the value is stored as a
            // whole number of hundredths.
            prof.setMinProcUnit( new UnsignedInt32(
            PIHMCCommandUtils.decodeTwoDigitPrecisionValue(valStr) ) );
        }
        catch (NumberFormatException nfe)
        {
            inputAttrs = attribute + "=" + valStr;
        }
    }
    else if ("desired_proc_units".equals( attribute ))
    {
        try
        {
            prof.setDesiredProcUnit( new UnsignedInt32(
            PIHMCCommandUtils.decodeTwoDigitPrecisionValue(valStr) ) );
        }
        catch (NumberFormatException nfe)
        {
            inputAttrs = attribute + "=" + valStr;
        }
    }
    else if ("max_proc_units".equals( attribute ))
    {
        try
        {
            prof.setMaxProcUnit( new UnsignedInt32(
            PIHMCCommandUtils.decodeTwoDigitPrecisionValue(valStr) ) );
        }
        catch (NumberFormatException nfe)
        {
            inputAttrs = attribute + "=" + valStr;
        }
    }
    else if ("boot_mode".equals( attribute ))
    {
        UnsignedInt8 bootMode = PIHMCCommandUtils.decodeBootModeString(valStr);
        if (bootMode != null)
            prof.setBootMode(bootMode);
        else
            inputAttrs = attribute + "=" + valStr;
    }
    else if ("conn_monitoring".equals( attribute ))
    {
        if (PIHMCCommandUtils.decodeBoolean(valStr) != null)
            prof.setSfpSurveillance(new UnsignedInt8(valStr) );
        else
            inputAttrs = attribute + "=" + valStr;
    }
    else if ("auto_start".equals( attribute ))
    {
        if (PIHMCCommandUtils.decodeBoolean( valStr ) != null)
            prof.setAutoIpl(new UnsignedInt8(valStr) );
        else
            inputAttrs = attribute + "=" + valStr;
    }
    else if ("redundant_err_path_reporting".equals( attribute ))
    {
        if (PIHMCCommandUtils.decodeBoolean( valStr ) != null)
            prof.setRedundantErrPath( new UnsignedInt8(valStr) );
        else
            inputAttrs = attribute + "=" + valStr;
    }

    else if ("virtual_opti_pool_id".equals( attribute ))
    {
        if (PIHMCCommandUtils.decodeBoolean( valStr ) != null)
            prof.setVirtualOptiConnectPool(new UnsignedInt8(valStr) );
        else
            inputAttrs = attribute + "=" + valStr;
    }
    else if ("hsl_pool_id".equals( attribute ))
    {
      try {
        prof.setHslOptiConnectPool( new UnsignedInt8( valStr ) );
      } catch (NumberFormatException nfe)
      {
          inputAttrs = attribute + "=" + valStr;
      }
    }
    else if ("min_5250_cpw_percent".equals( attribute ))
    {
        try
        {
              // Percentages are held in hundredths. That is why the limit is 10000 while the
              // message reports 100 percent.
              valInt = (int) PIHMCCommandUtils.decodeTwoDigitPrecisionValue(valStr);
        }
        catch (NumberFormatException nfe)
        {
              inputAttrs = attribute + "=" + valStr;
        }

        // A value that fails to parse leaves valInt at 0. The setter below then still runs with 0
        // before the INVALID_ATTRIBUTE_VALUE exception is raised at the end.
        if (valInt > 10000) {
            String[] args = new String[] {
                "min_5250_cpw_percent", String.valueOf(100)};
           throw new PIHscClientException(
                    "8000",
                    "PIHscCmdLineBundle", "INVALID_INTERACTIVE_ATTR_VALUE",
                    args, null);
        }

        prof.setMinInteractive( new UnsignedInt16(valInt) );
    }
    else if ("desired_5250_cpw_percent".equals( attribute ))
    {
        try
        {
              valInt = (int) PIHMCCommandUtils.decodeTwoDigitPrecisionValue(valStr);
        }
        catch (NumberFormatException nfe)
        {
              inputAttrs = attribute + "=" + valStr;
        }

        if (valInt > 10000) {
            String[] args = new String[] {
                "desired_5250_cpw_percent", String.valueOf(100)};
            throw new PIHscClientException(
                      "8000",
                      "PIHscCmdLineBundle", "INVALID_INTERACTIVE_ATTR_VALUE",
                      args, null);
        }

        prof.setDesiredInteractive( new UnsignedInt16(valInt) );
    }
    else if ("max_5250_cpw_percent".equals( attribute ))
    {
        try
        {
            valInt = (int) PIHMCCommandUtils.decodeTwoDigitPrecisionValue(valStr);
        }
        catch (NumberFormatException nfe) {
              inputAttrs = attribute + "=" + valStr;
        }

        if (valInt > 10000) {
            String[] args = new String[] {
                "max_5250_cpw_percent", String.valueOf(100)};
            throw new PIHscClientException(
                "8000",
                "PIHscCmdLineBundle", "INVALID_INTERACTIVE_ATTR_VALUE",
                args, null);
        }

        prof.setMaxInteractive( new UnsignedInt16(valInt) );
    }
    else if ("max_virtual_slots".equals( attribute ))
    {
        try
        {
            prof.setMaxVirtualSlots( new UnsignedInt16(valStr) );
        }
        catch (NumberFormatException nfe)
        {
            inputAttrs = attribute + "=" + valStr;
        }
    }
    else if ("virtual_smc_adapters".equals( attribute ))
    {
        // The "none" keyword stores an empty map, which clears all adapters of this kind. Any
        // other value is parsed into a replacement map, and the last argument true marks it as an
        // add or set.
        if (!"none".equals( valStr.toLowerCase() ))
            prof.setVirtualSMCAdapters(
              parseVirtualSMCAdapters(valStr, prof, true));
        else // pass empty map in the case of 'none'
            prof.setVirtualSMCAdapters(new HashMap(0));
    }
    else if ("virtual_eth_adapters".equals( attribute ))
    {
        if (!"none".equals( valStr.toLowerCase() ))
            prof.setVirtualEthernetAdapters(
              parseVirtualEthAdapters(valStr, cecBean, prof, true));
        else // pass empty map in the case of 'none'
            prof.setVirtualEthernetAdapters(new HashMap(0));
    }
    else if ("virtual_scsi_adapters".equals( attribute ))
    {
        if (!"none".equals( valStr.toLowerCase() ))
            prof.setVirtualSCSIAdapters(
              parseVirtualSCSIAdapters(valStr, prof, true));
        else // pass empty map in the case of 'none'
            prof.setVirtualSCSIAdapters(new HashMap(0));
    }
    else if ("virtual_fc_adapters".equals( attribute ))
    {
        if (!"none".equals( valStr.toLowerCase() ))
            prof.setVirtualFCAdapters(
              parseVirtualFCAdapters(valStr, prof, true));
        else // pass empty map in the case of 'none'
            prof.setVirtualFCAdapters(new HashMap(0));
    }
    else if ("virtual_serial_adapters".equals( attribute ))
    {
        if (!"none".equals( valStr.toLowerCase() ))
            prof.setVirtualSerialAdapters(
              parseVirtualSerialAdapters(valStr, prof, true));
        else // pass empty map in the case of 'none'
            prof.setVirtualSerialAdapters(new HashMap(0));
    }
    else if ("virtual_vasi_adapters".equals( attribute ))
    {
        if (!"none".equals( valStr.toLowerCase() ))
            prof.setVirtualVASIAdapters(
              parseVirtualVASIAdapters(valStr));
        else // pass empty map in the case of 'none'
            prof.setVirtualVASIAdapters(new HashMap(0));
    }
    else if ("io_slots".equals( attribute ))
    {
        if (!"none".equals( valStr.toLowerCase() ))
            prof.setIoSlots( parseIOSlots(valStr, prof, true) );
        else // pass empty map in the case of 'none'
            prof.setIoSlots(new HashMap(0));

    }
    else if ("sni_device_ids".equals( attribute ))
    {
         if (!"none".equals( valStr.toLowerCase() ))
         {
              StringTokenizer st = null;
              String[] values = null;

              String subString = null;

              // A value wrapped in double quotes has only its leading quote removed here.
              if (valStr.startsWith("\"") && valStr.endsWith("\""))
                  subString = valStr.substring(1, valStr.length());
              else
                  subString = valStr;

              st = new StringTokenizer( subString, "," );
              values = new String[st.countTokens()];

              int j = 0;
              while( st.hasMoreTokens() )
              {

                try {
                  // Each id is parsed as hexadecimal and stored as a decimal string. For example,
                  // "ff" is stored as "255". Ids above 4294967295, the largest unsigned 32-bit
                  // value, are reported as invalid but still stored.
                  Long l = Long.valueOf(st.nextToken().trim(),16);
                  if (l.compareTo(new Long(4294967295L)) > 0)
                        inputAttrs = attribute + "=" + valStr;
                  // j advances only after a successful parse, so a bad token leaves a null at the
                  // end of values.
                  values[j++] = l.toString();
                } catch (NumberFormatException nfe)
                {
                  inputAttrs = attribute + "=" + valStr;
                }
              }
              prof.setSniDeviceId( values );
          }
          else // Handle Case of partition no longer having any SNI devices
              prof.setSniDeviceId( new String[0] );
    }
    else if ("hca_adapters".equals( attribute ))
    {
        StringTokenizer tt = null;
        String[] values = null;
        boolean invalid = false;

        String subString = null;

        if (valStr.startsWith("\"") && valStr.endsWith("\""))
            subString = valStr.substring(1, valStr.length());
        else
            subString = valStr;

        // The array is sized from countTokens before the loop. nextToken can't run out while
        // hasMoreTokens is true, so the catch never sets invalid.
        tt = new StringTokenizer( subString, "," );
        values = new String[tt.countTokens()];

        int j = 0;
        while( tt.hasMoreTokens() )
        {
            try {
              String hcaID = tt.nextToken().trim();
              values[j++] = hcaID;
            } catch (NoSuchElementException nfe)
            {
              invalid = true;
            }
        }
        if (invalid)
          inputAttrs = attribute + "=" + valStr;
        prof.setHCAAdapters( values );
    }
    else if ("lhea_logical_ports".equals( attribute ))
    {
    if (!"none".equals( valStr.toLowerCase() )) {
        String[] ids = PIHMCCommandUtils.parseList( valStr, "," );
                // The ids are passed through validateHEALogicalPorts against the HMC, and the bean
                // receives the array that call returns.
                prof.setHEALogicalPorts( validateHEALogicalPorts(ids, hmcClient));
    } else { // handle 'none' drift case
        prof.setHEALogicalPorts(new String[0]);
    }
    }
    else if ("lhea_capabilities".equals( attribute ))
    {
    if (!"none".equals( valStr.toLowerCase() )) {
        String[] caps = PIHMCCommandUtils.parseList( valStr, "," );
                // Validation runs before the set. A capability it rejects stops the method before
                // the bean is changed.
                validateLHEACapabilities( caps, hmcClient );
                prof.setLHEACapabilities( caps );
    } else { // handle 'none' drift case
        prof.setLHEACapabilities(new String[0]);
    }
    }
    else if ("power_ctrl_lpar_ids".equals( attribute ))
    {
        if (!"none".equals( valStr.toLowerCase() ))
         {
              StringTokenizer st = null;
              UnsignedInt16[] values = null;
              boolean invalid = false;

              String subString = null;

              if (valStr.startsWith("\"") && valStr.startsWith("\""))
                  subString = valStr.substring(1, valStr.length());
              else
                  subString = valStr;

              // Partition ids may be separated by spaces as well as commas.
              st = new StringTokenizer( subString, " ," );
              values = new UnsignedInt16[st.countTokens()];

              int j = 0;
              while( st.hasMoreTokens() )
              {

                try {
                  // decodeStrValue returns a long, which is narrowed to int for UnsignedInt16. A
                  // token that fails to parse leaves a trailing null, because j advances only on
                  // success.
                  UnsignedInt16 lparId = new UnsignedInt16((int) decodeStrValue(st.nextToken()));
                  values[j++] = lparId;
                } catch (NumberFormatException nfe)
                {
                  invalid = true;
                }
              }
              if (invalid)
                    inputAttrs = attribute + "=" + valStr;
              prof.setHostingLpars( values );
        } 
        else // This is a drift case and in this case, handle 'none'
            prof.setHostingLpars( new UnsignedInt16[0] );
    }
    else if ("power_ctrl_lpar_names".equals( attribute ))
    {
          StringTokenizer st = null;
          String[] values = null;
          boolean invalid = false;

          String subString = null;

          if (valStr.startsWith("\"") && valStr.endsWith("\""))
              subString = valStr.substring(1, valStr.length());
          else
            subString = valStr;

          st = new StringTokenizer( subString, "," );
          values = new String[st.countTokens()];

          int j = 0;
          while(st.hasMoreTokens())
          {
            try {
              String lparName = st.nextToken().trim();
              // Each name must resolve to a partition id on the HMC. The first unknown name throws
              // at once, so later names are never checked. The name is stored, not the id.
              String lparId = hmcClient.getLparID(lparName);
                            if (lparId == null)
                                throw new PIHscClientException("8000",
                                    "PIHscCmdLineBundle",
                                    "PARTITION_NAME_NOT_FOUND",
                                    new String[] {lparName}, null);
                           values[j++] = lparName;
            } catch (NoSuchElementException nfe)
            {
              invalid = true;
            }
          }
          if (invalid)
                inputAttrs = attribute + "=" + valStr;
          prof.setHostingLparNames( values );
    }
    else if ("lpar_io_pool_ids".equals( attribute ))
    {
            if (!"none".equals( valStr.toLowerCase() ))
              {
                StringTokenizer poolTokens =
                   new StringTokenizer( valStr, "," );
                UnsignedInt16[] poolIds =
                   new UnsignedInt16[poolTokens.countTokens()];
                int i = 0;
                while( poolTokens.hasMoreTokens() )
                {
                    try
                    {
                        // Pool ids are split on commas only, with no trimming or quote handling.
                        poolIds[i++] = new UnsignedInt16( poolTokens.nextToken() );
                    }
                    catch (NumberFormatException nfe)
                    {
                        inputAttrs = attribute + "=" + valStr;
                        // Parsing stops at the first bad id, and the remaining array entries are
                        // left null.
                        break;
                    }
                }
                prof.setLparPoolIds( poolIds );
              }
              else
              {
                prof.setLparPoolIds( new UnsignedInt16[0] );
              }
    }
    else if (attrType == 1)
    {
        if ("desired_procs+".equals( attribute ))
        {
            try
            {
              // The "+" and "-" processor and memory counts use decodeStrValue. The plain forms
              // above use the UnsignedInt16 and UnsignedInt32 string constructors.
              prof.setDesiredCpuAdd(new UnsignedInt16((int) decodeStrValue(valStr)));
            }
            catch (NumberFormatException nfe)
            {
                inputAttrs = attribute + "=" + valStr;
            }
        }
        else if ("desired_procs-".equals( attribute ))
        {
            try
            {
              prof.setDesiredCpuDel( new UnsignedInt16((int) decodeStrValue(valStr)) );
            }
            catch (NumberFormatException nfe)
            {
                inputAttrs = attribute + "=" + valStr;
            }
        }
        else if ("min_procs+".equals( attribute ))
        {
            try
            {
              prof.setMinCpuAdd( new UnsignedInt16((int) decodeStrValue(valStr)) );
            }
            catch (NumberFormatException nfe)
            {
                inputAttrs = attribute + "=" + valStr;
            }
        }
        else if ("min_procs-".equals( attribute ))
        {
            try
            {
              prof.setMinCpuDel(new UnsignedInt16((int) decodeStrValue(valStr)) );
            }
            catch (NumberFormatException nfe)
            {
                inputAttrs = attribute + "=" + valStr;
            }
        }
        else if ("max_procs+".equals( attribute ))
        {
            try
            {
              prof.setMaxCpuAdd( new UnsignedInt16((int) decodeStrValue(valStr)) );
            }
            catch (NumberFormatException nfe)
            {
                inputAttrs = attribute + "=" + valStr;
            }
        }
        else if ("max_procs-".equals( attribute ))
        {
            try
            {
              prof.setMaxCpuDel( new UnsignedInt16((int) decodeStrValue(valStr)) );
            }
            catch (NumberFormatException nfe)
            {
                inputAttrs = attribute + "=" + valStr;
            }
        }
        else if ("desired_mem+".equals( attribute ))
        {
            try
            {
              prof.setDesiredMemAdd( new UnsignedInt32(decodeStrValue(valStr)));
            }
            catch (NumberFormatException nfe)
            {
                inputAttrs = attribute + "=" + valStr;
            }
        }
        else if ("desired_mem-".equals( attribute ))
        {
            try
            {
              prof.setDesiredMemDel( new UnsignedInt32(decodeStrValue(valStr)));
            }
            catch (NumberFormatException nfe)
            {
                inputAttrs = attribute + "=" + valStr;
            }
        }
        else if ("min_mem+".equals( attribute ))
        {
            try
            {
                prof.setMinMemAdd( new UnsignedInt32(decodeStrValue(valStr)));
            }
            catch (NumberFormatException nfe)
            {
                inputAttrs = attribute + "=" + valStr;
            }
        }
        else if ("min_mem-".equals( attribute ))
        {
            try
            {
                prof.setMinMemDel( new UnsignedInt32(decodeStrValue(valStr)));
            }
            catch (NumberFormatException nfe)
            {
                inputAttrs = attribute + "=" + valStr;
            }
        }
        else if ("max_mem+".equals( attribute ))
        {
            try
            {
                prof.setMaxMemAdd( new UnsignedInt32(decodeStrValue(valStr)));
            }
            catch (NumberFormatException nfe)
            {
                inputAttrs = attribute + "=" + valStr;
            }
        }
        else if ("max_mem-".equals( attribute ))
        {
            try
            {
                prof.setMaxMemDel( new UnsignedInt32(decodeStrValue(valStr)));
            }
            catch (NumberFormatException nfe)
            {
                inputAttrs = attribute + "=" + valStr;
            }
        }
        else if ("desired_num_huge_pages+".equals( attribute ))
        {
            try
            {
              prof.setDesiredHugePageMemAdd( new UnsignedInt16(valStr) );
            }
            catch (NumberFormatException nfe)
            {
                inputAttrs = attribute + "=" + valStr;
            }
        }
        else if ("desired_num_huge_pages-".equals( attribute ))
        {
            try
            {
              prof.setDesiredHugePageMemDel( new UnsignedInt16(valStr) );
            }
            catch (NumberFormatException nfe)
            {
                inputAttrs = attribute + "=" + valStr;
            }
        }
        else if ("min_num_huge_pages+".equals( attribute ))
        {
            try
            {
                prof.setMinHugePageMemAdd( new UnsignedInt16(valStr) );
            }
            catch (NumberFormatException nfe)
            {
                inputAttrs = attribute + "=" + valStr;
            }
        }
        else if ("min_num_huge_pages-".equals( attribute ))
        {
            try
            {
                prof.setMinHugePageMemDel( new UnsignedInt16(valStr) );
            }
            catch (NumberFormatException nfe)
            {
                inputAttrs = attribute + "=" + valStr;
            }
        }
        else if ("max_num_huge_pages+".equals( attribute ))
        {
            try
            {
                prof.setMaxHugePageMemAdd( new UnsignedInt16(valStr) );
            }
            catch (NumberFormatException nfe)
            {
                inputAttrs = attribute + "=" + valStr;
            }
        }
        else if ("max_num_huge_pages-".equals( attribute ))
        {
            try
            {
                prof.setMaxHugePageMemDel( new UnsignedInt16(valStr) );
            }
            catch (NumberFormatException nfe)
            {
                inputAttrs = attribute + "=" + valStr;
            }
        }
        else if ("bsr_arrays+".equals( attribute ))
        {
            try
            {
                prof.setBSRArraysAdd( new UnsignedInt32(valStr) );
            }
            catch (NumberFormatException nfe)
            {
                inputAttrs = attribute + "=" + valStr;
            }
        }
        else if ("bsr_arrays-".equals( attribute ))
        {
            try
            {
                prof.setBSRArraysDel( new UnsignedInt32(valStr) );
            }
            catch (NumberFormatException nfe)
            {
                inputAttrs = attribute + "=" + valStr;
            }
        }
        else if ("mem_weight+".equals( attribute ))
        {
            try
            {
                prof.setMemWeightAdd( new UnsignedInt8(valStr) );
            }
            catch (NumberFormatException nfe)
            {
                inputAttrs = attribute + "=" + valStr;
            }
        }
        else if ("mem_weight-".equals( attribute ))
        {
            try
            {
             prof.setMemWeightDel( new UnsignedInt8(valStr) );
            }
            catch (NumberFormatException nfe)
            {
                inputAttrs = attribute + "=" + valStr;
            }
        }
        else if ("desired_io_entitled_mem+".equals( attribute ))
        {
            try
            {
             prof.setDesiredEntitledMemAdd( new UnsignedInt32(valStr) );
            }
            catch (NumberFormatException nfe)
            {
                inputAttrs = attribute + "=" + valStr;
            }
        }
        else if ("desired_io_entitled_mem-".equals( attribute ))
        {
            try
            {
             prof.setDesiredEntitledMemDel( new UnsignedInt32(valStr) );
            }
            catch (NumberFormatException nfe)
            {
                inputAttrs = attribute + "=" + valStr;
            }
        }
        else if ("min_proc_units+".equals( attribute ))
        {
            try
            {
              prof.setMinProcUnitAdd( new UnsignedInt32(
                    PIHMCCommandUtils.decodeTwoDigitPrecisionValue(valStr) ) );
            }
            catch (NumberFormatException nfe)
            {
                inputAttrs = attribute + "=" + valStr;
            }
        }
        else if ("min_proc_units-".equals( attribute ))
        {
            try
            {
              prof.setMinProcUnitDel( new UnsignedInt32(
                    PIHMCCommandUtils.decodeTwoDigitPrecisionValue(valStr) ) );
            }
            catch (NumberFormatException nfe)
            {
                inputAttrs = attribute + "=" + valStr;
            }
        }
        else if ("desired_proc_units+".equals( attribute ))
        {
            try
            {
              prof.setDesiredProcUnitAdd( new UnsignedInt32(
                    PIHMCCommandUtils.decodeTwoDigitPrecisionValue(valStr) ) );
            }
            catch (NumberFormatException nfe)
            {
                inputAttrs = attribute + "=" + valStr;
            }
        }
        else if ("desired_proc_units-".equals( attribute ))
        {
            try
            {
              prof.setDesiredProcUnitDel( new UnsignedInt32(
                    PIHMCCommandUtils.decodeTwoDigitPrecisionValue(valStr) ) );
            }
            catch (NumberFormatException nfe)
            {
                inputAttrs = attribute + "=" + valStr;
            }
        }
        else if ("max_proc_units+".equals( attribute ))
        {
            try
            {
              prof.setMaxProcUnitAdd( new UnsignedInt32(
                    PIHMCCommandUtils.decodeTwoDigitPrecisionValue(valStr) ) );
            }
            catch (NumberFormatException nfe)
            {
                inputAttrs = attribute + "=" + valStr;
            }
        }
        else if ("max_proc_units-".equals( attribute ))
        {
            try
            {
              prof.setMaxProcUnitDel( new UnsignedInt32(
                    PIHMCCommandUtils.decodeTwoDigitPrecisionValue(valStr) ) );
            }
            catch (NumberFormatException nfe)
            {
                inputAttrs = attribute + "=" + valStr;
            }
        }
        else if ("min_5250_cpw_percent+".equals( attribute ))
        {
            try
            {
              prof.setMinInteractiveAdd( new UnsignedInt16((int)
                    PIHMCCommandUtils.decodeTwoDigitPrecisionValue(valStr) ));
            }
            catch (NumberFormatException nfe)
            {
                inputAttrs = attribute + "=" + valStr;
            }
        }
        else if ("min_5250_cpw_percent-".equals( attribute ))
        {
            try
            {
              prof.setMinInteractiveDel( new UnsignedInt16((int)
                    PIHMCCommandUtils.decodeTwoDigitPrecisionValue(valStr) ));
            }
            catch (NumberFormatException nfe)
            {
                inputAttrs = attribute + "=" + valStr;
            }
        }
        else if ("desired_5250_cpw_percent+".equals( attribute ))
        {
            try
            {
              prof.setDesiredInteractiveAdd( new UnsignedInt16((int)
                    PIHMCCommandUtils.decodeTwoDigitPrecisionValue(valStr) ));
            }
            catch (NumberFormatException nfe)
            {
                inputAttrs = attribute + "=" + valStr;
            }
        }
        else if ("desired_5250_cpw_percent-".equals( attribute ))
        {
            try
            {
              prof.setDesiredInteractiveDel( new UnsignedInt16((int)
                    PIHMCCommandUtils.decodeTwoDigitPrecisionValue(valStr) ));
            }
            catch (NumberFormatException nfe)
            {
                inputAttrs = attribute + "=" + valStr;
            }
        }
        else if ("max_5250_cpw_percent+".equals( attribute ))
        {
            try
            {
              prof.setMaxInteractiveAdd( new UnsignedInt16((int)
                    PIHMCCommandUtils.decodeTwoDigitPrecisionValue(valStr) ));
            }
            catch (NumberFormatException nfe)
            {
                inputAttrs = attribute + "=" + valStr;
            }
        }
        else if ("max_5250_cpw_percent-".equals( attribute ))
        {
            try
            {
              prof.setMaxInteractiveDel( new UnsignedInt16((int)
                    PIHMCCommandUtils.decodeTwoDigitPrecisionValue(valStr) ));
            }
            catch (NumberFormatException nfe)
            {
                inputAttrs = attribute + "=" + valStr;
            }
        }
        else if ("max_virtual_slots+".equals( attribute ))
        {
            try
            {
              prof.setMaxVirtualSlotsAdd(new UnsignedInt16((int) decodeStrValue(valStr)));
            }
            catch (NumberFormatException nfe)
            {
                inputAttrs = attribute + "=" + valStr;
            }
        }
        else if ("max_virtual_slots-".equals( attribute ))
        {
            try
            {
              prof.setMaxVirtualSlotsDel(new UnsignedInt16((int) decodeStrValue(valStr)) ) ;
            }
            catch (NumberFormatException nfe)
            {
                inputAttrs = attribute + "=" + valStr;
            }
        }
        else if ("virtual_eth_adapters+".equals( attribute ))
        {
            prof.setVirtEthAdaptersAdd(
                  parseVirtualEthAdapters(valStr, cecBean, prof, true));
        }
        else if ("virtual_eth_adapters-".equals( attribute ))
        {
            // false tells the parser that the adapters are being removed, not added.
            prof.setVirtEthAdaptersDel(
                  parseVirtualEthAdapters(valStr, cecBean, prof, false));
        }
        else if ("virtual_scsi_adapters+".equals( attribute ))
        {
            prof.setVirtSCSIAdaptersAdd(
                  parseVirtualSCSIAdapters(valStr, prof, true));
        }
        else if ("virtual_scsi_adapters-".equals( attribute ))
        {
            prof.setVirtSCSIAdaptersDel(
                  parseVirtualSCSIAdapters(valStr, prof, false));
        }
        else if ("virtual_fc_adapters+".equals( attribute ))
        {
            prof.setVirtFCAdaptersAdd(
                  parseVirtualFCAdapters(valStr, prof, true));
        }
        else if ("virtual_fc_adapters-".equals( attribute ))
        {
            prof.setVirtFCAdaptersDel(
                  parseVirtualFCAdapters(valStr, prof, false));
        }
        else if ("virtual_serial_adapters+".equals( attribute ))
        {
            prof.setVirtSerialAdaptersAdd(
                  parseVirtualSerialAdapters(valStr, prof, true));
        }
        else if ("virtual_serial_adapters-".equals( attribute ))
        {
            prof.setVirtSerialAdaptersDel(
                  parseVirtualSerialAdapters(valStr, prof, false));
        }
        else if ("virtual_smc_adapters+".equals( attribute ))
        {
            prof.setVirtSMCAdaptersAdd(
                  parseVirtualSMCAdapters(valStr, prof, true));
        }
        else if ("virtual_smc_adapters-".equals( attribute ))
        {
            prof.setVirtSMCAdaptersDel(
                  parseVirtualSMCAdapters(valStr, prof, false));
        }
        else if ("io_slots+".equals( attribute ))
        {
            prof.setIoSlotsAdd(parseIOSlots(valStr, prof, true));
        }
        else if ("io_slots-".equals( attribute ))
        {
            prof.setIoSlotsDel(parseIOSlots(valStr, prof, false));
        }
        else if ("sni_device_ids+".equals( attribute ) ||
                 "sni_device_ids-".equals( attribute ))
        {
            String subString = null;
            StringTokenizer st = null;
            String[] values = null;

            if (valStr.startsWith("\"") && valStr.endsWith("\""))
               subString = valStr.substring(1, valStr.length());
            else
               subString = valStr;

            st = new StringTokenizer( subString, "," );
            values = new String[st.countTokens()];

            int j = 0;
            while( st.hasMoreTokens() )
            {
              try
              {
                Long l = Long.valueOf(st.nextToken().trim(), 16);
                if (l.compareTo(new Long(4294967295L)) > 0)
                    inputAttrs = attribute + "=" + valStr;
                values[j++] = l.toString();
              }
              catch (NumberFormatException nfe) {
                 inputAttrs = attribute + "=" + valStr;
              }
            }

            // The "+" and "-" forms share one parser, and the name picks which setter receives the
            // ids.
            if ("sni_device_ids+".equals(attribute))
              prof.setSniDeviceIdAdd(values);
            else // sni_device_ids- case
              prof.setSniDeviceIdDel(values);
        }
        else if ("hca_adapters+".equals( attribute ) ||
            "hca_adapters-".equals( attribute ))
        {
            String subString = null;
            StringTokenizer st = null;
            String[] values = null;
            boolean invalid = false;

            if (valStr.startsWith("\"") && valStr.endsWith("\""))
              subString = valStr.substring(1, valStr.length());
            else
              subString = valStr;

            st = new StringTokenizer( subString, "," );
            values = new String[st.countTokens()];

            int j = 0;
            while( st.hasMoreTokens() )
            {
              try
              {
                values[j++] = st.nextToken().trim();
              }
              catch (NoSuchElementException nfe) {
                 invalid = true;
              }
            }

            if (invalid)
                inputAttrs = attribute + "=" + valStr;

            // The "+" and "-" forms share the tokenizing, and the name picks the setter.
            if ("hca_adapters+".equals(attribute))
              prof.setHCAAdaptersAdd(values);
            else // hca_adapters- case
              prof.setHCAAdaptersDel(values);
        }
        else if ("lhea_logical_ports+".equals( attribute )) {
            String[] ids = PIHMCCommandUtils.parseList( valStr, "," );
                prof.setHEALogicalPortsAdd( validateHEALogicalPorts( ids, hmcClient ));
                } else if ("lhea_logical_ports-".equals( attribute )) {
            String[] ids = PIHMCCommandUtils.parseList( valStr, "," );
                prof.setHEALogicalPortsDel( validateHEALogicalPorts( ids, hmcClient ));
            }
        else if ("lhea_capabilities+".equals( attribute )) {
            String[] caps = PIHMCCommandUtils.parseList( valStr, "," );
                validateLHEACapabilities( caps, hmcClient );
                prof.setLHEACapabilitiesAdd( caps );
                } else if ("lhea_capabilities-".equals( attribute )) {
            String[] caps = PIHMCCommandUtils.parseList( valStr, "," );
                validateLHEACapabilities( caps, hmcClient );
                prof.setLHEACapabilitiesDel( caps );
            }
        else if ("power_ctrl_lpar_ids+".equals( attribute ))
        {
              StringTokenizer st = null;
              UnsignedInt16[] values = null;
              boolean invalid = false;

              String subString = null;

              if (valStr.startsWith("\"") && valStr.startsWith("\""))
                  subString = valStr.substring(1, valStr.length());
              else
                  subString = valStr;

              // As in the plain form, spaces and commas both separate the ids.
              st = new StringTokenizer( subString, " ," );
              values = new UnsignedInt16[st.countTokens()];

              int j = 0;
              while( st.hasMoreTokens() )
              {

                try {
                  UnsignedInt16 lparId = new UnsignedInt16((int) decodeStrValue(st.nextToken()));
                  values[j++] = lparId  ;
                } catch (NumberFormatException nfe)
                {
                  invalid = true;
                }
              }
              if (invalid)
                    inputAttrs = attribute + "=" + valStr;
              prof.setHostingLparsAdd( values );
        }

        else if ("power_ctrl_lpar_ids-".equals( attribute ))
        {
              StringTokenizer st = null;
              UnsignedInt16[] values = null;
              boolean invalid = false;

              String subString = null;

              if (valStr.startsWith("\"") && valStr.startsWith("\""))
                  subString = valStr.substring(1, valStr.length());
              else
                subString = valStr;

              st = new StringTokenizer( subString, " ," );
              values = new UnsignedInt16[st.countTokens()];

              int j = 0;
              while(st.hasMoreTokens())
              {

                try {
                  UnsignedInt16 lparId = new UnsignedInt16((int) decodeStrValue(st.nextToken()));
                  values[j++] = lparId  ;
                } catch (NumberFormatException nfe)
                {
                  invalid = true;
                }
              }
              if (invalid)
                    inputAttrs = attribute + "=" + valStr;
              prof.setHostingLparsDel( values );
        }
        else if ("power_ctrl_lpar_names+".equals( attribute ) ||
                  "power_ctrl_lpar_names-".equals( attribute ))
        {
              // Unlike power_ctrl_lpar_names, the "+" and "-" forms don't look the names up on the
              // HMC.
              String subString = null;
              StringTokenizer st = null;
              String[] values = null;
              boolean invalid = false;

              if (valStr.startsWith("\"") && valStr.endsWith("\""))
                  subString = valStr.substring(1, valStr.length());
              else
                  subString = valStr;

              st = new StringTokenizer( subString, "," );
              values = new String[st.countTokens()];

              int j = 0;
              while( st.hasMoreTokens() )
              {
                try
                {
                  values[j++] = st.nextToken().trim();
                }
                catch (NoSuchElementException nfe) {
                   invalid = true;
                }
              }
              if (invalid)
                  inputAttrs = attribute + "=" + valStr;

              if ("power_ctrl_lpar_names+".equals(attribute))
                  prof.setHostingLparNamesAdd( values );
              else // power_ctrl_lpar_names- case
                  prof.setHostingLparNamesDel( values );
        }
        else if ("lpar_io_pool_ids+".equals( attribute ))
        {
              StringTokenizer poolTokens =
                 new StringTokenizer( valStr, "," );
              UnsignedInt16[] poolIds =
                 new UnsignedInt16[poolTokens.countTokens()];
              int i = 0;
              while( poolTokens.hasMoreTokens() )
              {
                  try
                  {
                      poolIds[i++] = new UnsignedInt16( poolTokens.nextToken() );
                  }
                  catch (NumberFormatException nfe)
                  {
                      inputAttrs = attribute + "=" + valStr;
                      // Parsing stops at the first bad id, and the remaining array entries are
                      // left null.
                      break;
                  }
              }
              prof.setLparPoolIdsAdd( poolIds );
        }
        else if ("lpar_io_pool_ids-".equals( attribute ))
        {
              StringTokenizer poolTokens =
                 new StringTokenizer( valStr, "," );
              UnsignedInt16[] poolIds =
                 new UnsignedInt16[poolTokens.countTokens()];
	      int i = 0;
              while( poolTokens.hasMoreTokens() )
              {
                  try
                  {
                      poolIds[i++] = new UnsignedInt16( poolTokens.nextToken() );
                  }
                  catch (NumberFormatException nfe)
                  {
                      inputAttrs = attribute + "=" + valStr;
                      // Parsing stops at the first bad id, and the remaining array entries are
                      // left null.
                      break;
                  }
              }
              prof.setLparPoolIdsDel( poolIds );
        }
        else
        {  // attribute not supported for modify
            // The incremental form is allowed, but this name has no "+" or "-" variant here.
            errorAttrs += attribute;
        }
   }
      else // attribute not supported
    {
        // Unknown names are collected and reported by the INVALID_ATTRIBUTE check at the end.
        errorAttrs += attribute;
    }

    // Value errors are checked before name errors, so one call reports at most one problem, and a
    // bad value wins over an unsupported name. Every branch above only records the problem in
    // inputAttrs or errorAttrs, and the throw happens here once the branch has finished.
    if (inputAttrs.trim().length() > 0)
      throw new PIHscClientException("8000",
          "PIHscCmdLineBundle", "INVALID_ATTRIBUTE_VALUE",
          new String[] {inputAttrs}, null);

    // errorAttrs holds either an attribute name with no branch or, for work_group_id, a value
    // above 32767. Both come back as INVALID_ATTRIBUTE, not INVALID_ATTRIBUTE_VALUE.
    if (errorAttrs.trim().length() > 0)
        throw new PIHscClientException("8000",
            "PIHscCmdLineBundle", "INVALID_ATTRIBUTE",
            new String[] {errorAttrs}, null);

  return;
  }

}
