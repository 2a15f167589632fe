/*
 * Stand-in for the console framework's logon manager: the listeners of logons, and the
 * customer's welcome text shown before logon, kept in the file welcome.txt of the console's data
 * directory (CONSOLE_PATH ends in a separator; without it, the temporary directory) so that
 * every console process sees the same text. The option and requester arguments of
 * setCustomerWelcomeText have nothing to drive here.
 */
package com.ibm.hwmca.fw.logon;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LogonManager
{
    private static final LogonManager INSTANCE = new LogonManager();

    private final List<LogonListener> listeners = new CopyOnWriteArrayList<>();

    public static LogonManager getLogonManager()
    {
        return INSTANCE;
    }

    public void addLogonListener(LogonListener l)
    {
        listeners.add(l);
    }

    private static File welcomeFile()
    {
        String console = System.getenv("CONSOLE_PATH");
        File dir = console != null ? new File(console + "data") : new File(System.getProperty("java.io.tmpdir"));
        return new File(dir, "welcome.txt");
    }

    /** The welcome text; empty when none is set. */
    public String getCustomerWelcomeText() throws IOException
    {
        File f = welcomeFile();
        return f.exists() ? new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8) : "";
    }

    public void setCustomerWelcomeText(String text, boolean option, Object requester) throws IOException
    {
        File f = welcomeFile();
        if (text == null || text.isEmpty()) {
            Files.deleteIfExists(f.toPath());
            return;
        }
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }
}
