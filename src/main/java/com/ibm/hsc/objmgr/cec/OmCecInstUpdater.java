/*
 * Refreshes the cached CEC instance object with data queried from the service processor and the
 * hypervisor. update() is the full refresh: it runs the area updaters in a fixed order and ORs
 * their "changed" results into one flag. It also loads the save area and both directories under a
 * directory lock, then calls setInstance on the object. The other public methods are also called
 * on their own for partial refreshes of CoD, memory, processor, huge page, BSR and WWPN data.
 * Every method uses mCecMgr for capability checks, mFspCmdHelper for commands and mCecObj as the
 * property store. The boolean each setProperty returns is what the methods OR into their own
 * results.
 */
package com.ibm.hsc.objmgr.cec;

import com.ibm.hmc.common.cec.CecModes;
import com.ibm.hmc.common.cec.PlatformCapabilities;
import com.ibm.hmc.common.sys.SysCapabilities;
import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.DirectoryException;
import com.ibm.hsc.common.exceptions.PIHscCmdMgrException;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.common.util.ByteUtilities;
import com.ibm.hsc.common.util.CmdExtendedError;
import com.ibm.hsc.dir.fe.DirectoryManager;
import com.ibm.hsc.fsp.cmdhelpers.CodAsyncMsg;
import com.ibm.hsc.fsp.cmdhelpers.FspBsrCapabilities;
import com.ibm.hsc.fsp.cmdhelpers.FspCecHvAvailableProcsAndMemory;
import com.ibm.hsc.fsp.cmdhelpers.FspCecHvCapabilityValues;
import com.ibm.hsc.fsp.cmdhelpers.FspCecHvConfigurableHugePageMemory;
import com.ibm.hsc.fsp.cmdhelpers.FspCecHvConfigurableProcsAndMemory;
import com.ibm.hsc.fsp.cmdhelpers.FspCecHvMaxSysProcsAndMemCapacity;
import com.ibm.hsc.fsp.cmdhelpers.FspCecPerformancePolicy;
import com.ibm.hsc.fsp.cmdhelpers.FspCmdHelper;
import com.ibm.hsc.fsp.cmdhelpers.FspCodAsyncEventData;
import com.ibm.hsc.fsp.cmdhelpers.FspCodInfo;
import com.ibm.hsc.fsp.cmdhelpers.FspLparMemory;
import com.ibm.hsc.fsp.cmdhelpers.FspPhypMigCapabilities;
import com.ibm.hsc.fsp.cmdhelpers.FspPowerSaving;
import com.ibm.hsc.fsp.cmdhelpers.FspProcessorPool;
import com.ibm.hsc.fsp.cmdhelpers.FspQueryNodeControllerDump;
import com.ibm.hsc.fsp.cmdhelpers.FspQuerySystemMemoryInfo;
import com.ibm.hsc.fsp.cmdhelpers.FspRedundantFspInfo;
import com.ibm.hsc.fsp.cmdhelpers.FspSystemCpw;
import com.ibm.hsc.fsp.cmdhelpers.FspUtilityCodProcessorInfo;
import com.ibm.hsc.fsp.cmdhelpers.FspVFCInfo;
import com.ibm.hsc.fsp.cmdhelpers.SrcEntry;
import com.ibm.hsc.fsp.lockmgr.FspLockHelper;
import com.ibm.hsc.objmgr.console.OmConsoleMgr;
import com.ibm.hsc.objmgr.sys.OmSysCodeLevelUpdater;
import com.ibm.hsc.objmgr.utilization.UtilizationDataCollection;
import com.ibm.hsc.rep.RException;
import com.ibm.hsc.rep.RObject;
import com.ibm.hsc.rep.v50.R50ComputerSystem;

import java.util.BitSet;
import java.util.List;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt64;
import org.snia.wbem.cim.UnsignedInt8;

/**
 * 
 * <p>
 * Title: OmCecInstUpdater.java
 * </p>
 * 
 * <p>
 * Description: OmCecInstUpdater update cec instance
 * </p>
 * 
 */
public class OmCecInstUpdater
{
  /**
   * Owning manager. It answers the capability and state checks, holds the save area and code level
   * updater, and is the source of both the command helper and the property object below.
   */
  private OmCecMgr mCecMgr = null;
  /**
   * Property store every updater writes into. It is cached at construction, fetched again at the
   * start of update(), and fetched again in updateCecSrc if it is null, so the setProperty calls
   * act on the manager's current object.
   */
  private RObject mCecObj = null;
  /**
   * Command helper taken once from the manager in the constructor. Every FSP and hypervisor query
   * in this class goes through it.
   */
  private FspCmdHelper mFspCmdHelper = null;

  /**
   * Command status that exchangeAPCapabilities swallows as "command not supported" instead of
   * rethrowing.
   */
  private static final int InvalidOpcode = 0x8001;

  /**
   * Reads the helper and the object from the manager right away, so the manager must already hold
   * both when an updater is built.
   */
  public OmCecInstUpdater(OmCecMgr cecMgr)
  {
    mCecMgr = cecMgr;
    mFspCmdHelper = mCecMgr.getCmdHelper();
    mCecObj = mCecMgr.getObject();
  }

  /**
   * is Hypervisor Running
   */
  public boolean isHypervisorRunning()
  {
    return mCecMgr.isHypervisorRunning();
  }

  /**
   * Full refresh of the CEC instance. It returns true when any step reports a changed property.
   * Exceptions that a step does not catch propagate from here and leave setInstance at the end
   * unreached.
   */
  public boolean update(FspLockHelper fspLH)
    throws RException,
    com.ibm.hsc.common.exceptions.PIHscServerException,
    com.ibm.hsc.common.exceptions.PIHscCmdMgrException,
	com.ibm.hsc.common.exceptions.DirectoryException
  {
    boolean ret = false;

	// The CEC state is captured before any other work and passed to updateCecState further down.
	// The state written is therefore the manager's state at the start of the refresh, not after
	// the FSP calls in between.
	UnsignedInt8 sp = new UnsignedInt8((short)mCecMgr.getCecState());

    // Fetches the object again so that every following setProperty call, and the closing
    // setInstance, act on the manager's current instance rather than the one cached in the
    // constructor.
    mCecObj = mCecMgr.getObject();

    // updateCecPrimaryOS reports true whenever its write completes without an RException, changed
    // or not. In practice this step alone usually makes the overall result true.
    if ( updateCecPrimaryOS() )
      ret = true;

    // Update UserDefinedName
    HMCLogger.log( "starting updateCecUserDefName" );
     if( updateCodeLevelInfo())
       ret = true;

    if ( updateCecUserDefName() )
    {
      ret = true;
      HMCLogger.log( "updateCecUserDefName updated" );
    }

    // Update Capabilities
    HMCLogger.log( "starting updateCecCapabilities" );
    // The return code steers the rest of the refresh. A value of 1 or 2 ends update() at once with
    // true, skipping every later step, including the directory load and setInstance. A value of 3
    // means the capabilities changed, and the refresh continues. Any other value continues without
    // marking a change.
    int bRet = mCecMgr.updateInterfaceCapability();
    if ( bRet == 1 || bRet == 2 )
    {
      return true;
    }
    else if ( bRet == 3 ) // updateCecCapabilities had been updated
    {
      HMCLogger.log( "updateCecCapabilities updated" );
      ret = true;
    }

    HMCLogger.log( "starting updateCecState " + sp );
	// Uses the state sampled at the top of the method, not a fresh read.
	boolean res = mCecMgr.updateCecState(sp);
    if ( res )
    {
      ret = true;
    }

    HMCLogger.log( "starting updateParentMTMS" );
    // updateParentMTMS writes nothing and returns false when the CEC cannot report storage-cluster
    // VPD.
    if ( updateParentMTMS() )
    {
      ret = true;
      HMCLogger.log( "updateParentMTMS updated" );
    }

    // updateCecSrc always writes the op panel value, a single space when no SRC is obtained. Its
    // result is only whether that text changed.
    if ( updateCecSrc() )
    {
      ret = true;
      HMCLogger.log( "updateCecSrc updated" );
    }

    // Update HugePageCap
	if ( mCecMgr.isFspAvailable() && mCecMgr.isHugePageCommandSupported() )
	{
	  HMCLogger.log( "Huge Page commands supported" );
      // The result is not ORed into ret. The HugePageSupportFlag written here is read back later
      // by updateCecHypervisorData, so this call has to come before that one.
      updateHugePageCapability();
	}
	else
	{
	  HMCLogger.log( "either FSP is not available or Huge Page commands are not supported" );
	}

    // The hypervisor state is sampled once and reused by both hypervisor-only blocks. Both blocks
    // therefore see the same answer even if the state changes partway through the refresh.
    boolean isHyperRunning = mCecMgr.isHypervisorRunning();

    if ( isHyperRunning)
    {
        HMCLogger.log( "[OM]starting updateCecHypervisorData" );
        // This is where LMB size, CoD data, CPW, available resources, huge page regions and BSR
        // data are written. It runs only while the hypervisor is up.
        if ( updateCecHypervisorData()  )
        {
	  ret = true;
          HMCLogger.log( "[OM]updateCecHypervisorData updated" );
        }
    }

    // load save area on start
    mCecMgr.loadSaveArea(fspLH);

    // Initial load on start from HMC Directory
    DirectoryManager dir = null;
    try
    {
      // The directory lock is held across both directory loads. The finally block below releases
      // it whether loading succeeds or throws.
      dir = DirectoryManager.getInstance(mCecMgr, fspLH);
      dir.setLock(true);
      mCecMgr.loadDirectory(fspLH);
      mCecMgr.loadHMCDirectory();
    }
    catch (DirectoryException e)
    {
      // A directory failure surfaces to callers as a server exception with message id "0232". The
      // changes gathered so far are not returned, and setInstance is not reached.
      throw new PIHscServerException("0232");
    }
    finally
    {
      dir.setLock(false);
    }

    if ( isHyperRunning )
    {
      // IO drawers and the virtual Ethernet MAC prefix are refreshed only while the hypervisor
      // runs. The prefix comes from the save area, so this must follow loadSaveArea above.
      OmIoResAct ioResAct = new OmIoResAct(mCecMgr);
	  ioResAct.updateIoDrawers();

      if ( updateVirtualEthernetMACAddressPrefix() )
      {
		ret = true;
        HMCLogger.log( "updateVirtualEthernetMACAddressPrefix updated" );
      }
    }


    // The failover, attention LED, power saving, performance policy and node controller steps run
    // whatever the hypervisor state. Each one only adds to ret.
    if(updateFailOverCapability())
    	ret = true;

    // always update the attention LED
    if (updateCecAttLed())
    	ret = true;

     // update power saving status in the corresponding properties
    if(updatePowerSaving())
    	ret = true;

    // update performance policy
    if(updatePerformancePolicy())
    	ret = true;

    // update node controller dump capability
    if(updateNodeControlerCap())
    	ret = true;

    // Called last, so the instance is set once, after every property above has been written.
    mCecObj.setInstance();

    return ret;
  }

