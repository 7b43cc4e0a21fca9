/*
 * Checks three groups of string helpers in CommonUtils: amount formatting with thousands commas,
 * taking the tail of a name or number, and the phone and email pattern checks. Each case calls the
 * static helper directly and compares its output with a literal.
 */
package com.torbetix.brickie.util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** formatAmount reads TextUtils, hence Robolectric. */
@RunWith(RobolectricTestRunner.class)
public class CommonUtilsTest {

    @Test
    public void formatAmountGroupsThousandsAndKeepsTwoDecimals() {
        assertEquals("1,234,567.89", CommonUtils.formatAmount("1234567.89"));
        // Whole numbers get no ".00" appended.
        assertEquals("12,345,678", CommonUtils.formatAmount("12345678"));
        assertEquals("123,456", CommonUtils.formatAmount("123456"));
        assertEquals("1,234", CommonUtils.formatAmount("1234"));
        assertEquals("999", CommonUtils.formatAmount("999"));
        // Input that already has commas is regrouped, and the third decimal is cut rather than
        // rounded: 1,234.567 gives 1,234.56, not 1,234.57.
        assertEquals("1,234.56", CommonUtils.formatAmount("1,234.567"));
        // One decimal is not padded to two: 0.5 stays 0.5.
        assertEquals("0.5", CommonUtils.formatAmount("0.5"));
        // Empty input gives an empty string, not an exception.
        assertEquals("", CommonUtils.formatAmount(""));
    }

    @Test
    public void takeTailKeepsTheLastTwoOrThreeCharacters() {
        // A single character comes back whole, a three-character name keeps its last two, and an
        // eleven-digit number keeps its last three.
        assertEquals("张", CommonUtils.takeTail("张"));
        assertEquals("小明", CommonUtils.takeTail("王小明"));
        assertEquals("123", CommonUtils.takeTail("13900001123"));
    }

    @Test
    public void phoneAndEmailPatterns() {
        assertTrue(CommonUtils.isPhoneNumber("13900001234"));
        // The second digit 2 fails where 3 passes, so the pattern limits the second digit; ten
        // digits also fail.
        assertFalse(CommonUtils.isPhoneNumber("12900001234"));
        assertFalse(CommonUtils.isPhoneNumber("1390000123"));
        assertFalse(CommonUtils.isPhoneNumber(""));
        assertTrue(CommonUtils.isEmailAddress("wang.li@brickie.com.cn"));
        // A domain without a dot-separated suffix is rejected.
        assertFalse(CommonUtils.isEmailAddress("wang.li@brickie"));
        assertFalse(CommonUtils.isEmailAddress("13900001234"));
        assertFalse(CommonUtils.isEmailAddress(""));
    }
}
