package com.ibm.hsc.command;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/**
 * The addresses that PIHypIPCfg -add reads from its command line; 0 makes it refuse them with
 * "Error: Invalid ip address." before anything is sent to the service processor.
 */
class PIHypIPCfgTest {

    @Test
    void aMistypedAddressIsRefusedAndAGoodOneIsRead() {
        assertEquals(0x0A000001, PIHypIPCfg.StringToIPAddr("10.0.0.1"));
        // the letter O typed for a zero in the third part
        assertEquals(0, PIHypIPCfg.StringToIPAddr("10.0.O.1"));
    }
}
