/*
 * Stand-in for class VirtualRetainManager of the console's base problem analysis: the virtual
 * retain store, one directory per problem number (under /var/hsc/vr) holding the files kept for
 * the problem and one zip file, <directory>/<problem number>.zip, of its primary data. Adding and
 * copying give back the names of the files that could not be added or copied.
 */
package com.ibm.hwmca.base.pa.vr;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

public class VirtualRetainManager
{
    private static final String VR_DIR = "/var/hsc/vr/";
    private static final VirtualRetainManager instance = new VirtualRetainManager();

    public static VirtualRetainManager getVirtualRetainManager()
    {
        return instance;
    }

    private static String directoryName(String problemNumber)
    {
        return VR_DIR + problemNumber + "/";
    }

    /** Makes the problem's directory if it is not there; its path, ending in "/". */
    public String createDirectory(String problemNumber) throws IOException
    {
        File dir = new File(directoryName(problemNumber));
        if (!dir.isDirectory() && !dir.mkdirs())
            throw new IOException("cannot create " + dir);
        return dir.getPath() + "/";
    }

    /** The path of the problem's zip file. */
    public String queryZipName(String problemNumber)
    {
        return directoryName(problemNumber) + problemNumber + ".zip";
    }

    /**
     * Adds the files to the problem's zip (each under its base name), keeping what the zip held;
     * with replace an entry of the same name is replaced, otherwise the file is not added; with
     * delete the files added are removed. The names that were not added.
     */
    public synchronized List addToZip(String problemNumber, List files, boolean replace, boolean delete) throws IOException
    {
        List failed = new ArrayList();
        File zip = new File(queryZipName(problemNumber));
        File tmp = new File(zip.getPath() + ".tmp");
        List names = new ArrayList();
        for (Iterator i = files.iterator(); i.hasNext();)
            names.add(new File((String) i.next()).getName());
        List added = new ArrayList();
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(tmp)))
        {
            List kept = new ArrayList();
            if (zip.isFile())
            {
                try (ZipFile old = new ZipFile(zip))
                {
                    for (Enumeration e = old.entries(); e.hasMoreElements();)
                    {
                        ZipEntry entry = (ZipEntry) e.nextElement();
                        if (replace && names.contains(entry.getName()))
                            continue;
                        out.putNextEntry(new ZipEntry(entry.getName()));
                        try (InputStream in = old.getInputStream(entry))
                        {
                            copy(in, out);
                        }
                        out.closeEntry();
                        kept.add(entry.getName());
                    }
                }
            }
            for (Iterator i = files.iterator(); i.hasNext();)
            {
                String name = (String) i.next();
                File f = new File(name);
                if (!f.isFile() || kept.contains(f.getName()))
                {
                    failed.add(name);
                    continue;
                }
                out.putNextEntry(new ZipEntry(f.getName()));
                try (InputStream in = new FileInputStream(f))
                {
                    copy(in, out);
                }
                out.closeEntry();
                kept.add(f.getName());
                added.add(f);
            }
        }
        Files.move(tmp.toPath(), zip.toPath(), StandardCopyOption.REPLACE_EXISTING);
        if (delete)
            for (Iterator i = added.iterator(); i.hasNext();)
                ((File) i.next()).delete();
        return failed;
    }

    /** Copies the files into the problem's directory; the names that could not be copied. */
    public List copyToDirectory(String problemNumber, List files)
    {
        List failed = new ArrayList();
        for (Iterator i = files.iterator(); i.hasNext();)
        {
            String name = (String) i.next();
            File f = new File(name);
            try
            {
                Files.copy(f.toPath(), new File(directoryName(problemNumber), f.getName()).toPath(),
                        StandardCopyOption.REPLACE_EXISTING);
            }
            catch (IOException e)
            {
                failed.add(name);
            }
        }
        return failed;
    }

    private static void copy(InputStream in, OutputStream out) throws IOException
    {
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0;)
            out.write(buf, 0, n);
    }
}
