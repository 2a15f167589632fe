package com.ibm.hsc.cim.provider.pi.vios;

import com.ibm.hsc.common.util.HscUtilBase;

import java.io.Serializable;

/**
 * A VIOS command and its arguments, as a client sends them to PIVIOSMethProvider's
 * runVIOSCommand method. The provider picks the command method by the classes of the arguments,
 * so they keep their own classes (Integer, String, Boolean, the command's enums) across the call.
 */
public class VIOSCommandRequest implements Serializable {

    private static final long serialVersionUID = 1L;

    private PIVIOSMethProvider.Command command;
    private Object[] args;

    public VIOSCommandRequest(PIVIOSMethProvider.Command command, Object[] args) {
        this.command = command;
        this.args = args;
    }

    public PIVIOSMethProvider.Command getCommand() {
        return command;
    }

    public Object[] getArgs() {
        return args;
    }

    /**
     * The request as text, to pass as a CIM string.
     */
    public static String encode(VIOSCommandRequest request) {
        return HscUtilBase.encode(request);
    }

    /**
     * The request that encode turned into this text, or null.
     */
    public static Object decode(String text) {
        return HscUtilBase.decode(text);
    }
}
