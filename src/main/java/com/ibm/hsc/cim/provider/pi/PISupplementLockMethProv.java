/*
 * Exposes set, release and query of supplemental locks on a managed system as CIM methods. Each
 * public method reads its arguments from inputArgs, which hold either CIMValue or CIMProperty
 * objects depending on GlobalConfig.callMethodsWithValues, and calls a private helper. Each helper
 * first checks permission through checkLockPermission against the static s_acl table, keyed by the
 * caller's user name. It then drives an FspLockHelper built from the system's lock manager.
 * Results go back through outputArgs in the same value-or-property form.
 */
package com.ibm.hsc.cim.provider.pi;

import com.ibm.hmc.common.util.FspLocks;
import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.common.exceptions.FspLockException;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.common.util.PIHmcAccessUtils;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hsc.fsp.lockmgr.FspLockHelper;
import com.ibm.hsc.objmgr.cec.OmCecMgr;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Vector;

import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbemcfg.GlobalConfig;

public class PISupplementLockMethProv extends PIHscMProviderBase {

    /**
     * Operation codes, which also serve as 1-based row indexes into each ACL table (row =
     * operation - 1).
     */
    private static final int SET_LOCK = 1;
    private static final int RELEASE_LOCK = 2;
    private static final int QUERY_LOCK = 3;
    private static final int NUM_LOCK_OPERATIONS = 3;
    /**
     * Owner pair that queryLock returns when the helper reports no holder; releaseLock compares a
     * query result against it element by element with Arrays.equals.
     */
    private static final Object[] NO_LOCK_OWNER = new Object[] {
            new UnsignedInt32(0), "No Hmc Owner" };
    /**
     * Column count of each ACL table; lock type n reads column n - 1.
     */
    private static final int Max_SLocks = 4;
    private static final String ACL_USER = "user";
    private static final String ACL_ROLE = "role";
    /**
     * Maps a user name to a Boolean[operation][lockType] table; a user not in the map is denied
     * every operation. The three users below share one array instance.
     */
    private static final HashMap s_acl = new HashMap();
    static {
        // rows: lock operation (set, release, query)
        // columns: supplemental lock type

        Boolean[][] hsc_acl = new Boolean[NUM_LOCK_OPERATIONS][Max_SLocks];
        // Every cell is TRUE, so each listed user may perform all three operations on all four
        // lock types.
        for (int i = 0; i < NUM_LOCK_OPERATIONS; i++) {
            for (int j = 0; j < Max_SLocks; j++) {
                hsc_acl[i][j] = Boolean.TRUE;
            }
        }
        s_acl.put("hscroot", hsc_acl);
        s_acl.put("root", hsc_acl);
        s_acl.put("ccfw", hsc_acl);
    }

    public CIMValue QuerySupplementalLock(CIMObjectPath path, OmCecMgr cecMgr,
            Vector inputArgs, Vector outputArgs) throws PIHscServerException {
        if (tracing(Trace.LEVEL)) {
            trace("apflhscT", "-> PISupplementalLockMethProv.QuerySupplementalLock");
        }

        UnsignedInt16 lockType;
        // Argument 0 is the lock type: a CIMValue itself in value mode, otherwise a CIMProperty
        // whose value must be unwrapped.
        if (GlobalConfig.callMethodsWithValues) {
            lockType = (UnsignedInt16) ((CIMValue) inputArgs.elementAt(0))
                    .getValue();
        } else {
            lockType = (UnsignedInt16) ((CIMProperty) inputArgs.elementAt(0))
                    .getValue().getValue();
        }
        Object[] resp = queryLock(cecMgr, lockType.intValue());
        if (null != resp) {
            StringBuffer sb = new StringBuffer("resp size:" + resp.length);
            for (int i = 0; i < resp.length; i++) {
                sb.append("  resp[" + i + "]: " + resp[i]);
            }
            log(sb.toString());
        }
        // resp[0] is the owning request id and resp[1] the owner's HMC id, trimmed. When no one
        // holds the lock this yields 0 and "No Hmc Owner".
        if (GlobalConfig.callMethodsWithValues) {
            outputArgs.add(new CIMValue((UnsignedInt32) resp[0]));
            outputArgs.add(new CIMValue(((String) resp[1]).trim()));
        } else {
            outputArgs.add(new CIMProperty("LockRequestId", new CIMValue(
                    (UnsignedInt32) resp[0])));
            outputArgs.add(new CIMProperty("HmcMtms", new CIMValue(((String) resp[1]).trim())));
        }

        if (tracing(Trace.LEVEL)) {
            trace("apflhscT", "<- PISupplementalLockMethProv.QuerySupplementalLock");
        }
        return goodResponse();
    }

