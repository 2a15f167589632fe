/*
 * Stand-in for the console framework's tasklet end of a connection its client opened.
 */
package com.ibm.hwmca.fw.tasklet;

import com.ibm.hwmca.fw.connmgr.Connection;

public class TaskletConnection
{
    private final Connection connection;

    public TaskletConnection(Connection connection)
    {
        this.connection = connection;
    }

    public Connection getConnection()
    {
        return connection;
    }
}
