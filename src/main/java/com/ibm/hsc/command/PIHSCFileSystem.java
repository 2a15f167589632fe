/*
 * Finds and prunes files for file-system cleanup. A static block loads a properties file of
 * file-system keys once per class load. The helper methods run list and remove commands as root
 * through cmdExec and read each listing line by whitespace-separated column. filesBySize keeps
 * files while their running byte total fits a megabyte limit, and filesByHours selects files older
 * than a number of hours. With no data bean each removes the selected files; with a bean it only
 * reports the megabytes that would be freed, the megabytes kept and the time of the first kept
 * file.
 */
package com.ibm.hsc.command;

import com.ibm.hsc.client.PIHMCStringDataBean;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.DateFormatter;
import com.ibm.hwmca.fw.util.cmd.Command;
import com.ibm.hwmca.fw.util.cmd.CommandException;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Properties;
import java.util.StringTokenizer;

/**
 * This class/package is responsible for performing all the
 * methods associated with the File systems manipulation
 */
public class PIHSCFileSystem extends CommandImpl
{
    /**
     * Spells the options -l, -t and -r, each padded with spaces so the string can sit between
     * other command arguments.
     */
    protected static final String  LSARG =  " -l "+ " -t"+ " -r ";
    protected static final String  LIST =  "list";
    /**
     * COMMAND and ARG are the slots of the two-element command arrays handed to cmdExec.
     */
    protected static final int     COMMAND = 0;
    protected static final int     ARG = 1;
    protected static final int     CMD_ARRAY_LENGTH = 2;
    protected static final String  DF =  "dfcmd";
    protected static final String  REMOVE =  "remove";
    protected static final int     SIZE = 1;
    protected static final int     USED = 2;
    protected static final int     FREE = 3;
    /**
     * Used as the number of tokens skipped in a listing line before its date token is read.
     */
    protected static final int     FS = 5;
    /**
     * HOURS, DATE, SIZELS and FILESYSLS are zero-based token positions in a listing line: size at
     * 4, date at 5, time at 6, name at 7.
     */
    protected static final int     HOURS = 6;
    protected static final int     DATE = 5;
    protected static final int     SIZELS = 4;
    protected static final int     FILESYSLS = 7;
    /**
     * 60 * 60 * 1000 milliseconds per hour.
     */
    protected static final long    HOURSTOMILIS = 3600000;
    protected static final int     DAYSTOHOURS = 24;
    /**
     * 1048576 bytes; sizes in megabytes are multiplied or divided by this.
     */
    protected static final int     MB = 1024*1024;
    protected static final int     KB = 1024;
    protected static final String  FREESPACE = "0";
    protected static final String  RET = "Ret-";
    protected static final String  FREED = "Free-";
    protected static final String  COUNT = "-Count";
    protected static final String  FILESYSTEMKEYS = "FileSystemKeys-";
    /**
     * Shared by every instance and filled once by the static block; m_fileRead starts true and is
     * cleared if the file cannot be read or its key count is not a number.
     */
    protected static Properties m_fileProperties;
    protected static ArrayList m_fileSysKeys;
    protected static boolean m_fileRead = true;

    /**
     * Keys under which filesBySize and filesByHours store their results in the data bean.
     */
    protected static final String TEMP_FILE_USED="temp_files_size";
    protected static final String FILE_SYSTEM_AVAILABLE="filesystem_avail";
    protected static final String FILE_SYSTEM_HEADER="filesystem";
    protected static final String FILE_SYSTEM_FREED="to_be_freed";
    protected static final String FILE_SYSTEM_TEMP_FILE_START_TIME="temp_files_start_time";
    protected static final String FILE_SYSTEM_SIZE="filesystem_size";
    protected static final String fileSysPath =  "/opt/hsc/data/FileSystem.properties";