  /**
     Get Cec primary OS type
   */
  public boolean updateCecPrimaryOS() throws PIHscCmdMgrException, PIHscServerException
  {
	  boolean ret = false;

	  // With GetCecOS support, the OS type byte comes from the FSP. Without it, 0 is stored.
	  SysCapabilities sysCap= mCecMgr.getFspCapabilities(true, null);

	  try
	  {
		  if(sysCap.isGetCecOSSupported())
		  {
			  UnsignedInt8 btype = mCecMgr.getCmdHelper().getCecPrimaryOS();
			  mCecObj.setProperty("PrimaryOS", btype);
		  }
		  else
		  {
			  mCecObj.setProperty("PrimaryOS", new UnsignedInt8((short)0));
		  }
		  // Set after either write whether or not the value changed. The method returns false only
		  // when an RException was caught and printed.
		  ret = true;
	  }
	  catch (RException e)
	  {
		  e.printStackTrace();
	  }

	  return ret;
  }

  /**
   * There are three outcomes. If redundant-FSP info is supported, the info is fetched and logged,
   * and true is returned without writing any property. If only squadron dynamic failover is
   * supported, the capability is checked (next comment). If neither is supported, or any Throwable
   * is caught and printed, the result is false.
   */
  private boolean updateFailOverCapability()
  {
      boolean res = false;
      try
      {
          SysCapabilities sysCap= mCecMgr.getFspCapabilities(true, null);

          if ((sysCap.isGetRedundentFspInfoSupported())) {
              FspRedundantFspInfo redundantFspInfo = mCecMgr.getRedundantFspInfo(false);
              HMCLogger.log("cap "+redundantFspInfo.getCapability());
            return true;
          }
          else if ( sysCap.isSquadronDynamicFSPFailoverSupported() ) {
              HMCLogger.log("Squdrans failover supported");
              FspRedundantFspInfo redundantFspInfo = mCecMgr.getRedundantFspInfo(false);
              HMCLogger.log("cap "+redundantFspInfo.getCapability());

              // When the redundant FSP check fails, the method returns false without touching the
              // capabilities. In that case, if the FSP reports enable as 0, the redundant FSP
              // policy is first set to 1. When the check passes, the squadron failover bit is
              // cleared in the capability set and written below.
              if ( ! redundantFspInfo.checkRedundantFspCapability()) {
                  if(redundantFspInfo.getEnable().intValue()==0)
                      mFspCmdHelper.setRedundantFspPolicy(new UnsignedInt16(1), null);
                  return res;
              }
              // clear the dynamic FSP failover capability of the CEC
              sysCap.clearSquadronDynamicFSPFailoverSupported();
              HMCLogger.log("set off failover: ");
              // The whole capability byte array is written back through the manager. The result is
              // true only when that write reports a change.
              if ( mCecMgr.setProperty(R50ComputerSystem.Index_Capability, sysCap.getUnsignedInt8Array()) ) {
                  res = true;
              }

            }
      }
      catch(Throwable e) {
          e.printStackTrace();
      }
      return res;
  }

  private boolean updateCecUserDefName()
    throws com.ibm.hsc.common.exceptions.PIHscServerException,
    RException,
    com.ibm.hsc.common.exceptions.PIHscCmdMgrException
  {
    boolean ret = false;
    // The name is read from the FSP on every call. The result is true only when it differs from
    // the stored UserDefinedName.
    String uDefName = mFspCmdHelper.getCecName();
    HMCLogger.log( "new user defined name: " + uDefName);
    if ( mCecObj.setProperty( R50ComputerSystem.Index_UserDefinedName,
                              uDefName ) )
    {
      ret = true;
      HMCLogger.log( "updated cec UserDefinedName = " + uDefName );
    }
    return ret;
  }

  /**
     Get SRC for HMC display
   */
  public boolean updateCecSrc() throws com.ibm.hsc.common.exceptions.PIHscServerException,
    RException
  {
    // The default single space is what gets stored when no SRC is obtained, or when the query
    // fails, so OpPanelValue is written on every call.
    String srcString = " ";

    try
    {
      // Only the first entry of the current SRC list is shown. Any further entries are ignored.
      List srcList = mFspCmdHelper.getCurrentCecSrc(false).getMSrcList();
      if (srcList.size() > 0)
      {
        SrcEntry ent = (SrcEntry) srcList.get(0);
        srcString = ent.getAddData();

        // An SRC whose data is "EMPTY", in any letter case, is handled the same as having no SRC:
        // the blank is kept and a warning is logged.
        if ("EMPTY".equalsIgnoreCase(srcString))
        {
          srcString = " ";
          HMCLogger.log("Warning: OmCecInstUpdater-updateCecSrc(): We did NOT get SRC.ASCII_STRING from FSP!");
        }
      }
      else
      {
        HMCLogger.log("Warning: OmCecInstUpdater-updateCecSrc(): We did NOT get SRC from FSP!");
      }
    }
    catch (PIHscServerException pe)
    {
      // A server exception with id "2527" is dropped without logging. Other server exceptions and
      // any other Exception are logged with their stack trace. In every case the method still goes
      // on to write the op panel value.
      if ((null != pe.getHscExId()) && pe.getHscExId().equals("2527"))
      {
      }
      else
      {
        HMCLogger.log("Exception happened during updateCecSrc(): ");
        pe.printStackTrace();
      }
    }
    catch (Exception e)
    {
      HMCLogger.log("Exception happened during updateCecSrc(): ");
      e.printStackTrace();
    }

    if (mCecObj == null)
    {
      mCecObj = mCecMgr.getObject();
    }

    // The result is only whether the op panel text changed from its stored value.
    return mCecObj.setProperty(R50ComputerSystem.Index_OpPanelValue, srcString);
  }

  /**
   * Asks FSP for huge page capability; sets the CEC.HugePageSupportFlag,
   * the huge page size and the huge page counts.
   *
   * Return: true if the memory information was read and stored
   */
  public boolean updateHugePageCapability()
      throws PIHscServerException, RException
  {
      boolean result = false;
      try
    {
      // All huge page properties come from this one memory information query.
      FspQuerySystemMemoryInfo hpMemoryInfo = mFspCmdHelper.querySystemMemoryInformation();

      // A null answer leaves every huge page property untouched and returns false.
      if (hpMemoryInfo != null)
      {
        HMCLogger.log("[OM]HugePage.querySystemMemoryInfo()=" + hpMemoryInfo);
        UnsignedInt8 hugePageCaps = hpMemoryInfo.getHugePageSupportFlag();
        if (hugePageCaps == null)
        {
          // A missing support flag is stored as 0. updateCecHypervisorData refreshes huge page
          // regions only when this flag reads 2, so 0 turns that refresh off.
          hugePageCaps = new UnsignedInt8((short)0);
        }
        else
        {
          HMCLogger.log("[OM]HugePageCaps=" + hugePageCaps.toString());
        }
        mCecObj.setProperty(R50ComputerSystem.Index_HugePageSupportFlag, hugePageCaps);

      //HugePageSize
        UnsignedInt8 hugePageSize = hpMemoryInfo.getHugePageSize();
        HMCLogger.log( "[OM]HugePageSize from FSP=" + hugePageSize );

        UnsignedInt16 hugePageSize2;
        hugePageSize2 = new UnsignedInt16(0);
        if( hugePageSize.intValue() == 0)
        {
            hugePageSize2 = new UnsignedInt16(16);
            HMCLogger.log( "[OM]HugePageSize=" + hugePageSize2 );
        }
        mCecObj.setProperty(R50ComputerSystem.Index_HugePageSize, hugePageSize2);

        //MaxNumberHugePages
        mCecObj.setProperty(R50ComputerSystem.Index_MaxNumberHugePages, hpMemoryInfo.getMaxNumberHugePages());

        // Number of Huge pages requested
        mCecObj.setProperty(R50ComputerSystem.Index_NumberHugePageRequested, hpMemoryInfo.getNumberHugePageRequested());

        // current number of huge page
        mCecObj.setProperty(R50ComputerSystem.Index_CurrentHugePages, hpMemoryInfo.getNumberHugePageRequested());

        // True once all the properties have been written, whether or not any changed. Every
        // exception is caught and reported as false, so callers never see one despite the throws
        // clause.
        result = true;
      }
    }
    catch (PIHscServerException pe)
    {
      HMCLogger.log("[OM]HugePage.Exception happened during updateHugePageCapability() ");
      pe.printStackTrace();
      result = false;
    }
    catch (Exception e)
    {
      HMCLogger.log("[OM]HugePage.Exception happened during updateHugePageCapability()");
      e.printStackTrace();
      result = false;
    }
      return result;
  }

  private boolean updateParentMTMS()
    throws PIHscServerException, RException,
    PIHscCmdMgrException
  {
    String[] parentMtms = null;
    boolean ret = false;

    // Without storage-cluster VPD support the parent MTMS properties are left as they are.
    if (mCecMgr.isGetStorageClusterVPDSupported() == false)
    {
      return ret;
    }

    // A null answer leaves all five properties untouched. A non-null array is read at positions 0
    // to 4 (model type, serial, WWNN, system id, manufacturing date), so it must hold at least
    // five entries.
    parentMtms = mFspCmdHelper.getStorageClusterVPD();

    if (parentMtms != null)
    {
      for (int i = 0; i < parentMtms.length; i++)
      {
        HMCLogger.log( "parentMTMS[" + i + "] = " +
                     parentMtms[i] );
      }

      if ( mCecObj.setProperty( R50ComputerSystem.Index_ParentSystemModelType,
                              parentMtms[0] ) )
      {
        ret = true;
      }

      if ( mCecObj.setProperty( R50ComputerSystem.Index_ParentSystemSerial,
                              parentMtms[1] ) )
      {
        ret = true;
      }

      if ( mCecObj.setProperty( R50ComputerSystem.Index_MegaMouthWWNN,
                              parentMtms[2] ) )
      {
        ret = true;
      }

      if ( mCecObj.setProperty( R50ComputerSystem.Index_MegaMouthSystemID,
                              parentMtms[3] ) )
      {
        ret = true;
      }

      if ( mCecObj.setProperty( R50ComputerSystem.Index_MegaMouthMfgDate,
                              parentMtms[4] ) )
      {
        ret = true;
      }
    }

    return ret;
  }

  private boolean updateVirtualEthernetMACAddressPrefix()
    throws com.ibm.hsc.common.exceptions.PIHscServerException,
    RException

  {
    boolean ret = false;

    // The prefix is read from the save area, not from the FSP. update() calls this only after
    // loadSaveArea.
    String s = mCecMgr.getSaveArea().getVirtEthernetMacAddrPrefix();
    if ( mCecObj.setProperty( R50ComputerSystem.Index_VirtualEthernetMACAddressPrefix,
                              s ) )
    {
      ret = true;
      HMCLogger.log( "[OM]VirtualEthernetMACAddressPrefix = " + s );
    }
    return ret;
  }

