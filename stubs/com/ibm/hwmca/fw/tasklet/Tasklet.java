/*
 * Stand-in for the console framework's tasklet, the server side of a task that its client drives
 * with requests (see Client). A tasklet can also accept a byte-stream connection that its client
 * opens under a name: accept(name) waits for the client's connect(name).
 */
package com.ibm.hwmca.fw.tasklet;

import com.ibm.hwmca.fw.connmgr.Connection;

import java.net.Socket;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public abstract class Tasklet
{
    private final Map<String, BlockingQueue<Socket>> pending = new HashMap<String, BlockingQueue<Socket>>();

    public abstract void init(Object initParam) throws TaskletException;

    public abstract void service(TaskletRequest request, TaskletResponse response) throws TaskletException;

    public abstract void logException(Throwable t);

    /** Waits for the client to connect under the given name and gives the tasklet's end. */
    protected TaskletConnection accept(String name) throws InterruptedException
    {
        return new TaskletConnection(new Connection(queue(name).take()));
    }

    /** The client's connect(name) hands over the tasklet's end of the new connection. */
    void offer(String name, Socket socket)
    {
        queue(name).add(socket);
    }

    private synchronized BlockingQueue<Socket> queue(String name)
    {
        BlockingQueue<Socket> q = pending.get(name);
        if (q == null)
            pending.put(name, q = new LinkedBlockingQueue<Socket>());
        return q;
    }
}
