/*
 * Describes the IBMHSC_IORDevice class (class id 40) to the repository layer: the names, positions
 * and type codes of its 35 properties, which three of them form the key, and the three association
 * links that reach it. Static counters number the properties in declaration order when the class
 * loads. init() then fills the name-to-index hash, the propName and propType arrays, keyPos and
 * the inherited link hashes. Callers get the single instance through getR50IORDevice() and resolve
 * properties by name with getPropIndex, or by position with getPropName and getPropType; a lookup
 * that misses here goes to the superclass only when superClassId is non-negative.
 */
package com.ibm.hsc.rep.v50;

import com.ibm.hsc.rep.RClass;
import com.ibm.hsc.rep.RException;

public class R50IORDevice extends R50Class {
  /**
   * Always false here; main prints " Association" only when it is true.
   */
  private boolean mIsAssociation = false;

  public boolean isAssociation() {
    return mIsAssociation;
  }

  /**
   * Holds the single instance built by getR50IORDevice and stays null until that first call.
   */
  public static R50IORDevice sClass = null;

  // Properties keys
  private static int keyCount = 0;
  /**
   * Offset subtracted from a property index to reach its slot in propName; because it is 0, an
   * index and its array slot are the same number.
   */
  private static final int PropIndexBase = 0;
  /**
   * Shared counter that hands out property indices in the order the Index_ fields are declared, so
   * the keys take 0 to 2 and the other properties follow from 3; inserting a field shifts every
   * later index.
   */
  private static int index = 0;
  /**
   * Key_ ordinals come from a separate counter, keyCount, and match the Index_ values only because
   * the three keys are declared first.
   */
  public static final int Key_SystemName = keyCount++;
  public static final int Index_SystemName = index++;
  public static final String SystemName = "SystemName";
  public static final int Key_DrcIndex = keyCount++;
  public static final int Index_DrcIndex = index++;
  public static final String DrcIndex = "DrcIndex";
  public static final int Key_DeviceNum = keyCount++;
  public static final int Index_DeviceNum = index++;
  public static final String DeviceNum = "DeviceNum";

  // Properties
  public static final int Index_LocationCode = index++;
  public static final String LocationCode = "LocationCode";
  public static final int Index_IsPhysicalLocationCode = index++;
  public static final String IsPhysicalLocationCode = "IsPhysicalLocationCode";
  public static final int Index_Description = index++;
  public static final String Description = "Description";
  public static final int Index_DeviceType = index++;
  public static final String DeviceType = "DeviceType";
  public static final int Index_DeviceID = index++;
  public static final String DeviceID = "DeviceID";
  public static final int Index_VendorID = index++;
  public static final String VendorID = "VendorID";
  public static final int Index_SubsystemDeviceID = index++;
  public static final String SubsystemDeviceID = "SubsystemDeviceID";
  public static final int Index_SubsystemVendorID = index++;
  public static final String SubsystemVendorID = "SubsystemVendorID";
  public static final int Index_RevisionID = index++;
  public static final String RevisionID = "RevisionID";
  public static final int Index_ProgrammingInterface = index++;
  public static final String ProgrammingInterface = "ProgrammingInterface";
  public static final int Index_ClassCode = index++;
  public static final String ClassCode = "ClassCode";
  public static final int Index_PrimaryDevFunc = index++;
  public static final String PrimaryDevFunc = "PrimaryDevFunc";
  public static final int Index_MacAddress = index++;
  public static final String MacAddress = "MacAddress";
  public static final int Index_MicrocodeVersion = index++;
  public static final String MicrocodeVersion = "MicrocodeVersion";
  public static final int Index_WWPN = index++;
  public static final String WWPN = "WWPN";
  public static final int Index_WWNN = index++;
  public static final String WWNN = "WWNN";
  public static final int Index_CacheCableID = index++;
  public static final String CacheCableID = "CacheCableID";
  public static final int Index_PeerCableID = index++;
  public static final String PeerCableID = "PeerCableID";
  public static final int Index_SerialNumber = index++;
  public static final String SerialNumber = "SerialNumber";
  public static final int Index_FRUNumber = index++;
  public static final String FRUNumber = "FRUNumber";
  public static final int Index_PartNumber = index++;
  public static final String PartNumber = "PartNumber";
  public static final int Index_CCIN = index++;
  public static final String CCIN = "CCIN";
  public static final int Index_Manufacturer = index++;
  public static final String Manufacturer = "Manufacturer";
  public static final int Index_Model = index++;
  public static final String Model = "Model";
  public static final int Index_Size = index++;
  public static final String Size = "Size";
  public static final int Index_SizeMetric = index++;
  public static final String SizeMetric = "SizeMetric";
  public static final int Index_NumEnclosureBays = index++;
  public static final String NumEnclosureBays = "NumEnclosureBays";
  public static final int Index_SesPlanarName = index++;
  public static final String SesPlanarName = "SesPlanarName";
  public static final int Index_IoaToSesHops = index++;
  public static final String IoaToSesHops = "IoaToSesHops";
  public static final int Index_FrameSerial = index++;
  public static final String FrameSerial = "FrameSerial";
  public static final int Index_DriveBayLabels = index++;
  public static final String DriveBayLabels = "DriveBayLabels";
  /**
   * Last property declared, so it gets index 34, the highest slot in propName and propType.
   */
  public static final int Index_AddPropertyMap = index++;
  public static final String AddPropertyMap = "AddPropertyMap";

