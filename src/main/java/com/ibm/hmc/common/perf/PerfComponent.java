/*
 * Writes one tagged, XML-like performance record per line to a file in the performance directory,
 * and writes only while that file is open. enable opens the stream and writes an enable record,
 * disable writes a disable record and then closes it, and recordData turns an action code plus
 * payload into a tagged line. Every method that touches the stream is synchronized on the
 * instance, so records from different threads never interleave. A failed write clears the stream
 * reference, which turns recording off until enable runs again.
 */
package com.ibm.hmc.common.perf;

import com.ibm.hmc.logger.HMCLogger;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;

class PerfComponent implements PerfXmlTags
{
protected static final String DEFAULT_PERF_DIR = "/var/hsc/perf/";

//enumerate actions to be taken on the file when according events arrive
protected static final int ENABLE_ACTION = 0;
protected static final int DISABLE_ACTION = 1;
protected static final int RESUME_ACTION = 2;
protected static final int SUSPEND_ACTION = 3;
protected static final int START_ACTION = 4;
protected static final int END_ACTION = 5;
protected static final int HEARTBEAT_ACTION = 6;

/**
 * Separator written after each record, so every record occupies exactly one line.
 */
private static final byte[] EOL = "\n".getBytes();

private String m_fileName;
private FileOutputStream m_streamFile;

protected PerfComponent(String fileName)
{
    m_fileName = fileName;
}

protected synchronized boolean isEnabled()
{
    return (null != m_streamFile);
}

protected synchronized void enable(boolean append)
{
    //if an output stream is open, but the enable action is to replace the contents of the stream, save
    //this stream, replace m_streamFile and then close the output stream

    FileOutputStream saveStream = null;
    // Only a replacing (non-append) enable keeps the previous stream, and closes it in the finally
    // block after the new one has been opened.
    if ((null != m_streamFile) && !append)
    {
        saveStream = m_streamFile;
    }

    try
    {
        // With append false the file is truncated; the path is the directory plus the name, e.g.
        // "/var/hsc/perf/" + "gui".
        m_streamFile = new FileOutputStream(DEFAULT_PERF_DIR + m_fileName, append);
        recordData(ENABLE_ACTION, "");
    }
    catch (FileNotFoundException e)
    {
        PerfComponent.perfLog("unable to open performance measurement file: " + m_fileName, e);
    }
    finally
    {
        if (null != saveStream)
        {
            try
            {
                saveStream.close();
            }
            catch (IOException e){}
        }
    }
}

protected synchronized void disable()
{
    //save the current stream reference so it can be closed after recording the disable action

    FileOutputStream saveStream = m_streamFile;

    // Must run before the reference is cleared, because recordData writes nothing when no stream
    // is open; disabling twice therefore writes only one disable record.
    recordData(DISABLE_ACTION, "");
    m_streamFile = null;

    try
    {
        if (null != saveStream)
        {
            saveStream.close();
        }
    }
    catch (IOException e){}
}

protected synchronized void recordData(int action, String data)
{
    if (null != m_streamFile)
    {
        long time = System.currentTimeMillis();
        String perfData = "";
        // The date tag holds the readable form of the same instant whose epoch milliseconds go in
        // the time tag.
        switch (action)
        {
        case (START_ACTION) :
            perfData = "<initiate>" + data + "</initiate>";
            break;
        case (END_ACTION) :
            perfData = "<terminate>" + data + "</terminate>";
            break;
        case (HEARTBEAT_ACTION) :
            perfData = "<hb>" + data + "</hb>";
            break;
        case (SUSPEND_ACTION) :
            perfData = "<hb_suspend>" + data + "</hb_suspend>";
            break;
        case (RESUME_ACTION) :
            perfData = "<hb_resume>" + data + "</hb_resume>";
            break;
        case (ENABLE_ACTION) :
            perfData = "<enable><date>" +
                       (new Date(time)).toString() + "</date>" +
                       "<time>" + (new Long(time).toString()) + "</time>" +
                       "</enable>";
            break;
        case (DISABLE_ACTION) :
            perfData = "<disable><date>" +
                       (new Date(time)).toString() + "</date>" +
                       "<time>" + (new Long(time).toString()) + "</time>" +
                       "</disable>";
            break;
        default :
            // Unknown action codes write nothing at all, not even the line separator.
            return;
        }
        try
        {
            m_streamFile.write(perfData.getBytes());
            m_streamFile.write(EOL);
        }
        catch (IOException e)
        {
            //error writing to output stream, turn off performance on
            //this module and report the error
            m_streamFile = null;
            HMCLogger.log(e);
        }
    }
}

private static void perfLog(String message, Throwable exception)
{
    // A null or empty message is skipped, so only the exception gets logged.
    if ((null != message) && !message.equals(""))
    {
        HMCLogger.log("Performance: " + message);
    }
    if (null != exception)
    {
        HMCLogger.log(exception);
    }
}

}
