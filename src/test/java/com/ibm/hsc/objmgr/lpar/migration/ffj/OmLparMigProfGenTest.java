package com.ibm.hsc.objmgr.lpar.migration.ffj;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ibm.hsc.client.migration.PIMigVlanBean;

import java.lang.reflect.Method;
import java.util.Hashtable;
import java.util.Vector;

import org.junit.jupiter.api.Test;
import org.snia.wbem.cim.UnsignedInt8;

/**
 * The virtual switch ids of a migrated profile, mapped from source to destination.
 */
class OmLparMigProfGenTest {

    /** Switch 1 goes to 2 and switch 2 to 3: a source id equal to an earlier destination id is still mapped. */
    @Test
    void mapsSourceIdThatIsAlsoAnEarlierDestinationId() throws Exception {
        PIMigVlanBean bean = new PIMigVlanBean();
        bean.setVlanId("10", 0);
        bean.setVSwitchSrcId(1, 0);
        bean.setVSwitchDestId(2, 0);
        bean.setVlanId("20", 1);
        bean.setVSwitchSrcId(2, 1);
        bean.setVSwitchDestId(3, 1);

        Vector ids = new Vector();
        ids.add(new UnsignedInt8((short) 1));
        ids.add(new UnsignedInt8((short) 2));
        Hashtable prof = new Hashtable();
        prof.put("vSwitchID", ids);

        Method m = OmLparMigProfGen.class.getDeclaredMethod("updatePropHashVEther", Hashtable.class, PIMigVlanBean.class);
        m.setAccessible(true);
        m.invoke(new OmLparMigProfGen(null, null), prof, bean);

        assertEquals(new UnsignedInt8((short) 2), ids.get(0));
        assertEquals(new UnsignedInt8((short) 3), ids.get(1));
    }
}
