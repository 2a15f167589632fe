package com.ibm.hsc.cim.provider.pi.vios;

import com.ibm.hsc.common.util.HscUtilBase;

import java.io.Serializable;
import java.util.Hashtable;

/**
 * What a VIOS command run by PIVIOSMethProvider gives back to the client: the command's output
 * (stdOut, stdErr and the return code cmdRc, as PIIOServer.sendIOServerCommand_HT reports them),
 * an object made from that output, a plain boolean, or the exception the command ended with.
 * It crosses the CIM method call as text (see encode and decode), so what it carries must be
 * serializable.
 */
public class VIOSCommandResponse implements Serializable {

    private static final long serialVersionUID = 1L;

    private String stdOut;
    private String stdErr;
    private String cmdRc;
    private Object object;
    private boolean bool;
    private Throwable exception;

    /**
     * A response that carries an object.
     */
    public VIOSCommandResponse(Object object) {
        this.object = object;
    }

    /**
     * A response that carries the output of a command: the "stdOut", "stdErr" and "cmdRc"
     * entries.
     */
    public VIOSCommandResponse(Hashtable<String, String> output) {
        setOutput(output);
    }

    /**
     * A response that carries the output of a command and the object made from it.
     */
    public VIOSCommandResponse(Hashtable<String, String> output, Object object) {
        setOutput(output);
        this.object = object;
    }

    public VIOSCommandResponse(boolean bool) {
        this.bool = bool;
    }

    /**
     * A response for a command that failed with this exception.
     */
    public VIOSCommandResponse(Throwable exception) {
        this.exception = exception;
    }

    private void setOutput(Hashtable<String, String> output) {
        if (output != null) {
            stdOut = output.get("stdOut");
            stdErr = output.get("stdErr");
            cmdRc = output.get("cmdRc");
        }
    }

    public String getStdOut() {
        return stdOut;
    }

    public String getStdErr() {
        return stdErr;
    }

    /**
     * The command's return code as text, or null when the response carries no command output.
     */
    public String getCmdRc() {
        return cmdRc;
    }

    public Object getObject() {
        return object;
    }

    public boolean getBoolean() {
        return bool;
    }

    public Throwable getException() {
        return exception;
    }

    public boolean isException() {
        return exception != null;
    }

    public boolean isObject() {
        return object != null;
    }

    /**
     * The response as text, to pass as a CIM string.
     */
    public static String encode(VIOSCommandResponse response) {
        return HscUtilBase.encode(response);
    }

    /**
     * The response that encode turned into this text, or null.
     */
    public static Object decode(String text) {
        return HscUtilBase.decode(text);
    }
}
