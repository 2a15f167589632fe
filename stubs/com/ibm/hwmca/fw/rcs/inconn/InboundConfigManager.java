/*
 * Stand-in for the remote connection framework's manager of the inbound connectivity configuration (how remote service may call in): it keeps the
 * configuration in the file inbound-config.ser of the console's data directory (CONSOLE_PATH ends in a
 * separator; without it, the temporary directory). getInboundConfig gives a copy to change, setInboundConfig saves it.
 */
package com.ibm.hwmca.fw.rcs.inconn;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class InboundConfigManager
{
    private static final InboundConfigManager INSTANCE = new InboundConfigManager();

    public static InboundConfigManager getInboundConfigManager()
    {
        return INSTANCE;
    }

    private static File configFile()
    {
        String console = System.getenv("CONSOLE_PATH");
        File dir = console != null ? new File(console + "data") : new File(System.getProperty("java.io.tmpdir"));
        return new File(dir, "inbound-config.ser");
    }

    /** The saved configuration, or the default one when none has been saved. */
    public synchronized InboundConfigData getInboundConfig()
    {
        File f = configFile();
        if (!f.exists())
            return new InboundConfigData();
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(f)))
        {
            return (InboundConfigData) in.readObject();
        }
        catch (IOException | ClassNotFoundException e)
        {
            throw new IllegalStateException("cannot read " + f + ": " + e, e);
        }
    }

    /** Saves the configuration; a failure to write it is an IllegalStateException. */
    public synchronized void setInboundConfig(InboundConfigData data)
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
