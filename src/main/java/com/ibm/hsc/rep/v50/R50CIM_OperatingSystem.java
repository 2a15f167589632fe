/*
 * Describes the CIM_OperatingSystem class to the R50 representation layer as a lazily built
 * singleton. It holds fixed property indices, key positions, property type codes, link ids paired
 * with association role keys, and two named methods. Static initializers assign indices in
 * declaration order. getR50CIM_OperatingSystem then runs init and initMethod once to fill the
 * inherited lookup tables. Name lookups try indexHash first, index lookups cover 5 to 27 locally,
 * and misses go to the superclass descriptor that R50Define returns for superClassId 7. main
 * prints this metadata as a diagnostic dump.
 */
package com.ibm.hsc.rep.v50;

import com.ibm.hsc.rep.RClass;
import com.ibm.hsc.rep.RException;
import com.ibm.hsc.rep.RMethod;

/**
 * The superclass supplies property slots 0 to 4; init copies their type codes from the
 * R50CIM_LogicalElement singleton.
 */
public class R50CIM_OperatingSystem extends R50CIM_LogicalElement {

   /**
    * Cached singleton, which stays null until the first call to getR50CIM_OperatingSystem creates
    * and fills it.
    */
   public static R50CIM_OperatingSystem sClass = null;

   // properties
   private static int keyCount = 0;
   /**
    * Static initializers run in textual order, so each Key_ and Index_ constant below takes the
    * next value of keyCount or index as it is declared; index starts at PropIndexBase because
    * slots 0 to 4 are answered by the superclass.
    */
   private static final int PropIndexBase = 5;
   private static int index = PropIndexBase;

   /**
    * Key_CSCreationClassName is 0 and Index_CSCreationClassName is 5; inserting or moving a
    * declaration below shifts every later value, and PropNum and KeyNum must still agree with the
    * result.
    */
   public static final int Key_CSCreationClassName = keyCount++;
   public static final int Index_CSCreationClassName = index++;
   public static final String CSCreationClassName = "CSCreationClassName";

   public static final int Key_CSName = keyCount++;
   public static final int Index_CSName = index++;
   public static final String CSName = "CSName";

   public static final int Key_CreationClassName = keyCount++;
   public static final int Index_CreationClassName = index++;
   public static final String CreationClassName = "CreationClassName";

   /**
    * Name is the fourth key (Key_Name is 3) but has no Index_ constant here, so the Index_Name
    * used in init comes from a supertype, and this class never puts Name into indexHash.
    */
   public static final int Key_Name = keyCount++;

   /**
    * Index_OSType is 8; the following Index_ values climb by one up to Index_MaxProcessesPerUser
    * at 27.
    */
   public static final int Index_OSType = index++;
   public static final String OSType = "OSType";

   public static final int Index_OtherTypeDescription = index++;
   public static final String OtherTypeDescription = "OtherTypeDescription";

   public static final int Index_Version = index++;
   public static final String Version = "Version";

   public static final int Index_LastBootUpTime = index++;
   public static final String LastBootUpTime = "LastBootUpTime";

   public static final int Index_LocalDateTime = index++;
   public static final String LocalDateTime = "LocalDateTime";

   public static final int Index_CurrentTimeZone = index++;
   public static final String CurrentTimeZone = "CurrentTimeZone";

   public static final int Index_NumberOfLicensedUsers = index++;
   public static final String NumberOfLicensedUsers = "NumberOfLicensedUsers";

   public static final int Index_NumberOfUsers = index++;
   public static final String NumberOfUsers = "NumberOfUsers";

   public static final int Index_NumberOfProcesses = index++;
   public static final String NumberOfProcesses = "NumberOfProcesses";

   public static final int Index_MaxNumberOfProcesses = index++;
   public static final String MaxNumberOfProcesses = "MaxNumberOfProcesses";


   public static final int Index_TotalSwapSpaceSize = index++;
   public static final String TotalSwapSpaceSize = "TotalSwapSpaceSize";

   public static final int Index_TotalVirtualMemorySize = index++;
   public static final String TotalVirtualMemorySize = "TotalVirtualMemorySize";

   public static final int Index_FreeVirtualMemory = index++;
   public static final String FreeVirtualMemory = "FreeVirtualMemory";

   public static final int Index_FreePhysicalMemory = index++;
   public static final String FreePhysicalMemory = "FreePhysicalMemory";

