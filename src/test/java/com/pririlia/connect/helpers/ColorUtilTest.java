/*
 * Checks ColorUtil.range: both ends are included, it counts down when the end is below the start,
 * and equal ends give one value.
 */
package com.pririlia.connect.helpers;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ColorUtilTest {

    @Test
    public void rangeIncludesBothEndsInEitherDirection() {
        assertEquals(List.of(3, 4, 5), ColorUtil.range(3, 5));
        assertEquals(List.of(2, 1, 0, -1), ColorUtil.range(2, -1));
        assertEquals(List.of(7), ColorUtil.range(7, 7));
    }
}
