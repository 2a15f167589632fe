package com.ibm.hsc.common.bundles;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Locale;

import org.junit.jupiter.api.Test;

class HSCResourceBundleUtilTest {

    @Test
    void findsMessagesInTheShippedAndTheAddedBundles() {
        // a bundle of 006 as shipped
        assertEquals("High", HSCResourceBundleUtil.getMessage(Locale.ENGLISH, "LPARBundle", "HIGH", "x"));
        // the NMRI bundles give the message id in front of the text
        assertEquals("Input error: The input resource is invalid or conflicts with the role in the operation.",
                HSCResourceBundleUtil.getMessage(Locale.ENGLISH, "PIHscCmdLineBundle", "350F", "x"));
        assertEquals("The service processor A of SYS-1 is not connected: busy",
                HSCResourceBundleUtil.getMessage(Locale.ENGLISH, "UpdatesBundleMessages", "UPD0071", "x",
                        new Object[] { "A", "SYS-1", "busy" }, true));
    }

    @Test
    void prefixesMessagesOfTheNmriBundlesWithTheirId() {
        String text = HSCResourceBundleUtil.getMessage(Locale.ENGLISH, "CoDMsgBundle", "0013", "x");
        assertEquals("HSCL0013 ", text.substring(0, 9));
    }

    @Test
    void fallsBackToTheDefaultForAMissingKey() {
        assertEquals("none here", HSCResourceBundleUtil.getMessage(Locale.ENGLISH, "CECBundle", "NO_SUCH_KEY",
                "none here"));
        assertEquals("left 3", HSCResourceBundleUtil.getMessage(Locale.ENGLISH, "CECBundle", "NO_SUCH_KEY",
                "left {0}", new Object[] { "3" }, false));
    }

    @Test
    void decodesAnEncodedMessageThroughItsBundle() {
        String encoded = HSCResourceBundleUtil.encodeNLSMsg("GuidedSetupWizardMessages", "0204", "",
                new String[] { "jdoe", "operator" });
        assertEquals("<" + "User jdoe was created with the role operator." + ">",
                HSCResourceBundleUtil.decodeNLSMsgs("<" + encoded + ">"));
    }
}
