/*
 * Stand-in for the console framework's receiver of files the user uploads from a browser to the
 * console: the files asked for (key to the text shown for it), a filter of file names (may be
 * null), the stream each upload is written to, and how the transfer ended (FileAccessServlet
 * sets it).
 */
package com.ibm.hwmca.fw.servlet.fileaccess;

import com.ibm.hwmca.fw.util.LocalizableText;

import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;

public abstract class FileSystemReceiver
{
    private final HashMap files;
    private final Object filter;
    private int completionStatus;

    public FileSystemReceiver(HashMap files, Object filter)
    {
        this.files = files;
        this.filter = filter;
    }

    HashMap getFiles() { return files; }

    public abstract OutputStream getOutputStream(String key, String filename, String mimetype) throws IOException;

    /** The text shown above the files asked for. */
    public LocalizableText getIntroduction()
    {
        return null;
    }

    /** How the transfer ended: FileAccessServlet.COMPLETED or CANCELED. */
    public int getCompletionStatus() { return completionStatus; }

    void setCompletionStatus(int status) { completionStatus = status; }
}
