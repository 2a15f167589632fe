package com.ibm.hsc.objmgr.cec;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.hsc.objmgr.sys.OmSysMgr;
import com.ibm.hsc.rep.RNameSpace;
import com.ibm.hsc.rep.RObject;
import com.ibm.hsc.rep.RObjectId;
import com.ibm.hsc.rep.v50.R50ComputerSystem;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

import org.junit.jupiter.api.Test;
import org.snia.wbem.cim.UnsignedInt8;

/** A managed system's mode and state, as OmCecMgr reads them from its system object. */
class OmCecMgrTest {

    private static final String NS = "root/ibmhscS1_0";

    /** A manager over the system object and its id, made without reaching an FSP. */
    static OmCecMgr managerOf(RObject sys, RObjectId oid) throws Exception {
        Constructor c = sun.reflect.ReflectionFactory.getReflectionFactory()
                .newConstructorForSerialization(OmCecMgr.class, Object.class.getDeclaredConstructor());
        OmCecMgr cec = (OmCecMgr) c.newInstance();
        set(cec, "mSysObj", sys);
        set(cec, "mSysOid", oid);
        set(cec, "mSysName", sys.getProperty("Name"));
        return cec;
    }

    private static void set(OmCecMgr cec, String field, Object value) throws Exception {
        Field f = OmSysMgr.class.getDeclaredField(field);
        f.setAccessible(true);
        f.set(cec, value);
    }

    /** A manager over a system object that is not added to the repository. */
    private static OmCecMgr cecWith(int index, int value) throws Exception {
        RObject sys = new RObject(NS, RNameSpace.getInstance(NS).getClassId("IBMHSC_ComputerSystem"));
        sys.setProperty(index, new UnsignedInt8((short) value));
        return managerOf(sys, null);
    }

    @Test
    void mdcModeIsMdcAndNormalModeIsNot() throws Exception {
        assertTrue(cecWith(R50ComputerSystem.Index_Mode, OmCecMgr.PARTITION_IN_MDC_MODE).isMDC());
        assertFalse(cecWith(R50ComputerSystem.Index_Mode, OmCecMgr.PARTITION_IN_NORMAL_MODE).isMDC());
    }

    @Test
    void recoveryStateTakesOperationType2OnlyWhenTheCallerAllowsIt() throws Exception {
        OmCecMgr cec = cecWith(R50ComputerSystem.Index_State, 251);
        assertEquals(251, cec.isReadyForFSPCmd(2, true));
        assertEquals(-1, cec.isReadyForFSPCmd(2, false));
    }
}
