/*
 * Stand-in for the console framework's sender of files from the console to the user's browser
 * (a download): the files offered (key to the text shown for it), the stream of each, and how
 * the transfer ended (FileAccessServlet sets it).
 */
package com.ibm.hwmca.fw.servlet.fileaccess;

import com.ibm.hwmca.fw.util.LocalizableText;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.HashMap;

public abstract class FileSystemSender
{
    private final HashMap files;
    private int completionStatus;

    public FileSystemSender(HashMap files)
    {
        this.files = files;
    }

    /** The files offered: key to the text shown for it. */
    HashMap getFiles() { return files; }

    public abstract InputStream getInputStream(String key) throws FileNotFoundException;

    /** The text shown above the files. */
    public LocalizableText getIntroduction()
    {
        return null;
    }

    /** How the transfer ended: FileAccessServlet.COMPLETED or CANCELED. */
    public int getCompletionStatus() { return completionStatus; }

    void setCompletionStatus(int status) { completionStatus = status; }
}
