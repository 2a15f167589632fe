/*
 * Lists the managed systems that are running or in state 17, each paired with whether it has
 * active partitions. It asks the console client for every CEC, reads each one's name and state,
 * keeps the qualifying user-defined names, and then checks partition activity by name. The result
 * is two parallel rows: row 0 holds the names, and row 1 holds the matching Booleans at the same
 * index.
 */
package com.ibm.hsc.command;

import com.ibm.hmc.common.cec.CecState;
import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hmc.idp.client.PIHSCClientObjectFactory;
import com.ibm.hsc.client.PICECDataBean;
import com.ibm.hsc.common.exceptions.PIHscClientException;

import java.net.InetAddress;
import java.util.Vector;

public class PISystemPlanCECList
{

    public static Object[][] getSystemList() throws PIHscClientException
    {
        String[] sysList = null;
        Boolean[] partitionsList = null;
        String sysName = null;
        Boolean active = null;

        try
        {
        	
            InetAddress.getLocalHost().getHostName();
            Vector cecClients = PIHSCClientObjectFactory.getInstance().createConsoleClient().getCECs();
            // A null CEC vector is treated as zero systems.
            int numCecs = (cecClients == null ? 0 : cecClients.size());

            Vector sysNamesAL = new Vector();

            for (int i = 0; i < numCecs; ++i)
            {
                PIHSCCECClient cecClient = (PIHSCCECClient) cecClients.get(i);
                PICECDataBean cecDataBean = cecClient.getCECDataBean(new String[]
                { "name", "state" });
                int cecState = cecDataBean.getCecState().intValue();

                if( CecState.isRunning(cecState) || (cecState == 17) ) 
                {
                    // running systems and those in state 17 are listed
                    sysNamesAL.add(cecDataBean.getUserDefinedName());
                }
            }
 
            // numCecs is reused here as the count of kept names, so both arrays are sized to the
            // filtered list rather than to every CEC.
            numCecs = ((sysNamesAL == null) ? 0 : sysNamesAL.size());

            sysList = new String[numCecs];
            partitionsList = new Boolean[numCecs];

            for (int i = 0; i < numCecs; i++)
            {
                sysName = (String) sysNamesAL.get(i);
                sysList[i] = sysName;
                active = new Boolean(PISystemPlanUtils.isActivePartitions(sysName));
                partitionsList[i] = active;
            }

        }
        
        catch (Exception exception)
        {
        }

        // Any exception is swallowed. A failure before the arrays exist returns null rows, and a
        // failure in the second loop leaves trailing null entries.
        return new Object[][]{sysList, partitionsList};
    }
}
