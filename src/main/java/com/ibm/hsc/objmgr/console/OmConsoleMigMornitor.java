/*
 * Tracks migration containers by stream id, with a second map from partition internal names to
 * stream ids, and polls them on its own thread, which the constructor starts. The thread parks
 * while mNeedWait is true, which holds until the first addMigration. Otherwise it sleeps 30
 * seconds and runs checkAll, which drops each remote-destination container whose check fails.
 * Adding clears mNeedWait and notifies a parked thread, while a removal that empties the map sets
 * it again, so the thread parks after its next check. Removed containers are stopped with
 * stop(true).
 */
package com.ibm.hsc.objmgr.console;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.objmgr.lpar.migration.OmLparMigControllerContainer;

import java.util.Enumeration;
import java.util.Hashtable;

public class OmConsoleMigMornitor extends Thread
{
    /**
     * Maps stream id to container; only containers in this map are checked and stopped.
     */
    private Hashtable mConsoleMigrationData;
    private Hashtable mConsoleMigrationStreamIds;
    private OmConsoleMigOrchestrator mOrchestrator = null;
    /**
     * Starts true, so the polling thread parks until a migration is added.
     */
    private boolean mNeedWait = true;
    /**
     * True only while run is parked in wait, so addMigration notifies just then.
     */
    private boolean mInWaiting = false;

    public OmConsoleMigMornitor(OmConsoleMigOrchestrator orchestrator)
    {
        // To track migrations in progress.
        mConsoleMigrationData = new Hashtable();
        mConsoleMigrationStreamIds = new Hashtable();
        mOrchestrator = orchestrator;
        // check every 30 seconds //
        this.start();

    }
    
    public synchronized void addMigration(OmLparMigControllerContainer cc,
            String streamId)
    {
        // A repeated stream id replaces the old container; this method does not stop the replaced
        // one.
        if (mConsoleMigrationData.get(streamId) != null) {
            HMCLogger.log("stream id already exist, replace the container");
        }
        HMCLogger.log("add mig for streamid " + streamId);
        // add to container
        mConsoleMigrationData.put(streamId, cc);

        // Clears mNeedWait, which may have been set when the map emptied while the monitor
        // slept, so a running monitor keeps polling. Wakes the monitor only if it is parked.
        mNeedWait = false;
        if (mInWaiting) {
            notify();
        } else {
            HMCLogger.log("mornitor is not in waiting");
        }
    }
    
    public synchronized void updateInternalName(String lparIntName,
            String streamId)
    {
        if (mConsoleMigrationStreamIds.get(lparIntName) != null) {
            HMCLogger.log("shell par internal name, replace the streamId");
        }
        HMCLogger.log("update int name " + lparIntName + "  for streamid" + streamId);
        // One stream id may be reached from several internal names; a repeated name is pointed at
        // the new stream id.
        mConsoleMigrationStreamIds.put(lparIntName, streamId);
    }
    
    public synchronized void removeByLparIntName(String lparIntName)
    {
        HMCLogger.log("remove mig container by lpar name: " + lparIntName);
        // An unknown name, or one whose stream id has no container, changes nothing beyond
        // dropping the name.
        String streamId = (String)mConsoleMigrationStreamIds.remove(lparIntName);
        if (streamId != null) {
            HMCLogger.log("remove mig container for streamid: " + streamId);
            OmLparMigControllerContainer mcc 
                = (OmLparMigControllerContainer) mConsoleMigrationData.remove(streamId);
            if (mcc != null) {
                mcc.stop(true);
                if (mConsoleMigrationData.size() == 0) {
                    mNeedWait = true;
                }
            }
        }
    }

