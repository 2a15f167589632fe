// Stand-in for the CIM object manager's access-control plugin: asked to permit each operation.
package org.snia.wbemcmd.cimom;

import org.snia.wbem.cim.CIMObjectPath;

public interface PermissionModule {
    void init(CIMServer server);

    CIMServer getCimServer();

    /** 0 when the operation on objectPath is permitted. */
    int checkPermit(String operation, CIMObjectPath objectPath, String permissionName, String target, String action);

    int bypassCimomPermission();
}