	static {
        try
        {
            InputStream ips = new FileInputStream(fileSysPath);
            m_fileProperties = new Properties();
            m_fileProperties.load(ips);
            ips.close();
            int propCount = 0;
            try
            {
                // FILESYSTEMKEYS + COUNT gives the key "FileSystemKeys--Count"; a missing or
                // non-numeric value lands in the catch and leaves propCount at 0.
                propCount = (new Integer(m_fileProperties.getProperty(FILESYSTEMKEYS+COUNT))).intValue();
            }
            catch(NumberFormatException nfe)
            {
                nfe.printStackTrace(System.out);
                m_fileRead = false;
            }
            // With propCount 0 the list is created empty and the loop below adds nothing.
            m_fileSysKeys = new ArrayList(propCount);
            for(int i=1; i <= propCount; i++)
            {
                // Entry "FileSystemKeys-1" goes to index 0, "FileSystemKeys-2" to index 1, and so
                // on.
                m_fileSysKeys.add(i-1,m_fileProperties.getProperty(FILESYSTEMKEYS + new Integer(i).toString()));
            }
        }
        catch (IOException e)
        {
            e.printStackTrace(System.out);
            m_fileRead = false;
        }
    }

    /**
     * Runs the command as root and returns its standard output split into lines, wrapping a
     * CommandException in a PIHscClientException with id 8016.
     */
    protected String[] cmdExec(String[] myCmd)
        throws PIHscClientException
    {
        // Execute the command
        try {
            String outStr = Command.execAsRoot(myCmd).getStdOut();
            // Empty output splits into a single empty string rather than an empty array, which is
            // why callers test result[0].length() == 0 to detect that nothing was listed.
            return outStr.split("\n");
        } catch (CommandException ioe) {
            String[] inserts = new String[1];
            inserts[0] = ioe.toString();
            throw new PIHscClientException("8016",
                "PIHscCmdLineBundle", "IO_EXCEPTION", inserts, null);
        }
    }

    /**
     * Lists /var/hsc/log/uri*.trm and returns the matches joined by spaces, leaving out uri0.trm.
     */
    protected String getVARuriRemoveFile()
        throws PIHscClientException
    {
        String [] myCmd = new String[CMD_ARRAY_LENGTH];
        myCmd[COMMAND] = LIST;
        myCmd[ARG] = "/var/hsc/log/uri*.trm";

        // Starts with a space, so an empty listing yields " " rather than an empty string.
        StringBuffer FilesToBeRemoved = new StringBuffer(" ");
        String[] result = cmdExec(myCmd);
        if (result[0].length() == 0)
            return FilesToBeRemoved.toString();
        for(int i=0; i < result.length; i++)
        {
            if (!result[i].equals("/var/hsc/log/uri0.trm"))
                FilesToBeRemoved.append(result[i] + " ");
        }
        return FilesToBeRemoved.toString();
    }

    /**
     * Reads key + "-Count" as a number N, then joins the values of key + "1" through key + N with
     * spaces. For key "X" with "X-Count" = 2 this gives " <X1> <X2> ".
     */
    protected String getFiles(String key)
        throws PIHscClientException
    {
        String listFiles = "";
        int count = 0;
        String filesys = m_fileProperties.getProperty(key+COUNT);
        try
        {
            // A missing count property also throws NumberFormatException here and is reported as
            // PROPERTY_FILE_COUNT_ERROR.
            count = (new Integer(filesys)).intValue();
        }
        catch (NumberFormatException nfe)
        {
            String[] args = new String[1];
            args[0] = key + COUNT;
            throw new PIHscClientException("8016",
                "PIHscCmdLineBundle", "PROPERTY_FILE_COUNT_ERROR", args, null);
        }
        StringBuffer FilesToBeRemoved = new StringBuffer(" ");
        for (int j=1; j<=count; j++)
        {
            String propKey = new Integer(j).toString();
            String listFile = m_fileProperties.getProperty(key+propKey);
            FilesToBeRemoved.append(listFile + " ");
        }
        return FilesToBeRemoved.toString();
    }

