/*
 * Checks how names get their initials and sort order: ContactsUtils.getAbbreviation upper-cases a
 * name that starts with a letter and puts "#" before any other name, the empty one included.
 * Account4SwitchBean then takes "#" as the initial and sorts it after names that start with
 * letters.
 */
package com.transsion.shopnc.member.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ContactsUtilsTest {

    @Test
    public void namesNotStartingWithALetterGoUnderHashAndSortLast() {
        assertEquals("BOB", ContactsUtils.getAbbreviation("bob"));
        assertEquals("#1shop", ContactsUtils.getAbbreviation("1shop"));
        assertEquals("#", ContactsUtils.getAbbreviation(""));
        Account4SwitchBean digit = new Account4SwitchBean("1shop", "", "pw");
        Account4SwitchBean letter = new Account4SwitchBean("zed", "", "pw");
        assertEquals("#", digit.getInitial());
        // "1shop" sorts after "zed", so '#' entries come last even though '#' precedes letters in
        // ASCII.
        assertTrue(digit.compareTo(letter) > 0);
    }
}