   public static final int Index_TotalVisibleMemorySize = index++;
   public static final String TotalVisibleMemorySize = "TotalVisibleMemorySize";

   public static final int Index_SizeStoredInPagingFiles = index++;
   public static final String SizeStoredInPagingFiles = "SizeStoredInPagingFiles";

   public static final int Index_FreeSpaceInPagingFiles = index++;
   public static final String FreeSpaceInPagingFiles = "FreeSpaceInPagingFiles";

   public static final int Index_MaxProcessMemorySize = index++;
   public static final String MaxProcessMemorySize = "MaxProcessMemorySize";

   public static final int Index_Distributed = index++;
   public static final String Distributed = "Distributed";

   public static final int Index_MaxProcessesPerUser = index++;
   public static final String MaxProcessesPerUser = "MaxProcessesPerUser";

   /**
    * KeyNum matches Key_ values 0 to 3, and PropNum is one past the last index: 5 inherited slots
    * plus 23 declared here gives 28.
    */
   public static final int KeyNum = 4;
   public static final int PropNum = 28;

   // links
   public static final int LinkBase = 807;
   /**
    * Link ids are consecutive from LinkBase 807, so the last one,
    * Link_IBMHSC_ServiceManages_Managed, is 820.
    */
   public static final int Link_CIM_CollectedMSEs_Member = LinkBase;
   public static final int Link_CIM_Component_GroupComponent = Link_CIM_CollectedMSEs_Member + 1;
   public static final int Link_CIM_Component_PartComponent = Link_CIM_Component_GroupComponent + 1;
   public static final int Link_CIM_DefaultSetting_Element = Link_CIM_Component_PartComponent + 1;
   public static final int Link_CIM_Dependency_Antecedent = Link_CIM_DefaultSetting_Element + 1;
   public static final int Link_CIM_Dependency_Dependent = Link_CIM_Dependency_Antecedent + 1;
   public static final int Link_CIM_ElementSetting_Element = Link_CIM_Dependency_Dependent + 1;
   public static final int Link_CIM_MemberOfCollection_Member = Link_CIM_ElementSetting_Element + 1;
   public static final int Link_CIM_ProvidesServiceToElement_Dependent = Link_CIM_MemberOfCollection_Member + 1;
   public static final int Link_CIM_RunningOS_Antecedent = Link_CIM_ProvidesServiceToElement_Dependent + 1;
   public static final int Link_CIM_SystemComponent_PartComponent = Link_CIM_RunningOS_Antecedent + 1;
   public static final int Link_IBMHSC_GroupInSystem_Antecedent = Link_CIM_SystemComponent_PartComponent + 1;
   public static final int Link_IBMHSC_GroupInSystem_Dependent = Link_IBMHSC_GroupInSystem_Antecedent + 1;
   public static final int Link_IBMHSC_ServiceManages_Managed = Link_IBMHSC_GroupInSystem_Dependent + 1;

   /**
    * LinkCount = 820 + 1 - 807 = 14; a new link must be appended after the last one for this
    * formula and the 807 to 820 range to stay right.
    */
   public static final int LinkCount = Link_IBMHSC_ServiceManages_Managed + 1 - LinkBase;

   /**
    * The first call builds the instance and runs init, then initMethod; later calls return the
    * same cached object without running either again.
    */
   public static R50CIM_OperatingSystem getR50CIM_OperatingSystem() {
      if (sClass == null) {
         sClass = new R50CIM_OperatingSystem();
         sClass.init();
         sClass.initMethod();
      }
      return sClass;
   }

   public static final String Reboot = "Reboot";
   public static final String Shutdown = "Shutdown";
   /**
    * Adds Reboot and Shutdown through the inherited addMethod; getR50CIM_OperatingSystem calls
    * this once, right after init.
    */
   private void initMethod() {
      addMethod(new RMethod("CIM_OperatingSystem", Reboot, 5));
      addMethod(new RMethod("CIM_OperatingSystem", Shutdown, 5));
   }