  /**
   * Must equal the number of Index_ fields (35, numbered 0 to 34); adding a property without
   * raising it makes init() fail with ArrayIndexOutOfBoundsException when it writes the new slot.
   */
  public static final int PropNum = 35;
  /**
   * Number of key properties and length of keyPos; matches the three Key_ fields.
   */
  public static final int KeyNum = 3;

  /**
   * Link ids for this class run from LinkBase to LinkBase+LinkCount-1, that is 612, 613 and 614.
   * init() builds each key as LinkBase plus an offset, so the two ranges must agree.
   */
  public static final int LinkBase = 612;
  public static final int Link_IBMHSC_IORDeviceDevice_GroupComponent = 612;
  public static final int Link_IBMHSC_IORDeviceDevice_PartComponent = 613;
  public static final int Link_IBMHSC_IORSlotDevice_PartComponent = 614;
  public static final int LinkCount = 3;

  /**
   * Creates and initializes the instance on the first call and returns that same object on every
   * later call.
   */
  public static R50IORDevice getR50IORDevice() {
    if (sClass == null) {
      sClass = new R50IORDevice();
      sClass.init();
    }
    return sClass;
  }

  private void init() {
    className = "IBMHSC_IORDevice";
    classId = 40;
    // -1 means no superclass, so getPropIndex throws on an unknown name instead of delegating.
    superClassId = -1;
    // Association links are keyed as "<association classId>_<property index>"
    String linkName;

    // 117 is the classId set by R50IORDeviceDevice, whose GroupComponent index is 0, giving the
    // name "117_0" for link 612.
    linkName = "117_"+R50IORDeviceDevice.Index_GroupComponent;
    Integer key612 = new Integer(LinkBase);
    // Each link is stored in both directions, id to name in assoHash and name to id in linkHash,
    // so it can be found from either side.
    assoHash.put(key612, linkName);
    linkHash.put(linkName, key612);

    linkName = "117_"+R50IORDeviceDevice.Index_PartComponent;
    Integer key613 = new Integer(LinkBase+1);
    assoHash.put(key613, linkName);
    linkHash.put(linkName, key613);

    linkName = "118_"+R50IORSlotDevice.Index_PartComponent;
    Integer key614 = new Integer(LinkBase+2);
    assoHash.put(key614, linkName);
    linkHash.put(linkName, key614);

    // keyPos is filled in the order the keys are registered below, so keyPos[0] is SystemName,
    // keyPos[1] is DrcIndex and keyPos[2] is DeviceNum.
    keyPos = new int[KeyNum];
    propType = new int[PropNum];
    propName = new String[PropNum];

    int keyNum = 0;

    keyPos[keyNum++] = Index_SystemName;
    setPropIndexIBMHSC_IORDevice(SystemName, Index_SystemName);
    // Type codes are numeric; R50Define.getDataTypeString turns them into names, as main shows.
    propType[Index_SystemName] = 9;

    keyPos[keyNum++] = Index_DrcIndex;
    setPropIndexIBMHSC_IORDevice(DrcIndex, Index_DrcIndex);
    propType[Index_DrcIndex] = 9;

    keyPos[keyNum++] = Index_DeviceNum;
    setPropIndexIBMHSC_IORDevice(DeviceNum, Index_DeviceNum);
    propType[Index_DeviceNum] = 3;

    // From here on the properties are not keys, so only the name hash, propName and propType are
    // set.
    setPropIndexIBMHSC_IORDevice(LocationCode, Index_LocationCode);
    propType[Index_LocationCode] = 9;

    setPropIndexIBMHSC_IORDevice(IsPhysicalLocationCode, Index_IsPhysicalLocationCode);
    propType[Index_IsPhysicalLocationCode] = 10;

    setPropIndexIBMHSC_IORDevice(Description, Index_Description);
    propType[Index_Description] = 9;

    setPropIndexIBMHSC_IORDevice(DeviceType, Index_DeviceType);
    propType[Index_DeviceType] = 9;

    setPropIndexIBMHSC_IORDevice(DeviceID, Index_DeviceID);
    propType[Index_DeviceID] = 3;

    setPropIndexIBMHSC_IORDevice(VendorID, Index_VendorID);
    propType[Index_VendorID] = 3;

    setPropIndexIBMHSC_IORDevice(SubsystemDeviceID, Index_SubsystemDeviceID);
    propType[Index_SubsystemDeviceID] = 3;

    setPropIndexIBMHSC_IORDevice(SubsystemVendorID, Index_SubsystemVendorID);
    propType[Index_SubsystemVendorID] = 3;

    setPropIndexIBMHSC_IORDevice(RevisionID, Index_RevisionID);
    propType[Index_RevisionID] = 1;

    setPropIndexIBMHSC_IORDevice(ProgrammingInterface, Index_ProgrammingInterface);
    propType[Index_ProgrammingInterface] = 1;

    setPropIndexIBMHSC_IORDevice(ClassCode, Index_ClassCode);
    propType[Index_ClassCode] = 3;

    setPropIndexIBMHSC_IORDevice(PrimaryDevFunc, Index_PrimaryDevFunc);
    propType[Index_PrimaryDevFunc] = 10;

    setPropIndexIBMHSC_IORDevice(MacAddress, Index_MacAddress);
    propType[Index_MacAddress] = 9;

    setPropIndexIBMHSC_IORDevice(MicrocodeVersion, Index_MicrocodeVersion);
    propType[Index_MicrocodeVersion] = 9;

    setPropIndexIBMHSC_IORDevice(WWPN, Index_WWPN);
    propType[Index_WWPN] = 9;

    setPropIndexIBMHSC_IORDevice(WWNN, Index_WWNN);
    propType[Index_WWNN] = 9;

    setPropIndexIBMHSC_IORDevice(CacheCableID, Index_CacheCableID);
    propType[Index_CacheCableID] = 9;

    setPropIndexIBMHSC_IORDevice(PeerCableID, Index_PeerCableID);
    propType[Index_PeerCableID] = 9;

    setPropIndexIBMHSC_IORDevice(SerialNumber, Index_SerialNumber);
    propType[Index_SerialNumber] = 9;

    setPropIndexIBMHSC_IORDevice(FRUNumber, Index_FRUNumber);
    propType[Index_FRUNumber] = 9;

    setPropIndexIBMHSC_IORDevice(PartNumber, Index_PartNumber);
    propType[Index_PartNumber] = 9;

    setPropIndexIBMHSC_IORDevice(CCIN, Index_CCIN);
    propType[Index_CCIN] = 9;

    setPropIndexIBMHSC_IORDevice(Manufacturer, Index_Manufacturer);
    propType[Index_Manufacturer] = 9;

    setPropIndexIBMHSC_IORDevice(Model, Index_Model);
    propType[Index_Model] = 9;

    setPropIndexIBMHSC_IORDevice(Size, Index_Size);
    propType[Index_Size] = 5;

    setPropIndexIBMHSC_IORDevice(SizeMetric, Index_SizeMetric);
    propType[Index_SizeMetric] = 9;

    setPropIndexIBMHSC_IORDevice(NumEnclosureBays, Index_NumEnclosureBays);
    propType[Index_NumEnclosureBays] = 5;

    setPropIndexIBMHSC_IORDevice(SesPlanarName, Index_SesPlanarName);
    propType[Index_SesPlanarName] = 9;

    setPropIndexIBMHSC_IORDevice(IoaToSesHops, Index_IoaToSesHops);
    propType[Index_IoaToSesHops] = 5;

    setPropIndexIBMHSC_IORDevice(FrameSerial, Index_FrameSerial);
    propType[Index_FrameSerial] = 9;

    setPropIndexIBMHSC_IORDevice(DriveBayLabels, Index_DriveBayLabels);
    propType[Index_DriveBayLabels] = 9;

    setPropIndexIBMHSC_IORDevice(AddPropertyMap, Index_AddPropertyMap);
    propType[Index_AddPropertyMap] = 9;

  }

