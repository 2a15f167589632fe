/*
 * Holds the list of per-page ChangePasswordState snapshots and the index of the page being shown.
 * The bean's nextButtonHit and backButtonHit replace the entry at getCurrentIndex and return this
 * object as their serializable result. The constructor stores the given list directly, so the
 * caller and this object share it.
 */
package com.ibm.hsc.iw.tasks.changepw;

import com.ibm.hsc.common.util.Trace;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * States of ChangePassword Passed between views 
 */
public class ChangePasswordStates implements Serializable
{
    private final static String TRACE_MASKD = "JIWZCPSD"; // Debug Level
    private final static String TRACE_MASKF = "JIWZCPSF"; // Function (entry/exit) Level
    private final static String TRACE_MASKT = "JIWZCPST"; // Trace Level


    private ArrayList states = null;
    /**
     * The constructor overwrites this value. The index is not checked against the list size, so
     * get and set throw IndexOutOfBoundsException when it is out of range.
     */
    private int currentIndex = -1;

    /**
     * <code>ChangePasswordStates</code> constructor.
     * <p>
     * @param index current index
     * @param states list of <code>ChangePasswordState</code>
     */
    ChangePasswordStates(int index, 
                         ArrayList states)
    {
        this.states       = states;
        this.currentIndex = index;
    }

    public static void main(String[] args)
    {
        if (3 <= Trace.LEVEL)
        {
            StringBuffer sb = new StringBuffer();
            for ( int i = 0; i < args.length; i++ )
            {
                sb.append(' ');
                sb.append(args[i]);
            }

            Trace.trace(TRACE_MASKD, "main() called with the following parameters :"+sb.toString());
        }
    }

    int size()
    {
        return this.states.size();
    }

    ChangePasswordState get(final int i) throws IndexOutOfBoundsException 
    {
        return (ChangePasswordState) this.states.get(i);                        
    }

    /**
     * @return a string representation of the <code>ChangePasswordStates</code> object 
     */
    public String toString()
    {
        StringBuffer         sb = null;
        ChangePasswordState state = null;

        sb = new StringBuffer();
        if (null == states || 0 == states.size())
        {
            sb.append("no states");
        }
        else
        {
            for (Iterator i = states.iterator(); i.hasNext(); )
            {
                state = (ChangePasswordState) i.next();

                // Output is "state of (...), state of (...)" with no outer parentheses, or "no
                // states" for a null or empty list.
                if (0 < sb.length())
                {
                    sb.append(", ");
                }
                sb.append("state of ");
                sb.append(state);
            }
        }
        return sb.toString();
    }
    
    void setCurrentIndex(final int index)
    {
        this.currentIndex = index;
    }
    
    int getCurrentIndex()
    {
        return this.currentIndex;
    }
    
    void set(final int index, ChangePasswordState state)
            throws IndexOutOfBoundsException
    {
        // Replaces the entry in place; set cannot grow the list, so the index must already exist.
        this.states.set(index, state);
    }
}
