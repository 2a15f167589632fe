package com.ibm.hsc.common.util;

import java.util.Collection;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * This class is for manipulating Comma Separated Values.
 * The methods are similar to the methods in collections.
 */
@SuppressWarnings(value={"unchecked"})
public class CSVRecord implements Collection {
    /**
     * Constant for the trim option.
     */
    public static final boolean TRIM = true;

    /**
     * Constant for the no trim option.
     */
    public static final boolean NO_TRIM = false;

    /**
     * Default delimiter for CSV data.
     */
    public static final String COMMA = ",";

    /**
     * Double quote character constant.
     */
    private static final char QUOTE = '"';

    /**
     * Line feed constant.
     */
    private static final char LINEFEED = '\n';

    /**
     * The container for this CSV.
     */
    private Vector m_container = new Vector();

    /**
     * Defines if it shall trim the entries or not
     */
    private boolean m_trim = false;

    /**
     * The delimiter for separating the values in this record.
     */
    private String m_delimiter = COMMA;

    /**
     * Default constructor. Creates a new row with no trimming and commas as
     * dividers.
     */
    public CSVRecord() {
        super();
    }

    /**
     * Creates a new row with the trim option and commas as dividers.
     * 
     * @param trim
     */
    public CSVRecord(boolean trim) {
        super();
        m_trim = trim;
    }

    /**
     * Creates a new row with the trim option and the specified delimiter.
     * 
     * @param trim
     * @param delimiter
     *            the delimiter for the cells
     */
    public CSVRecord(boolean trim, String delimiter) {
        super();
        m_trim = trim;
        m_delimiter = delimiter;
    }

    /**
     * Creates a new row with no trim and commas as dividers.
     * 
     * @param line
     */
    public CSVRecord(String line) {
        this(line, NO_TRIM, COMMA);
    }

    /**
     * Creates a new row with the trim option and commas as dividers.
     * 
     * @param line
     * @param trim
     */
    public CSVRecord(String line, boolean trim) {
        this(line, trim, COMMA);
    }

    /**
     * Creates a new row with no trim and the specified delimiter.
     * 
     * @param line
     * @param delimiter
     *            the delimiter for the cells
     */
    public CSVRecord(String line, String delimiter) {
        this(line, NO_TRIM, delimiter);
    }

    /**
     * Creates a new row with the specified options for trimming cells and the
     * delimiters to use when separating cells.
     * 
     * @param line
     *            text line to create a row from
     * @param trim
     *            whether or not whitespace needs to be trimmed
     * @param delimiter
     *            the delimiter for the cells
     */
    public CSVRecord(String line, boolean trim, String delimiter) {
        super();
        m_trim = trim;
        m_delimiter = delimiter;

        // the return delimiter flag keeps the delimiters in the list
        StringTokenizer st = new StringTokenizer(line, delimiter, true);

        // this will be the buffer for each cell
        StringBuffer buff = new StringBuffer("");

        // move through the line one token at a time
        while (st.hasMoreTokens()) {
            String token = st.nextToken();

            // if we have a delimiter check for quotes
            if (token.equals(delimiter)) {
                // no quotes means we can assume we are at the
                // end of a cell
                if (!hasOddQuotes(buff.toString())) {
                    if (m_trim) {
                        buff = new StringBuffer(buff.toString().trim());
                    }

                    // we need to remove the double quotes
                    // if the first character is a double quote
                    // this assumes the data hasn't been parsed
                    // yet
                    if (0 < buff.length() && QUOTE == buff.charAt(0)) {
                        buff.deleteCharAt(0);
                        buff.deleteCharAt(buff.length() - 1);
                    }

                    // since commas were bridging the commas
                    // and this was the correct time to make
                    // a cell, this is where we parse it
                    m_container.add(parseCSVCell(buff.toString(), delimiter));

                    // clear out the buffer
                    buff = new StringBuffer("");

                    // go on to the next cell
                    continue;
                }
            }

            // add the token; a delimiter inside an open quote stays in the cell
            buff.append(token);
        }

        // if the last character was a delimiter then there is one
        // dangling cell
        if (line.endsWith(delimiter)) {
            m_container.add(new String(""));
        } else {
            // otherwise we should parse the last cell
            m_container.add(parseCSVCell(m_trim ? buff.toString().trim()
                    : buff.toString(), delimiter));
        }
    }