  public int getPropIndexBase() { return PropIndexBase; }

  /**
   * Lookup is case-insensitive because names are stored lowercased; for example "systemname" and
   * "SystemName" both give 0.
   */
  public int getPropIndex(String propName) throws RException {
    // A null propName fails here with NullPointerException from toLowerCase.
    Integer propId = (Integer)indexHash.get(propName.toLowerCase());
    if (propId == null) {
      if (superClassId >= 0) {
        return R50Define.getInstance().getRClass(superClassId).getPropIndex(propName);
      }
      else {
        // The message goes to standard output before the exception is thrown, so a failed lookup
        // leaves a trace even when the caller catches RException.
        System.out.println("getPropIndex: propName="+propName+" not found");
        throw new RException("R_ERR_NOT_FOUND");
      }
    }
    return propId.intValue();
  }
  /**
   * propName keeps the original spelling for getPropName while the hash key is lowercased;
   * registering the same name twice would overwrite the earlier hash entry.
   */
  private void setPropIndexIBMHSC_IORDevice(String name, int propIndex) {
    indexHash.put(name.toLowerCase(), new Integer(propIndex));
    propName[propIndex-PropIndexBase] = name;
  }

  public String getPropName(int propIndex) throws RException {
    // Indices outside 0 to 34 do not belong to this class and are passed to the class registered
    // under superClassId.
    if ( propIndex < PropIndexBase || propIndex >= PropIndexBase+PropNum) {
      return R50Define.getInstance().getRClass(superClassId).getPropName(propIndex);
    }
    return propName[propIndex-PropIndexBase];
  }
  /**
   * Indexes propType directly without subtracting PropIndexBase, which agrees with getPropName
   * only while that base is 0; an index outside 0 to 34 raises ArrayIndexOutOfBoundsException.
   */
  public int getPropType(int propIndex) throws RException {
    return propType[propIndex];
  }