   /**
    * Fills the inherited tables: identity (classId 11, superclass id 7), the two-way link maps,
    * key positions, property types and the name/index maps. It calls getR50CIM_LogicalElement, so
    * the superclass descriptor gets built first if it does not exist yet.
    */
   private void init() {
      className = "CIM_OperatingSystem";
      classId = 11;
      superClassId = 7;

      // set prop-link index
      String key = null;
      // Each link is stored both ways: assoHash maps the link id to its key and linkHash maps the
      // key back, so the two puts must stay paired.
      Integer value = null;

      // A key is a numeric prefix, an underscore and the role's Index_ value from the association
      // class, so two roles with the same prefix (as in the 67_ pair) differ only after the
      // underscore.
      key = "66_" + R50CIM_CollectedMSEs.Index_Member;
      value = new Integer(Link_CIM_CollectedMSEs_Member);
      assoHash.put(value, key);
      linkHash.put(key, value);

      key = "67_" + R50CIM_Component.Index_GroupComponent;
      value = new Integer(Link_CIM_Component_GroupComponent);
      assoHash.put(value, key);
      linkHash.put(key, value);

      key = "67_" + R50CIM_Component.Index_PartComponent;
      value = new Integer(Link_CIM_Component_PartComponent);
      assoHash.put(value, key);
      linkHash.put(key, value);

      key = "72_" + R50CIM_DefaultSetting.Index_Element;
      value = new Integer(Link_CIM_DefaultSetting_Element);
      assoHash.put(value, key);
      linkHash.put(key, value);

      key = "73_" + R50CIM_Dependency.Index_Antecedent;
      value = new Integer(Link_CIM_Dependency_Antecedent);
      assoHash.put(value, key);
      linkHash.put(key, value);

      key = "73_" + R50CIM_Dependency.Index_Dependent;
      value = new Integer(Link_CIM_Dependency_Dependent);
      assoHash.put(value, key);
      linkHash.put(key, value);

      key = "75_" + R50CIM_ElementSetting.Index_Element;
      value = new Integer(Link_CIM_ElementSetting_Element);
      assoHash.put(value, key);
      linkHash.put(key, value);

      key = "78_" + R50CIM_MemberOfCollection.Index_Member;
      value = new Integer(Link_CIM_MemberOfCollection_Member);
      assoHash.put(value, key);
      linkHash.put(key, value);

      key = "79_" + R50CIM_ProvidesServiceToElement.Index_Dependent;
      value = new Integer(Link_CIM_ProvidesServiceToElement_Dependent);
      assoHash.put(value, key);
      linkHash.put(key, value);

      key = "80_" + R50CIM_RunningOS.Index_Antecedent;
      value = new Integer(Link_CIM_RunningOS_Antecedent);
      assoHash.put(value, key);
      linkHash.put(key, value);

      key = "83_" + R50CIM_SystemComponent.Index_PartComponent;
      value = new Integer(Link_CIM_SystemComponent_PartComponent);
      assoHash.put(value, key);
      linkHash.put(key, value);

      key = "112_" + R50GroupInSystem.Index_Antecedent;
      value = new Integer(Link_IBMHSC_GroupInSystem_Antecedent);
      assoHash.put(value, key);
      linkHash.put(key, value);

      key = "112_" + R50GroupInSystem.Index_Dependent;
      value = new Integer(Link_IBMHSC_GroupInSystem_Dependent);
      assoHash.put(value, key);
      linkHash.put(key, value);

      key = "138_" + R50ServiceManages.Index_Managed;
      value = new Integer(Link_IBMHSC_ServiceManages_Managed);
      assoHash.put(value, key);
      linkHash.put(key, value);

      // Sized for the four keys and filled below in key order 0 to 3.
      keyPos = new int[KeyNum];

      // inherit keys and base prop types from LogicalElement
      R50CIM_LogicalElement superClass = R50CIM_LogicalElement.getR50CIM_LogicalElement();
      for (int i=0; i<0; i++) {
         keyPos[i] = superClass.keyPos[i];
      }

      // init prop-type array
      propType = new int[PropNum];
      // propName holds only this class's own 23 names for indices 5 to 27, so every access
      // subtracts PropIndexBase; propType covers all 28 slots, and its first five come from the
      // superclass.
      propName = new String[PropNum - PropIndexBase];
      for (int i=0; i<PropIndexBase; i++) {
         propType[i] = superClass.propType[i];
      }
      // init prop hash;
      int keyCount = 0;
      // This local keyCount restarts at 0 and hides the static counter, so keyPos[0..3] get the
      // four key indices in the same order as Key_ values 0 to 3.
      keyPos[keyCount++] = Index_CSCreationClassName;
      setPropIndexCIM_OperatingSystem(CSCreationClassName, Index_CSCreationClassName);
      propType[Index_CSCreationClassName] = 9;
      keyPos[keyCount++] = Index_CSName;
      setPropIndexCIM_OperatingSystem(CSName, Index_CSName);
      propType[Index_CSName] = 9;
      keyPos[keyCount++] = Index_CreationClassName;
      setPropIndexCIM_OperatingSystem(CreationClassName, Index_CreationClassName);
      propType[Index_CreationClassName] = 9;
      // Name gets a key slot and a type but no setPropIndexCIM_OperatingSystem call, so name and
      // index lookups for it fall through to the superclass.
      keyPos[keyCount++] = Index_Name;
      propType[Index_Name] = 9;
      setPropIndexCIM_OperatingSystem(OSType, Index_OSType);
      // These numeric type codes are passed through unchanged; main turns them into text through
      // R50Define.getDataTypeString.
      propType[Index_OSType] = 3;
      setPropIndexCIM_OperatingSystem(OtherTypeDescription, Index_OtherTypeDescription);
      propType[Index_OtherTypeDescription] = 9;
      setPropIndexCIM_OperatingSystem(Version, Index_Version);
      propType[Index_Version] = 9;
      setPropIndexCIM_OperatingSystem(LastBootUpTime, Index_LastBootUpTime);
      propType[Index_LastBootUpTime] = 13;
      setPropIndexCIM_OperatingSystem(LocalDateTime, Index_LocalDateTime);
      propType[Index_LocalDateTime] = 13;
      setPropIndexCIM_OperatingSystem(CurrentTimeZone, Index_CurrentTimeZone);
      propType[Index_CurrentTimeZone] = 4;
      setPropIndexCIM_OperatingSystem(NumberOfLicensedUsers, Index_NumberOfLicensedUsers);
      propType[Index_NumberOfLicensedUsers] = 5;
      setPropIndexCIM_OperatingSystem(NumberOfUsers, Index_NumberOfUsers);
      propType[Index_NumberOfUsers] = 5;
      setPropIndexCIM_OperatingSystem(NumberOfProcesses, Index_NumberOfProcesses);
      propType[Index_NumberOfProcesses] = 5;
      setPropIndexCIM_OperatingSystem(MaxNumberOfProcesses, Index_MaxNumberOfProcesses);
      propType[Index_MaxNumberOfProcesses] = 5;
      setPropIndexCIM_OperatingSystem(TotalSwapSpaceSize, Index_TotalSwapSpaceSize);
      propType[Index_TotalSwapSpaceSize] = 7;
      setPropIndexCIM_OperatingSystem(TotalVirtualMemorySize, Index_TotalVirtualMemorySize);
      propType[Index_TotalVirtualMemorySize] = 7;
      setPropIndexCIM_OperatingSystem(FreeVirtualMemory, Index_FreeVirtualMemory);
      propType[Index_FreeVirtualMemory] = 7;
      setPropIndexCIM_OperatingSystem(FreePhysicalMemory, Index_FreePhysicalMemory);
      propType[Index_FreePhysicalMemory] = 7;
      setPropIndexCIM_OperatingSystem(TotalVisibleMemorySize, Index_TotalVisibleMemorySize);
      propType[Index_TotalVisibleMemorySize] = 7;
      setPropIndexCIM_OperatingSystem(SizeStoredInPagingFiles, Index_SizeStoredInPagingFiles);
      propType[Index_SizeStoredInPagingFiles] = 7;
      setPropIndexCIM_OperatingSystem(FreeSpaceInPagingFiles, Index_FreeSpaceInPagingFiles);
      propType[Index_FreeSpaceInPagingFiles] = 7;
      setPropIndexCIM_OperatingSystem(MaxProcessMemorySize, Index_MaxProcessMemorySize);
      propType[Index_MaxProcessMemorySize] = 7;
      setPropIndexCIM_OperatingSystem(Distributed, Index_Distributed);
      propType[Index_Distributed] = 10;
      setPropIndexCIM_OperatingSystem(MaxProcessesPerUser, Index_MaxProcessesPerUser);
      propType[Index_MaxProcessesPerUser] = 5;
   }