    public CIMValue SetSupplementalLock(CIMObjectPath path, OmCecMgr cecMgr,
            Vector inputArgs, Vector outputArgs) throws PIHscServerException {
        if (tracing(Trace.LEVEL)) {
            trace("apflhscT", "-> PISupplementalLockMethProv.SetSupplementalLock");
        }

        UnsignedInt16 lockType = null;
        Boolean force = null;
        if (GlobalConfig.callMethodsWithValues) {
            lockType = (UnsignedInt16) ((CIMValue) inputArgs.elementAt(0))
                    .getValue();
            // Argument 1 is the force flag, which acquireLock receives as addRestartHmc.
            force = (Boolean) ((CIMValue) inputArgs.elementAt(1)).getValue();
        } else {
            lockType = (UnsignedInt16) ((CIMProperty) inputArgs.elementAt(0))
                    .getValue().getValue();
            force = (Boolean) ((CIMProperty) inputArgs.elementAt(1)).getValue()
                    .getValue();
        }
        // The request id from the helper is returned to the caller, who needs it to release the
        // lock later without force.
        UnsignedInt32 reqId = acquireLock(path, cecMgr, lockType.intValue(),
                force.booleanValue());
        if (GlobalConfig.callMethodsWithValues) {
            outputArgs.add(new CIMValue(reqId));
        } else {
            outputArgs.add(new CIMProperty("LockRequestId", new CIMValue(reqId)));
        }

        if (tracing(Trace.LEVEL)) {
            trace("apflhscT", "<- PISupplementalLockMethProv.SetSupplementalLock");
        }
        return goodResponse();
    }

    public CIMValue ReleaseSupplementalLock(CIMObjectPath path,
            OmCecMgr cecMgr, Vector inputArgs, Vector outputArgs)
            throws PIHscServerException {
        if (tracing(Trace.LEVEL)) {
            trace("apflhscT", "-> PISupplementalLockMethProv.ReleaseSupplementalLock");
        }

        UnsignedInt16 lockType = null;
        Boolean force = null;
        UnsignedInt32 reqId = null;

        if (GlobalConfig.callMethodsWithValues) {
            lockType = (UnsignedInt16) ((CIMValue) inputArgs.elementAt(0))
                    .getValue();
            force = (Boolean) ((CIMValue) inputArgs.elementAt(1)).getValue();
            // Argument 2 is the caller's request id; releaseLock replaces it when force is true.
            reqId = (UnsignedInt32) ((CIMValue) inputArgs.elementAt(2))
                    .getValue();
        } else {
            lockType = (UnsignedInt16) ((CIMProperty) inputArgs.elementAt(0))
                    .getValue().getValue();
            force = (Boolean) ((CIMProperty) inputArgs.elementAt(1)).getValue()
                    .getValue();
            reqId = (UnsignedInt32) ((CIMProperty) inputArgs.elementAt(2))
                    .getValue().getValue();
        }

        releaseLock(cecMgr, lockType.intValue(), force.booleanValue(), reqId);

        if (tracing(Trace.LEVEL)) {
            trace("apflhscT", "<- PISupplementalLockMethProv.ReleaseSupplementalLock");
        }
        return goodResponse();
    }

    private UnsignedInt32 acquireLock(CIMObjectPath path, OmCecMgr cecMgr,
            int lockType, boolean addRestartHmc) throws PIHscServerException {
        // A failed permission check, including an invalid operation or lock type, is reported as
        // error "0262".
        if (!checkLockPermission(SET_LOCK, lockType)) {
            throw new PIHscServerException("0262");
        }
        FspLockHelper flh;
        // Here the helper gets the lock type as its second argument, whereas queryLock and
        // releaseLock pass 64.
        flh = new FspLockHelper(cecMgr.getFspLockMgr(), lockType);

        switch (lockType) {
        case 1: // power advisor
            flh.addCecPALock(path, 64, addRestartHmc);
            break;

        case 2: // dump
            flh.addCecDumpLock(path, 64, addRestartHmc);
            break;

        case 3: // code update
            // Unlike the other cases, code update passes true regardless of the caller's
            // addRestartHmc.
            flh.addCecCodeUpdateLock(path, 192, true);
            break;

        case 4: // cold power off
            flh.addCecColdPowerOffLock(path, 64, addRestartHmc);
            break;

        default:
            // never gets here, already error checked
            break;
        }
        // Only after one of the add calls above has registered a lock does lock() take it and
        // produce the request id.
        return flh.lock(0, 1);
    }

