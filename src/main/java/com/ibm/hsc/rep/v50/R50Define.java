package com.ibm.hsc.rep.v50;

import com.ibm.hsc.rep.RClass;
import com.ibm.hsc.rep.RException;
import com.ibm.hsc.rep.RNameSpace;

import java.io.PrintWriter;
import java.util.Vector;

/**
 * The name space root/ibmhscS1_0: the 149 classes of the version 5.0 repository, by class id.
 * Class ids follow the class names (CIM_ classes first, then the IBMHSC_ classes, then the
 * associations), and each R50 class answers for its own properties and links. A class is built
 * the first time it is asked for, so a class may look up its parent while it is being built.
 */
public class R50Define extends RNameSpace
{
    public static final String NameSpaceId = "root/ibmhscS1_0";

    /** Number of classes; the class ids run from 0 to NumOfClasses - 1. */
    public static final int NumOfClasses = 149;

    /** Reference properties carry this offset plus the class id of the class they refer to. */
    public static final int RefTypeBase = 1000;

    private static R50Define sInstance = null;

    public static synchronized R50Define getInstance()
    {
        if (sInstance == null)
        {
            sInstance = new R50Define();
            sInstance.init();
        }
        return sInstance;
    }

    private R50Define()
    {
        classArray = new RClass[NumOfClasses];

        // type codes as RSerializableProperty numbers them: scalars 1-14, arrays 21-34
        mDataType = new String[35];
        String[] scalar = { "uint8", "sint8", "uint16", "sint16", "uint32", "sint32", "uint64",
                            "sint64", "string", "boolean", "real32", "real64", "datetime", "char16" };
        for (int i = 0; i < scalar.length; i++)
        {
            mDataType[i + 1] = scalar[i];
            mDataType[i + 21] = scalar[i] + "[]";
        }
        mDataType[0] = "unknown";
        mDataType[20] = "unknown[]";
    }

    private void init()
    {
        for (int i = 0; i < NumOfClasses; i++)
        {
            RClass rClass = getRClass(i);
            classIdHash.put(rClass.getClassName().toLowerCase(), new Integer(i));
        }
    }