  /**
   * Refreshes the CoD properties. cod_support comes from bit 29 of the hypervisor capabilities in
   * updateCecHypervisorStateData. Installed processors and memory are refreshed first in every
   * case, and their change result seeds the return value.
   */
  public boolean updateCodPhypData(boolean cod_support)
    throws com.ibm.hsc.common.exceptions.PIHscServerException,
    RException
  {
    boolean updated;
    boolean ret = updateCodTotInstalledProcAndMem();

    // With CoD unsupported, a capabilities word of 0 is stored, so the property never keeps an
    // older value.
    UnsignedInt32 covCaps = new UnsignedInt32(0L);
    BitSet bs = null;

    if( cod_support == true )
    {
      // The CoD capability bits kept in bs also decide, further down, which CoD state queries are
      // sent to the FSP.
      bs = mFspCmdHelper.getCodCapabilities();
      covCaps = ByteUtilities.bitSetToUnsignedInt32(bs);
    }

    // Attempt to set the property regardless of value
    if ( mCecObj.setProperty( R50ComputerSystem.Index_CodCapabilities,
                              covCaps ) )
    {
      ret = true;
      HMCLogger.log( "[OM]CodCapabilities = " + Long.toHexString( covCaps.longValue() ) );
    }

    // Without CoD support only PhypAPExCaps is written, as a single zero byte, and the method
    // returns. This early return is also what keeps the bs.get calls below from running while bs
    // is still null.
    if( cod_support == false )
    {
      updated = false;
      UnsignedInt8[] myAPCaps = {new UnsignedInt8((short)0x00)};

      // Set the HMC_AP_Cap prop even it is not supported by the Phyp/CEC
      if (mCecObj.setProperty(R50ComputerSystem.Index_PhypAPExCaps, myAPCaps))
      {
        updated = true;
        ret = updated;
        HMCLogger.log("[OM]PhypAPExCaps[0] = " + myAPCaps[0]);
      }
      return ret;
    }
    else if (exchangeAPCapabilities())
    {
      // On Success return true
      ret = true;
    }

    // Passing false resets the asynchronous CoD message list to an empty vector.
    if (updateCecCodAsyncMsgList(false,null))
    {
      ret = true;
    }
    // Initialize CoD states: CecCodMeteredProcState, CecCodUtilityProcState,
    //                        CecCodOnOffProcState and CecCodTrialProcState
    // state 0xff is used when the function is not supported
    if (updateCecCodOnoffProcState(bs.get(6)))
    {
      ret = true;
    }
    if (updateCecCodOnoffMemState(bs.get(7)))
    {
      ret = true;
    }
    if (updateCecCodMeteredProcState(bs.get(2)))
    {

      ret = true;
    }
    if (updateCecCodUtilityProcState(bs.get(3)))
    {
      ret = true;
    }
    if (updateCecCodTrialProcState(bs.get(4)))
    {
      ret = true;
    }
    if (updateCecCodTrialMemState(bs.get(5)))
    {
      ret = true;
    }
    // The code complete status always starts at 0 here.
    if (updateCecCodCodeCompleteStatus(0))
    {
      ret = true;
    }

    // Initialize CoD increments: OnOffCodProcIncrement, MeteredCodProcIncrement,
    // OnOffCodMemIncrement and UtilityCodProcIncrement
    if (updateCodIncrements())
    {
      ret = true;
    }

    return ret;
  }

  // Capabilities the HMC sends to the Phyp in the Exchange AP Capabilities call;
  // all bits are clear.
  private final static UnsignedInt8[] HMC_AP_CAPABILITIES = {
      /* byte 0 */ new UnsignedInt8((short)0x00)
      };

  /**
   * Sends HMC_AP_CAPABILITIES to the hypervisor. The exchange result is not used. The property
   * written afterwards is always one zero byte, and the return value is whether that property
   * changed.
   */
  private boolean exchangeAPCapabilities()
    throws com.ibm.hsc.common.exceptions.PIHscServerException,
    RException
  {
    boolean ret = false;

    try
    {
      mFspCmdHelper.exchangeAPCapabilities(HMC_AP_CAPABILITIES);
    }
    catch (PIHscCmdMgrException ex)
    {
      // An InvalidOpcode status is swallowed, so hypervisors without this command still reach the
      // property write. Any other status is rethrown, and then nothing is written.
      if (ex.getStatus() == InvalidOpcode) //invalid opcode
     {
        ;
     }
      else
     {
        throw ex;
     }
    }
    {
      UnsignedInt8[] myAPCaps = {new UnsignedInt8((short)0x00)};
      // Set the HMC_AP_Cap prop even it is not supported by the Phyp/CEC
      if (mCecObj.setProperty(R50ComputerSystem.Index_PhypAPExCaps, myAPCaps))
      {
        ret = true;
        HMCLogger.log("[OM]PhypAPExCaps[0] = " + myAPCaps[0]);
      }
    }

    return ret;
  }

  private boolean updateCodIncrements()
    throws com.ibm.hsc.common.exceptions.PIHscServerException,
    RException
  {
    boolean ret = false;
    // All four activation increments come from one FSP command. Each is stored separately and
    // logged in hex.
    FspCodInfo codInfo = mFspCmdHelper.getActivationIncrements();
    UnsignedInt16 onOffProcIncr = codInfo.getOnoffProcIncrement();
    UnsignedInt16 meterProcIncr = codInfo.getMeteredProcIncrement();
    UnsignedInt16 onOffMemIncr = codInfo.getOnoffMemoryIncrement();
    UnsignedInt16 utilityProcIncr = codInfo.getUtilityProcIncrement();

    if ( mCecObj.setProperty( R50ComputerSystem.Index_OnoffCodProcIncrement,
                              onOffProcIncr ) )
    {
      ret = true;
      HMCLogger.log( "[OM]OnoffCodProcIncrement = " + Long.toHexString( onOffProcIncr.longValue() ) );
    }
    if ( mCecObj.setProperty( R50ComputerSystem.Index_MeteredCodProcIncrement,
                              meterProcIncr ) )
    {
      ret = true;
      HMCLogger.log( "[OM]MeteredCodProcIncrement = " + Long.toHexString( meterProcIncr.longValue() ) );
    }
    if ( mCecObj.setProperty( R50ComputerSystem.Index_OnoffCodMemIncrement,
                              onOffMemIncr ) )
    {
      ret = true;
      HMCLogger.log( "[OM]OnoffCodMemIncrement = " + Long.toHexString( onOffMemIncr.longValue() ) );
    }
    if ( mCecObj.setProperty( R50ComputerSystem.Index_UtilityCodProcIncrement,
                              utilityProcIncr ) )
    {
      ret = true;
      HMCLogger.log( "[OM]UtilityCodProcIncrement = " + Long.toHexString( utilityProcIncr.longValue() ) );
    }

    return ret;
  }

  /**
   * Update PhypMigCaps.
   *
   * @throws PIHscServerException
   * @throws RException
   */
  public boolean updatePhypMigCaps()
    throws com.ibm.hsc.common.exceptions.PIHscServerException,
    RException
  {
    boolean ret = false;
    // Nothing to update if the CEC does not support processor modes
  	if(!mCecMgr.isProcessorModeSupported())
  		return ret;
    // The processor and firmware compatibility modes come from a single command. A change in
    // either one makes the result true.
    FspPhypMigCapabilities migCaps = mFspCmdHelper.getPhypMigCapabilities();
    if( mCecObj.setProperty("ProcCompatModesSupported", migCaps.getProcessorModes()))
    {
      HMCLogger.log("sup proc mode changed: "+migCaps.getProcessorModes());
      ret=true;
    }
    if( mCecObj.setProperty("FirmwareCompatModesSupported", migCaps.getFirmwareModes()))
    {
      HMCLogger.log("sup firmwareroc mode changed: "+migCaps.getFirmwareModes());
      ret=true;
    }

    return ret;
  }

  /**
   * Update Exchanged PHYP Capabilities.
   *
   * @throws PIHscServerException
   * @throws RException
   */
  public boolean updateExchgPhypCapabilities()
    throws PIHscServerException, RException
  {

    boolean isRet = false;

    if (mCecMgr.isPhypExchangeCapabilitiesSupported())
    {
      // The return value is ignored. Only the static HmcCaps array is sent.
      OmConsoleMgr.getConsoleMgr();
      // A null reply leaves the manager's exchanged capabilities untouched and the result false.
      UnsignedInt8[] res = mFspCmdHelper.phypExchangeCapabilities(OmConsoleMgr.HmcCaps);
      // Return the capability Array
      if (res != null)
        isRet = mCecMgr.setPhypExchangeCapabilities(res);
    }
    else // Capability not supported
    {
      HMCLogger.log("[OM]PhypExchangeCap not supported");
      // Set ExchangeCapabilities to null
      isRet = mCecMgr.setPhypExchangeCapabilities(null);

    }
    return isRet;
  }

  /**
   * Refreshes the hypervisor capability data. Order matters: updatePhypCapValues writes the LMB
   * size, which updatePhypAvailResData and updatePhypAvailMemData later multiply by. Passing
   * isUpdateCoD true skips the CoD refresh.
   */
  public boolean updateCecHypervisorStateData(boolean isUpdateCoD)
    throws com.ibm.hsc.common.exceptions.PIHscServerException,
    RException,
    com.ibm.hsc.common.exceptions.PIHscCmdMgrException
  {
    boolean updated = false;

    UnsignedInt16 parts = mFspCmdHelper.getNumberOfLparSlots();
    if (mCecObj.setProperty(R50ComputerSystem.Index_NumLPARSlots, parts))
    {
      updated = true;
      HMCLogger.log("[OM]NumLPARSlots = " + parts);
    }

    // getHypervisorCapabilities
    BitSet hypCaps = mFspCmdHelper.getHypervisorCapabilities();
    // The capability bits are packed into a 32-bit word and stored through the manager, not
    // directly on the object.
    UnsignedInt32 hypCaps2 = ByteUtilities.bitSetToUnsignedInt32(hypCaps);
    if (mCecMgr.setPhypNodeCapabilities(hypCaps2))
    {
      updated = true;
      HMCLogger.log("[OM]RuntimeCapability = " +
                    Long.toHexString(hypCaps2.longValue()));
    }

    if (updateExchgPhypCapabilities()){
      updated = true;
    }

    // Update the CoD data only when this is not a CoD update
    if ( !isUpdateCoD && updateCodPhypData(hypCaps.get(29)))
    {
      updated = true;
    }

    // Update Phyp Capabilities Values
    if  (updatePhypCapValues())
    {
      updated = true;
    }

    /* getPhypMigCapabilities */
    if (updatePhypMigCaps())
    {
      updated = true;
      HMCLogger.log( "updatePhypMigCaps updated" );
    }

    // MaxVLANIDsPerPort
    UnsignedInt16 ret = mFspCmdHelper.getVirtualIoCapabilities();
    if (mCecObj.setProperty(R50ComputerSystem.Index_MaxVLANIDsPerPort, ret))
    {
      updated = true;
      HMCLogger.log("[OM]MaxVLANIDsPerPort = " + ret);
    }
    return updated;
  }