    private Object[] queryLock(OmCecMgr cecMgr, int lockType)
            throws PIHscServerException {
        if (!checkLockPermission(QUERY_LOCK, lockType)) {
            throw new PIHscServerException("0262");
        }
        Object[] lockId = null;
        try {
            FspLockHelper flh;
            flh = new FspLockHelper(cecMgr.getFspLockMgr(), 64);

            Object[] resp = null;
            switch (lockType) {
            case 1:
                resp = flh.queryPALock();
                break;
            case 2:
                resp = flh.queryDumpLock();
                break;
            case 3:
                resp = flh.queryCodeUpdateLock();
                break;
            case 4:
                resp = flh.queryColdPowerOffLock();
                break;
            // Reached only if checkLockPermission accepted a type that none of the cases handle;
            // the request then fails with "0262".
            default:
                // never gets here, already error checked
                log("invalid lock: " + lockType);
                throw new PIHscServerException("0262");
            }

            // A null helper response means no holder, so the shared NO_LOCK_OWNER pair is
            // returned, which releaseLock depends on.
            if (null == resp) {
                resp = NO_LOCK_OWNER;
            }
            return resp;
        } catch (FspLockException e) {
            e.printStackTrace();
            // lock held by another request: report its owner
            if (e.getExceptionType() == 0) {
                lockId = new Object[] { e.getReqId(), e.getHmcId() };
            } else {
                throw e;
            }
        }
        return lockId;
    }

    private void releaseLock(OmCecMgr cecMgr, int lockType, boolean force,
            UnsignedInt32 reqId) throws PIHscServerException {
        if (!checkLockPermission(RELEASE_LOCK, lockType)) {
            throw new PIHscServerException("0262");
        }
        // When force is true, the caller's reqId is ignored: the current owner is queried and its
        // id is released. For example, a caller passing 5 while request 9 holds the lock frees
        // request 9. If the query returns the no-owner pair, nothing is unlocked.
        if (force) {
            Object[] resp = queryLock(cecMgr, lockType);
            if (Arrays.equals(resp, NO_LOCK_OWNER)) {
                // Nothing to force release, return OK
                return;
            } else {
                reqId = (UnsignedInt32) resp[0];
                log("release force request id: " + reqId);
            }
        }
        FspLockHelper flh;
        flh = new FspLockHelper(cecMgr.getFspLockMgr(), 64);
        flh.unlockClientReq(reqId);
    }

    /**
     * Returns true only when the operation is 1 to 3, FspLocks accepts the lock type, the user
     * appears in s_acl and the matching cell is TRUE; every other case returns false. The user
     * name is logged on every call.
     */
    private boolean checkLockPermission(int operation, int lockType) {
        boolean ret = false;
        String userName = PIHmcAccessUtils.getUserNameFromPrincipal();
        log("user name: " + userName);
        if (isActionValid(operation) && FspLocks.isLockValid(lockType)) {
            Boolean[][] pszACL = (Boolean[][]) s_acl.get(userName);
            if (null != pszACL) {
                // Example: releasing a dump lock (operation 2, type 2) reads pszACL[1][1].
                Boolean allow = pszACL[operation - 1][lockType - 1];
                ret = allow.booleanValue();
            } else {
                log("lock permission denied");
                ret = false;
            }
        }
        return ret;
    }

    /**
     * Accepts only 1, 2 and 3, matching SET_LOCK, RELEASE_LOCK and QUERY_LOCK; 0 or 4 returns
     * false.
     */
    private boolean isActionValid(int operation){
        return 0 < operation && operation <= NUM_LOCK_OPERATIONS;
    }

    private static final String CLASS_NAME = "PISupplementalLock";

    /**
     * Prefixes each message with the class label so these log lines can be told apart.
     */
    private static void log(String msg) {
        HMCLogger.log(CLASS_NAME + ": " + msg);
    }
}
