package com.ibm.hsc.rep.v50;

import com.ibm.hsc.rep.RClass;
import com.ibm.hsc.rep.RException;

/**
 * ClassID 32 (IBMHSC_Frame)
 *         Super Class=23 (CIM_System)
 *
 * A frame with its bulk power controllers. Its own properties start at index 10, after the ten
 * inherited from CIM_System.
 */
public class R50Frame extends R50CIM_System {

    public static R50Frame sClass = null;

    private static int keyCount = 2;
    // Properties below 10 are inherited from R50CIM_System.
    private static final int PropIndexBase = 10;
    private static int index = PropIndexBase;

    public static final int     Index_UserDefinedName                 = index++;
    public static final String  UserDefinedName                       = "UserDefinedName";

    public static final int     Index_State                           = index++;
    public static final String  State                                 = "State";

    public static final int     Index_FrameType                       = index++;
    public static final String  FrameType                             = "FrameType";

    public static final int     Index_FrameNumber                     = index++;
    public static final String  FrameNumber                           = "FrameNumber";

    public static final int     Index_Capability                      = index++;
    public static final String  Capability                            = "Capability";

    public static final int     Index_BpcCapability                   = index++;
    public static final String  BpcCapability                         = "BpcCapability";

    public static final int     Index_PasswordStatus                  = index++;
    public static final String  PasswordStatus                        = "PasswordStatus";

    public static final int     Index_SlaveFSPExists                  = index++;
    public static final String  SlaveFSPExists                        = "SlaveFSPExists";

    public static final int KeyNum = 2;
    public static final int PropNum = 18;

    // Link ids 651 to 671, one per association role that can refer to this class or to one of
    // its superclasses, ordered by association class name.
    public static final int LinkBase = 651;
    public static final int Link_CIM_CollectedMSEs_Member = 651;
    public static final int Link_CIM_Component_GroupComponent = 652;
    public static final int Link_CIM_Component_PartComponent = 653;
    public static final int Link_CIM_ConfigurationForSystem_Antecedent = 654;
    public static final int Link_CIM_DefaultSetting_Element = 655;
    public static final int Link_CIM_Dependency_Antecedent = 656;
    public static final int Link_CIM_Dependency_Dependent = 657;
    public static final int Link_CIM_ElementSetting_Element = 658;
    public static final int Link_CIM_HostedAccessPoint_Antecedent = 659;
    public static final int Link_CIM_HostedService_Antecedent = 660;
    public static final int Link_CIM_MemberOfCollection_Member = 661;
    public static final int Link_CIM_ProvidesServiceToElement_Dependent = 662;
    public static final int Link_CIM_SystemComponent_GroupComponent = 663;
    public static final int Link_CIM_SystemComponent_PartComponent = 664;
    public static final int Link_CIM_SystemDevice_GroupComponent = 665;
    public static final int Link_IBMHSC_FrameCage_GroupComponent = 666;
    public static final int Link_IBMHSC_FrameConnection_GroupComponent = 667;
    public static final int Link_IBMHSC_FrameIODrawer_GroupComponent = 668;
    public static final int Link_IBMHSC_GroupInSystem_Antecedent = 669;
    public static final int Link_IBMHSC_GroupInSystem_Dependent = 670;
    public static final int Link_IBMHSC_ServiceManages_Managed = 671;
    public static final int LinkCount = Link_IBMHSC_ServiceManages_Managed + 1 - LinkBase;

    public static R50Frame getR50Frame() {
        if (sClass == null) {
            sClass = new R50Frame();
            sClass.init();
        }
        return sClass;
    }

