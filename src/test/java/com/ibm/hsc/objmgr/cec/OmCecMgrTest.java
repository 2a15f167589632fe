package com.ibm.hsc.objmgr.cec;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.hsc.objmgr.sys.OmSysMgr;
import com.ibm.hsc.rep.RNameSpace;
import com.ibm.hsc.rep.RObject;
import com.ibm.hsc.rep.v50.R50ComputerSystem;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

import org.junit.jupiter.api.Test;
import org.snia.wbem.cim.UnsignedInt8;

/** A managed system's mode and state, as OmCecMgr reads them from its system object. */
class OmCecMgrTest {

    private static final String NS = "root/ibmhscS1_0";

    /** A manager over a system object that is not added to the repository; no FSP is reached. */
    private static OmCecMgr cecWith(int index, int value) throws Exception {
        Constructor c = sun.reflect.ReflectionFactory.getReflectionFactory()
                .newConstructorForSerialization(OmCecMgr.class, Object.class.getDeclaredConstructor());
        OmCecMgr cec = (OmCecMgr) c.newInstance();
        RObject sys = new RObject(NS, RNameSpace.getInstance(NS).getClassId("IBMHSC_ComputerSystem"));
        sys.setProperty(index, new UnsignedInt8((short) value));
        Field f = OmSysMgr.class.getDeclaredField("mSysObj");
        f.setAccessible(true);
        f.set(cec, sys);
        return cec;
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
        assertEquals(-1, cec.isReadyForFSPCmd(2));
        assertEquals(251, cec.isReadyForFSPCmd(1));
    }
}
