package com.ibm.hsc.command;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.Socket;

/**
 * Copies a system plan file between the console's plan directory and an FTP server (cpsysplan -r ftp).
 * Return codes, as PISystemPlanCopy reads them: 0 done, 1 the server cannot be reached, 2 the login
 * is refused, 3 the directory cannot be changed to, 4 the file is not found (the local file on export,
 * the remote one on import), 5 the server refuses to store the file, 6 any other failure.
 */
public class PISystemPlanFTP
{
    // PISystemPlanCopy's folder when none is given: the transfer stays in the login folder.
    private static final String NO_DIRECTORY = "nodir";

    private Socket control;
    private BufferedReader reader;
    private Writer writer;
    private String lastReply;

    public static int exportFile(String localDir, String filename, String hostname, String directory,
                                 String username, String password, int port)
    {
        File local = new File(localDir, filename);
        if (!local.isFile())
            return 4;
        return new PISystemPlanFTP().transfer(true, local, filename, hostname, directory, username, password, port);
    }

    public static int importFile(String localDir, String filename, String hostname, String directory,
                                 String username, String password, int port)
    {
        File local = new File(localDir, filename);
        return new PISystemPlanFTP().transfer(false, local, filename, hostname, directory, username, password, port);
    }

    private int transfer(boolean store, File local, String filename, String hostname, String directory,
                         String username, String password, int port)
    {
        try
        {
            try
            {
                control = new Socket(hostname, port);
                reader = new BufferedReader(new InputStreamReader(control.getInputStream(), "ISO-8859-1"));
                writer = new OutputStreamWriter(control.getOutputStream(), "ISO-8859-1");
                if (reply() != 2)
                    return 1;
            }
            catch (IOException e)
            {
                return 1;
            }
            int r = command("USER " + username);
            if (r == 3)
                r = command("PASS " + (password == null ? "" : password));
            if (r != 2)
                return 2;
            if (directory != null && directory.length() > 0 && !directory.equals(NO_DIRECTORY)
                && command("CWD " + directory) != 2)
                return 3;
            if (command("TYPE I") != 2)
                return 6;
            Socket data = openPassive();
            if (data == null)
                return 6;
            try
            {
                r = command((store ? "STOR " : "RETR ") + filename);
                if (r != 1)
                    return store ? 5 : 4;
                if (store)
                    copy(new FileInputStream(local), data.getOutputStream());
                else
                    copy(data.getInputStream(), new FileOutputStream(local));
            }
            finally
            {
                data.close();
            }
            if (reply() != 2)
            {
                if (!store)
                    local.delete();
                return 6;
            }
            command("QUIT");
            return 0;
        }
        catch (IOException e)
        {
            return 6;
        }
        finally
        {
            try
            {
                if (control != null)
                    control.close();
            }
            catch (IOException e)
            {
            }
        }
    }

    // Enters passive mode and connects to the address the server gives in its 227 reply.
    private Socket openPassive() throws IOException
    {
        if (command("PASV") != 2)
            return null;
        int open = lastReply.indexOf('(');
        int close = lastReply.indexOf(')', open + 1);
        if (open < 0 || close < 0)
            return null;
        String[] n = lastReply.substring(open + 1, close).split(",");
        if (n.length != 6)
            return null;
        String host = n[0].trim() + "." + n[1].trim() + "." + n[2].trim() + "." + n[3].trim();
        int dataPort = Integer.parseInt(n[4].trim()) * 256 + Integer.parseInt(n[5].trim());
        return new Socket(host, dataPort);
    }

    private int command(String line) throws IOException
    {
        writer.write(line + "\r\n");
        writer.flush();
        return reply();
    }

    // Reads one reply, multi-line replies included, and returns the first digit of its code.
    private int reply() throws IOException
    {
        String line = reader.readLine();
        if (line == null || line.length() < 3)
            throw new IOException("connection closed");
        String code = line.substring(0, 3);
        if (line.length() > 3 && line.charAt(3) == '-')
        {
            do
            {
                line = reader.readLine();
                if (line == null)
                    throw new IOException("connection closed");
            }
            while (!(line.startsWith(code) && (line.length() == 3 || line.charAt(3) == ' ')));
        }
        lastReply = line;
        return line.charAt(0) - '0';
    }

    private static void copy(InputStream in, OutputStream out) throws IOException
    {
        try
        {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0)
                out.write(buf, 0, n);
            out.flush();
        }
        finally
        {
            in.close();
            out.close();
        }
    }
}
