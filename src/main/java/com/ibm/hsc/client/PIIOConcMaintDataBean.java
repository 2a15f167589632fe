/*
 * Carries the results of an I/O concurrent-maintenance check as a keyed property bean. It holds
 * RPA and OS400 return-code arrays, an optional VIO client LPAR list, candidate LPAR lists for
 * shutdown and for DLPAR memory or processor changes, LPARs in an intermediate state, and shared
 * processor and memory pool data. The constructor chosen fixes which key set the base class
 * receives, and the remaining values are filled in through setters. toString writes only the three
 * array-valued entries as a delimited record.
 */
package com.ibm.hsc.client;

import com.ibm.hsc.common.util.CSVRecord;

import java.util.ArrayList;
import java.util.Vector;

public class PIIOConcMaintDataBean extends PIDataBean
{
    /**
     * These private key strings name where each value is stored, so callers reach the values only
     * through the typed accessors below.
     */
    private static final String KEY_RPA_RET_CODES                       = "PIIORpaRetCodes";
    private static final String KEY_OS400_RET_CODES                     = "PIIOOS400RetCodes";
    private static final String KEY_VIOS_CLIENT_LPAR_LIST               = "PIVIOClientLparList";
    private static final String KEY_CANDIDATE_LPAR_TO_SHUTDOWN_LIST     = "CandidateLparToShutDownList";
    private static final String KEY_CANDIDATE_LPAR_FOR_DLPAR_MEM_LIST   = "CandidateLparForDlparMemList";
    private static final String KEY_CANDIDATE_LPAR_FOR_DLPAR_PROC_LIST  = "CandidateLparForDlparProcList";
    private static final String KEY_LPAR_IN_INTERMEDIATE_STATE          = "LparInIntermediateState";
    private static final String KEY_PROC_POOLS                          = "ShareProcPools";
    private static final String KEY_MEM_POOLS                           = "ShareMemPools";

    /**
     * Key set of the two-argument constructor and of getDefaultKeys, holding only the two
     * return-code arrays.
     */
    private static String[] s_defaultKeys =
    {
        KEY_RPA_RET_CODES,
        KEY_OS400_RET_CODES
    };

    /**
     * Key set of the three-argument constructor, listing every key this class stores, including
     * those written only by setters.
     */
    private static String[] s_defaultKeys1 =
    {
        KEY_RPA_RET_CODES,
        KEY_OS400_RET_CODES,
        KEY_VIOS_CLIENT_LPAR_LIST,
        KEY_CANDIDATE_LPAR_TO_SHUTDOWN_LIST,
        KEY_CANDIDATE_LPAR_FOR_DLPAR_MEM_LIST,
        KEY_CANDIDATE_LPAR_FOR_DLPAR_PROC_LIST,
        KEY_LPAR_IN_INTERMEDIATE_STATE,
        KEY_PROC_POOLS,
        KEY_MEM_POOLS
    };


    /**
     * Registers only the two return-code keys. The VIO client list has no setter, so only the
     * three-argument constructor can supply it.
     */
    public PIIOConcMaintDataBean(PIIORpaRetCodes[] rpaRetCodes, PIIOOS400RetCodes[] OS400RetCodes)
    {
        super(s_defaultKeys);

        setProperty(KEY_RPA_RET_CODES, rpaRetCodes);
        setProperty(KEY_OS400_RET_CODES, OS400RetCodes);
    }

    public PIIOConcMaintDataBean(PIIORpaRetCodes[] rpaRetCodes, PIIOOS400RetCodes[] OS400RetCodes, PIVIOClientLparList[] vioClientLparList)
    {
        super(s_defaultKeys1);

        setProperty(KEY_RPA_RET_CODES, rpaRetCodes);
        setProperty(KEY_OS400_RET_CODES, OS400RetCodes);
        setProperty(KEY_VIOS_CLIENT_LPAR_LIST, vioClientLparList);
    }

    /**
     * Returns a copy of the two-key default set only, never the nine-key set used by the
     * three-argument constructor.
     */
    public static String[] getDefaultKeys()
    {
        return s_defaultKeys.clone();
    }

