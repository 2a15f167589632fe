package com.ibm.hsc.objmgr.console;

import static org.junit.jupiter.api.Assertions.assertFalse;

import com.ibm.hsc.objmgr.lpar.migration.OmLparMigControllerContainer;

import java.lang.reflect.Field;
import java.util.Hashtable;

import org.junit.jupiter.api.Test;

/** The monitor of the console's migrations, while its thread sleeps between two checks. */
class OmConsoleMigMornitorTest {

    @Test
    void migrationAddedAfterTheLastOneEndedDuringTheSleepIsStillChecked() throws Exception {
        // without its constructor, which starts the thread; a monitor not parked, as in its sleep
        OmConsoleMigMornitor monitor = (OmConsoleMigMornitor) sun.reflect.ReflectionFactory.getReflectionFactory()
                .newConstructorForSerialization(OmConsoleMigMornitor.class, Object.class.getDeclaredConstructor())
                .newInstance();
        set(monitor, "mConsoleMigrationData", new Hashtable());
        set(monitor, "mConsoleMigrationStreamIds", new Hashtable());

        monitor.addMigration(new OmLparMigControllerContainer(null), "1");
        monitor.removeByStreamId("1");
        monitor.addMigration(new OmLparMigControllerContainer(null), "2");

        // the monitor's loop parks in wait() while mNeedWait is set, and only an add wakes it
        Field needWait = OmConsoleMigMornitor.class.getDeclaredField("mNeedWait");
        needWait.setAccessible(true);
        assertFalse(needWait.getBoolean(monitor));
    }

    private static void set(Object o, String name, Object value) throws Exception {
        Field f = OmConsoleMigMornitor.class.getDeclaredField(name);
        f.setAccessible(true);
        f.set(o, value);
    }
}
