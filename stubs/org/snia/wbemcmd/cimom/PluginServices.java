// Stand-in for the CIM object manager's plugin hook: a plugin is told when the server is
// created and when its socket is ready.
package org.snia.wbemcmd.cimom;

public interface PluginServices {
    void init(CIMServer server);

    void cimomSocketIsReady();

    CIMServer getCimServer();
}