    public PIIORpaRetCodes[] getRpaRetCodeList()
    {
        return (PIIORpaRetCodes[]) getProperty(KEY_RPA_RET_CODES);
    }

    public PIIOOS400RetCodes[] getOS400RetCodeList()
    {
        return (PIIOOS400RetCodes[]) getProperty(KEY_OS400_RET_CODES);
    }

    /**
     * The candidate, intermediate-state and pool setters store their values under keys that only
     * the three-argument constructor's key set lists.
     */
    public void setCandidateLparsForShutDown(ArrayList candidateLpars)
    {
        setProperty(KEY_CANDIDATE_LPAR_TO_SHUTDOWN_LIST, candidateLpars);
    }

    public void setCandidateLparsForDlparMem(ArrayList candidateLpars)
    {
        setProperty(KEY_CANDIDATE_LPAR_FOR_DLPAR_MEM_LIST, candidateLpars);
    }

    public void setCandidateLparsForDlparProc(ArrayList candidateLpars)
    {
        setProperty(KEY_CANDIDATE_LPAR_FOR_DLPAR_PROC_LIST, candidateLpars);
    }

    public ArrayList getCandidateLparsForShutDown()
    {
        return (ArrayList) getProperty(KEY_CANDIDATE_LPAR_TO_SHUTDOWN_LIST);
    }

    public ArrayList getCandidateLparsForDlparMem()
    {
        return (ArrayList) getProperty(KEY_CANDIDATE_LPAR_FOR_DLPAR_MEM_LIST);
    }

    public ArrayList getCandidateLparsForDlparProc()
    {
        return (ArrayList) getProperty(KEY_CANDIDATE_LPAR_FOR_DLPAR_PROC_LIST);
    }

    public PIVIOClientLparList[] getVioClientList()
    {
        return (PIVIOClientLparList[]) getProperty( KEY_VIOS_CLIENT_LPAR_LIST );
    }

    public void setLparInIntermediateState(ArrayList lparsInIntermediateState)
    {
        setProperty(KEY_LPAR_IN_INTERMEDIATE_STATE, lparsInIntermediateState);
    }

    public ArrayList getLparInIntermediateState()
    {
        return (ArrayList) getProperty(KEY_LPAR_IN_INTERMEDIATE_STATE);
    }

    public void setSharedProcPools(PISharedProcessorPoolDataBean procPoolBean)
    {
        setProperty(KEY_PROC_POOLS, procPoolBean);
    }

    public PISharedProcessorPoolDataBean getSharedProcPools()
    {
        return (PISharedProcessorPoolDataBean) getProperty(KEY_PROC_POOLS);
    }

    public void setSharedMemoryInfo(Vector memPools)
    {
        setProperty(KEY_MEM_POOLS, memPools);
    }

    public Vector getSharedMemoryInfo()
    {
        return (Vector) getProperty(KEY_MEM_POOLS);
    }


    //================================================================//
    //                Overwrite base class's method                   //
    //================================================================//

    /**
     * @return String The bean represented in CSV format, taking requestedKeys into
     *         accordance.
     */
    public String toString( String[] requestedKeys, boolean tagKeys, String fieldDelimit )
    {
        // Walks requestedKeys in order and appends a field only for the RPA, OS400 and VIO client
        // keys, passing the stored arrays as they are. Candidate lists, intermediate-state LPARs
        // and pool data are never written, even when requested.
        CSVRecord csvRec = new CSVRecord(
            true,
            fieldDelimit); // field delimiter to use
        String key;

        for (int i = 0; i < requestedKeys.length; i++)
        {
            key = requestedKeys[i];
            if (KEY_RPA_RET_CODES.equals(key)) {
                CSVRecord.append(csvRec, key, getProperty(KEY_RPA_RET_CODES), tagKeys );
            } else if (KEY_OS400_RET_CODES.equals(key)){
                CSVRecord.append(csvRec, key, getProperty(KEY_OS400_RET_CODES), tagKeys );
            } else if (KEY_VIOS_CLIENT_LPAR_LIST.equals(key)){
                CSVRecord.append(csvRec, key, getProperty( KEY_VIOS_CLIENT_LPAR_LIST), tagKeys );
            }
        }

        return csvRec.toString();
    }
}
