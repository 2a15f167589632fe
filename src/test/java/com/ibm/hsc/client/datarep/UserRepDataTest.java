package com.ibm.hsc.client.datarep;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.HashMap;

import org.junit.jupiter.api.Test;

class UserRepDataTest
{
    @Test
    void aDescriptionWithMarkupComesBackAsSaved()
    {
        UserRepData saved = new UserRepData();
        saved.setUsername("operator1");
        saved.setUserDescription("R&D <lab> operator");
        saved.setUserGroup("hmc");
        saved.setAuthenticationType("local");
        saved.setAuthorizationType("local");
        HashMap settings = new HashMap();
        settings.put("remoteAccess,boolean", "false");
        saved.setUserSettings(settings);

        ArrayList users = XMLUserParser.parseXMLFormat("<UserRepData>" + saved.getXMLFormat() + "</UserRepData>");

        assertEquals(1, users.size());
        assertEquals("R&D <lab> operator", ((UserRepData) users.get(0)).getUserDescription());
    }
}
