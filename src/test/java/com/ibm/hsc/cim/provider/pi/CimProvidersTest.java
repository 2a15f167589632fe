package com.ibm.hsc.cim.provider.pi;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.hsc.client.PIHEAPhyPortBean;
import com.ibm.hsc.common.exceptions.PIHscCmdMgrException;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.fsp.cmdhelpers.FspCmdHelper;
import com.ibm.hsc.fsp.cmdhelpers.FspLparProcessingInfo;
import com.ibm.hsc.objmgr.cec.OmCecMgr;
import com.ibm.hsc.rep.RNameSpace;
import com.ibm.hsc.rep.RObject;
import com.ibm.hsc.rep.v50.R50ComputerSystem;
import com.ibm.hsc.rep.v50.R50HEA;

import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import org.junit.jupiter.api.Test;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMNameSpace;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;
import org.snia.wbem.client.CIMClient;
import org.snia.wbem.client.ProviderCIMOMHandle;
import org.snia.wbemcmd.cimom.CIMServer;

/**
 * The CIM providers reached through CIMClient, as the console's clients call them, with the CIM
 * server started as CimSvrLoader starts it (here with a configuration that names no plugin, so
 * nothing else of the console starts, and no login entry); and the resource rules the providers rest on. The CIM
 * server finds the providers by the names the schema gives, so this test names them too.
 */
class CimProvidersTest {

    private static final String NS = "root/ibmhscS1_0";
    private static final String PI = "com.ibm.hsc.cim.provider.pi.";

    private static synchronized void startCimServer() throws Exception {
        if (CIMServer.getServer() != null) {
            return;
        }
        // the access-control client the resource rules reach reads the console's policy files
        com.ibm.hsc.test.ConsoleFiles.install();
        // the server's configuration is read once, when its class is first used
        File props = File.createTempFile("cim", ".properties");
        props.deleteOnExit();
        Files.write(props.toPath(), "DebugLevel=0\n".getBytes());
        System.setProperty("org.snia.wbem.cimom.properties", props.getPath());
        Class.forName("org.snia.wbemcfg.GlobalConfig");
        PrintStream out = System.out;
        PrintStream err = System.err;
        try {
            Class.forName("com.ibm.hsc.common.util.CimSvrLoader").getMethod("main", String[].class)
                    .invoke(null, (Object) new String[] { "CIMOM" });
        } finally {
            System.setOut(out);
            System.setErr(err);
        }
        // nor a login entry: the server logs no one in (the login is tried by CimLoginTest)
        javax.security.auth.login.Configuration.setConfiguration(new javax.security.auth.login.Configuration() {
            public javax.security.auth.login.AppConfigurationEntry[] getAppConfigurationEntry(String name) {
                return null;
            }
        });
    }

    private static CIMClient client() throws CIMException {
        return new CIMClient(new CIMNameSpace("localhost", NS), "hscroot", "");
    }

    /** The object path of an instance of the class, by its Name key. */
    private static CIMObjectPath path(String className, String name) {
        CIMObjectPath path = new CIMObjectPath(className, NS);
        path.addKey("CreationClassName", new CIMValue(className));
        path.addKey("Name", new CIMValue(name));
        return path;
    }

    private static CIMObjectPath cecPath(String name) {
        return path("IBMHSC_ComputerSystem", name);
    }

    private static int count(Enumeration e) {
        int n = 0;
        for (; e.hasMoreElements(); e.nextElement()) {
            n++;
        }
        return n;
    }

    /** The Name key of an instance or of an object path. */
    private static String nameOf(Object o) {
        if (o instanceof CIMInstance) {
            return (String) ((CIMInstance) o).getProperty("Name").getValue().getValue();
        }
        for (Object k : ((CIMObjectPath) o).getKeys()) {
            if ("Name".equalsIgnoreCase(((CIMProperty) k).getName())) {
                return (String) ((CIMProperty) k).getValue().getValue();
            }
        }
        return null;
    }

