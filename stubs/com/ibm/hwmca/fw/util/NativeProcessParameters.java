/*
 * Stand-in for the console framework's description of the helper process that native calls run
 * in: the program and the environment it gets (none given: this process's own). getEnv gives a
 * changeable copy of this process's environment, makeEnvFromMap turns such a map into the
 * NAME=value array a process takes.
 */
package com.ibm.hwmca.fw.util;

import java.util.HashMap;
import java.util.Map;

public class NativeProcessParameters
{
    private final String program;
    private final String[] envp;

    public NativeProcessParameters(String program)
    {
        this(program, null);
    }

    public NativeProcessParameters(String program, String[] envp)
    {
        this.program = program;
        this.envp = envp;
    }

    public String getProgram() { return program; }

    /** The NAME=value environment of the process, or null for this process's own. */
    public String[] getEnvp() { return envp; }

    public static Map getEnv()
    {
        return new HashMap<String, String>(System.getenv());
    }

    public static String[] makeEnvFromMap(Map env)
    {
        String[] envp = new String[env.size()];
        int i = 0;
        for (Object o : env.entrySet()) {
            Map.Entry e = (Map.Entry) o;
            envp[i++] = e.getKey() + "=" + e.getValue();
        }
        return envp;
    }
}
