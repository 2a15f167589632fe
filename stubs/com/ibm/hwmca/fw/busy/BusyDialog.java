/*
 * Stand-in for the console framework's busy dialog on the console's own display, open from its
 * creation until destroy. There is no display: its title and message are written to the
 * framework trace when it opens and when it goes.
 */
package com.ibm.hwmca.fw.busy;

import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;

public class BusyDialog
{
    private final LocalizableText title;
    private final LocalizableText message;
    private boolean open;

    public BusyDialog(LocalizableText title, LocalizableText message) throws HException
    {
        this.title = title;
        this.message = message;
        open = true;
        Trace.trace("BUSYDLG ", String.valueOf(title), message);
    }

    public synchronized void destroy()
    {
        if (open)
            Trace.trace("BUSYDLG ", "done: " + title, message);
        open = false;
    }
}
