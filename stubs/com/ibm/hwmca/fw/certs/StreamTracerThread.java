/*
 * Stand-in for the console framework's stream tracer: reads a process's output stream to its end
 * (so the process never stalls on a full pipe), keeping the text in the given buffer when asked
 * and writing each line to the framework trace under the stream's name when asked.
 */
package com.ibm.hwmca.fw.certs;

import com.ibm.hwmca.fw.util.Trace;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class StreamTracerThread implements Runnable
{
    private final InputStream in;
    private final boolean keep;
    private final StringBuffer buffer;
    private final boolean trace;
    private final String name;

    public StreamTracerThread(InputStream in, boolean keep, StringBuffer buffer, boolean trace, String name)
    {
        this.in = in;
        this.keep = keep;
        this.buffer = buffer;
        this.trace = trace;
        this.name = name;
    }

    public void run()
    {
        try (BufferedReader r = new BufferedReader(new InputStreamReader(in)))
        {
            String line;
            while ((line = r.readLine()) != null)
            {
                if (keep && buffer != null)
                    buffer.append(line).append('\n');
                if (trace)
                    Trace.trace("FWSTRMF", name + ": " + line);
            }
        }
        catch (IOException e)
        {
            Trace.trace("FWSTRMF", name + ": " + e);
        }
    }
}