    /**
     * Counts all of the quotes in a string and returns the number.
     * 
     * @param s
     *            the string to count the quotes in
     * @return int number of double quotes
     */
    private final int countQuotes(String s) {
        int n = 0;

        for (int i = 0; i < s.length(); i++) {
            if (QUOTE == s.charAt(i)) {
                n++;
            }
        }

        return n;
    }

    /**
     * Returns true if there is an odd number of double quotes.
     * 
     * @param s
     *            the string to count the quotes in
     * @return true if <code>s</code> has an odd number of quotes
     */
    private final boolean hasOddQuotes(String s) {
        return ((1 == (countQuotes(s) % 2)) ? true : false);
    }

    /**
     * Returns the whole string for written storage in a file.
     * 
     * @return the String data of this record
     */
    @Override
    public String toString() {
        StringBuffer buff = new StringBuffer();
        int length = m_container.size();

        // first wrap the first cell and dump it
        if (length > 0) {
            buff.append(makeCSVCell((String) m_container.get(0), m_delimiter));
        }

        // put a delimiter in front of every cell and wrap it and dump
        // it to the buffer
        for (int i = 1; i < length; i++) {
            buff.append(m_delimiter);

            buff.append(makeCSVCell((String) m_container.get(i), m_delimiter));

        }

        return buff.toString();
    }

    /**
     * Converts the objects in the collection to a collection of their toString
     * methods.
     * 
     * @param c
     *            the collection of objects to convert
     * @return Collection
     */
    private Collection objectsToStrings(Collection c) {
        Vector v;
        v = new Vector(c.size());

        Iterator i1 = c.iterator();

        while (i1.hasNext()) {
            if (m_trim) {
                v.add(i1.next().toString().trim());
            } else {
                v.add(i1.next().toString());
            }
        }

        return v;
    }

    /**
     * Returns a comma separated value from a string. It wraps strings with
     * double quotes and prepends double quotes to existing double quotes.
     * 
     * @param cell
     *            the string to convert to a CSV entry
     * @return String
     */
    public static final String makeCSVCell(String cell) {
        return makeCSVCell(cell, COMMA);
    }

    /**
     * Returns a comma separated value from a string. It wraps strings with
     * double quotes and prepends double quotes to existing double quotes.
     * 
     * @param cell
     *            the string to convert to a CSV entry
     * @param delimiter
     *            the delimiter of the CSV
     * @return String
     */
    public static final String makeCSVCell(String cell, String delimiter) {
        // first get the actual string
        StringBuffer part = new StringBuffer(cell);
        int n = 0;

        // double every existing double quote
        int index = 0;
        while (-1 != (index = cell.indexOf('"', index))) {
            part.insert(index + n, '\"');
            n++;
            index++;
        }

        // if it has quotes, line breaks or delimiters in it
        // it needs to be wrapped
        if ((n != 0) || (-1 != cell.indexOf(LINEFEED))
                || (-1 != cell.indexOf(delimiter))) {
            part.insert(0, QUOTE);
            part.append(QUOTE);
        }

        // dump our answer
        return part.toString();
    }

    /**
     * Removes the double quotes from a comma separated values string. It
     * drops every other double quote, so double double quotes become single
     * double quotes.
     * 
     * @param cell
     *            the formated cell to strip the double quotes out of
     * @return String
     */
    public static final String parseCSVCell(String cell) {
        return parseCSVCell(cell, COMMA);
    }

