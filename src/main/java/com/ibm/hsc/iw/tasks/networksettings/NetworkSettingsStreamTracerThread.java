/*
 * Collects everything readable from one InputStream when run, traces the text with the stream's
 * name, and writes a single microcode log entry if any text was read. run blocks until the stream
 * reaches its end.
 */
package com.ibm.hsc.iw.tasks.networksettings;

import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hwmca.fw.log.ClassLogInfo;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Reads a stream to its end and writes any content read to the microcode log.
 */
public class NetworkSettingsStreamTracerThread implements Runnable
{
    private static final String TRACE_MASKD	= "JNSWNSWD";        
    private static final String TRACE_MASKF	= "JNSWNSWF";        
    private static final String TRACE_MASKT	= "JNSWSNWT";        
    
    final static short      ERRID_0001     = 0x0001;

    // The class specific data (log information)
    static ClassLogInfo LOG_INFO = new ClassLogInfo((byte) -88, (byte) 126, "NetSetSTDERR");

    private InputStream in = null;
    private String streamName = null;
    
    public NetworkSettingsStreamTracerThread(InputStream in, String streamName) {
        this.in = in;
        this.streamName = streamName;
        if (Trace.LEVEL >= 1) {
            Trace.trace(TRACE_MASKT, "<->NetworkSettingsStreamTracerThread(" + in + ", " + streamName + ")");
        }
    }

    public static void main(String[] args) {
    }

    public void run() {

        if (Trace.LEVEL >= 1) {
            Trace.trace(TRACE_MASKT, "->NetworkSettingsStreamTracerThread run()");
        }
       
        StringBuffer sout = null;
        String stringret  = null;
        int c;
        sout = new StringBuffer();

        // Decodes with the platform default charset, one character per read call.
        InputStreamReader inputstreamreader = new InputStreamReader(this.in);
        try {
            // read returns -1 only at end of stream, so run does not finish until the stream's
            // source closes it.
            while ((c = inputstreamreader.read()) != -1) {
                sout.append((char) c);                
            }
        }
        catch(IOException exception) {
            // After an IOException, the text read so far is still traced and, if non-empty,
            // logged.
            Trace.trace(TRACE_MASKD, exception);
        }

        stringret = sout.toString();
        Trace.trace(TRACE_MASKD, "--NetworkSettingsStreamTracerThread run: " + this.streamName + " = " + stringret);
        if (stringret.length() > 0) {
            // The text is wrapped in an Exception prefixed with the stream name so that it is
            // carried into the log entry.
            AusMicrocodeLog mielog = new AusMicrocodeLog(LOG_INFO, ERRID_0001, new Exception(this.streamName + ": " + stringret));
            mielog.writeEntry(null);        
        }           

        if (Trace.LEVEL >= 1) {
            Trace.trace(TRACE_MASKT, "<-NetworkSettingsStreamTracerThread run()");
        }        
    }    
}
