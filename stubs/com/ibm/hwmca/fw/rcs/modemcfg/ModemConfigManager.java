/*
 * Stand-in for the remote connection framework's manager of the modem configuration: it keeps the
 * configuration in the file modem-config.ser of the console's data directory (CONSOLE_PATH ends in a
 * separator; without it, the temporary directory). getModemConfig gives a copy to change, setModemConfig saves it.
 */
package com.ibm.hwmca.fw.rcs.modemcfg;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class ModemConfigManager
{
    private static final ModemConfigManager INSTANCE = new ModemConfigManager();

    public static ModemConfigManager getModemConfigManager()
    {
        return INSTANCE;
    }

    private static File configFile()
    {
        String console = System.getenv("CONSOLE_PATH");
        File dir = console != null ? new File(console + "data") : new File(System.getProperty("java.io.tmpdir"));
        return new File(dir, "modem-config.ser");
    }

    /** The saved configuration, or the default one when none has been saved. */
    public synchronized ModemConfigData getModemConfig()
    {
        File f = configFile();
        if (!f.exists())
            return new ModemConfigData();
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(f)))
        {
            return (ModemConfigData) in.readObject();
        }
        catch (IOException | ClassNotFoundException e)
        {
            throw new IllegalStateException("cannot read " + f + ": " + e, e);
        }
    }

    public synchronized void setModemConfig(ModemConfigData data) throws IOException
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
