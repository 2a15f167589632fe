/*
 * Stand-in for the console framework's runner of programs as root. As fw.util.cmd.Command does,
 * a console that is not root goes through "sudo -n"; a command line given as one string is run by
 * /bin/sh -c, an array is run as those words. startProgram returns the running process (its
 * standard output for the caller to read, its standard error goes to the console's);
 * executeProgram waits for the end and returns the exit value (output to the console's).
 */
package com.ibm.hwmca.fw.util;

import java.io.IOException;
import java.lang.ProcessBuilder.Redirect;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RootProcess
{
    private static List<String> asRoot(List<String> words)
    {
        List<String> w = new ArrayList<String>();
        if (!"root".equals(System.getProperty("user.name")))
        {
            w.add("sudo");
            w.add("-n");
        }
        w.addAll(words);
        return w;
    }

    public static Process startProgram(String commandLine) throws IOException
    {
        return new ProcessBuilder(asRoot(Arrays.asList("/bin/sh", "-c", commandLine)))
            .redirectError(Redirect.INHERIT).start();
    }

    public static int executeProgram(String[] command) throws IOException
    {
        Process p = new ProcessBuilder(asRoot(Arrays.asList(command))).inheritIO().start();
        try
        {
            return p.waitFor();
        }
        catch (InterruptedException e)
        {
            p.destroy();
            Thread.currentThread().interrupt();
            throw new IOException("Interrupted while waiting for " + Arrays.toString(command));
        }
    }
}
