/*
 * Fetches the hypervisor's capability limits for a CEC and holds them as unsigned values for later
 * reads. getHvCapabilityValuesCmd first requires the command manager's system manager to be an
 * OmCecMgr and throws otherwise. It then sends the V3 command when that manager reports VRM
 * capability and the older command when it does not. Thirteen fields are copied from either
 * response. The three VRM fields (memory pools, VASI streams, minimum pool size) are read only
 * from the V3 response and are set to zero otherwise. All getters return null before a successful
 * call, and so does any field missing from the response.
 */
package com.ibm.hsc.fsp.cmdhelpers;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.common.exceptions.PIHscCmdMgrException;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.fsp.FSPCmdMgr;
import com.ibm.hsc.objmgr.cec.OmCecMgr;
import com.ibm.hsc.objmgr.sys.OmSysMgr;

import java.util.Hashtable;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt8;

/**
 * Helper for getting the hypervisor capability values of a CEC
 */
public class FspCecHvCapabilityValues
{

  /* **********************************************
   * Command Strings
   * **********************************************
   */
  private static final String GET_HYPERVISOR_CAPABILITY_VALUES = "GET_HYPERVISOR_CAPABILITY_VALUES";

  private static final String GET_HYPERVISOR_CAPABILITY_VALUES_V3 = "GET_HYPERVISOR_CAPABILITY_VALUES_V3";
  /* **********************************************
   * PI Parser Strings
   * **********************************************
   */

  private static final String REGION_SIZE = "REGION_SIZE";
  private static final String HOST_IDS = "HOST_IDS";
  private static final String PROC_UNITS = "PROC_UNITS";
  private static final String PROC_POOLS = "PROC_POOLS";
  private static final String MAX_VSWITCHES = "MAX_VSWITCHES";
  private static final String MAX_IO_POOL_NUM = "MAX_IO_POOL_NUM";
  private static final String MAX_VIR_PROC_PER_LPAR = "MAX_VIR_PROC_PER_LPAR";
  private static final String MAX_DEDI_PROC_PER_LPAR =  "MAX_DEDI_PROC_PER_LPAR";
  private static final String MIN_HPT_RATIO = "MIN_HPT_RATIO";
  private static final String MAX_HPT_RATIO = "MAX_HPT_RATIO";
  private static final String RECOMMANDED_HPT_RATIO = "RECOMMANDED_HPT_RATIO";
  private static final String MAX_VIR_OPTI = "MAX_VIR_OPTI"; 
  private static final String MAX_HSL_OPTI = "MAX_HSL_OPTI";
  private static final String MAX_MEM_POOLS = "MAX_MEM_POOLS";
  private static final String MAX_VRM_VASI_STREAMS = "MAX_VRM_VASI_STREAMS"; 
  private static final String MIN_VRM_POOL_SIZE = "MIN_VRM_POOL_SIZE"; 

  /**
   * Filled from REGION_SIZE and read by getLMBSize.
   */
  private UnsignedInt16 mMemoryRegionSize;
  /**
   * Filled from HOST_IDS and read by getMaxHostingLpars.
   */
  private UnsignedInt16 mMaxHostingPartitions;
  /**
   * Filled from PROC_UNITS and read by getMinProcUnit.
   */
  private UnsignedInt16 mMinProcUnitsPerVirtualProc;
  private UnsignedInt8 mMaxProcPools;
  private UnsignedInt8 mMaxVSwitches;
  private UnsignedInt16 mMaxIoPoolNum;
  private UnsignedInt16 mMaxVProcPerLpar; 
  private UnsignedInt16 mMaxDedicateProcsPerLpar;
  private UnsignedInt8 mMinHptRatio; 
  private UnsignedInt8 mMaxHptRatio;
  private UnsignedInt8 mRecommendedHptRatio;
  private UnsignedInt8 mMaxVirOpti;
  private UnsignedInt8 mMaxHslOpti;
  /**
   * This field and the next two are the VRM-only values; on a CEC without VRM capability they hold
   * zero rather than a parsed value.
   */
  private UnsignedInt8 mMaxMemPools;
  private UnsignedInt16 mMaxVrmVasiStreams; 
  private UnsignedInt16 mMinVRMPoolSize; 


