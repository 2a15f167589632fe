/*
 * Builds a PIIODataBean that pairs the CEC's discovered PCI adapter slots with the I/O-slot
 * records stored in the repository for the same system. getIODataBean walks the CEC's associations
 * from I/O bus to bridge to PCI slot. For each slot it fills one indexed entry of a
 * PIIOSlotDataBean and, where a stored IOR slot matches by DRC index, attaches that record to the
 * entry. Stored IOR slots left unmatched after the walk are gathered as orphans in a second bean.
 * The result carries a status code telling whether any stored IOR data existed and whether all of
 * it was matched, and getLparNameIDFromSlot supplies each slot's owning partition ID and name.
 */
package com.ibm.hsc.objmgr.cec;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.client.PIIODataBean;
import com.ibm.hsc.client.PIIORSlotBean;
import com.ibm.hsc.client.PIIOSlotDataBean;
import com.ibm.hsc.common.util.ByteUtilities;
import com.ibm.hsc.common.util.PIIODescriptionLookup;
import com.ibm.hsc.fsp.cmdhelpers.FspCmdHelper;
import com.ibm.hsc.rep.RException;
import com.ibm.hsc.rep.RObject;
import com.ibm.hsc.rep.RObjectId;
import com.ibm.hsc.rep.v50.R50IORSlot;
import com.ibm.hsc.rep.v50.R50IORSystem;
import com.ibm.hsc.util.ior.IORHelper;

import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;

public class OmCecIorUtils
{
  /**
   * The CEC manager supplies the system name, the CEC repository object and the brand used for
   * description lookups.
   */
  private OmCecMgr mCecMgr;
  private FspCmdHelper mCmdHelper;

  /**
   * Status codes stored as an Integer under the "IOR_DATA_STATUS" key of the bean returned by
   * getIODataBean.
   */
  public final int IOR_DATA_MATCH                = 0;
  public final int IOR_DATA_NOT_MATCH            = 1;
  public final int IOR_DATA_EMPTY_SAVE_AREA      = 2;
  public final int IOR_DATA_CORRUPTED_SAVE_AREA = 3;


  public OmCecIorUtils(OmCecMgr dCecMgr)
  {
    mCecMgr = dCecMgr;
  }


  /**
   * Returns an empty vector when the slot has no associated partition; otherwise it returns two
   * elements, the partition ID and then its user-defined name, taken from the first associated
   * partition only. If the partition's Name is null, both elements are null, so callers must
   * null-check the ID before converting it.
   */
  private Vector getLparNameIDFromSlot(RObject dSlot) throws RException
  {
    Vector retNames = new Vector();
    Vector lparNames = dSlot.associators(90);
    if ((lparNames != null) && (lparNames.size() > 0))
    {
      RObject lpar = (RObject)lparNames.get(0);
      String nameID = (String)lpar.getProperty("Name");
      String lparID = null;
      String lparName = null;
      if (nameID != null) 
      {
        // The ID is the text before the first '*' of the Name, so a Name of "5*sys1" yields "5".
        lparID = nameID.substring(0, nameID.indexOf('*'));
        lparName = (String)lpar.getProperty("UserDefinedName");
      }
      retNames.add(lparID);
      retNames.add(lparName);
    }

    return retNames;
  }


