/*
 * Stand-in for the console framework's client of a tasklet. init() creates the named tasklet, calls
 * its init with the given parameter and sends it the initial request; request() has the tasklet
 * service a request and gives its response; connect(name) opens a byte-stream connection (a
 * loopback socket pair) whose other end the tasklet's accept(name) gets; terminate() ends the
 * tasklet's use. The tasklet runs in this process.
 */
package com.ibm.hwmca.fw.tasklet;

import com.ibm.hwmca.fw.connmgr.Connection;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

public class Client
{
    private final String taskletClassName;
    private final Object initParam;
    private Tasklet tasklet;

    public Client(String taskletClassName, Object initParam)
    {
        this.taskletClassName = taskletClassName;
        this.initParam = initParam;
    }

    public void init() throws TaskletException
    {
        Tasklet t;
        try
        {
            t = (Tasklet) Class.forName(taskletClassName).getDeclaredConstructor().newInstance();
        }
        catch (ReflectiveOperationException | ClassCastException e)
        {
            throw new TaskletException("cannot create tasklet " + taskletClassName, e);
        }
        t.init(initParam);
        t.service(new TaskletRequest(true), new TaskletResponse());
        tasklet = t;
    }

    public TaskletResponse request(TaskletRequest request) throws TaskletException
    {
        if (tasklet == null)
            throw new TaskletException("tasklet " + taskletClassName + " is not started");
        TaskletResponse response = new TaskletResponse();
        try
        {
            tasklet.service(request, response);
        }
        catch (TaskletException | RuntimeException e)
        {
            tasklet.logException(e);
            throw e;
        }
        return response;
    }

    public Connection connect(String name, Object parms) throws TaskletException, IOException
    {
        if (tasklet == null)
            throw new TaskletException("tasklet " + taskletClassName + " is not started");
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress()))
        {
            Socket mine = new Socket(InetAddress.getLoopbackAddress(), server.getLocalPort());
            tasklet.offer(name, server.accept());
            return new Connection(mine);
        }
    }

    public void terminate()
    {
        tasklet = null;
    }
}