    @Test
    void managedSystemsAreEnumeratedByTheirProvider() throws Exception {
        startCimServer();
        CIMClient client = client();
        CIMObjectPath systems = new CIMObjectPath("IBMHSC_ComputerSystem", NS);
        assertEquals(PI + "PIComputerSystemInstProv",
                client.getClass(systems, false).getQualifier("Provider").getValue().getValue());

        // no managed system: the provider answers an empty list
        assertEquals(0, count(client.enumInstances(systems, true)));

        // one the repository holds is what the provider answers
        RObject cec = new RObject(NS, RNameSpace.getInstance(NS).getClassId("IBMHSC_ComputerSystem"));
        cec.setProperty("CreationClassName", "IBMHSC_ComputerSystem");
        cec.setProperty(R50ComputerSystem.Index_Name, "9117-MMA*CIMTEST1");
        cec.setProperty("CurAvailProcUnits", new UnsignedInt32(150));
        cec.addInstance();
        try {
            Enumeration e = client.enumInstances(systems, true);
            assertTrue(e.hasMoreElements());
            assertEquals("9117-MMA*CIMTEST1", nameOf(e.nextElement()));
            assertFalse(e.hasMoreElements());
            // and read through the provider, with the repository's properties as stored
            assertEquals(new UnsignedInt32(150), client.getInstance(cecPath("9117-MMA*CIMTEST1"), false)
                    .getProperty("CurAvailProcUnits").getValue().getValue());
        } finally {
            cec.deleteInstance();
        }
        assertEquals(0, count(client.enumInstances(systems, true)));
    }

    @Test
    void methodOnAManagedSystemThatIsNotThereGetsTheProvidersError() throws Exception {
        startCimServer();
        CIMException e = assertThrows(CIMException.class, () -> client().invokeMethod(
                cecPath("9117-MMA*NOSUCHSYS"), "GetCECTimeOfDay", new Vector(), new Vector()));
        assertNotNull(e.getID());
    }

    @Test
    void deletingAManagedSystemThatIsNotThereFails() throws Exception {
        startCimServer();
        assertThrows(CIMException.class, () -> client().deleteInstance(cecPath("9117-MMA*NOSUCHSYS")));
    }

    // ---------------------------------------------------------------- rules, without a managed system

    private static Class cls(String name) throws ClassNotFoundException {
        return Class.forName(PI + name);
    }

