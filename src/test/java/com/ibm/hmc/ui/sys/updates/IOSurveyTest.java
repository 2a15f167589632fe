package com.ibm.hmc.ui.sys.updates;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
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
    void anItemSetToItsAvailableLevelHasThatLevelAsCurrent()
    {
        ResourceItem item = new ResourceItem("ent0", ResourceItem.RESOURCE_DEVICE, "9117-MMA*10ABCDE", "sys1",
            "1:2:3", "1:2:10", "", "N", "devices.pci.rpm", "2", "ent0", "Y", "Y", "N",
            "image.img", "", "Y", "/cdrom", "/web", "/ftp");
        item.setCurrentLeveltoAvailable();
        assertEquals("1:2:10", item.getCurrentLevel());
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

    @Test
    void aFixpackThatFailsToDownloadIsReturnedInTheErrorList(@TempDir Path dir) throws Exception
    {
        // the API reads the survey properties file at this fixed place
        File props = new File("/var/adm/invscout/ucodesurvey.properties");
        props.getParentFile().mkdirs();
        boolean made = props.createNewFile();
        try
        {
            RepositoryItem repository = new RepositoryItem(RepositoryItem.DIRECTORY);
            repository.setLocation(dir.toString());
            List errors = new IOSurveyResultsAPI().downloadFixpack(repository,
                new ArrayList(Arrays.asList("missing.rpm")), dir.toString());
            assertEquals("missing.rpm", ((APIDownloadError) errors.get(0)).getFileName());
        }
        finally
        {
            if (made)
                props.delete();
        }
    }
}