    private static RClass createRClass(int which)
    {
        switch (which)
        {
            case   0: return R50CIM_Card.getR50CIM_Card();
            case   1: return R50CIM_Chassis.getR50CIM_Chassis();
            case   2: return R50CIM_Collection.getR50CIM_Collection();
            case   3: return R50CIM_CollectionOfMSEs.getR50CIM_CollectionOfMSEs();
            case   4: return R50CIM_ComputerSystem.getR50CIM_ComputerSystem();
            case   5: return R50CIM_Controller.getR50CIM_Controller();
            case   6: return R50CIM_LogicalDevice.getR50CIM_LogicalDevice();
            case   7: return R50CIM_LogicalElement.getR50CIM_LogicalElement();
            case   8: return R50CIM_ManagedElement.getR50CIM_ManagedElement();
            case   9: return R50CIM_ManagedSystemElement.getR50CIM_ManagedSystemElement();
            case  10: return R50CIM_Memory.getR50CIM_Memory();
            case  11: return R50CIM_OperatingSystem.getR50CIM_OperatingSystem();
            case  12: return R50CIM_PCIBridge.getR50CIM_PCIBridge();
            case  13: return R50CIM_PCIController.getR50CIM_PCIController();
            case  14: return R50CIM_PCIDevice.getR50CIM_PCIDevice();
            case  15: return R50CIM_PhysicalElement.getR50CIM_PhysicalElement();
            case  16: return R50CIM_PhysicalFrame.getR50CIM_PhysicalFrame();
            case  17: return R50CIM_PhysicalPackage.getR50CIM_PhysicalPackage();
            case  18: return R50CIM_Processor.getR50CIM_Processor();
            case  19: return R50CIM_Service.getR50CIM_Service();
            case  20: return R50CIM_ServiceAccessPoint.getR50CIM_ServiceAccessPoint();
            case  21: return R50CIM_Setting.getR50CIM_Setting();
            case  22: return R50CIM_StorageExtent.getR50CIM_StorageExtent();
            case  23: return R50CIM_System.getR50CIM_System();
            case  24: return R50CIM_SystemConfiguration.getR50CIM_SystemConfiguration();
            case  25: return R50CIM_UnitaryComputerSystem.getR50CIM_UnitaryComputerSystem();
            case  26: return R50CIM_VLAN.getR50CIM_VLAN();
            case  27: return R50CIM_VLANService.getR50CIM_VLANService();
            case  28: return R50Cage.getR50Cage();
            case  29: return R50ComputerSystem.getR50ComputerSystem();
            case  30: return R50Connection.getR50Connection();
            case  31: return R50Console.getR50Console();
            case  32: return R50Frame.getR50Frame();
            case  33: return R50HCAAdapter.getR50HCAAdapter();
            case  34: return R50HEA.getR50HEA();
            case  35: return R50HSLOptiConnect.getR50HSLOptiConnect();
            case  36: return R50HscInfo.getR50HscInfo();
            case  37: return R50IODrawer.getR50IODrawer();
            case  38: return R50IOFailOverPool.getR50IOFailOverPool();
            case  39: return R50IOPGroup.getR50IOPGroup();
            case  40: return R50IORDevice.getR50IORDevice();
            case  41: return R50IORSlot.getR50IORSlot();
            case  42: return R50IORSystem.getR50IORSystem();
            case  43: return R50LogicalPort.getR50LogicalPort();
            case  44: return R50LparManagement.getR50LparManagement();
            case  45: return R50LparProfile.getR50LparProfile();
            case  46: return R50MemPool.getR50MemPool();
            case  47: return R50Memory.getR50Memory();
            case  48: return R50NetworkSetting.getR50NetworkSetting();
            case  49: return R50PCIBus.getR50PCIBus();
            case  50: return R50PCISlot.getR50PCISlot();
            case  51: return R50Partition.getR50Partition();
            case  52: return R50Processor.getR50Processor();
            case  53: return R50SNIAdapter.getR50SNIAdapter();
            case  54: return R50SharedProcPool.getR50SharedProcPool();
            case  55: return R50SystemProfile.getR50SystemProfile();
            case  56: return R50VLAN.getR50VLAN();
            case  57: return R50VSwitch.getR50VSwitch();
            case  58: return R50VirtualEthernet.getR50VirtualEthernet();
            case  59: return R50VirtualFC.getR50VirtualFC();
            case  60: return R50VirtualOptiConnect.getR50VirtualOptiConnect();
            case  61: return R50VirtualSCSI.getR50VirtualSCSI();
            case  62: return R50VirtualSMCA.getR50VirtualSMCA();
            case  63: return R50VirtualSerial.getR50VirtualSerial();
            case  64: return R50VirtualVASI.getR50VirtualVASI();
            case  65: return R50WLMCluster.getR50WLMCluster();
            case  66: return R50CIM_CollectedMSEs.getR50CIM_CollectedMSEs();
            case  67: return R50CIM_Component.getR50CIM_Component();
            case  68: return R50CIM_ComponentCS.getR50CIM_ComponentCS();
            case  69: return R50CIM_ComputerSystemMemory.getR50CIM_ComputerSystemMemory();
            case  70: return R50CIM_ComputerSystemPackage.getR50CIM_ComputerSystemPackage();
            case  71: return R50CIM_ConfigurationForSystem.getR50CIM_ConfigurationForSystem();
            case  72: return R50CIM_DefaultSetting.getR50CIM_DefaultSetting();
            case  73: return R50CIM_Dependency.getR50CIM_Dependency();
            case  74: return R50CIM_DeviceConnection.getR50CIM_DeviceConnection();
            case  75: return R50CIM_ElementSetting.getR50CIM_ElementSetting();
            case  76: return R50CIM_HostedAccessPoint.getR50CIM_HostedAccessPoint();
            case  77: return R50CIM_HostedService.getR50CIM_HostedService();
            case  78: return R50CIM_MemberOfCollection.getR50CIM_MemberOfCollection();
            case  79: return R50CIM_ProvidesServiceToElement.getR50CIM_ProvidesServiceToElement();
            case  80: return R50CIM_RunningOS.getR50CIM_RunningOS();
            case  81: return R50CIM_ServiceSAPDependency.getR50CIM_ServiceSAPDependency();
            case  82: return R50CIM_ServiceServiceDependency.getR50CIM_ServiceServiceDependency();
            case  83: return R50CIM_SystemComponent.getR50CIM_SystemComponent();
            case  84: return R50CIM_SystemDevice.getR50CIM_SystemDevice();
            case  85: return R50CIM_SystemPartition.getR50CIM_SystemPartition();
            case  86: return R50CIM_VLANFor.getR50CIM_VLANFor();
            case  87: return R50ActivatedLparProfile.getR50ActivatedLparProfile();
            case  88: return R50AllocatedHCAAdapter.getR50AllocatedHCAAdapter();
            case  89: return R50AllocatedSNIAdapter.getR50AllocatedSNIAdapter();
            case  90: return R50AllocatedSlot.getR50AllocatedSlot();
            case  91: return R50CompSys2VSwitch.getR50CompSys2VSwitch();
            case  92: return R50CompSysConnection.getR50CompSysConnection();
            case  93: return R50CompSysHCAAdapter.getR50CompSysHCAAdapter();
            case  94: return R50CompSysHEA.getR50CompSysHEA();
            case  95: return R50CompSysHSLOpti.getR50CompSysHSLOpti();
            case  96: return R50CompSysHscInfo.getR50CompSysHscInfo();
            case  97: return R50CompSysIOFailOverPool.getR50CompSysIOFailOverPool();
            case  98: return R50CompSysMemory.getR50CompSysMemory();
            case  99: return R50CompSysPartition.getR50CompSysPartition();
            case 100: return R50CompSysProfile.getR50CompSysProfile();
            case 101: return R50CompSysSNIAdapter.getR50CompSysSNIAdapter();
            case 102: return R50CompSysSharedMemPool.getR50CompSysSharedMemPool();
            case 103: return R50CompSysSharedProcPool.getR50CompSysSharedProcPool();
            case 104: return R50CompSysVLAN.getR50CompSysVLAN();
            case 105: return R50CompSysVirtOpti.getR50CompSysVirtOpti();
            case 106: return R50CompSysWLMCluster.getR50CompSysWLMCluster();
            case 107: return R50ConsoleHostedService.getR50ConsoleHostedService();
            case 108: return R50DefaultLparProfile.getR50DefaultLparProfile();
            case 109: return R50FrameCage.getR50FrameCage();
            case 110: return R50FrameConnection.getR50FrameConnection();
            case 111: return R50FrameIODrawer.getR50FrameIODrawer();
            case 112: return R50GroupInSystem.getR50GroupInSystem();
            case 113: return R50HEALogicalPort.getR50HEALogicalPort();
            case 114: return R50IODrawerIOPGroup.getR50IODrawerIOPGroup();
            case 115: return R50IODrawerPCIBus.getR50IODrawerPCIBus();
            case 116: return R50IODrawerSlot.getR50IODrawerSlot();
            case 117: return R50IORDeviceDevice.getR50IORDeviceDevice();
            case 118: return R50IORSlotDevice.getR50IORSlotDevice();
            case 119: return R50IORSystemSlot.getR50IORSystemSlot();
            case 120: return R50InSysProfile.getR50InSysProfile();
            case 121: return R50LHEA.getR50LHEA();
            case 122: return R50LogicalPortVLANFor.getR50LogicalPortVLANFor();
            case 123: return R50LparIOPGroup.getR50LparIOPGroup();
            case 124: return R50LparInHSLOpti.getR50LparInHSLOpti();
            case 125: return R50LparInIOFailOverPool.getR50LparInIOFailOverPool();
            case 126: return R50LparInMemoryPool.getR50LparInMemoryPool();
            case 127: return R50LparInSharedProcessorPool.getR50LparInSharedProcessorPool();
            case 128: return R50LparInVirtOpti.getR50LparInVirtOpti();
            case 129: return R50LparInWLMCluster.getR50LparInWLMCluster();
            case 130: return R50LparVirtualEthernet.getR50LparVirtualEthernet();
            case 131: return R50LparVirtualFC.getR50LparVirtualFC();
            case 132: return R50LparVirtualSCSI.getR50LparVirtualSCSI();
            case 133: return R50LparVirtualSMCA.getR50LparVirtualSMCA();
            case 134: return R50LparVirtualSerial.getR50LparVirtualSerial();
            case 135: return R50LparVirtualVASI.getR50LparVirtualVASI();
            case 136: return R50PSPInMemoryPool.getR50PSPInMemoryPool();
            case 137: return R50PartitionProfile.getR50PartitionProfile();
            case 138: return R50ServiceManages.getR50ServiceManages();
            case 139: return R50SlotInBus.getR50SlotInBus();
            case 140: return R50SlotInIOFailOverPool.getR50SlotInIOFailOverPool();
            case 141: return R50SlotInIOPGroup.getR50SlotInIOPGroup();
            case 142: return R50SystemNetworkSetting.getR50SystemNetworkSetting();
            case 143: return R50UsingIODrawer.getR50UsingIODrawer();
            case 144: return R50VLANFor.getR50VLANFor();
            case 145: return R50VLANTrunk.getR50VLANTrunk();
            case 146: return R50VirFCVirFCDependency.getR50VirFCVirFCDependency();
            case 147: return R50VirSCSIVirSCSIDependency.getR50VirSCSIVirSCSIDependency();
            case 148: return R50VirSerialVirSerialDependency.getR50VirSerialVirSerialDependency();
            default: return null;
        }
    }

