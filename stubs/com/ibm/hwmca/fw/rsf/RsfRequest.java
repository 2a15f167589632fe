/*
 * Stand-in for the remote support facility's request to the service provider: made by
 * RemoteSupportFacility.newRequestInstance with a body, the name of the RsfResultProcessor class
 * to be given the result, and a description. submit() sends it; when it ends, in state COMPLETE
 * (4) or FAILED (5), the processor is created and given the request and its result on a thread
 * of its own. Sending to the service provider needs the console's call-home connection and is
 * not provided by the stand-in: a request ends FAILED, with NO_CALL_HOME_SERVER when call-home is
 * not enabled or no call-home server is available, else FAILED saying so.
 */
package com.ibm.hwmca.fw.rsf;

import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;

import java.util.concurrent.atomic.AtomicLong;

public class RsfRequest
{
    public static final int NEW = 0;
    public static final int SUBMITTED = 1;
    public static final int COMPLETE = 4;
    public static final int FAILED = 5;

    private static final AtomicLong NEXT_ID = new AtomicLong(System.currentTimeMillis());

    private final RemoteSupportFacility rsf;
    private final Object body;
    private final String processorClassName;
    private final LocalizableText description;
    private final String id;
    private volatile int state = NEW;

    RsfRequest(RemoteSupportFacility rsf, Object body, String processorClassName, LocalizableText description)
    {
        this.rsf = rsf;
        this.body = body;
        this.processorClassName = processorClassName;
        this.description = description;
        this.id = "RSF" + NEXT_ID.getAndIncrement();
    }

    public String getId()
    {
        return id;
    }

    public int getState()
    {
        return state;
    }

    /** Sends the request; its result is given to the processor when it ends. */
    public void submit()
    {
        if (state != NEW)
            throw new IllegalStateException("request " + id + " was already submitted");
        state = SUBMITTED;
        final RsfResult result;
        if (!rsf.isCallHomeEnabled() || !rsf.isCallHomeServerAvailable())
            result = new RsfResult(RsfResult.NO_CALL_HOME_SERVER, "no call-home server available", new RsfResultDetails());
        else
            result = new RsfResult(RsfResult.FAILED, "sending to the service provider is not provided by the stand-in",
                                   new RsfResultDetails());
        Thread t = new Thread("RSF request " + id)
        {
            public void run()
            {
                complete(result);
            }
        };
        t.setDaemon(true);
        t.start();
    }

    private void complete(RsfResult result)
    {
        state = result.getStatusCode() == RsfResult.SUCCESS ? COMPLETE : FAILED;
        Trace.trace("FWRSFF", "request " + id + " (" + description + ") ended: " + result);
        try
        {
            RsfResultProcessor p = (RsfResultProcessor) Class.forName(processorClassName).getDeclaredConstructor().newInstance();
            p.rsfRequestCompleted(this, result);
        }
        catch (ReflectiveOperationException | ClassCastException e)
        {
            Trace.trace("FWRSFT", "result processor " + processorClassName + " of request " + id + " failed: " + e);
        }
    }

    public String toString()
    {
        return id + " " + description + " " + body;
    }
}
