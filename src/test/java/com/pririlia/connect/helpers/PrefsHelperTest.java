/*
 * Checks PrefsHelper's date text: formatting does not change with the default locale, parsing
 * gives back the same Date, and text in another format or null parses to null.
 */
package com.pririlia.connect.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class PrefsHelperTest {

    @Test
    public void datesRoundTripInEnglishWhateverTheLanguage() {
        Locale before = Locale.getDefault();
        try {
            // The instant falls on a whole second, so the round trip holds even if the text
            // carries no milliseconds.
            Date date = new Date(1_700_000_000_000L);
            String english = PrefsHelper.formatDate(date);
            Locale.setDefault(Locale.FRENCH);
            assertEquals(english, PrefsHelper.formatDate(date));
            assertEquals(date, PrefsHelper.parseDate(english));
            assertNull(PrefsHelper.parseDate("14/11/2023"));
            assertNull(PrefsHelper.parseDate(null));
        } finally {
            // The default locale is global to the JVM, so it is put back for later tests.
            Locale.setDefault(before);
        }
    }
}
