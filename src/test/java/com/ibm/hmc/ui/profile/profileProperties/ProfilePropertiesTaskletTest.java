package com.ibm.hmc.ui.profile.profileProperties;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.util.Trace;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

class ProfilePropertiesTaskletTest
{
    @Test
    void pagesThatCannotBeBuiltShowTheTaskletsErrorBox() throws Exception
    {
        // the console's trace switches the framework's output off when it loads: load it first
        Class.forName("com.ibm.hsc.common.util.Trace");
        ByteArrayOutputStream trace = new ByteArrayOutputStream();
        Trace.setDefaultOutput(new PrintStream(trace, true, "UTF-8"));
        try
        {
            // no profile data (no profile of the partition had the name asked for)
            new ProfilePropertiesTasklet().showDialog(new PanelTaskletResponse());
        }
        finally
        {
            Trace.setDefaultOutput(System.err);
        }
        String out = trace.toString("UTF-8");
        assertTrue(out.contains("MSGBOX") && out.contains("Profile Property Display  Failed!"), out);
    }
}