  public boolean updateCecHypervisorHugePageMem( boolean isHypRunning)
    throws com.ibm.hsc.common.exceptions.PIHscServerException,
    RException,
    com.ibm.hsc.common.exceptions.PIHscCmdMgrException
  {
    boolean updated = false;

	 //getHypervisorConfigurableHugePageMemory
    FspCecHvConfigurableHugePageMemory hvHPMem = mFspCmdHelper.getHypervisorConfigurableHugePageMemory();
    int confHPM = hvHPMem.getConfigurableHugePageMemRegions().intValue();
    if (mCecObj.setProperty(R50ComputerSystem.Index_ConfigurableHugePageRegions,
                            new UnsignedInt16(confHPM)))
    {
      updated = true;
      HMCLogger.log("[OM]ConfigurableHugePageMem = " + confHPM);
    }

    //getCurrAvailHugePageMem
    int currHPM = hvHPMem.getCurrAvailHugePageMemRegions().intValue();
    if (mCecObj.setProperty(R50ComputerSystem.Index_CurAvailHugePageRegions,
                            new UnsignedInt16(currHPM)))
    {
      updated = true;
      HMCLogger.log("[OM]CurAvailHugePageMem = " + currHPM);
    }
    //getPendAvailHugePageMem
    int pendHPM = hvHPMem.getPendAvailHugePageMemRegions().intValue();
    if (mCecObj.setProperty(R50ComputerSystem.Index_PendAvailHugePageRegions,
                            new UnsignedInt16(pendHPM)))
    {
      updated = true;
      HMCLogger.log("[OM]PendAvailHugeMem = " + pendHPM);
    }

    return updated;
  }

   /**
    * An axp extended error of 0x4000050F is treated as "no WWPNs". It stores 0 remaining and a
    * prefix of 0 and returns. Any other command error is rethrown.
    */
   public boolean updateWWPNInfo()
        throws  RException, PIHscServerException
    {
        // rnwwpns and wwpnpfx hold the result of each setProperty. ret becomes true when either
        // property changes.
        boolean ret = false,rnwwpns,wwpnpfx;
        HMCLogger.log(this.getClass().getName()+".updateWWPNInfo() : Enter");
        FspVFCInfo vfcInfo = null;

        try
        {
           vfcInfo = mFspCmdHelper.queryWWPNInfo();
        }
        catch (PIHscCmdMgrException pe)
        {
            if ( pe.isExtendedError() )
            {
                // Only the first entry of the extended error array is examined. A missing or empty
                // array falls through to the rethrow.
                CmdExtendedError[] errarray = pe.getExtendedError().getErrorArray();
                if ( errarray != null && errarray.length > 0 )
                {
                    long axpError = errarray[0].extractErrorCode();
                    if ( axpError == 0x4000050FL )
                    {
                        rnwwpns = mCecObj.setProperty("remainingWWPNs",new UnsignedInt32(0L));
                        if ( rnwwpns)
                        {
                            ret = true;
                        }
                        // The zero prefix is built from the decimal string "0".
                        wwpnpfx =  mCecObj.setProperty("wwpnPrefix",new UnsignedInt64(new String("0")));
                        if ( wwpnpfx)
                        {
                            ret = true;
                        }
                        HMCLogger.log(this.getClass().getName()+".updateWWPNInfo() : Leave");
                        return ret;
                    }
                }
            }
            // Any command error other than that axp code, including one without extended data,
            // reaches callers unchanged.
            throw pe;
        }

        // On success the remaining WWPN count and the prefix come straight from the query result.
        rnwwpns = mCecObj.setProperty("remainingWWPNs",vfcInfo.getRemainingWWPNs());
        if ( rnwwpns)
        {
            ret = true;
        }
        wwpnpfx =  mCecObj.setProperty("wwpnPrefix",vfcInfo.getWWPNPrefix());
        if ( wwpnpfx)
        {
            ret = true;
        }
        HMCLogger.log(this.getClass().getName()+".updateWWPNInfo() : Leave");
        return ret;

    }

  // Update Phyp Capabilities Values
  private boolean updatePhypCapValues()
    throws PIHscServerException, RException,
    PIHscCmdMgrException
  {
    boolean ret = false;
    //PhypCapValues
    FspCecHvCapabilityValues phypCV = mFspCmdHelper.
        getHypervisorCapabilityValues();


    // The recommended HPT ratio is handed to the manager rather than stored on the object, so it
    // never affects the return value.
    mCecMgr.setRecommandedHptRatio(phypCV.getRecommendedHptRatio());

    //LMBSize
    if (mCecObj.setProperty(R50ComputerSystem.Index_LMBSize, phypCV.getLMBSize()))
    {
      ret = true;
      HMCLogger.log("[OM]LMBSize = " + phypCV.getLMBSize());
    }
    //MaxHostingLpars
    if ( mCecObj.setProperty( R50ComputerSystem.Index_MaxHostingLpars,
                            phypCV.getMaxHostingLpars()))
    {
      ret = true;
      HMCLogger.log("[OM]MaxHostingLpars = " +
                    phypCV.getMaxHostingLpars());
    }
    //MinProcUnit
    if ( mCecObj.setProperty( R50ComputerSystem.Index_MinProcUnit,
                            phypCV.getMinProcUnit()))
    {
      ret = true;
      HMCLogger.log("[OM]MinProcUnit = " + phypCV.getMinProcUnit());
    }
    //MaxProcPools
    if ( mCecObj.setProperty( R50ComputerSystem.Index_MaxProcPools,
                            phypCV.getMaxProcPools()))
    {
      ret = true;
      HMCLogger.log("[OM]MaxProcPools = " +
                    phypCV.getMaxProcPools());
    }
    //MaxVSwitches
    if ( mCecObj.setProperty( R50ComputerSystem.Index_MaxVSwitches,
                            phypCV.getMaxVSwitches()))
    {
      ret = true;
      HMCLogger.log("[OM]MaxVSwitches = " +
                    phypCV.getMaxVSwitches());
    }
    //MaxNumberOfIoPools
    if ( mCecObj.setProperty( R50ComputerSystem.Index_MaxNumberOfIoPools,
                            phypCV.getMaxIoPoolNum()))
    {
      ret = true;
      HMCLogger.log("[OM]MaxNumberOfIoPools = " +
                    phypCV.getMaxIoPoolNum());
    }

	// MaxVirProcPerPartition
    if ( mCecObj.setProperty( R50ComputerSystem.Index_MaxVirProcPerPartition,
                            phypCV.getMaxVirProcPerLpartition()))
    {
      ret = true;
      HMCLogger.log("[OM]MaxVirProcPerPartition = " +
                    phypCV.getMaxVirProcPerLpartition());
    }

	// MaxDedicatedProcPerPartition
    if ( mCecObj.setProperty( R50ComputerSystem.Index_MaxDedicatedProcPerPartition,
                            phypCV.getMaxDedicateProcsPerLpar()))
    {
      ret = true;
      HMCLogger.log("[OM]MaxDedicatedProcPerPartition = " +
                    phypCV.getMaxDedicateProcsPerLpar());
    }

   // Store Processor pools virtual optimization capabilities into RCEC
    // MaxVirOptiPools
    if (mCecObj.setProperty(R50ComputerSystem.Index_MaxVirOptiPools,
                          phypCV.getMaxVirOpti()))
    {
        ret = true;
        HMCLogger.log("[OM]MaxVirOptiPools = " +
                      phypCV.getMaxVirOpti());
      }

    // MaxHSLOptiPools
    if (mCecObj.setProperty(R50ComputerSystem.Index_MaxHSLOptiPools,
                          phypCV.getMaxHslOpti()))
    {
        ret = true;
        HMCLogger.log("[OM]MaxHSLOptiPools = " +
                      phypCV.getMaxHslOpti());
      }


    // Set Maximum memory pools and dynamic memory reconfiguration
    if (mCecMgr.isVRMCapable())
    {
      if (mCecObj.setProperty(R50ComputerSystem.Index_MaxMemPools,
                            phypCV.getMaxMemPools()))
      {
        ret = true;
        HMCLogger.log("[OM]MaxMemPools = " +
                      phypCV.getMaxMemPools());
      }

      // MaxVrmVasiStreams
      if (mCecObj.setProperty(R50ComputerSystem.Index_MaxVrmVasiStreamsSupported,
                            phypCV.getMaxVrmVasiStreams()))
      {
        ret = true;
        HMCLogger.log("[OM]MaxVrmVasiStreams = " +
                      phypCV.getMaxVrmVasiStreams());
      }

	HMCLogger.log("TRACE:*************************");
      if (mCecObj.setProperty(R50ComputerSystem.Index_MinVRMPoolSize,
                            phypCV.getMinVRMPoolSize()))
      {
        ret = true;
        HMCLogger.log("[OM]MinVRMPoolSize = " +
                      phypCV.getMinVRMPoolSize());
      }
    } else // Not VRM capable
    {
      // Update MaxMemPools to '0'
      if (mCecObj.setProperty(R50ComputerSystem.Index_MaxMemPools,
                       new UnsignedInt8((short)0)))
      {
        ret = true;
        HMCLogger.log("[OM]MaxMemPools = " + "0" +
                          ", CEC not VRM capable");
      }
    }

    return ret;
  }

