package com.ibm.hsc.cim.provider.pi.cec;

import static org.junit.jupiter.api.Assertions.assertFalse;

import com.ibm.hsc.fsp.FSPCmdMgr;
import com.ibm.hsc.fsp.cmdhelpers.FspCmdHelper;
import com.ibm.hsc.objmgr.cec.OmCecMgr;
import com.ibm.hsc.objmgr.nvram.PIHMCSaveArea;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;

import org.junit.jupiter.api.Test;
import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt8;

/** What VSwitchProv removes once nothing blocks a deletion. */
class VSwitchProvTest {

    /** A managed system that notes whether a command to the server was asked for. */
    static class Cec extends OmCecMgr {
        boolean commandSent;

        Cec() throws Exception {
            super(null, null);
        }

        @Override
        public FspCmdHelper getCmdHelper() {
            return null;
        }

        @Override
        public PIHMCSaveArea getSaveArea() {
            return null;
        }

        @Override
        public FSPCmdMgr getCmdMgr() {
            commandSent = true;
            return null;
        }
    }

    private static Object made(Class<?> c) throws Exception {
        return sun.reflect.ReflectionFactory.getReflectionFactory()
                .newConstructorForSerialization(c, Object.class.getDeclaredConstructor()).newInstance();
    }

    @Test
    void deletingOneVLanWithNoReferencesKeepsTheSwitch() throws Exception {
        Cec cec = (Cec) made(Cec.class);
        VSwitchProv prov = (VSwitchProv) made(VSwitchProv.class);
        Field f = VSwitchProv.class.getDeclaredField("m_cecMgr");
        f.setAccessible(true);
        f.set(prov, cec);
        Method remove = VSwitchProv.class.getDeclaredMethod("removeReferences", UnsignedInt8.class,
                UnsignedInt16.class, HashMap.class, HashMap.class);
        remove.setAccessible(true);

        remove.invoke(prov, new UnsignedInt8((short) 1), new UnsignedInt16(5), new HashMap(), new HashMap());

        assertFalse(cec.commandSent);
    }
}
