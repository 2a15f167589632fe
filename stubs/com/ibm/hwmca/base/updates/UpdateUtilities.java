/*
 * Stand-in for class UpdateUtilities of the console's base code-update support: copying a file
 * and reading a stream until a buffer is full.
 */
package com.ibm.hwmca.base.updates;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

public class UpdateUtilities
{
    /** Copies the source file to the target path, replacing a file already there. */
    public static void copyFile(String source, String target) throws IOException
    {
        Files.copy(Paths.get(source), Paths.get(target), StandardCopyOption.REPLACE_EXISTING);
    }

    /** Reads from the stream until the buffer is full; an end of stream before that is an EOFException. */
    public static void readFully(InputStream in, byte[] buffer) throws IOException
    {
        int off = 0;
        while (off < buffer.length)
        {
            int n = in.read(buffer, off, buffer.length - off);
            if (n < 0)
                throw new EOFException("end of stream after " + off + " of " + buffer.length + " bytes");
            off += n;
        }
    }
}
