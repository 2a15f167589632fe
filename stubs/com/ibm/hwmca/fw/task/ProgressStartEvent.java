/*
 * Stand-in for the console framework's request to open a progress panel: its title, one row per
 * ProgressData, the expected duration, its text, its id (later updates and the end name it), and
 * the listeners told when the user cancels it and when it has ended.
 */
package com.ibm.hwmca.fw.task;

import com.ibm.hwmca.fw.util.LocalizableText;

import java.util.EventListener;

public class ProgressStartEvent implements java.io.Serializable
{
    private final LocalizableText title;
    private final ProgressData[] data;
    private final long expectedDuration;
    private final LocalizableText text;
    private final String progressId;
    private ProgressCancelListener cancelListener;
    private ProgressEndedListener endedListener;
    private transient EventListener buttonListener;
    private final boolean modal;

    public ProgressStartEvent(LocalizableText title, ProgressData[] data, long expectedDuration, LocalizableText text, String progressId)
    {
        this(title, data, expectedDuration, text, progressId, null, null, true);
    }

    public ProgressStartEvent(LocalizableText title, ProgressData[] data, long expectedDuration, LocalizableText text, String progressId,
                              ProgressCancelListener cancelListener, ProgressEndedListener endedListener)
    {
        this(title, data, expectedDuration, text, progressId, cancelListener, endedListener, true);
    }

    public ProgressStartEvent(LocalizableText title, ProgressData[] data, long expectedDuration, LocalizableText text, String progressId,
                              ProgressCancelListener cancelListener, ProgressEndedListener endedListener, boolean modal)
    {
        this.title = title;
        this.data = data;
        this.expectedDuration = expectedDuration;
        this.text = text;
        this.progressId = progressId;
        this.cancelListener = cancelListener;
        this.endedListener = endedListener;
        this.modal = modal;
    }

    public LocalizableText getTitle() { return title; }
    public ProgressData[] getProgressData() { return data; }
    public long getExpectedDuration() { return expectedDuration; }
    public LocalizableText getText() { return text; }
    public String getProgressId() { return progressId; }
    public boolean isModal() { return modal; }

    public ProgressCancelListener getProgressCancelListener() { return cancelListener; }
    public void setProgressCancelListener(ProgressCancelListener l) { cancelListener = l; }
    public ProgressEndedListener getProgressEndedListener() { return endedListener; }
    public void setProgressEndedListener(ProgressEndedListener l) { endedListener = l; }

    /** A listener to the panel's extra buttons; null for none. */
    public void setProgressButtonListener(EventListener l) { buttonListener = l; }
}
