/*
 * Stand-in for the console framework's persistence manager: the store of persistable objects by
 * key. The objects are kept serialized, in memory and in the framework's recovery file
 * (persistence.recovery in its data directory), which is read on first use and rewritten after
 * each write. saveUpgradeData writes the entries whose objects are upgrade data to a stream in
 * the recovery file's own form, so a restored copy of it is read back as the store.
 */
package com.ibm.hwmca.fw.persist;

import com.ibm.hwmca.base.util.BaseFileControl;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.util.Trace;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class PersistenceManager
{
    private static final String TRACE_ID = "PERSISTT";
    private static final String RECOVERY_FILE = "persistence.recovery";
    private static PersistenceManager instance;

    /** Key -> serialized object, and key -> whether it is upgrade data. */
    private Map<String, byte[]> entries;
    private Map<String, Boolean> upgrade;

    private PersistenceManager()
    {
    }

    public static synchronized PersistenceManager getPersistenceManager()
    {
        if (instance == null)
            instance = new PersistenceManager();
        return instance;
    }

    private static File recoveryFile() throws PersistenceException
    {
        try
        {
            return new File(BaseFileControl.getFilePath(RECOVERY_FILE), RECOVERY_FILE);
        }
        catch (HException e)
        {
            throw new PersistenceException("No place for the persistent store", e);
        }
    }

    @SuppressWarnings("unchecked")
    private void load() throws PersistenceException
    {
        if (entries != null)
            return;
        entries = new LinkedHashMap<String, byte[]>();
        upgrade = new HashMap<String, Boolean>();
        File f = recoveryFile();
        if (!f.exists())
            return;
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(f)))
        {
            entries.putAll((Map<String, byte[]>) in.readObject());
            upgrade.putAll((Map<String, Boolean>) in.readObject());
        }
        catch (IOException | ClassNotFoundException | ClassCastException e)
        {
            throw new PersistenceException("Cannot read the persistent store " + f, e);
        }
    }

    private void store() throws PersistenceException
    {
        File f = recoveryFile();
        File tmp = new File(f.getPath() + ".tmp");
        try
        {
            f.getParentFile().mkdirs();
            try (OutputStream out = new FileOutputStream(tmp))
            {
                writeEntries(out, false);
            }
            if (!tmp.renameTo(f))
                throw new IOException("cannot rename " + tmp + " to " + f);
        }
        catch (IOException e)
        {
            throw new PersistenceException("Cannot write the persistent store " + f, e);
        }
    }

    private void writeEntries(OutputStream out, boolean upgradeOnly) throws IOException
    {
        Map<String, byte[]> written = new LinkedHashMap<String, byte[]>();
        Map<String, Boolean> writtenUpgrade = new HashMap<String, Boolean>();
        for (Map.Entry<String, byte[]> entry : entries.entrySet())
        {
            boolean isUpgrade = Boolean.TRUE.equals(upgrade.get(entry.getKey()));
            if (upgradeOnly && !isUpgrade)
                continue;
            written.put(entry.getKey(), entry.getValue());
            writtenUpgrade.put(entry.getKey(), isUpgrade);
        }
        ObjectOutputStream oos = new ObjectOutputStream(out);
        oos.writeObject(written);
        oos.writeObject(writtenUpgrade);
        oos.flush();
    }

    public synchronized boolean contains(String key) throws PersistenceException
    {
        load();
        return entries.containsKey(key);
    }

    /** The object stored under the key, or null when there is none. */
    public synchronized Object read(String key) throws PersistenceException
    {
        load();
        byte[] b = entries.get(key);
        if (b == null)
            return null;
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(b)))
        {
            return in.readObject();
        }
        catch (IOException | ClassNotFoundException e)
        {
            throw new PersistenceException("Cannot read " + key, e);
        }
    }

    public synchronized void write(String key, Persistable object) throws PersistenceException
    {
        if (key == null || object == null)
            throw new PersistenceException("Nothing to write under " + key);
        load();
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(b))
        {
            out.writeObject(object);
        }
        catch (IOException e)
        {
            throw new PersistenceException("Cannot write " + key, e);
        }
        entries.put(key, b.toByteArray());
        upgrade.put(key, object.isUpgradeData());
        store();
        Trace.trace(TRACE_ID, "PersistenceManager.write: " + key);
    }

    /** Writes the upgrade data of the store to the stream (in the recovery file's form). */
    public synchronized void saveUpgradeData(OutputStream out) throws PersistenceException
    {
        load();
        try
        {
            writeEntries(out, true);
        }
        catch (IOException e)
        {
            throw new PersistenceException("Cannot save the upgrade data", e);
        }
    }
}