    private void init() {
        className = "IBMHSC_Frame";
        classId = 32;
        superClassId = 23;

        // Each association end is stored both ways: link id -> "<association class id>_<role
        // property index>" in assoHash, and the key back to the link id in linkHash.
        String key;
        Integer linkId;
        key = "66_" + R50CIM_CollectedMSEs.Index_Member;
        linkId = new Integer(Link_CIM_CollectedMSEs_Member);
        assoHash.put(linkId,key);
        linkHash.put(key,linkId);
        key = "67_" + R50CIM_Component.Index_GroupComponent;
        linkId = new Integer(Link_CIM_Component_GroupComponent);
        assoHash.put(linkId,key);
        linkHash.put(key,linkId);
        key = "67_" + R50CIM_Component.Index_PartComponent;
        linkId = new Integer(Link_CIM_Component_PartComponent);
        assoHash.put(linkId,key);
        linkHash.put(key,linkId);
        key = "71_" + R50CIM_ConfigurationForSystem.Index_Antecedent;
        linkId = new Integer(Link_CIM_ConfigurationForSystem_Antecedent);
        assoHash.put(linkId,key);
        linkHash.put(key,linkId);
        key = "72_" + R50CIM_DefaultSetting.Index_Element;
        linkId = new Integer(Link_CIM_DefaultSetting_Element);
        assoHash.put(linkId,key);
        linkHash.put(key,linkId);
        key = "73_" + R50CIM_Dependency.Index_Antecedent;
        linkId = new Integer(Link_CIM_Dependency_Antecedent);
        assoHash.put(linkId,key);
        linkHash.put(key,linkId);
        key = "73_" + R50CIM_Dependency.Index_Dependent;
        linkId = new Integer(Link_CIM_Dependency_Dependent);
        assoHash.put(linkId,key);
        linkHash.put(key,linkId);
        key = "75_" + R50CIM_ElementSetting.Index_Element;
        linkId = new Integer(Link_CIM_ElementSetting_Element);
        assoHash.put(linkId,key);
        linkHash.put(key,linkId);
        key = "76_" + R50CIM_HostedAccessPoint.Index_Antecedent;
        linkId = new Integer(Link_CIM_HostedAccessPoint_Antecedent);
        assoHash.put(linkId,key);
        linkHash.put(key,linkId);
        key = "77_" + R50CIM_HostedService.Index_Antecedent;
        linkId = new Integer(Link_CIM_HostedService_Antecedent);
        assoHash.put(linkId,key);
        linkHash.put(key,linkId);
        key = "78_" + R50CIM_MemberOfCollection.Index_Member;
        linkId = new Integer(Link_CIM_MemberOfCollection_Member);
        assoHash.put(linkId,key);
        linkHash.put(key,linkId);
        key = "79_" + R50CIM_ProvidesServiceToElement.Index_Dependent;
        linkId = new Integer(Link_CIM_ProvidesServiceToElement_Dependent);
        assoHash.put(linkId,key);
        linkHash.put(key,linkId);
        key = "83_" + R50CIM_SystemComponent.Index_GroupComponent;
        linkId = new Integer(Link_CIM_SystemComponent_GroupComponent);
        assoHash.put(linkId,key);
        linkHash.put(key,linkId);
        key = "83_" + R50CIM_SystemComponent.Index_PartComponent;
        linkId = new Integer(Link_CIM_SystemComponent_PartComponent);
        assoHash.put(linkId,key);
        linkHash.put(key,linkId);
        key = "84_" + R50CIM_SystemDevice.Index_GroupComponent;
        linkId = new Integer(Link_CIM_SystemDevice_GroupComponent);
        assoHash.put(linkId,key);
        linkHash.put(key,linkId);
        key = "109_" + R50FrameCage.Index_GroupComponent;
        linkId = new Integer(Link_IBMHSC_FrameCage_GroupComponent);
        assoHash.put(linkId,key);
        linkHash.put(key,linkId);
        key = "110_" + R50FrameConnection.Index_GroupComponent;
        linkId = new Integer(Link_IBMHSC_FrameConnection_GroupComponent);
        assoHash.put(linkId,key);
        linkHash.put(key,linkId);
        key = "111_" + R50FrameIODrawer.Index_GroupComponent;
        linkId = new Integer(Link_IBMHSC_FrameIODrawer_GroupComponent);
        assoHash.put(linkId,key);
        linkHash.put(key,linkId);
        key = "112_" + R50GroupInSystem.Index_Antecedent;
        linkId = new Integer(Link_IBMHSC_GroupInSystem_Antecedent);
        assoHash.put(linkId,key);
        linkHash.put(key,linkId);
        key = "112_" + R50GroupInSystem.Index_Dependent;
        linkId = new Integer(Link_IBMHSC_GroupInSystem_Dependent);
        assoHash.put(linkId,key);
        linkHash.put(key,linkId);
        key = "138_" + R50ServiceManages.Index_Managed;
        linkId = new Integer(Link_IBMHSC_ServiceManages_Managed);
        assoHash.put(linkId,key);
        linkHash.put(key,linkId);

        // keys and inherited property types come from the parent class
        keyPos = new int[keyCount];
        R50CIM_System parent = R50CIM_System.getR50CIM_System();
        for (int i=0; i<keyCount; i++) {
            keyPos[i] = parent.keyPos[i];
        }
        propType = new int[PropNum];
        propName = new String[PropNum - PropIndexBase];
        for (int i=0; i<PropIndexBase; i++) {
            propType[i] = parent.propType[i];
        }
        setPropIndexIBMHSC_Frame(UserDefinedName,Index_UserDefinedName);
        propType[Index_UserDefinedName] = 9;
        setPropIndexIBMHSC_Frame(State,Index_State);
        propType[Index_State] = 1;
        setPropIndexIBMHSC_Frame(FrameType,Index_FrameType);
        propType[Index_FrameType] = 1;
        setPropIndexIBMHSC_Frame(FrameNumber,Index_FrameNumber);
        propType[Index_FrameNumber] = 3;
        setPropIndexIBMHSC_Frame(Capability,Index_Capability);
        propType[Index_Capability] = 21;
        setPropIndexIBMHSC_Frame(BpcCapability,Index_BpcCapability);
        propType[Index_BpcCapability] = 21;
        setPropIndexIBMHSC_Frame(PasswordStatus,Index_PasswordStatus);
        propType[Index_PasswordStatus] = 3;
        setPropIndexIBMHSC_Frame(SlaveFSPExists,Index_SlaveFSPExists);
        propType[Index_SlaveFSPExists] = 10;
    }

