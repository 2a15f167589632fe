// Stand-in for the RMC client's response of one node to a class action: the output values or an error.
package com.ibm.rsct.rmcjni;

import com.ibm.rsct.util.CtStructuredData;

public class McClassActionRsp {
    private String nodeName;
    private CtStructuredData[] data;
    private int error;
    private String errorMessage;

    public String getNodeName() {
        return nodeName;
    }

    public CtStructuredData[] getData() {
        return data;
    }

    public int getError() {
        return error;
    }

    public boolean hasError() {
        return error != 0;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
