/*
 * Checks GlobalMethods' static date and decimal-separator helpers with fixed strings. Each date
 * case pairs a parseable input and its rewritten form with an unparseable input that must come
 * back unchanged.
 */
package com.velrivex.customer.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The date and number helpers: good input is rewritten, input a helper cannot parse comes back as given. */
@RunWith(RobolectricTestRunner.class)
public class GlobalMethodsTest {

    @Test
    public void dateHelpersRewriteGoodInputAndGiveBackInputTheyCannotParse() {
        // The expected string shows that this target pattern keeps the 24-hour hour and still adds
        // the marker, so 14:30 becomes 14:30 PM rather than 02:30 PM.
        assertEquals("05/03/2024 14:30 PM", GlobalMethods.getFormatedDateTime("2024-03-05T14:30:00",
                GlobalMethods.yyyy_MM_dd_T_HH_mm_ss, GlobalMethods.dd_MM_yyyy_HH_mm_a));
        assertEquals("yesterday", GlobalMethods.getFormatedDateTime("yesterday",
                GlobalMethods.yyyy_MM_dd_T_HH_mm_ss, GlobalMethods.dd_MM_yyyy_HH_mm_a));

        assertEquals("05 Mar 2024", GlobalMethods.changeDateForDateFormat("2024-03-05"));
        assertEquals("05/03/2024", GlobalMethods.changeDateForDateFormat("05/03/2024"));
        // Null input yields an empty string rather than null.
        assertEquals("", GlobalMethods.changeDateForDateFormat(null));

        assertEquals("Mar 05, 2024", GlobalMethods.changeDateFormat("Tue Mar 05, 2024"));
        assertEquals("2024-03-05", GlobalMethods.changeDateFormat("2024-03-05"));

        assertEquals("2024-03-05", GlobalMethods.changeDateFormatTOYYYYMMDD("03-05-2024"));
        assertEquals("2024/03/05", GlobalMethods.changeDateFormatTOYYYYMMDD("2024/03/05"));

        // This pattern instead uses a 12-hour hour, so 14:30 becomes 02:30 PM, with the weekday
        // spelled out in full.
        assertEquals("Tuesday, Mar.05 02:30 PM", GlobalMethods.changeDateFormat("2024-03-05 14:30", "yyyy-MM-dd HH:mm",
                GlobalMethods.EEEE_MMM_dd_HH_mm_a));
        assertEquals("14:30", GlobalMethods.changeDateFormat("14:30", "yyyy-MM-dd HH:mm", GlobalMethods.EEEE_MMM_dd_HH_mm_a));
    }

    @Test
    public void numberHelpersSwapTheDecimalSeparator() {
        assertEquals("12,50", GlobalMethods.ChangeDotToComma("12.50"));
        assertEquals("12.50", GlobalMethods.ChangeCommaToDot("12,50"));
        // With no separator to swap, the text comes back as given.
        assertEquals("1250", GlobalMethods.ChangeDotToComma("1250"));
    }
}