    public synchronized void removeByStreamId(String streamId)
    {
        HMCLogger.log("remove mig for streamid: " + streamId);
        OmLparMigControllerContainer mcc 
            = (OmLparMigControllerContainer) mConsoleMigrationData.remove(streamId);
        
        if (mcc == null) {
            HMCLogger.log("container is null. nothing to remove");
            return;
        }
        
        mcc.stop(true);
        if (mConsoleMigrationData.size() == 0) {
            HMCLogger.log("set need wait to be true");
            mNeedWait = true;
        }
        
        // Every internal name still pointing at the removed stream id is dropped, so lookups by
        // those names then return null.
        Enumeration enumt = mConsoleMigrationStreamIds.keys();
        String cur;
        while (enumt.hasMoreElements()) {
            cur = (String) enumt.nextElement();
            if (streamId.equals(mConsoleMigrationStreamIds.get(cur))) {
                mConsoleMigrationStreamIds.remove(cur);
            }
        }
    }
    
    // called by clean up thread in disconnect function //
    public void clearAll()
    {
        HMCLogger.log("clear the container mornitor");
        // The maps are swapped under the lock and the old containers are stopped outside it, so
        // stop calls do not hold the monitor. A failed stop is logged, and the remaining
        // containers are still stopped.
        Hashtable tmpConsoleMigrationData = mConsoleMigrationData;
        synchronized (this) {
            mConsoleMigrationData = new Hashtable();
            mConsoleMigrationStreamIds = new Hashtable();
            mNeedWait = true;
        }
        
        OmLparMigControllerContainer mcc;
        Enumeration enumt = tmpConsoleMigrationData.elements();
        
        while (enumt.hasMoreElements()) {
            mcc = (OmLparMigControllerContainer) enumt.nextElement();
            try {
                mcc.stop(true);
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
    }

    public synchronized OmLparMigControllerContainer getContinerByStreamId(String streamId)
    {
        // A null id gives null, which also covers getContainerByLparIntName for an unknown name.
        if (streamId == null) {
            return null;
        }
        HMCLogger.log("finding container by stream id: " + streamId);
        return (OmLparMigControllerContainer) mConsoleMigrationData.get(streamId);
    }
    
    public synchronized OmLparMigControllerContainer getContainerByLparIntName(String lparIntName)
    {
        return getContinerByStreamId(
                (String) mConsoleMigrationStreamIds.get(lparIntName));
    }
    
    public void run()
    {
        while (true)
        {
            synchronized (this)
            {
                // Uses if rather than a loop: after any wake-up the thread goes on to sleep and
                // check once.
                if (mNeedWait)
                {
                    HMCLogger.log("before waiting");
                    mInWaiting = true;
                    try
                    {
                        this.wait();
                    } catch (Throwable th)
                    {
                        th.printStackTrace();
                    }

                    mInWaiting = false;
                    HMCLogger.log("out of waiting");
                }
            }

            try
            {
                // The 30-second sleep happens outside the lock, so adds and removals are not
                // blocked between checks.
                Thread.currentThread();
                Thread.sleep(30000);

                HMCLogger.log("checking all mig threads");
                checkAll();
            } catch (Throwable th)
            {
                th.printStackTrace();
            }
        }
    }

    /**
     * Holds the lock for the whole scan, and removeByStreamId re-enters the same lock. Containers
     * not marked as remote destinations are skipped, and an exception from one container is logged
     * while the scan goes on.
     */
    private synchronized void checkAll()
    {

        Enumeration enumt = mConsoleMigrationData.keys();
        String curKey;
        OmLparMigControllerContainer curContainer;

        while (enumt.hasMoreElements())
        {
            curKey = (String) enumt.nextElement();
            HMCLogger.log("checking for streamId: " + curKey);
            curContainer
                    = (OmLparMigControllerContainer) mConsoleMigrationData.get(curKey);
            try
            {
                if (curContainer.isRemoteDest())
                {
                    HMCLogger.log("found remote mig");
                    if (!curContainer.check()) {
                        HMCLogger.log("checking failed");
                        removeByStreamId(curKey);
                    } else {
                        HMCLogger.log("checking success");
                    }
                }
            } catch (Throwable th)
            {
                th.printStackTrace();
            }
        }

    }
}
