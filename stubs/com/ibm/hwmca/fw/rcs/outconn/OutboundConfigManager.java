/*
 * Stand-in for the remote connection framework's manager of the outbound connectivity configuration (how the console calls home): it keeps the
 * configuration in the file outbound-config.ser of the console's data directory (CONSOLE_PATH ends in a
 * separator; without it, the temporary directory). getOutboundConfig gives a copy to change, setOutboundConfig saves it.
 */
package com.ibm.hwmca.fw.rcs.outconn;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class OutboundConfigManager
{
    private static final OutboundConfigManager INSTANCE = new OutboundConfigManager();

    public static OutboundConfigManager getOutboundConfigManager()
    {
        return INSTANCE;
    }

    private static File configFile()
    {
        String console = System.getenv("CONSOLE_PATH");
        File dir = console != null ? new File(console + "data") : new File(System.getProperty("java.io.tmpdir"));
        return new File(dir, "outbound-config.ser");
    }

    /** The saved configuration, or the default one when none has been saved. */
    public synchronized OutboundConfigData getOutboundConfig()
    {
        File f = configFile();
        if (!f.exists())
            return new OutboundConfigData();
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(f)))
        {
            return (OutboundConfigData) in.readObject();
        }
        catch (IOException | ClassNotFoundException e)
        {
            throw new IllegalStateException("cannot read " + f + ": " + e, e);
        }
    }

    public synchronized void setOutboundConfig(OutboundConfigData data) throws IOException
    {
        File f = configFile();
        f.getParentFile().mkdirs();
        File tmp = new File(f.getPath() + ".new");
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(tmp)))
        {
            out.writeObject(data);
        }
        if (!tmp.renameTo(f))
            throw new IOException("cannot replace " + f);
    }
}