    /**
     * Removes the double quotes from a comma separated values string. It
     * drops every other double quote, so double double quotes become single
     * double quotes.
     * 
     * @param cell
     *            the formated cell to strip the double quotes out of
     * @param delimiter
     *            the delimiter of the CSV
     * @return String
     */
    public static final String parseCSVCell(String cell, String delimiter) {
        StringBuffer part = new StringBuffer(cell);
        int index = 0;
        int n = 0;

        // get rid of the double double quotes
        while (-1 != (index = cell.indexOf('"', index))) {
            part.deleteCharAt(index + n);
            index++;
            index++;
            n--;
        }

        // dump our answer
        return part.toString();
    }

    /**
     * Appends the String form of the value to the CSVRecord. If requested, the
     * name is prepended to the value using '=' to associate the two. A null
     * value is appended as "null".
     * 
     * @param attr
     *            CSVRecord to represent the attribute
     * @param name
     *            name of the field
     * @param value
     *            value of the field
     * @param includeNameInValue
     *            whether the name should be included in the csv record cell
     */
    public static final void append(CSVRecord attr, String name, Object value,
            boolean includeNameInValue) {
        String strValue;
        if (null == value) {
            strValue = "null";
        } else {
            strValue = value.toString();
        }

        if (includeNameInValue) {
            attr.add(name + "=" + strValue);
        } else {
            attr.add(strValue);
        }
    }

    // --- Aggregated Vector Methods --- //

    /* (non-Javadoc)
     * @see java.util.Collection#add(java.lang.Object)
     */
    @Override
    public boolean add(Object o) {
        if (null == o) {
            return m_container.add("null");
        } else if (m_trim) {
            return m_container.add(o.toString().trim());
        }

        return m_container.add(o.toString());
    }

    /* (non-Javadoc)
     * @see java.util.Collection#addAll(java.util.Collection)
     */
    @Override
    public boolean addAll(Collection c) {
        return m_container.addAll(objectsToStrings(c));
    }

    /* (non-Javadoc)
     * @see java.util.Collection#clear()
     */
    @Override
    public void clear() {
        m_container.clear();
    }

    /* (non-Javadoc)
     * @see java.util.Collection#contains(java.lang.Object)
     */
    @Override
    public boolean contains(Object o) {
        if (m_trim) {
            return m_container.contains(o.toString().trim());
        }

        return m_container.contains(o.toString());
    }

    /* (non-Javadoc)
     * @see java.util.Collection#containsAll(java.util.Collection)
     */
    @Override
    public boolean containsAll(Collection c) {
        return m_container.containsAll(objectsToStrings(c));
    }

    /* (non-Javadoc)
     * @see java.util.Collection#isEmpty()
     */
    @Override
    public boolean isEmpty() {
        return m_container.isEmpty();
    }

    /* (non-Javadoc)
     * @see java.util.Collection#iterator()
     */
    @Override
    public Iterator iterator() {
        return m_container.iterator();
    }

    /* (non-Javadoc)
     * @see java.util.Collection#remove(java.lang.Object)
     */
    @Override
    public boolean remove(Object o) {
        if (m_trim) {
            return m_container.remove(o.toString().trim());
        }

        return m_container.remove(o.toString());
    }

    /* (non-Javadoc)
     * @see java.util.Collection#removeAll(java.util.Collection)
     */
    @Override
    public boolean removeAll(Collection c) {
        return m_container.removeAll(objectsToStrings(c));
    }

    /* (non-Javadoc)
     * @see java.util.Collection#retainAll(java.util.Collection)
     */
    @Override
    public boolean retainAll(Collection c) {
        return m_container.retainAll(objectsToStrings(c));
    }

    /* (non-Javadoc)
     * @see java.util.Collection#size()
     */
    @Override
    public int size() {
        return m_container.size();
    }

    /* (non-Javadoc)
     * @see java.util.Collection#toArray()
     */
    @Override
    public Object[] toArray() {
        return m_container.toArray();
    }

    /* (non-Javadoc)
     * @see java.util.Collection#toArray(java.lang.Object[])
     */
    @Override
    public Object[] toArray(Object[] a) {
        return m_container.toArray(a);
    }

    /**
     * Returns the Vector contained by the Collection.
     * 
     * @return the underlying container
     */
    public Vector getContainer() {
        return m_container;
    }
}
