/*
 * Stand-in for the remote connection framework's listener told when path management cancels a
 * path.
 */
package com.ibm.hwmca.fw.rcs.path;

public interface PathCancelledListener
{
    void pathCancelled(PathCancelReason reason);
}
