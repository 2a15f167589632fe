package com.ibm.hsc.iw.tasks.datetime;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.ibm.hsc.iw.WizardTaskException;

import java.util.Calendar;
import java.util.GregorianCalendar;

import org.junit.jupiter.api.Test;

class DateTimeTaskTest
{
    @Test
    void aZoneThatCannotBeSetIsShownAndNotLeftAsAChange()
    {
        // the appliance's date/time utility (dateTimeUtil) is not on this machine, so the zone
        // chosen on the page cannot be linked
        Calendar shown = new GregorianCalendar();
        DateTimeState state = new DateTimeState(shown, "", shown, "Europe/Berlin");
        WizardTaskException e = assertThrows(WizardTaskException.class, () -> new DateTimeTask().nextButtonHit(state));
        assertEquals("DATETIME_WAS_NOT_CHANGED", e.getMsgs()[0].getKey());
    }
}
