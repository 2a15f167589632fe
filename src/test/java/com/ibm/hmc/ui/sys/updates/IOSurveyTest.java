package com.ibm.hmc.ui.sys.updates;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Path;
import java.util.Properties;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class IOSurveyTest
{
    @Test
    void aSurveyRecordGivesTheValueOfItsLastKey()
    {
        SurveyFileResult result = new SurveyFileResult();
        assertEquals("ent0", result.getValue("REC=1 PARID=2 DEVNM=ent0", "DEVNM"));
    }

    @Test
    void aNumericLevelBelowTheAvailableOneIsSuggestedForUpdate()
    {
        ResourceItem item = new ResourceItem("ent0", ResourceItem.RESOURCE_DEVICE, "9117-MMA*10ABCDE", "sys1",
            "1:2:3", "1:2:10", "", "N", "devices.pci.rpm", "2", "ent0", "Y", "Y", "N",
            "image.img", "", "Y", "/cdrom", "/web", "/ftp");
        assertEquals(item.suggest_UPDATE, item.getSuggestString());
    }

    @Test
    void theSurveyPropertiesAreSavedToTheFileTheyWereReadFrom(@TempDir Path dir) throws Exception
    {
        File file = dir.resolve("ucode.properties").toFile();
        Properties start = new Properties();
        start.setProperty("weburl", "fixsite");
        try (OutputStream out = new FileOutputStream(file))
        {
            start.store(out, null);
        }

        Properties props = UcodeSurveyProperties.initialize(file.getPath(), null);
        props.setProperty("licenseaccept", "true");
        UcodeSurveyProperties.save(props);

        Properties saved = new Properties();
        try (InputStream in = new FileInputStream(file))
        {
            saved.load(in);
        }
        assertEquals("fixsite", saved.getProperty("weburl"));
        assertEquals("true", saved.getProperty("licenseaccept"));
    }
}