    /**
     * Walks listing lines in order while adding their sizes to a running total. Lines whose total
     * still fits the size limit are removed when dataBean is null, or counted as freeable
     * otherwise. Returns true only if no line pushed the total past the limit.
     */
    protected boolean filesBySize(PIHMCStringDataBean dataBean, String[] myCmd, String size, int maxLS)
    throws PIHscClientException
    {
        String[] result = cmdExec(myCmd);
        long totalFileSize=0;
        String value="0";
        String fileNmae = "";
        String restLine="";
        String restContent = "";
        long fileSize=0;
        long remain = 0;
        long used = 0;
        boolean hasRemain = false;
        // size is in megabytes, so "10" becomes 10485760 bytes.
        long inintSize = (new Long(size)).longValue() * MB;
        String[] restCmd = new String[2];
        restCmd[0] =  REMOVE;

        // When maxLS is not positive the listing is ignored and both bean values are set to "0".
        if (maxLS > 0)
        {
            if (result[0].length()  == 0)
            {
                if (dataBean != null)
                {
                    dataBean.setKeyValue(FILE_SYSTEM_FREED,"0");
                    dataBean.setKeyValue(TEMP_FILE_USED, "0");
                }
                System.out.println("**** got null filesBySize, non of files listed; specifed under the list");
                return(true);
            }

            for(int i=0; i < result.length; i++)
            {
                restLine = result[i];
                StringTokenizer restquery = new StringTokenizer(restLine, " ");
                int tokenCount = restquery.countTokens();
                for (int w =  0; w < tokenCount; w++)
                {
                    // The token at SIZELS is taken as the size in bytes, and the last token as the
                    // file name.
                    if (w == SIZELS)
                        value = restquery.nextToken();
                    else if (w == tokenCount-1)
                        fileNmae = restquery.nextToken();
                    else
                        restquery.nextToken();
                }
                totalFileSize += (new Long(value)).longValue();
                // Sizes 4 MB, 5 MB and 3 MB against a 10 MB limit give running totals of 4, 9 and
                // 12, so the first two lines fall here and the third does not.
                if (inintSize >= totalFileSize)
                {
                    if (dataBean == null)
                    {
                        restCmd[1] = fileNmae;
                        cmdExec(restCmd);
                    }
                    else
                    {
                        fileSize = (new Long(value)).longValue();
                        remain += fileSize;
                    }
                }
                else
                {
                    // When removing, the first line over the limit stops the loop; the running
                    // total can only grow, so no later line would fit either.
                    if (dataBean == null)
                        break;
                    else
                    {
                        // Only the first line over the limit sets the start time, so the bean
                        // reports the time of the earliest line that is kept.
                        if (!hasRemain)
                        {
                            hasRemain = true;
                            StringTokenizer restquery1 = new StringTokenizer(restLine, " ");
                            for( int a = 0; a < FS; a++)
                                restquery1.nextToken();
                            String tmpDate = restquery1.nextToken();
                            String tmpTime = restquery1.nextToken();

                            dataBean.setKeyValue(FILE_SYSTEM_TEMP_FILE_START_TIME,getLocalTime(tmpDate,tmpTime));
                        }
                        fileSize = (new Long(value)).longValue();
                        used += fileSize;
                    }
                }
            }
            if (dataBean != null)
            {
                // Integer division truncates to whole megabytes, so a remainder under 1 MB is
                // reported as 0.
                remain = remain / MB;
                long temp = used / MB;
                dataBean.setKeyValue(TEMP_FILE_USED, new Long(temp).toString());
                dataBean.setKeyValue(FILE_SYSTEM_FREED, new Long(remain).toString());
            }
            return !hasRemain;
        }
        else
        {
            if (dataBean != null)
            {
                dataBean.setKeyValue(FILE_SYSTEM_FREED, "0");
                dataBean.setKeyValue(TEMP_FILE_USED, "0");
            }
            return true;
        }
    }

    /**
     * Expects date as year-month-day and time as hour:minute separated by a colon. Date counts
     * years from 1900 and months from 0, hence the offsets, and the fields are read in the local
     * time zone.
     */
    protected String getLocalTime(String date, String time)
    {
        int year = 0;
        int month = 0;
        int day = 0;
        int hour = 0;
        int minuet = 0;

        StringTokenizer dateinfo = new StringTokenizer(date,"-");
        year = (new Integer(dateinfo.nextToken())).intValue();
        month = (new Integer(dateinfo.nextToken())).intValue();
        day = (new Integer(dateinfo.nextToken())).intValue();
        StringTokenizer timeinfo = new StringTokenizer(time,":");
        hour = (new Integer(timeinfo.nextToken())).intValue();
        minuet = (new Integer(timeinfo.nextToken())).intValue();

        return(DateFormatter.getDefaultInstance().formatDateTime(new Date(year-1900,month-1,day,hour, minuet, 0)));
    }

