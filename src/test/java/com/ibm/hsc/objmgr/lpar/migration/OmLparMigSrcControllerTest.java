package com.ibm.hsc.objmgr.lpar.migration;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.ibm.hsc.client.migration.PIMigPropBean;
import com.ibm.hsc.common.exceptions.PIHscServerException;

import java.lang.reflect.Field;

import org.junit.jupiter.api.Test;

/** The source side's prechecks. */
class OmLparMigSrcControllerTest {

    @Test
    void aPrecheckWithoutArgumentsChecksTheClientDataItHolds() throws Exception {
        OmLparMigSrcController ctl = (OmLparMigSrcController) sun.reflect.ReflectionFactory.getReflectionFactory()
                .newConstructorForSerialization(OmLparMigSrcController.class, Object.class.getDeclaredConstructor())
                .newInstance();
        // the client data of a migration (type 0), which a check alone refuses
        PIMigPropBean client = new PIMigPropBean();
        client.setMigrationType(0);
        Field f = OmLparMigSrcController.class.getDeclaredField("mClientDataBean");
        f.setAccessible(true);
        f.set(ctl, client);

        PIHscServerException e = assertThrows(PIHscServerException.class, () -> ctl.migrationPrecheck());
        assertEquals("A200", e.getHscExId());
    }
}