    public int getNumOfClasses()
    {
        return NumOfClasses;
    }

    public Vector getClassNames()
    {
        Vector names = new Vector();
        for (int i = 0; i < NumOfClasses; i++)
        {
            names.add(getRClass(i).getClassName());
        }
        return names;
    }

    /**
     * Returns the name of a property type; a reference is named after the class it refers to,
     * as "CIM_System REF".
     */
    public String getDataTypeString(int dataType)
    {
        if (dataType > RefTypeBase)
        {
            RClass refClass = getRClass(dataType - RefTypeBase);
            return (refClass == null ? "unknown" : refClass.getClassName()) + " REF";
        }
        if (dataType >= 0 && dataType < mDataType.length && mDataType[dataType] != null)
            return mDataType[dataType];
        return "unknown";
    }

    /**
     * Returns the class with the given id, or null when no class has that id.
     */
    public RClass getRClass(int which)
    {
        if (which < 0 || which >= NumOfClasses)
            return null;
        synchronized (classArray)
        {
            if (classArray[which] == null)
                classArray[which] = createRClass(which);
            return classArray[which];
        }
    }

    /** Class names match without regard to case, as property names do. */
    public boolean hasClass(String className)
    {
        return className != null && classIdHash.get(className.toLowerCase()) != null;
    }

    public int getClassId(String className) throws RException
    {
        Integer id = (className == null) ? null : (Integer) classIdHash.get(className.toLowerCase());
        if (id == null)
        {
            System.out.println("[TX-REP]R50Define.getClassId - class not found: " + className);
            throw new RException(RException.R_ERR_NOT_FOUND);
        }
        return id.intValue();
    }

    public String getNameSpaceId()
    {
        return NameSpaceId;
    }

    public String toString()
    {
        return NameSpaceId;
    }

    public void printObjects(boolean verbose)
    {
        for (int i = 0; i < NumOfClasses; i++)
            getRClass(i).printObjects(verbose);
    }

    public void printObjectIds()
    {
        for (int i = 0; i < NumOfClasses; i++)
            getRClass(i).printObjectIds();
    }

    public void printObjects(PrintWriter pw, boolean verbose)
    {
        for (int i = 0; i < NumOfClasses; i++)
            getRClass(i).printObjects(pw, verbose);
    }

    public void printObjectIds(PrintWriter pw)
    {
        for (int i = 0; i < NumOfClasses; i++)
            getRClass(i).printObjectIds(pw);
    }
}