   public int getPropIndexBase() {
      return PropIndexBase;
   }

   /**
    * Matching ignores case because names are stored lowercased, e.g. getPropIndex("ostype")
    * returns 8. A miss asks the registered superclass (id 7), which may ask its own superclass in
    * turn; only a class with a negative superClassId prints the message and throws
    * R_ERR_NOT_FOUND. A null propName fails at toLowerCase with a NullPointerException.
    */
   public int getPropIndex(String propName) throws RException {
      Integer value = (Integer) indexHash.get(propName.toLowerCase());
      if (value == null) {
         if (superClassId < 0) {
            System.out.println("getPropIndex: propName=" + propName + " not found");
            throw new RException("R_ERR_NOT_FOUND");
         }
         return R50Define.getInstance().getRClass(superClassId).getPropIndex(propName);
      }
      return value.intValue();
   }

   /**
    * Records one property both ways: the lowercased name maps to the index in indexHash, and the
    * original spelling goes to slot indx - 5, e.g. OSType at 8 lands in propName[3]. indx must be
    * 5 to 27 or the array store throws.
    */
   private void setPropIndexCIM_OperatingSystem(String propName, int indx) {
      indexHash.put(propName.toLowerCase(), new Integer(indx));
      this.propName[indx - PropIndexBase] = propName;
   }

