package com.ibm.hsc.api.server;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ibm.hsc.test.ConsoleFiles;

import java.util.StringTokenizer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.junit.jupiter.api.Test;

/** The API server's pool threads each read the return code of their own request. */
class ApiGetVirtualEthernetTest {

    @Test
    void aRequestOnAnotherThreadLeavesThisRequestsReturnCode() throws Exception {
        ConsoleFiles.install();
        ExecutorService pool = Executors.newSingleThreadExecutor();
        try {
            // this thread's request names a system the repository doesn't hold: 7
            pool.submit(() -> ApiGetVirtualEthernet.createXMLDoc(new StringTokenizer("NoSuchSystem\t0", "\t"), "hscroot")).get();
            // meanwhile another thread's request, without its option, ends with 0
            ApiGetVirtualEthernet.createXMLDoc(new StringTokenizer("NoSuchSystem", "\t"), "hscroot");
            assertEquals(7, (int) pool.submit(ApiGetVirtualEthernet::getRC).get());
        } finally {
            pool.shutdown();
        }
    }
}
