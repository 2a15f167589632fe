package com.ibm.hsc.common.util;

import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.ibm.hsc.cim.exceptions.HSCException;
import com.ibm.rsct.rmc.McResourceClass;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

import org.junit.jupiter.api.Test;

/**
 * The handle LparCmdRMSessionMgr keeps is handed out for the resource class it was made for. The
 * RMC subsystem is not here (its session cannot be opened), so the handle kept for IBM.LparCmd is
 * one made without its constructor.
 */
class LparCmdRMSessionMgrTest {

    private static void set(String name, Object value) throws Exception {
        Field f = LparCmdRMSessionMgr.class.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }

    /** A handle made without its constructor, as a session would have left it. */
    private static McResourceClass handle() throws Exception {
        Constructor c = sun.reflect.ReflectionFactory.getReflectionFactory()
                .newConstructorForSerialization(McResourceClass.class, Object.class.getDeclaredConstructor());
        return (McResourceClass) c.newInstance();
    }

    @Test
    void theHandleKeptForOneResourceClassIsNotHandedOutForAnother() throws Exception {
        McResourceClass lparCmd = handle();
        set("_LparCmdRMResource", lparCmd);
        set("_LparCmdRMResourceClass", "IBM.LparCmd");
        try {
            assertSame(lparCmd, LparCmdRMSessionMgr.getLparCmdRMSession());
            // IBM.ServiceEvent needs a handle of its own, which needs a session
            assertThrows(HSCException.class, () -> LparCmdRMSessionMgr.getLparCmdRMSession("IBM.ServiceEvent"));
        } finally {
            LparCmdRMSessionMgr.invalidateLparCmdRMSession();
        }
    }

    @Test
    void aFailedRequestForAnotherResourceClassLeavesTheNextRequestForIBMLparCmd() throws Exception {
        assertThrows(HSCException.class, () -> LparCmdRMSessionMgr.getLparCmdRMSession("IBM.ServiceEvent"));
        McResourceClass lparCmd = handle();
        set("_LparCmdRMResource", lparCmd);
        set("_LparCmdRMResourceClass", "IBM.LparCmd");
        try {
            assertSame(lparCmd, LparCmdRMSessionMgr.getLparCmdRMSession());
        } finally {
            LparCmdRMSessionMgr.invalidateLparCmdRMSession();
        }
    }
}
