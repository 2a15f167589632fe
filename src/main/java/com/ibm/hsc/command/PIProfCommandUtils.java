/*
 * Converts command-line attribute name and value pairs into fields of an LPAR profile bean, merges
 * a partial change request into an existing profile, and checks the result against what the
 * managed system supports. setProfBean handles one pair per call: plain values go to base setters,
 * and the "+" and "-" forms go to separate Add and Del setters. mergeProfInfo later folds those
 * deltas into the stored profile's values, and advValidateProfile runs the validators, which fill
 * in defaults and throw PIHscClientException on the first rule broken. The only shared state is
 * the static set of attribute names allowed for a full-system profile, read by
 * validateFullSysAttrs.
 */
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
import com.ibm.hsc.common.util.ByteUtilities;
import com.ibm.hsc.common.util.PIHscUtil;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import com.ibm.hmc.common.lpar.LparMem;
import java.util.Vector;
import com.ibm.hsc.client.PIHCADevice;
import java.util.Hashtable;
import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.objmgr.cec.OmCecMgr;
import com.ibm.hsc.cim.provider.pi.cec.VSwitchProv;
import com.ibm.hsc.client.PIProfileIOSlotDataBean;
import com.ibm.hsc.client.PIVirtualEthernetDataBean;
import com.ibm.hsc.common.exceptions.DirectoryException;
import com.ibm.hsc.common.util.CSVRecord;
import com.ibm.hsc.rep.RException;
import org.snia.wbem.cim.CIMException;
import com.ibm.hsc.client.PIHEABean;
import com.ibm.hsc.client.PIHEALogPortBean;
import java.util.Arrays;
import com.ibm.hsc.client.PIVirtualFCDataBean;
import com.ibm.hsc.client.PIVirtualSCSIDataBean;
import com.ibm.hsc.client.PIVirtualSMCAdapterDataBean;
import java.math.BigInteger;
import org.snia.wbem.cim.UnsignedInt64;
import com.ibm.hsc.client.PIVirtualSerialDataBean;
import com.ibm.hsc.client.PIVirtualVASIDataBean;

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
  /**
   * Values written by the sharing_mode parser into both sharing mode and donor mode.
   * validateProfProc accepts 0 or 1 for a dedicated processor mode, and 2 (CAPPED) or 3 (UNCAPPED)
   * for a shared one, rewriting capped to 0 and uncapped to 1 on the bean.
   */
  private static final short DEDICATED_KEEP = 1;
  /**
   * CAPPED and UNCAPPED exist only in command form; for shared processors the bean ends up holding
   * 0 or 1 once validateProfProc has run.
   */
  private static final short CAPPED = 2;
  private static final short UNCAPPED = 3;

  // Number of full system attributes; sizes the attribute map below
  private static final int NUM_FULL_SYS_ATTRS = 26;

  /**
   * Used purely as a set of names: every value is null and validateFullSysAttrs only calls
   * containsKey. A name is accepted exactly when the static block below adds it.
   */
  private static HashMap m_fullSysAttrs = null;

  /**
   * Runs once at class load and fills the name set; nothing in this class changes the map
   * afterwards. The requested capacity of 53 (26 * 2 + 1) at load factor 0.5 leaves room for the
   * 17 names without a resize.
   */
  static
  {
    // Capacity is derived from NUM_FULL_SYS_ATTRS
    m_fullSysAttrs = new HashMap( (NUM_FULL_SYS_ATTRS * 2 + 1), (float) .5);
    // all_resources is listed, so a full-system request may still carry the flag that selects the
    // profile type.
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
    // All three forms of hca_adapters are listed, so a full-system profile can replace its HCA
    // list or change it incrementally with the "+" and "-" forms.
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

    // Each branch below either stores a parsed value on prof or records the failing pair. After
    // the whole chain, a non-empty inputAttrs raises INVALID_ATTRIBUTE_VALUE and a non-empty
    // errorAttrs raises INVALID_ATTRIBUTE. Most parse failures are therefore reported after the
    // setter calls have run, while some branches throw at once (for example lpar_proc_compat_mode,
    // the 5250 limits and unknown partition names).
    int valInt = 0;
    // Holds a single "name=value" pair. Every failure assigns rather than appends, so the message
    // quotes the last bad value seen in this call, which is the only one because a call handles
    // one attribute.
    String inputAttrs = "";
    // Collects attribute names that no branch recognizes, and an out-of-range work_group_id.
    // Unknown names are appended with +=, but as each call handles one attribute it normally holds
    // one name.
    String errorAttrs = "";
    // Fetched on every call, even when the attribute does not need it. It is used by the
    // lpar_proc_compat_mode support check and passed to parseVirtualEthAdapters for vswitch
    // lookups.
    PICECDataBean cecBean = hmcClient.getCECDataBean();
    long valLong = 0;
    new PILPARDataBean();

    // The UnsignedInt8 constructor throws NumberFormatException on text it cannot parse. The catch
    // turns that into the deferred error instead of letting it escape.
    if ("shared_proc_pool_id".equals( attribute ))
    {
        try
        {
            // The pool ID is stored as given; validateSharedProcPoolParams later rejects it when
            // shared processor pools are unsupported, or when it is combined with
            // shared_proc_pool_name.
            prof.setSharedProcPoolId( new UnsignedInt8(valStr) );
        }
        catch (NumberFormatException nfe)
        {
            inputAttrs = attribute + "=" + valStr;
        }
    }
    else if ("shared_proc_pool_name".equals( attribute ))
    {
        // The name is kept as text. Conflicts with shared_proc_pool_id are checked later by
        // validateSharedProcPoolParams.
        prof.setSharedProcPoolName( valStr );
    }

    // The LPAR ID is suffixed with '*' and the CEC id.
    else if ("lpar_id".equals( attribute ))
    {
        try {
            // decodeStrValue parses base 10 into a long. The int cast keeps the low 32 bits, and
            // the stored ID has the form "<id>*<cecId>". For example, valStr "3" with cecId "sys1"
            // gives "3*sys1".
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
            // Processor counts are UnsignedInt16. Their ordering (min <= desired <= max) is
            // checked later in validateProfProc, not here.
            prof.setDesiredCpu( new UnsignedInt16(valStr) );
        }
        catch (NumberFormatException nfe)
        {
            inputAttrs = attribute + "=" + valStr;
        }
    }
    else if ("all_resources".equals( attribute ))
    {

        // decodeBoolean only screens the text; the value stored is the UnsignedInt8 parsed from
        // valStr itself. advValidateProfile and the validators treat a profile type of 1 as a
        // full-system profile and skip processor, memory and I/O checks for it.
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
            // Memory amounts are parsed as UnsignedInt32. Region-size multiples and the
            // min/desired/max order are checked later in validateProfMem.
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
              // Huge page counts are UnsignedInt16. mergeHugePageInfo and validateHugePages apply
              // them only on systems that report huge page capability.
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
              // BSR array counts are UnsignedInt32. validateBSRArrays rejects any BSR attribute on
              // systems without BSR support.
              prof.setBSRArrays( new UnsignedInt32(valStr) );
          }
          catch (NumberFormatException nfe)
          {
              inputAttrs = attribute + "=" + valStr;
          }
    }
    else if ("mem_mode".equals( attribute )) {
      // Matching ignores case: "ded" stores 255 and "shared" stores MEM_TYPE_SHARED (0); other
      // text is reported as a bad value. valStr must be non-null, because toLowerCase is called on
      // it.
      if ("ded".equals(valStr.toLowerCase())) {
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
            // The absolute weight is an UnsignedInt8. mergeSharedMemInfo rejects it when the same
            // request also carries mem_weight+ or mem_weight-.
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
          // An explicit amount sets entitled mode 1 even when parsing fails, but the method then
          // throws at its end because inputAttrs is set. "auto" sets mode 0 and leaves the amount
          // unset, so mergeSharedMemInfo later refuses "+" and "-" amounts in the default mode.
          try
          {
              prof.setDesiredEntitledMem( new UnsignedInt32(valStr) );
          }
          catch (NumberFormatException nfe)
          {
              inputAttrs = attribute + "=" + valStr;
          }
          // The mode is set after the try block, so it is applied whether or not the amount
          // parsed.
          prof.setEntitledMode(new UnsignedInt8( (short) 1 ));
        }
    }
    else if ("primary_paging_vios_name".equals( attribute ))
    {
        // A paging VIOS may be given by name or by ID, not both; mergeSharedMemInfo rejects the
        // pair with MUTUALLY_EXCLUSIVE_ATTRIBUTES.
        prof.setPrimaryPSPName( valStr );
    }
    else if ("primary_paging_vios_id".equals( attribute ))
    {
        try
        {
            // Unlike the secondary ID, the primary ID has no "none" keyword; the text must parse
            // as an UnsignedInt16.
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
        // "none", in any case, stores 65535 for the secondary paging VIOS ID; any other text must
        // parse as an UnsignedInt16.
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
            // The mm_reserve attributes and their "+" and "-" forms are parsed here whatever
            // attrType is, whereas most other incremental forms are accepted only in the attrType
            // 1 branch further down.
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
            // The "+" amount is kept separately and added to the stored value by mergeProfInfo.
            // The "-" amount is subtracted there, and a result below zero throws INVALID_DEL_ATTR.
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
            // The reserve type is an UnsignedInt8. mergeProfInfo copies the old type when the
            // request leaves it unset; there is no add or subtract form.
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
            // Second reserve, parsed the same way as the first. mergeProfInfo merges the two
            // reserves independently.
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
      // Same keywords as mem_mode: "ded" stores proc type 255 and "shared" stores PROC_TYPE_SHARED
      // (0). Later code treats 255 as dedicated, for example when deciding whether processor units
      // apply.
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
          // Throws at once, without waiting for the end-of-method checks, when the managed system
          // lacks compatibility-mode support. Otherwise PILPARDataBean.getLparProcCompatMode maps
          // the text, and null means the text was not recognized.
          if (!cecBean.isLparProcCompatModeSupported() )
              throw new PIHscClientException(
                      "8000",
                      "PIHscCmdLineBundle",
                      "INVALID_ATTR_PROC_COMPAT_MODE", null, null);

          UnsignedInt8 compatModeValue = PILPARDataBean.getLparProcCompatMode(valStr);
          if (compatModeValue != null)
              prof.setLparProcCompatMode(compatModeValue);
          else
              inputAttrs = attribute + "=" + valStr;
      }
    else if ("sharing_mode".equals( attribute ))
    {

        // The keywords set these values (sharing mode/donor mode): share_idle_procs 0/0,
        // keep_idle_procs 1/0, share_idle_procs_active 1/1, share_idle_procs_always 0/1. cap
        // stores sharing mode 2 and uncap stores 3, and both leave donor mode untouched.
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
              // Donor mode is set before sharing mode here; the order does not matter, since both
              // setters take independent values.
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
        // Same screening as the other flags: decodeBoolean decides whether the text is acceptable,
        // and the stored value is the UnsignedInt8 parsed from valStr.
        if (PIHMCCommandUtils.decodeBoolean( valStr ) != null)
            prof.setElectErrReporting(new UnsignedInt8(valStr) );
        else
            inputAttrs = attribute + "=" + valStr;
    }
    else if ("uncap_weight".equals( attribute ))
    {
        try
        {
            // The uncapped weight is an UnsignedInt8. validateProfProc resets it to 0 for capped
            // profiles and requires it for uncapped ones.
            prof.setUncappedWeight( new UnsignedInt8(valStr) );
        }
        catch (NumberFormatException nfe)
        {
            inputAttrs = attribute + "=" + valStr;
        }
    }
    else if ("work_group_id".equals( attribute )) {

      // "none" stores 65535, and a numeric 65535 is not stored at all. Values above 32767 go to
      // errorAttrs, so they are reported as INVALID_ATTRIBUTE rather than as a bad value. For
      // example, "40000" sets errorAttrs to "work_group_id=40000".
      try {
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
        // The tagged I/O flags form one array shared by five slot attributes, at index 0 load
        // source, 1 alternate restart device, 2 console, 3 alternate console and 4 operations
        // console. The array is read, one entry changed, then written back. The array must already
        // exist, because the code indexes into it.
        Boolean[] ioInfo = prof.getTaggedIOInfo();
        if (!"none".equals( valStr.toLowerCase() ))
            try
            {
                // decodeTaggedIOSlot turns the text into a DRC index. The string form of that
                // index is passed to getTaggedIOType to compute the flag kept at this slot's
                // position.
                UnsignedInt32 loadSrcSlot = PIHMCCommandUtils.decodeTaggedIOSlot(valStr);
                prof.setLsDrcIndex(loadSrcSlot);
                ioInfo[0] = PIHMCCommandUtils.getTaggedIOType(loadSrcSlot.toString());
            }
            catch (NumberFormatException nfe) {
                inputAttrs = attribute + "=" + valStr;
            }
        else { // defaults to none load source
                // "none" clears the load source: DRC index 0 and flag false.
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
                // The local variable reuses the load-source name, but the value goes to the
                // alternate restart DRC index and flag position 1.
                UnsignedInt32 loadSrcSlot = PIHMCCommandUtils.decodeTaggedIOSlot(valStr);
                prof.setAltLsDrcIndex(loadSrcSlot);
                ioInfo[1] = PIHMCCommandUtils.getTaggedIOType(loadSrcSlot.toString());
             }
            catch (NumberFormatException nfe) {
                inputAttrs = attribute + "=" + valStr ;
            }
        else { // defaults to no alt load source
                // "none" clears the alternate restart device in the same way: DRC index 0 and flag
                // false.
                prof.setAltLsDrcIndex(new UnsignedInt32(0));
                ioInfo[1] = new Boolean(false);
        }
        prof.setTaggedIOInfo(ioInfo);
    }
    else if ("console_slot".equals( attribute ))
    {
        Boolean[] ioInfo = prof.getTaggedIOInfo();
        // Unlike its siblings, the console slot defaults to the keyword "hmc" (any case), which
        // stores DRC index 1 with flag true. Any other text is decoded as a slot.
        if (!"hmc".equals( valStr.toLowerCase() )) {   // defaults to hmc
            try {
                UnsignedInt32 consoleSlot = PIHMCCommandUtils.decodeTaggedIOSlot(valStr);
                prof.setConsoleDrcIndex(consoleSlot);
                ioInfo[2] = PIHMCCommandUtils.getTaggedIOType(consoleSlot.toString());
                // In this branch the array is written back inside the try block, after the flag at
                // index 2 has been set.
                prof.setTaggedIOInfo(ioInfo);

            }
            catch (NumberFormatException nfe) {
                inputAttrs = attribute + "=" + valStr;
            }
        }
        else  {   // HMC as primary console
            // DRC index 1 with flag true marks the HMC as the primary console; the hmc branch does
            // not call setTaggedIOInfo itself.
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
                // Alternate console uses flag position 3; "none" stores DRC index 0 and flag
                // false.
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
                // Operations console uses flag position 4 and the ECS DRC index setter.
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
            // decodeTwoDigitPrecisionValue turns the text into a long, which is wrapped in
            // UnsignedInt32. Order and non-zero rules for processor units are checked later in
            // validateProfProc.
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
        // decodeBootModeString returns null for text it does not recognize, and null is reported
        // as a bad value. validateProfPolicies later rejects any boot mode for OS type 129.
        UnsignedInt8 bootMode = PIHMCCommandUtils.decodeBootModeString(valStr);
        if (bootMode != null)
            prof.setBootMode(bootMode);
        else
            inputAttrs = attribute + "=" + valStr;
    }
    else if ("conn_monitoring".equals( attribute ))
    {
        // Connection monitoring is stored through setSfpSurveillance. validateProfPolicies
        // defaults it to 1 when unset.
        if (PIHMCCommandUtils.decodeBoolean(valStr) != null)
            prof.setSfpSurveillance(new UnsignedInt8(valStr) );
        else
            inputAttrs = attribute + "=" + valStr;
    }
    else if ("auto_start".equals( attribute ))
    {
        // auto_start is stored as the auto IPL flag. validateProfPolicies defaults it to 0 when
        // unset.
        if (PIHMCCommandUtils.decodeBoolean( valStr ) != null)
            prof.setAutoIpl(new UnsignedInt8(valStr) );
        else
            inputAttrs = attribute + "=" + valStr;
    }
    else if ("redundant_err_path_reporting".equals( attribute ))
    {
        // validateProfPolicies rejects a non-zero value when the system does not support redundant
        // error path reporting.
        if (PIHMCCommandUtils.decodeBoolean( valStr ) != null)
            prof.setRedundantErrPath( new UnsignedInt8(valStr) );
        else
            inputAttrs = attribute + "=" + valStr;
    }

    else if ("virtual_opti_pool_id".equals( attribute ))
    {
        // Screened with decodeBoolean like the other flags; validateOS400OnlyAttr rejects it for
        // any OS type other than 0x81.
        if (PIHMCCommandUtils.decodeBoolean( valStr ) != null)
            prof.setVirtualOptiConnectPool(new UnsignedInt8(valStr) );
        else
            inputAttrs = attribute + "=" + valStr;
    }
    else if ("hsl_pool_id".equals( attribute ))
    {
      try {
        // validateGenInfo rejects this pool ID for OS types 1 and 65, and rejects values above 1
        // for OS type 129.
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
              // valInt stays 0 when parsing fails. The code still reaches the range check and the
              // setter with 0, and the deferred error is raised at the end. The limit of 10000 is
              // compared against the decoded value, while the message passes "100" as its
              // argument.
              valInt = (int) PIHMCCommandUtils.decodeTwoDigitPrecisionValue(valStr);
        }
        catch (NumberFormatException nfe)
        {
              inputAttrs = attribute + "=" + valStr;
        }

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
              // Same flow as the minimum: a parse failure leaves valInt at 0, and values above
              // 10000 throw INVALID_INTERACTIVE_ATTR_VALUE at once.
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
            // Same flow for the maximum. Order among the three percentages is checked later by
            // validateOS400OnlyAttr.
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
            // The virtual slot limit is required by validateProfVIO whenever Ethernet, SCSI, FC,
            // serial or VASI adapters are present.
            prof.setMaxVirtualSlots( new UnsignedInt16(valStr) );
        }
        catch (NumberFormatException nfe)
        {
            inputAttrs = attribute + "=" + valStr;
        }
    }
    else if ("virtual_smc_adapters".equals( attribute ))
    {
        // "none" (any case) replaces the adapter set with an empty map, so the profile ends up
        // with no SMC adapters. Other text is parsed with all fields (last argument true).
        if (!"none".equals( valStr.toLowerCase() ))
            prof.setVirtualSMCAdapters(
              parseVirtualSMCAdapters(valStr, prof, true));
        else // pass empty map in the case of 'none'
            prof.setVirtualSMCAdapters(new HashMap(0));
    }
    else if ("virtual_eth_adapters".equals( attribute ))
    {
        // Same pattern for Ethernet adapters; the managed system bean is passed so the parser can
        // resolve vswitch names.
        if (!"none".equals( valStr.toLowerCase() ))
            prof.setVirtualEthernetAdapters(
              parseVirtualEthAdapters(valStr, cecBean, prof, true));
        else // pass empty map in the case of 'none'
            prof.setVirtualEthernetAdapters(new HashMap(0));
    }
    else if ("virtual_scsi_adapters".equals( attribute ))
    {
        // Full parse of SCSI adapters; an empty map stands for "none".
        if (!"none".equals( valStr.toLowerCase() ))
            prof.setVirtualSCSIAdapters(
              parseVirtualSCSIAdapters(valStr, prof, true));
        else // pass empty map in the case of 'none'
            prof.setVirtualSCSIAdapters(new HashMap(0));
    }
    else if ("virtual_fc_adapters".equals( attribute ))
    {
        // Full parse of FC adapters, including WWPN pairs for client adapters.
        if (!"none".equals( valStr.toLowerCase() ))
            prof.setVirtualFCAdapters(
              parseVirtualFCAdapters(valStr, prof, true));
        else // pass empty map in the case of 'none'
            prof.setVirtualFCAdapters(new HashMap(0));
    }
    else if ("virtual_serial_adapters".equals( attribute ))
    {
        // Full parse of serial adapters; slots 0 and 1 are dropped only by the merge, not here.
        if (!"none".equals( valStr.toLowerCase() ))
            prof.setVirtualSerialAdapters(
              parseVirtualSerialAdapters(valStr, prof, true));
        else // pass empty map in the case of 'none'
            prof.setVirtualSerialAdapters(new HashMap(0));
    }
    else if ("virtual_vasi_adapters".equals( attribute ))
    {
        // The VASI parser takes only the text: entries are bare slot numbers, with at most one
        // adapter.
        if (!"none".equals( valStr.toLowerCase() ))
            prof.setVirtualVASIAdapters(
              parseVirtualVASIAdapters(valStr));
        else // pass empty map in the case of 'none'
            prof.setVirtualVASIAdapters(new HashMap(0));
    }
    else if ("io_slots".equals( attribute ))
    {
        // io_slots "none" stores an empty map; any other text is parsed with details, including
        // pool ID and the required flag.
        if (!"none".equals( valStr.toLowerCase() ))
            prof.setIoSlots( parseIOSlots(valStr, prof, true) );
        else // pass empty map in the case of 'none'
            prof.setIoSlots(new HashMap(0));

    }
    else if ("sni_device_ids".equals( attribute ))
    {
         // Each comma-separated token is parsed as hexadecimal and kept as decimal text. For
         // example, "1A,ff" becomes {"26","255"}. Values above 4294967295 are flagged but still
         // stored, and the method throws at its end.
         if (!"none".equals( valStr.toLowerCase() ))
         {
              StringTokenizer st = null;
              String[] values = null;

              String subString = null;

              // Surrounding double quotes are removed first, so a quoted list splits into its
              // values instead of keeping the quotes on the first and last tokens.
              subString = stripSurroundingQuotes(valStr);

              st = new StringTokenizer( subString, "," );
              // j advances only after a token parses, so a failed token leaves a trailing null in
              // the array; the deferred error is raised at the end anyway.
              values = new String[st.countTokens()];

              int j = 0;
              while( st.hasMoreTokens() )
              {

                try {
                  Long l = Long.valueOf(st.nextToken().trim(),16);
                  if (l.compareTo(new Long(4294967295L)) > 0)
                        inputAttrs = attribute + "=" + valStr;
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

        // Tokens are trimmed and kept as text. Format, duplicates and device existence are checked
        // later by validateHCAAssignment. A single "none" entry is kept as it is, and
        // validateHCAInput decides whether it is allowed.
        subString = stripSurroundingQuotes(valStr);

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
        // parseList splits the text on commas. validateHEALogicalPorts rewrites each entry into
        // its stored form (lower-case adapter, logical port DRC index inserted) and throws on the
        // first bad entry; it returns null for an empty list.
        String[] ids = PIHMCCommandUtils.parseList( valStr, "," );
                prof.setHEALogicalPorts( validateHEALogicalPorts(ids, hmcClient));
    } else { // handle 'none' drift case
        // "none" stores an empty array rather than null, so the merge treats the list as
        // explicitly cleared.
        prof.setHEALogicalPorts(new String[0]);
    }
    }
    else if ("lhea_capabilities".equals( attribute ))
    {
    if (!"none".equals( valStr.toLowerCase() )) {
        String[] caps = PIHMCCommandUtils.parseList( valStr, "," );
                // validateLHEACapabilities changes the caps array in place: entries are
                // lower-cased and trailing empty fields are cut. That changed array is what gets
                // stored on the next line.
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

              subString = stripSurroundingQuotes(valStr);

              // The delimiters are space and comma, so "1 2,3" yields three IDs. Each token goes
              // through decodeStrValue (base 10) and an int cast before UnsignedInt16.
              st = new StringTokenizer( subString, " ," );
              values = new UnsignedInt16[st.countTokens()];

              int j = 0;
              while( st.hasMoreTokens() )
              {

                try {
                  UnsignedInt16 lparId = new UnsignedInt16((int) decodeStrValue(st.nextToken()));
                  values[j++] = lparId;
                } catch (NumberFormatException nfe)
                {
                  invalid = true;
                }
              }
              if (invalid)
                    inputAttrs = attribute + "=" + valStr;
              // With a bad token, values still contains the IDs that parsed; it is stored before
              // the deferred error is thrown.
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

          // There is no "none" keyword for names: every token must name an existing partition.
          subString = stripSurroundingQuotes(valStr);

          st = new StringTokenizer( subString, "," );
          values = new String[st.countTokens()];

          int j = 0;
          while(st.hasMoreTokens())
          {
            try {
              String lparName = st.nextToken().trim();
              // Each name is resolved at parse time, and an unknown name throws
              // PARTITION_NAME_NOT_FOUND at once. Only the names are stored; validateGenInfo
              // converts them to IDs later.
              UnsignedInt16 lparId = hmcClient.getLparID(lparName);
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
                // Unlike the other lists, no surrounding quotes are removed here. The first bad
                // token stops the loop, leaving later entries of poolIds null.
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
                        break;
                    }
                }
                prof.setLparPoolIds( poolIds );
              }
              else
              {
                // "none" stores an empty pool list, which removes the partition from every I/O
                // pool.
                prof.setLparPoolIds( new UnsignedInt16[0] );
              }
    }
    else if (attrType == 1)
    {
        // The incremental "+" and "-" forms are accepted only when attrType is 1. With any other
        // attrType they fall through to the final else and are reported as unsupported attributes.
        if ("desired_procs+".equals( attribute ))
        {
            try
            {
              // Processor count deltas go through decodeStrValue and an int cast, then
              // UnsignedInt16. mergeProfInfo adds or subtracts them from the stored count.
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
              // Memory deltas use decodeStrValue's long directly for UnsignedInt32, without an int
              // cast.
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
              // Huge page deltas are parsed straight from the text. mergeHugePageInfo rejects
              // combining them with an absolute value or combining "+" with "-".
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
                // BSR deltas are merged by mergeBSRArraysInfo under the same "one operator only"
                // rule.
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
                // Memory weight deltas are merged in mergeSharedMemInfo, and only when the
                // profile's memory mode is shared.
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
             // Entitled memory deltas are refused later when the entitled mode is the default one.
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
              // Processor unit deltas use the same two-digit decoding as the absolute values, so
              // the sums in mergeProfInfo are in the same units as the stored values.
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
              // Unlike the absolute 5250 percentages, these deltas are not checked against 10000
              // here.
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
              // Slot limit deltas. mergeProfInfo sets max_virtual_slots only when an old value or
              // a delta exists.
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
            // Additions are parsed with full details, because the new adapters must be complete.
            prof.setVirtEthAdaptersAdd(
                  parseVirtualEthAdapters(valStr, cecBean, prof, true));
        }
        else if ("virtual_eth_adapters-".equals( attribute ))
        {
            // Removals are parsed with withDetails false, so only slot numbers matter and the
            // other fields may be empty.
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
            // SCSI removals need only slot numbers, which are matched against the stored map's
            // keys during the merge.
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
            // I/O slot additions carry pool and required fields; removals are keyed by DRC index
            // only.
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

            // The "+" and "-" SNI forms share one parser: hexadecimal tokens become decimal text,
            // and the same upper limit is checked as for the plain form.
            subString = stripSurroundingQuotes(valStr);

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

            // The choice between the add and delete setters is made after parsing, from the
            // attribute name.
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

            // HCA deltas are kept as trimmed text. mergeProfInfoHCA matches removals against the
            // stored list.
            subString = stripSurroundingQuotes(valStr);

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

            if ("hca_adapters+".equals(attribute))
              prof.setHCAAdaptersAdd(values);
            else // hca_adapters- case
              prof.setHCAAdaptersDel(values);
        }
        else if ("lhea_logical_ports+".equals( attribute )) {
            // Added logical ports are rewritten into their stored form by validateHEALogicalPorts,
            // and so are removed ones. mergeProfLists then compares removals against stored
            // entries by key.
            String[] ids = PIHMCCommandUtils.parseList( valStr, "," );
                prof.setHEALogicalPortsAdd( validateHEALogicalPorts( ids, hmcClient ));
                } else if ("lhea_logical_ports-".equals( attribute )) {
            String[] ids = PIHMCCommandUtils.parseList( valStr, "," );
                prof.setHEALogicalPortsDel( validateHEALogicalPorts( ids, hmcClient ));
            }
        else if ("lhea_capabilities+".equals( attribute )) {
            // Capability deltas are validated and lower-cased in place before they are stored,
            // matching the form of the stored list.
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

              subString = stripSurroundingQuotes(valStr);

              // Same space-and-comma splitting as the plain ID list.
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

              subString = stripSurroundingQuotes(valStr);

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
              String subString = null;
              StringTokenizer st = null;
              String[] values = null;
              boolean invalid = false;

              // Name deltas are not resolved here. mergeProfInfo looks them up with getLparID
              // during the merge.
              subString = stripSurroundingQuotes(valStr);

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
              // Pool deltas stop at the first bad token, like the plain form.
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
                      break;
                  }
              }
              prof.setLparPoolIdsDel( poolIds );
        }
        else
        {  // attribute not supported for modify
            // Reached for an incremental-mode name that no branch handles.
            errorAttrs += attribute;
        }
   }
      else // attribute not supported
    {
        // Reached when attrType is not 1 and the name matched no plain attribute, including "+"
        // and "-" forms outside the mm_reserve and hca_adapters families.
        errorAttrs += attribute;
    }

    // A bad value takes precedence: when both strings are set, only INVALID_ATTRIBUTE_VALUE is
    // thrown.
    if (inputAttrs.trim().length() > 0)
      throw new PIHscClientException("8000",
          "PIHscCmdLineBundle", "INVALID_ATTRIBUTE_VALUE",
          new String[] {inputAttrs}, null);

    if (errorAttrs.trim().length() > 0)
        throw new PIHscClientException("8000",
            "PIHscCmdLineBundle", "INVALID_ATTRIBUTE",
            new String[] {errorAttrs}, null);

  return;
  }

  /**
   * Removes one pair of surrounding double quotes, so that a quoted list splits into its values.
   * Any other value, including a lone quote, is returned as it is.
   */
  static String stripSurroundingQuotes(String valStr)
  {
    // Removes one pair of double quotes only when both ends have one and the string is longer than
    // 1. For example, "\"a,b\"" becomes "a,b", while a lone "\"" or "\"a" is returned unchanged.
    // valStr must be non-null.
    if (valStr.length() > 1 && valStr.startsWith("\"") && valStr.endsWith("\""))
      return valStr.substring(1, valStr.length() - 1);
    return valStr;
  }


    /**
	 * 
	 * Merge attributes of the oldProfile with newProfile
	 * 
	 * @param newProfile
	 */
    public static void mergeProfInfo(PILPARProfileDataBean newProfile, PILPARProfileDataBean oldProfile,
		    PIHSCCECClient hmc) throws PIHscClientException {

	// The OS type decides between two merge paths below (129 and everything else), so it must be
	// set on the new profile. Shared fields such as processors, memory, slots and adapters are
	// merged after either path.
	UnsignedInt8 os_type = newProfile.getOsType();
	int value;
    int value2;
    long lvalue;
    Iterator<UnsignedInt16> iter;
    Iterator<UnsignedInt32> iter2;

	// A modify request may omit the name; the old name keeps the profile identified in later error
	// messages.
	if (newProfile.getName() == null) {
	    String profileName = oldProfile.getName();
	    newProfile.setName(profileName);
	}
	// For OS type 129 only: tagged I/O slots, electronic error reporting, 5250 CPW percentages,
	// OptiConnect pools and the SNI list.
	if(os_type.intValue()==129)
	{
	// Tagged I/O and 5250 CPW settings are merged only for this OS type
		Boolean[] taggedIOInfo = newProfile.getTaggedIOInfo();
		// The old flags may be missing, so they are read under a null check. The new array is
		// indexed directly, so it must already exist.
		Boolean[] oldTaggedIOInfo = oldProfile.getTaggedIOInfo();
		PICECDataBean cecData = hmc.getCECDataBean();
	    // Electronic error reporting is inherited only on systems that report PAP and EER support.
	    boolean newCECFlag = cecData.isPAPAndEERSupported();
	    // Each unset DRC index copies both the old index and its matching tagged I/O flag, keeping
	    // the two in step. Flag positions 0 to 4 follow the order used by setProfBean.
	    if (newProfile.getLsDrcIndex() == null) {
		if (oldTaggedIOInfo != null)
		    taggedIOInfo[0] = oldTaggedIOInfo[0];
		newProfile.setLsDrcIndex(oldProfile.getLsDrcIndex());
	    }
	    if(newCECFlag)
	    {	    
	    if (newProfile.getElectErrReporting() == null) {
		newProfile.setElectErrReporting(oldProfile.getElectErrReporting());
	    }
	    }
	    if (newProfile.getAltLsDrcIndex() == null) {
		if (oldTaggedIOInfo != null)
		    taggedIOInfo[1] = oldTaggedIOInfo[1];
		newProfile.setAltLsDrcIndex(oldProfile.getAltLsDrcIndex());
	    }
	    if (newProfile.getConsoleDrcIndex() == null) {
		if (oldTaggedIOInfo != null)
		    taggedIOInfo[2] = oldTaggedIOInfo[2];
		newProfile.setConsoleDrcIndex(oldProfile.getConsoleDrcIndex());
	    }
	    if (newProfile.getAltConsoleDrcIndex() == null) {
		if (oldTaggedIOInfo != null)
		    taggedIOInfo[3] = oldTaggedIOInfo[3];
		newProfile.setAltConsoleDrcIndex(oldProfile.getAltConsoleDrcIndex());
	    }
	    if (newProfile.getEcsDrcIndex() == null) {
		if (oldTaggedIOInfo != null)
		    taggedIOInfo[4] = oldTaggedIOInfo[4];
		newProfile.setEcsDrcIndex(oldProfile.getEcsDrcIndex());
	    }
	    // The array is written back after all five slots are handled.
	    newProfile.setTaggedIOInfo(taggedIOInfo);
	
	    // 5250 CPW percentages
	    boolean newCPWCheck = cecData.getAllowHMCAssignCPW();
	
	    // Merged only when the system allows HMC CPW assignment. The old value (0 if unset) plus
	    // the "+" delta minus the "-" delta; a result below zero throws INVALID_DEL_ATTR. Example:
	    // old 30, +10 gives 40; old 30, -50 gives -20, which throws.
	    if (newProfile.getDesiredInteractive() == null && newCPWCheck) {
	    	value2 = 0;

			UnsignedInt16 attrValue = oldProfile.getDesiredInteractive();
			if(attrValue!=null)
				value2=attrValue.intValue();
			if(newProfile.getDesiredInteractiveAdd()!=null)
				value2 = value2 + newProfile.getDesiredInteractiveAdd().intValue();
			if(newProfile.getDesiredInteractiveDel()!=null) {
				value2 = value2 - newProfile.getDesiredInteractiveDel().intValue();
				if (value2 < 0) {
				    String[] args = {newProfile.getDesiredInteractiveDel().toString(),"desired_5250_cpw_percent"};
		    		throw new PIHscClientException("8000", "PIHscCmdLineBundle",
			    			"INVALID_DEL_ATTR", args, null);
				} 
			}
			// Set even when no delta is present, so the old value, or 0, is carried over.
			newProfile.setDesiredInteractive(new UnsignedInt16(value2));

	    }
	    if (newProfile.getMaxInteractive() == null && newCPWCheck) {
	    	value2 = 0;

			UnsignedInt16 attrValue = oldProfile.getMaxInteractive();
			if(attrValue!=null)
				value2=attrValue.intValue();
			if(newProfile.getMaxInteractiveAdd()!=null)
				value2 = value2 + newProfile.getMaxInteractiveAdd().intValue();
			if(newProfile.getMaxInteractiveDel()!=null) {
				value2 = value2 - newProfile.getMaxInteractiveDel().intValue();
				if (value2 < 0) {
				    String[] args = {newProfile.getMaxInteractiveDel().toString(),"max_5250_cpw_percent"};
		    		throw new PIHscClientException("8000", "PIHscCmdLineBundle",
			    			"INVALID_DEL_ATTR", args, null);
				} 
			}
			newProfile.setMaxInteractive(new UnsignedInt16(value2));

	    }
	    if (newProfile.getMinInteractive() == null && newCPWCheck) {
	    	value2 = 0;

			UnsignedInt16 attrValue = oldProfile.getMinInteractive();
			if(attrValue!=null)
				value2=attrValue.intValue();
			if(newProfile.getMinInteractiveAdd()!=null)
				value2 = value2 + newProfile.getMinInteractiveAdd().intValue();
			if(newProfile.getMinInteractiveDel()!=null) {
				value2 = value2 - newProfile.getMinInteractiveDel().intValue();
				if (value2 < 0) {
				    String[] args = {newProfile.getMinInteractiveDel().toString(),"min_5250_cpw_percent"};
		    		throw new PIHscClientException("8000", "PIHscCmdLineBundle",
			    			"INVALID_DEL_ATTR", args, null);
				} 
			}
			newProfile.setMinInteractive(new UnsignedInt16(value2));

	    }
	    
	    //OptiConnect Pool merge
	    if (newProfile.getVirtualOptiConnectPool() == null) {
	    	// Pool values are copied only when the request left them unset; there are no delta
	    	// forms for pools.
	    	newProfile.setVirtualOptiConnectPool(oldProfile.getVirtualOptiConnectPool());
	    }
	    if (newProfile.getHslOptiConnectPool() == null) {
	    	newProfile.setHslOptiConnectPool(oldProfile.getHslOptiConnectPool());
	    }
	    // For this OS type the "+" list, or failing that the "-" list, replaces the device list
	    // outright rather than being combined with the old list.
	    if (newProfile.getSniDeviceIdAdd() != null) {
	    	newProfile.setSniDeviceId(newProfile.getSniDeviceIdAdd());
	    } else if (newProfile.getSniDeviceIdDel() != null) {
	    	newProfile.setSniDeviceId(newProfile.getSniDeviceIdDel());
	    }
	}
	
	else
	{
	    // The huge page and VASI merges below run only when the request left boot_mode unset.
	    if (newProfile.getBootMode() == null) {
	
			newProfile.setBootMode(oldProfile.getBootMode());
			// OS types 1 and 4 get huge page merging; OS type 65 inherits VASI adapters when none
			// were given.
			if (os_type.intValue() == 1 ||
					os_type.intValue() == 4) {
				mergeHugePageInfo(newProfile,oldProfile,hmc);
	
			} else if (os_type.intValue() == 65) {
				if (newProfile.getVirtualVASIAdapters() == null)
				newProfile.setVirtualVASIAdapters(oldProfile.getVirtualVASIAdapters());
			}
	    }
	    
	    // For other OS types the SNI list is the old list plus additions minus removals, built
	    // only when no full list was given.
	    if (newProfile.getSniDeviceId() == null)
	    {
	    	//merge the create list with profile data
	    	String[] oldList = oldProfile.getSniDeviceId();
	    	String[] create = newProfile.getSniDeviceIdAdd();
	    	String[] delete = newProfile.getSniDeviceIdDel();
	    	// Starts as the old list, so with neither additions nor removals the old devices are
	    	// kept.
	    	String[] sniDeviceId = oldList;
	    	
	    	ArrayList<String> oldListArr = null;
	    	ArrayList<String> createArr = null;
	    	ArrayList<String> deleteArr = null;
	    	// The later null and size checks treat an absent list and an empty list the same way.
	    	oldListArr = PIHscUtil.arrayToList(oldList);
	    	createArr = PIHscUtil.arrayToList(create);
	    	deleteArr = PIHscUtil.arrayToList(delete);
	    	  
	    	//merge list with adds
	    	if(createArr != null && createArr.size() != 0)
	    	{
		    	// An addition already present in the old list throws DUPLICATE_SNI_DEVICE_IDS,
		    	// showing the ID as hex through ByteUtilities.toHexString with width 8.
		    	if (oldListArr != null && oldListArr.size() != 0)
		    	{
		    	for(int i = 0, len = createArr.size(); i < len; i++)
		    	{
		    		String sniDevId = createArr.get(i);
		    		//check for duplicates
		    		if (oldListArr.contains(sniDevId))
		    		{
		    			 String[] args = {ByteUtilities.toHexString((long)Long.valueOf(sniDevId), 8)};
		    			 throw new PIHscClientException("8000", "PIHscCmdLineBundle",
		     				    "DUPLICATE_SNI_DEVICE_IDS", args, null);
		    		}   	
		    	}
		    	oldListArr.addAll(createArr);
		    	sniDeviceId = oldListArr.toArray(new String[0]);
		    	}
		    	else
		    	{
		    		// When the old list is empty the additions become the result, but oldListArr
		    		// stays empty. A removal in the same request then throws
		    		// NOTHING_TO_REMOVE_FROM_LIST.
		    		sniDeviceId=createArr.toArray(new String[0]);
		    	}
	    	}
	    	//merge list with removes
	    	if (deleteArr != null && deleteArr.size() != 0)
	    	{
	    		// Each removal must be present, else VALUE_NOT_IN_LIST. Removing from an empty old
	    		// list throws NOTHING_TO_REMOVE_FROM_LIST.
	    		if(oldListArr != null && oldListArr.size() != 0)
	    		{
	    			for(int i = 0, len = deleteArr.size(); i < len; i++)
	    			{
	    				String sniDevId = deleteArr.get(i);
	    				//check for if sni device does exist in list
	    				if (oldListArr.contains(sniDevId))
	    					oldListArr.remove(sniDevId);
	    				else
	    				{
	    					 String[] args = {ByteUtilities.toHexString((long)Long.valueOf(sniDevId), 8), "sni_device_ids", newProfile.getName()};
	    	    			 throw new PIHscClientException("8000", "PIHscCmdLineBundle",
	    	     				    "VALUE_NOT_IN_LIST", args, null);
	    				}
	    				
	    		    	
	    			}
	    			// Built from oldListArr, which by now also holds any additions appended above.
	    			sniDeviceId = oldListArr.toArray(new String[0]);
	    		}
	    		else
	    		{
	    			String[] args1 = {"sni_device_ids", newProfile.getName()};
	    			throw new PIHscClientException("8000", "PIHscCmdLineBundle",
	     				    "NOTHING_TO_REMOVE_FROM_LIST", args1, null);
	    		}
	    		
	    	}
	    	newProfile.setSniDeviceId(sniDeviceId);
	    	
	    }
	
	    // hca-adapters
	    if (newProfile.getHCAAdapters() == null)
		mergeProfInfoHCA(newProfile, oldProfile);
	
	    // Runs for every OS type other than 129, after the HCA merge, so the merged list is what
	    // gets checked.
	    validateHCAAssignment(newProfile, hmc);
	    // hsl-opticonnect-pool
	    if (os_type.intValue() == 4 &&
	     newProfile.getHslOptiConnectPool() == null) {
		// The HSL pool is inherited here for OS type 4; the OS type 129 path copies it above.
		newProfile.setHslOptiConnectPool(oldProfile.getHslOptiConnectPool());
	    }
	}
	
	// auto-ipl
	if (newProfile.getAutoIpl() == null) {
	    // Flags such as auto IPL have no delta forms; an unset value simply takes the old one.
	    newProfile.setAutoIpl(oldProfile.getAutoIpl());
	}
	
	// redundant-err-path
	if (newProfile.getRedundantErrPath() == null) {
	    newProfile.setRedundantErrPath(oldProfile.getRedundantErrPath());
	}
	
	// desired-procs
	if (newProfile.getDesiredCpu() == null) {
	    // Old count (0 if unset), plus the "+" delta, minus the "-" delta, and the result must not
	    // go below 0. Example: old 4, +2, -1 gives 5; old 1, -3 throws INVALID_DEL_ATTR naming
	    // desired_procs.
	    value = 0;
	    UnsignedInt16 attrValue = oldProfile.getDesiredCpu();
	    if(attrValue!=null)
		value=attrValue.intValue();
	    if(newProfile.getDesiredCpuAdd()!=null)
		value = value + newProfile.getDesiredCpuAdd().intValue();
	    if(newProfile.getDesiredCpuDel()!=null) {
		value = value - newProfile.getDesiredCpuDel().intValue();
		if (value < 0) {
		    String[] args = {newProfile.getDesiredCpuDel().toString(),"desired_procs"};
		    throw new PIHscClientException("8000", "PIHscCmdLineBundle",
			    			"INVALID_DEL_ATTR", args, null);
		} 
	    }
	    newProfile.setDesiredCpu(new UnsignedInt16(value));
	}
	
	// desired-mem
	if (newProfile.getDesiredMem() == null) {
	    // long arithmetic keeps 32-bit memory amounts from overflowing an int while the deltas are
	    // applied.
	    lvalue = 0;
	    UnsignedInt32 attrValue = oldProfile.getDesiredMem();
	    if(attrValue!=null)
		lvalue=attrValue.longValue();
	    if(newProfile.getDesiredMemAdd()!=null)
		lvalue = lvalue + newProfile.getDesiredMemAdd().longValue();
	    if(newProfile.getDesiredMemDel()!=null) {
		lvalue = lvalue - newProfile.getDesiredMemDel().longValue();
		if (lvalue < 0) {
		    String[] args = {newProfile.getDesiredMemDel().toString(),"desired_mem"};
		    throw new PIHscClientException("8000", "PIHscCmdLineBundle",
			    			"INVALID_DEL_ATTR", args, null);
		} 
	    }
	    // Always set in this branch, so a profile with neither an old value nor deltas gets 0.
	    newProfile.setDesiredMem(new UnsignedInt32(lvalue));
	}
	
	// mem-bsrarrays/desired-bsr-arrays
	mergeBSRArraysInfo(newProfile, oldProfile, hmc);
	
	// proc-type
	if (newProfile.getProcType() == null) {
	    // Merged before the processor unit fields, because their merge checks the resulting proc
	    // type.
	    newProfile.setProcType(oldProfile.getProcType());
	}
	
	// desired-proc-units
	if (newProfile.getDesiredProcUnit() == null) {
	    // Processor units are merged only when the merged proc type is set and is not 255.
	    // Otherwise the value stays 0, whatever the old profile or the deltas hold.
	    lvalue = 0;
	    UnsignedInt32 attrValue = oldProfile.getDesiredProcUnit();
	
	    // Units stay zero for a dedicated or unset proc type
	    if(newProfile.getProcType() != null && newProfile.getProcType().intValue() != 255) {
	    	if(attrValue!=null)
	    		lvalue=attrValue.longValue();
	    	if(newProfile.getDesiredProcUnitAdd()!=null)
	    		lvalue = lvalue + newProfile.getDesiredProcUnitAdd().longValue();
	    	if(newProfile.getDesiredProcUnitDel()!=null) {
	    		lvalue = lvalue - newProfile.getDesiredProcUnitDel().longValue();
	    		if (lvalue < 0) {
	    			String[] args = {newProfile.getDesiredProcUnitDel().toString(),"desired_proc_units"};
	    			throw new PIHscClientException("8000", "PIHscCmdLineBundle",
			    			"INVALID_DEL_ATTR", args, null);
	    		} 
	    	}
	    }
	
	    // Set in both cases, so a dedicated profile always carries 0 desired units.
	    newProfile.setDesiredProcUnit(new UnsignedInt32(lvalue));
	}
	
	// power_ctrl_lpar_ids OR power_ctrl_lpar_names
	if (newProfile.getHostingLpars() == null && newProfile.getHostingLparNames() == null) {

	    // Runs only when neither hosting IDs nor names were given outright. The working list
	    // starts as the old IDs and absorbs the ID or name deltas.
	    UnsignedInt16 lparID;
	    UnsignedInt16[] allHostingLpars = null;
	    ArrayList<UnsignedInt16> incomingHostingLparsArr = null;
	    ArrayList<UnsignedInt16> addHostingLparsArr = null;
	    ArrayList<String> addHostingLparNamesArr = null;
	    ArrayList<UnsignedInt16> delHostingLparsArr = null;
	    ArrayList<String> delHostingLparNamesArr = null;
	
	    // The working list is built from the old IDs; additions and removals change it in place.
	    incomingHostingLparsArr = PIHscUtil.arrayToList(oldProfile.getHostingLpars());
	    addHostingLparsArr = PIHscUtil.arrayToList(newProfile.getHostingLparsAdd());
	    addHostingLparNamesArr = PIHscUtil.arrayToList(newProfile.getHostingLparNamesAdd());
	    delHostingLparsArr = PIHscUtil.arrayToList(newProfile.getHostingLparsDel());
	    delHostingLparNamesArr = PIHscUtil.arrayToList(newProfile.getHostingLparNamesDel());
	
	    // handle power_ctrl_lpar_ids+
	    if (addHostingLparsArr!=null) {
		// Adding by ID and by name in the same request is rejected as mutually exclusive.
		if (addHostingLparNamesArr!=null) {
		    String[] args = {"power_ctrl_lpar_ids+, power_ctrl_lpar_names+"};
		    throw new PIHscClientException("8000", "PIHscCmdLineBundle",
				"MUTUALLY_EXCLUSIVE_ATTRIBUTES", args, null);
		}
		// With no old list, the add list becomes the working list without a duplicate check among
		// its own entries.
		if (incomingHostingLparsArr==null) {
		    incomingHostingLparsArr = addHostingLparsArr;
		}
		else {
		    for (int i=0; i<addHostingLparsArr.size(); i++) {
			lparID=addHostingLparsArr.get(i);
			if (incomingHostingLparsArr.contains(lparID)) {
			    String[] args = {lparID.toString(),"power_ctrl_lpar_ids+",newProfile.getName() };
			    throw new PIHscClientException("8000", "PIHscCmdLineBundle",
		    				"ALREADY_IN_LIST", args, null);
		    	}
		    	incomingHostingLparsArr.add(lparID);
		    }
		}
	    } else if (addHostingLparNamesArr!=null) {
		// Names are resolved through getLparID one by one. A duplicate is checked against the
		// working list, including IDs added earlier in this loop.
		for (int i=0; i<addHostingLparNamesArr.size(); i++) {
		    lparID = hmc.getLparID(addHostingLparNamesArr.get(i));
		    if (incomingHostingLparsArr==null) {
			incomingHostingLparsArr = new ArrayList<UnsignedInt16>(addHostingLparNamesArr.size());
		    	incomingHostingLparsArr.add(lparID);
		    } else {
		    	if (incomingHostingLparsArr.contains(lparID)) {
				    String[] args = {addHostingLparNamesArr.get(i),"power_ctrl_lpar_names+",newProfile.getName() };
				    throw new PIHscClientException("8000", "PIHscCmdLineBundle",
			    					"ALREADY_IN_LIST", args, null);
				}
		    	incomingHostingLparsArr.add(lparID);
		    }
		}
	    }
	    // handle power_ctrl_lpar_ids-
	    if (delHostingLparsArr!=null) {
		// Removing by ID and by name together is rejected, as for additions.
		if (delHostingLparNamesArr!=null) {
		    String[] args = {"power_ctrl_lpar_ids-, power_ctrl_lpar_names-"};
		    throw new PIHscClientException("8000", "PIHscCmdLineBundle",
				"MUTUALLY_EXCLUSIVE_ATTRIBUTES", args, null);
		}
		// Removal needs an existing list; one absent from both the old profile and the additions
		// throws NOTHING_TO_REMOVE_FROM_LIST.
		if (incomingHostingLparsArr==null) {
		    String[] args = { "power_ctrl_lpar_ids", newProfile.getName() };
		    throw new PIHscClientException("8000", "PIHscCmdLineBundle",
				    "NOTHING_TO_REMOVE_FROM_LIST", args, null);
		}
		for (int i=0; i<delHostingLparsArr.size(); i++) {
		    lparID=delHostingLparsArr.get(i);
		    if (incomingHostingLparsArr.contains(lparID)==false) {
			String[] args = {lparID.toString(), "power_ctrl_lpar_ids-", newProfile.getName()};
			throw new PIHscClientException("8000", "PIHscCmdLineBundle",
				    "VALUE_NOT_IN_LIST", args, null);
		    }
		    // Removes one matching entry; each requested ID must be present, checked before the
		    // removal.
		    incomingHostingLparsArr.remove(incomingHostingLparsArr.indexOf(lparID));
		}
	    }
	    else if(delHostingLparNamesArr!=null) {
		// Same rules when removing by name, with each name resolved to an ID first.
		if (incomingHostingLparsArr==null) {
		    String[] args = { "power_ctrl_lpar_ids", newProfile.getName() };
		    throw new PIHscClientException("8000", "PIHscCmdLineBundle",
				    "NOTHING_TO_REMOVE_FROM_LIST", args, null);
		}
		for (int i=0; i<delHostingLparNamesArr.size(); i++) {
		    lparID = hmc.getLparID(delHostingLparNamesArr.get(i));
		    if (incomingHostingLparsArr.contains(lparID)==false) {
			String[] args = {delHostingLparNamesArr.get(i), "power_ctrl_lpar_names-", newProfile.getName()};
			throw new PIHscClientException("8000", "PIHscCmdLineBundle",
				    "VALUE_NOT_IN_LIST", args, null);
		    }
		    incomingHostingLparsArr.remove(incomingHostingLparsArr.indexOf(lparID));
		}
	    }
	
	    // When neither an old list nor deltas exist, hosting partitions stay unset instead of
	    // becoming an empty array.
	    if (incomingHostingLparsArr!=null) {
		allHostingLpars = incomingHostingLparsArr.toArray(new UnsignedInt16[0]);
	    }
	    if (allHostingLpars != null) {
		if (allHostingLpars.length == 0) {
		    newProfile.setHostingLpars(new UnsignedInt16[0]);
		} else {
		    newProfile.setHostingLpars(allHostingLpars);
		}
	    }
	}
	
	// io-slots
	if (newProfile.getIoSlots() == null) {

	    // The old map is the base. When it is non-empty, putAll and remove act on the map returned
	    // by oldProfile.getIoSlots().
	    Map io_slots =  oldProfile.getIoSlots();
	    Map add_slots = newProfile.getIoSlotsAdd();
	    Map remove_slots =  newProfile.getIoSlotsDel();

	    // Every added DRC index is checked against the base before putAll, so a duplicate throws
	    // DUPLICATE_IO_SLOTS with the base unchanged.
	    if(add_slots!= null && add_slots.size() != 0) {
				if (io_slots != null && io_slots.size() !=0) {
					iter2 = add_slots.keySet().iterator();
					// The loop is bounded by the map size and steps through the key iterator.
					for(int i = 0; i < add_slots.size(); i++) {
						UnsignedInt32 key = iter2.next();
						// check for duplicates
						if(io_slots.containsKey(key)) {
							String[] args = {key.toString()};
							throw new PIHscClientException("8000", "PIHscCmdLineBundle",
					    			"DUPLICATE_IO_SLOTS", args, null);
		}
	    }
					io_slots.putAll(add_slots);
				} else {
					// With an empty or missing base, the add map becomes the result unchanged.
					io_slots = add_slots;
				}
			}
			
			// Removals need a non-empty map, else NOTHING_TO_REMOVE_FROM_LIST; each key must
			// exist, else VALUE_NOT_IN_LIST.
			if(remove_slots!=null && remove_slots.size() != 0) {
				if(io_slots==null || io_slots.size() == 0) {
 					String[] args = {"io_slots", newProfile.getName()};
					throw new PIHscClientException("8000", "PIHscCmdLineBundle",
						    "NOTHING_TO_REMOVE_FROM_LIST", args, null);
				}
				iter2 = remove_slots.keySet().iterator();
				for(int i = 0; i < remove_slots.size(); i++)
				{
					UnsignedInt32 key = iter2.next();
					//check for remove values in the list, if not throw exception.
					if(io_slots.containsKey(key)) {
						io_slots.remove(key);
					}
					else {
	 					String[] args = {key.toString(), "io_slots", newProfile.getName()};
						throw new PIHscClientException("8000", "PIHscCmdLineBundle",
							    "VALUE_NOT_IN_LIST", args, null);
					}
				}
			}
	
			// Stored even when null, which happens when there was no old map and no additions.
			newProfile.setIoSlots(io_slots);
	    }
	
	// setting-id
	if (newProfile.getSettingId() == null) {
	    // Identity fields are copied from the old profile when the request omits them.
	    newProfile.setSettingId(oldProfile.getSettingId());
	}
	
	// lpar-id
	if (newProfile.getLparId() == null) {
	    newProfile.setLparId(oldProfile.getLparId());
	}
	
	// max-procs
	if (newProfile.getMaxCpu() == null) {
	    // Same add and subtract rule as desired_procs, with max_procs named in the error.
	    value = 0;
	    UnsignedInt16 attrValue = oldProfile.getMaxCpu();
	    if(attrValue!=null)
		value=attrValue.intValue();
	    if(newProfile.getMaxCpuAdd()!=null)
		value = value + newProfile.getMaxCpuAdd().intValue();
	    if(newProfile.getMaxCpuDel()!=null) {
		value = value - newProfile.getMaxCpuDel().intValue();
		if (value < 0) {
		    String[] args = {newProfile.getMaxCpuDel().toString(),"max_procs"};
		    throw new PIHscClientException("8000", "PIHscCmdLineBundle",
			    			"INVALID_DEL_ATTR", args, null);
		} 
	    }
	    newProfile.setMaxCpu(new UnsignedInt16(value));
	}
	
	// max-mem
	if (newProfile.getMaxMem() == null) {
	    // Same long-based merge as desired_mem.
	    lvalue = 0;
	    UnsignedInt32 attrValue = oldProfile.getMaxMem();
	    if(attrValue!=null)
		lvalue=attrValue.longValue();
	    if(newProfile.getMaxMemAdd()!=null)
		lvalue = lvalue + newProfile.getMaxMemAdd().longValue();
	    if(newProfile.getMaxMemDel()!=null) {
		lvalue = lvalue - newProfile.getMaxMemDel().longValue();
		if (lvalue < 0) {
		    String[] args = {newProfile.getMaxMemDel().toString(),"max_mem"};
		    throw new PIHscClientException("8000", "PIHscCmdLineBundle",
			    			"INVALID_DEL_ATTR", args, null);
		} 
	    }
	    newProfile.setMaxMem(new UnsignedInt32(lvalue));
	}
	
	// max-proc-units
	if (newProfile.getMaxProcUnit() == null) {
	    // Same proc type gate as desired_proc_units: 0 unless the proc type is set and not 255.
	    lvalue = 0;
	    UnsignedInt32 attrValue = oldProfile.getMaxProcUnit();
	
	    // Units stay zero for a dedicated or unset proc type
	    if(newProfile.getProcType() != null && newProfile.getProcType().intValue() != 255) {
	    	if(attrValue!=null)
	    		lvalue=attrValue.longValue();
	    	if(newProfile.getMaxProcUnitAdd()!=null)
	    		lvalue = lvalue + newProfile.getMaxProcUnitAdd().longValue();
	    	if(newProfile.getMaxProcUnitDel()!=null) {
	    		lvalue = lvalue - newProfile.getMaxProcUnitDel().longValue();
	    		if (lvalue < 0) {
	    			String[] args = {newProfile.getMaxProcUnitDel().toString(),"max_proc_units"};
	    			throw new PIHscClientException("8000", "PIHscCmdLineBundle",
			    			"INVALID_DEL_ATTR", args, null);
	    		} 
	    	}
	    }
	    newProfile.setMaxProcUnit(new UnsignedInt32(lvalue));
	}
	
	// max-virtual-slots
	if (newProfile.getMaxVirtualSlots() == null) {
	    // setAttr separates "nothing known" from a real 0. With no old value and no deltas the
	    // slot limit stays unset, which validateProfVIO then checks for when adapters exist.
	    value = 0;
	    boolean setAttr = false;
	    UnsignedInt16 attrValue = oldProfile.getMaxVirtualSlots();
	    if(attrValue!=null) {
		setAttr = true;
		value=attrValue.intValue();
	    }
	    if(newProfile.getMaxVirtualSlotsAdd()!=null){
		setAttr = true;
            	value = value + newProfile.getMaxVirtualSlotsAdd().intValue();
	    }
	    if(newProfile.getMaxVirtualSlotsDel()!=null) {
		setAttr = true;
		value = value - newProfile.getMaxVirtualSlotsDel().intValue();
		if (value < 0) {
		    String[] args = {newProfile.getMaxVirtualSlotsDel().toString(),"max_virtual_slots"};
		    throw new PIHscClientException("8000", "PIHscCmdLineBundle",
			    			"INVALID_DEL_ATTR", args, null);
		} 
	    }
	    if(setAttr)
		newProfile.setMaxVirtualSlots(new UnsignedInt16(value));
	}
	
	// min-procs
	if (newProfile.getMinCpu() == null) {
	    // Same add and subtract rule; a negative result throws INVALID_DEL_ATTR naming min_procs.
	    value = 0;
	    UnsignedInt16 attrValue = oldProfile.getMinCpu();
	    if(attrValue!=null)
		value=attrValue.intValue();
	    if(newProfile.getMinCpuAdd()!=null)
		value = value + newProfile.getMinCpuAdd().intValue();
	    if(newProfile.getMinCpuDel()!=null) {
		value = value - newProfile.getMinCpuDel().intValue();
		if (value < 0) {
		    String[] args = {newProfile.getMinCpuDel().toString(),"min_procs"};
		    throw new PIHscClientException("8000", "PIHscCmdLineBundle",
			    			"INVALID_DEL_ATTR", args, null);
		} 
	    }
	    newProfile.setMinCpu(new UnsignedInt16(value));
	}
	
	// min-mem
	if (newProfile.getMinMem() == null) {
	    // Same long-based merge as the other memory amounts.
	    lvalue = 0;
	    UnsignedInt32 attrValue = oldProfile.getMinMem();
	    if(attrValue!=null)
		lvalue=attrValue.longValue();
	    if(newProfile.getMinMemAdd()!=null)
		lvalue = lvalue + newProfile.getMinMemAdd().longValue();
	    if(newProfile.getMinMemDel()!=null) {
		lvalue = lvalue - newProfile.getMinMemDel().longValue();
		if (lvalue < 0) {
		    String[] args = {newProfile.getMinMemDel().toString(),"min_mem"};
		    throw new PIHscClientException("8000", "PIHscCmdLineBundle",
			    			"INVALID_DEL_ATTR", args, null);
		} 
	    }
	    newProfile.setMinMem(new UnsignedInt32(lvalue));
	}
	
	// mm-reserve-1-desired-mem
	if (newProfile.getM_mmReserve1DesMem() == null) {
	    // The reserve amounts use the same old-plus-add-minus-delete rule, each reporting its own
	    // attribute name when the result goes negative.
	    lvalue = 0;
	    UnsignedInt32 attrValue = oldProfile.getM_mmReserve1DesMem();
	    if (attrValue != null)
		lvalue = attrValue.longValue();
	    if (newProfile.getM_mmReserve1DesMemAdd() != null)
		lvalue = lvalue + newProfile.getM_mmReserve1DesMemAdd().longValue();
	    if (newProfile.getM_mmReserve1DesMemDel() != null) {
		lvalue = lvalue - newProfile.getM_mmReserve1DesMemDel().longValue();
		if (lvalue < 0) {
		    String[] args = { newProfile.getM_mmReserve1DesMemDel().toString(),
			    "mm_reserve1_desired_mem" };
		    throw new PIHscClientException("8000",
			    "PIHscCmdLineBundle", "INVALID_DEL_ATTR", args,
			    null);
		}
	    }
	    newProfile.setM_mmReserve1DesMem(new UnsignedInt32(lvalue));
	}
	
	// mm-reserve-1-max-mem
	if (newProfile.getM_mmReserve1MaxMem() == null) {
	    lvalue = 0;
	    UnsignedInt32 attrValue = oldProfile.getM_mmReserve1MaxMem();
	    if (attrValue != null)
		lvalue = attrValue.longValue();
	    if (newProfile.getM_mmReserve1MaxMemAdd() != null)
		lvalue = lvalue + newProfile.getM_mmReserve1MaxMemAdd().longValue();
	    if (newProfile.getM_mmReserve1MaxMemDel() != null) {
		lvalue = lvalue - newProfile.getM_mmReserve1MaxMemDel().longValue();
		if (lvalue < 0) {
		    String[] args = { newProfile.getM_mmReserve1MaxMemDel().toString(),
			    "mm_reserve1_max_mem" };
		    throw new PIHscClientException("8000",
			    "PIHscCmdLineBundle", "INVALID_DEL_ATTR", args,
			    null);
		}
	    }
	    newProfile.setM_mmReserve1MaxMem(new UnsignedInt32(lvalue));
	}
	
	// mm-reserve-1-min-mem
	if (newProfile.getM_mmReserve1MinMem() == null) {
	    lvalue = 0;
	    UnsignedInt32 attrValue = oldProfile.getM_mmReserve1MinMem();
	    if (attrValue != null)
		lvalue = attrValue.longValue();
	    if (newProfile.getM_mmReserve1MinMemAdd() != null)
		lvalue = lvalue + newProfile.getM_mmReserve1MinMemAdd().longValue();
	    if (newProfile.getM_mmReserve1MinMemDel() != null) {
		lvalue = lvalue - newProfile.getM_mmReserve1MinMemDel().longValue();
		if (lvalue < 0) {
		    String[] args = { newProfile.getM_mmReserve1MinMemDel().toString(),
			    "mm_reserve1_min_mem" };
		    throw new PIHscClientException("8000",
			    "PIHscCmdLineBundle", "INVALID_DEL_ATTR", args,
			    null);
		}
	    }
	    newProfile.setM_mmReserve1MinMem(new UnsignedInt32(lvalue));
	}
	
	// mm-reserve-1-type
	if (newProfile.getM_mmReserve1Type() == null) {
	    // Reserve types carry over unchanged when unset.
	    newProfile.setM_mmReserve1Type(oldProfile.getM_mmReserve1Type());
	}
	
	// mm-reserve-2-desired-mem
	if (newProfile.getM_mmReserve2DesMem() == null) {
	    // Second reserve, merged independently of the first.
	    lvalue = 0;
	    UnsignedInt32 attrValue = oldProfile.getM_mmReserve2DesMem();
	    if (attrValue != null)
		lvalue = attrValue.longValue();
	    if (newProfile.getM_mmReserve2DesMemAdd() != null)
		lvalue = lvalue + newProfile.getM_mmReserve2DesMemAdd().longValue();
	    if (newProfile.getM_mmReserve2DesMemDel() != null) {
		lvalue = lvalue - newProfile.getM_mmReserve2DesMemDel().longValue();
		if (lvalue < 0) {
		    String[] args = { newProfile.getM_mmReserve2DesMemDel().toString(),
			    "mm_reserve2_desired_mem" };
		    throw new PIHscClientException("8000",
			    "PIHscCmdLineBundle", "INVALID_DEL_ATTR", args,
			    null);
		}
	    }
	    newProfile.setM_mmReserve2DesMem(new UnsignedInt32(lvalue));
	}
	
	// mm-reserve-2-max-mem
	if (newProfile.getM_mmReserve2MaxMem() == null) {
	    lvalue = 0;
	    UnsignedInt32 attrValue = oldProfile.getM_mmReserve2MaxMem();
	    if (attrValue != null)
		lvalue = attrValue.longValue();
	    if (newProfile.getM_mmReserve2MaxMemAdd() != null)
		lvalue = lvalue + newProfile.getM_mmReserve2MaxMemAdd().longValue();
	    if (newProfile.getM_mmReserve2MaxMemDel() != null) {
		lvalue = lvalue - newProfile.getM_mmReserve2MaxMemDel().longValue();
		if (lvalue < 0) {
		    String[] args = { newProfile.getM_mmReserve2MaxMemDel().toString(),
			    "mm_reserve2_max_mem" };
		    throw new PIHscClientException("8000",
			    "PIHscCmdLineBundle", "INVALID_DEL_ATTR", args,
			    null);
		}
	    }
	    newProfile.setM_mmReserve2MaxMem(new UnsignedInt32(lvalue));
	}
	
	// mm-reserve-2-min-mem
	if (newProfile.getM_mmReserve2MinMem() == null) {
	    lvalue = 0;
	    UnsignedInt32 attrValue = oldProfile.getM_mmReserve2MinMem();
	    if (attrValue != null)
		lvalue = attrValue.longValue();
	    if (newProfile.getM_mmReserve2MinMemAdd() != null)
		lvalue = lvalue + newProfile.getM_mmReserve2MinMemAdd().longValue();
	    if (newProfile.getM_mmReserve2MinMemDel() != null) {
		lvalue = lvalue - newProfile.getM_mmReserve2MinMemDel().longValue();
		if (lvalue < 0) {
		    String[] args = { newProfile.getM_mmReserve2MinMemDel().toString(),
			    "mm_reserve2_min_mem" };
		    throw new PIHscClientException("8000",
			    "PIHscCmdLineBundle", "INVALID_DEL_ATTR", args,
			    null);
		}
	    }
	    newProfile.setM_mmReserve2MinMem(new UnsignedInt32(lvalue));
	}
	
	// mm-reserve-2-type
	if (newProfile.getM_mmReserve2Type() == null) {
	    newProfile.setM_mmReserve2Type(oldProfile.getM_mmReserve2Type());
	}
	
	// min-proc-units
	if (newProfile.getMinProcUnit() == null) {
	    // Minimum units follow the same proc type gate as desired and max.
	    lvalue = 0;
	    UnsignedInt32 attrValue = oldProfile.getMinProcUnit();
	
	    // Units stay zero for a dedicated or unset proc type
	    if(newProfile.getProcType() != null && newProfile.getProcType().intValue() != 255) {
	    	if(attrValue!=null)
	    		lvalue=attrValue.longValue();
	    	if(newProfile.getMinProcUnitAdd()!=null)
	    		lvalue = lvalue + newProfile.getMinProcUnitAdd().longValue();
	    	if(newProfile.getMinProcUnitDel()!=null) {
	    		lvalue = lvalue - newProfile.getMinProcUnitDel().longValue();
	    		if (lvalue < 0) {
	    			String[] args = {newProfile.getMinProcUnitDel().toString(),"min_proc_units"};
	    			throw new PIHscClientException("8000", "PIHscCmdLineBundle",
			    			"INVALID_DEL_ATTR", args, null);
	    		} 
	    	}
	    }
	    newProfile.setMinProcUnit(new UnsignedInt32(lvalue));
	}
	
	// profile type
	if (newProfile.getProfileType() == null || (newProfile.getProfileType()).intValue() == 0) {
		// A requested profile type of 0 counts as unset, so the old type is kept. Only a non-zero
		// requested type survives the merge.
		newProfile.setProfileType(oldProfile.getProfileType());
	}
	
	// lpar-proc-compat-mode
	if (newProfile.getLparProcCompatMode() == null) {
		// Compatibility mode and surveillance carry over; validateProfPolicies fills defaults if
		// both profiles lack them.
		newProfile.setLparProcCompatMode(oldProfile.getLparProcCompatMode());
	}
		
	// sfp-surveillance
	if (newProfile.getSfpSurveillance() == null) {
		newProfile.setSfpSurveillance(oldProfile.getSfpSurveillance());
	}
		
	// sharing mode, mapped from the old profile's proc type and sharing mode
        if (newProfile.getSharingMode() == null && 
            oldProfile.getProcType() != null && oldProfile.getSharingMode() != null) {
            // Converts the old profile's stored sharing mode (0 or 1 within each proc mode) back
            // to command form. Proc type 255 gives 0 or 1; otherwise 0 gives 2 (capped) and
            // anything else gives 3 (uncapped). validateProfProc converts it back again.
            if (oldProfile.getProcType().intValue() == 255) {
                if (oldProfile.getSharingMode().shortValue() == 0) {
                    newProfile.setSharingMode(new UnsignedInt8((short) 0));
                }
                else {
                    newProfile.setSharingMode(new UnsignedInt8((short) 1));
                }
            }
            else {
                if (oldProfile.getSharingMode().shortValue() == 0) {
                    newProfile.setSharingMode(new UnsignedInt8((short) 2));
                }
                else {
                    newProfile.setSharingMode(new UnsignedInt8((short) 3));
                }
            }
        }
				
	// donor mode
	if (newProfile.getDonorMode() == null){
	    // Donor mode carries over. validateProfProc clears or rejects it when shared dedicated
	    // mode is unsupported.
	    newProfile.setDonorMode(oldProfile.getDonorMode());
	}
				
	//uncappedWeight
	if (newProfile.getUncappedWeight() == null && 
	         newProfile.getProcType() != null && newProfile.getProcType().intValue() != 255) {
	    // The uncapped weight is inherited only for shared processors, judged from the merged proc
	    // type.
	    newProfile.setUncappedWeight(oldProfile.getUncappedWeight());
	}
				
	//sharedproc pool
	if (newProfile.getSharedProcPoolId() == null && newProfile.getSharedProcPoolName() == null && 
	         hmc.getCECDataBean().isSharedProcPoolSupported() && newProfile.getProcType() != null &&
	         newProfile.getProcType().intValue() != 255) {
	    // A missing old pool ID, or 255, becomes pool 0. This runs only when pools are supported
	    // and the processors are shared.
	    UnsignedInt8 pid = oldProfile.getSharedProcPoolId();
	    if ((pid == null) || pid.intValue() == 255) {
	    	pid = new UnsignedInt8((short)0);
	    }
	    newProfile.setSharedProcPoolId(pid);
	}
	// virt-eth-adapters
	if (newProfile.getVirtualEthernetAdapters() == null) {

			// Same merge pattern as I/O slots, keyed by virtual slot number. Duplicate additions
			// throw DUPLICATE_VIRTUAL_SLOTS, and removals must name existing slots.
			Map eth_adapters =  oldProfile.getVirtualEthernetAdapters();
			Map eth_add_adapters = newProfile.getVirtEthAdaptersAdd();
			Map eth_remove_adapters = newProfile.getVirtEthAdaptersDel();

			if(eth_add_adapters!=null && eth_add_adapters.size() != 0) {
				if (eth_adapters != null && eth_adapters.size() !=0) {
					// The duplicate check finishes before putAll, so a conflict throws with the
					// base map unchanged.
					iter = eth_add_adapters.keySet().iterator();
					for(int i = 0; i < eth_add_adapters.size() ; i++) {
					UnsignedInt16 key = iter.next();
					// check for duplicates
					if(eth_adapters.containsKey(key)) {
						String[] args = {key.toString()};
						throw new PIHscClientException("8000", "PIHscCmdLineBundle",
				    			"DUPLICATE_VIRTUAL_SLOTS", args, null);
					}
				}
				eth_adapters.putAll(eth_add_adapters);
				} else {
				// With no existing adapters the add map is used as it is, so its own entries are
				// not checked against each other here; parseVirtualEthAdapters already rejected
				// duplicate slots inside it.
				eth_adapters = eth_add_adapters;
			}
			}
			
			// Removals need existing adapters; otherwise NOTHING_TO_REMOVE_FROM_LIST names
			// virtual_eth_adapters and the profile.
			if(eth_remove_adapters!=null && eth_remove_adapters.size() != 0
					) {
				if(eth_adapters==null
						|| eth_adapters.size() == 0) {
 					String[] args = {"virtual_eth_adapters", newProfile.getName()};
					throw new PIHscClientException("8000", "PIHscCmdLineBundle",
						    "NOTHING_TO_REMOVE_FROM_LIST", args, null);
				}
				iter = eth_remove_adapters.keySet().iterator();
				for(int i = 0; i < eth_remove_adapters.size(); i++)
				{
					UnsignedInt16 key = iter.next();
					//check for remove values in the list, if not throw exception.
					if(eth_adapters.containsKey(key)) {
						eth_adapters.remove(key);
					}
					else {
	 					String[] args = {key.toString(), "virtual_eth_adapters", newProfile.getName()};
						throw new PIHscClientException("8000", "PIHscCmdLineBundle",
							    "VALUE_NOT_IN_LIST", args, null);
					}
				}
			}
	
			// Stored even when null, which leaves Ethernet adapters unset when the old profile had
			// none and no additions were given.
			newProfile.setVirtualEthernetAdapters(eth_adapters);
	}
	
	// virt-scsi-adapters
	if (newProfile.getVirtualSCSIAdapters() == null) {
			// SCSI adapters merge exactly like Ethernet adapters, with their own attribute name in
			// messages.
			Map scsi_adapters =  oldProfile.getVirtualSCSIAdapters();
			Map scsi_add_adapters = newProfile.getVirtSCSIAdaptersAdd();
			Map scsi_remove_adapters = newProfile.getVirtSCSIAdaptersDel();

			if(scsi_add_adapters!=null && scsi_add_adapters.size() != 0) {
				if (scsi_adapters != null && scsi_adapters.size() !=0) {
					iter = scsi_add_adapters.keySet().iterator();
					for(int i = 0; i < scsi_add_adapters.size() ; i++) {
						UnsignedInt16 key = iter.next();
						// check for duplicates
						if(scsi_adapters.containsKey(key)) {
							String[] args = {key.toString()};
							throw new PIHscClientException("8000", "PIHscCmdLineBundle",
				    			"DUPLICATE_VIRTUAL_SLOTS", args, null);
						}
					}
				scsi_adapters.putAll(scsi_add_adapters);
			} else {
				scsi_adapters = scsi_add_adapters;
			}
			}


			if(scsi_remove_adapters!=null && scsi_remove_adapters.size() != 0) {
				if(scsi_adapters==null
						|| scsi_adapters.size() == 0) {
 					String[] args = {"virtual_scsi_adapters", newProfile.getName()};
					throw new PIHscClientException("8000", "PIHscCmdLineBundle",
						    "NOTHING_TO_REMOVE_FROM_LIST", args, null);
				}
				iter = scsi_remove_adapters.keySet().iterator();
				for(int i = 0; i < scsi_remove_adapters.size(); i++)
				{
					UnsignedInt16 key = iter.next();
					//check for remove values in the list, if not throw exception.
					if(scsi_adapters.containsKey(key)) {
						scsi_adapters.remove(key);
					}
					else {
	 					String[] args = {key.toString(), "virtual_scsi_adapters", newProfile.getName()};
						throw new PIHscClientException("8000", "PIHscCmdLineBundle",
							    "VALUE_NOT_IN_LIST", args, null);
					}
				}
			}
	
			newProfile.setVirtualSCSIAdapters(scsi_adapters);
	}
	
	// virt-fc-adapters
	if (newProfile.getVirtualFCAdapters() == null) {

			// FC adapters merge the same way.
			Map fc_adapters =  oldProfile.getVirtualFCAdapters();
			Map fc_add_adapters = newProfile.getVirtFCAdaptersAdd();
			Map fc_remove_adapters = newProfile.getVirtFCAdaptersDel();

			if(fc_add_adapters!=null && fc_add_adapters.size() != 0) {
				if (fc_adapters != null && fc_adapters.size() !=0) {
					iter = fc_add_adapters.keySet().iterator();
					for(int i = 0; i < fc_add_adapters.size() ; i++) {
					UnsignedInt16 key = iter.next();
					// check for duplicates
					if(fc_adapters.containsKey(key)) {
						String[] args = {key.toString()};
						throw new PIHscClientException("8000", "PIHscCmdLineBundle",
				    			"DUPLICATE_VIRTUAL_SLOTS", args, null);
					}
				}
				fc_adapters.putAll(fc_add_adapters);
				} else {
				fc_adapters = fc_add_adapters;
			}
		}

		if(fc_remove_adapters!=null && fc_remove_adapters.size() != 0) {
				if(fc_adapters==null
						|| fc_adapters.size() == 0) {
 					String[] args = {"virtual_fc_adapters", newProfile.getName()};
					throw new PIHscClientException("8000", "PIHscCmdLineBundle",
						    "NOTHING_TO_REMOVE_FROM_LIST", args, null);
				}
			    	iter = fc_remove_adapters.keySet().iterator();
			    	for(int i = 0; i < fc_remove_adapters.size(); i++)
			    	{
					UnsignedInt16 key = iter.next();
					//check for remove values in the list, if not throw exception.
					if(fc_adapters.containsKey(key)) {
						fc_adapters.remove(key);
					}
					else {
	 					String[] args = {key.toString(), "virtual_fc_adapters", newProfile.getName()};
						throw new PIHscClientException("8000", "PIHscCmdLineBundle",
							    "VALUE_NOT_IN_LIST", args, null);
					}
				}
			}
	
			newProfile.setVirtualFCAdapters(fc_adapters);
	}
	
	// virt-serial-adapters
	if (newProfile.getVirtualSerialAdapters() == null) {

			// Serial adapters merge the same way, then slots 0 and 1 are dropped.
			Map s_adapters =  oldProfile.getVirtualSerialAdapters();

			Map s_add_adapters = newProfile.getVirtSerialAdaptersAdd();
			Map s_remove_adapters = newProfile.getVirtSerialAdaptersDel();

			if(s_add_adapters!=null && s_add_adapters.size() != 0) {
				if (s_adapters != null && s_adapters.size() !=0) {
					iter = s_add_adapters.keySet().iterator();
					for(int i = 0; i < s_add_adapters.size() ; i++) {
					UnsignedInt16 key = iter.next();
					// check for duplicates
					if(s_adapters.containsKey(key)) {
						String[] args = {key.toString()};
						throw new PIHscClientException("8000", "PIHscCmdLineBundle",
				    			"DUPLICATE_VIRTUAL_SLOTS", args, null);
					}
				}
				s_adapters.putAll(s_add_adapters);
				} else {
				s_adapters = s_add_adapters;
			}
			}
			
			if(s_remove_adapters!=null && s_remove_adapters.size() != 0) {
				if(s_adapters==null
						|| s_adapters.size() == 0) {
 					String[] args = {"virtual_serial_adapters", newProfile.getName()};
					throw new PIHscClientException("8000", "PIHscCmdLineBundle",
						    "NOTHING_TO_REMOVE_FROM_LIST", args, null);
				}
				iter = s_remove_adapters.keySet().iterator();
				for(int i = 0; i < s_remove_adapters.size(); i++)
				{
					UnsignedInt16 key = iter.next();
					//check for remove values in the list, if not throw exception.
					if(s_adapters.containsKey(key)) {
						s_adapters.remove(key);
					}
					else {
	 					String[] args = {key.toString(), "virtual_serial_adapters", newProfile.getName()};
						throw new PIHscClientException("8000", "PIHscCmdLineBundle",
							    "VALUE_NOT_IN_LIST", args, null);
					}
				}
			}

		    // serial slots 0 and 1 are not carried over
		    if(s_adapters!=null)
		    {
		    	// Slots 0 and 1 are removed after the merge, including any that came from the add
		    	// map, so they never reach the merged profile.
		    	s_adapters.remove(new UnsignedInt16(0));
		    	s_adapters.remove(new UnsignedInt16(1));
		    }

			newProfile.setVirtualSerialAdapters(s_adapters);
	}
	
	// virt-smc-adapters
	if (newProfile.getVirtualSMCAdapters() == null) {

			// SMC adapters merge the same way as the other virtual adapters.
			Map smc_adapters = oldProfile.getVirtualSMCAdapters();

			Map smc_add_adapters = newProfile.getVirtSMCAdaptersAdd();
			Map smc_remove_adapters = newProfile.getVirtSMCAdaptersDel();

			if(smc_add_adapters!=null && smc_add_adapters.size() != 0) {
				if (smc_adapters != null && smc_adapters.size() !=0) {
					iter = smc_add_adapters.keySet().iterator();
					for(int i = 0; i < smc_add_adapters.size() ; i++) {
					UnsignedInt16 key = iter.next();
					// check for duplicates
					if(smc_adapters.containsKey(key)) {
						String[] args = {key.toString()};
						throw new PIHscClientException("8000", "PIHscCmdLineBundle",
				    			"DUPLICATE_VIRTUAL_SLOTS", args, null);
					}
				}
				smc_adapters.putAll(smc_add_adapters);
				} else {
				smc_adapters = smc_add_adapters;
			}
			}
			
			if(smc_remove_adapters!=null && smc_remove_adapters.size() != 0) {
				if(smc_adapters==null
						|| smc_adapters.size() == 0) {
 					String[] args = {"virtual_smc_adapters", newProfile.getName()};
					throw new PIHscClientException("8000", "PIHscCmdLineBundle",
						    "NOTHING_TO_REMOVE_FROM_LIST", args, null);
				}
				iter = smc_remove_adapters.keySet().iterator();
				for(int i = 0; i < smc_remove_adapters.size(); i++)
				{
					UnsignedInt16 key = iter.next();
					//check for remove values in the list, if not throw exception.
					if(smc_adapters.containsKey(key)) {
						smc_adapters.remove(key);
					}
					else {
	 					String[] args = {key.toString(), "virtual_smc_adapters", newProfile.getName()};
						throw new PIHscClientException("8000", "PIHscCmdLineBundle",
							    "VALUE_NOT_IN_LIST", args, null);
					}
				}
			}
	
			newProfile.setVirtualSMCAdapters(smc_adapters);
	}
	
	// assign lpar to virtual pool
	if (newProfile.getLparPoolIds() == null)
		{
		     // The I/O pool list starts as the old IDs and absorbs the "+" and "-" lists.
		     UnsignedInt16 poolId;
			 UnsignedInt16[] allPoolArr = null;
	     ArrayList<UnsignedInt16> oldPoolIds = null;
	     ArrayList<UnsignedInt16> addPoolIds = null;
	     ArrayList<UnsignedInt16> delPoolIds = null;
	
	     oldPoolIds = PIHscUtil.arrayToList(oldProfile.getLparPoolIds());
	     addPoolIds = PIHscUtil.arrayToList(newProfile.getLparPoolIdsAdd());
	     delPoolIds = PIHscUtil.arrayToList(newProfile.getLparPoolIdsDel());

	    // handle pool-ids+
	    if (addPoolIds!=null) {
		    // With no old list the additions become the list; otherwise each added pool must be
		    // new, else ALREADY_IN_LIST.
		    if (oldPoolIds==null) {
		      oldPoolIds = addPoolIds;
		    }
		    else {
		      for (int i=0; i<addPoolIds.size(); i++) {
		      poolId=addPoolIds.get(i);
		      if (oldPoolIds.contains(poolId)) {
                        String[] args = {poolId.toString(),"lpar_io_pool_ids",newProfile.getName() };
                        throw new PIHscClientException("8000", "PIHscCmdLineBundle",
                            "ALREADY_IN_LIST", args, null);
		      	}
		        oldPoolIds.add(poolId);
		      }
		    }
      }
      // handle pool-ids-
	    if (delPoolIds!=null) {
		    // Removal from a missing list throws NOTHING_TO_REMOVE_FROM_LIST; each removed pool
		    // must be present.
		    if (oldPoolIds==null) {
          String[] args = { "lpar_io_pool_ids", newProfile.getName() };
          throw new PIHscClientException("8000", "PIHscCmdLineBundle",
              "NOTHING_TO_REMOVE_FROM_LIST", args, null);
		  }
      else {
        for (int i=0; i<delPoolIds.size(); i++) {
          poolId=delPoolIds.get(i);
          if (oldPoolIds.contains(poolId)==false) {
              String[] args = {poolId.toString(), "lpar_io_pool_ids", newProfile.getName()};
              throw new PIHscClientException("8000", "PIHscCmdLineBundle",
                "VALUE_NOT_IN_LIST", args, null);
            }
             // Removes the first matching entry by position.
             oldPoolIds.remove(oldPoolIds.indexOf(poolId));
		      }
		    }
      }
	
	    // Unlike hosting partitions, the pool list always ends up set, to an empty array when
	    // nothing is known.
	    if (oldPoolIds!=null) {
		    allPoolArr = oldPoolIds.toArray(new UnsignedInt16[0]);
	    }

	    if (allPoolArr != null) {
		      newProfile.setLparPoolIds(allPoolArr);
		  }
	    else {
        newProfile.setLparPoolIds(new UnsignedInt16[0]);
      }
      }
	
	//cluster id
	if (newProfile.getClusterID() == null) {
		// The cluster ID carries over when the request leaves work_group_id unset.
		newProfile.setClusterID(oldProfile.getClusterID());
	}
	
    // LHEA logical ports and capabilities
    if (newProfile.getLHEALogicalPorts() == null)
    {
        // LHEA lists are merged with mergeProfLists, which compares entries by their identifying
        // fields rather than by the full text.
        mergeProfLHEALogicalPorts(newProfile, oldProfile);
    }
    
    // Capabilities are merged the same way; duplicates are compared by adapter ID.
    if (newProfile.getLHEACapabilities() == null)
    {
        mergeProfLHEACapabilities(newProfile, oldProfile);
    }    
    // shared memory settings
    mergeSharedMemInfo(newProfile, oldProfile, hmc);
    }

	/**
	 * Utilities that the various PIProf commands use.
	 */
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
			// parm1IsApplic means an absolute value was given, and parm2IsApplic means a delta
			// was. Absolute plus delta, or "+" together with "-", throws
			// TOO_MANY_ATTRIBUTE_OPERATORS. The whole merge is skipped on systems without huge
			// page capability, and validateHugePages then rejects any huge page attribute.
			boolean parm1IsApplic = (pcprofile.getDesiredHugePageMem() != null);
			boolean parm2IsApplic = ((pcprofile.getDesiredHugePageMemAdd() != null) ||
				  (pcprofile.getDesiredHugePageMemDel() != null));
			if ((parm1IsApplic && parm2IsApplic) ||
				((!parm1IsApplic) && pcprofile.getDesiredHugePageMemAdd() != null && 
									pcprofile.getDesiredHugePageMemDel() != null)) {
				String[] args = new String[1];
				args[0] = "desired_num_huge_pages";
				throw new PIHscClientException("8000", "PIHscCmdLineBundle",
					  "TOO_MANY_ATTRIBUTE_OPERATORS", args, null);
			}

			// Starts from the stored count (0 if none), adds the "+" delta and checks the result
			// against 65535, then subtracts the "-" delta and checks against 0. Example: stored
			// 10, +65530 gives 65540 and throws; stored 10, -4 gives 6.
			if (pcprofile.getDesiredHugePageMem() == null) {
				UnsignedInt16 huge = updateProfile.getDesiredHugePageMem();
				if (huge == null)
					huge = new UnsignedInt16(0);
				int temp = huge.intValue();
				if (pcprofile.getDesiredHugePageMemAdd() != null)
					temp += pcprofile.getDesiredHugePageMemAdd().intValue();
				if (temp > 65535) {
					String[] args = new String[3];
					args[0] = "desired_num_huge_pages";
					args[1] = huge.toString();
					// The message shows the attribute, the stored count and the operation, for
					// example "+ 65530".
					args[2] = "+ " + pcprofile.getDesiredHugePageMemAdd();
					throw new PIHscClientException("8000", "PIHscCmdLineBundle",
						  "INVALID_ADD_OR_SUB_ATTR_VALUE", args, null);
				}
				if (pcprofile.getDesiredHugePageMemDel() != null) {
					temp -= pcprofile.getDesiredHugePageMemDel().intValue();
					if (temp < 0) {
						String[] args = new String[3];
						args[0] = "desired_num_huge_pages";
						args[1] = huge.toString();
						args[2] = "- " + pcprofile.getDesiredHugePageMemDel();
						throw new PIHscClientException("8000", "PIHscCmdLineBundle",
							  "INVALID_ADD_OR_SUB_ATTR_VALUE", args, null);
					}
				}
				pcprofile.setDesiredHugePageMem(new UnsignedInt16(temp));
			}

			// Same operator check for the minimum count.
			parm1IsApplic = (pcprofile.getMinHugePageMem() != null);
			parm2IsApplic = ((pcprofile.getMinHugePageMemAdd() != null) ||
				  (pcprofile.getMinHugePageMemDel() != null));
			if ((parm1IsApplic && parm2IsApplic) ||
				((!parm1IsApplic) && pcprofile.getMinHugePageMemAdd() != null && 
									pcprofile.getMinHugePageMemDel() != null)) {
				String[] args = new String[1];
				args[0] = "min_num_huge_pages";
				throw new PIHscClientException("8000", "PIHscCmdLineBundle",
					  "TOO_MANY_ATTRIBUTE_OPERATORS", args, null);
			}

			// Same start, add and subtract sequence for the minimum, with min_num_huge_pages in
			// messages.
			if (pcprofile.getMinHugePageMem() == null) {
				UnsignedInt16 huge = updateProfile.getMinHugePageMem();
				if (huge == null)
					huge = new UnsignedInt16(0);
				int temp = huge.intValue();
				if (pcprofile.getMinHugePageMemAdd() != null)
					temp += pcprofile.getMinHugePageMemAdd().intValue();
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
				pcprofile.setMinHugePageMem(new UnsignedInt16(temp));
			}

			// Same operator check for the maximum count.
			parm1IsApplic = (pcprofile.getMaxHugePageMem() != null);
			parm2IsApplic = ((pcprofile.getMaxHugePageMemAdd() != null) ||
				  (pcprofile.getMaxHugePageMemDel() != null));
			if ((parm1IsApplic && parm2IsApplic) ||
				((!parm1IsApplic) && pcprofile.getMaxHugePageMemAdd() != null && 
									pcprofile.getMaxHugePageMemDel() != null)) {
				String[] args = new String[1];
				args[0] = "max_num_huge_pages";
				throw new PIHscClientException("8000", "PIHscCmdLineBundle",
					  "TOO_MANY_ATTRIBUTE_OPERATORS", args, null);
			}

			// Same arithmetic for the maximum, with max_num_huge_pages in messages.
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
		// The operator rule and the add and subtract flow match the huge page merge; it runs only
		// on systems whose capabilities report BSR support.
		if (cmdClient.getCECDataBean(new String[]{"hyp_lpconfig_capabilities"}).isBSRSupported()) {
			boolean parm1IsApplic = (pcprofile.getBSRArrays() != null);
			boolean parm2IsApplic = ((pcprofile.getBSRArraysAdd() != null) ||
				  (pcprofile.getBSRArraysDel() != null));
			if ((parm1IsApplic && parm2IsApplic) ||
				((!parm1IsApplic) && pcprofile.getBSRArraysAdd() != null && 
									pcprofile.getBSRArraysDel() != null)) {
				String[] args = new String[1];
				args[0] = "bsr_arrays";
				throw new PIHscClientException("8000", "PIHscCmdLineBundle",
					  "TOO_MANY_ATTRIBUTE_OPERATORS", args, null);
			}

			// Starts from the stored BSR count (0 if none) and applies the deltas. A result below
			// 0 throws INVALID_ADD_OR_SUB_ATTR_VALUE showing the stored count and the "-" amount.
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
        // Shared memory merging runs only on memory-pool-capable systems; otherwise these fields
        // are left as the request set them.
        if (cmdClient.getCECDataBean(new String[]{"max_mem_pools"}).isMemPoolCapable()) {

            // The memory mode is inherited first, because the shared-mode test on the next lines
            // depends on it.
            if (pcprofile.getMemMode() == null)
                pcprofile.setMemMode(updateProfile.getMemMode());

            // only use shared memory info only if LPAR is shared memory, then
            // fill in the memory weight field
            if (pcprofile.isMemModeShared()) {

                // Same one-operator rule for mem_weight, enforced only for shared-memory profiles.
                boolean parm1IsApplic = (pcprofile.getMemWeight() != null);
                boolean parm2IsApplic = ((pcprofile.getMemWeightAdd() != null) ||
                      (pcprofile.getMemWeightDel() != null));
                if ((parm1IsApplic && parm2IsApplic) ||
                    ((!parm1IsApplic) && pcprofile.getMemWeightAdd() != null && 
                                        pcprofile.getMemWeightDel() != null)) {
                    String[] args = new String[1];
                    args[0] = "mem_weight";
                    throw new PIHscClientException("8000", "PIHscCmdLineBundle",
                          "TOO_MANY_ATTRIBUTE_OPERATORS", args, null);
                }

                // Old weight (0 if none) plus and minus the deltas, limited to 0 to 255. Example:
                // old 200, +60 gives 260 and throws.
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
                    // The merged weight is stored only if the old profile was in shared memory
                    // mode or a delta was given. A profile switched to shared memory without a
                    // weight keeps it unset.
                    if (updateProfile.isMemModeShared() || pcprofile.getMemWeightAdd() != null ||
                    	pcprofile.getMemWeightDel() != null)
                        pcprofile.setMemWeight(new UnsignedInt8(temp));
                }

                // Set the entitled memory capacity mode
                if ( pcprofile.getEntitledMode() == null ) {
                	// Entitled mode is inherited, then defaults to 0 when neither profile has one.
                	pcprofile.setEntitledMode( updateProfile.getEntitledMode() );
                    if ( pcprofile.getEntitledMode() == null ) {
                        pcprofile.setEntitledMode( new UnsignedInt8((short)0));
                    }
                }

                // Set the value for automatic and user-specified desired I/O entitled memory.
                parm1IsApplic = (pcprofile.getDesiredEntitledMem() != null);
                // The one-operator rule also applies to desired_io_entitled_mem.
                parm2IsApplic = ((pcprofile.getDesiredEntitledMemAdd() != null) ||
                      (pcprofile.getDesiredEntitledMemDel() != null));
                if ((parm1IsApplic && parm2IsApplic) ||
                    ((!parm1IsApplic) 
                    && pcprofile.getDesiredEntitledMemAdd() != null 
                    && pcprofile.getDesiredEntitledMemDel() != null)) {
                    String[] args = new String[1];
                    args[0] = "desired_io_entitled_mem";
                    throw new PIHscClientException("8000", "PIHscCmdLineBundle",
                          "TOO_MANY_ATTRIBUTE_OPERATORS", args, null);
                }

                // In the mode LparMem treats as default, "+" and "-" amounts are refused with
                // INVALID_ATTRIBUTE. When both are given, the message names the "-" form, which is
                // assigned last.
                if ( LparMem.isEntitledModeDefault(pcprofile.getEntitledMode().intValue()) ) {
                    // "+" or "-" is not allowed for desired_io_entitled_mem in the default entitled mode
                	String[] args = null;
                	if ( pcprofile.getDesiredEntitledMemAdd() != null ) {
                		args = new String[1];
                		args[0] = "desired_io_entitled_mem+";
                	}
                	if ( pcprofile.getDesiredEntitledMemDel() != null ) {
                		args = new String[1];
                		args[0] = "desired_io_entitled_mem-";
                	}
                	if ( args != null ) {
                		throw new PIHscClientException("8000", "PIHscCmdLineBundle", "INVALID_ATTRIBUTE", args, null);
                	}
                }
                else if (pcprofile.getDesiredEntitledMem() == null) {
                    // Outside the default mode, old amount (0 if none) plus and minus the deltas,
                    // limited to 0 to 4294967295.
                    UnsignedInt32 desiredEntitledMem = updateProfile.getDesiredEntitledMem();
                    if (desiredEntitledMem == null)
                    	desiredEntitledMem = new UnsignedInt32( 0L );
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
                    // As with the weight, the amount is stored only for profiles already in shared
                    // mode, or when a delta was given.
                    if (updateProfile.isMemModeShared() || pcprofile.getDesiredEntitledMemAdd() != null 
                                    || pcprofile.getDesiredEntitledMemDel() != null)
                        pcprofile.setDesiredEntitledMem(new UnsignedInt32(temp));
                }

                // Validate and fill in the paging VIOS partitions.
                if (pcprofile.getPrimaryPSPName() != null && pcprofile.getPrimaryPSPId() != null) {
                    // A paging VIOS may be named by name or ID, not both; the primary is checked
                    // here.
                    String[] args = new String[1];
                    args[0] = "primary_paging_vios_name, primary_paging_vios_id";
                    throw new PIHscClientException("8000", "PIHscCmdLineBundle",
                          "MUTUALLY_EXCLUSIVE_ATTRIBUTES", args, null);
                }
                // Same exclusive rule for the secondary paging VIOS.
                if (pcprofile.getSecondaryPSPName() != null && pcprofile.getSecondaryPSPId() != null) {
                    String[] args = new String[1];
                    args[0] = "secondary_paging_vios_name, secondary_paging_vios_id";
                    throw new PIHscClientException("8000", "PIHscCmdLineBundle",
                          "MUTUALLY_EXCLUSIVE_ATTRIBUTES", args, null);
                }
                // A secondary paging VIOS needs a primary, from this request or inherited from the
                // old profile.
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
                	// PSP usage is inherited only when the request names no paging VIOS at all;
                	// naming any leaves it to the bean.
                	pcprofile.setPSPUsage( updateProfile.getPSPUsage() );
                }

                // User did not specify a primary PSP, use the existing one from the profile
                if (pcprofile.getPrimaryPSPName() == null && pcprofile.getPrimaryPSPId() == null) {
                	// Only the ID is inherited, not the name; a primary given by name in the
                	// request is kept as it is.
                	pcprofile.setPrimaryPSPId( updateProfile.getPrimaryPSPId() );
                }

                // User did not specify a secondary PSP, use the existing one from the profile
                if (pcprofile.getSecondaryPSPName() == null && pcprofile.getSecondaryPSPId() == null) {
                	// The secondary follows the same inheritance as the primary.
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
    	// The profile type must be set: a type of 1 skips the processor, memory and I/O checks.
    	// The order matters, because several validators fill defaults that later ones read, such
    	// as the processor mode tested by validateSharedMem and the boot mode set by
    	// validateProfPolicies.
    	UnsignedInt8 lpartype = pcprofile.getProfileType();

		//validate general properties
		validateGenInfo( pcprofile, cmdClient );
		
		//processor and memory are not validated for profile type 1
		if ( lpartype.intValue() != 1 ) {
			// Processor checks run before memory checks; validateProfMem calls validateSharedMem,
			// which may set the memory mode.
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

		// I/O slots and virtual adapters are not checked for a full-system profile.
		if ( lpartype.intValue() != 1 ) {
			//validate I/O adapters
			validateProfIO(pcprofile);

			//validate V I/O options
			validateProfVIO(pcprofile, cmdClient);
		}
		
		//validate HCA assignment
		validateHCAAssignment(pcprofile, cmdClient);
	
		// Runs last because it may add default capabilities and then converts capabilities to card
		// types.
		validateLHEACapsAndLogicalPorts(pcprofile, cmdClient);

    }
    
    /**
     * Validate the general attributes of the profile: name, SNI adapters,
     * HSL pool id and power controlling partitions.
     */
    public static void validateGenInfo(PILPARProfileDataBean profile, PIHSCCECClient cmdClient)
    	throws PIHscClientException
    {
    	// Name, SNI list, hosting partitions and HSL pool are read up front; hosting names may be
    	// replaced by IDs at the end.
    	String name = profile.getName();
    	UnsignedInt8 os = profile.getOsType();
    	String[] device_id = profile.getSniDeviceId();
    	UnsignedInt16[] ctrlLpar = profile.getHostingLpars();
    	String[] ctrlLparName = profile.getHostingLparNames();
        UnsignedInt8 hslPool = profile.getHslOptiConnectPool();

    	String msg = "";

    	//profile name cannot be empty
    	if (name == null || name.trim().length() == 0 ) {
    		// A missing or blank name is the only required attribute checked here; the message
    		// strips the leading ", ".
    		msg += ", name";
    	}

    	if (msg.length() > 0) {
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
        	// SNI checks run only when a device list is present, even an empty one;
        	// validateSniAdapters itself ignores empty lists.
        	validateSniAdapters(profile, cmdClient);
        }
        
	    // An unset HSL pool defaults to 0. A given one is rejected for OS types 1 and 65, and for
	    // OS type 129 it must be 0 or 1.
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
			// Hosting partitions may be given by ID or by name, not both.
			String[] args = new String[1];
			args[0] = "power_ctrl_lpar_ids, power_ctrl_lpar_names";
			throw new PIHscClientException( "8000", "PIHscCmdLineBundle",
										  "MUTUALLY_EXCLUSIVE_ATTRIBUTES", args, null);
    	}

    	// Each name is resolved through getLparID, and the resulting IDs replace the hosting ID
    	// list, so later steps see only IDs.
    	if (ctrlLparName != null) {
    		// Convert the lpar names to lpar IDs
    		Vector name_list = new Vector(ctrlLparName.length);
			for (int i = 0; i < ctrlLparName.length; i++) {
				name_list.addElement( cmdClient.getLparID( ctrlLparName[i] ) );
			}
			profile.setHostingLpars((UnsignedInt16[])name_list.toArray(new UnsignedInt16[0]));
    	}   	
        
    }

     /**
      * Checks processor settings unless the profile type is 1. If any processor attribute is
      * present, proc_mode is required. Dedicated (255) needs desired, min and max counts and
      * sharing mode 0 or 1, and forbids non-zero units, uncapped weight and pool settings. Shared
      * needs all six counts non-zero and sharing mode 2 or 3, which is rewritten to 0 or 1. With
      * no processor attributes and dedicated memory, it defaults to one dedicated processor.
      */
     public static void validateProfProc(PILPARProfileDataBean profDataBean, PIHSCCECClient hmc) throws PIHscClientException {
	    String temp = "";
	   	String args = "";
	   	//Processors
		PICECDataBean cecInfo = hmc.getCECDataBean();
		String profName = "";
		UnsignedInt16 desiredProc = profDataBean.getDesiredCpu();
		UnsignedInt16 minProc = profDataBean.getMinCpu();
		UnsignedInt16 maxProc = profDataBean.getMaxCpu();
		UnsignedInt8 procMode = profDataBean.getProcType();
		UnsignedInt8 sharingMode = profDataBean.getSharingMode();
		UnsignedInt8 uncapWeight = profDataBean.getUncappedWeight();
		UnsignedInt32 minProcUnits = profDataBean.getMinProcUnit();
		UnsignedInt32 desProcUnits = profDataBean.getDesiredProcUnit();	
		UnsignedInt32 maxProcUnits = profDataBean.getMaxProcUnit();
		UnsignedInt8 profileType = profDataBean.getProfileType();
		UnsignedInt8 donorMode = profDataBean.getDonorMode();
		UnsignedInt8 sharedProcPoolId = profDataBean.getSharedProcPoolId(); 
		String sharedProcPoolName = profDataBean.getSharedProcPoolName();
		// The profile type must be non-null. Type 1 skips everything.
		if(1 != profileType.intValue()) {
			// Any single processor attribute starts the full check.
			if ((procMode != null) || (desiredProc != null) || (minProc != null) || (maxProc != null) ||
			    (sharingMode != null) || (uncapWeight != null) || (minProcUnits != null) || 
			    (desProcUnits != null) || (maxProcUnits != null)) {
				// Without a proc mode the other values cannot be read, so proc_mode is demanded
				// first.
				if (procMode == null) {
					String[] arg = {"proc_mode"};
					throw new PIHscClientException("8000",
			              "PIHscCmdLineBundle",  "REQUIRED_ATTRIBUTE_ERROR",
			              arg, null);
				}
	
				// 255 is the value "ded" maps to in setProfBean.
				if (procMode.intValue() == 255) { // dedicated
				    // Shared memory with dedicated processors is rejected with the code 11B3 from
				    // HSCCIMExceptionBundle.
				    if (profDataBean.isMemModeShared()) {
				        throw new PIHscClientException("8000",
			                             "HSCCIMExceptionBundle",
			                             "11B3");  
				    }
					// Pool ID and pool name are checked separately, so the message names whichever
					// one is present, the ID first.
					if (sharedProcPoolId != null) {
			            throw new PIHscClientException("8000",
			                    "PIHscCmdLineBundle",
			                    "INVALID_ATTR_FOR_DEDICATED_PROC_TYPE",
			                    new String[] {"shared_proc_pool_id"},
			                    null);        
					} else if (sharedProcPoolName != null) {
			            throw new PIHscClientException("8000",
			                    "PIHscCmdLineBundle",
			                    "INVALID_ATTR_FOR_DEDICATED_PROC_TYPE",
			                    new String[] {"shared_proc_pool_name"},
			                    null);               
					}
			       
					// All four dedicated values are required. When some are missing, the else
					// branch lists them, for example "min_procs, max_procs".
					if ((desiredProc != null) && (minProc != null) && (maxProc != null) && (sharingMode != null)) {    
						
						// Sharing mode must be 0 or 1 for dedicated processors; 2 or 3 throw
						// REQUIRED_OR_INVALID_ATTRIBUTE_ERROR.
						if(sharingMode.shortValue() == DEDICATED_NORMAL){
							profDataBean.setSharingMode(new UnsignedInt8(DEDICATED_NORMAL)); 
						}
						else if (sharingMode.shortValue() == DEDICATED_KEEP)
						{
							profDataBean.setSharingMode(new UnsignedInt8(DEDICATED_KEEP));             
						} 
						else {
							String[] arg = {"sharing_mode"};						
							throw new PIHscClientException("8000",
									"PIHscCmdLineBundle",  "REQUIRED_OR_INVALID_ATTRIBUTE_ERROR",
									arg, null);
						}
						// Where shared dedicated mode is unsupported, donor mode 0 is cleared to
						// null and donor mode 1 is rejected.
						if (!cecInfo.isSharedDedicatedModeSupported() && null != donorMode) {
                            if(donorMode.shortValue() == 0) {
                                profDataBean.setDonorMode(null);
                            } else  if(donorMode.shortValue() == 1) {
    							String[] arg = {"sharing_mode"};
                                throw new PIHscClientException("8000",
    									"PIHscCmdLineBundle",  "DONOR_MODE_NOT_SUPPORTED",
    									arg, null);
                            }
						}

					} else {
						// Each missing attribute adds ", name", and the leading separator is
						// stripped before the message is thrown.
						if (desiredProc == null) temp += ", desired_procs";
						if (minProc == null) temp += ", min_procs";
						if (maxProc == null) temp += ", max_procs";
						if (sharingMode == null ) temp += ", sharing_mode";
						
						if(temp.startsWith(", ")) temp = temp.substring(2,temp.length());
						
						if(temp.trim().length()>0) args = temp;
						
						if (args.length() > 0) {
							String[] arg = {args};
							throw new PIHscClientException("8000",
									"PIHscCmdLineBundle",  "REQUIRED_ATTRIBUTE_ERROR",
									arg, null);
						}
					}
					
					// temp is empty here, since the missing-attribute path either threw or was not
					// taken. Non-zero shared-only values are then listed and rejected together.
					if (minProcUnits != null && minProcUnits.intValue() != 0) {
						temp =temp + ", min_proc_units";
					}
					if (desProcUnits != null && desProcUnits.intValue() != 0) {
						temp = temp + ", desired_proc_units";
					}
					if (maxProcUnits != null && maxProcUnits.intValue() != 0) {
						temp = temp + ", max_proc_units";
					}
					if (uncapWeight != null && uncapWeight.intValue() != 0) {
						temp = temp + ", uncap_weight";
					}	
					if(temp.startsWith(", ")) temp = temp.substring(2);
					if(temp.trim().length()>0) args = temp;
					if (args.trim().length() > 0) {
						throw new PIHscClientException("8000",
								"PIHscCmdLineBundle",  "INVALID_ATTR_FOR_DEDICATED_PROC_TYPE",
								new String[] {args}, null);
					}
					
					// Checks min <= desired and min <= max, then desired <= max. Example: min 2,
					// desired 1, max 4 throws INVALID_MIN_MAX_DESIRED_VALUES.
					int minPr=minProc.intValue(); 
					int desPr=desiredProc.intValue();
					int maxPr=maxProc.intValue();                                  	    
					//Minimum processor
					if((minPr>desPr)||(minPr>maxPr)){
						throw new PIHscClientException("8000",
								"PIHscCmdLineBundle", "INVALID_MIN_MAX_DESIRED_VALUES",
								new String[] {"min_procs", "max_procs", "desired_procs"}, null);
					}
					
					//Desired processor
					if (desPr>maxPr){
						throw new PIHscClientException("8000",
								"PIHscCmdLineBundle", "INVALID_DESIRED_MAX_VALUES",
								new String[] {"desired_procs", "max_procs"}, null);		
					}				
				} else { // shared
					temp = "";
					// Shared processors need non-zero counts and units plus a sharing mode; any
					// gap falls to the listing branch.
					if ((desiredProc != null && desiredProc.intValue() != 0) && 
					    (minProc != null && minProc.intValue() != 0) &&
                        (maxProc != null && maxProc.intValue() != 0) && 
                        (sharingMode != null) &&    		
						(minProcUnits != null && minProcUnits.intValue() != 0) && 
						(maxProcUnits != null && maxProcUnits.intValue() != 0) &&
						(desProcUnits != null && desProcUnits.intValue() != 0) ) {
					
						// Command-form 2 (capped) is stored as 0, and 3 (uncapped) as 1.
						if(sharingMode.shortValue() == CAPPED){ // capped
							profDataBean.setSharingMode(new UnsignedInt8((short) 0)); 
						} else if (sharingMode.shortValue() == UNCAPPED) // uncapped
						{
							profDataBean.setSharingMode(new UnsignedInt8((short) 1));             
						} else {
							String[] arg = {"sharing_mode"};						
							throw new PIHscClientException("8000",
									"PIHscCmdLineBundle",  "REQUIRED_OR_INVALID_ATTRIBUTE_ERROR",
									arg, null);
						}					
						
						// Same ordering rules as for dedicated counts.
						int minPr=minProc.intValue(); 
						int desPr=desiredProc.intValue();
						int maxPr=maxProc.intValue();
						
						//Minimum processor
						if((minPr>desPr)||(minPr>maxPr)){
							throw new PIHscClientException("8000",
									"PIHscCmdLineBundle", "INVALID_MIN_MAX_DESIRED_VALUES",
									new String[] {"min_procs", "max_procs", "desired_procs"}, null);
						}
						
						//Desired processor
						if (desPr>maxPr){
							throw new PIHscClientException("8000",
									"PIHscCmdLineBundle", "INVALID_DESIRED_MAX_VALUES",
									new String[] {"desired_procs", "max_procs"}, null);		
						}
						
						// Units get the same min, desired and max ordering, compared as longs.
						long minPrU=minProcUnits.longValue(); 
						long desPrU=desProcUnits.longValue();
						long maxPrU=maxProcUnits.longValue();
						
						//Minimum processor units
						if((minPrU>desPrU)||(minPrU>maxPrU)){
							throw new PIHscClientException("8000",
									"PIHscCmdLineBundle", "INVALID_MIN_MAX_DESIRED_VALUES",
									new String[] {"min_proc_units", "max_proc_units", "desired_proc_units"}, null);
						}
						
						//Desired processor units
						if (desPrU>maxPrU){
							throw new PIHscClientException("8000",
									"PIHscCmdLineBundle", "INVALID_DESIRED_MAX_VALUES",
									new String[] {"desired_proc_units", "max_proc_units"}, null);		
						}
						
						// The local sharingMode still holds the command value 2 or 3, since only
						// the bean was rewritten. A capped profile has a non-zero weight reset to
						// 0; an uncapped one must have a weight.
						if (sharingMode.shortValue() == CAPPED) {
							if (uncapWeight != null && uncapWeight.intValue() != 0) {
								//is not uncapped mode, the uncap weight is reset to 0
								profDataBean.setUncappedWeight(new UnsignedInt8((short) 0));
							}
						} else if (uncapWeight == null) {
							//is uncapped mode, the uncap weight is required
							String[] arg = {"uncap_weight"};
							throw new PIHscClientException("8000",
									"PIHscCmdLineBundle", "REQUIRED_ATTRIBUTE_ERROR",
									arg, null);					
						}
						
							
					} else {
						temp = "";
						// Lists every missing or zero value. A sharing mode of 0 or 1 counts as
						// invalid here, because shared processors expect 2 or 3.
						if ((desiredProc == null) || (desiredProc.intValue() == 0)) temp = "desired_procs";
						if ((minProc == null) || (minProc.intValue() == 0)) temp += ", min_procs";
						if ((maxProc == null) || (maxProc.intValue() == 0)) temp += ", max_procs";
						if ((sharingMode == null) || 
								((sharingMode.shortValue() == DEDICATED_NORMAL) || (sharingMode.shortValue() == DEDICATED_KEEP))) temp += ", sharing_mode";
						if ((minProcUnits == null) || (minProcUnits.intValue() == 0)) temp += ", min_proc_units";
						if ((maxProcUnits == null) || (maxProcUnits.intValue() == 0)) temp += ", max_proc_units";
						if ((desProcUnits == null) || (desProcUnits.intValue() == 0)) temp += ", desired_proc_units";										
                        if(temp.startsWith(", ")) temp = temp.substring(2,temp.length());
                        if(temp.trim().length()>0) args = temp;
						if (args.trim().length() > 0) {
							String[] arg = {args};
							throw new PIHscClientException("8000",
		                             "PIHscCmdLineBundle", "REQUIRED_OR_INVALID_ATTRIBUTE_ERROR",
		                             arg, null);
						}
					}
					
					//check for shared processor pool id/name
					validateSharedProcPoolParams(cecInfo, sharedProcPoolId, sharedProcPoolName);
				    // SPP id and SPP name are not specified -> set SPP id to 0 
				    if (cecInfo.isSharedProcPoolSupported() && 
				        sharedProcPoolId == null && sharedProcPoolName == null) {
				        // When pools are supported and neither ID nor name was given, pool 0 is
				        // assigned.
				        profDataBean.setSharedProcPoolId(new UnsignedInt8((short)0));
				    }	        
				        
				}
			} else {
				// no processor attributes given: default to one dedicated processor
				if (!profDataBean.isMemModeShared()) {
					// With no processor attributes, a dedicated-memory profile must not name a
					// pool; a shared-memory profile is left unchanged.
					if (sharedProcPoolId != null) {
			            throw new PIHscClientException("8000",
			                    "PIHscCmdLineBundle",
			                    "INVALID_ATTR_FOR_DEDICATED_PROC_TYPE",
			                    new String[] {"shared_proc_pool_id"},
			                    null);        
					}
					if (sharedProcPoolName != null) {
			            throw new PIHscClientException("8000",
			                    "PIHscCmdLineBundle",
			                    "INVALID_ATTR_FOR_DEDICATED_PROC_TYPE",
			                    new String[] {"shared_proc_pool_name"},
			                    null);               
					}
					// Defaults to one dedicated processor (255) with sharing and donor modes 0.
					profDataBean.setProcType(new UnsignedInt8((short) 255));
					profDataBean.setDesiredCpu(new UnsignedInt16(1));
					profDataBean.setMinCpu(new UnsignedInt16(1));
					profDataBean.setMaxCpu(new UnsignedInt16(1));
					profDataBean.setSharingMode(new UnsignedInt8((short) 0));
					profDataBean.setDonorMode(new UnsignedInt8((short) 0));
				}
			}
		}
	}
     
     /**
      * Validate the usage of shared proc pool Id and shared proc pool name.
      * @param cec
      * @param sharedProcPoolId
      * @param sharedProcPoolName
      * @throws PIHscClientException
      */
     public static void validateSharedProcPoolParams(PICECDataBean cec, UnsignedInt8 sharedProcPoolId, 
             String sharedProcPoolName) throws PIHscClientException {
         // With pool support, ID and name are mutually exclusive; without it, either one is
         // rejected, the ID reported first.
         if(cec.isSharedProcPoolSupported()) {
             if( (sharedProcPoolId != null) && (sharedProcPoolName != null)){ 
                 throw new PIHscClientException("8000",
                                 "PIHscCmdLineBundle", "MUTUALLY_EXCLUSIVE_ATTRIBUTES",
                                 new String[] {"shared_proc_pool_name, shared_proc_pool_id"}, null);
             }
         }
         else {
             String param = null;
             if(sharedProcPoolId != null)
                 param = "shared_proc_pool_id";
             else if(sharedProcPoolName != null)
                 param = "shared_proc_pool_name";
             
             if(param != null) {
                 throw new PIHscClientException("8000",
                         "PIHscCmdLineBundle",  "SHARED_PROC_POOL_NOT_SUPPORTED",
                         new String[] {param}, null); 
             }
         }
     }
     /**
      * Always throws, with the message code from HSCExceptionBundle and one argument.
      */
     public static void throwHCAException(String mcode, String ms) throws PIHscClientException {
         String[] m = { ms };
         throw new PIHscClientException("8000", "HSCExceptionBundle", mcode, m, null);
     }

     /**
      * Accepts the literal marker "~NULL+^VALUE~". Otherwise the text needs at least 5 characters
      * and enough slash fields: 2 in delete mode, 3 otherwise. For example, "abcd/1" passes in
      * delete mode and fails otherwise. A failure throws 2402.
      */
     private static void validateHCAFormat(String hcaFormat, boolean delMode) throws PIHscClientException {
         boolean wrongFormat = false;
         
         if (hcaFormat == null || hcaFormat.length() < 5) {
             wrongFormat = true;
         } else if (hcaFormat.equals("~NULL+^VALUE~")) {
             return;
         } else {
             String[] arr = hcaFormat.split("/");
             if (delMode) {
                 if (arr.length < 2 || arr[0] == null || arr[1] == null) {
                     wrongFormat = true;
                 }
             } else {
                 if (arr.length < 3 || arr[0] == null || arr[1] == null || arr[2] == null) {
                     wrongFormat = true;
                 }
             }
         }
         
         if (wrongFormat) {
             throwHCAException("2402", hcaFormat);
         }
     }
     
     /**
      * Nothing to check for an empty list. A first entry of "none" is rejected for a full-system
      * profile and otherwise ends the check. Each entry must pass validateHCAFormat, and adapter
      * IDs (first field) must be unique, else 2401 with the entry converted by
      * convertHCAAsgmntFormat.
      */
     private static void validateHCAInput(PILPARProfileDataBean pb) throws PIHscClientException {
         String[] hcaArr = pb.getHCAAdapters();
         
         if (hcaArr == null || hcaArr.length <= 0) {
             return;
         }
         
         //check to see if HCA none is allowed
         boolean isFullSystemProf = false;
         boolean isNone = hcaArr[0].equals("none");
         UnsignedInt8 profileType = pb.getProfileType();
         
         // The profile type must be non-null here.
         if (1 == profileType.intValue()) {
             isFullSystemProf = true;
         }
         
         if (isFullSystemProf && isNone) {
             throwHCAException("INVALID_ATTR_FOR_FULL_SYS_PROF", "hca_adapters");
         } else if (isNone){
             return;
         }
         
         Vector devID = new Vector();
         for (int i=0; i<hcaArr.length; i++) {
             validateHCAFormat(hcaArr[i], false);
             
             String[] temp = hcaArr[i].split("/");
             if (devID.contains(temp[0])) {
             
                 throwHCAException("2401",  PIHCADevice.convertHCAAsgmntFormat(hcaArr[i], 10, 16));
             }
             devID.add(temp[0]);
         }
         
     }

     /**
      * Two entries match when their first two slash fields are equal; later fields are ignored.
      */
     private static boolean isDuplicateHCA(ArrayList lst2, String hcaStr) {
         for (int i=0; i < lst2.size(); i++) {
             String[] m = ((String)lst2.get(i)).split("/");
             String[] t = hcaStr.split("/");
             if (m[0].equals(t[0]) && m[1].equals(t[1]) ) {
                 return true;
             }
         }
         return false;
     }
     
     /*
      * Merge the profile information from src profile to dist profile
      */
     private static void mergeProfInfoHCA(PILPARProfileDataBean distb, PILPARProfileDataBean srcb) throws PIHscClientException {  	
    	
         // Does nothing when a full HCA list was given.
         if (distb.getHCAAdapters() != null) return; //already set, return
          
         String[] dprofhcas = srcb.getHCAAdapters();
         String[] addList = distb.getHCAAdaptersAdd();
         String[] delList = distb.getHCAAdaptersDel();
         
         ArrayList lst1 = PIHscUtil.arrayToList(dprofhcas);
         ArrayList lst2 = PIHscUtil.arrayToList(addList);
         ArrayList lst3 = PIHscUtil.arrayToList(delList);
         
         if (lst2 != null && lst2.size() != 0) { //ADD
        	 // When the old list is empty the additions become the list, but lst1 stays empty, so
        	 // a removal in the same request throws NOTHING_TO_REMOVE_FROM_LIST.
        	 if (lst1 == null || lst1.size() == 0) {
        		 dprofhcas = (String[])lst2.toArray(new String[0]);
        	 } else {
        		 lst1.addAll(lst2);
        		 dprofhcas = (String[])lst1.toArray(new String[0]);	
        	 } 
         } 
         
         // Each removal must match a stored entry on its first two fields, else VALUE_NOT_IN_LIST
         // naming the source profile.
         if (lst3 != null && lst3.size() != 0) { //DEL
        	 if (lst1 == null || lst1.size() == 0) {
        		 String[] m = {"hca_adapters", distb.getName()};
        		 throw new PIHscClientException("8000", "PIHscCmdLineBundle", "NOTHING_TO_REMOVE_FROM_LIST", m, null);
        	 } else {        		 
        		 Iterator lit = lst3.iterator();
	        	 String hcaAsgmntStr = null;
        		 for (int i=0; i<lst3.size(); i++) {
        			 hcaAsgmntStr = (String) lit.next();
        			 if (!isDuplicateHCA(lst1, hcaAsgmntStr)) {
        				 String[] m = {hcaAsgmntStr, "hca_adapters", srcb.getName()};
        				 throw new PIHscClientException("8000", "PIHscCmdLineBundle", "VALUE_NOT_IN_LIST", m, null);
        			 } else {
        				 // The removal itself uses exact string equality on lst1.
        				 lst1.remove(hcaAsgmntStr);
        			 }        			 
        		 }	 
        		 
        		 dprofhcas = (String[])lst1.toArray(new String[0]);	
        	 }
         } 
         
         // Always stores the result, which is the old list when no deltas were given.
         distb.setHCAAdapters(dprofhcas); 
     }
     
     /*
      * Validate the HCA adapter assignments of the profile against
      * the HCA devices of the managed system
      */
     private static void validateHCAAssignment(PILPARProfileDataBean profDataBean, PIHSCCECClient hmc) 
     throws PIHscClientException {

         // OS type 129 rejects any HCA attribute, full or delta, with 2403.
         if (profDataBean.getOsType().intValue() == 129) {
             if (profDataBean.getHCAAdapters() != null ||
                 profDataBean.getHCAAdaptersAdd() != null ||
                 profDataBean.getHCAAdaptersDel() != null) {
                 throw new PIHscClientException("8000",
                         "HSCExceptionBundle", "2403", null, null); 
             }
         }   	 

         // An absent or empty list needs no device lookup.
         if (profDataBean.getHCAAdapters() == null || 
             profDataBean.getHCAAdapters().length == 0 ) {
             return; //No validation needed
         }
         
         // A single "none" or null marker also ends the check.
         if (profDataBean.getHCAAdapters().length == 1 && 
             (profDataBean.getHCAAdapters()[0].equals("none") || 
              profDataBean.getHCAAdapters()[0].equals("~NULL+^VALUE~")) ) {
             return; //No validation needed
         }
         
         validateHCAInput(profDataBean);
         // Devices are indexed by adapter ID. Any failure while fetching them prints the stack
         // trace to standard output and throws 2400.
         Hashtable hcaTable = new Hashtable();  
 		 try {
	         PIHCADevice[] hcadevlist = (PIHCADevice[]) hmc.getHCADeviceInfo().toArray(new PIHCADevice[0]);
	         for (int i = 0; i < hcadevlist.length; i++) {
	        	 hcaTable.put(hcadevlist[i].getAdapterID(), hcadevlist[i]);
	         }
     	} catch (Throwable t) {        	
     		t.printStackTrace(System.out);
             throwHCAException("2400", "");
     	}
         
         String[] hcaArr = profDataBean.getHCAAdapters();
         for (int i=0; i<hcaArr.length; i++) {
        	 
        	 String hcaStr = hcaArr[i];
        	 String[] arr = hcaStr.split("/");
        	 // An adapter ID not among the system's devices throws 2402, quoting the ID after
        	 // format conversion.
        	 if (!hcaTable.containsKey(arr[0])) {
        		String hcaID = PIHCADevice.convertHCAAsgmntFormat(hcaStr, 10, 16);
        		Debug("hcaID="+arr[0]+" hcaTable="+hcaTable);
          		throwHCAException("2402", "ID " + hcaID);
        	 }
        	 
        	 // Each device checks its own assignment text and throws on a bad value.
        	 PIHCADevice currDev = (PIHCADevice) hcaTable.get(arr[0]);
        	 currDev.validateAssignment(hcaStr);
        	
         }
         
         // The same array is stored back.
         profDataBean.setHCAAdapters(hcaArr);
         
     }
     
     /* Merge the string array list to dist list
      */
     private static String[] mergeProfLists(String[] distl, String[] addList,
    		 String[] delList,
    		 String field, String profName) throws PIHscClientException {

    	 // A shared add and remove routine for the LHEA lists. field selects the comparison:
    	 // logical ports by key and capabilities by adapter ID. Without deltas the old list comes
    	 // back unchanged.
    	 ArrayList lst1 = PIHscUtil.arrayToList(distl);
    	 ArrayList lst2 = PIHscUtil.arrayToList(addList);
    	 ArrayList lst3 = PIHscUtil.arrayToList(delList);
    	 String[] dproflist = distl;

    	 // Additions are appended without a duplicate check; validateLHEACapsAndLogicalPorts later
    	 // rejects duplicates.
    	 if (lst2 != null && lst2.size() != 0) { //ADD
    		 if (lst1 == null || lst1.size() == 0) {
    			 dproflist = (String[])lst2.toArray(new String[0]);
    		 } else {    		
   				 lst1.addAll(lst2);
    			 dproflist = (String[])lst1.toArray(new String[0]);	
    		 } 
    	 } 

    	 // Removal from an empty list throws NOTHING_TO_REMOVE_FROM_LIST; as in the HCA merge,
    	 // additions do not count as existing entries.
    	 if (lst3 != null && lst3.size() != 0) { //DEL
    		 if (lst1 == null || lst1.size() == 0) {
    			 String[] m = {field, profName};
    			 throw new PIHscClientException("8000", "PIHscCmdLineBundle", "NOTHING_TO_REMOVE_FROM_LIST", m, null);
    		 } else {        		 
    			 Iterator lit = lst3.iterator();
    			 String hcaAsgmntStr = null;
    			 for (int i=0; i<lst3.size(); i++) {
    				 hcaAsgmntStr = (String) lit.next();
    			 	 boolean isDuplicate = false;
    			 	 // For any other field name isDuplicate stays false, so every removal would be
    			 	 // reported as not in the list.
    			 	 if (field.equals("lhea_logical_ports")){
    					 isDuplicate = isDuplicateLHEALogicalPort(lst1, hcaAsgmntStr);
    			 	 } else if (field.equals("lhea_capabilities")){
    			     	isDuplicate = isDuplicateLHEACapability(lst1, hcaAsgmntStr);
    			 	 }
    				 if (!isDuplicate) {
    					 // The message drops the last field for capabilities, or the last two for
    					 // logical ports. Example: "a/1/2/3/x/5" is reported as "a/1/2/3".
    					 int index = hcaAsgmntStr.lastIndexOf("/");
    					 if (field.equals("lhea_logical_ports")){
     						index = hcaAsgmntStr.lastIndexOf("/", index-1);
    					 } 
    					 String hcaID = hcaAsgmntStr.substring(0, index);
    					 String[] m = {hcaID, field, profName};
	    				 throw new PIHscClientException("8000", "PIHscCmdLineBundle",
	    						 "VALUE_NOT_IN_LIST", m, null);
    				 } else { 
	    				 // The actual removal needs an exact text match, while the check above
	    				 // compares keys.
	    				 lst1.remove(hcaAsgmntStr);
	    			 }        			 
	    		 }	 

	    		 dproflist = (String[])lst1.toArray(new String[0]);	
	    	 }
         }
         
    	 return dproflist;        
     }

     /*
      * Merge the LHEA logical ports from src profile to dest profile
      */
     private static void mergeProfLHEALogicalPorts(PILPARProfileDataBean distb, PILPARProfileDataBean srcb) throws PIHscClientException {  	
 
    	 // Returns at once when a full logical port list was given.
    	 if (distb.getLHEALogicalPorts() != null) return; //already set, return

    	 String[] distl = srcb.getLHEALogicalPorts();
    	 String[] addList = distb.getLHEALogicalPortsAdd();
    	 String[] delList = distb.getLHEALogicalPortsDel();

    	 // The source profile's name is used in NOTHING_TO_REMOVE_FROM_LIST and VALUE_NOT_IN_LIST
    	 // messages.
    	 String[] distlhealist = mergeProfLists(distl, addList, delList, 
    			 "lhea_logical_ports" , 
    			 srcb.getName());

    	 distb.setHEALogicalPorts(distlhealist);
     }

    /**
     * Merges LHEA capability deltas into the current profile's list unless a full list was given,
     * using mergeProfLists with the capability comparison.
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
        String[] newLHEACapabilities = mergeProfLists(currentProfLHEACapabilities, 
                                lheaCapabilitiesAdd, 
                                lheaCapabilitiesDel,
                                "lhea_capabilities",
                                currentProfileObj.getName());
        profileObjToModify.setLHEACapabilities(newLHEACapabilities);
        
    }

    /**
     * Builds the comparison key for a logical port string: the text up to and including the second
     * slash, then the text between the third and the last slash. For "A/1/2/3/D/V" that is "A/1/"
     * + "3/D" = "A/1/3/D", dropping the physical port and the VLAN list. The input needs at least
     * four slashes.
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
     * Compares the key of the candidate against the key of each stored entry, ignoring case, and
     * logs each comparison.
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
            
            found = testString.equalsIgnoreCase(modifyPortHEAStr);
            if (found) {
                return true;
            }
 
        }
        return false;
    }

    /**
     * Two capabilities match when the text before the first slash (the adapter ID) is equal,
     * ignoring case. Every entry needs a slash.
     */
    private static boolean isDuplicateLHEACapability(
            ArrayList lheaCapabilities, String LHEACapability) {
        
        String lhea_index;
        int index;
        String s;
        String stringWithoutLastPart;
        
        index = LHEACapability.indexOf("/");
        lhea_index = LHEACapability.substring(0, index);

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
     * Requires min, desired and max memory, each a multiple of the memory region size, ordered min
     * <= desired <= max. It then checks the reserve amounts and shared memory rules.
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
            // Skipped for full-system profiles, which advValidateProfile already excludes.
            return;
        }

        // Missing attributes are listed together, for example "min_mem, max_mem".
        if (minMem == null)
            missingAttr += ", " + "min_mem";
        if (desiredMem == null)
            missingAttr += ", " + "desired_mem";
        if (maxMem == null)
            missingAttr += ", " + "max_mem";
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
        
        // The region check stops at the first failing value in the order min, desired, max.
        PICECDataBean cecDataBean = hmcIdpClient.getCECDataBean();
        
        // first, make sure the min, desired and max mem are a multiple of mem region size
        if (!cecDataBean.isMemoryMultipleofRegion(minMem))
                missingAttr = "min_mem";
        else if(!cecDataBean.isMemoryMultipleofRegion(desiredMem))
                missingAttr = "desired_mem";
        else if(!cecDataBean.isMemoryMultipleofRegion(maxMem))
                missingAttr = "max_mem";

        // missingAttr is empty here, since the earlier missing-attribute case threw.
        if (missingAttr.length() > 0) {
            String[] params = { missingAttr };

            // We need to throw an error if we get here.
            throw new PIHscClientException(
                    "8000", "PIHscCmdLineBundle",
                    "INVALID_MEM_ATTR_VALUE_NOT_MULTIPLE",
                    params, null);
        }


        // Min must not exceed desired or max; then desired must not exceed max.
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
        
        // Runs with the same system bean fetched for the region checks.
        validateSharedMem(profData, cecDataBean);

    }
    
    /**
     * Every shared memory attribute is read first; the checks depend on whether the system is
     * memory-pool capable.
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
                // With no memory mode and no shared memory attribute, the mode defaults to 0xff
                // (dedicated, as "ded" maps to 255). Any shared attribute without a mode throws
                // REQUIRED_ATTRIBUTE_ERROR for mem_mode.
                if (mem_weight == null && entitled_mem == null && 
                	primary_paging_vios_name == null && primary_paging_vios_id == null && 
                	secondary_paging_vios_name == null && secondary_paging_vios_id == null) { 
                	profData.setMemMode(new UnsignedInt8((short) 0xff));
                } else {
                    String[] params = { "mem_mode" };
                    throw new PIHscClientException(
                                    "8000", "PIHscCmdLineBundle",
                                    "REQUIRED_ATTRIBUTE_ERROR",
                                    params, null);
                }
            }
        	// A dedicated-memory profile may not carry weight, entitled mode or paging VIOS
        	// settings; all offenders are listed together.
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
                	// A shared-memory profile needs a proc mode, and a secondary paging VIOS needs
                	// a primary.
                	String[] params = { "proc_mode" };
                    throw new PIHscClientException(
                                    "8000", "PIHscCmdLineBundle",
                                    "REQUIRED_ATTRIBUTE_ERROR",
                                    params, null);
                }
                // a primary Paging Service Partition must be set if
                // a second Paging Service Partition is set
                if ( ((profData.getSecondaryPSPName() != null) || (profData.getSecondaryPSPId() != null))
                    && ((profData.getPrimaryPSPName() == null) && (profData.getPrimaryPSPId() == null)) ) {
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

        	// On systems that are not memory-pool capable, every shared memory attribute, mem_mode
        	// included, is listed and rejected.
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
    
    private static void validateBSRArrays(PILPARProfileDataBean profData, PIHSCCECClient hmcIdpClient)
    throws PIHscClientException {
        
        // If no bsr arrays attributes are set, then we return
        if (profData.getBSRArrays() == null &&
                profData.getBSRArraysAdd() == null && profData.getBSRArraysDel() == null) {
            return;
        }
        // The system bean is fetched only when a BSR attribute is present, and an unsupported
        // system throws 0409.
        PICECDataBean cecDataBean = hmcIdpClient.getCECDataBean(
                new String[]{"KEY_BSR_SUPPORT"});
        // If we are on an environment that does not support BSR technology,
        // then we need to return an error message
        if (!cecDataBean.isBSRSupported()) {
            throw new PIHscClientException("8000", "HSCCIMExceptionBundle", "0409", null, null);
        } 
    }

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
            
            // Any huge page attribute, absolute or delta, requires a capable system (else 0405),
            // an OS type other than 0x81 or 0x41, and all three absolute counts.
            PICECDataBean cecDataBean = hmcIdpClient.getCECDataBean(new String[]{"huge_page_mem_capable"});
            if (!cecDataBean.isHugePageCapable())
                throw new PIHscClientException(
                              "8000", "HSCCIMExceptionBundle",
                              "0405", null, null);

            // huge pages are not allowed for OS/400 and VIOS partitions
            UnsignedInt8 osType = profData.getOsType();
            // For these two OS types, the offending attribute names are listed and thrown under an
            // OS-specific message key.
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

            // After merging, all three absolute counts must be present; missing ones are listed
            // together.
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
     * Checks each reserve amount that is present against the memory region size.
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
    	    
    	    PICECDataBean cecDataBean = hmcIdpClient.getCECDataBean(new String[]{"mem_region_size"});

    	    // missingAttr is overwritten by each failure, so the message names the last failing
    	    // attribute in the order min, desired, max, for reserve 1 then reserve 2.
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
     * Checks attributes allowed only for OS type 0x81 (129). For other OS types any of them is
     * rejected and the tagged I/O info is cleared. For 0x81 it requires the console slot (and the
     * load source on some systems), checks the 5250 percentages and fills zero defaults.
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
        UnsignedInt8 profile_type = profData.getProfileType();
        UnsignedInt8 electronic_err_reporting = profData.getElectErrReporting();
        boolean dlpar_profile = false;
        
        // A profile type of 1 marks this as a full-system profile, which skips the 5250 range
        // checks below.
        if(1 == profile_type.intValue()){
            dlpar_profile = true;
        }
        
        // check to see if this machine supports the electronic error reporting attribute
        if (electronic_err_reporting != null 
            && !cecDataBean.isPAPAndEERSupported()) {
                // Electronic error reporting needs PAP and EER support whatever the OS type.
                String[] params = { "electronic_err_reporting" };
                throw new PIHscClientException("8000",
                    "PIHscCmdLineBundle",
                    "ELECTRONIC_ERR_REPORTING_CAPABILITY_NOT_SUPPORTED",
                    params, null);
        }

        // Make sure that if os type is not OS400, then we do not proceed any further
        if (osType.intValue() != 0x81) {
            // All the listed attributes are named in one fixed message, whichever of them was
            // actually set.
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
        
        // The manager is looked up by the system's internal name; the squadrons flag decides
        // whether a load source is required.
        OmCecMgr cecMgr = OmCecMgr.getCecMgr(cecDataBean.getInternalName());
        
        // Defaults to true, so if the lookup threw it would still require the load source, though
        // the catch throws 025B first.
        boolean isSquadronsCec=true;  
        try {
        	isSquadronsCec = cecMgr.isSquadronsCec();
        } catch (Exception e){
            throw new PIHscClientException("025B");
        }

        // This is all we can do to check to see if all the necessary fields are set
        // by the user
        if (isSquadronsCec && ls_drc_index == null)
            missingAttr = "load_source_slot";

        // The console slot is required for every 0x81 profile.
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

        // Non-zero percentages are allowed only when the system lets the HMC assign CPW; otherwise
        // 07DE is thrown.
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

            // With no percentages given, all three default to 0.
            profData.setMinInteractive(new UnsignedInt16(0));
            profData.setDesiredInteractive(new UnsignedInt16(0));
            profData.setMaxInteractive(new UnsignedInt16(0));

        } else {

            // Make sure the values of the attributes are in appropriate ranges
            if((!dlpar_profile) && is270cec){
                // For partition profiles on systems that allow CPW assignment, all three values
                // are required, and min <= desired <= max must hold.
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
                    if (keyWord.trim().length() > 0) {
                        String[] params = { keyWord };
                        throw new PIHscClientException(
                                        "8000",
                                        "PIHscCmdLineBundle",
                                        "REQUIRED_ATTRIBUTE_ERROR",
                                        params, null);
                    }
                    
                }
                
                // Index 0 is min, 1 desired and 2 max. Example: 10, 5, 20 fails the first check
                // because min exceeds desired.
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
            
            // The virtual OptiConnect pool defaults to 0, but only when some 5250 percentage was
            // given.
            if (virtual_opti_pool_id == null)
                profData.setVirtualOptiConnectPool(new UnsignedInt8((short) 0));
        }        
    }    

   /**
    * @param prof profile whose validity will be checked
    * @param pic client of the managed system
    * @exception PIHscClientException if a validation of this LPAR profile fails
    */
   public static void validateProfPolicies(PILPARProfileDataBean prof,
                                           PIHSCCECClient pic) throws PIHscClientException {
      // Fills policy defaults and checks system support. boot_mode defaults to 1, or 0 for OS type
      // 129, where an explicit value is rejected. Surveillance defaults to 1, auto IPL and
      // redundant error path to 0. Compatibility mode must be null, 63 or 64 without support, and
      // becomes 63 when unset or 64 with support.
      String fieldName = "";

      UnsignedInt8 bootMode = prof.getBootMode();
      UnsignedInt8 sfpSurveillance = prof.getSfpSurveillance();
      UnsignedInt8 autoIpl = prof.getAutoIpl();
      UnsignedInt8 redundantErrPath = prof.getRedundantErrPath();
      UnsignedInt8 osType = prof.getOsType();
      UnsignedInt8 lparProcCompatMode = prof.getLparProcCompatMode();

      // Only the LP config capabilities are requested; they answer both support questions below.
      PICECDataBean cec = pic.getCECDataBean(new String[]
                                             { "hyp_lpconfig_capabilities" });

      if (bootMode == null) {
         if (osType.intValue() != 129) {
            bootMode = new UnsignedInt8((short) 1);
            prof.setBootMode(bootMode);
         } else {
            bootMode = new UnsignedInt8((short) 0);
            prof.setBootMode(bootMode);
         }
      } else {
         // boot_mode is not allowed for an OS/400 partition
         if (osType.intValue() == 129) {
            fieldName = "boot_mode";
            String[] msgArgs = new String[]
                                          { fieldName };
            throw new PIHscClientException("8000", "PIHscCmdLineBundle",
                                           "INVALID_ATTR_FOR_OS400", msgArgs, null);
         }
      }
      if (sfpSurveillance == null) {
         sfpSurveillance = new UnsignedInt8((short) 1);
         prof.setSfpSurveillance(sfpSurveillance);
      }
      if (autoIpl == null) {
         autoIpl = new UnsignedInt8((short) 0);
         prof.setAutoIpl(autoIpl);
      }
      if (redundantErrPath == null) {
         redundantErrPath = new UnsignedInt8((short) 0);
         prof.setRedundantErrPath(redundantErrPath);
      }
      // The redundant error path check runs after the default, so an unset value (now 0) passes.
      if (cec.isRedundantErrPathSupported() == false &&
          redundantErrPath != null &&
          redundantErrPath.shortValue() != 0) {
         throw new PIHscClientException("8000", "PIHscCmdLineBundle",
                                        "INVALID_ATTR_REDUNDANT_ERR_PATH", null, null);
      }
      if (cec.isLparProcCompatModeSupported() == false) {
         if (lparProcCompatMode != null &&
             lparProcCompatMode.shortValue() != 64 &&
             lparProcCompatMode.shortValue() != 63) {
            throw new PIHscClientException("8000", "PIHscCmdLineBundle",
                                           "INVALID_ATTR_PROC_COMPAT_MODE", null, null);
         }
      } else {
         // With support present, a null or 64 compatibility mode is normalized to 63.
         if (lparProcCompatMode == null ||
             lparProcCompatMode.shortValue() == 64) {
            lparProcCompatMode = new UnsignedInt8((short) 63);
            prof.setLparProcCompatMode(lparProcCompatMode);
         }
      }
   }

   /**
    * @param rawString Raw io_slots input operand (list of slots separated by commas).
    *        Each slot may have a list of attributes separated by forward slashes (/).
    * @param profile Profile to receive the parsed I/O slots.
    * @param withDetails indicates whether attributes (beyond the DRC index) are
    *        expected.
    * @return a map of profile I/O slots keyed by DRC index, parsed from the raw input operand
    * @exception PIHscClientException if any unexpected/invalid value is encountered
    */
   private static Map parseIOSlots(String rawString, PILPARProfileDataBean profile,
                                       boolean withDetails) throws PIHscClientException {
      // Entries have the form "<drc_index>/[<slot_io_pool_id>]/<is_required>", split into three
      // fields by parseMultiAttrObjList.
      String[] rawSlotsArr = PIHMCCommandUtils.parseList(rawString, ",");
      String[][] attrsArr = null;
      String drcIdxStr = null;

      attrsArr = PIHMCCommandUtils.parseMultiAttrObjList(rawSlotsArr, 3, "/", "io_slots",
                                                 "<drc_index>/"
                                                       + "[<slot_io_pool_id>]/<is_required>");
      // Keyed by the UnsignedInt32 DRC index, so duplicates are found with containsKey.
      Map slots = new HashMap(rawSlotsArr.length);
      PIProfileIOSlotDataBean slotObj = null;

      // parse each I/O slot and its attributes
      for (int i = 0; i < attrsArr.length; i++) {
         slotObj = new PIProfileIOSlotDataBean();

         String attrName = null;
         String attrValueStr = null;

         try {
            // assign DRC index
            drcIdxStr = attrsArr[i][0];
            // The DRC index is hexadecimal and is stored as decimal text inside UnsignedInt32. For
            // example, "1F" becomes 31. Bad hex throws INVALID_IO_SLOT_ID.
            long drcIdx = Long.parseLong(drcIdxStr, 16); // DRC index in hex
            slotObj.setDrcIndex(new UnsignedInt32(new Long(drcIdx).toString()));
         } catch (NumberFormatException e) {
            String fieldName = "io_slots";
            String valueType = "DRC index";
            String[] msgArgs = new String[]
                                          { fieldName, valueType, drcIdxStr };
            throw new PIHscClientException("8000", "PIHscCmdLineBundle",
                                           "INVALID_IO_SLOT_ID", msgArgs, null);
         }

         // Removals skip these fields, since only the DRC index identifies a slot.
         if (withDetails == true) {
            // assign profile I/O Slot pool ID to the profile I/O slot
            attrName = "slot_io_pool_id";
            attrValueStr = attrsArr[i][1];
            // An empty pool or "none" stores 65535; other text must parse as UnsignedInt16.
            if (attrValueStr.length() == 0) {
               // a missing value indicates "none"
               slotObj.setIoPoolId(new UnsignedInt16(65535));
            } else if ("none".equals(attrValueStr.toLowerCase())) {
               slotObj.setIoPoolId(new UnsignedInt16(65535));
            } else {
               try {
                  slotObj.setIoPoolId(new UnsignedInt16(attrValueStr));
               } catch (NumberFormatException e) {
                  String[] msgArgs = new String[]
                                                { drcIdxStr, attrName,
                                                 attrValueStr };
                  throw new PIHscClientException("8000", "PIHscCmdLineBundle",
                                                 "INVALID_IO_SLOT_ATTR_VALUE", msgArgs, null);
               }
            }

            // make the I/O slot required or not according to the corresponding
            // attribute value
            attrName = "is_required";
            attrValueStr = attrsArr[i][2];
            // is_required accepts only "0" or "1", stored as the matching UnsignedInt8.
            if ("1".equals(attrValueStr)
                || "0".equals(attrValueStr)) {
               slotObj.setIsRequired(new UnsignedInt8(attrValueStr));
            } else {
               String[] msgArgs = new String[]
                                             { drcIdxStr, attrName,
                                              attrValueStr };
               throw new PIHscClientException("8000", "PIHscCmdLineBundle",
                                              "INVALID_IO_SLOT_ATTR_VALUE", msgArgs, null);
            }
         }

         // checking for duplicate I/O slot
         if (slots.containsKey(slotObj.getDrcIndex())) {
            // A DRC index repeated in one request throws DUPLICATE_IO_SLOTS.
            String[] msgArgs = new String[]
                                          { slotObj.getDrcIndex().toString() };
            throw new PIHscClientException("8000", "PIHscCmdLineBundle",
                                           "DUPLICATE_IO_SLOTS", msgArgs, null);
         }

         slots.put(slotObj.getDrcIndex(), slotObj);
      }
      // end for

      return slots;
   }

   /**
    * @param prof profile whose validity will be checked
    * @exception PIHscClientException if a validation of this LPAR profile fails
    */
   public static void validateProfIO(PILPARProfileDataBean prof)
                                                                throws PIHscClientException {
      // For a full-system profile, a non-empty io_slots is rejected. Otherwise a missing pool list
      // becomes empty, and repeated pool IDs throw DUPLICATE_LIST_ENTRIES.
      String fieldName = "";
      Map ioSlots = prof.getIoSlots();
      UnsignedInt8 profType = prof.getProfileType();
      UnsignedInt16[] ioPoolIDs = prof.getLparPoolIds();

      // check for invalid attributes to be used with full system profile
      if (1 == profType.intValue()) {
         if (ioSlots != null && ioSlots.size() != 0) {
            fieldName = "io_slots";
         }
         if (fieldName.length() != 0) {
            String[] msgArgs = new String[]
                                          { fieldName };
            throw new PIHscClientException("8000", "PIHscCmdLineBundle",
                                           "INVALID_ATTR_FOR_FULL_SYS_PROF", msgArgs, null);
         }
      } else {
         if (ioPoolIDs == null) {
            prof.setLparPoolIds(new UnsignedInt16[0]);
         } else if (ioPoolIDs.length > 0) {
            // Compares every pair once: j starts after i.
            for (int i = 0; i < ioPoolIDs.length; i++) {
               for (int j = i + 1; j < ioPoolIDs.length; j++) {
                  if (ioPoolIDs[i].equals(ioPoolIDs[j])) {
                     String[] msgArgs = new String[]
                                                   { "lpar_io_pool_ids" };
                     throw new PIHscClientException("8000", "PIHscCmdLineBundle",
                                                    "DUPLICATE_LIST_ENTRIES", msgArgs, null);
                  }
               }
            }
         }
      }
   }

   /**
    * @param prof profile whose validity will be checked
    * @param pic client of the managed system
    * @exception PIHscClientException if a validation of this LPAR profile fails
    */
   private static void validateProfVIO(PILPARProfileDataBean prof,
                                       PIHSCCECClient pic) throws PIHscClientException {
      // Requires max_virtual_slots when Ethernet, SCSI, FC, serial or VASI adapters are present,
      // then validates each non-empty type and rejects a slot number used by two types.
      Map ethAdapters = prof.getVirtualEthernetAdapters();
      Map scsiAdapters = prof.getVirtualSCSIAdapters();
      Map fcAdapters = prof.getVirtualFCAdapters();
      Map serialAdapters = prof.getVirtualSerialAdapters();
      Map smcAdapters = prof.getVirtualSMCAdapters();
      Map vasiAdapters = prof.getVirtualVASIAdapters();
      UnsignedInt16 maxVSlots = prof.getMaxVirtualSlots();

      // make sure the max_virtual_slots attribute was provided
      if (maxVSlots == null) {
         // SMC adapters are not in this list, so they alone do not require max_virtual_slots here.
         if ((ethAdapters != null && ethAdapters.size() != 0)
             || (scsiAdapters != null && scsiAdapters.size() != 0)
             || (fcAdapters != null && fcAdapters.size() != 0)
             || (serialAdapters != null && serialAdapters.size() != 0)
             || (vasiAdapters != null && vasiAdapters.size() != 0)) {
            throw new PIHscClientException("8000", "PIHscCmdLineBundle",
                                           "REQUIRED_ATTRIBUTE_ERROR", new String[]
                                           { "max_virtual_slots" },
                                           null);
         }
      }

      // verify objects within each adapter map
      if (ethAdapters != null && ethAdapters.size() != 0)
         validateVirtualEthAdapters(prof, pic);
      // Each type-specific validator runs only for a non-empty map.
      if (scsiAdapters != null && scsiAdapters.size() != 0)
         validateVirtualSCSIAdapters(prof, pic);
      if (fcAdapters != null && fcAdapters.size() != 0)
         validateVirtualFCAdapters(prof, pic);
      if (serialAdapters != null && serialAdapters.size() != 0)
         validateVirtualSerialAdapters(prof, pic);
      if (vasiAdapters != null && vasiAdapters.size() != 0)
         validateVirtualVASIAdapters(prof, pic);
      if (smcAdapters != null && smcAdapters.size() != 0)
         validateVirtualSMCAdapters(prof, pic);

      Iterator itr;
      UnsignedInt16 adaSlotNum = null;
      int max;
      // firstPassComplete flags a shared slot; adaSlotNum keeps the slot to report.
      boolean firstPassComplete = false;

      // verify that there are no duplicate virtual slots between eth and other
      // adapters
      if (ethAdapters != null && ethAdapters.size() != 0 && (
         (scsiAdapters != null && scsiAdapters.size() != 0)
         || (serialAdapters != null && serialAdapters.size() != 0) || (vasiAdapters != null && vasiAdapters.size() != 0) || (
            fcAdapters != null && fcAdapters.size() != 0))) {
         // verify eth against scsi; one direction is enough
         // verify eth against serial; one direction is enough
         // verify eth against vasi; one direction is enough
         // verify eth against fc; one direction is enough
         max = ethAdapters.size();
         // Ethernet slots are compared with the SCSI, serial, VASI and FC maps; the first clash
         // stops the loop.
         itr = ethAdapters.keySet().iterator();

         for (int i = 0; i < max; i++) {
            adaSlotNum = (UnsignedInt16) itr.next();
            if (scsiAdapters != null && scsiAdapters.containsKey(adaSlotNum)) {
               firstPassComplete = true;
               break;
            } else if (serialAdapters != null && serialAdapters.containsKey(adaSlotNum)) {
               firstPassComplete = true;
               break;
            } else if (vasiAdapters != null && vasiAdapters.containsKey(adaSlotNum)) {
               firstPassComplete = true;
               break;
            } else if (fcAdapters != null && fcAdapters.containsKey(adaSlotNum)) {
               firstPassComplete = true;
               break;
            }
         } // end for

         // The clashing slot number is the message argument.
         if (firstPassComplete) {
            String[] msgArgs = new String[]
                                          { adaSlotNum.toString() };
            throw new PIHscClientException("8000", "PIHscCmdLineBundle",
                                           "DUPLICATE_VIRTUAL_SLOTS", msgArgs, null);
         }
      }
      // end if

      // verify that there are no duplicate virtual slots between scsi and other
      // adapters
      firstPassComplete = false;
      // SCSI slots are compared with serial, VASI and FC; the Ethernet pairing was already
      // covered.
      if (scsiAdapters != null && scsiAdapters.size() != 0 && (
         (serialAdapters != null && serialAdapters.size() != 0)
         || (vasiAdapters != null && vasiAdapters.size() != 0) || (fcAdapters != null && fcAdapters.size() != 0))) {
         // verify scsi against serial; one direction is enough
         // verify scsi against vasi; one direction is enough
         // verify scsi against fc; one direction is enough
         max = scsiAdapters.size();
         itr = scsiAdapters.keySet().iterator();

         for (int i = 0; i < max; i++) {
            adaSlotNum = (UnsignedInt16) itr.next();
            if (serialAdapters != null && serialAdapters.containsKey(adaSlotNum)) {
               firstPassComplete = true;
               break;
            } else if (vasiAdapters != null && vasiAdapters.containsKey(adaSlotNum)) {
               firstPassComplete = true;
               break;
            } else if (fcAdapters != null && fcAdapters.containsKey(adaSlotNum)) {
               firstPassComplete = true;
               break;
            }
         } // end for

         if (firstPassComplete) { // throws an exception
            String[] msgArgs = new String[]
                                          { adaSlotNum.toString() };
            throw new PIHscClientException("8000", "PIHscCmdLineBundle",
                                           "DUPLICATE_VIRTUAL_SLOTS", msgArgs, null);
         }
      }
      // end if

      // verify that there are no duplicate virtual slots between serial and
      // other adapters
      firstPassComplete = false;
      // Serial slots are compared with VASI and FC.
      if ((serialAdapters != null && serialAdapters.size() != 0)
          && ((vasiAdapters != null && vasiAdapters.size() != 0) || (fcAdapters != null && fcAdapters.size() != 0))) {
         // verify serial against vasi; one direction is enough
         // verify serial against fc; one direction is enough
         max = serialAdapters.size();
         itr = serialAdapters.keySet().iterator();

         for (int i = 0; i < max; i++) {
            adaSlotNum = (UnsignedInt16) itr.next();
            if (vasiAdapters != null && vasiAdapters.containsKey(adaSlotNum)) {
               firstPassComplete = true;
               break;
            } else if (fcAdapters != null && fcAdapters.containsKey(adaSlotNum)) {
               firstPassComplete = true;
               break;
            }
         } // end for

         if (firstPassComplete) { // throws an exception
            String[] msgArgs = new String[]
                                          { adaSlotNum.toString() };
            throw new PIHscClientException("8000", "PIHscCmdLineBundle",
                                           "DUPLICATE_VIRTUAL_SLOTS", msgArgs, null);
         }
      }
      // end if

      // verify that there are no duplicate virtual slots between vasi and fc
      firstPassComplete = false;
      // The last pair, VASI against FC. SMC slots are not compared with any other type.
      if ((vasiAdapters != null) && (vasiAdapters.size() != 0) && (fcAdapters != null)
          && (fcAdapters.size() != 0)) {
         // verify vasi against fc; one direction is enough
         max = vasiAdapters.size();
         itr = vasiAdapters.keySet().iterator();

         for (int i = 0; i < max; i++) {
            adaSlotNum = (UnsignedInt16) itr.next();
            if ((fcAdapters.containsKey(adaSlotNum))) {
               firstPassComplete = true;
               break;
            }
         } // end for

         if (firstPassComplete) { // throws an exception
            String[] msgArgs = new String[]
                                          { adaSlotNum.toString() };
            throw new PIHscClientException("8000", "PIHscCmdLineBundle",
                                           "DUPLICATE_VIRTUAL_SLOTS", msgArgs, null);
         }
      }
      // end if
   }

   /**
    * @param rawString raw virtual_eth_adapters input operand (list of adapters
    *        separated by commas)
    * @param prof managed system the adapters belong to
    * @param targProf profile the virtual Ethernet adapters are parsed for
    * @param withDetails whether expecting attributes other than the slot number
    * @return a map of profile virtual Ethernet adapters keyed by slot number,
    *         parsed out of the raw input operand
    * @exception PIHscClientException if any unexpected/invalid value is
    *            encountered
    */

   private static Map parseVirtualEthAdapters(String rawString,
                                              PICECDataBean prof, PILPARProfileDataBean targProf,
                                              boolean withDetails) throws PIHscClientException {
      // parseList splits the adapter list on commas; each entry is then split on slashes into
      // seven fields.
      String[] rawVEArray = PIHMCCommandUtils.parseList(rawString, ",");

      PIVirtualEthernetDataBean vEthObj = null;
      String slotIdStr = null;

      // The system manager is needed to build the vswitch provider when the system is vswitch
      // capable.
      OmCecMgr cecMgr = OmCecMgr.getCecMgr(prof.getInternalName());

      // append a trailing slash to each element that lacks the optional vswitch
      // attribute
      int max = rawVEArray.length;
      String workStr = null;
      // An entry with fewer than 7 slash fields gets a trailing slash, so an entry written with
      // six fields gains an empty seventh (vswitch) field.
      for (int i = 0; i < max; i++) {
         workStr = rawVEArray[i];
         CSVRecord row = new CSVRecord(workStr, true, "/");
         int size = row.size();
         if (size < 7) {
            rawVEArray[i] = rawVEArray[i] + "/";
         }
      } // end for

      // Fields are slot, IEEE flag, port VLAN ID, additional VLAN IDs, trunk priority, required
      // flag and vswitch.
      String[][] attrsArr = PIHMCCommandUtils.parseMultiAttrObjList(rawVEArray, 7, "/",
                                                            "virtual_eth_adapters",
                                                            "\"\"<slot_num>/"
                                                                  + "<ieee_virtual_eth>/"
                                                                  + "<port_vlan_id>/[<addl_vlan_ids>]/"
                                                                  + "[<trunk_priority>]/"
                                                                  + "<is_required>[/<vswitch>]\"\"");

      Map slots = new HashMap(rawVEArray.length);
      // parse each virtual Ethernet adapter and its attributes
      max = attrsArr.length;
      for (int i = 0; i < max; i++) {
         vEthObj = new PIVirtualEthernetDataBean();

         String attrName = null;
         String attrValueStr = null;

         boolean attrExceptionFound = false;

         try {
            // assign virtual slot number
            slotIdStr = attrsArr[i][0];
            // A bad slot number throws INVALID_VIRTUAL_SLOT_NUM at once.
            vEthObj.setSlotNumber(new UnsignedInt16(slotIdStr));
         } catch (NumberFormatException e) {
            String fieldName = "virtual_eth_adapters";
            String valueType = slotIdStr;
            String attribute = "max_virtual_slots";
            String[] msgArgs = new String[]
                                          { fieldName, valueType, attribute };
            throw new PIHscClientException("8000", "PIHscCmdLineBundle",
                                           "INVALID_VIRTUAL_SLOT_NUM", msgArgs, null);
         }

         // assign attribute values if expecting more than the slot number;
         // the first invalid attribute is remembered and reported below
         if (withDetails == true) {
            try {
               // The checks run in this order: port VLAN, additional VLANs, IEEE flag, trunk
               // priority, required flag, vswitch. The first failure is remembered in attrName and
               // attrValueStr and reported after the vswitch step.
               attrName = "port_vlan_id";
               attrValueStr = attrsArr[i][2];
               vEthObj.setPvid(new UnsignedInt16(attrValueStr));
               // handle additional VLAN IDs
               attrName = "addl_vlan_ids";
               UnsignedInt16[] addlVlanIds = null;
               // Additional VLAN IDs form a comma list inside the field; an empty field leaves
               // them null.
               if (attrsArr[i][3].length() > 0) {
                  CSVRecord addlVlanIdsList = new CSVRecord(attrsArr[i][3], true, ",");
                  Iterator vlanIter = addlVlanIdsList.iterator();
                  int addlLen = addlVlanIdsList.size();
                  addlVlanIds = new UnsignedInt16[addlLen];
                  for (int j = 0; j < addlLen; j++) {
                     attrValueStr = (String) vlanIter.next();
                     addlVlanIds[j] = new UnsignedInt16(attrValueStr);
                  } // end for
               } // end if
               vEthObj.setAdditionalVids(addlVlanIds);
            } catch (NumberFormatException e) {
               attrExceptionFound = true;
            }
            // only continue if no exception was found at this point
            if (attrExceptionFound == false) {
               attrName = "ieee_virtual_eth";
               attrValueStr = attrsArr[i][1];
               // The IEEE flag must be "0" or "1".
               if ("0".equals(attrValueStr)) {
                  vEthObj.setIeee(new UnsignedInt8((short) 0));
               } else if ("1".equals(attrValueStr)) {
                  vEthObj.setIeee(new UnsignedInt8((short) 1));
               } else {
                  attrExceptionFound = true;
               }
            } // end if
            // only continue if no exception was found at this point
            if (attrExceptionFound == false) {
               attrName = "trunk_priority";
               attrValueStr = attrsArr[i][4];
               // An empty trunk priority is allowed and leaves it unset;
               // validateVirtualEthAdapters then sets trunk and priority to 0.
               if (attrValueStr.length() > 0) {
                  try {
                     vEthObj.setTrunkPriority(new UnsignedInt8(attrValueStr));
                  } catch (NumberFormatException e) {
                     attrExceptionFound = true;
                  }
               }
            } // end if
            // only continue if no exception was found at this point
            if (attrExceptionFound == false) {
               attrName = "is_required";
               attrValueStr = attrsArr[i][5];
               // The required flag "0" is stored as 1 and "1" as 2.
               if ("0".equals(attrValueStr)) {
                  vEthObj.setRequired(new UnsignedInt8((short) 1));
               } else if ("1".equals(attrValueStr)) {
                  vEthObj.setRequired(new UnsignedInt8((short) 2));
               } else {
                  attrExceptionFound = true;
               }
            } // end if

            try {
               // only continue if no exception was found at this point
               if (attrExceptionFound == false && prof.isVSwitchCapable()) {
                  // On vswitch-capable systems, an empty name selects vswitch ID 0 and its
                  // looked-up name. A given name must resolve to an ID, else 3642.
                  VSwitchProv vSwitchProv = new VSwitchProv(cecMgr, null);
                  attrName = "vswitch";
                  attrValueStr = attrsArr[i][6];
                  if (attrValueStr.length() == 0) {
                     // If no name was provided, then set the name and id to the
                     // default values
                     vEthObj.setVSwitchName(vSwitchProv
                                             .getVSwitchId2Name(new UnsignedInt8((short) 0)));
                     vEthObj.setVSwitchId(new UnsignedInt8((short) 0));
                  } else {
                     // Otherwise set the ID and name from the user input
                     vEthObj.setVSwitchName(attrValueStr);
                     UnsignedInt8 vSwitchId = vSwitchProv.getVSwitchId(attrValueStr);
                     if (vSwitchId == null) {
                        String[] msgArgs = new String[]
                                                      { attrValueStr };
                        throw new PIHscClientException("8000",
                                                       "HSCCIMExceptionBundle",
                                                       "3642", msgArgs, null);
                     }
                     vEthObj.setVSwitchId(vSwitchId);
                  }
               } else if (attrExceptionFound == false) {
                  // On other systems a vswitch name is rejected with the six-field format in the
                  // message.
                  attrName = "vswitch";
                  attrValueStr = attrsArr[i][6];
                  // a vswitch is only accepted on vswitch-capable systems
                  if (attrValueStr.length() > 0) {
                     String fieldName = "virtual_eth_adapters";
                     String adaValueType = "\"\"<slot_num>/<ieee_virtual_eth>/" +
                                           "<port_vlan_id>/[<addl_vlan_ids>]/" +
                                           "[<trunk_priority>]/" +
                                           "<is_required>\"\"";
                     String[] msgArgs = new String[]
                                                   { fieldName, adaValueType };
                     throw new PIHscClientException("8000", "PIHscCmdLineBundle",
                                                    "INVALID_COMBO_ATTR_FORMAT", msgArgs, null);

                  }

               }
            }

            catch (DirectoryException e) {
               // Lookup exceptions from the vswitch provider are printed and the adapter is still
               // added.
               e.printStackTrace();
            } catch (CIMException e) {
               e.printStackTrace();
            } catch (RException e) {
               e.printStackTrace();
            }

            // report the invalid or missing attribute if any
            if (attrExceptionFound == true) {
               // An empty value is reported as missing, except for additional VLAN IDs, where an
               // empty field cannot be the cause.
               if (attrValueStr.length() == 0 && !"addl_vlan_ids".equals(attrName)) {
                  String fieldName = slotIdStr;
                  String valueType = attrName;

                  String[] msgArgs = new String[]
                                                { fieldName, valueType };
                  throw new PIHscClientException("8000", "PIHscCmdLineBundle",
                                                 "MISSING_VIRTUAL_ADAPTER_ATTR_VALUE", msgArgs, null);
               } else {
                  String fieldName = slotIdStr;
                  String valueType = attrName;
                  String valueStr = attrValueStr;
                  String[] msgArgs = new String[]
                                                { fieldName, valueType, valueStr };
                  throw new PIHscClientException("8000", "PIHscCmdLineBundle",
                                                 "INVALID_VIRTUAL_ADAPTER_ATTR_VALUE", msgArgs, null);
               }
            }
         } // end if

         // Duplicate slots within the request throw DUPLICATE_VIRTUAL_SLOTS.
         if (attrExceptionFound == false) {
            // checking for duplicate slot
            if (slots.containsKey(vEthObj.getSlotNumber())) {
               String[] msgArgs = new String[]
                                             { vEthObj.getSlotNumber().toString() };
               throw new PIHscClientException("8000", "PIHscCmdLineBundle",
                                              "DUPLICATE_VIRTUAL_SLOTS", msgArgs, null);
            }

            slots.put(vEthObj.getSlotNumber(), vEthObj);
         }
         // end if
      } // end for
      return slots;
   }
	
	/**
	 * Checks HEA support (else 066B) and each entry
	 * "<adapter>/<group>/<phys_port>/<logical_port>/[<vlans>]": hex adapter, numeric group, port
	 * and logical port, and a matching logical port on the system. Each entry is rewritten in
	 * place as "<adapter lower-case>/<group>/<phys_port>/<logical_port>/<drc_index>/<vlans>" and
	 * the same array is returned, or null for an empty input.
	 */
	private static String[] validateHEALogicalPorts(String[] logicalPorts, PIHSCCECClient client) throws PIHscClientException {
		// first check the capability of the cec for HEA
		PICECDataBean cecDataBean = client.getCECDataBean(new String[] {"lhea_capable"});
		if (!cecDataBean.isHEASupported()) {
			throw new PIHscClientException("8000",
					"HSCExceptionBundle", "066B", null, null);
		}
		
		if (logicalPorts == null || logicalPorts.length == 0) {
			return null;
		}
		String multiValAttr = "lhea_logical_ports";
		String badArgValueKey = "\"\"<adapter_id>/<port_group>/<phys_port_id>/<logical_port_id>/[<vlan_id_list>]\"\"";
		// Each entry is split into five slash fields.
		String[][] logPortFields = PIHMCCommandUtils.parseMultiAttrObjList(logicalPorts, 5, "/", multiValAttr, badArgValueKey);
		 
		// now, validate each individual logical port information
		String[] interestedIds = new String[]{};
		String[] interestedAdapters = new String[]{};
		String[] interestedPorts = new String[]{};
		boolean ignoreGroupsOnPorts = false;
		
		// All logical ports are fetched once, with empty filters, and searched for every entry.
		ArrayList logPorts = client.getHEALogicalPortInfo(interestedAdapters, interestedIds, interestedPorts, ignoreGroupsOnPorts );
		String lpDrcIndex = null;
		for (int i = 0; i < logPortFields.length; i++) {
			boolean isIntegerValue = false;
			String attrVal = null;
			attrVal = logPortFields[i][0];
			try {
				// The flag is set when the adapter ID is empty or not hexadecimal, and then
				// INVALID_HEA_ADAPTER_ID is thrown.
				if (attrVal == null || attrVal.length() == 0) {
					throw new NumberFormatException();
				}
				Long.parseLong(attrVal, 16);
			} catch (NumberFormatException e) {
				isIntegerValue = true;
			}
			if(isIntegerValue) {
				String[] parms = { multiValAttr, attrVal};
				throw new PIHscClientException("8000",
						"PIHscCmdLineBundle",
						"INVALID_HEA_ADAPTER_ID",
						parms, null);	
			}
			
			attrVal = null;
			// Group and physical port must parse as UnsignedInt8, and the logical port as
			// UnsignedInt16; each has its own message key.
			try {
				attrVal = logPortFields[i][1];
				new UnsignedInt8(attrVal);
				
			} catch (NumberFormatException e) {
				String[] parms = { multiValAttr, attrVal};
				throw new PIHscClientException("8000",
						"PIHscCmdLineBundle",
						"INVALID_PORT_GROUP_ID",
						parms, null);	
			}
			attrVal = null;
			try {
				attrVal = logPortFields[i][2];
				new UnsignedInt8(attrVal);
				
			} catch (NumberFormatException e) {
				String[] parms = { multiValAttr, attrVal};
				throw new PIHscClientException("8000",
						"PIHscCmdLineBundle",
						"INVALID_PHYSICAL_PORT_ID",
						parms, null);	
			}
			attrVal = null;
			boolean ErroneousLhea = true;
			try {
				attrVal = logPortFields[i][3];
				new UnsignedInt16(attrVal);
			} catch (NumberFormatException e) {
				String[] parms = { multiValAttr, attrVal};
				throw new PIHscClientException("8000",
						"PIHscCmdLineBundle",
						"INVALID_LOGICAL_PORT_ID",
						parms, null);	
			}
			
			// A system port matches on logical port ID and group exactly, and on adapter ID
			// ignoring case. The last match supplies the DRC index.
			for (int k = 0; k < logPorts.size(); k++ ) {
				PIHEALogPortBean logPort = (PIHEALogPortBean) logPorts.get(k);
				if(logPort.getLogicalPortId() != null && logPort.getHeaId() != null && logPort.getPortGroupId() != null) {
					
					if ( (logPort.getLogicalPortId().trim().equals(logPortFields[i][3].trim())) && (logPort.getHeaId().trim().equalsIgnoreCase(logPortFields[i][0].trim())) && (logPort.getPortGroupId().trim().equals(logPortFields[i][1].trim())) ){
						lpDrcIndex = logPort.getLogicalPortDrcIndex();
						HMCLogger.log("Found the LP Drc Index "+lpDrcIndex);
						HMCLogger.log("For LP Id " + logPortFields[i][3]);
						ErroneousLhea = false;
					}
				}
			}	
			// With no match the entry is rejected as INVALID_HEA_LOGICAL_PORT_ATTR.
			if (ErroneousLhea) {
				HMCLogger.log("Log Port Bean had null values");
				String[] parms = { multiValAttr, attrVal};
				throw new PIHscClientException("8000",
						"PIHscCmdLineBundle",
						"INVALID_HEA_LOGICAL_PORT_ATTR",
						parms, null);	
			}
			StringBuffer strBuf = new StringBuffer();
			strBuf.append(logPortFields[i][0].toLowerCase() + "/");
			strBuf.append(logPortFields[i][1] + "/");
			strBuf.append(logPortFields[i][2] + "/");
			
			// The DRC index is inserted after the logical port ID; this is the form that
			// getHEALogicalPortIndex keys on.
			strBuf.append(logPortFields[i][3]+ "/" + lpDrcIndex +"/");
			try {      
				// "none" becomes an empty VLAN list and "all" becomes 65535. Other lists are
				// checked by PIHEALogPortBean.validateVlanIds, and a bad one throws
				// INVALID_VLAN_ID.
				if(logPortFields[i][4].length() >0 )
				{
					if (logPortFields[i][4].equals("none")) {
						logPortFields[i][4] = logPortFields[i][4].replaceFirst("none", "");
					}
					else if (logPortFields[i][4].equals("all")) {
						logPortFields[i][4] = logPortFields[i][4].replaceFirst("all", "65535");
					}else{					
					PIHEALogPortBean.validateVlanIds(logPortFields[i][4].split(","), multiValAttr);
					}
					strBuf.append(logPortFields[i][4]) ;
				}

			} catch (NumberFormatException e) {
				String[] parms = { multiValAttr, attrVal};
				throw new PIHscClientException("8000",
						"PIHscCmdLineBundle",
						"INVALID_VLAN_ID",
						parms, null);	
			}
			// The caller's array is overwritten with the stored form.
			logicalPorts[i] = strBuf.toString();
			HMCLogger.log("The modified logical port id string is "+ logicalPorts[i]);
		}
		return logicalPorts;
	}

		/**
		 * Compares the keys of every pair of entries, ignoring case. The message drops the last
		 * two fields of the second entry, for example "a/1/2/3/x/5" becomes "a/1/2/3".
		 */
		private static void checkDuplicateHEALogicalPorts(String[] logicalPorts) throws PIHscClientException {
			
			//parse the hea logical port strings
			for (int i = 0; i < logicalPorts.length; i++) {
				String logicalPortInd = getHEALogicalPortIndex(logicalPorts[i]);
				for (int j = i + 1; j < logicalPorts.length; j++) {
					String nextLogicalPortInd = getHEALogicalPortIndex(logicalPorts[j]);
					if (logicalPortInd.equalsIgnoreCase(nextLogicalPortInd)) {
						
						String origAttrVal = null;

						String LPValue = logicalPorts[j];
						origAttrVal  = LPValue.substring(0,LPValue.lastIndexOf("/", LPValue.lastIndexOf("/") - 1));

						String[] parms = { origAttrVal  };
						throw new PIHscClientException("8000",
								"PIHscCmdLineBundle",
								"DUPLICATE_LOGICAL_PORTS",
								parms, null);
					}
				}			
			}
		}
		
		/**
		 * Requires unique logical port keys and one capability per adapter, plus a logical port
		 * for each capability adapter. Adapters with logical ports but no capability get the
		 * default capability "<adapter>/0", and capabilities are then converted to card types.
		 */
		private static void validateLHEACapsAndLogicalPorts(PILPARProfileDataBean profileBean, PIHSCCECClient client) throws PIHscClientException {
			//check for duplicate lhea logical ports
			String[] logicalPorts = profileBean.getLHEALogicalPorts();
			if (logicalPorts != null) {
				checkDuplicateHEALogicalPorts(logicalPorts);
			}
			
			HMCLogger.log("Validating Logical Ports v/s Capabilities");
			
			String[] caps = profileBean.getLHEACapabilities();
			ArrayList capsAdapters = new ArrayList();
			// The adapter ID is the text before the first slash; a second capability for the same
			// adapter throws DUPLICATE_LHEA_CAPABILITIES.
			if (caps != null) {
				for (int i = 0; i < caps.length; i++) {
					int firstSlash = caps[i].indexOf ("/");
					String curCapAdapter = caps[i].substring(0,firstSlash);
					if (!capsAdapters.contains(curCapAdapter)) {
						capsAdapters.add(curCapAdapter);
						HMCLogger.log("Added Capability adapter id - "+curCapAdapter);
					}
					else {
						String[] parms = { curCapAdapter  };
						throw new PIHscClientException("8000",
								"PIHscCmdLineBundle",
								"DUPLICATE_LHEA_CAPABILITIES",
								parms, null);						
					}
					
				}
			}
			
			ArrayList logPortAdapters = new ArrayList();
			if (logicalPorts != null) {
				for (int i = 0; i < logicalPorts.length; i++) {
					int firstSlash = logicalPorts[i].indexOf ("/");
					String curLPAdapter = logicalPorts[i].substring(0,firstSlash);
					if (!logPortAdapters.contains(curLPAdapter)) {
						logPortAdapters.add(curLPAdapter);
						HMCLogger.log("Added Logical Port adapter id - "+curLPAdapter);
					}
				}
			}
			
			// Every capability adapter needs at least one logical port, else
			// INVALID_LHEA_CAPABILITIES.
			for (int i = 0; i < capsAdapters.size(); i++) {
				if (logPortAdapters.contains(capsAdapters.get(i))) {
					// valid hea adapter id 
					HMCLogger.log("Found a logical port for every capability");
				}
				else {
					// no logical port found for the adapter id
					String[] parms = { (String) capsAdapters.get(i)  };
					throw new PIHscClientException("8000",
							"PIHscCmdLineBundle",
							"INVALID_LHEA_CAPABILITIES",
							parms, null);					
				}
			}
			boolean modifyFlag = false;
			ArrayList capsList = null;
			if (caps != null) {
			  capsList = new ArrayList(Arrays.asList(caps));
			}
			else{
				capsList = new ArrayList();
			}
			// Example: logical ports on adapters a and b with a capability only for a adds "b/0".
			for (int i = 0; i < logPortAdapters.size(); i++) {
				if(capsAdapters.contains(logPortAdapters.get(i)))
					continue;
				else
				{
					String defaultCap = (String) logPortAdapters.get(i);
					capsList.add(defaultCap.concat("/0") );
					modifyFlag = true;
				}
			}
			// The profile is updated only when a default was added.
			if(modifyFlag){
				String[] modifiedCaps = (String[]) capsList.toArray(new String[capsList.size()]);
				HMCLogger.log("The capabilites in the profile are: ");
				for (int i = 0; i < modifiedCaps.length; i++) {
					HMCLogger.log(modifiedCaps[i]);
				}
				profileBean.setLHEACapabilities(modifiedCaps);
			}
			
			// Runs even when no capabilities exist, which stores null card types.
			PIProfCommandUtils.convertLHEACapabilitiesToCardTypes(profileBean, client);
					
		}

		/**
		 * Checks HEA support (else 066B), lower-cases each entry in place, and accepts either 2
		 * fields "<adapter>/<capability>" or 7 fields. The capability is 0 to 5, and 5 requires
		 * values.
		 */
		private static void validateLHEACapabilities( String[] caps, PIHSCCECClient client) throws PIHscClientException {
			PICECDataBean cecDataBean = client.getCECDataBean(new String[] {"lhea_capable"});
			// first check the capability of the cec for HEA
			if (!cecDataBean.isHEASupported()) {
				throw new PIHscClientException("8000",
						"HSCExceptionBundle", "066B", null, null);
			}
			
			if (caps == null || caps.length == 0) {
				return;
			}
			
			String multiValAttr = "lhea_capabilities";
			String badArgValueKey = "\"\"<adapter_id>/<capability>/<ieq>/<nieq>/<qp>/<cq>/<mr>\"\"";
			String attrName;
			String attrVal;
			
			// Rows have 7 slots; for a two-field entry the last five stay null, which marks "no
			// values" below.
			String [][] individualCaps = new String [caps.length][7];
			
			for (int i = 0; i < caps.length; i++) {
				caps[i] = caps[i].toLowerCase();
				CSVRecord eachLhea = new CSVRecord(caps[i], true, "/");
				Iterator fieldIdx = eachLhea.iterator();
				int fields = eachLhea.size();
				
				// either only the adapter id and capability, or all seven fields
				if (fields != 7 && fields != 2) {
					String[] parms = { multiValAttr, badArgValueKey };
						throw new PIHscClientException("8000",
							"PIHscCmdLineBundle",
							"INVALID_COMBO_ATTR_FORMAT",
							parms, null);
				}
				// Only the fields present are copied.
				for (int j = 0; j < fields; j++) {
					individualCaps[i][j] = (String) fieldIdx.next();
				}
			}
			for (int i = 0; i < individualCaps.length; i++) {
				boolean isIntegerValue = false;
				boolean isCapabilityValue = false;
				int cap = -1;
				
				attrName = multiValAttr;
				attrVal = null;
				
				// The flag is set when the adapter ID is empty or not hexadecimal.
				attrVal = individualCaps[i][0];

				try {
					if (attrVal == null || attrVal.length() == 0) {
						throw new NumberFormatException();
					}
					Long.parseLong(attrVal, 16);
				} catch (NumberFormatException e) {
					isIntegerValue = true;
				}
				if(isIntegerValue) { 
				String[] parms = { attrName, attrVal};
				throw new PIHscClientException("8000",
						"PIHscCmdLineBundle",
						"INVALID_HEA_ADAPTER_ID",
						parms, null);	}
				boolean noCapVals = false;
				if ((individualCaps[i][2] == null) && (individualCaps[i][3] == null)
						&& (individualCaps[i][4] == null) && (individualCaps[i][5] == null)
								&& (individualCaps[i][6] == null)) {
					noCapVals = true;
				}
				attrVal = null;
				try {
										
					attrVal = individualCaps[i][1];
					cap = Integer.parseInt(attrVal);
					// The capability must be 0 to 5, and 5 is refused when the entry has only two
					// fields.
					if (cap < 0 || cap > 5 || (noCapVals && cap == 5)) {
						throw new NumberFormatException();
					}
				} catch (NumberFormatException e) {
					isCapabilityValue = true;
					
				}
				if (isCapabilityValue) {
				String[] parms = { individualCaps[i][0], attrVal,"0 - 4", Integer.toString(5)  };
					throw new PIHscClientException("8000",
							"PIHscCmdLineBundle",
							"INVALID_LHEA_EASY_SETTING",
							parms, null);
				}
				// For capabilities 0 to 4 with seven fields, the ieq, nieq, qp and cq fields must
				// be empty, and the last five characters are then cut off. Example: "ab/2/////"
				// becomes "ab/2".
				if(cap!=5) {
				if(!noCapVals) {
				if((individualCaps[i][2]).length() != 0 || (individualCaps[i][3]).length() != 0 
				|| (individualCaps[i][4]).length() != 0 || (individualCaps[i][5]).length() != 0) 
				{	String[] parms = { individualCaps[i][0]  };
					throw new PIHscClientException("8000",
							"PIHscCmdLineBundle",
							"INVALID_CAPABILITIES_FOR_EASY_SETTING",
							parms, null);	}
				else {
					int strriperLen = caps[i].length() ;
					caps[i] = caps[i].substring(0, strriperLen -5);
					HMCLogger.log("The capability after being stripped off is "+caps[i]);
					}
				}
				}else{
				
				attrVal = null;
				// Capability 5 needs ieq, nieq and mr as UnsignedInt16, and qp and cq as
				// UnsignedInt32. The first failure stops the checks; an empty value is reported as
				// missing, otherwise as invalid.
				attrName = "ieq";
				boolean isTypeValue = false;
				try {
					attrVal = individualCaps[i][2];
					new UnsignedInt16(attrVal);
					
				} catch (NumberFormatException e) {
					isTypeValue = true;
				}
	
				if(!isTypeValue) {
				try {
					attrName = "nieq";
					attrVal = individualCaps[i][3];
					new UnsignedInt16(attrVal);
				} catch (NumberFormatException e) {
					isTypeValue = true;
				}
				}
				if(!isTypeValue) {
				try {
					attrName = "qp";
					attrVal = individualCaps[i][4];
					new UnsignedInt32(attrVal);
				} catch (NumberFormatException e) {
					isTypeValue = true;
				} 
				}
				if(!isTypeValue) {
				try {
					attrName = "cq";
					attrVal = individualCaps[i][5];
					new UnsignedInt32(attrVal);
				} catch (NumberFormatException e) {
					isTypeValue = true;
				} 
				}
				if(!isTypeValue) {
				try {
					attrName = "mr";
					attrVal = individualCaps[i][6];
					new UnsignedInt16(attrVal);
				} catch (NumberFormatException e) {
					isTypeValue = true;
				}
				}
				
				if (isTypeValue) {
				if(attrVal.length() == 0){
						String[] parms = { individualCaps[i][0], attrName};
					throw new PIHscClientException("8000",
							"PIHscCmdLineBundle",
							"MISSING_LHEA_CAPABILITY_VALUE",
							parms, null);					
				}
				else {
					String[] parms = { individualCaps[i][0], attrName,attrVal  };
					throw new PIHscClientException("8000",
							"PIHscCmdLineBundle",
							"INVALID_LHEA_CAPABILITY_VALUE",
							parms, null);					
				}
				}
				}
				
				}	
			// After the per-entry checks, a second capability for the same adapter throws
			// DUPLICATE_LHEA_CAPABILITIES.
			HashMap lheaMap = new HashMap(caps.length);
			for (int i = 0; i < caps.length; i++) {
				int firstSlash = caps[i].indexOf ("/");
				String curLhea = caps[i].substring(0,firstSlash);
				if (!lheaMap.containsKey(curLhea)) {
					lheaMap.put(curLhea, caps[i]);
				}
				else {
					// more than one capability for the same adapter id
					String[] parms = { curLhea  };
					throw new PIHscClientException("8000",
							"PIHscCmdLineBundle",
							"DUPLICATE_LHEA_CAPABILITIES",
							parms, null);					
				}
			}
			
		}

		/**
		 * For each capability's adapter, the system's HEA beans are fetched and stored as
		 * "<adapter>/<card type>". A null card type becomes the text "null", and no capabilities
		 * gives null. Entries follow the order of the returned beans.
		 */
		public static void convertLHEACapabilitiesToCardTypes(PILPARProfileDataBean bean, PIHSCCECClient client) throws PIHscClientException{
			String[] capabilityList = bean.getLHEACapabilities();
			String[] cardTypeEntry = null;
			if (capabilityList != null && capabilityList.length != 0) {
				cardTypeEntry = new String[capabilityList.length];
				String[] capAdapters = new String[capabilityList.length]; 
				for (int i = 0; i < capabilityList.length; i++) {
					int slashIndex = capabilityList[i].indexOf("/");
					capAdapters[i] = capabilityList[i].substring(0, slashIndex);
				}
				// The request lists the adapter IDs of every capability in order.
				ArrayList heaBeansList = client.getHEAPhyDeviceInfo(capAdapters);
				for(int i = 0; i < heaBeansList.size(); i++){
					PIHEABean curHEABean = (PIHEABean) heaBeansList.get(i);
					String capAdapter = curHEABean.getHeaId();
					String cardType;
					if(curHEABean.getCardType() == null){
						HMCLogger.log(" The card type is null in PIHEABean");
						cardType = null;
					}
					else
						cardType = curHEABean.getCardType().toString();
					
					cardTypeEntry[i] = capAdapter +"/" +cardType ;
					HMCLogger.log("cardTypes[j]-->" +cardTypeEntry[i] );
				}
			}
			HMCLogger.log("cardTypes-->"+ cardTypeEntry);
			bean.setLHEACardTypes(cardTypeEntry);
			
		}
		
		private static void validateVirtualEthAdapters(PILPARProfileDataBean profBean, PIHSCCECClient client) throws PIHscClientException {
			Map virtualAdaptersInfo = profBean.getVirtualEthernetAdapters();
			int numAdapters = virtualAdaptersInfo.size();
			Iterator iter = virtualAdaptersInfo.values().iterator();

			// query the CEC to get its capabilities related to virtual Ethernet adapters
			PICECDataBean cecDataBean = client.getCECDataBean(new String[] {"max_vlans_per_port", "hyp_lpconfig_capabilities"});
							
			// Each adapter needs a port VLAN ID; the reads below assume the parser filled it.
			for (int i = 0; i < numAdapters; i++) {
				PIVirtualEthernetDataBean curAdapter = (PIVirtualEthernetDataBean) iter.next();
				
				int slot = curAdapter.getSlotNumber().intValue();
				// max_virtual_slots must be set here, because intValue is called on it.
				profBean.getMaxVirtualSlots().intValue();
				
				// port vlan id must be in the range 1 - 4094
				int portVlanId = curAdapter.getPvid().intValue();
				// The port VLAN ID must be 1 to 4094.
				if (portVlanId < 1 || portVlanId > 4094) {
					String[] parms = { String.valueOf(slot), "port_vlan_id" , String.valueOf(portVlanId)};
					throw new PIHscClientException("8000",
							"PIHscCmdLineBundle",
							"INVALID_VIRTUAL_ADAPTER_ATTR_VALUE",
							parms, null);
				}
				
				
				// checks related to additional vlan ids 
				UnsignedInt16[] addVlanIds = curAdapter.getAdditionalVids();
				// Additional VLAN IDs need the IEEE flag set, must number fewer than the system's
				// per-port maximum, and must each be 2 to 4094, differ from the port VLAN ID and
				// be unique.
				if (addVlanIds != null && addVlanIds.length != 0) {
					
					// if ieee 802.1q is not supported, ADDl VLAN IDs are not allowed.
					if (curAdapter.getIeee().shortValue() == 0) {
						String[] parms = { String.valueOf(slot)};
						throw new PIHscClientException("8000",
								"PIHscCmdLineBundle",
								"ADDL_VLAN_IDS_NOT_ALLOWED",
								parms, null);
					}
					
					// number of addl VLAN ids must be less than the max allowed per port
					if (addVlanIds.length >= cecDataBean.getMaxVLANIDsPerPort().intValue()) {
						// The check uses >=, so with a maximum of 20 at most 19 additional IDs are
						// accepted.
						String[] parms = { String.valueOf(slot), cecDataBean.getMaxVLANIDsPerPort().toString()};
						throw new PIHscClientException("8000",
								"PIHscCmdLineBundle",
								"TOO_MANY_VLAN_IDS",
								parms, null);
					}
					
					for (int j = 0; j < addVlanIds.length; j++) {
						int tempVlanId = addVlanIds[j].intValue();
						
						// addl vlan id must be in the range 2 - 4094
						if (tempVlanId < 2 || tempVlanId > 4094) {
							String[] parms = { String.valueOf(slot), "addl_vlan_ids", String.valueOf(tempVlanId)};
							throw new PIHscClientException("8000",
									"PIHscCmdLineBundle",
									"INVALID_VIRTUAL_ADAPTER_ATTR_VALUE",
									parms, null);
						}
						// addl vlan id cannot be equal to port vlan id
						if (tempVlanId == portVlanId) {
							String[] parms = { String.valueOf(slot)};
							throw new PIHscClientException("8000",
									"PIHscCmdLineBundle",
									"DUPLICATE_VLAN_IDS" ,
									parms, null);
						}
						// addl vlan id cannot be equal to another addl vlan id
						for (int k = j + 1; k < addVlanIds.length; k++) {
							if (tempVlanId == addVlanIds[k].intValue()) {
								String[] parms = { String.valueOf(slot)};
								throw new PIHscClientException("8000",
										"PIHscCmdLineBundle",
										"DUPLICATE_VLAN_IDS" ,
										parms, null);
							}
						}
					}
				}
				
				// Priority 0 gives trunk 0. Priority 1 to 15 gives trunk 1, with the priority
				// reset to 0 where trunk priority is unsupported. Above 15 is rejected. No
				// priority gives trunk and priority 0. An adapter whose trunk is already set is
				// left alone.
				UnsignedInt8 trunkPriority = curAdapter.getTrunkPriority();
				if (trunkPriority != null) {
					if (curAdapter.getTrunk() == null) {
						if (trunkPriority.shortValue() == 0) {
							curAdapter.setTrunk(new UnsignedInt8((short) 0));
							curAdapter.setTrunkPriority(new UnsignedInt8((short) 0));
						}
						else {
							if (trunkPriority.shortValue() > 15) {
								String[] parms = { String.valueOf(slot), "trunk_priority", trunkPriority.toString()};
								throw new PIHscClientException("8000",
										"PIHscCmdLineBundle",
										"INVALID_VIRTUAL_ADAPTER_ATTR_VALUE" ,
										parms, null);
							}
							// 	 trunk cannot be 0 if trunk priority is valid
							curAdapter.setTrunk(new UnsignedInt8((short) 1));
							if (!cecDataBean.isTrunkPrioritySupported()) {
								curAdapter.setTrunkPriority(new UnsignedInt8((short) 0));
							}
						}
					}
				} else {
					curAdapter.setTrunk(new UnsignedInt8((short) 0));
					curAdapter.setTrunkPriority(new UnsignedInt8((short) 0));
				}
			}
		}

    /**
     * Handles "create/update/check lpar.virtual_smc_adapters" arg.
     * @param attribValue -- attribute value in comma/"," and slash/"/" separated string
     * @param parentDB -- LPAR profile data bean to which these virtual adapters apply
     * @param isClient -- when true, all fields are parsed; otherwise only the slot number.
     * @return (Map < slotNumber , PIVirtualSMCAdapterDataBean >)
     * @throws PIHscClientException -- if parsing fails
     *
     **/
    private static Map parseVirtualSMCAdapters(String attribValue, PILPARProfileDataBean parentDB, boolean isClient) throws PIHscClientException {
        // first parse value attrib into multiple objects.
        String[] attribValues = PIHMCCommandUtils.parseList(attribValue, ",");
        // then parse each virtual adapter object into its fields: slot number, hubDRCindex etc.
        String[][] multiAttribValues = PIHMCCommandUtils.parseMultiAttrObjList(attribValues, 5, "/", "virtual_smc_adapters", "<local_slot_num>/<local_hub_drc_index>/<bus_num>/<remote_slot_num>/<remote_lpar_id>/");
        // finally create & init data bean for each virtual adapter object. 
        Map<UnsignedInt16, PIVirtualSMCAdapterDataBean> newAdapterList = new HashMap<UnsignedInt16, PIVirtualSMCAdapterDataBean>(attribValues.length);
        // Fields are local slot, hub DRC index (hex), bus, remote slot and remote partition ID;
        // with isClient false only the slot is read. Empty fields are skipped, and a repeated slot
        // throws DUPLICATE_VIRTUAL_SLOTS.
        for (int i = 0; i < multiAttribValues.length; i++) {
            // begin creating a new virtual adapter data bean for this slot.

            PIVirtualSMCAdapterDataBean virtualAdapter = new PIVirtualSMCAdapterDataBean();
            String attr = null;
            String attrValue = null;

            // slot number
            try {
                attr = multiAttribValues[i][0];
                attrValue = attr;
                virtualAdapter.setSlotNumber(new UnsignedInt16(attrValue));
            }
            catch (NumberFormatException e) {
                String[] errParms = {"virtual_smc_adapters", attrValue, "max_virtual_slots"};
                throw new PIHscClientException("8000", "PIHscCmdLineBundle", "INVALID_VIRTUAL_SLOT_NUM", errParms, null);
            }

            // parse the remaining fields only when asked to.
            if (isClient) {

                // parse local_hub_drc_index field (hexadecimal)
                attr = "local_hub_drc_index";
                attrValue = multiAttribValues[i][1];
                if (attrValue.length() > 0) {
                    // The hub DRC index is hexadecimal; there is no catch around this parse.
                    long localHubDRCIndex = Long.parseLong(attrValue, 16);
                    virtualAdapter.setHubDRCIndex(new UnsignedInt32(localHubDRCIndex));
                }

                // parse bus_num field
                attr = "bus_num";
                attrValue = multiAttribValues[i][2];
                if (attrValue.length() > 0) {
                    virtualAdapter.setBusNumber(new UnsignedInt32(attrValue));
                }

                // parse remote_slot_num field
                attr = "remote_slot_num";
                attrValue = multiAttribValues[i][3];
                if (attrValue.length() > 0) {
                    virtualAdapter.setRemoteSlotNumber(new UnsignedInt16(attrValue));
                }

                // parse remote_lpar_id field
                attr = "remote_lpar_id";
                attrValue = multiAttribValues[i][4];
                if (attrValue.length() > 0) {
                    virtualAdapter.setRemotePartitionID(new UnsignedInt16(attrValue));
                }

            } // end more full set of fields.

            if (newAdapterList.containsKey(virtualAdapter.getSlotNumber())) {
                String[] errParms = {virtualAdapter.getSlotNumber().toString()};
                throw new PIHscClientException("8000", "PIHscCmdLineBundle", "DUPLICATE_VIRTUAL_SLOTS", errParms, null);
            }

            newAdapterList.put(virtualAdapter.getSlotNumber(), virtualAdapter);

        }
        return newAdapterList;
    }
    /**
     * Handles "create/update/check lpar.virtual_scsi_adapters" arg.
     * @param attribValue -- attribute value in comma/"," and slash/"/" separated string
     * @param parentDB -- LPAR profile data bean to which these virtual adapters apply
     * @param isClient -- when true, all fields are parsed; otherwise only the slot number.
     * @return (Map < slotNumber , PIVirtualSCSIDataBean >)
     * @throws PIHscClientException -- if parsing fails
     *
     **/
    private static Map parseVirtualSCSIAdapters(String attribValue, PILPARProfileDataBean parentDB, boolean isClient) throws PIHscClientException {
        // first parse value attrib into multiple objects.
        String[] attribValues = PIHMCCommandUtils.parseList(attribValue, ",");
        // then parse each virtual adapter object into its fields: slot number, device attribute etc.
        String[][] multiAttribValues = PIHMCCommandUtils.parseMultiAttrObjList(attribValues, 6, "/", "virtual_scsi_adapters", "<slot_num>/<adapter_type>/[<remote_lpar_id>]/[<remote_lpar_name>]/[<remote_slot_num>]/<is_required>");
        // finally create & init data bean for each virtual adapter object. 
        Map<UnsignedInt16, PIVirtualSCSIDataBean> newAdapterList = new HashMap<UnsignedInt16, PIVirtualSCSIDataBean>(attribValues.length);
        // Fields are slot, adapter type, remote partition ID, remote name, remote slot and
        // required flag. Errors are recorded in attr and attrValue and reported together after the
        // fields.
        for (int i = 0; i < multiAttribValues.length; i++) {

            // begin creating a new virtual adapter data bean for this slot.
            PIVirtualSCSIDataBean virtualAdapter = new PIVirtualSCSIDataBean();
            String slotValue = null;
            String attr = null;
            String attrValue = null;
            boolean errorFound = false;

            // slot number
            try {
                slotValue = multiAttribValues[i][0];
                virtualAdapter.setSlotNumber(new UnsignedInt16(slotValue));
            }
            catch (NumberFormatException e) {
                String[] errParms = {"virtual_scsi_adapters", slotValue, "max_virtual_slots"};
                throw new PIHscClientException("8000", "PIHscCmdLineBundle", "INVALID_VIRTUAL_SLOT_NUM", errParms, null);
            }

            // parse the remaining fields only when asked to.
            if (isClient) {

                // parse adapter type/device attributes field: client = 0, server = 1
                attr = "adapter_type";
                // "client" is stored as device attribute 0 and "server" as 1, ignoring case.
                attrValue = multiAttribValues[i][1];
                if ("client".equals(attrValue.toLowerCase())) {
                    virtualAdapter.setDeviceAttributes(new UnsignedInt8((short) 0));
                }
                else if ("server".equals(attrValue.toLowerCase())) {
                    virtualAdapter.setDeviceAttributes(new UnsignedInt8((short) 1));
                }
                else {
                    errorFound = true;
                }

                // parse required field: "0" is stored as 1, "1" as 2
                if (!errorFound) {
                    attr = "is_required";
                    // The required flag "0" is stored as 1 and "1" as 2.
                    attrValue = multiAttribValues[i][5];
                    if ("0".equals(attrValue)) {
                        virtualAdapter.setRequired(new UnsignedInt8((short) 1));
                    }
                    else if ("1".equals(attrValue)) {
                        virtualAdapter.setRequired(new UnsignedInt8((short) 2));
                    }
                    else {
                        errorFound = true;
                    }
                }

                // parse remote_lpar_id field; "any" (65535) is only allowed for server adapters
                if (!errorFound) {
                    try {
                        attr = "remote_lpar_id";
                        attrValue = multiAttribValues[i][2];
                        if (attrValue.length() > 0) {
                            // "any" stores 65535 for both the remote partition and the remote
                            // slot, and only for server adapters.
                            if ("any".equals(attrValue.toLowerCase())) {
                                if (virtualAdapter.getDeviceAttributes().shortValue() == 1) {
                                    virtualAdapter.setServerPartitionID(new UnsignedInt16(65535));
                                    virtualAdapter.setServerSlotNumber(new UnsignedInt16(65535));
                                }
                                else {
                                    errorFound = true;
                                }
                            }
                            else {
                                virtualAdapter.setServerPartitionID(new UnsignedInt16(attrValue));
                            }
                        }
                    }
                    catch (NumberFormatException e) {
                        errorFound = true;
                    }
                }

                // parse remote_lpar_name field
                if (!errorFound) {
                    attr = "remote_lpar_name";
                    attrValue = multiAttribValues[i][3];
                    if ((attrValue != null) && (attrValue.length() > 0)) {
                        // A remote name is refused for a server adapter whose remote partition is
                        // already "any".
                        if ((virtualAdapter.getDeviceAttributes().shortValue() == 1) &&
                            ((virtualAdapter.getServerPartitionID() != null) &&
                            (virtualAdapter.getServerPartitionID().intValue() == 65535))) {
                            errorFound = true;
                        }
                        else
                        {
                            virtualAdapter.setServerPartitionName(attrValue);
                        }
                    }
                }

                // parse remote_slot_num field; "any" (65535) is only allowed for server adapters
                if (!errorFound) {
                    try {
                        attr = "remote_slot_num";
                        attrValue = multiAttribValues[i][4];
                        if (attrValue.length() > 0) {
                            // "any" as the remote slot also sets the partition to 65535 when no
                            // partition ID or name was given.
                            if ("any".equals(attrValue.toLowerCase())) {
                                if (virtualAdapter.getDeviceAttributes().shortValue() == 1) {
                                    virtualAdapter.setServerSlotNumber(new UnsignedInt16(65535));
                                    if ((virtualAdapter.getServerPartitionID() == null) && (virtualAdapter.getServerPartitionName() == null)) {
                                        virtualAdapter.setServerPartitionID(new UnsignedInt16(65535));
                                    }
                                }
                                else
                                {
                                    errorFound = true;
                                }
                            }
                            else {
                                virtualAdapter.setServerSlotNumber(new UnsignedInt16(attrValue));
                            }
                        }
                    }
                    catch (NumberFormatException e) {
                        errorFound = true;
                    }
                }

                // An empty value is reported as missing, otherwise as invalid, naming the slot and
                // the attribute.
                if (errorFound) {
                    if (attrValue.length() == 0) {
                        String[] errParms = {slotValue, attr};
                        throw new PIHscClientException("8000", "PIHscCmdLineBundle", "MISSING_VIRTUAL_ADAPTER_ATTR_VALUE", errParms, null);
                    }
                    else
                    {
                        String[] errParms = {slotValue, attr, attrValue};
                        throw new PIHscClientException("8000", "PIHscCmdLineBundle", "INVALID_VIRTUAL_ADAPTER_ATTR_VALUE", errParms, null);
                    }
                }
            } // end more full set of fields.

            // A repeated slot in one request throws DUPLICATE_VIRTUAL_SLOTS.
            if (newAdapterList.containsKey(virtualAdapter.getSlotNumber())) {
                String[] errParms = {virtualAdapter.getSlotNumber().toString()};
                throw new PIHscClientException("8000", "PIHscCmdLineBundle", "DUPLICATE_VIRTUAL_SLOTS", errParms, null);
            }

            newAdapterList.put(virtualAdapter.getSlotNumber(), virtualAdapter);

        }
        return newAdapterList;
    }

    /**
     * Validates virtual SCSI adapters on this LPAR for mandatory values, correct application of reserved values etc.
     * 
     * @param parentDB -- LPAR profile data bean to validate
     * @param hmc -- PIHSCCECClient to use in validating
     * @throws PIHscClientException -- if validation fails
     */
    private static void validateVirtualSCSIAdapters(PILPARProfileDataBean parentDB, PIHSCCECClient hmc) throws PIHscClientException {
        // for each virtual adapter on this LPAR, make sure it is specified correctly,
        //  i.e. all mandatory attrs were specified, and reserved values applied correctly.
        Map adapterList = parentDB.getVirtualSCSIAdapters();
        // For each adapter, a remote name is resolved to an ID, which must match any given ID.
        // Server adapters need both remote values or neither, with "any" (65535) on both or on
        // neither, and get defaults when unset. Client adapters need both remote values and no
        // 65535. A remote slot below 2 is rejected.
        int numberOfAdapters = adapterList.size();
        Iterator ite = adapterList.values().iterator();
        for (int i = 0; i < numberOfAdapters; i++) {
            PIVirtualSCSIDataBean adapterDB = (PIVirtualSCSIDataBean)ite.next();
            int clientSlotNumber = adapterDB.getSlotNumber().intValue();
            // Device attribute 1 means a server adapter, as set by the parser.
            boolean isServer = adapterDB.getDeviceAttributes().intValue() == 1;
            UnsignedInt16 serverLparID = adapterDB.getServerPartitionID();
            String serverLparName = adapterDB.getServerPartitionName();
            UnsignedInt16 serverSlotNum = adapterDB.getServerSlotNumber();
            // max_virtual_slots must be set here, because intValue is called on it.
            parentDB.getMaxVirtualSlots().intValue();

            // if a remote lpar name was specified, then resolve it to an lpar id.
            if (serverLparName != null) {
                // resolve lpar name to lpar id.
                UnsignedInt16 lparID = hmc.getLparID(serverLparName);
                // An unknown name throws PARTITION_NAME_NOT_FOUND.
                if (lparID == null) {
                    String[] errParms = {serverLparName};
                    throw new PIHscClientException("8000", "PIHscCmdLineBundle", "PARTITION_NAME_NOT_FOUND", errParms, null);
                }
                // if user specified a remote LPAR ID as well, then verify it's the same as the name's.
                //  if remote lpar id was not specified, set to resolved one.
                if (serverLparID == null) {
                    serverLparID = lparID;
                }
                else {
                    if (lparID.intValue() != serverLparID.intValue()) {
                        String[] errParms = {String.valueOf(clientSlotNumber), "remote_lpar_name", serverLparName};
                        throw new PIHscClientException("8000", "PIHscCmdLineBundle", "INVALID_VIRTUAL_ADAPTER_ATTR_VALUE", errParms, null);
                    }
                }
                // The resolved ID is stored, so later steps need not look the name up again.
                adapterDB.setServerPartitionID(serverLparID);
            }

            if (isServer) {
                String mandatoryValue = null;

                // if only one of remote lpar and remote slot was given, flag the missing one.
                if (((serverLparID == null) && (serverLparName == null)) || (serverSlotNum != null)) {
                    // A server adapter with a remote slot but no partition needs a partition; with
                    // a partition but no slot it needs the slot.
                    if ((serverSlotNum != null) && (serverLparID == null) && (serverLparName == null)) {
                        mandatoryValue = "remote_lpar_id | remote_lpar_name";
                    }
                }
                else {
                    mandatoryValue = "remote_slot_num";
                }
                if (mandatoryValue != null) {
                    String[] errParms = {String.valueOf(clientSlotNumber), mandatoryValue};
                    throw new PIHscClientException("8000", "PIHscCmdLineBundle", "MISSING_VIRTUAL_ADAPTER_ATTR_VALUE", errParms, null);
                }
                // "any" (65535) must be set on both the remote slot and the remote lpar id, or on neither.
                if ((serverSlotNum != null) &&
                    (((serverSlotNum.intValue() == 65535) && ((serverLparID == null) || (serverLparID.intValue() != 65535))) ||
                    ((serverLparID != null) && (serverLparID.intValue() == 65535) && (serverSlotNum.intValue() != 65535)))) {
                    // The five message arguments describe the "any" pairing rule.
                    String[] errParms = {String.valueOf(clientSlotNumber), "any", String.valueOf(65535), "remote_lpar_id", "remote_slot_num"};
                    throw new PIHscClientException("8000", "PIHscCmdLineBundle", "MISMATCHED_VIRTUAL_ADAPTER_REMOTE_VALUES", errParms, null);
                }

                // with no remote side given, use the default remote partition and slot.
                if (serverSlotNum == null) {
                    // With no remote slot, the server adapter gets the bean's default partition
                    // and slot.
                    adapterDB.setServerPartitionID(PIVirtualSCSIDataBean.DEFAULT_SERVER_PARTITION_ID);
                    adapterDB.setServerSlotNumber(PIVirtualSCSIDataBean.DEFAULT_SERVER_SLOT_NUMBER);
                }
            }
            else
            { // for client adapters
                String mandatoryValue = "";
                String incorrectAttr = "";
                String incorrectValue = "";

                // both the remote lpar and the remote slot are mandatory.
                if (((serverLparID == null) && (serverLparName == null))) {
                    // Both missing values are listed together, for example "remote_lpar_id |
                    // remote_lpar_name, remote_slot_num".
                    mandatoryValue = "remote_lpar_id | remote_lpar_name";
                }
                if (serverSlotNum == null) {
                    mandatoryValue += ", remote_slot_num";
                }
                if (mandatoryValue.length() > 0) {
                    if (mandatoryValue.startsWith(", ")) {
                        mandatoryValue = mandatoryValue.substring(2, mandatoryValue.length());
                    }
                    String[] errParms = {String.valueOf(clientSlotNumber), mandatoryValue};
                    throw new PIHscClientException("8000", "PIHscCmdLineBundle", "MISSING_VIRTUAL_ADAPTER_ATTR_VALUE", errParms, null);
                }
                // the reserved value 65535 ("any") is not allowed here.
                if (((serverLparID != null) && (serverLparID.intValue() == 65535))) {
                    // When both values are 65535, the message names the remote slot, since it is
                    // assigned last.
                    incorrectAttr = "remote_lpar_id";
                    incorrectValue = serverLparID.toString();
                }
                if ((serverSlotNum.intValue() == 65535)) {
                    incorrectAttr = "remote_slot_num";
                    incorrectValue = serverSlotNum.toString();
                }
                if (incorrectAttr.length() > 0) {
                    String[] errParms = {String.valueOf(clientSlotNumber), incorrectAttr, incorrectValue};
                    throw new PIHscClientException("8000", "PIHscCmdLineBundle", "INVALID_VIRTUAL_ADAPTER_ATTR_VALUE", errParms, null);
                }
            }
            // a remote slot number below 2 is invalid.
            if (serverSlotNum != null) {
                // Applies to both adapter types; 65535 on a server passes, since it is not below
                // 2.
                if (serverSlotNum.intValue() < 2) {
                    String[] errParms = {String.valueOf(clientSlotNumber), "remote_slot_num", serverSlotNum.toString()};
                    throw new PIHscClientException("8000", "PIHscCmdLineBundle", "INVALID_VIRTUAL_ADAPTER_ATTR_VALUE", errParms, null);
                }
            }
        }
    }
    /**
     * Handles "create/update/check lpar.virtual_fc_adapters" arg.
     * @param attribValue -- attribute value in comma/"," and slash/"/" separated string
     * @param parentDB -- LPAR profile data bean to which these virtual adapters apply
     * @param isClient -- when true, all fields are parsed; otherwise only the slot number.
     * @return (Map < slotNumber , PIVirtualFCDataBean >)
     * @throws PIHscClientException -- if parsing fails
     *
     **/
    private static Map parseVirtualFCAdapters(String attribValue, PILPARProfileDataBean parentDB, boolean isClient) throws PIHscClientException {
        // first parse value attrib into multiple objects.
        String[] attribValues = PIHMCCommandUtils.parseList(attribValue, ",");
        // then parse each virtual adapter object into its fields: slot number, device attribute etc.
        String[][] multiAttribValues = PIHMCCommandUtils.parseMultiAttrObjList(attribValues, 7, "/", "virtual_fc_adapters", "\"\"<slot_num>/<adapter_type>/[<remote_lpar_id>]/[<remote_lpar_name>]/<remote_slot_num>/[<wwpns>]/<is_required>\"\"");
        // finally create & init data bean for each virtual adapter object. 
        Map<UnsignedInt16, PIVirtualFCDataBean> newAdapterList = new HashMap<UnsignedInt16, PIVirtualFCDataBean>(attribValues.length);
        // Fields are slot, adapter type, remote partition ID, remote name, remote slot (required),
        // WWPNs and required flag. Parse errors are collected like the SCSI parser's, but WWPN
        // problems throw at once.
        for (int i = 0; i < multiAttribValues.length; i++) {
            // begin creating a new virtual adapter data bean for this slot.
            PIVirtualFCDataBean virtualAdapter = new PIVirtualFCDataBean();
            String slotValue = null;
            String attr = null;
            String attrValue = null;
            boolean errorFound = false;

            // slot number
            try {
                slotValue = multiAttribValues[i][0];
                virtualAdapter.setSlotNumber(new UnsignedInt16(slotValue));
            }
            catch (NumberFormatException e) {
                String[] errParms = {"virtual_fc_adapters", slotValue, "max_virtual_slots"};
                throw new PIHscClientException("8000", "PIHscCmdLineBundle", "INVALID_VIRTUAL_SLOT_NUM", errParms, null);
            }

            // parse the remaining fields only when asked to.
            if (isClient) {
                // parse adapter type/device attributes field: client = 0, server = 1
                attr = "adapter_type";
                attrValue = multiAttribValues[i][1];
                if ("client".equals(attrValue.toLowerCase())) {
                    virtualAdapter.setDeviceAttributes(new UnsignedInt8((short) 0));
                }
                else if ("server".equals(attrValue.toLowerCase())) {
                    virtualAdapter.setDeviceAttributes(new UnsignedInt8((short) 1));
                }
                else {
                    errorFound = true;
                }

                // parse required field
                if (!errorFound) {
                    attr = "is_required";
                    // For FC the required flag is stored as a Boolean, "0" as FALSE and "1" as
                    // TRUE.
                    attrValue = multiAttribValues[i][6];
                    if ("0".equals(attrValue)) {
                        virtualAdapter.setRequired(Boolean.FALSE);
                    }
                    else if ("1".equals(attrValue)) {
                        virtualAdapter.setRequired(Boolean.TRUE);
                    }
                    else {
                        errorFound = true;
                    }
                }

                // parse remote_lpar_id field
                if (!errorFound) {
                    // Unlike SCSI and serial, FC has no "any" keyword for the remote partition or
                    // slot.
                    try {
                        attr = "remote_lpar_id";
                        attrValue = multiAttribValues[i][2];
                        if (attrValue.length() > 0) {
                            virtualAdapter.setRemotePartitionId(new UnsignedInt16(attrValue));
                        }
                    }
                    catch (NumberFormatException e) {
                        errorFound = true;
                    }
                }

                // parse remote_lpar_name field
                if (!errorFound) {
                    attr = "remote_lpar_name";
                    attrValue = multiAttribValues[i][3];
                    if ((attrValue != null) && (attrValue.length() > 0)) {
                        virtualAdapter.setRemotePartitionName(attrValue);
                    }
                }

                // parse remote_slot_num field (mandatory)
                if (!errorFound) {
                    // The remote slot has no empty check, so an empty field fails to parse and is
                    // reported as missing.
                    try {
                        attr = "remote_slot_num";
                        attrValue = multiAttribValues[i][4];
                        virtualAdapter.setRemoteSlotNumber(new UnsignedInt16(attrValue));
                    }
                    catch (NumberFormatException e) {
                        errorFound = true;
                    }
                }

                // parse wwpns field
                if (!errorFound) {
                    try {
                        attr = "wwpns";
                        attrValue = multiAttribValues[i][5];
                        // WWPNs are allowed only for client adapters and must be exactly two
                        // comma-separated values of 16 hex digits, neither zero. The values are
                        // stored as UnsignedInt64.
                        if ((attrValue.length() > 0) && (virtualAdapter.isClientAdapter())) {
                            StringTokenizer wwpnTokens = new StringTokenizer(attrValue, ",");
                            String[] wwpnVal = new String[2];
                            // exactly two WWPNs of 16 hex digits each must be given.
                            if (wwpnTokens.countTokens() != 2) {
                                throw new PIHscClientException("8000", "PIHscCmdLineBundle", "INCORRECT_WWPN_VALUE", new String[] {slotValue}, null);
                            }
                            wwpnVal[0] = wwpnTokens.nextToken().trim();
                            wwpnVal[1] = wwpnTokens.nextToken().trim();
                            if ((wwpnVal[0].length() != 16) || (wwpnVal[1].length() != 16)) {
                                throw new PIHscClientException("8000", "PIHscCmdLineBundle", "INCORRECT_WWPN_VALUE", new String[] {slotValue}, null);
                            }
                            else {
                                // Both values are parsed as base 16 BigIntegers; a non-hex digit
                                // throws INCORRECT_WWPN_VALUE.
                                int base = 16;
                                BigInteger wwpn1;
                                BigInteger wwpn2;
                                try {
                                    wwpn1 = new BigInteger(wwpnVal[0], base);
                                    wwpn2 = new BigInteger(wwpnVal[1], base);
                                    // zero value is invalid.
                                    if (wwpn1.equals(BigInteger.ZERO) || wwpn2.equals(BigInteger.ZERO)) {
                                        throw new PIHscClientException("8000", "PIHscCmdLineBundle", "INCORRECT_WWPN_VALUE", new String[] {slotValue}, null);
                                    }
                                }
                                catch (NumberFormatException e) {
                                    throw new PIHscClientException("8000", "PIHscCmdLineBundle", "INCORRECT_WWPN_VALUE", new String[] {slotValue}, null);
                                }
                                virtualAdapter.setWWPN1(new UnsignedInt64(wwpn1));
                                virtualAdapter.setWWPN2(new UnsignedInt64(wwpn2));
                            }
                        }
                        else if ((attrValue.length() > 0) && (!virtualAdapter.isClientAdapter())) {
                            // A WWPN on a server adapter throws WWPNS_ONLY_VALID_FOR_CLIENT.
                            throw new PIHscClientException("8000", "PIHscCmdLineBundle", "WWPNS_ONLY_VALID_FOR_CLIENT");
                        }
                    }
                    catch (NumberFormatException e) {
                        errorFound = true;
                    }
                }

                if (errorFound) {
                    if (attrValue.length() == 0) {
                        String[] errParms = {slotValue, attr};
                        throw new PIHscClientException("8000", "PIHscCmdLineBundle", "MISSING_VIRTUAL_ADAPTER_ATTR_VALUE", errParms, null);
                    }
                    else
                    {
                        String[] errParms = {slotValue, attr, attrValue};
                        throw new PIHscClientException("8000", "PIHscCmdLineBundle", "INVALID_VIRTUAL_ADAPTER_ATTR_VALUE", errParms, null);
                    }
                }
            } // end more full set of fields.

            // A repeated slot in one request throws DUPLICATE_VIRTUAL_SLOTS.
            if (newAdapterList.containsKey(virtualAdapter.getSlotNumber())) {
                String[] errParms = {virtualAdapter.getSlotNumber().toString()};
                throw new PIHscClientException("8000", "PIHscCmdLineBundle", "DUPLICATE_VIRTUAL_SLOTS", errParms, null);
            }

            newAdapterList.put(virtualAdapter.getSlotNumber(), virtualAdapter);

        }
        return newAdapterList;
    }

	/**
	 * Requires virtual FC support (else A4C0). For each adapter it resolves a remote name to an
	 * ID, or checks a given ID is between 1 and the system's LPAR slot count. It requires some
	 * remote partition, rejects 65535 as the remote ID or slot and a remote slot below 2, and
	 * rejects a client adapter with two equal WWPNs.
	 */
	private static void validateVirtualFCAdapters(final PILPARProfileDataBean lparProf, final PIHSCCECClient cecProxy)
		throws PIHscClientException
	{
		// verify that CEC/adapter supports virtual FC adapters
		PICECDataBean cecData = cecProxy.getCECDataBean(new String[] {"virtual_fc_capable", "max_power_ctrl_lpars"});

		if (!cecData.isVFCCapable())
		{
			String[] msgParms = new String[1];
			msgParms[0] = "virtual_fc_adapters";
			throw new PIHscClientException("8000", "HSCCIMExceptionBundle", "A4C0", msgParms, null);
		}

		Map virtualFCAdapters = lparProf.getVirtualFCAdapters();
		int numFCAdapters = virtualFCAdapters.size();

		Iterator iter = virtualFCAdapters.values().iterator();
		for (int ii=0; ii < numFCAdapters; ii++)
		{
			PIVirtualFCDataBean virtualDB = (PIVirtualFCDataBean)iter.next();

			int slotNum = virtualDB.getSlotNumber().intValue();
			boolean isServer = (virtualDB.getDeviceAttributes().intValue() == 1);
			UnsignedInt16 remoteLparID = virtualDB.getRemotePartitionId();
			// if the remote ID was passed to us as a name, it will be stored as a name
			String remoteLparName = virtualDB.getRemotePartitionName();

			UnsignedInt16 remoteSlotNum = virtualDB.getRemoteSlotNumber();
			UnsignedInt64 wwpn1 = virtualDB.getWWPN1();
			UnsignedInt64 wwpn2 = virtualDB.getWWPN2();

			// if the partition name was specified, we need to get its id from the idp
			if (remoteLparName != null)
			{
				UnsignedInt16 lparId = cecProxy.getLparID(remoteLparName);

				if (lparId == null)
				{
				 	String[] msgParms = new String[1];
				 	msgParms[0] = remoteLparName;
					throw new PIHscClientException("8000", "PIHscCmdLineBundle", "PARTITION_NAME_NOT_FOUND",
												   msgParms, null);
				}

				// When both name and ID are given, they must refer to the same partition.
				if (remoteLparID == null)
				{
					remoteLparID = lparId;
				}
				else
				{
					if (lparId.intValue() != remoteLparID.intValue())
					{
						// mismatch between profile specified ID and system specified name
	                    String[] msgParms = new String[3];
	                    msgParms[0] = String.valueOf(slotNum);
	                    msgParms[1] = "remote_lpar_name";
	                    msgParms[2] = remoteLparName;

	                    throw new PIHscClientException("8000", "PIHscCmdLineBundle", "INVALID_VIRTUAL_ADAPTER_ATTR_VALUE",
	                    						       msgParms, null);
					}
				}

				// update the model with the db id given the name
				virtualDB.setRemotePartitionId(remoteLparID);
			}
			else if ( (remoteLparID != null) &&
				     ((remoteLparID.intValue() == 0) ||
				      (remoteLparID.intValue() > cecData.getNumberOfLPARSlots().intValue())) )
			{
				// This range check applies only when no name was given; a resolved name is trusted
				// as returned.
				String[] msgParms = new String[3];
				msgParms[0] = String.valueOf(slotNum);
				msgParms[1] = "remote_lpar_id";
				msgParms[2] = remoteLparID.toString();

				throw new PIHscClientException("8000", "PIHscCmdLineBundle", "INVALID_VIRTUAL_ADAPTER_ATTR_VALUE",
											   msgParms, null);
			}

				String attrName = "";
				String attrValue = "";
								// A missing remote partition is the only missing value checked
								// here; the parser already required the remote slot.
								if ( (remoteLparID == null) && (remoteLparName == null) )
								{
									attrName = "remote_lpar_id | remote_lpar_name";
									attrValue = "";
								}

				// report any missing remote partition values
				if (attrName.length() > 0)
				{
					if (attrName.startsWith(", "))
					{
						attrName = attrName.substring(2, attrName.length());
					}
					String[] msgParms = new String[2];
					msgParms[0] = String.valueOf(slotNum);
					msgParms[1] = attrName;
					throw new PIHscClientException("8000", "PIHscCmdLineBundle", "MISSING_VIRTUAL_ADAPTER_ATTR_VALUE",
												   msgParms, null);
				}

				else
				{
						if (remoteLparID != null)
						{
							if (remoteLparID.intValue() == 65535)
							{
								attrName = "remote_lpar_id";
								attrValue = remoteLparID.toString();
							}
						}

						// When both values are 65535, the message names the remote slot, since it
						// is assigned last.
						if (remoteSlotNum != null)
						{
							if (remoteSlotNum.intValue() == 65535)
							{
								attrName = "remote_slot_num";
								attrValue = remoteSlotNum.toString();
							}
						}

					if (attrName.length() > 0)
					{
						String[] msgParms = new String[3];
						msgParms[0] = String.valueOf(slotNum);
						msgParms[1] = attrName;
						msgParms[2] = attrValue;
						throw new PIHscClientException("8000", "PIHscCmdLineBundle", "INVALID_VIRTUAL_ADAPTER_ATTR_VALUE",
													   msgParms, null);
					}
					else
					{
						// Reached only when no 65535 value was found.
						if ( (remoteSlotNum != null) && (remoteSlotNum.intValue() < 2) )
						{
							// remote slot number is out of range
		                    String[] msgParms = new String[3];
		                    msgParms[0] = String.valueOf(slotNum);
		                    msgParms[1] = "remote_slot_num";
		                    msgParms[2] = remoteSlotNum.toString();
		                    throw new PIHscClientException("8000", "PIHscCmdLineBundle", "INVALID_VIRTUAL_ADAPTER_ATTR_VALUE",
	                							           		   msgParms, null);
						} // if()
					}
				} // else()

			// client FC adapter check to make sure that the two wwpn values don't have the same
			// values, which is disallowed by this implementation.
			if (!isServer)
			{
				if ( (wwpn1 != null) && (wwpn2 != null) )
				{
					// WWPNs are compared by longValue.
					if (wwpn1.longValue() == wwpn2.longValue())
					{
						String[] msgParms = new String[1];
						msgParms[0] = String.valueOf(slotNum);
						throw new PIHscClientException("8000", "PIHscCmdLineBundle", "DUPLICATE_WWPN_VALUES",
												   	   msgParms, null);
					}
				}
			} // if(!isServer)
		} // for
	} // validateVirtualFCAdapters()

	/**
	 * Fields are slot, adapter type, supports_hmc, remote partition ID, remote name, remote slot
	 * and required flag. With isSetOrChange false only the slot is read. Errors are collected and
	 * reported after the fields, and repeated slots throw DUPLICATE_VIRTUAL_SLOTS.
	 */
	private static Map parseVirtualSerialAdapters(final String strData, final PILPARProfileDataBean profDB, boolean isSetOrChange)
		throws PIHscClientException
	{
		String[] lists = PIHMCCommandUtils.parseList(strData, ",");
		String[][] eachAttrInAdapter = PIHMCCommandUtils.parseMultiAttrObjList(lists, 7, "/", "virtual_serial_adapters",
												    	  "<slot_num>/<adapter_type>/[<supports_hmc>]/[<remote_lpar_id>]/[<remote_lpar_name>]/[<remote_slot_num>]/<is_required>");

		HashMap virtualSerialAdapters = new HashMap(lists.length);
		String slotNumStr = null;

		for (int ii=0; ii < eachAttrInAdapter.length; ii++)
		{
			PIVirtualSerialDataBean virtualSerialDB = new PIVirtualSerialDataBean();
			String attrName=null, attrValue=null;
			boolean err = false;

    	    try
    	    {
    		    slotNumStr = eachAttrInAdapter[ii][0];
				virtualSerialDB.setSlotNumber(new UnsignedInt16(slotNumStr));

			}
			catch (NumberFormatException nfe)
			{
				String[] msgParms = new String[3];
				msgParms[0] = "virtual_serial_adapters";
				msgParms[1] = slotNumStr;
				msgParms[2] = "max_virtual_slots";
				throw new PIHscClientException("8000", "PIHscCmdLineBundle", "INVALID_VIRTUAL_SLOT_NUM",
											   msgParms, null);
			}

			if (isSetOrChange)  // the remaining adapter attributes are parsed only when requested
			{
				attrName = "adapter_type";
				// "client" is stored as 0 and "server" as 1, ignoring case.
				attrValue = eachAttrInAdapter[ii][1];
				if ("client".equals(attrValue.toLowerCase()))
				{
		    		virtualSerialDB.setDeviceAttributes(new UnsignedInt8((short)0));
				}
				else
				{
					if ("server".equals(attrValue.toLowerCase()))
					{
		    			virtualSerialDB.setDeviceAttributes(new UnsignedInt8((short)1));
					}
					else
					{
						err = true;
					}
				}

				if (!err)
				{
					// supports_hmc is optional; when present it must be "0" or "1".
					String s = eachAttrInAdapter[ii][2];
					if (s.length() > 0)
					{
						attrName = "supports_hmc";
						attrValue = s;
						if ("0".equals(attrValue))
						{
				    		virtualSerialDB.setSupportsHMC(new UnsignedInt8((short)0));
						}
						else
						{
							if ("1".equals(attrValue))
							{
				    			virtualSerialDB.setSupportsHMC(new UnsignedInt8((short)1));
							}
							else
							{
								err = true;
							}
						}
					}
				}

			if (!err)
			{
				// The required flag "0" is stored as 1 and "1" as 2.
				attrName = "is_required";
				attrValue = eachAttrInAdapter[ii][6];
				if ("0".equals(attrValue))
				{
	    			virtualSerialDB.setRequired(new UnsignedInt8((short)1));
				}
				else
				{
					if ("1".equals(attrValue))
					{
	    				virtualSerialDB.setRequired(new UnsignedInt8((short)2));
					}
					else
					{
						err = true;
					}
				}
			}

			if (!err)
			{
	    	    try
	    	    {
	    		    attrName = "remote_lpar_id";
	    		    attrValue = eachAttrInAdapter[ii][3];
				    if (attrValue.length() > 0)
				    {
					    // "any" sets the remote partition and slot to 65535, for server adapters
					    // only.
					    if ("any".equals(attrValue.toLowerCase()))
					    {
						    if (virtualSerialDB.getDeviceAttributes().shortValue() == 1)
						    {
							    virtualSerialDB.setServerPartitionID(new UnsignedInt16(65535));
							    virtualSerialDB.setServerSlotNumber(new UnsignedInt16(65535));
						    }
						    else
						    {
							    err = true;
						    }
					    }
					    else
					    {
	    				    virtualSerialDB.setServerPartitionID(new UnsignedInt16(attrValue));
					    }
				    }
	        	}
	        	catch (NumberFormatException nfe)
	        	{
						err = true;
	        	} // catch()
			}

			if (!err)
			{
	        	// The remote name is refused for a server adapter whose partition is already
	        	// "any".
	        	attrName = "remote_lpar_name";
	        	attrValue = eachAttrInAdapter[ii][4];
				if (attrValue != null)
				{
					if (attrValue.length() > 0)
					{
						if ( (virtualSerialDB.getDeviceAttributes().shortValue() == 1) &&
						     ( (virtualSerialDB.getServerPartitionID() != null) &&
						       (virtualSerialDB.getServerPartitionID().intValue() == 65535) ) )
						{
							err = true;
		    			}
						else
						{
		        			virtualSerialDB.setServerPartitionName(attrValue);
		    			}
					}
				}
			}

			// This block repeats the remote name step with the same inputs and the same outcome.
			if (!err)
			{
	    	    attrName = "remote_lpar_name";
	    	    attrValue = eachAttrInAdapter[ii][4];
				if (attrValue != null)
				{
					if (attrValue.length() > 0)
					{
						if ( (virtualSerialDB.getDeviceAttributes().shortValue() == 1) &&
						     ( (virtualSerialDB.getServerPartitionID() != null) &&
						       (virtualSerialDB.getServerPartitionID().intValue() == 65535) ) )
						{
							err = true;
		    			}
						else
						{
		        			virtualSerialDB.setServerPartitionName(attrValue);
		    			}
					}
				}
			}

			if (!err)
			{
				// virtual serial adapter - remote slot number
                try
                {
                	attrName = "remote_slot_num";
                	attrValue = eachAttrInAdapter[ii][5];
				    if (attrValue.length() > 0)
				    {
					    // "any" as the remote slot also sets the partition to 65535 when no
					    // partition ID or name was given.
					    if ("any".equals(attrValue.toLowerCase()))
					    {
						    if (virtualSerialDB.getDeviceAttributes().shortValue() == 1)
						    {
							    virtualSerialDB.setServerSlotNumber(new UnsignedInt16(65535));
							    if ((virtualSerialDB.getServerPartitionID() == null) && (virtualSerialDB.getServerPartitionName() == null))
							    {
								    virtualSerialDB.setServerPartitionID(new UnsignedInt16(65535));
							    }
						    }
						    else
						    {
							    err = true;
						    }
					    }
					    else
					    {
	    				    virtualSerialDB.setServerSlotNumber(new UnsignedInt16(attrValue));
					    }
				    }
                }
                catch (NumberFormatException nfe)
            	{
    		    	err = true;
            	}
			}

			// An empty value is reported as missing, otherwise as invalid.
			if (err)
			{
				if (attrValue.length() == 0)
				{
	    	    	String[] msgParms = new String[2];
	        		msgParms[0] = slotNumStr;
		            msgParms[1] = attrName;
		            throw new PIHscClientException("8000", "PIHscCmdLineBundle", "MISSING_VIRTUAL_ADAPTER_ATTR_VALUE",
	                                			   msgParms, null);
				}
				else
				{
	    	    	String[] msgParms = new String[3];
	        		msgParms[0] = slotNumStr;
		            msgParms[1] = attrName;
		            msgParms[2] = attrValue;
		            throw new PIHscClientException("8000", "PIHscCmdLineBundle", "INVALID_VIRTUAL_ADAPTER_ATTR_VALUE",
	                                			   msgParms, null);
				}
			}
			}

			// A repeated slot in one request throws DUPLICATE_VIRTUAL_SLOTS.
			if (virtualSerialAdapters.containsKey(virtualSerialDB.getSlotNumber()))
			{
				String[] msgParms = new String[1];
				msgParms[0] = virtualSerialDB.getSlotNumber().toString();
				throw new PIHscClientException("8000", "PIHscCmdLineBundle", "DUPLICATE_VIRTUAL_SLOTS",
											   msgParms, null);
			}

			virtualSerialAdapters.put(virtualSerialDB.getSlotNumber(), virtualSerialDB);
		}

		return virtualSerialAdapters;
	} // parseVirtualSerialAdapters()


	/**
	 * For each adapter, a remote name is resolved to an ID, which must match any given ID. Server
	 * adapters follow the same remote value and "any" rules as SCSI, get defaults when the slot is
	 * unset, and default supports_hmc to 0. Client adapters need both remote values, no 65535, and
	 * supports_hmc 0 or unset.
	 */
	private static void validateVirtualSerialAdapters(final PILPARProfileDataBean lparProf, final PIHSCCECClient cecProxy)
		throws PIHscClientException
	{
		Map virtualSerialAdapters = lparProf.getVirtualSerialAdapters();
		int numSerialAdapters = virtualSerialAdapters.size();

		Iterator iter = virtualSerialAdapters.values().iterator();
		for (int ii=0; ii < numSerialAdapters; ii++)
		{
			PIVirtualSerialDataBean virtualDB = (PIVirtualSerialDataBean)iter.next();

			int slotNum = virtualDB.getSlotNumber().intValue();
			boolean isServer = (virtualDB.getDeviceAttributes().intValue() == 1);
			UnsignedInt16 remoteLparID = virtualDB.getServerPartitionID();
			// if the remote ID was passed to us as a name, it will be stored as a name
			String remoteLparName = virtualDB.getServerPartitionName();

			UnsignedInt16 remoteSlotNum = virtualDB.getServerSlotNumber();
			UnsignedInt8 supportsHmc = virtualDB.getSupportsHMC();

			// max_virtual_slots must be set here, because intValue is called on it.
			int maxNumVirtualSlots = lparProf.getMaxVirtualSlots().intValue();

			// if the partition name was specified, we need to get its id from the idp
			if (remoteLparName != null)
			{
				UnsignedInt16 lparId = cecProxy.getLparID(remoteLparName);

				// The resolved ID is stored only when no ID was given; otherwise the two must
				// match.
				if (remoteLparID == null)
				{
				 	remoteLparID = lparId;
				 	virtualDB.setServerPartitionID(remoteLparID);
				}
				else
				{
					if (lparId.intValue() != remoteLparID.intValue())
					{
						// mismatch between profile specified ID and system specified name
	                    String[] msgParms = new String[3];
	                    msgParms[0] = String.valueOf(slotNum);
	                    msgParms[1] = "remote_lpar_name";
	                    msgParms[2] = remoteLparName;
						throw new PIHscClientException("8000", "PIHscCmdLineBundle", "INVALID_VIRTUAL_ADAPTER_ATTR_VALUE",
									  				   msgParms, null);
	            	}
				}
			}

			if (isServer)
			{
	    		String attrName = null;
				// A server adapter with a slot but no partition is missing the partition; with a
				// partition but no slot it is missing the slot.
				if ( (remoteLparID == null) && (remoteLparName == null) )
				{
					if (remoteSlotNum != null)
					{
						attrName = "remote_lpar_id | remote_lpar_name";
					}
				}
				else if (remoteSlotNum == null)
				{
					attrName = "remote_slot_num";
				}

				if (attrName != null)
				{
					String[] msgParms = new String[2];
					msgParms[0] = String.valueOf(slotNum);
					msgParms[1] = attrName;
					throw new PIHscClientException("8000", "PIHscCmdLineBundle", "MISSING_VIRTUAL_ADAPTER_ATTR_VALUE",
												   msgParms, null);
				}

				if (remoteSlotNum != null)
				{
				 	// "any" (65535) must be used for both the remote partition and the remote slot, or for neither
				 	if ((remoteSlotNum.intValue() == 65535) && ((remoteLparID == null) || (remoteLparID.intValue() != 65535)) ||
				 		 (((remoteLparID != null) && (remoteLparID.intValue() == 65535)) && (remoteSlotNum.intValue() != 65535)) )
				 	{
	        		    // Same "any" pairing rule and message arguments as the SCSI validator.
	        		    String[] msgParms = new String[5];
	            	    msgParms[0] = String.valueOf(slotNum);
	            	    msgParms[1] = "any";
	            	    msgParms[2] = String.valueOf(65535);
	            	    msgParms[3] = "remote_lpar_id";
	            	    msgParms[4] = "remote_slot_num";
						throw new PIHscClientException("8000", "PIHscCmdLineBundle", "MISMATCHED_VIRTUAL_ADAPTER_REMOTE_VALUES",
												   	   msgParms, null);
    				}
				}

				// With no remote slot, the bean's default partition and slot are set.
				if (remoteSlotNum == null)
				{
					// set default value
					virtualDB.setServerPartitionID(PIVirtualSerialDataBean.DEFAULT_SERVER_PARTITION_ID);
					virtualDB.setServerSlotNumber(PIVirtualSerialDataBean.DEFAULT_SERVER_SLOT_NUMBER);
				}

				if (supportsHmc == null)
				{
					virtualDB.setSupportsHMC(new UnsignedInt8((short)0));
				}
			}
			else
			{
                String attrName = "";
	    		String attrValue = "";
								// Both missing values are listed together; the leading ", " is
								// stripped when only the slot is missing.
								if ( (remoteLparID == null) && (remoteLparName == null) )
								{
									attrName = "remote_lpar_id | remote_lpar_name";
								}
								if (remoteSlotNum == null)
								{
									attrName = attrName + ", " + "remote_slot_num";
								}

				// report any missing remote values
				if (attrName.length() > 0)
				{
					if (attrName.startsWith(", "))
					{
						attrName = attrName.substring(2, attrName.length());
					}
					String[] msgParms = new String[2];
					msgParms[0] = String.valueOf(slotNum);
					msgParms[1] = attrName;
					throw new PIHscClientException("8000", "PIHscCmdLineBundle", "MISSING_VIRTUAL_ADAPTER_ATTR_VALUE",
												   msgParms, null);
				}
				if (remoteLparID != null)
				{
					if (remoteLparID.intValue() == 65535)
					{
						attrName = "remote_lpar_id";
						attrValue = remoteLparID.toString();
					}
				}

				// remoteSlotNum is non-null here, since a missing one threw above.
				if (remoteSlotNum.intValue() == 65535)
				{
					attrName = "remote_slot_num";
					attrValue = remoteSlotNum.toString();
				}

				if (attrName.length() > 0)
				{
					String[] msgParms = new String[3];
					msgParms[0] = String.valueOf(slotNum);
					msgParms[1] = attrName;
					msgParms[2] = attrValue;

					throw new PIHscClientException("8000", "PIHscCmdLineBundle", "INVALID_VIRTUAL_ADAPTER_ATTR_VALUE",
												   msgParms, null);
				}

				// A client adapter may not support the HMC; a non-zero value is rejected, and null
				// is set to 0.
				if ( (supportsHmc != null )&&(supportsHmc.intValue() != 0))
				{
					attrName = "supports_hmc";
					attrValue = supportsHmc.toString();
				}
				else
				{
					// if supportsHmc is not specified set it to 0
				    virtualDB.setSupportsHMC(new UnsignedInt8((short)0));
				}

				if (attrName.length() > 0)
				{
					String[] msgParms = new String[3];
					msgParms[0] = String.valueOf(slotNum);
					msgParms[1] = attrName;
					msgParms[2] = attrValue;

					throw new PIHscClientException("8000", "PIHscCmdLineBundle", "INVALID_VIRTUAL_ADAPTER_ATTR_VALUE",
												   msgParms, null);
				}
			}
		}
	} // validateVirtualSerialAdapters()


	private static void validateVirtualSMCAdapters(final PILPARProfileDataBean lparProf, final PIHSCCECClient cecProxy)
		throws PIHscClientException
	{
		Map virtualSMCAdapters = lparProf.getVirtualSMCAdapters();
		int numSMCAdapters = virtualSMCAdapters.size();

		Iterator iter = virtualSMCAdapters.values().iterator();
		for (int ii=0; ii < numSMCAdapters; ii++)
		{
			PIVirtualSMCAdapterDataBean virtualDB = (PIVirtualSMCAdapterDataBean)iter.next();

			int slotNum = virtualDB.getSlotNumber().intValue();

			UnsignedInt16 remoteLparID = virtualDB.getRemotePartitionID();

			UnsignedInt16 remoteSlotNum = virtualDB.getRemoteSlotNumber();

			int maxNumVirtualSlots = lparProf.getMaxVirtualSlots().intValue();
		}
	} // validateVirtualSMCAdapters()


	/**
	 * Accepts at most one entry, else TOO_MANY_VASI_ADAPTERS; each entry is a bare slot number.
	 */
	private static Map parseVirtualVASIAdapters(final String strData)
		throws PIHscClientException
	{
		String[] lists = PIHMCCommandUtils.parseList(strData, ",");
		int totalCount = lists.length;
		if (totalCount > 1)
		{
			String[] msgParms = new String[1];
			msgParms[0] = String.valueOf(1);
			throw new PIHscClientException("8000", "PIHscCmdLineBundle", "TOO_MANY_VASI_ADAPTERS",
											msgParms, null);
		}

		HashMap adapterMap = new HashMap(lists.length);
		String slotNumStr = null;

		for (int ii=0; ii<lists.length; ii++)
		{
			PIVirtualVASIDataBean vasiDB = new PIVirtualVASIDataBean();

    	    try
    	    {
    		    // A bad slot number throws INVALID_VIRTUAL_SLOT_NUM.
    		    slotNumStr = lists[ii];
				vasiDB.setSlotNumber(new UnsignedInt16(slotNumStr));

			}
			catch (NumberFormatException nfe)
			{
				String[] msgParms = new String[3];
				msgParms[0] = "virtual_vasi_adapters";
				msgParms[1] = slotNumStr;
				msgParms[2] = "max_virtual_slots";
				throw new PIHscClientException("8000", "PIHscCmdLineBundle", "INVALID_VIRTUAL_SLOT_NUM",
											   msgParms, null);
			}

			// With a single entry this check cannot fire, but it keeps the map rule the other
			// parsers use.
			if (adapterMap.containsKey(vasiDB.getSlotNumber()))
			{
				String[] msgParms = new String[1];
				msgParms[0] = vasiDB.getSlotNumber().toString();
				throw new PIHscClientException("8000", "PIHscCmdLineBundle", "DUPLICATE_VIRTUAL_SLOTS",
											   msgParms, null);
			}

			adapterMap.put(vasiDB.getSlotNumber(), vasiDB);
		}

		return adapterMap;
	} // parseVirtualVASIAdapters()


	/**
	 * VASI adapters need active LPAR migration support and OS type 65.
	 */
	private static void validateVirtualVASIAdapters(final PILPARProfileDataBean lparProf, final PIHSCCECClient cecProxy)
		throws PIHscClientException
	{
		// see if the cec supports active lpar migration
		PICECDataBean cecData = cecProxy.getCECDataBean(new String[] {"hyp_lpconfig_capabilities"});

		// The capability check comes before the OS check, so an unsupported system is reported
		// first.
		if (!cecData.isActiveLparMigrSupported())
		{
			String[] msgParms = new String[1];
			msgParms[0] = "virtual_vasi_adapters";
			throw new PIHscClientException("8000", "PIHscCmdLineBundle", "ATTR_ONLY_VALID_WHEN_ACTIVE_LPAR_MIG_CAPABLE",
											msgParms, null);
		}

		UnsignedInt8 osType = lparProf.getOsType();

		if (osType.intValue() != 65)
		{
			String[] msgParms = new String[1];
			msgParms[0] = "virtual_vasi_adapters";
			throw new PIHscClientException("8000", "PIHscCmdLineBundle", "ATTR_ONLY_VALID_FOR_VIOS",
											msgParms, null);
		}

		Map virtualVASIAdapters = lparProf.getVirtualVASIAdapters();
		int numVASIAdapters = virtualVASIAdapters.size();

		Iterator iter = virtualVASIAdapters.values().iterator();
		for (int ii=0; ii < numVASIAdapters; ii++)
		{
			PIVirtualVASIDataBean virtualDB = (PIVirtualVASIDataBean)iter.next();

			int slotNum = virtualDB.getSlotNumber().intValue();

			int maxNumVirtualSlots = lparProf.getMaxVirtualSlots().intValue();
		}
	} // validateVirtualVASIAdapters()


	/**
	 * For a non-empty SNI list, the system must support SNI message passing (else 07E8) and have
	 * SNI devices (else 07EA), and the OS type must not be 129.
	 */
	private static void validateSniAdapters(final PILPARProfileDataBean lparProf, final PIHSCCECClient cecProxy)
	               throws PIHscClientException
	{
		// verification for SNI devices.
    	UnsignedInt8 osType = lparProf.getOsType();

		// convert the sni device id array into a list
		ArrayList sniDevIds = PIHscUtil.arrayToList(lparProf.getSniDeviceId());

		// if the sni device ids were specified
		if ( (sniDevIds != null) && (sniDevIds.size() != 0))
		{
			// verify that cec/adapter supports sni devices
	        PICECDataBean cecData = cecProxy.getCECDataBean(new String[] {"capability", "sni_devices"});

			if (!cecData.isSNIMsgPassingCapable())
			{
                throw new PIHscClientException("8000", "HSCCIMExceptionBundle", "07E8",
                		                       null, null);
			}

			// OS type 129 is rejected with INVALID_ATTR_FOR_OS400 naming sni_device_ids.
			if (osType.intValue() == 129)
			{
				String[] msgParms = new String[1];
				msgParms[0] = "sni_device_ids";
				throw new PIHscClientException("8000", "PIHscCmdLineBundle", "INVALID_ATTR_FOR_OS400",
											   msgParms, null);
			}

			// verify that sni devices are available
			if (!cecData.hasSNIDevices())
			{
                throw new PIHscClientException("8000", "HSCCIMExceptionBundle", "07EA",
                		                       null, null);
			}
		}
	} // validateSniAdapters()

	/**
	 * Each name must be in the static full-system set. All unknown names are listed together, for
	 * example "io_slots, max_mem", and thrown as INVALID_ATTRS_FOR_ALL_RESOURCES_PROF.
	 */
	public static void validateFullSysAttrs(final Vector attributes)
		throws PIHscClientException
	{
		String invalidAttrNames = "";

		for (int ii=0; ii < attributes.size(); ii++)
		{
			String currentName = (String)attributes.get(ii);
			// Matching is exact and case-sensitive.
			if (!m_fullSysAttrs.containsKey(currentName))
			{
				// wasn't in the list, must be an unrecognized attribute name
				invalidAttrNames = invalidAttrNames + ", " + currentName;
			}
		}

		// find out if there was any invalid objects/attributes
		if (invalidAttrNames.length() > 0)
		{
			// strip off the leading separator
			if (invalidAttrNames.startsWith(", "))
			{
				invalidAttrNames = invalidAttrNames.substring(2, invalidAttrNames.length());
			}
			String[] msgParms = new String[1];
			msgParms[0] = invalidAttrNames;
			throw new PIHscClientException("8000", "PIHscCmdLineBundle", "INVALID_ATTRS_FOR_ALL_RESOURCES_PROF",
										   msgParms, null);
		}
	} // validateFullSysAttrs()

	/**
	 * Null gives 0; other text is parsed in base 10, and a NumberFormatException reaches the
	 * caller, which setProfBean catches to record a bad value. For example, "12" gives 12 and
	 * "0x1" throws.
	 */
	public static long decodeStrValue(final String strData)
	{
		long value=0;

		if (strData == null)
		{
			return value;
		}

		value = Long.parseLong(strData);

		return value;
	}	// decodeStrValue()


	/**
	 * Writes the text to standard error; used when an HCA adapter ID is not found.
	 */
	private static void Debug (String dstring)
	{
		System.err.println(dstring);
	}
}
