/*
 * Stand-in for the console framework's incident pool: the incidents gathered under one pool id
 * for analysis together, in the order they came.
 */
package com.ibm.hwmca.fw.pa.incident;

import java.util.ArrayList;

public class IncidentPool extends ArrayList
{
    private static final long serialVersionUID = 1L;

    private final String poolId;

    public IncidentPool(String poolId)
    {
        this.poolId = poolId;
    }

    public String getPoolId()
    {
        return poolId;
    }
}