  // Update the available memory, the Hypervisor memory usage
  // and the processor information
  public boolean updatePhypAvailResData()
    throws PIHscServerException,
    RException
  {
	// local variables for creating and sending the utilization event
	UnsignedInt32 changedConfigProcUnits = null;
	UnsignedInt32 changedConfigMem = null;
	UnsignedInt32 changedCurAvailProcUnits = null;
	UnsignedInt32 changedCurAvailMem = null;
	UnsignedInt16 changedCurAvailInteractive = null;
	UnsignedInt32 changedMemUsage = null;

    boolean updated = false;

    //HypervisorMemoryUsage
    FspLparMemory re = mFspCmdHelper.getCurrAndPendLparMem(new
        UnsignedInt16(0));
    // Depends on LMBSize having been written earlier by updatePhypCapValues, which
    // updateCecHypervisorData runs first.
    UnsignedInt16 lmbSize = (UnsignedInt16) mCecObj.getProperty(
        R50ComputerSystem.Index_LMBSize);
    // Memory arrives as a count of LMBs and is multiplied by the LMB size. For example, 40 LMBs
    // with an LMB size of 256 gives 10240, logged as MB. The product is formed in a long and then
    // wrapped in UnsignedInt32.
    long llVal = re.getCurAllocMem().longValue() * lmbSize.longValue();
    UnsignedInt32 val = new UnsignedInt32(llVal);

    if (mCecObj.setProperty(R50ComputerSystem.Index_HypervisorMemoryUsage,
                            val))
    {
      updated = true;
      HMCLogger.log("HypervisorMemoryUsage = " + val + "MB");
	  changedMemUsage = val;
    }

    // Update ConfigurablePUs, ConfigurableMem, CurAvailPUs, CurAvailMem
    FspCecHvConfigurableProcsAndMemory Configure =
        mFspCmdHelper.getHypervisorConfigurableProcsAndMemory();
    FspCecHvAvailableProcsAndMemory Avail =
        mFspCmdHelper.getHypervisorAvailableProcsAndMemory();

    //configurablePUs
    UnsignedInt32 downPUs = Configure.getConfigurableProcUnits();
    if (mCecObj.setProperty(R50ComputerSystem.Index_ConfigurableProcUnits,
                            downPUs))
    {
      updated = true;
      HMCLogger.log("[OM]ConfigurableProcUnits = " + downPUs);
	  changedConfigProcUnits = downPUs;
    }

    //ConfigurableMem
    llVal = Configure.getConfigurableMem().longValue() * lmbSize.longValue();
    UnsignedInt32 configMem = new UnsignedInt32(llVal);
    if (mCecObj.setProperty(R50ComputerSystem.Index_ConfigurableMem,
                            configMem))
    {
      updated = true;
      HMCLogger.log("[OM]ConfigurableMem = " + llVal);
	  changedConfigMem = configMem;
    }

    //CurAvailMem
    llVal = Avail.getCurAvailMem().longValue() * lmbSize.longValue();
    UnsignedInt32 curAvailMem = new UnsignedInt32(llVal);
    if (mCecObj.setProperty(R50ComputerSystem.Index_CurAvailMem,
                            curAvailMem))
    {
      updated = true;
      HMCLogger.log("[OM]CurAvailMem = " + llVal);
	  changedCurAvailMem = curAvailMem;
    }

    //Pend Mem
    llVal = Avail.getPendAvailMem().longValue() * lmbSize.longValue();
    if (mCecObj.setProperty(R50ComputerSystem.Index_PendAvailMem,
                            new UnsignedInt32(llVal)))
    {
      updated = true;
      HMCLogger.log("[OM]PendAvailMem = " + llVal);
    }

    // Maximum Memory and Physical Processor Units in the system
    UnsignedInt32 maxSysMemCap = null;
    UnsignedInt32 maxlSysPcap;

    // With max system capacity support, the memory capacity comes from the hypervisor and the
    // processor capacity is multiplied by 100, so 8 processors become 800 processing units.
    // Otherwise installed memory is divided by the LMB size (65536 / 256 = 256), and the installed
    // processor count is used as is, without the factor 100.
    if (mCecMgr.isMaxSysResCapacitySupported())
    {
      FspCecHvMaxSysProcsAndMemCapacity prs =
        mFspCmdHelper.getHypervisorMaxSysProcsAndMemCapacity();
      maxSysMemCap = prs.getMaxSysMemCapacity();

      maxlSysPcap = new UnsignedInt32(prs.getMaxSysProcCapacity().longValue() * 100L);
    }
    else
    {
      maxSysMemCap = new UnsignedInt32(mFspCmdHelper.getCodMemoryInfo().getTotalInstalledMem().longValue()
          / lmbSize.longValue());

      maxlSysPcap = mFspCmdHelper.getCodProcessorInfo().getTotalInstalledProcs();
    }
    if (mCecObj.setProperty(R50ComputerSystem.Index_MaxSysMemCapacity,
                            maxSysMemCap))
    {
      updated = true;
      HMCLogger.log("[OM]MaxSysMemCapacity = " + maxSysMemCap);
    }

    if (mCecObj.setProperty(R50ComputerSystem.Index_MaxSysProcUnitsCapacity,
                            maxlSysPcap))
    {
      updated = true;
      HMCLogger.log("[OM]MaxSysProcsUnitsCapacity = " +
                    maxlSysPcap);
    }

    // Shared processor pool 0 supplies the current and pending available processing units.
    FspProcessorPool proc = mFspCmdHelper.getSharedProcessingResources(new
        UnsignedInt8((short)0));

    //CurAvailPUs
    UnsignedInt32 upPUs = proc.getCurAvailableProcUnits();
    if (mCecObj.setProperty(R50ComputerSystem.Index_CurAvailProcUnits,
                            upPUs))
    {
      updated = true;
      HMCLogger.log("[OM]CurAvailProcUnits = " + upPUs);
	  changedCurAvailProcUnits = upPUs;
    }

    //PendAvailPUs
    UnsignedInt32 PendUpPUs = proc.getPendAvailableProcUnits();
    if (mCecObj.setProperty(R50ComputerSystem.Index_PendAvailProcUnits,
                            PendUpPUs))
    {
      updated = true;
      HMCLogger.log("[OM]PendAvailProcUnits = " + PendUpPUs);
    }

    UnsignedInt16 CurAvailInteractive = Avail.getCurAvailInteractive();
    if (mCecObj.setProperty(R50ComputerSystem.Index_CurAvailInteractive,
                            CurAvailInteractive))
    {
      updated = true;
      HMCLogger.log("[OM]CurAvailInteractive = " +
                    CurAvailInteractive);
	  changedCurAvailInteractive = CurAvailInteractive;
    }

    //PendAvailInteractive
    if (mCecObj.setProperty(R50ComputerSystem.Index_PendAvailInteractive,
                            Avail.getPendAvailInteractive()))
    {
      updated = true;
      HMCLogger.log("[OM]PendAvailInteractive = " +
                    Avail.getPendAvailInteractive());
    }

    // The event carries all six current values, not just the changed ones. It is sent only when
    // utilization collection for this CEC name is enabled. Pending values never trigger an event.
    if (changedConfigProcUnits != null || changedConfigMem != null || changedCurAvailProcUnits != null
     || changedCurAvailMem != null || changedCurAvailInteractive != null || changedMemUsage != null)
    {
      UtilizationDataCollection udc = UtilizationDataCollection.getInstance(mCecMgr.getCecName());
      if (udc.isEnabled()) {
        HMCLogger.log("Utilization: phyp procs/memory changed");
        udc.SystemConfigChange(downPUs, configMem, upPUs, CurAvailInteractive, curAvailMem, val);
      }
    }

    return updated;
  }

  /**
   * Runs the hypervisor updaters in order. State data comes first because it writes the LMB size
   * that updatePhypAvailResData multiplies by. CPW, available resources and i5/OS capacity follow.
   */
  public boolean updateCecHypervisorData()
    throws com.ibm.hsc.common.exceptions.PIHscServerException,
    RException,
    com.ibm.hsc.common.exceptions.PIHscCmdMgrException
  {
    boolean updated = false;

    if (updateCecHypervisorStateData(false))
      updated = true;

    if (updateSystemCpw()) updated = true;

    if (updatePhypAvailResData()) updated = true;

    // Update I5OS capacity
    if (updateI5OSCapacity()) updated = true;


    // Update HugePage Memory Information
    UnsignedInt8 hugePageCaps = (UnsignedInt8) mCecObj.getProperty(R50ComputerSystem.Index_HugePageSupportFlag);
    // The support flag was written by updateHugePageCapability earlier in update(). If it is
    // absent, the huge page region counts are not refreshed.
    if ( hugePageCaps != null )
	{
      // 2 means huge pages are supported
      short hpc = hugePageCaps.shortValue();
      HMCLogger.log( "updateCecHypervisorData()."+
                     "HugePageCapability="+ hpc );

      if ( hpc == 2 )
      {
        HMCLogger.log( "HugePageMemory is capable" );

        if ( updatePhypAvailHugePageMemData() )
          updated = true;
      }
    }



    if(mCecMgr.isBsrSupported()){
    	// The BSR result is not ORed into updated.
    	updateBsrData();
    }


    // Update code update support
    HMCLogger.log("&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&");
    HMCLogger.log("&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&");
    HMCLogger.log("");
    HMCLogger.log("TODO: FIX THIS.  We must put the Code Update stuff");
    HMCLogger.log("                 in the right place!!!!!");
    HMCLogger.log(" - Talk to Morgan - ");
    HMCLogger.log("&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&");
    HMCLogger.log("&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&");
    // partition code update is marked supported while the hypervisor is running
    Boolean ret = Boolean.TRUE;
    // Always written as TRUE while this method runs. It counts as a change only when the stored
    // value differed.
    if ( mCecObj.setProperty( R50ComputerSystem.Index_PartCodeLidUpdateSupported,
                            ret ) )
    {
      updated = true;
      HMCLogger.log( "[OM]PartCodeLidUpdateSupported = " + ret );
    }

    return updated;
  }

  /**
* Sets the starting CoD code complete status.
*/
  public boolean updateCecCodCodeCompleteStatus(int initValue)
    throws com.ibm.hsc.common.exceptions.PIHscServerException,
    RException
  {
    // The int is narrowed to an 8-bit unsigned value. updateCodPhypData passes 0.
    UnsignedInt8 val = new UnsignedInt8((short)initValue);
    HMCLogger.log(
        "[OM]CodCodeCompleteStatus = " +
        Long.toHexString( val.longValue() ) );
    return mCecObj.setProperty(R50ComputerSystem.Index_CodCodeCompleteStatus,
                               val);
  }



  /**
* Retrieves the initial state for OnOff Proc
*/
  public boolean updateCecCodOnoffProcState(boolean supported)
    throws com.ibm.hsc.common.exceptions.PIHscServerException,
    RException
  {
    UnsignedInt8 CodOnoffProcState = null;
    // A supported state is read from the FSP. An unsupported one is stored as 0xff. The result is
    // whether OnoffCodProcState changed. The four state methods below follow the same pattern.
    if ( supported )
    {
      CodOnoffProcState = mFspCmdHelper.getOnoffCodProcessorInfo().
          getOnoffProcState();
    }
    else
    {
      CodOnoffProcState = new UnsignedInt8( (short)0xff );
    }

    HMCLogger.log(
        "[OM]OnoffCodProcState = " +
        Long.toHexString( CodOnoffProcState.longValue() ) );
    return mCecObj.setProperty(R50ComputerSystem.Index_OnoffCodProcState, CodOnoffProcState);
  }

  /**
* Retrieves the initial state for OnOff Memory
*
* @throws PIHscServerException
* @throws RException
*/
  public boolean updateCecCodOnoffMemState(boolean supported)
    throws com.ibm.hsc.common.exceptions.PIHscServerException,
    RException
  {
    UnsignedInt8 CodOnoffMemState = null;
    if ( supported )
    {
      CodOnoffMemState = mFspCmdHelper.getOnoffCodMemoryInfo().
          getOnoffMemState();
    }
    else
    {
      CodOnoffMemState = new UnsignedInt8( (short)0xff );
    }
    HMCLogger.log(
        "[OM]OnoffCodMemState = " +
        Long.toHexString( CodOnoffMemState.longValue() ) );
    return mCecObj.setProperty(R50ComputerSystem.Index_OnoffCodMemState, CodOnoffMemState);
  }

