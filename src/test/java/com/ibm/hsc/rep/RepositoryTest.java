package com.ibm.hsc.rep;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.ibm.hsc.rep.client.RClientObject;
import com.ibm.hsc.rep.v50.R50CompSysPartition;
import com.ibm.hsc.rep.v50.R50ComputerSystem;
import com.ibm.hsc.rep.v50.R50Partition;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Vector;

import org.junit.jupiter.api.Test;
import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt8;

/** A managed system and one of its partitions kept in the repository, linked, sent and removed. */
class RepositoryTest {

    private static final String NS = "root/ibmhscS1_0";

    @Test
    void managedSystemWithPartitionIsStoredLinkedSerializedAndDeleted() throws Exception {
        RObject cec = new RObject(NS, RNameSpace.getInstance(NS).getClassId("IBMHSC_ComputerSystem"));
        cec.setProperty("CreationClassName", "IBMHSC_ComputerSystem");
        cec.setProperty(R50ComputerSystem.Index_Name, "9117-MMA*10ABCDE");
        cec.setProperty(R50ComputerSystem.Index_State, new UnsignedInt8((short) 1));
        cec.setProperty("LMBSize", new UnsignedInt16(256));
        cec.addInstance();

        RObject lpar = new RObject(NS, 51);
        lpar.setProperty("CreationClassName", "IBMHSC_Partition");
        lpar.setProperty("Name", "9117-MMA*10ABCDE*1");
        lpar.setProperty(R50Partition.Index_UserDefinedName, "lpar1");
        lpar.addInstance();

        RObject asso = new RObject(NS, 99);
        asso.setProperty(R50CompSysPartition.Index_GroupComponent, cec.getObjectId());
        asso.setProperty(R50CompSysPartition.Index_PartComponent, lpar.getObjectId());
        asso.addInstance();

        // the system finds its partition through the association
        Vector parts = cec.associators(99, R50CompSysPartition.Index_GroupComponent);
        assertEquals(1, parts.size());
        assertEquals("lpar1", ((RObject) parts.get(0)).getProperty("UserDefinedName"));

        // an object sent to a client arrives as an RClientObject with the same values
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        new ObjectOutputStream(bytes).writeObject(cec);
        RClientObject received = (RClientObject) new ObjectInputStream(
                new ByteArrayInputStream(bytes.toByteArray())).readObject();
        assertEquals("IBMHSC_ComputerSystem", received.getClassName());
        assertEquals(new UnsignedInt16(256), received.getProperty("LMBSize"));

        // a property the class does not have is refused
        assertThrows(RException.class, () -> cec.setProperty("NoSuchProperty", "x"));

        // removing the system removes its association too
        cec.deleteInstance();
        assertNull(cec.getObjectId().getObject());
        assertNull(asso.getObjectId().getObject());
    }

    @Test
    void removingTheAssociationsOfASystemRemovesThemAll() throws Exception {
        RObject cec = new RObject(NS, RNameSpace.getInstance(NS).getClassId("IBMHSC_ComputerSystem"));
        cec.setProperty("CreationClassName", "IBMHSC_ComputerSystem");
        cec.setProperty(R50ComputerSystem.Index_Name, "9117-MMA*10FGHIJ");
        cec.addInstance();
        RObject[] lpars = new RObject[2];
        for (int i = 0; i < lpars.length; i++) {
            lpars[i] = new RObject(NS, 51);
            lpars[i].setProperty("CreationClassName", "IBMHSC_Partition");
            lpars[i].setProperty("Name", "9117-MMA*10FGHIJ*" + (i + 1));
            lpars[i].addInstance();
            RObject asso = new RObject(NS, 99);
            asso.setProperty(R50CompSysPartition.Index_GroupComponent, cec.getObjectId());
            asso.setProperty(R50CompSysPartition.Index_PartComponent, lpars[i].getObjectId());
            asso.addInstance();
        }

        cec.deleteAssociations(99);
        assertEquals(0, cec.associators(99, R50CompSysPartition.Index_GroupComponent).size());

        cec.deleteInstance();
        for (RObject lpar : lpars) {
            lpar.deleteInstance();
        }
    }
}