  public int getNumOfKeys() { return KeyNum; }
  public int getNumOfProps() { return PropNum; }
  public int getLinkBase() { return LinkBase; }
  public int getNumOfLinks() { return LinkCount; }
  public String toString() { return className+" "+classId; }

  /**
   * Prints a description of this class for inspection: name and id, association flag, superclass,
   * subclasses, each property with its type name, and then the key properties.
   */
  public static void main(String[] args) {
    try {
        System.out.println("=================");
        R50Define rdefine = R50Define.getInstance();

        R50IORDevice r50IORDeviceClass = R50IORDevice.getR50IORDevice();
        System.out.print("Class: "+r50IORDeviceClass.getClassName()+"("+r50IORDeviceClass.getClassId()+")");
        if (r50IORDeviceClass.isAssociation()) {
            System.out.print(" Association");
        }
        System.out.println();

        int superClassId = r50IORDeviceClass.getSuperClassId();
        System.out.print("Super class: ");
        if (superClassId >= 0) {
          RClass r50SuperClass = rdefine.getRClass(superClassId);
          System.out.print(r50SuperClass.getClassName()+"("+superClassId+")");
        }
        System.out.println();

        System.out.print("Subclasses: ");
        int[] subClassIds = r50IORDeviceClass.getSubClassIds();
        if (subClassIds != null) {
            for (int i = 0; i < subClassIds.length; i++) {
                RClass r50SubClass = rdefine.getRClass(subClassIds[i]);
                System.out.print(r50SubClass.getClassName()+"("+subClassIds[i]+") ");
            }
        }
        System.out.println();

        for (int i = 0; i < PropNum; i++) {
            String tname = rdefine.getDataTypeString(r50IORDeviceClass.getPropType(i));
            System.out.println("prop["+i+"]:"+r50IORDeviceClass.getPropName(i)+" "+tname);
        }
        System.out.println();
        // The position read for each key is passed to getPropName, which prints SystemName,
        // DrcIndex and DeviceNum in that order.
        for (int i = 0; i < KeyNum; i++) {
            int pos = r50IORDeviceClass.getKeyPos(i);
            System.out.println("key["+i+"]="+r50IORDeviceClass.getPropName(pos));
        }
    } catch(Throwable t) {
      // Any failure, including an RException from a lookup, is printed rather than propagated, so
      // main itself does not throw.
      t.printStackTrace();
    }
  }
}