  /**
* Retrieves the initial state for Metered proc
*/
  public boolean updateCecCodMeteredProcState(boolean supported)
    throws com.ibm.hsc.common.exceptions.PIHscServerException,
    RException
  {
    UnsignedInt8 CodMeteredProcState = null;
    if ( supported )
    {
      CodMeteredProcState = mFspCmdHelper.getMeteredCodProcessorInfo().
          getMeteredProcState();
    }
    else
    {
      CodMeteredProcState = new UnsignedInt8( (short)0xff );
    }

    HMCLogger.log(
        "[OM]MeteredCodProcState = " +
        Long.toHexString( CodMeteredProcState.longValue() ) );
    return mCecObj.setProperty(R50ComputerSystem.Index_MeteredCodProcState, CodMeteredProcState);
  }

  /**
* Retrieves the initial state for Utility functionality
*/
  public boolean updateCecCodUtilityProcState(boolean supported)
    throws com.ibm.hsc.common.exceptions.PIHscServerException,
    RException
  {
    UnsignedInt8 CodUtilityProcState = null;
    // When the function is unsupported, the reporting-required state stays null, and that null is
    // what gets written to UtilityCodProcReportReq.
    UnsignedInt8 CodUtilityReportingRequiredState = null;

    if ( supported )
    {
      // Both the processor state and the reporting-required state come from one utility CoD query.
      FspUtilityCodProcessorInfo FspUtilityCodProcInfo = mFspCmdHelper.
        getUtilityCodProcessorInfo();
      CodUtilityProcState = FspUtilityCodProcInfo.getUtilityProcessorState();
      CodUtilityReportingRequiredState = FspUtilityCodProcInfo.
        getReportingRequiredState();
    }
    else
    {
      CodUtilityProcState = new UnsignedInt8( (short)0xff );
    }

    HMCLogger.log(
        "[OM]UtilityCodProcState = " +
        Long.toHexString( CodUtilityProcState.longValue() ) );
    boolean ret =
        mCecObj.setProperty(R50ComputerSystem.Index_UtilityCodProcState,
                            CodUtilityProcState);
    // The non-short-circuit | makes sure the second property is written even when the first one
    // already changed.
    return ret | mCecObj.setProperty(R50ComputerSystem.Index_UtilityCodProcReportReq,
                            CodUtilityReportingRequiredState);
  }

  /**
* Retrieves the initial state for trial proc
*/
  public boolean updateCecCodTrialProcState(boolean supported)
    throws com.ibm.hsc.common.exceptions.PIHscServerException,
    RException
  {
    UnsignedInt8 cmp = null;
    if ( supported )
    {
      cmp = mFspCmdHelper.getTrialCodProcessorInfo().getTrialProcState();
    }
    else
    {
      cmp = new UnsignedInt8( (short)0xff );
    }

    HMCLogger.log(
        "[OM]TrialCodProcState = " +
        Long.toHexString( cmp.longValue() ) );
    return mCecObj.setProperty(R50ComputerSystem.Index_TrialCodProcState, cmp);
  }

  /**
* Retrieves the initial state for trial memory
*/
  public boolean updateCecCodTrialMemState(boolean supported)
    throws com.ibm.hsc.common.exceptions.PIHscServerException,
    RException
  {
    UnsignedInt8 cmp = null;
    if ( supported )
    {
      cmp = mFspCmdHelper.getTrialCodMemoryInfo().getTrialMemState();
    }
    else
    {
      cmp = new UnsignedInt8( (short)0xff );
    }

    HMCLogger.log(
        "[OM]TrialCodMemState = " +
        Long.toHexString( cmp.longValue() ) );
    return mCecObj.setProperty(R50ComputerSystem.Index_TrialCodMemState, cmp);
  }

  /**
* Update the total batch CPW, the total interactive CPW
* and whether the HMC may assign interactive CPW.
*/
    public boolean updateSystemCpw()
        throws com.ibm.hsc.common.exceptions.PIHscServerException,
        RException
    {
        boolean ret = false;
        try
        {
            // The batch CPW, interactive CPW and allow flag all come from one query. Any Throwable
            // is printed and swallowed, and the result keeps whatever changes were recorded before
            // the failure.
            FspSystemCpw systemCpw = mFspCmdHelper.getSystemCpw();

            // set CEC's Total BATCH CPW
      if ( mCecObj.setProperty( R50ComputerSystem.Index_TotalBatchCPW,
                                systemCpw.getTotalCpw() ) )
            {
                HMCLogger.log( "[OM]TotalBatchCPW = " + systemCpw.getTotalCpw() );
                ret = true;
            }

            // set CEC's Total INTERACTIVE CPW
         if ( mCecObj.setProperty( R50ComputerSystem.Index_TotalInteractiveCPW,
                                   systemCpw.getInteractiveCpw() ) )
            {
                HMCLogger.log( "[OM]TotalInteractiveCPW = " + systemCpw.getInteractiveCpw() );
                ret = true;
            }

            // set CEC's Allow interactive CPW setting
            Boolean allowEnabled = Boolean.FALSE;
            UnsignedInt8 tval = systemCpw.getAllowHmcAssignInteractive();
            // Any non-zero value enables HMC assignment of interactive CPW. A null or 0 value
            // stores FALSE.
            if ( tval != null && tval.intValue() != 0 )
            {
                allowEnabled = Boolean.TRUE;
            }

            if ( mCecObj.setProperty( R50ComputerSystem.Index_AllowHmcAssignInteractive,
                allowEnabled ) )
            {
                HMCLogger.log( "[OM]AllowHmcAssignInteractive = " +
                               allowEnabled );
                ret = true;
            }
        }
        catch (Throwable e)
        {
            e.printStackTrace();
        }
        return ret;
    }

  /**
* Update the CecCodAsyncMsg. CodAsyncMsg
*/
  public boolean updateCecCodAsyncMsgList(boolean event,FspCodAsyncEventData msgs)
    throws com.ibm.hsc.common.exceptions.PIHscServerException,
    RException
  {
      // With event false or msgs null, an empty vector is stored and the result is whether that
      // cleared an older list. Otherwise each qualifying message is turned into an encoded NLS
      // string.
      Vector v = new Vector();

      if(!event)
      {
          return mCecObj.setProperty(R50ComputerSystem.Index_CodAsyncMsgList, v);
      }
      else
      {
          int i=0;
          int len = 0;

          CodAsyncMsg[] m = null;

          if((msgs != null))
          {
              // The count comes from the message header. The message array is fetched only when
              // the count is positive, so a count of 0 skips the loop.
              len = msgs.getMsgListLength().intValue();
              if(len > 0)
                  m = msgs.getMsgList();

              for(i=0;i<len;i++)
              {
                  int val = m[i].getMessageId().shortValue();
                  byte[] p = ByteUtilities.intToByteArray(
                          m[i].getMessageDestination().intValue());
                  BitSet tmp = ByteUtilities.byteArrayToBitSet(p);
                  int parmCount = m[i].getNumberOfMsgParms().intValue();

                  // Only messages whose destination has bit 0 set in the BitSet built from its
                  // bytes are shown. All others are skipped.
                  if(tmp.get(0))
                  {
                      // message key is the id padded with zeros to four digits
                      StringBuffer key = new StringBuffer();
                      if(val == 0)
                      {
                          key.append("0000");
                      }
                      else
                      {
                          // len1 starts at 3 and drops by one for each extra digit. For 7, no
                          // digits are dropped, giving "000" + "7" = "0007". For 123, 123/10 and
                          // 123/100 are both positive, so len1 falls to 1, giving "0" + "123" =
                          // "0123".
                          int len1 = 3;
                          int value = 10;

                          while((val/value) > 0)
                          {
                              len1--;
                              value *= 10;
                          }

                          while(len1 > 0)
                          {
                              key.append("0");
                              len1--;
                          }

                          key.append(Integer.toString(val));
                      }

                      String msg = null;
                      if(parmCount>0)
                      {
                          UnsignedInt16[] parms = m[i].getMessageParms();
                          String[] parmStr = new String[parmCount];

                          for(int j=0; j<parmCount;j++)
                          {
                              // Each parameter is turned into text with toString and passed to the
                              // bundle lookup in order.
                              parmStr[j] = parms[j].toString();
                          }
                          // The four-digit key is looked up in "CoDMsgBundle" with an empty
                          // default text.
                          msg = HSCResourceBundleUtil.encodeNLSMsg("CoDMsgBundle", key.toString(), "" ,parmStr);
                      }
                      else
                        msg = HSCResourceBundleUtil.encodeNLSMsg("CoDMsgBundle", key.toString(), "" );

                      v.add(msg);
                  }
              }

              for(i=0; i<v.size(); i++)
              {
                  HMCLogger.log("[OM]CodAsyncMsgList["+i+"] = "+v.elementAt(i));
              }

              // True whenever at least one message qualified, whether or not the stored list
              // changed. When none qualified, the old list is left in place and false is returned.
              if(v.size() > 0)
              {
                  mCecObj.setProperty(R50ComputerSystem.Index_CodAsyncMsgList, v);
                  return true;
              }

              return false;
          }
          else
              return mCecObj.setProperty(R50ComputerSystem.Index_CodAsyncMsgList, v);
      }
  }

