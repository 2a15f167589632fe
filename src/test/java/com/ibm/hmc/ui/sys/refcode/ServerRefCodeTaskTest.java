package com.ibm.hmc.ui.sys.refcode;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hsc.client.SRCEntry;
import com.ibm.hsc.test.ConsoleFiles;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.task.TaskStart;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.util.Trace;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

@ExtendWith(ConsoleFiles.class)
class ServerRefCodeTaskTest
{
    @Test
    void forASystemTheConsoleDoesNotHoldTheHistoryClosesItsBusyDialogAndSaysSo() throws Exception
    {
        // the console's trace switches the framework's output off when it loads: load it first
        Class.forName("com.ibm.hsc.common.util.Trace");
        ByteArrayOutputStream trace = new ByteArrayOutputStream();
        Trace.setDefaultOutput(new PrintStream(trace, true, "UTF-8"));
        try
        {
            TaskStart.run(ServerRefCodeTask.class.getName(), "hscroot", new ObjectId[] {
                new ObjectId("com.ibm.hmc.cv.mom.CvComputerSystem{CreationClassName=IBMHSC_ComputerSystem,Name=Server-1}") });
        }
        finally
        {
            Trace.setDefaultOutput(System.err);
        }
        String out = trace.toString("UTF-8");
        assertTrue(out.contains("BUSY     Retrieving the reference code history. Please standby. done"), out);
        assertTrue(out.contains("MSGBOX   Error: The managed system entered was not found."), out);
    }

    @Test
    void eachFurtherHistoryQueryStartsFromTheLastEntryThePreviousOneShowed() throws Exception
    {
        // the system's history answers count entries from the sequence number asked, backwards
        List<Long> starts = new ArrayList<Long>();
        Object client = Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] {PIHSCCECClient.class},
            (proxy, method, args) -> {
                starts.add((Long) args[0]);
                Vector<SRCEntry> entries = new Vector<SRCEntry>();
                for (int i = 0; i < (Integer) args[1]; i++)
                    entries.add(new SRCEntry(((Long) args[0] - i) + "|2024|01|01|00|00|00|02|00|09|B2001234|0|0|0|0|0|0|0|0", null));
                return entries;
            });
        ServerRefCodePanelBean bean = new ServerRefCodePanelBean(new Vector<SRCEntry>());
        bean.setNumEntries(3);
        ServerRefCodeTasklet tasklet = new ServerRefCodeTasklet();
        set(tasklet, "m_sysClient", client);
        set(tasklet, "m_refBean", bean);
        set(tasklet, "m_seqNum", 50);
        for (int i = 0; i < 3; i++)
        {
            PanelTaskletRequest request = new PanelTaskletRequest();
            request.setData("ACTION", "HISTORY");
            tasklet.service(request, new PanelTaskletResponse());
        }
        assertEquals(List.of(50L, 48L, 46L), starts);
    }

    private static void set(Object target, String field, Object value) throws Exception
    {
        Field f = target.getClass().getDeclaredField(field);
        f.setAccessible(true);
        f.set(target, value);
    }
}