    /**
     * Same flow as filesBySize, but a line is selected when its timestamp is older than the given
     * number of hours before now. A file time equal to the cutoff counts as kept.
     */
    protected boolean filesByHours(PIHMCStringDataBean dataBean, String[] myCmd, String hours, int maxLS)
        throws PIHscClientException
    {
        String[] result = cmdExec(myCmd);
        int year = 0;
        int month = 0;
        int day = 0;
        int hour = 0;
        int minuet = 0;
        boolean hasRemain = false;
        String fileNmae = "";
        String[] restCmd = new String[2];
        restCmd[0] =  REMOVE;
        long currentTimeMillis = Calendar.getInstance().getTimeInMillis();
        // hours "24" becomes 86400000 milliseconds, subtracted from the current time to get the
        // cutoff.
        long hoursInMillis = (new Long(hours)).longValue() * HOURSTOMILIS;
        currentTimeMillis = currentTimeMillis - hoursInMillis;
        String date = "";
        String time = "";
        String value="0";
        String restLine = "";
        long fileSize=0;
        long remain = 0;
        long temp = 0;
        if (maxLS > 0)
        {
            if (result[0].length() == 0)
            {
                if (dataBean != null)
                {
                    dataBean.setKeyValue(FILE_SYSTEM_FREED,"0");
                    dataBean.setKeyValue(TEMP_FILE_USED, "0");
                }
                System.out.println("**** got null filesByHours, non of files listed; specifed under the list ");
                return(true);
            }
            for(int i = 0; i < result.length; i++)
            {
                restLine = result[i];
                StringTokenizer restquery = new StringTokenizer(restLine, " ");
                int j=0;
                // Reads tokens by position; a line with fewer than eight tokens keeps the date,
                // time, size or name left from the previous line.
                while(restquery.hasMoreElements())
                {
                    if (j == SIZELS)
                        value = restquery.nextToken();
                    else if (j == DATE)
                        date = restquery.nextToken();
                    else if (j == HOURS)
                        time = restquery.nextToken();
                    else if (j == FILESYSLS)
                        fileNmae = restquery.nextToken();
                    else
                        restquery.nextToken();
                    j = j + 1;
                }
                StringTokenizer dateinfo = new StringTokenizer(date,"-");
                year = (new Integer(dateinfo.nextToken())).intValue();
                month = (new Integer(dateinfo.nextToken())).intValue();
                day = (new Integer(dateinfo.nextToken())).intValue();
                StringTokenizer timeinfo = new StringTokenizer(time,":");
                hour = (new Integer(timeinfo.nextToken())).intValue();
                minuet = (new Integer(timeinfo.nextToken())).intValue();
                // Converts the parsed fields to milliseconds through DateFormatter, using the
                // month as written in the listing.
                long fileTimeMillis = DateFormatter.getDefaultInstance().getDateTimeInMillis(year, month, day, hour, minuet, 0);
                if (currentTimeMillis > fileTimeMillis)
                {
                    if (dataBean == null)
                    {
                        restCmd[1] = fileNmae;
                        cmdExec(restCmd);
                    }
                    else
                    {
                        fileSize = (new Long(value)).longValue();
                        remain += fileSize;
                    }
                }
                else
                {
                    // Breaking at the first newer file relies on myCmd listing files oldest first;
                    // otherwise older files after it would be skipped.
                    if (dataBean == null)
                        break;
                    else
                    {
                        // hasRemain marks that at least one file is newer than the cutoff, so the
                        // method returns false in that case.
                        if (!hasRemain)
                        {
                            hasRemain = true;
                            dataBean.setKeyValue(FILE_SYSTEM_TEMP_FILE_START_TIME,getLocalTime(date,time));
                        }
                        fileSize = (new Long(value)).longValue();
                        temp += fileSize;
                    }
                }
            }
            if (dataBean != null)
            {
                remain = remain / MB;
                long temp1 = temp / MB;
                dataBean.setKeyValue(TEMP_FILE_USED, new Long(temp1).toString());
                dataBean.setKeyValue(FILE_SYSTEM_FREED, new Long(remain).toString());
            }
            return !hasRemain;
        }
        else
        {
            if (dataBean != null)
            {
                dataBean.setKeyValue(FILE_SYSTEM_FREED, "0");
                dataBean.setKeyValue(TEMP_FILE_USED, "0");
            }
            return true;
        }
    }
}
