package com.ibm.hmc.ui.profile.createprofile;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.hsc.client.PILPARProfileDataBean;
import com.ibm.ui.framework.IllegalUserDataException;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.junit.jupiter.api.Test;

class LparProfGenBeanTest
{
    @Test
    void blankOrTakenPartitionNameIsRefusedWithThePanelsMessageOnTheNameField()
    {
        Locale saved = Locale.getDefault();
        Locale.setDefault(Locale.ENGLISH);
        try
        {
            Map<String, String> taken = new HashMap<String, String>();
            taken.put("1", "lpar1");
            LparProfGenBean bean = new LparProfGenBean(2, "cec", "Server-1", new PILPARProfileDataBean(), taken, 8, false);

            bean.setPartitionName("   ");
            IllegalUserDataException e = assertThrows(IllegalUserDataException.class, bean::verifyChanges);
            assertEquals("The length of a partition name has to be between 1 and 31 characters<br>", e.getMessage());
            assertEquals("PartitionName", e.getFailingElement());
            assertFalse(bean.isValid());

            bean.setPartitionName("lpar1");
            e = assertThrows(IllegalUserDataException.class, bean::verifyChanges);
            assertTrue(e.getMessage().startsWith("The LPAR name lpar1 is already in use"), e.getMessage());

            bean.setPartitionName("lpar2");
            bean.verifyChanges();
            assertTrue(bean.isValid());
        }
        finally
        {
            Locale.setDefault(saved);
        }
    }
}
