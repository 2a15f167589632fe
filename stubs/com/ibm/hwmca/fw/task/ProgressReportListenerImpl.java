/*
 * Stand-in for the console framework's bridge from operation reports to a progress panel: each
 * step report updates the row of its object, each completion report marks its object done, and
 * when every object of the panel (with none named: the first completion) is done the panel is
 * ended, with the end event set beforehand if there is one.
 */
package com.ibm.hwmca.fw.task;

import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.report.CompletionReport;
import com.ibm.hwmca.fw.report.StepReport;
import com.ibm.hwmca.fw.tasklet.PanelTaskletProgressListener;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class ProgressReportListenerImpl
{
    private final String progressId;
    private final Set<ObjectId> pending = new HashSet<ObjectId>();
    private final PanelTaskletProgressListener listener;
    private ProgressEndEvent endEvent;
    private boolean ended;

    public ProgressReportListenerImpl(String progressId, ObjectId[] objectIds, PanelTaskletProgressListener listener)
    {
        this.progressId = progressId;
        this.listener = listener;
        if (objectIds != null)
            pending.addAll(Arrays.asList(objectIds));
    }

    public void setProgressEndEvent(ProgressEndEvent endEvent)
    {
        this.endEvent = endEvent;
    }

    public void intermediateReport(StepReport report)
    {
        update(new ProgressData(report.getMessage(), report.getObjectId(), 0));
    }

    public void completeReport(CompletionReport report)
    {
        Object text = report.getText() != null ? report.getText() : report.getData();
        LocalizableText message = text instanceof LocalizableText ? (LocalizableText) text
            : new LocalizableText(String.valueOf(text == null ? report.getCompletionCode() : text));
        update(new ProgressData(message, report.getObjectId(), 100));
        boolean allDone;
        synchronized (this)
        {
            pending.remove(report.getObjectId());
            allDone = pending.isEmpty() && !ended;
            if (allDone)
                ended = true;
        }
        if (allDone)
        {
            try
            {
                listener.endProgress(endEvent != null ? endEvent : new ProgressEndEvent(progressId));
            }
            catch (TaskletException e)
            {
                Trace.trace("PROGRESS", progressId, e);
            }
        }
    }

    private void update(ProgressData data)
    {
        try
        {
            listener.updateProgress(new ProgressUpdateEvent(data, progressId));
        }
        catch (TaskletException e)
        {
            Trace.trace("PROGRESS", progressId, e);
        }
    }
}
