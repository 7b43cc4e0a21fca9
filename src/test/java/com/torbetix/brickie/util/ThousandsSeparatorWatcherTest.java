/*
 * Checks that a ThousandsSeparatorWatcher attached to an EditText rewrites the text on each
 * change: it inserts thousands commas, trims the integer and decimal digits to their limits and
 * puts the cursor back after an edit.
 */
package com.torbetix.brickie.util;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ThousandsSeparatorWatcherTest {

    /**
     * The watcher object is not kept, so the formatting checked below happens only if its
     * constructor attaches it to the EditText.
     */
    private EditText watched(int integerLimit, int decimalLimit) {
        EditText editText = new EditText(RuntimeEnvironment.getApplication());
        new ThousandsSeparatorWatcher(editText, integerLimit, decimalLimit);
        return editText;
    }

    @Test
    public void groupsThousands() {
        EditText editText = watched(10, 2);
        editText.setText("1234567");
        assertEquals("1,234,567", editText.getText().toString());
        editText.setText("123456");
        assertEquals("123,456", editText.getText().toString());
        editText.setText("1234");
        editText.getText().delete(0, 1); // the first digit, and so the comma, goes
        assertEquals("234", editText.getText().toString());
        // After the rewrite the cursor sits at index 0, where the deleted digit was.
        assertEquals(0, editText.getSelectionStart());
    }

    @Test
    public void cutsIntegerAndDecimalPartsToTheirLimits() {
        EditText editText = watched(5, 2);
        editText.setText("12345678.987");
        // With limits 5 and 2, 12345678 keeps its first five digits, 12345, and .987 is cut to .98
        // without rounding, giving 12,345.98.
        assertEquals("12,345.98", editText.getText().toString());
    }
}
