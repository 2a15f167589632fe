/*
 * Stand-in for the framework's remote service manager: it keeps the remote service settings in
 * the file remote-service-config.ser of the console's data directory (CONSOLE_PATH ends in a
 * separator; without it, the temporary directory). getRemoteServiceData gives a copy to change,
 * setRemoteServiceData saves it.
 */
package com.ibm.hwmca.p.remsrv;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class RemoteServiceManager
{
    private static final RemoteServiceManager INSTANCE = new RemoteServiceManager();

    public static RemoteServiceManager getRemoteServiceManager()
    {
        return INSTANCE;
    }

    private static File configFile()
    {
        String console = System.getenv("CONSOLE_PATH");
        File dir = console != null ? new File(console + "data") : new File(System.getProperty("java.io.tmpdir"));
        return new File(dir, "remote-service-config.ser");
    }

    /** The saved settings, or empty settings when none have been saved. */
    public synchronized RemoteServiceData getRemoteServiceData()
    {
        File f = configFile();
        if (!f.exists())
            return new RemoteServiceData();
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(f)))
        {
            return (RemoteServiceData) in.readObject();
        }
        catch (IOException | ClassNotFoundException e)
        {
            throw new IllegalStateException("cannot read " + f + ": " + e, e);
        }
    }

    public synchronized void setRemoteServiceData(RemoteServiceData data)
    {
        File f = configFile();
        f.getParentFile().mkdirs();
        File tmp = new File(f.getPath() + ".new");
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(tmp)))
        {
            out.writeObject(data);
        }
        catch (IOException e)
        {
            throw new IllegalStateException("cannot write " + tmp + ": " + e, e);
        }
        if (!tmp.renameTo(f))
            throw new IllegalStateException("cannot replace " + f);
    }
}