    /** Calls the static method; a PIHscServerException it throws is thrown as it is. */
    private static Object call(Class c, String method, Class[] types, Object... args) throws Throwable {
        Method m = c.getDeclaredMethod(method, types);
        m.setAccessible(true);
        try {
            return m.invoke(null, args);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }

    private static Object get(Object o, String field) throws Exception {
        Field f = o.getClass().getDeclaredField(field);
        f.setAccessible(true);
        return f.get(o);
    }

    private static Object make(Class c, Object... fieldValues) throws Exception {
        java.lang.reflect.Constructor k = c.getDeclaredConstructor();
        k.setAccessible(true);
        Object o = k.newInstance();
        for (int i = 0; i < fieldValues.length; i += 2) {
            Field f = c.getDeclaredField((String) fieldValues[i]);
            f.setAccessible(true);
            f.set(o, fieldValues[i + 1]);
        }
        return o;
    }

    private static Object array(Class c, Object... items) {
        Object a = Array.newInstance(c, items.length);
        for (int i = 0; i < items.length; i++) {
            Array.set(a, i, items[i]);
        }
        return a;
    }

    @Test
    void profileLimitsAreRefused() throws Throwable {
        Class utils = cls("PILPARProfileInstProvUtils");
        Class[] memTypes = { long.class, long.class, long.class, int.class, long.class, int.class,
            Class.forName("com.ibm.hsc.objmgr.cec.OmCecMgr"), boolean.class };
        // memory that is not a whole number of memory blocks
        PIHscServerException e = assertThrows(PIHscServerException.class,
                () -> call(utils, "memValChecks", memTypes, 300L, 512L, 1024L, 256, 4096L, 1, null, false));
        assertEquals("0229", e.getHscExId());
        // minimum above desired
        e = assertThrows(PIHscServerException.class,
                () -> call(utils, "memValChecks", memTypes, 1024L, 512L, 2048L, 256, 4096L, 1, null, false));
        assertEquals("0617", e.getHscExId());
        // huge pages beyond the system's, BSR arrays beyond the maximum
        Class[] hugePageTypes = { int.class, int.class, int.class, int.class };
        e = assertThrows(PIHscServerException.class, () -> call(utils, "hugePageMemValChecks", hugePageTypes, 1, 2, 8, 4));
        assertEquals("0407", e.getHscExId());
        Class[] bsrTypes = { int.class, int.class };
        e = assertThrows(PIHscServerException.class, () -> call(utils, "bsrValChecks", bsrTypes, 3, 2));
        assertEquals("0408", e.getHscExId());
    }

    @Test
    void memoryThatIsNoWholeNumberOfBlocksIsRefused() throws Throwable {
        Class[] types = { int.class, int.class };
        assertEquals(true, call(cls("PIVRMUtils"), "checkForLmbDivisable", types, 512, 256));
        assertEquals(false, call(cls("PIVRMUtils"), "checkForLmbDivisable", types, 300, 256));
        // 400 / 256 rounds up to 2, so its IEEE remainder is negative
        assertEquals(false, call(cls("PIVRMUtils"), "checkForLmbDivisable", types, 400, 256));
    }

    @Test
    void stealingTakesWhatIsNeededAboveTheMinimumsFirst() throws Throwable {
        // BSR arrays: lpar 2 holds 4 (min 1), lpar 3 holds 6 (min 2); 5 are needed
        Class bsrPair = cls("PIBsrAllocationUtils$LparBsrValuePair");
        Object a = make(bsrPair, "lparID", 2, "bsrAmount", 4, "minBsrAmount", 1);
        Object b = make(bsrPair, "lparID", 3, "bsrAmount", 6, "minBsrAmount", 2);
        Object bsr = call(cls("PIBsrAllocationUtils"), "checkBsrForSteal",
                new Class[] { int.class, int.class, Array.newInstance(bsrPair, 0).getClass(), boolean.class },
                1, 5, array(bsrPair, b, a), false);
        assertEquals(new UnsignedInt32(5), get(bsr, "allocatedBsr"));
        UnsignedInt16[] ids = (UnsignedInt16[]) get(bsr, "lparIDs");
        UnsignedInt32[] kept = (UnsignedInt32[]) get(bsr, "lparBsr");
        int taken = 0;
        for (int i = 0; i < ids.length; i++) {
            Object p = ids[i].intValue() == 2 ? a : b;
            assertTrue(kept[i].intValue() >= (Integer) get(p, "minBsrAmount"));   // no lpar below its minimum
            taken += (Integer) get(p, "bsrAmount") - kept[i].intValue();
        }
        assertEquals(5, taken);

        // memory: 1024 MB from lpars holding 512 (min 256) and 2048 (min 1024), smallest first
        Class memPair = cls("PIResourcesAllocationUtils$LparMemValuePair");
        Object m1 = make(memPair, "lparID", 4, "memAmount", 512L, "minMemAmount", 256L);
        Object m2 = make(memPair, "lparID", 5, "memAmount", 2048L, "minMemAmount", 1024L);
        Class[] stealTypes = { int.class, long.class, Array.newInstance(memPair, 0).getClass(), boolean.class };
        Object mem = call(cls("PIResourcesAllocationUtils"), "checkMemForSteal", stealTypes,
                1, 1024L, array(memPair, m2, m1), false);
        assertEquals(new UnsignedInt32(1024), get(mem, "allocatedMem"));
        ids = (UnsignedInt16[]) get(mem, "lparIDs");
        kept = (UnsignedInt32[]) get(mem, "lparMem");
        assertEquals(new UnsignedInt16(4), ids[0]);
        assertEquals(new UnsignedInt32(256), kept[0]);
        assertEquals(new UnsignedInt16(5), ids[1]);
        assertEquals(new UnsignedInt32(1280), kept[1]);

        // more than the lpars hold in all: everything they have is found, no more
        mem = call(cls("PIResourcesAllocationUtils"), "checkMemForSteal", stealTypes,
                1, 4096L, array(memPair, m1, m2), true);
        assertEquals(new UnsignedInt32(2560), get(mem, "allocatedMem"));
        kept = (UnsignedInt32[]) get(mem, "lparMem");
        assertEquals(new UnsignedInt32(0), kept[0]);
        assertEquals(new UnsignedInt32(0), kept[1]);
    }

    @Test
    void activationIsRefusedWhatIsMissingAndGrantedWhatFits() throws Throwable {
        startCimServer();
        // a managed system with 1.50 processing units and 2048 MB free, and its lpar 1, holding nothing
        RObject cec = new RObject(NS, RNameSpace.getInstance(NS).getClassId("IBMHSC_ComputerSystem"));
        cec.setProperty("CreationClassName", "IBMHSC_ComputerSystem");
        cec.setProperty(R50ComputerSystem.Index_Name, "9117-MMA*ALLOCTEST");
        cec.setProperty("CurAvailProcUnits", new UnsignedInt32(150));
        cec.setProperty("CurAvailMem", new UnsignedInt32(2048));
        cec.addInstance();
        RObject lpar = new RObject(NS, RNameSpace.getInstance(NS).getClassId("IBMHSC_Partition"));
        lpar.setProperty("CreationClassName", "IBMHSC_Partition");
        lpar.setProperty("Name", "1*9117-MMA*ALLOCTEST");
        lpar.addInstance();
        try {
            CIMObjectPath lparPath = path("IBMHSC_Partition", "1*9117-MMA*ALLOCTEST");
            ProviderCIMOMHandle handle = (ProviderCIMOMHandle) CIMServer.getCIMOMHandle(lparPath);
            String cecName = "9117-MMA*ALLOCTEST";

            // processors, as activation checks a shared lpar's profile: desired and minimum units.
            // A shortfall looks for not-activated lpars to take from (none here) through the
            // access-control server, which takes a few seconds to fail when it is not running.
            FspLparProcessingInfo prof = new FspLparProcessingInfo();
            prof.setProcType(new UnsignedInt8((short) 0));
            prof.setAllocProcs(new UnsignedInt16(3));
            prof.setMinProcs(new UnsignedInt16(2));
            prof.setAllocProcUnits(new UnsignedInt32(300));
            prof.setMinProcUnits(new UnsignedInt32(200));
            assertNull(PIResourcesAllocationUtils.checkProcForAllocation(prof, lparPath, cecName, handle, null));
            prof.setMinProcUnits(new UnsignedInt32(100));
            prof.setAllocProcUnits(new UnsignedInt32(120));
            PIResourcesAllocationUtils.AllocProcAndLparInfo procs =
                    PIResourcesAllocationUtils.checkProcForAllocation(prof, lparPath, cecName, handle, null);
            assertEquals(new UnsignedInt32(120), procs.allocatedProcUnits);
            assertEquals(0, procs.lparIDs.length);                               // nothing taken from others

            // memory: minimum, desired, maximum (no reserved ranges)
            assertNull(PIResourcesAllocationUtils.checkMemForAlloc(new UnsignedInt32(3072), new UnsignedInt32(4096),
                    new UnsignedInt32(8192), null, null, null, null, null, null, lparPath, cecName, handle, false, null));
            PIResourcesAllocationUtils.AllocMemAndLparInfo mem = PIResourcesAllocationUtils.checkMemForAlloc(
                    new UnsignedInt32(512), new UnsignedInt32(1024), new UnsignedInt32(8192), null, null, null, null, null, null, lparPath, cecName, handle, false, null);
            assertEquals(new UnsignedInt32(1024), mem.allocatedMem);
        } finally {
            lpar.deleteInstance();
            cec.deleteInstance();
        }
    }

    @Test
    void os400PartitionIsAnsweredAsOneInTheFirstOutput() throws Exception {
        startCimServer();
        RObject lpar = new RObject(NS, RNameSpace.getInstance(NS).getClassId("IBMHSC_Partition"));
        lpar.setProperty("CreationClassName", "IBMHSC_Partition");
        lpar.setProperty("Name", "2*9117-MMA*RPATEST");
        lpar.setProperty("DefinitionState", new UnsignedInt8((short) 130));
        lpar.addInstance();
        try {
            CIMObjectPath lparPath = path("IBMHSC_Partition", "2*9117-MMA*RPATEST");
            PIPartitionMethProv prov = new PIPartitionMethProv();
            prov.initialize(CIMServer.getCIMOMHandle(lparPath));
            Vector out = new Vector();
            prov.OS400RPACheck(lparPath, null, new Vector(), out);
            assertEquals(1, out.size());
            assertEquals("OS400_PARTITION", ((CIMProperty) out.get(0)).getValue().getValue());
        } finally {
            lpar.deleteInstance();
        }
    }

    // ---------------------------------------------------------------- commands that the managed system answers

    /** A managed system whose commands go to the given helper, made without reaching an FSP. */
    static class Cec extends OmCecMgr {
        FspCmdHelper helper;
        RObject object;

        Cec() throws Exception {
            super(null, null);
        }

        @Override
        public FspCmdHelper getCmdHelper() {
            return helper;
        }

        @Override
        public RObject getObject() {
            return object;
        }

        @Override
        public Hashtable getHEADrcIndexTable() {
            return null;
        }

        @Override
        public boolean isLPARSharedDedicatedProcSupported() {
            return true;
        }
    }

    private static Cec cec(FspCmdHelper helper) throws Exception {
        Cec cec = (Cec) sun.reflect.ReflectionFactory.getReflectionFactory()
                .newConstructorForSerialization(Cec.class, Object.class.getDeclaredConstructor()).newInstance();
        cec.helper = helper;
        return cec;
    }

    @Test
    void aPortConfigurationTheManagedSystemRefusesIsNoSuccess() throws Exception {
        startCimServer();
        UnsignedInt8 zero = new UnsignedInt8((short) 0);
        UnsignedInt8 one = new UnsignedInt8((short) 1);
        // an adapter with one port (port group 1, port 0), at auto speed and duplex
        RObject hea = new RObject(NS, RNameSpace.getInstance(NS).getClassId("IBMHSC_HEA"));
        hea.setProperty(R50HEA.Index_DeviceID, "23000000");
        hea.setProperty(R50HEA.Index_AdapterState, one);
        hea.setProperty(R50HEA.Index_PortGroupIDs, new UnsignedInt8[] { one });
        hea.setProperty(R50HEA.Index_PhysicalPortIDs, new UnsignedInt8[] { zero });
        hea.setProperty(R50HEA.Index_PromiscLPARIDs, new UnsignedInt16[] { new UnsignedInt16(65535) });
        hea.setProperty(R50HEA.Index_ConfigSpeed, new UnsignedInt8[] { zero });
        hea.setProperty(R50HEA.Index_ConfigDuplex, new UnsignedInt8[] { zero });
        hea.setProperty(R50HEA.Index_ConfigFlowControl, new UnsignedInt8[] { zero });
        hea.setProperty(R50HEA.Index_MaxRcvPktSize, new UnsignedInt16[] { new UnsignedInt16(1500) });
        Cec cec = cec(new FspCmdHelper(null) {
            @Override
            public void setPhysicalPortConfiguration(UnsignedInt32 id, UnsignedInt8 group, UnsignedInt8 port,
                    UnsignedInt16 size, UnsignedInt16 promisc, UnsignedInt8 speed, UnsignedInt8 duplex,
                    UnsignedInt8 flow) throws PIHscCmdMgrException {
                throw new PIHscCmdMgrException("refused", 1);
            }
        });
        cec.object = new RObject() {
            @Override
            public Vector associators(int propIndex) {
                Vector v = new Vector();
                v.add(hea);
                return v;
            }
        };
        PIHEAPhyPortBean port = new PIHEAPhyPortBean();
        port.setProperty("adapter_id", "23000000");
        port.setProperty("port_group", one);
        port.setProperty("phys_port_id", zero);
        Vector params = new Vector();
        params.add(new CIMValue(port.encode()));
        PIHEASetMProv prov = new PIHEASetMProv(cec, null, null);
        assertThrows(PIHscCmdMgrException.class, () -> prov.setPhysicalPortConfiguration(params, "SetPhysicalPortConfiguration"));
    }

    @Test
    void anSrcTheManagedSystemFailsToAnswerIsAnError() throws Exception {
        startCimServer();
        RObject lpar = new RObject(NS, RNameSpace.getInstance(NS).getClassId("IBMHSC_Partition"));
        lpar.setProperty("CreationClassName", "IBMHSC_Partition");
        lpar.setProperty("Name", "2*9117-MMA*SRCTEST");
        lpar.setProperty("DefinitionState", new UnsignedInt8((short) 2));
        lpar.addInstance();
        try {
            CIMObjectPath lparPath = path("IBMHSC_Partition", "2*9117-MMA*SRCTEST");
            Cec cec = cec(new FspCmdHelper(null) {
                @Override
                public Hashtable getSrc(UnsignedInt16 lparId, UnsignedInt32 flags) throws PIHscCmdMgrException {
                    throw new PIHscCmdMgrException("no answer", 1);
                }
            });
            assertThrows(PIHscServerException.class, () -> PIPartitionSRCFunc.getSRCAndSeqNumber(lparPath,
                    CIMServer.getCIMOMHandle(lparPath), "2*9117-MMA*SRCTEST", cec, new Vector()));
        } finally {
            lpar.deleteInstance();
        }
    }

    @Test
    void restoredSharingAndDonorModesAreSentToTheManagedSystem() throws Throwable {
        Vector sent = new Vector();
        Cec cec = cec(new FspCmdHelper(null) {
            @Override
            public FspLparProcessingInfo getCurrentDedLparProcessingInfo(UnsignedInt16 lparId) {
                FspLparProcessingInfo info = new FspLparProcessingInfo();
                info.setProcType(new UnsignedInt8((short) 255));
                info.setSharingMode(new UnsignedInt8((short) 0));
                info.setDonorMode(new UnsignedInt8((short) 0));
                return info;
            }

            @Override
            public void setLparPendingProcessoringMode(UnsignedInt16 lparId, UnsignedInt8 mode,
                    UnsignedInt8 sharing, UnsignedInt8 donor) {
                sent.add(lparId);
                sent.add(mode);
                sent.add(sharing);
                sent.add(donor);
            }
        });
        // a dedicated partition saved as sharing its idle processors and donating them
        Hashtable saved = new Hashtable();
        saved.put("SharingMode", new UnsignedInt8((short) 1));
        saved.put("DonorMode", new UnsignedInt8((short) 1));
        call(cls("ProfileDataMethUtils"), "restoreSharingAndDonorModes",
                new Class[] { OmCecMgr.class, String.class, UnsignedInt16.class, Hashtable.class },
                cec, "lpar3", new UnsignedInt16(3), saved);
        assertEquals(4, sent.size());
        assertEquals(new UnsignedInt16(3), sent.get(0));
        assertEquals(new UnsignedInt8((short) 255), sent.get(1));
        assertEquals(new UnsignedInt8((short) 1), sent.get(2));
        assertEquals(new UnsignedInt8((short) 1), sent.get(3));
    }
}
