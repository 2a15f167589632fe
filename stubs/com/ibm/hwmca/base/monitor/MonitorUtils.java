/*
 * Stand-in for class MonitorUtils of the console's base monitor support: runs an external command
 * and hands back its standard output and standard error as strings.
 */
package com.ibm.hwmca.base.monitor;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class MonitorUtils
{
    /**
     * Runs the command (program and arguments), puts its stdout and stderr text into the wrappers
     * and returns its exit value; -1 if it could not be run.
     */
    public static int execute(String[] command, ObjectWrapper stdout, ObjectWrapper stderr)
    {
        try
        {
            Process p = new ProcessBuilder(command).start();
            p.getOutputStream().close();
            final InputStream err = p.getErrorStream();
            final ByteArrayOutputStream errBytes = new ByteArrayOutputStream();
            Thread errReader = new Thread()
            {
                public void run()
                {
                    copy(err, errBytes);
                }
            };
            errReader.start();
            ByteArrayOutputStream outBytes = new ByteArrayOutputStream();
            copy(p.getInputStream(), outBytes);
            errReader.join();
            int rc = p.waitFor();
            stdout.setObject(outBytes.toString());
            stderr.setObject(errBytes.toString());
            return rc;
        }
        catch (IOException e)
        {
            stderr.setObject(e.toString());
            return -1;
        }
        catch (InterruptedException e)
        {
            Thread.currentThread().interrupt();
            stderr.setObject(e.toString());
            return -1;
        }
    }

    private static void copy(InputStream in, ByteArrayOutputStream out)
    {
        byte[] buf = new byte[4096];
        try
        {
            for (int n; (n = in.read(buf)) > 0;)
                out.write(buf, 0, n);
        }
        catch (IOException e)
        {
            // the process ended; what was read is kept
        }
    }
}