   /**
    * Indices 5 to 27 come from propName, e.g. 26 gives Distributed; any other value, negatives
    * included, goes to the superclass descriptor, which decides what to return or throw.
    */
   public String getPropName(int indx) throws RException {
      if (indx >= PropIndexBase && indx < PropNum) {
         return propName[indx - PropIndexBase];
      }
     R50Define r50 = R50Define.getInstance();
     return r50.getRClass(superClassId).getPropName(indx);
   }

   /**
    * There is no range check: valid indices are 0 to 27, and anything else throws
    * ArrayIndexOutOfBoundsException rather than RException.
    */
   public int getPropType(int propIndex) throws RException {
      return propType[propIndex];
   }

   public int getNumOfKeys() {
      return KeyNum;
   }

   public int getNumOfProps() {
      return PropNum;
   }

   public int getLinkBase() {
      return LinkBase;
   }

   public int getNumOfLinks() {
      return LinkCount;
   }


   /**
    * Yields "CIM_OperatingSystem 11" once init has run.
    */
   public String toString() {
      return className + " " + classId;
   }

   /**
    * Dumps the class name and id, the association flag, the superclass, the subclasses, every
    * property 0 to 27 with its type text, then each key's property name. Names for indices below 5
    * go through the superclass, so R50Define must be able to supply class 7. Any Throwable is
    * printed instead of propagated.
    */
   public static void main(String[] args) {
      try {
         System.out.println("=================");
         R50Define rd = R50Define.getInstance();
         R50CIM_OperatingSystem classObj = getR50CIM_OperatingSystem();

         System.out.print("Class: " + classObj.getClassName() +  "(" + classObj.getClassId() + ")");
         if (classObj.isAssociation()) {
            System.out.print(" Association");
         }
         System.out.println();

         int superClassId  = classObj.getSuperClassId();
         System.out.print("Super class: ");
         if (superClassId >= 0) {
            RClass superClass = rd.getRClass(superClassId);
            System.out.print(superClass.getClassName() + "(" + superClassId + ")");
         }
         System.out.println();

         int subClassIds[] = null;
         System.out.print("Subclasses: ");
         subClassIds = classObj.getSubClassIds();
         // getSubClassIds may return null, which leaves the Subclasses line empty.
         if (subClassIds != null) {
            RClass subClass;
            for (int i=0; i<subClassIds.length; i++) {
               subClass = rd.getRClass(subClassIds[i]);
               System.out.print(subClass.getClassName() + "(" + subClassIds[i] + ")" + " ");
            }
         }
         System.out.println();

         String type;
         for (int i=0; i<classObj.getNumOfProps(); i++) {
            type = rd.getDataTypeString(classObj.getPropType(i));
            System.out.println("prop[" + i + "]:" + classObj.getPropName(i) + " " + type);
         }
         System.out.println();

         int keyPos;
         // Each key position from getKeyPos goes back through getPropName, so the Name key
         // resolves through the superclass like the other low indices.
         for (int i=0; i < classObj.getNumOfKeys(); i++) {
            keyPos  = classObj.getKeyPos(i);
            System.out.println("key[" + i + "]=" + classObj.getPropName(keyPos));
         }

      } catch (Throwable e) {
         e.printStackTrace();
      }
   }
}
