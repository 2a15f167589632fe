package com.ibm.hmc.ui.sys.vrm.poolmanagement;

import com.ibm.hsc.client.ReleasePartitionBean;

/**
 * Thrown when the firmware cannot give a memory pool the memory asked for. It carries the
 * partitions that would have to release memory, which the tasklet hands to the release-resource
 * task.
 */
public class NotEnoughMemoryException extends Exception {

    private static final long serialVersionUID = 1L;

    private final ReleasePartitionBean releaseBean;

    public NotEnoughMemoryException(ReleasePartitionBean releaseBean) {
        this.releaseBean = releaseBean;
    }

    public ReleasePartitionBean getReleaseBean() {
        return releaseBean;
    }
}
