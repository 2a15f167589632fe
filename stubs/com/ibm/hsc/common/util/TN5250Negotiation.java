// Stand-in: the 5250 fastpath negotiation that Launch5250 runs with the appliance's 5250 console proxy
// (port 2300) to get a session token. Neither the proxy nor any record of that exchange is in the
// project, so no token can be negotiated: every request ends in the console's own error for a 5250
// console that cannot be opened (19A1).
package com.ibm.hsc.common.util;

import com.ibm.hsc.common.exceptions.PIHscClientException;

final class TN5250Negotiation {

    private TN5250Negotiation() {
    }

    static String doFastpathNegotiation(String mtms, int partition, boolean isShared, String user, String password)
            throws PIHscClientException {
        throw new PIHscClientException("19A1", "HSCCIMExceptionBundle", "19A1");
    }
}
