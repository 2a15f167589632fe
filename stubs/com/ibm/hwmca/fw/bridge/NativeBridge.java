/*
 * Stand-in for the console framework's bridge to native code. invokeNativeFunction runs the
 * helper program named by the parameters (in their environment) with the library, the function
 * and the arguments as its words, and returns what it wrote to standard output; a non-zero exit
 * or a helper that cannot be run is a NativeBridgeException. A bridge object keeps the listeners
 * of its connection.
 */
package com.ibm.hwmca.fw.bridge;

import com.ibm.hwmca.fw.util.NativeProcessParameters;
import com.ibm.hwmca.fw.util.cmd.Command;
import com.ibm.hwmca.fw.util.cmd.CommandException;
import com.ibm.hwmca.fw.util.cmd.CommandResult;
import com.ibm.hwmca.fw.util.cmd.CommandSettings;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class NativeBridge
{
    private final List<NativeBridgeListener> listeners = new CopyOnWriteArrayList<>();

    public void addNativeBridgeListener(NativeBridgeListener l)
    {
        listeners.add(l);
    }

    public void removeNativeBridgeListener(NativeBridgeListener l)
    {
        listeners.remove(l);
    }

    public static Object invokeNativeFunction(NativeProcessParameters parms, String library, String function,
        Object[] args) throws NativeBridgeException
    {
        String[] cmd = new String[3 + (args == null ? 0 : args.length)];
        cmd[0] = parms.getProgram();
        cmd[1] = library;
        cmd[2] = function;
        for (int i = 3; i < cmd.length; i++) {
            cmd[i] = String.valueOf(args[i - 3]);
        }
        CommandSettings settings = new CommandSettings();
        settings.setEnv(parms.getEnvp());
        CommandResult r;
        try {
            r = new Command(cmd, settings).exec();
        } catch (CommandException e) {
            throw new NativeBridgeException(-1, "cannot run " + cmd[0] + ": " + e.getMessage());
        }
        if (r.getExitValue() != 0) {
            throw new NativeBridgeException(r.getExitValue(), function + " in " + library + " failed: " + r.getStdErr());
        }
        return r.getStdOut();
    }
}