  public String toString() {
    String regionSize = "memoryRegionSize=";
    String maxLpars = "maxHostingPartitions=";
    String minProc = "minProcUnitsPerVirutalProc=";
    String procPools = "maxProcPools=";
    String vswitches = "maxVSwitches=";
    String maxIoPool = "maxIoPoolNum=";
    String maxVirProcPerLpar  = "maxVProcPerLpar=";
    String maxDedicateProcsPerLpar  = "maxDedicateProcsPerLpar = ";
    String minHptRatio = "minHptRatio = "; 
    String maxHptRatio = "maxHptRatio = ";
    String recommendedHptRatio = "recommendedHptRatio = ";
    String maxVirOpti  = "maxVirOpti = "; 
    String maxHslOpti  = "maxHslOpti = ";
    String maxMemPools  = "maxMemPools = ";
    String maxVrmVasiStreams  = "maxVrmVasiStreams = ";
    String minVRMPoolSize  = "minVRMPoolSize = "; 



    // Each null field prints as its bare label, so an instance that has not been fetched prints
    // only labels and separators.
    if (mMemoryRegionSize != null)
      regionSize = regionSize + mMemoryRegionSize.toString();
    if (mMaxHostingPartitions != null)
      maxLpars = maxLpars + mMaxHostingPartitions.toString();
    if (mMinProcUnitsPerVirtualProc != null)
      minProc = minProc + mMinProcUnitsPerVirtualProc.toString();
    if (mMaxProcPools != null)
      procPools = procPools + mMaxProcPools.toString();
    if (mMaxVSwitches != null)
      vswitches = vswitches + mMaxVSwitches.toString();
    if (mMaxIoPoolNum != null)
      maxIoPool = maxIoPool + mMaxIoPoolNum.toString();
    if (mMaxVProcPerLpar != null)
      maxVirProcPerLpar = maxVirProcPerLpar + mMaxVProcPerLpar.toString();
    // Appended without an explicit toString; string concatenation calls it on the non-null value,
    // so the output matches the other fields.
    if (mMaxDedicateProcsPerLpar != null)
      maxDedicateProcsPerLpar = maxDedicateProcsPerLpar + mMaxDedicateProcsPerLpar;
    if (mMinHptRatio != null)
      minHptRatio = minHptRatio + mMinHptRatio.toString();
    if (mMaxHptRatio != null)
      maxHptRatio = maxHptRatio + mMaxHptRatio.toString();
    if (mRecommendedHptRatio != null)
      recommendedHptRatio = recommendedHptRatio + mRecommendedHptRatio.toString();
    if (mMaxVirOpti != null)
      maxVirOpti = maxVirOpti + mMaxVirOpti.toString();
    if (mMaxHslOpti != null)
      maxHslOpti = maxHslOpti + mMaxHslOpti;
    if (mMaxMemPools != null)
      maxMemPools = maxMemPools + mMaxMemPools;
    if (mMaxVrmVasiStreams != null)
      maxVrmVasiStreams = maxVrmVasiStreams + mMaxVrmVasiStreams.toString();
    if (mMinVRMPoolSize != null)
      minVRMPoolSize = minVRMPoolSize + mMinVRMPoolSize.toString();



    return regionSize + "; " + maxLpars + "; " + minProc + "; " + procPools + "; " + vswitches +
           ";" + maxIoPool + "; " + maxVirProcPerLpar + ";" + maxDedicateProcsPerLpar + ";" + minHptRatio
    		   + ";" + maxHptRatio + ";" + recommendedHptRatio + ";" + maxVirOpti + ";" + maxHslOpti + ";"
    		   		+ maxMemPools + ";" + maxVrmVasiStreams + ";" + minVRMPoolSize + ";";
  }

  /* (non-Javadoc)
  * Default Constructor only allow package level access
  */
  FspCecHvCapabilityValues() {
  }

