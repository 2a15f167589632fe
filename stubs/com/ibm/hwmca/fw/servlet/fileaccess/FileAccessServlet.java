/*
 * Stand-in for the console framework's file access servlet, which moves files between the
 * console and the user's browser: sendFile offers the sender's files for download, receiveFile
 * asks for uploads to the receiver; each returns when the user ends the transfer. There is no
 * browser here, so no user takes or gives a file: the transfer is written to the framework trace
 * and ends canceled.
 */
package com.ibm.hwmca.fw.servlet.fileaccess;

import com.ibm.hwmca.fw.util.Trace;

public class FileAccessServlet
{
    static final int COMPLETED = 1;
    static final int CANCELED = 2;

    public static void sendFile(FileSystemSender sender)
    {
        Trace.trace("FILEACC ", "offered for download, no browser took it", sender.getFiles());
        sender.setCompletionStatus(CANCELED);
    }

    public static void receiveFile(FileSystemReceiver receiver)
    {
        Trace.trace("FILEACC ", "asked for upload, no browser gave one", receiver.getFiles());
        receiver.setCompletionStatus(CANCELED);
    }
}