  /**
* Update the Available memory / Hypervisor Memory Usage
* for now just update the Memory issues
*/
  public boolean updatePhypAvailMemData()
    throws PIHscServerException,
    RException
  {
    // Memory-only subset of updatePhypAvailResData. It uses the same LMB multiplication and the
    // same maximum memory capacity choice.
    boolean updated = false;

	// local variables to create an utilization event
	UnsignedInt32 changedCurAvailMem = null;
	UnsignedInt32 changedMemUsage = null;

	//HypervisorMemoryUsage
    FspLparMemory re = mFspCmdHelper.getCurrAndPendLparMem(new
        UnsignedInt16(0));
    UnsignedInt16 lmbSize = (UnsignedInt16) mCecObj.getProperty(
        R50ComputerSystem.Index_LMBSize);
    long llVal = re.getCurAllocMem().longValue() * lmbSize.longValue();
    UnsignedInt32 val = new UnsignedInt32(llVal);
    if (mCecObj.setProperty(R50ComputerSystem.Index_HypervisorMemoryUsage,
                            val))
    {
      updated = true;
      HMCLogger.log("HypervisorMemoryUsage = " + val + "MB");
	  changedMemUsage = val;
    }

    // Update CurAvailMem
    FspCecHvAvailableProcsAndMemory Avail =
        mFspCmdHelper.getHypervisorAvailableProcsAndMemory();

    //CurAvailMem
    llVal = Avail.getCurAvailMem().longValue() * lmbSize.longValue();
    if (mCecObj.setProperty(R50ComputerSystem.Index_CurAvailMem,
                            new UnsignedInt32(llVal)))
    {
      updated = true;
      HMCLogger.log("[OM]CurAvailMem = " + llVal);
	  changedCurAvailMem = new UnsignedInt32(llVal);
    }

    //Pend Mem
    llVal = Avail.getPendAvailMem().longValue() * lmbSize.longValue();
    if (mCecObj.setProperty(R50ComputerSystem.Index_PendAvailMem,
                            new UnsignedInt32(llVal)))
    {
      updated = true;
      HMCLogger.log("[OM]PendAvailMem = " + llVal);
    }


    // Maximum Memory in the system
    UnsignedInt32 maxSysMemCap = null;
    if (mCecMgr.isMaxSysResCapacitySupported())
    {
      FspCecHvMaxSysProcsAndMemCapacity prs =
        mFspCmdHelper.getHypervisorMaxSysProcsAndMemCapacity();
      maxSysMemCap = prs.getMaxSysMemCapacity();
    }
    else
    {
      // Fallback when max system capacity is unsupported: installed memory divided by the LMB
      // size.
      maxSysMemCap = new
          UnsignedInt32(mFspCmdHelper.getCodMemoryInfo().getTotalInstalledMem().longValue() / lmbSize.longValue());
    }

    if (mCecObj.setProperty(R50ComputerSystem.Index_MaxSysMemCapacity,
                            maxSysMemCap))
    {
      updated = true;
      HMCLogger.log("[OM]MaxSysMemCapacity = " + maxSysMemCap);
    }

	// if an utilization event needs to be sent
	if (changedCurAvailMem != null || changedMemUsage != null) {
	  UtilizationDataCollection udc = UtilizationDataCollection.getInstance(mCecMgr.getCecName());
	  if (udc.isEnabled()) {
	    HMCLogger.log("Utilization: updatePhypAvailMemData");
		UnsignedInt32 xxx1 = (UnsignedInt32) mCecObj.getProperty(R50ComputerSystem.Index_ConfigurableProcUnits);
		UnsignedInt32 xxx2 = (UnsignedInt32) mCecObj.getProperty(R50ComputerSystem.Index_ConfigurableMem);
		UnsignedInt32 xxx3 = (UnsignedInt32) mCecObj.getProperty(R50ComputerSystem.Index_CurAvailProcUnits);
		UnsignedInt16 xxx4 = (UnsignedInt16) mCecObj.getProperty(R50ComputerSystem.Index_CurAvailInteractive);
		UnsignedInt32 xxx5 = (UnsignedInt32) mCecObj.getProperty(R50ComputerSystem.Index_HypervisorMemoryUsage);

	  	udc.SystemConfigChange(xxx1, xxx2, xxx3, xxx4, (UnsignedInt32) mCecObj.getProperty(R50ComputerSystem.Index_CurAvailMem), xxx5);
	  }
	}

    return updated;
  }

  /**
*
* Update the Available memory / Hypervisor Memory Usage for Configured Huge pages
*/
  public boolean updatePhypAvailHugePageMemData()
    throws PIHscServerException,
    RException
  {
    boolean updated = false;

    // Called from updateCecHypervisorData only when HugePageSupportFlag is 2. The three counts
    // come from this one query.
    FspCecHvConfigurableHugePageMemory hvHPMem = mFspCmdHelper.getHypervisorConfigurableHugePageMemory();

    //ConfigurableHugePageMem
    int confHPM = hvHPMem.getConfigurableHugePageMemRegions().intValue();
    if (mCecObj.setProperty(R50ComputerSystem.Index_ConfigurableHugePageRegions,
                            new UnsignedInt16(confHPM)))
    {
      updated = true;
      HMCLogger.log("[OM]ConfigurableHugePageMem = " + confHPM);
    }

    //CurAvailHugePageMem
    int currHPM = hvHPMem.getCurrAvailHugePageMemRegions().intValue();
    if (mCecObj.setProperty(R50ComputerSystem.Index_CurAvailHugePageRegions,
                            new UnsignedInt16(currHPM)))
    {
      updated = true;
      HMCLogger.log("[OM]CurAvailHugePageMem = " + currHPM);
    }

    //PendAvailHugePageMem
    int pendHPM = hvHPMem.getPendAvailHugePageMemRegions().intValue();
    if (mCecObj.setProperty(R50ComputerSystem.Index_PendAvailHugePageRegions,
                            new UnsignedInt16(pendHPM)))
    {
      updated = true;
      HMCLogger.log("[OM]PendAvailHugePageMem = " + pendHPM);
    }
    return updated;
  }

  /**
   * Update BSR Information
   *
   * Update the number, size and current availability of the BSR arrays
   *
   **/

  public boolean updateBsrData()
  	throws PIHscServerException,RException
  {
  	boolean updated =false;
  	
  	// All three BSR values come from one capabilities query. Each is widened to UnsignedInt32
  	// before storing.
  	FspBsrCapabilities prs  = mFspCmdHelper.getBsrCapabilities();
  	//total number of BSR arrays
  	int totalArrays = prs.getTotalNumberOfBsrArrays().intValue();
  	if (mCecObj.setProperty(
  		R50ComputerSystem.Index_BSRArrayNum,new UnsignedInt32(totalArrays)))
  	{
  		updated = true;
  		HMCLogger.log("[OM]BSRArrayNum = " + totalArrays);
  	}
  	
  	//total number of bytes in BSR arrays
  	int totalArraySize = prs.getNumberOfBytesInBsrArray().intValue();
  	if (mCecObj.setProperty(
  		R50ComputerSystem.Index_BSRArraySize,new UnsignedInt32(totalArraySize)))
  	{
  		updated = true;
  		HMCLogger.log("[OM]BSRArraySize = " + totalArraySize);
  	}
  	
  	//number of available BSR arrays 
  	int currAvailBsrArrays = prs.getNumberOfBsrCurAvail().intValue();
  	if (mCecObj.setProperty(
  		R50ComputerSystem.Index_CurrAvailBSRArrays,new UnsignedInt32(currAvailBsrArrays)))
  	{
  		updated = true;
  		HMCLogger.log("[OM]CurrAvailBSRArrays = " + currAvailBsrArrays);
  	}
  	
  	return updated;
  }

  /**
* Update the Available proceesor pool/ Entitlement Pool information
*/
  public boolean updatePhypAvailProcData()
    throws PIHscServerException,
    RException
  {
    // Processor-only subset of updatePhypAvailResData. It reads configurable units, pool 0
    // availability, interactive capacity and maximum processing units.
    boolean updated = false;

	// local variables for the creation and sending of an utilization data event
	UnsignedInt32 changedConfigProcUnits = null;
	UnsignedInt32 changedCurAvailProcUnits = null;
	UnsignedInt16 changedCurAvailInteractive = null;

    // Update ConfigurablePUs, CurAvailPUs, CurAvailInteractive
    FspCecHvConfigurableProcsAndMemory Configure =
        mFspCmdHelper.getHypervisorConfigurableProcsAndMemory();
    FspCecHvAvailableProcsAndMemory Avail =
        mFspCmdHelper.getHypervisorAvailableProcsAndMemory();

    //configurablePUs
    UnsignedInt32 downPUs = Configure.getConfigurableProcUnits();
    if (mCecObj.setProperty(R50ComputerSystem.Index_ConfigurableProcUnits,
        downPUs))
    {
      updated = true;
      HMCLogger.log("[OM]ConfigurableProcUnits = " + downPUs);
	  changedConfigProcUnits = downPUs;
    }

    FspProcessorPool proc = mFspCmdHelper.getSharedProcessingResources(new
        UnsignedInt8((short)0));

    //CurAvailPUs
    UnsignedInt32 upPUs = proc.getCurAvailableProcUnits();
    if (mCecObj.setProperty(R50ComputerSystem.Index_CurAvailProcUnits,
        upPUs))
    {
      updated = true;
      HMCLogger.log("[OM]CurAvailProcUnits = " + upPUs);
	  changedCurAvailProcUnits = upPUs;
    }

    //PendAvailPUs
    UnsignedInt32 PendUpPUs = proc.getPendAvailableProcUnits();
    if (mCecObj.setProperty(R50ComputerSystem.Index_PendAvailProcUnits,
        PendUpPUs))
    {
      updated = true;
      HMCLogger.log("[OM]PendAvailProcUnits = " + PendUpPUs);
    }

    UnsignedInt16 CurAvailInteractive = Avail.getCurAvailInteractive();
    if (mCecObj.setProperty(R50ComputerSystem.Index_CurAvailInteractive,
        CurAvailInteractive))
    {
      updated = true;
      HMCLogger.log("[OM]CurAvailInteractive = " +
                    CurAvailInteractive);
	  changedCurAvailInteractive = CurAvailInteractive;
    }

    //PendAvailInteractive
    if (mCecObj.setProperty(R50ComputerSystem.Index_PendAvailInteractive,
                            Avail.getPendAvailInteractive()))
    {
      updated = true;
      HMCLogger.log("[OM]PendAvailInteractive = " +
                    Avail.getPendAvailInteractive());
    }

    UnsignedInt32 maxProcsUnits = null;

    // The same choice as in updatePhypAvailResData: hypervisor capacity times 100 when supported,
    // for example 4 processors give 400 units; otherwise the installed processor count unchanged.
    if (mCecMgr.isMaxSysResCapacitySupported())
    {
      FspCecHvMaxSysProcsAndMemCapacity prs =
      mFspCmdHelper.getHypervisorMaxSysProcsAndMemCapacity();
      long xx = prs.getMaxSysProcCapacity().longValue();
      xx *= 100; // Multiply by 100 to get processing units
      maxProcsUnits = new UnsignedInt32(xx);
    }
    else
    {
    	// Capability of the Processor
      maxProcsUnits = mFspCmdHelper.getCodProcessorInfo().getTotalInstalledProcs();
    }

    if (mCecObj.setProperty(R50ComputerSystem.Index_MaxSysProcUnitsCapacity,
                            maxProcsUnits))
    {
      updated = true;
      HMCLogger.log("[OM]MaxSysProcsUnitsCapacity = " +
                    maxProcsUnits);
    }

	// if an utilization data has to be sent
	if (changedConfigProcUnits != null || changedCurAvailProcUnits != null || changedCurAvailInteractive != null) {
	  UtilizationDataCollection udc = UtilizationDataCollection.getInstance(mCecMgr.getCecName());
	  if (udc.isEnabled()) {
	    HMCLogger.log("Utilization: phyp procs changed");
		UnsignedInt32 yyy = (UnsignedInt32) mCecObj.getProperty(R50ComputerSystem.Index_CurAvailMem);

		  udc.SystemConfigChange(downPUs, (UnsignedInt32) mCecObj.getProperty(R50ComputerSystem.Index_ConfigurableMem),
		                       upPUs, CurAvailInteractive, yyy, (UnsignedInt32) mCecObj.getProperty(R50ComputerSystem.Index_HypervisorMemoryUsage));
	  }
	}

    return updated;
  }

  public boolean updateI5OSCapacity()
    throws PIHscServerException,
    RException
  {
    boolean ret = false;

    // The i5/OS processor limit is queried only when the node capabilities report OS400 support.
    // Otherwise nothing is written and the result is false.
    if (mCecMgr.getPhypNodeCapabilities().isOS400Capable())
    {
      UnsignedInt16 xx = mFspCmdHelper.getOS400Capacity();


      if ( mCecObj.setProperty( R50ComputerSystem.Index_MaxI5OSProcUnits,
                                xx ) )
      {
        ret = true;
        HMCLogger.log( "[OM]MaxI5OSProcUnits = " + xx );
      }
    }
    return ret;
  }

