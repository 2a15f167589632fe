// Stand-in for the terminal emulator's presentation space: SendKeys types text into the session,
// "[enter]" standing for the Enter key.
package com.ibm.eNetwork.ECL;

import java.io.IOException;
import java.io.OutputStream;

public class ECLPS {
    private final OutputStream out;

    public ECLPS(OutputStream out) {
        this.out = out;
    }

    public void SendKeys(String keys) throws IOException {
        out.write(keys.replace("[enter]", "\r\n").getBytes("ISO-8859-1"));
        out.flush();
    }
}