  /**
   * Returns null when the CEC has no PCI slots and no orphan IOR slots. Otherwise the bean holds
   * "IOR_DATA_STATUS", "SLOT_BEAN" with the per-slot data and "ADD_IOR_SLOT_BEAN" with the
   * orphans.
   */
  public PIIODataBean getIODataBean() throws RException
  {
    Vector  iorSlots = null;
    Vector  pciSlots = null;
    PIIOSlotDataBean slotDataBean = new PIIOSlotDataBean();
    PIIORSlotBean    orphanIOR = new PIIORSlotBean();
    // Collects the DRC index of every stored IOR slot matched to a PCI slot, so that the orphan
    // scan at the end can skip them.
    Vector           iorIdxVect = new Vector();
    // Both counters start at -1 and are incremented before each use, so the first entry lands at
    // index 0 and a value still at -1 afterwards means nothing was found.
    int              pciIndex = -1;
    int              iorIndex = -1;
    // Stays EMPTY_SAVE_AREA unless the repository holds IOR slots for this system; the final
    // status is derived from this value and from the orphan count.
    int              status = IOR_DATA_EMPTY_SAVE_AREA;
        
    HMCLogger.log("->OmCecIorUtils::getIODataBean()");

    // The repository key for the IOR system object is the CEC's system name; a null result leaves
    // iorSlots null and the status empty.
    RObjectId iorSysId = new RObjectId("root/ibmhscS1_0", 42);
    iorSysId.setKeyValue(R50IORSystem.Key_SystemName, mCecMgr.getSysName());
    RObject iorSys     = iorSysId.getObject();

    if (iorSys != null)
    { 
      iorSlots = iorSys.associators(119);
      if ((iorSlots != null) && (iorSlots.size() > 0))
      {
        HMCLogger.log("Found ior slots in the repository.");
        status = IOR_DATA_MATCH;
      }
    }

    Vector ioBusses = mCecMgr.getObject().associators(143);
    if (ioBusses != null) 
    {
      for (int i = 0; i < ioBusses.size(); i++) 
      {
        RObject ioBus               = (RObject)ioBusses.elementAt(i);
        String  ioBusLocationCode   = " ";
        ioBusLocationCode           = (String)ioBus.getProperty("LocationCode");

        Vector ioBridges = ioBus.associators(115);
        if ((ioBridges != null) && (ioBridges.size() > 0)) 
        {
          for (int j = 0; j < ioBridges.size(); j++) 
          {
            RObject ioBridge      = (RObject)ioBridges.elementAt(j);
            String ioBridgeBusID  = " ";
            ioBridgeBusID         = (String)ioBridge.getProperty("DeviceID");
            String ioBridgeID     = " ";
            ioBridgeID            = (String)ioBridge.getProperty("DeviceID");
            String ioBridgeType   = null;
            UnsignedInt32 ioBridgeDrcIndex         = (UnsignedInt32)ioBridge.getProperty("DrcIndex");
            HMCLogger.log("getIODataBean:looking at bus drc index:" + ioBridgeDrcIndex);
            String ioBridgeDrcName = " ";
            ioBridgeDrcName = (String)ioBridge.getProperty("DrcName");

            pciSlots = ioBridge.associators(139);
            if ((pciSlots != null) && (pciSlots.size() > 0))
            {
              for (int k = 0; k < pciSlots.size(); k++) 
              {
                RObject pciSlot        = (RObject)pciSlots.elementAt(k);
                String pciSlotName     = " ";
                String pciSlotDeviceID = (String)pciSlot.getProperty("DeviceID");
                HMCLogger.log("PCI slot device ID:" + pciSlotDeviceID);

                // Every PCI slot found gets the next index, and all properties for that slot are
                // written at that same index of slotDataBean.
                pciIndex++;
                slotDataBean.setProperty("unit_phys_loc",    ioBusLocationCode, pciIndex);
                slotDataBean.setProperty("unit_id",          ioBusLocationCode, pciIndex);
                // bus_id is the bridge's DeviceID; ioBridgeBusID and ioBridgeID both read that
                // same property.
                slotDataBean.setProperty("bus_id",           ioBridgeBusID,     pciIndex);
                UnsignedInt16 slotIoPoolId = null;
                Vector pciSlotPool = pciSlot.associators(140);

                if ((pciSlotPool != null) && (pciSlotPool.size() > 0))
                {
                  // Only the first associated pool is used; with no pool, slot_io_pool_id is set
                  // to null.
                  slotIoPoolId = (UnsignedInt16)((RObject)pciSlotPool.get(0)).getProperty("CollectionID");
                }
                slotDataBean.setProperty("slot_io_pool_id", slotIoPoolId, pciIndex);
                
                        
                String pciSlotLabel    = " ";
                String pciSlotLocation = (String)pciSlot.getProperty("SlotLocation");
                slotDataBean.setProperty("phys_loc",          pciSlotLocation,                             pciIndex);
                slotDataBean.setProperty("pci_vendor_id",(UnsignedInt16)pciSlot.getProperty("VendorID"),        pciIndex);
                slotDataBean.setProperty("pci_device_id",(UnsignedInt16)pciSlot.getProperty("PCIDeviceID"),     pciIndex);
                slotDataBean.setProperty("pci_subs_vendor_id",(UnsignedInt16)pciSlot.getProperty("SubsystemVendorID"), pciIndex);
                slotDataBean.setProperty("pci_subs_device_id",(UnsignedInt16)pciSlot.getProperty("SubsystemDeviceID"), pciIndex);
                UnsignedInt16 pciClassCode = (UnsignedInt16)pciSlot.getProperty("PCIClassCode");
                slotDataBean.setProperty("pci_class",pciClassCode,                    pciIndex);
                slotDataBean.setProperty("pci_revision_id",(UnsignedInt8)pciSlot.getProperty("RevisionID"),       pciIndex);
                slotDataBean.setProperty("bus_grouping",(UnsignedInt8)pciSlot.getProperty("BusGrouping"),        pciIndex);
                UnsignedInt16 UIOPIntValue = (UnsignedInt16)pciSlot.getProperty("IOPInfo");
                // The 16-bit IOPInfo value is widened to int, turned into bytes and then into a
                // BitSet, so the bean holds it as individual flags.
                byte[] UIOPByteArrayValue = ByteUtilities.intToByteArray(UIOPIntValue.intValue());
                slotDataBean.setProperty("iop_info",ByteUtilities.byteArrayToBitSet(UIOPByteArrayValue),        pciIndex);
                slotDataBean.setProperty("has_os400_vpd",(UnsignedInt8)pciSlot.getProperty("HasOS400VPD"),         pciIndex);

                String pciVPDLabel = " ";
                String pciVPDType  = (String)pciSlot.getProperty("VPDType");
		slotDataBean.setProperty("vpd_type",      pciVPDType, pciIndex);

                String pciModelLabel = " ";
                String pciVPDModel   = (String)pciSlot.getProperty("VPDModel");
                slotDataBean.setProperty("vpd_model",     pciVPDModel, pciIndex);

                boolean hasVPDType = false;
                boolean hasVPDSerial = false;
                
                if (pciVPDModel != null)
                {
                  hasVPDType = true;
                }

                // lpar_name and lpar_id stay null when no partition is associated with the slot.
                Vector lparNameID = getLparNameIDFromSlot(pciSlot);
                String _lparName = null;
                String iconLabelLPARNameRoot = " ";

                UnsignedInt16 _lparID = null;
                if ((lparNameID != null) && (lparNameID.size() > 0)) 
                {
                  String _idStr = (String)lparNameID.get(0);
                  // _idStr is null when the partition has no Name, and the conversion is then
                  // skipped.
                  if (_idStr != null)
                  {
                    _lparID = new UnsignedInt16(_idStr);
                  }
                  _lparName = (String)lparNameID.get(1);
                }

                slotDataBean.setProperty("lpar_name",_lparName,pciIndex);
                slotDataBean.setProperty("lpar_id",_lparID,pciIndex);		

                String pciIndexLabel = " ";
                // drc_index is the slot's decimal DeviceID rewritten in hexadecimal without a
                // prefix; for example, "536870913" becomes "20000001".
                slotDataBean.setProperty("drc_index", ( Integer.toHexString(Integer.parseInt((String)pciSlot.getProperty("DeviceID")))), pciIndex);

                String pciSlotDrcNameLabel = " ";
                String pciSlotDrcName = (String)pciSlot.getProperty("DrcName");
                slotDataBean.setProperty("drc_name", pciSlotDrcName, pciIndex);

                String pciVPDSerialNumLabel = " ";
                String pciVPDSerialNum = (String)pciSlot.getProperty("VPDSerialNum");
                slotDataBean.setProperty("vpd_serial_num", pciVPDSerialNum, pciIndex);

                if (pciVPDSerialNum != null) {
                  hasVPDSerial = true;
                }

		// Feature codes from the FeatureCodesO, FeatureCodesL and FeatureCodesA properties are
		// concatenated in that order; absent or empty lists add nothing.
		Vector feature_codes = new Vector();
                Vector feature_code_tmp1 = new Vector();
                feature_code_tmp1 = (Vector)pciSlot.getProperty("FeatureCodesO");

                if ((feature_code_tmp1 != null) && (feature_code_tmp1.size() > 0)) 
                {
                  feature_codes.addAll(feature_code_tmp1);
                }

                feature_code_tmp1 = (Vector)pciSlot.getProperty("FeatureCodesL");
                if ((feature_code_tmp1 != null) && (feature_code_tmp1.size() > 0)) 
                {
                  feature_codes.addAll(feature_code_tmp1);
                }
                feature_code_tmp1 = (Vector)pciSlot.getProperty("FeatureCodesA");
                if ((feature_code_tmp1 != null) && (feature_code_tmp1.size() > 0)) 
                {
                  feature_codes.addAll(feature_code_tmp1);
                }

                // Each collected code is cast to String and converted to an UnsignedInt16; an
                // empty collection gives a zero-length array.
                UnsignedInt16 [] slot_feature_codes_new = new UnsignedInt16[feature_codes.size()];
                for (int i1 = 0; i1 < slot_feature_codes_new.length; i1++)
                {
                  Object ob = feature_codes.elementAt(i1);
                  String fCode = (String)ob;                  
                  slot_feature_codes_new[i1] = new UnsignedInt16(fCode);
                }

                slotDataBean.setProperty("feature_codes", slot_feature_codes_new, pciIndex);

                // for adding Feature Code descriptions 
                PIIODescriptionLookup pii_dlkp = null;
                try
                {
                  // A new lookup is built for every slot from the CEC's brand. If construction
                  // throws, the stack trace is printed and pii_dlkp stays null, which turns off
                  // the description, class-code and CCIN lookups below.
                  pii_dlkp = new PIIODescriptionLookup(mCecMgr.getBrand());
                }
                catch(Exception ex1)
                {
                  ex1.printStackTrace();
                }

                Vector descriptionKeys = (Vector)pciSlot.getProperty("DescriptionKeys");

                if (pii_dlkp != null
                    && descriptionKeys != null)
                {
                  // Descriptions keep the order of DescriptionKeys. Without the lookup or the
                  // keys, an empty array is stored instead, so the property is set either way.
                  String[] lookedupDescriptions = new String[descriptionKeys.size()];
                  for (int i1 = 0; i1 < descriptionKeys.size(); i1++)
                  {
                    lookedupDescriptions[i1] = pii_dlkp.lookupDescription((String)descriptionKeys.elementAt(i1));                  
                  }
                  slotDataBean.setProperty("feature_code_descriptions",lookedupDescriptions, pciIndex);
                }
                else
                {
                  slotDataBean.setProperty("feature_code_descriptions", new String[0], pciIndex);
                }

                // update PCI class code 
                String pciClassUpdated = "";

                String pciClassCodeStr =pciClassCode.toString();
                // A class-code text of "%EMPTY%" skips the lookup; a failing lookup is logged and
                // leaves pci_class_info unset for this slot.
                if ( ! pciClassCodeStr.equals("%EMPTY%") )
                {
                  try
                  {
                    if (pii_dlkp != null)
                    {
                      pciClassUpdated= pii_dlkp.lookupClassCode( pciClassCode );
                      slotDataBean.setProperty("pci_class_info", pciClassUpdated, pciIndex);
                    }
                  }
                  catch (Exception ex)
                  {
                    HMCLogger.log("invalid PCI Class: " + pciClassCodeStr);
                    ex.printStackTrace();
                  }
                }

                // for getting CCIN description
                if (pii_dlkp != null
                    && hasVPDType == true
                    && hasVPDSerial == true)
                {
                  // The CCIN key is the VPD type and model joined by "-", so type "A" and model
                  // "B" give "A-B". It is looked up only when the lookup exists and both the VPD
                  // model and the VPD serial number are non-null; hasVPDType tracks the model, not
                  // the type.
                  slotDataBean.setProperty("ccin_description",pii_dlkp.lookupCCIN(pciVPDType + "-" + pciVPDModel),pciIndex);
                }

                // owner class and id
                slotDataBean.setProperty("owner_class",(UnsignedInt8)pciSlot.getProperty("CurLockOwnerClass"), pciIndex);
                slotDataBean.setProperty("owner_id",(UnsignedInt16)pciSlot.getProperty("CurLockOwnerId"),     pciIndex);

                // parent slot drc index
                String parent_slot_drc_index = "0"; //default
                // The parent slot DRC index is the CollectionID of the first associated parent, or
                // "0" when there is none.
                Vector parents = pciSlot.associators(141);
                if ((parents != null) && (parents.size() > 0))
                {
		  RObject parent = (RObject)parents.get(0);
                  parent_slot_drc_index = (String)parent.getProperty("CollectionID");
                }
                slotDataBean.setProperty("parent_slot_drc_index", parent_slot_drc_index, pciIndex);
                
                // Finds the stored IOR slot for this PCI slot by system name and DRC index. It
                // tries the slot's DeviceID first and then the bridge's DrcIndex; a null after
                // both means the slot has no stored IOR data.
                RObjectId iorSlotID = new RObjectId("root/ibmhscS1_0", 41);
                iorSlotID.setKeyValue(R50IORSlot.Key_SystemName,mCecMgr.getSysName());
                iorSlotID.setKeyValue(R50IORSlot.Key_DrcIndex,pciSlotDeviceID);

                RObject iorSlotStored = iorSlotID.getObject();

                if( iorSlotStored == null)
                {
                  HMCLogger.log("RJONES: couldn't find a match by pci device id:" + pciSlotDeviceID);
                  HMCLogger.log("RJONES: try again with busDRCIndex :" + ioBridgeDrcIndex);
                  HMCLogger.log("RJONES:**************************************");

                  iorSlotID.setKeyValue(R50IORSlot.Key_DrcIndex,ioBridgeDrcIndex.toString());
                  iorSlotStored = iorSlotID.getObject();
                  if( iorSlotStored == null)
                  {
                    HMCLogger.log("RJONES: still couldn't find a match");
                  }
                }

                if(iorSlotStored != null) // pci slot is stored in iorSlots table
                {
                  HMCLogger.log("RJONES: there is a match");
                  String iorsSlotDrcName = (String)iorSlotStored.getProperty(R50IORSlot.Index_DrcName);
                  // A differing or missing DRC name is only logged; the match by DRC index still
                  // stands and the data is attached.
                  if((iorsSlotDrcName == null) || (!iorsSlotDrcName.equals(pciSlotDrcName)))
                  {
                    HMCLogger.log("OmCecIorUtils::getIODataBean:warning: pci and ior slot have matching drc index but unmatching drc name");
                    if(iorsSlotDrcName== null)
                    {
                      HMCLogger.log("RJONES: iorSlotDrcName is null");
                    }
                    else
                    {
                      HMCLogger.log("RJONES: couldn't match drc name:"+ iorsSlotDrcName);
                    }
                  }

                  // Records the stored slot's own DrcIndex, so the orphan loop below treats it as
                  // matched whichever key found it.
                  iorIdxVect.add((String)iorSlotStored.getProperty(R50IORSlot.Index_DrcIndex));
                  PIIORSlotBean thisSlot = new PIIORSlotBean();
                  // A fresh single-slot bean is filled at index 0 with the PCI slot's location,
                  // then attached to this PCI slot's entry.
                  IORHelper.populateIORSlotDBFromRObject(thisSlot, iorSlotStored, 0, pciSlotLocation);
                  HMCLogger.log("IORSlotBean = " + thisSlot);
                  slotDataBean.setProperty("slot_ior_data", thisSlot, pciIndex);
                }
              }
            }
          }
        }
      }
    }

    // Orphans are stored IOR slots whose DRC index was never matched. Each goes into orphanIOR at
    // the next iorIndex, with an empty location.
    if (iorSlots != null && iorSlots.size() != 0) 
    {
      for (int i = 0; i < iorSlots.size(); i++) 
      {
        RObject iorSlot = (RObject) iorSlots.elementAt(i);
        String drcIdx = (String)iorSlot.getProperty(R50IORSlot.Index_DrcIndex);

        if(!iorIdxVect.contains(drcIdx))
        {
          HMCLogger.log("OmCecIorUtils::getIODataBean:orphan ior slot drc index:" + drcIdx);
          iorIndex++;
          IORHelper.populateIORSlotDBFromRObject(orphanIOR, iorSlot, iorIndex, "");
        }
      }
    }


    // With no stored IOR slots the status stays EMPTY_SAVE_AREA. If every stored slot was matched
    // it is MATCH, and any orphan makes it NOT_MATCH; for example, 3 stored slots with 2 matched
    // leave iorIndex at 0, giving NOT_MATCH.
    if(pciIndex != -1 || iorIndex != -1) //either adapters or iorSlots found
    {
      PIIODataBean dBean = new PIIODataBean();

      if(status == IOR_DATA_EMPTY_SAVE_AREA)
      {
        dBean.setProperty("IOR_DATA_STATUS", new Integer(status));
        HMCLogger.log("getIODataBean() status: empty save area");
      }
      else
      {
        if(iorIndex == -1) //no orphan iors
        {
          status = IOR_DATA_MATCH;
          dBean.setProperty("IOR_DATA_STATUS", new Integer(status));
          HMCLogger.log("getIODataBean() status: data matched");
        }
        else
        {
          status = IOR_DATA_NOT_MATCH;
          dBean.setProperty("IOR_DATA_STATUS", new Integer(status));
          HMCLogger.log("getIODataBean() status: data didn't match");
        }
      }
      dBean.setProperty("SLOT_BEAN", slotDataBean);
      dBean.setProperty("ADD_IOR_SLOT_BEAN", orphanIOR);
      HMCLogger.log("<-OmCecIorUtils::getIODataBean()");
      return dBean;
    }
    else //no adapter and no iors, we don't have any slots at all
    {
      slotDataBean = null;
      orphanIOR = null;
      HMCLogger.log("<-OmCecIorUtils::getIODataBean() returned null");
      return null;
    }
  }
}
