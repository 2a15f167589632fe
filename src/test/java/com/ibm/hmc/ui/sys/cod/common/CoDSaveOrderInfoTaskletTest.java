package com.ibm.hmc.ui.sys.cod.common;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ibm.hsc.test.ConsoleFiles;
import com.ibm.hsc.test.RecordingProgram;

import java.util.Arrays;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

/**
 * Saving the order information to a remote site runs the appliance program
 * /opt/hsc/bin/saveToRemoteFile (not in the project: a recording stand-in here) with the save
 * panel's values, one argument each, in the order the save tasklets hand them over.
 */
@ExtendWith(ConsoleFiles.class)
class CoDSaveOrderInfoTaskletTest
{
    @Test
    void aRemoteFileNameAndAPasswordHoldingSpacesReachSaveToRemoteFileAsOneArgumentEach() throws Exception
    {
        try (RecordingProgram save = new RecordingProgram("/opt/hsc/bin/saveToRemoteFile"))
        {
            // as CoDSaveOrderInfoTasklet.saveToRemote hands them: site, temporary file, file name, user, password
            new CoDSaveOrderInfoTasklet().writeOrderInfoToRemoteSite("orders.example.com", "/tmp/CoDOrderInfo.hscroot",
                "order info.txt", "orderuser", "open sesame");
            assertEquals(Arrays.asList("orders.example.com", "/tmp/CoDOrderInfo.hscroot", "order info.txt", "orderuser", "open sesame"),
                save.arguments());
        }
    }
}
