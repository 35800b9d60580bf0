/*
 * Checks that decimal text parses to its double, and that text which does not parse gives 0, or
 * the supplied default where one is passed.
 */
package com.transsion.shopnc.utils;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GXDoubleUtilsTest {

    @Test
    public void unparseableTextGivesTheDefault() {
        assertEquals(2.5, GXDoubleUtils.getDoubleValue("2.5"), 0);
        assertEquals(0, GXDoubleUtils.getDoubleValue("x1"), 0);
        assertEquals(7, GXDoubleUtils.getDoubleValue("", 7), 0);
        // A comma separator does not parse, so the default comes back rather than 1.5.
        assertEquals(7, GXDoubleUtils.getDoubleValue("1,5", 7), 0);
    }
}