    public int getPropIndexBase() {return PropIndexBase;}

    public int getPropIndex(String propName) throws RException {
        Integer index = (Integer)indexHash.get(propName.toLowerCase());
        if (index==null) {
              if (superClassId >= 0) {
                   R50Define r50Define = R50Define.getInstance();
                   RClass parent = r50Define.getRClass(superClassId);
                   return parent.getPropIndex(propName);
              }
              System.out.println("getPropIndex: propName="+propName+" not found");
              throw new RException("R_ERR_NOT_FOUND");
        }
        return index.intValue();
    }

    private void setPropIndexIBMHSC_Frame(String propName,int index) {
        indexHash.put(propName.toLowerCase(),new Integer(index));
        this.propName[index-PropIndexBase] = propName;
    }

    public String getPropName(int index) throws RException {
        if (index >= PropIndexBase && index < PropNum) {
            return propName[index-PropIndexBase];
        }
        R50Define r50Define = R50Define.getInstance();
        RClass parent = r50Define.getRClass(superClassId);
        return parent.getPropName(index);
    }

    public int getPropType(int index) throws RException {
         return propType[index];
    }
    public int getNumOfKeys() {return keyCount;}
    public int getNumOfProps() {return PropNum;}
    public int getLinkBase() {return LinkBase;}
    public int getNumOfLinks() {return LinkCount;}
    public String toString() {
      return className+" "+classId;
    }
}
