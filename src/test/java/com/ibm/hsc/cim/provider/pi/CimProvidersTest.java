package com.ibm.hsc.cim.provider.pi;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.common.util.CimSvrLoader;
import com.ibm.hsc.rep.RNameSpace;
import com.ibm.hsc.rep.RObject;
import com.ibm.hsc.rep.v50.R50ComputerSystem;

import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Enumeration;
import java.util.Vector;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMNameSpace;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;
import org.snia.wbem.client.CIMClient;
import org.snia.wbemcmd.cimom.CIMServer;

/**
 * The CIM providers reached through CIMClient, as the console's clients call them, with the CIM
 * server started as CimSvrLoader starts it (here with a configuration that names no plugin, so
 * nothing else of the console starts); and the resource rules the providers rest on.
 */
class CimProvidersTest {

    private static final String NS = "root/ibmhscS1_0";

    @BeforeAll
    static void startCimServer() throws Exception {
        if (CIMServer.getServer() != null) {
            return;
        }
        // the server's configuration is read once, when its class is first used
        File props = File.createTempFile("cim", ".properties");
        props.deleteOnExit();
        Files.write(props.toPath(), "DebugLevel=0\n".getBytes());
        System.setProperty("org.snia.wbem.cimom.properties", props.getPath());
        Class.forName("org.snia.wbemcfg.GlobalConfig");
        PrintStream out = System.out;
        PrintStream err = System.err;
        try {
            CimSvrLoader.main(new String[] { "CIMOM" });
        } finally {
            System.setOut(out);
            System.setErr(err);
        }
    }

    private static CIMClient client() throws CIMException {
        return new CIMClient(new CIMNameSpace("localhost", NS), "hscroot", "");
    }

    private static CIMObjectPath cecPath(String name) {
        CIMObjectPath path = new CIMObjectPath("IBMHSC_ComputerSystem", NS);
        path.addKey("CreationClassName", new CIMValue("IBMHSC_ComputerSystem"));
        path.addKey("Name", new CIMValue(name));
        return path;
    }

    private static int count(Enumeration e) {
        int n = 0;
        for (; e.hasMoreElements(); e.nextElement()) {
            n++;
        }
        return n;
    }

    @Test
    void managedSystemsAreEnumeratedByTheirProvider() throws Exception {
        CIMClient client = client();
        CIMObjectPath systems = new CIMObjectPath("IBMHSC_ComputerSystem", NS);
        assertEquals(PIComputerSystemInstProv.class.getName(),
                client.getClass(systems, false).getQualifier("Provider").getValue().getValue());

        // no managed system: the provider answers an empty list
        assertEquals(0, count(client.enumInstances(systems, true)));

        // one the repository holds is what the provider answers
        RObject cec = new RObject(NS, RNameSpace.getInstance(NS).getClassId("IBMHSC_ComputerSystem"));
        cec.setProperty("CreationClassName", "IBMHSC_ComputerSystem");
        cec.setProperty(R50ComputerSystem.Index_Name, "9117-MMA*CIMTEST1");
        cec.addInstance();
        try {
            Enumeration e = client.enumInstances(systems, true);
            assertTrue(e.hasMoreElements());
            Object first = e.nextElement();
            String name = first instanceof CIMInstance
                    ? (String) ((CIMInstance) first).getProperty("Name").getValue().getValue()
                    : (String) ((CIMValue) ((CIMObjectPath) first).getKeys().stream()
                            .filter(k -> "Name".equalsIgnoreCase(((org.snia.wbem.cim.CIMProperty) k).getName()))
                            .findFirst().map(k -> ((org.snia.wbem.cim.CIMProperty) k).getValue()).get()).getValue();
            assertEquals("9117-MMA*CIMTEST1", name);
            assertFalse(e.hasMoreElements());
        } finally {
            cec.deleteInstance();
        }
        assertEquals(0, count(client.enumInstances(systems, true)));
    }

    @Test
    void methodOnAManagedSystemThatIsNotThereGetsTheProvidersError() throws Exception {
        CIMException e = assertThrows(CIMException.class, () -> client().invokeMethod(
                cecPath("9117-MMA*NOSUCHSYS"), "GetCECTimeOfDay", new Vector(), new Vector()));
        assertNotNull(e.getID());
    }