  /**
* Update the Installed Cod Processors + Memory Units : queryCodProcessorInfo
*/
  public boolean updateCodTotInstalledProcAndMem()
    throws PIHscServerException,
    RException
  {
    boolean ret = false;

    //InstalledProcessors
    UnsignedInt32 installedProcs = mFspCmdHelper.getCodProcessorInfo().
        getTotalInstalledProcs();
    if ( mCecObj.setProperty( R50ComputerSystem.Index_InstalledProcessors,
                              installedProcs ) )
    {
      ret = true;
      HMCLogger.log( "[OM]InstalledProcessors = " +
                     Long.toHexString( installedProcs.longValue() ) );
    }

    //InstalledMemory
    UnsignedInt32 installedMem = mFspCmdHelper.getCodMemoryInfo().
        getTotalInstalledMem();
    if ( mCecObj.setProperty( R50ComputerSystem.Index_InstalledMemory,
                              installedMem ) )
    {
      ret = true;
      HMCLogger.log( "[OM]InstalledMemory = " +
                     Long.toHexString( installedMem.longValue() ) );
    }

    return ret;
  }


  public boolean updateCodeLevelInfo()
	  	throws RException
	{

	  	 // The manager's own updater is normally used. A new one is built only when the manager
	  	 // has none.
	  	 OmSysCodeLevelUpdater codeLevelUpdater = mCecMgr.getCodeLevelUpdater();
	  	if (codeLevelUpdater == null)
	  	{
	  		HMCLogger.log("should not hit ===>");
	  		codeLevelUpdater = new OmSysCodeLevelUpdater(mCecMgr, "PRIMARY");
	  	}

      // Both updates must run before the getters below, so the four stored levels reflect the
      // current code state.
      codeLevelUpdater.update();
      codeLevelUpdater.updateWhenPhypReady();
	    boolean updated = false;

	    if ( mCecObj.setProperty( R50ComputerSystem.Index_PlatformIPLLevel, codeLevelUpdater.getPlatformIPLLevel() ) )
	    {
	      updated = true;
	    }

	    if ( mCecObj.setProperty( R50ComputerSystem.Index_ActivatedLevel, codeLevelUpdater.getActivatedLevel() ) )
	   {
	      updated = true;
	    }

	    if ( mCecObj.setProperty( R50ComputerSystem.Index_DeferredLevel, codeLevelUpdater.getDeferredLevel() ) )
	    {
	      updated = true;
	    }

	    if ( mCecObj.setProperty( R50ComputerSystem.Index_ECNumber, codeLevelUpdater.getECNumber() ) )
	  	{
	  		updated = true;
	  	}

	    return updated;
	}


  public boolean updateCecAttLed()
	  	throws RException, PIHscCmdMgrException
	{
	    boolean updated = false;
	    // The LED state is queried with argument 1 and stored unchanged.
	    UnsignedInt8 attState = mFspCmdHelper.getServiceAttentionLedState(new UnsignedInt8((short)1));

	    if ( mCecObj.setProperty( R50ComputerSystem.Index_AttentionLED, attState) )
	    {
	    	updated = true;
	    }

	    return updated;
	}

  // Defaults are set when power saving is unsupported or the query fails.
  public boolean updatePowerSaving()
  	throws RException, PIHscCmdMgrException
	{
  		boolean ble = false;
  		
  		// When the service processor lacks power saving, the platform is marked unsupported and
  		// both modes are stored as disabled, without any query.
  		if(mCecMgr.isSpSupportPowerSaving() == false)
	    {
	    	 if (mCecObj.setProperty( R50ComputerSystem.Index_PlatformPowerSavingSupported, FspPowerSaving.UINT8_POWER_SAVING_PLATFORM_NOT_SUPPORTED))
	    	 {
	    		 ble = true;
	    	 }
	    	 if (mCecObj.setProperty( R50ComputerSystem.Index_CurPowerSavingMode, CecModes.UINT8_POWER_SAVING_MODE_DISABLED))
	    	 {
	    		 ble = true;
	    	 }
	    	 if (mCecObj.setProperty( R50ComputerSystem.Index_RequestedPowerSavingMode, CecModes.UINT8_POWER_SAVING_MODE_DISABLED))
	    	 {
	    		 ble = true;
	    	 }	
	    	 return ble;
	    }

  		FspPowerSaving fps = null;
    	try
    	{
    		// A server exception is printed and leaves fps null, which falls back to the same
    		// defaults below. A command manager exception is not caught and propagates to the
    		// caller.
    		fps = mFspCmdHelper.queryPowerSavingMode();
    	}
    	catch(PIHscServerException pe)
    	{
    		pe.printStackTrace();
    	}

  		if(fps == null)
  		{
  			if (mCecObj.setProperty( R50ComputerSystem.Index_PlatformPowerSavingSupported, FspPowerSaving.UINT8_POWER_SAVING_PLATFORM_NOT_SUPPORTED))
  		    {
  		    	 ble = true;
  		    }
  		    if (mCecObj.setProperty( R50ComputerSystem.Index_CurPowerSavingMode, CecModes.UINT8_POWER_SAVING_MODE_DISABLED))
  		    {
  		    	 ble = true;
  		    }
  		    if (mCecObj.setProperty( R50ComputerSystem.Index_RequestedPowerSavingMode, CecModes.UINT8_POWER_SAVING_MODE_DISABLED))
  		    {
  		    	 ble = true;
  		    }
  		}
  		else
  		{
	    	 if (mCecObj.setProperty( R50ComputerSystem.Index_PlatformPowerSavingSupported, fps.getPowerSavingPlatformFlag()))
	    	 {
	    		 ble = true;
	    	 }

	    	 // A platform that reports no power saving support gets both modes forced to disabled.
	    	 // Otherwise the current and requested modes come from the FSP reply.
	    	 if(fps.getPowerSavingPlatformFlag().equals(FspPowerSaving.UINT8_POWER_SAVING_PLATFORM_NOT_SUPPORTED))
	    	 {
	    		 if (mCecObj.setProperty( R50ComputerSystem.Index_CurPowerSavingMode, CecModes.UINT8_POWER_SAVING_MODE_DISABLED))
	    		 {
	    			 ble = true;
	    		 }
	    		 if (mCecObj.setProperty( R50ComputerSystem.Index_RequestedPowerSavingMode, CecModes.UINT8_POWER_SAVING_MODE_DISABLED))
	    		 {
	    			 ble = true;
	    		 }
	    	 }
	    	 else
	    	 {
	    		 if (mCecObj.setProperty( R50ComputerSystem.Index_CurPowerSavingMode, fps.getCurPowerSavingMode()))
	    		 {
	    			 ble = true;
	    		 }
	    		 if (mCecObj.setProperty( R50ComputerSystem.Index_RequestedPowerSavingMode, fps.getRequestPowerSavingMode()))
	    		 {
	    			 ble = true;
	    		 }
	    	 }

  		}
    	 
	    return ble ;
	}

  // Method to update Performance policy data to be displayed
  private boolean updatePerformancePolicy()
  {         	
      // Without performance policy support nothing is written and the result is false.
      if(mCecMgr.getFspCapabilities(true, null).isPerfPoliciesSupported())
      {
          FspCecPerformancePolicy fps = null;
          try
          {
              // A command failure is printed and leaves fps null, which is handled below.
              fps = mFspCmdHelper.queryPerformancePolicies();
          }
          catch(PIHscCmdMgrException pe)
          {
              pe.printStackTrace();
          }
        
          // query Platform Capability
          UnsignedInt32 platCap = null;
          try
          { 
              // A missing platform capability word is treated as 0.
              platCap = (UnsignedInt32) mCecObj.getProperty(R50ComputerSystem.Index_PlatformCapability);            
              if (null == platCap)
                  platCap = new UnsignedInt32(0L);
          }catch(RException e)
          {
              e.printStackTrace();            
          }
        
          // performance policy support passed to the CEC manager
          boolean perPolicySupport;
        
          // If the query failed, policy support is reported as false.
          if (null == fps)
          {            
              perPolicySupport = false;
              platCap = new UnsignedInt32(platCap.intValue() | 0);
          }
          else
          {   
              // Policy support is true only when the reported mask equals
              // PERF_POLICIES_SUPPORT_MASK exactly. The mask bit is added to the platform
              // capability whenever the query answered, even when the masks differ.
              if (fps.getPerfPoliciesSupportMask().equals(PlatformCapabilities.PERF_POLICIES_SUPPORT_MASK))
                  perPolicySupport = true;
              else
                  perPolicySupport = false;
            
              platCap = new UnsignedInt32(platCap.intValue() | PlatformCapabilities.PERF_POLICIES_SUPPORT_MASK.intValue());
          }        
        
          try
          {
              // if the platform capability was not changed return false without setting perf policy cap.
              if (!mCecObj.setProperty(R50ComputerSystem.Index_PlatformCapability, platCap))
                  return false;
              mCecMgr.setAddressBroadcastPerfPolicyCap(perPolicySupport);
          }
          catch(RException e)
          { 
              e.printStackTrace();
              return false;
          }
          return true;
      }
      else 
          return false;
  }

  private boolean updateNodeControlerCap()
  {
      // Capabilities are fetched with false here, unlike the other callers in this class, which
      // pass true.
      SysCapabilities sysCap= mCecMgr.getFspCapabilities(false, null);
      FspQueryNodeControllerDump[] nodeCntlrs = null;
      if (sysCap.isNodeControllerDumpSupported())
      {
          try
          {
              // A server exception is printed and leaves nodeCntlrs null.
              nodeCntlrs = mFspCmdHelper.queryNodeControllerDump();
          }
          catch(PIHscServerException peh)
          {
              peh.printStackTrace();
          }
          // query platform Capability
          UnsignedInt32 platformCap = null;

          try
          {
              platformCap = (UnsignedInt32) mCecObj.getProperty(R50ComputerSystem.Index_PlatformCapability);
              // A missing capability word starts with the node controller mask already set, so it
              // changes on the first write.
              if (null == platformCap)
                  platformCap = new UnsignedInt32(PlatformCapabilities.NODE_CONTROLLER_SUPPORT_MASK.intValue());
          } catch (RException e)
          {
              e.printStackTrace();
          }

          // set the node controller capabilities as true based on result of queryNodeControllerDump command
          if (null != nodeCntlrs)
              platformCap = new UnsignedInt32(platformCap.intValue() | PlatformCapabilities.NODE_CONTROLLER_SUPPORT_MASK
                  .intValue());

          try
          {
              // if the platform capability was not changed return false
              if (!mCecObj.setProperty(R50ComputerSystem.Index_PlatformCapability, platformCap))
                  return false;
              mCecMgr.setNodeControllerCap(true);
          } catch (RException e)
          {
              e.printStackTrace();
              return false;
          }
          return true;
      }
      else
          return false;
    }  
}