  /* (non-Javadoc)
   * @throws PIHscCmdMgrException 
   * @throws PIHscServerException 
   */
  FspCecHvCapabilityValues getHvCapabilityValuesCmd(FSPCmdMgr cmdMgr) throws PIHscServerException,
                                                                             PIHscCmdMgrException {



    Hashtable resp = null;
    // The system manager decides both whether the command may be sent and which version is sent.
    OmSysMgr omSysMgr = cmdMgr.getOmSysMgr();
    if (omSysMgr instanceof OmCecMgr) {
      OmCecMgr cecMgr = (OmCecMgr) omSysMgr;
      // VRM capability selects the V3 command, whose response carries the three extra VRM fields
      // read below.
      if (cecMgr.isVRMCapable()) {
        resp = cmdMgr.doPhypCommand(GET_HYPERVISOR_CAPABILITY_VALUES_V3, null);
      } else {
        resp = cmdMgr.doPhypCommand(GET_HYPERVISOR_CAPABILITY_VALUES, null);
      }

      // Each value is cast to the type the parser is expected to produce; a different type throws
      // ClassCastException, and a missing key leaves the field null.
      mMemoryRegionSize = (UnsignedInt16) resp.get(REGION_SIZE);
      mMinProcUnitsPerVirtualProc = (UnsignedInt16) resp.get(PROC_UNITS);
      mMaxHostingPartitions = (UnsignedInt16) resp.get(HOST_IDS);
      mMaxProcPools = (UnsignedInt8) resp.get(PROC_POOLS);
      mMaxVSwitches = (UnsignedInt8) resp.get(MAX_VSWITCHES);
      mMaxIoPoolNum = (UnsignedInt16) resp.get(MAX_IO_POOL_NUM);
      mMaxVProcPerLpar = (UnsignedInt16) resp.get(MAX_VIR_PROC_PER_LPAR);
      mMaxDedicateProcsPerLpar = (UnsignedInt16) resp.get(MAX_DEDI_PROC_PER_LPAR);
      mMinHptRatio = (UnsignedInt8) resp.get(MIN_HPT_RATIO);
      mMaxHptRatio = (UnsignedInt8) resp.get(MAX_HPT_RATIO);
      mRecommendedHptRatio = (UnsignedInt8) resp.get(RECOMMANDED_HPT_RATIO);
      mMaxVirOpti = (UnsignedInt8) resp.get(MAX_VIR_OPTI);
      mMaxHslOpti = (UnsignedInt8) resp.get(MAX_HSL_OPTI);
      // The capability check is repeated so that the VRM fields are read only when the V3 response
      // was requested.
      if (cecMgr.isVRMCapable()) {
      mMaxMemPools = (UnsignedInt8) resp.get(MAX_MEM_POOLS);
      mMaxVrmVasiStreams = (UnsignedInt16) resp.get(MAX_VRM_VASI_STREAMS);
      mMinVRMPoolSize = (UnsignedInt16) resp.get(MIN_VRM_POOL_SIZE);
      // Logs the parsed minimum VRM pool size, which is null if the response lacks it.
      HMCLogger.log("#############mMinVRMPoolSize="+mMinVRMPoolSize);

      } else {
        // Zero defaults keep these three getters non-null for callers on a CEC without VRM
        // capability.
        mMaxMemPools = new UnsignedInt8((short)0);
        mMaxVrmVasiStreams = new UnsignedInt16(0);
        mMinVRMPoolSize = new UnsignedInt16(0);
      }
     
    } else {
      // only CEC objects support this command
      throw new PIHscServerException("2520");
    }
    // Returning this lets creation and fetch be chained in one expression.
    return this;
  }

  /**
   * @return the mMemoryRegionSize
   */
  public UnsignedInt16 getLMBSize() {
    // Returns the value parsed from REGION_SIZE.
    return mMemoryRegionSize;
  }

  /**
   * @return the mMinProcUnitsPerVirtualProc
   */
  public UnsignedInt16 getMinProcUnit() {
    // Returns the value parsed from PROC_UNITS.
    return mMinProcUnitsPerVirtualProc;
  }

  /**
   * @return the mMaxHostingPartitions
   */
  public UnsignedInt16 getMaxHostingLpars() {
    return mMaxHostingPartitions;
  }

  /**
   * @return the mMaxProcPools
   */
  public UnsignedInt8 getMaxProcPools() {
    return mMaxProcPools;
  }

  /**
   * @return the mMaxVSwitches
   */
  public UnsignedInt8 getMaxVSwitches() {
    return mMaxVSwitches;
  }

  /**
   * @return the mMaxIoPoolNum
   */
  public UnsignedInt16 getMaxIoPoolNum() {
    return mMaxIoPoolNum;
  }

  /**
   * @return the mMaxVProcPerLpar
   */
  public UnsignedInt16 getMaxVirProcPerLpartition() {
    return mMaxVProcPerLpar;
  }

  /**
   * @return the mMaxDedicateProcsPerLpar
   */
  public UnsignedInt16 getMaxDedicateProcsPerLpar() {
    return mMaxDedicateProcsPerLpar;
  }

  /**
   * @return the mMinHptRatio
   */
  public UnsignedInt8 getMinHptRatio() {
    return mMinHptRatio;
  }

  /**
   * @return the mMaxHptRatio
   */
  public UnsignedInt8 getMaxHptRatio() {
    return mMaxHptRatio;
  }

  /**
   * @return the mRecommendedHptRatio
   */
  public UnsignedInt8 getRecommendedHptRatio() {
    return mRecommendedHptRatio;
  }

  /**
   * @return the mMaxVirOpti
   */
  public UnsignedInt8 getMaxVirOpti() {
    return mMaxVirOpti;
  }
  
  /**
   * @return the mMaxHslOpti
   */
  public UnsignedInt8 getMaxHslOpti() {
    return mMaxHslOpti;
  }

  /**
   * @return the mMaxMemPools
   */
  public UnsignedInt8 getMaxMemPools() {
    // VRM-only: zero on a CEC without VRM capability, otherwise the parsed MAX_MEM_POOLS value.
    return mMaxMemPools;
  }

  public UnsignedInt16 getMaxVrmVasiStreams() {
    // VRM-only: zero on a CEC without VRM capability, otherwise the parsed MAX_VRM_VASI_STREAMS
    // value.
    return mMaxVrmVasiStreams;
  }

  /**
   * @return the mMinVRMPoolSize
   */
  public UnsignedInt16 getMinVRMPoolSize() {
    // VRM-only: zero on a CEC without VRM capability, otherwise the parsed MIN_VRM_POOL_SIZE
    // value.
    return mMinVRMPoolSize;
  }
  


} /* End FspCecHvCapabilityValues */
