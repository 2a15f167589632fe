package com.ibm.hsc.command;

import com.ibm.hsc.client.PIDataBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscClientException;

import java.io.PrintStream;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.StringTokenizer;

public class PICmdOutputUtils
{
    public static void printResults(Enumeration results, String[] printOrder,
        String delim, boolean printHeader, boolean constant)
    {
        printResults(System.out, false, results, printOrder, delim,
            printHeader, constant);
    }

    public static void printResults(PrintStream out, boolean printStatus,
        Enumeration results, String[] printOrder, String delim,
        boolean printHeader, boolean constant)
    {
        // collect the output and print it at once
        StringBuffer buff = new StringBuffer("");

        if (printStatus == true)
        {
            // Emits a single NUL character before any other output, including the no-results
            // message, whenever printStatus is set.
            out.print('\0');
        }

        // An empty or null enumeration prints the message below, then still prints the empty
        // buffer, so nothing else is written.
        if (results != null && results.hasMoreElements())
        {
            boolean first = true;

            while (results.hasMoreElements())
            {
                PIDataBean pi = (PIDataBean) (results.nextElement());

                if (first == true)
                {
                    // The header is written only once, and only when at least one result exists,
                    // so an empty result never gets a header line.
                    if (printHeader == true)
                    {
                        // Joins the column names with delim and no trailing delimiter, e.g.
                        // {"A","B"} with "," gives "A,B".
                        for (int i = 0; i < printOrder.length; i++)
                        {
                            buff.append(printOrder[i]);
                            if (i < printOrder.length - 1)
                            {
                                buff.append(delim);
                            }
                        }
                        buff.append("\n");
                    }

                    first = false;
                }

                buff.append(pi.toString(printOrder, constant, delim));
                buff.append("\n");
            }
        }
        else
        {
            out.println(HSCResourceBundleUtil.getMessage("PIHscCmdLineBundle",
                "NO_RESULTS_FOUND"));
        }

        out.print(buff.toString());
    }

    /**
     * This method is used by most commands to print out results of a query. It
     * can print with header, or without header by setting arg 4 or arg 5 to
     * true; or false;
     * 
     * The output can be a piped or scripted output,in machine readable format
     * or it can be not scripted, in non machine readable format were the column
     * headers are nicly formatted.
     * 
     */
    public static void printResults(Collection results, String[] printOrder,
        String delim, boolean printHeader, boolean constant)
    {
        printResults(System.out, false, results, printOrder, delim, printHeader,
            constant);
    }

    /**
     * This method is used by some commands to print out results of a query. It
     * can print with header, or without header by setting arg 4 or arg 5 to
     * true; or false;
     * 
     * The output can be a piped or scripted output,in machine readable format
     * or it can be not scripted, in non machine readable format were the column
     * headers are nicly formatted. This method takes a java.util.Collection as
     * an arg
     * 
     * 
     */
    public static void printResults(PrintStream out, boolean printStatus,
        Collection results, String[] printOrder, String delim,
        boolean printHeader, boolean constant)
    {
        if (printStatus == true)
        {
            out.print('\0');
        }

        // Unlike the Enumeration version, nothing is buffered or printed after the no-results
        // message.
        if (null == results || results.isEmpty())
        {
            out.println(HSCResourceBundleUtil.getMessage("PIHscCmdLineBundle",
                "NO_RESULTS_FOUND"));
        }
        else
        {
            // collect the output and print it at once
            StringBuffer buff = new StringBuffer();

            boolean first = true;
            Iterator iterator = results.iterator();

            while (iterator.hasNext())
            {
                PIDataBean pi = (PIDataBean) (iterator.next());

                if (first == true)
                {
                    if (printHeader == true)
                    {
                        for (int i = 0; i < printOrder.length; i++)
                        {
                            buff.append(printOrder[i]);
                            if (i < printOrder.length - 1)
                                buff.append(delim);
                        }
                        buff.append("\n");
                    }

                    first = false;
                }

                buff.append(pi.toString(printOrder, constant, delim));
                buff.append("\n");
            }

            out.print(buff.toString());
        }
    }

    /**
     * This method is used to get parse the delimiter out of a string from a
     * file.
     * 
     * for example: " StreamOID, StreamSource, ...." It returns , for the
     * example.
     * 
     * It returns "" if there is no next character.
     * 
     */
    public static String getFormatDelimiter(String headerline,
        String[] printOrder, int size) throws PIHscClientException
    {
        String key = "";
        int firstLength = 0;
        int secondLength = 0;

        if (headerline == null || headerline.equals("") || printOrder == null
            || size <= 0)
        {
            throw new PIHscClientException("8000",
                "PIHscCmdLineBundle",
                "COMMAND_LINE_ERROR");
        }

        headerline = headerline.trim();

        // Reads printOrder[0..size-1], so size must not exceed printOrder.length.
        for (int i = 0; i < size; i++)
        {
            // Keeps the longest name that prefixes the line. With names "Stream" and "StreamOID"
            // and line "StreamOID,StreamSource", the shorter match would give "O" instead of ",".
            if ((headerline.startsWith(printOrder[i]))
                && printOrder[i].length() > firstLength)
            {
                firstLength = printOrder[i].length();
            }

            // Matches a name starting at index 1, for lines whose first character is the
            // delimiter, such as ",StreamOID".
            if ((headerline.startsWith(printOrder[i], 1))
                && printOrder[i].length() > secondLength)
            {
                secondLength = printOrder[i].length();
            }
        }

        if (firstLength != 0)
        {
            // The line is exactly one name, so there is no delimiter to read.
            if (firstLength == headerline.length())
            {
                return key;
            }

            // The delimiter is the one character after the longest leading name, e.g. 9 for
            // "StreamOID" gives ",".
            key = headerline.substring(firstLength, firstLength + 1);
        }
        else if (secondLength != 0)
        {
            key = headerline.substring(0, 1);
        }

        return key;
    }

    /**
     * This method validates an attribute string. It makes sure that each string
     * from the string tokenizer with the given delimiters is one of the valid
     * attributes passed in. If any string is invalid it throws a bad attribute
     * exception, otherwise it returns a string array containing each
     * attribute.
     * 
     */
    public static String[] checkKeys(String[] lv, String att, String key)
        throws PIHscClientException
    {
        boolean found;
        // Every character in key is a separate delimiter, and empty tokens between adjacent
        // delimiters are skipped.
        StringTokenizer st = new StringTokenizer(att, key);
        String[] ti = new String[st.countTokens()];

        for (int i = 0; i < ti.length; i++)
        {
            found = false;

            ti[i] = st.nextToken();

            for (int j = 0; j < lv.length; j++)
            {
                // The match is exact and case-sensitive. Duplicates are kept, and tokens are
                // returned in input order.
                if (ti[i].equals(lv[j]))
                {
                    found = true;
                    break;
                }
            }

            // Fails on the first unknown token and names it in the exception.
            if (!found)
            {
                String[] inserts = { ti[i] };
                throw new PIHscClientException(
                    "8000",
                    "PIHscCmdLineBundle",
                    "INVALID_ATTRIBUTE", inserts, null);
            }
        }

        return ti;
    }

}