    @Test
    void profileLimitsAreRefused() throws Exception {
        // memory that is not a whole number of memory blocks
        PIHscServerException e = assertThrows(PIHscServerException.class,
                () -> PILPARProfileInstProvUtils.memValChecks(300, 512, 1024, 256, 4096, 1, null, false));
        assertEquals("0229", e.getHscExId());
        // minimum above desired
        e = assertThrows(PIHscServerException.class,
                () -> PILPARProfileInstProvUtils.memValChecks(1024, 512, 2048, 256, 4096, 1, null, false));
        assertEquals("0617", e.getHscExId());
        // huge pages beyond the system's, BSR arrays beyond the maximum
        e = assertThrows(PIHscServerException.class,
                () -> PILPARProfileInstProvUtils.hugePageMemValChecks(1, 2, 8, 4));
        assertEquals("0407", e.getHscExId());
        e = assertThrows(PIHscServerException.class, () -> PILPARProfileInstProvUtils.bsrValChecks(3, 2));
        assertEquals("0408", e.getHscExId());
    }

    @Test
    void stealingTakesWhatIsNeededAboveTheMinimumsFirst() throws Exception {
        // BSR arrays: lpar 2 holds 4 (min 1), lpar 3 holds 6 (min 2); 5 are needed
        PIBsrAllocationUtils.LparBsrValuePair a = new PIBsrAllocationUtils.LparBsrValuePair();
        a.lparID = 2; a.bsrAmount = 4; a.minBsrAmount = 1;
        PIBsrAllocationUtils.LparBsrValuePair b = new PIBsrAllocationUtils.LparBsrValuePair();
        b.lparID = 3; b.bsrAmount = 6; b.minBsrAmount = 2;
        PIBsrAllocationUtils.AllocBsrAndLparInfo bsr = PIBsrAllocationUtils.checkBsrForSteal(1,
                5, new PIBsrAllocationUtils.LparBsrValuePair[] { b, a }, false);
        assertEquals(new UnsignedInt32(5), bsr.allocatedBsr);
        int taken = 0;
        for (int i = 0; i < bsr.lparIDs.length; i++) {
            PIBsrAllocationUtils.LparBsrValuePair p = bsr.lparIDs[i].intValue() == 2 ? a : b;
            assertTrue(bsr.lparBsr[i].intValue() >= p.minBsrAmount);   // no lpar goes below its minimum
            taken += p.bsrAmount - bsr.lparBsr[i].intValue();
        }
        assertEquals(5, taken);

        // memory: 1024 MB from lpars holding 512 (min 256) and 2048 (min 1024)
        PIResourcesAllocationUtils.LparMemValuePair m1 = new PIResourcesAllocationUtils.LparMemValuePair();
        m1.lparID = 4; m1.memAmount = 512; m1.minMemAmount = 256;
        PIResourcesAllocationUtils.LparMemValuePair m2 = new PIResourcesAllocationUtils.LparMemValuePair();
        m2.lparID = 5; m2.memAmount = 2048; m2.minMemAmount = 1024;
        PIResourcesAllocationUtils.AllocMemAndLparInfo mem = PIResourcesAllocationUtils.checkMemForSteal(1, 1024,
                new PIResourcesAllocationUtils.LparMemValuePair[] { m2, m1 }, false);
        assertEquals(new UnsignedInt32(1024), mem.allocatedMem);
        assertEquals(new UnsignedInt16(4), mem.lparIDs[0]);
        assertEquals(new UnsignedInt32(256), mem.lparMem[0]);
        assertEquals(new UnsignedInt16(5), mem.lparIDs[1]);
        assertEquals(new UnsignedInt32(1280), mem.lparMem[1]);

        // more than the lpars hold in all: everything they have is found, no more
        mem = PIResourcesAllocationUtils.checkMemForSteal(1, 4096,
                new PIResourcesAllocationUtils.LparMemValuePair[] { m1, m2 }, true);
        assertEquals(new UnsignedInt32(2560), mem.allocatedMem);
        assertEquals(new UnsignedInt32(0), mem.lparMem[0]);
        assertEquals(new UnsignedInt32(0), mem.lparMem[1]);
        assertEquals(new UnsignedInt8((short) 63), PIResourcesAllocationUtils.DEFAULT_COMPAT_MODE_UINT8);
    }
}
