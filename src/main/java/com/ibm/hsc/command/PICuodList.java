/*
 * Answers a command call by printing a control-character status marker and then a message from the
 * command-line bundle with lscod as its argument; the client, arguments and status flag are not
 * used.
 */
package com.ibm.hsc.command;

import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;

import java.io.PrintStream;

public class PICuodList {
    public static int callCommandFromRouter(PIHSCCECClient cecClient,
                                            String[] argv,
                                            PrintStream out,
                                            boolean status) {

        String msg;

        out.print((char) 1); // Always output a status to stdio.

        msg = HSCResourceBundleUtil.getMessage("PIHscCmdLineBundle",
                "COMMAND_DEPRECATED_REPLACED",
                null,
                new String[]{"lscod"});

        out.println(msg);

        // Returns 1 on every call, whatever the input.
        return 1;
    }
}
