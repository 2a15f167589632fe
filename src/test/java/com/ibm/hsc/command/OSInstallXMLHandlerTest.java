package com.ibm.hsc.command;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The OS install configuration file as the system plan's OS install writes it and reads it back.
 */
class OSInstallXMLHandlerTest {

    @Test
    void aClientWithoutANameIsReadBackFromTheFileWrittenForIt(@TempDir Path dir) throws Exception {
        OSInstallClientObject client = new OSInstallClientObject();
        client.setElement_IpAddress("10.0.0.5");
        OSInstallControlHostObject host = new OSInstallControlHostObject();
        host.setAttrib_Name("ctrl1");
        host.setElement_HostName("nim1");
        client.setRef_ControlHost(host);
        host.setRef_OSInstallClient(client); // written as a ref_client element without attributes
        OSInstallConfigRootObject root = new OSInstallConfigRootObject();
        root.addOSClient(client);
        root.addControlHost(host);
        root.addOSResource(new OSInstallOSResourceObject());
        String file = dir.resolve("osinstall.xml").toString();

        OSInstallXMLHandler handler = new OSInstallXMLHandler();
        handler.writeOSInstallXMLFile(root, file);
        OSInstallConfigRootObject read = handler.parseOSInstallXMLFile(file);

        OSInstallClientObject readClient = (OSInstallClientObject) read.getOs_Client().get(0);
        assertNull(readClient.getAttrib_Name());
        assertEquals("10.0.0.5", readClient.getElement_IpAddress());
        assertSame(read.getOs_ControlHost().get(0), readClient.getRef_ControlHost());
    }
}
