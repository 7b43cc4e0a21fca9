/*
 * Attaches a TextWatcher to an EditText and reformats its text as the user types. Commas are
 * stripped, the integer part is cut to integerLimit digits and regrouped in threes, and the
 * fraction is cut to decimalLimit digits before the text is written back. The cursor then moves by
 * the change in comma count so it stays after the edited character. Grouping uses the same loop as
 * CommonUtils.formatAmount.
 */
package com.torbetix.brickie.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 千位分隔符输入监听器
 */

public class ThousandsSeparatorWatcher {
    private int integerLimit; //整数位的长度
    private int decimalLimit; //小数位的长度
    private EditText editText;

    public ThousandsSeparatorWatcher(EditText editText, int integerLimit, int decimalLimit) {
        this.integerLimit = integerLimit;
        this.decimalLimit = decimalLimit;
        this.editText = editText;
        // The listener is registered here, so constructing the object is all a caller needs to do.
        this.editText.addTextChangedListener(new TextWatcher() {
            int previousCommaCount = 0;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                int selection = 0;
                // Counted on the new text before reformatting, to compare with the count after it.
                previousCommaCount = countMatches(s.toString(), ",");
                // Reformatting runs only when the numbers of inserted and removed characters
                // differ. A same-length replacement keeps its text, but the cursor is still
                // repositioned below.
                if (count != before) {
                    String info = s.toString().replace(",", "");
                    String decimal = "";
                    int index = info.indexOf('.');
                    if (index != -1) {
                        decimal = info.substring(index);
                        info = info.substring(0, index);
                        if (decimal.length() > ThousandsSeparatorWatcher.this.decimalLimit + 1) {
                            decimal = decimal.substring(0, ThousandsSeparatorWatcher.this.decimalLimit + 1);
                        }
                    }
                    if (info.length() > ThousandsSeparatorWatcher.this.integerLimit) {
                        info = info.substring(0, ThousandsSeparatorWatcher.this.integerLimit);
                    }

                    String res = "";
                    int num = info.length() / 3; // 需要添加逗号的次数
                    if (info.length() >= 0) {
                        int mode = info.length() % 3;
                        if (mode == 0) { // 长度为3的倍数
                            num = info.length() / 3 - 1;
                            mode = 3;
                        }
                        for (int i = 0; i < num; i++) {
                            res += info.substring(0, mode) + ",";
                            res += info.substring(mode, 3);
                            info = info.substring(3, info.length());
                        }
                        res += info;

                        // The watcher is detached during setText so the write does not fire
                        // onTextChanged again and recurse, then it is reattached.
                        ThousandsSeparatorWatcher.this.editText.removeTextChangedListener(this);
                        if (index != -1) {
                            ThousandsSeparatorWatcher.this.editText.setText(res + decimal);
                        } else {
                            ThousandsSeparatorWatcher.this.editText.setText(res);
                        }
                        // Typing a fourth 9 after "999" gives s "9999" with no commas, reformatted
                        // to "9,999" with one. Selection is then 1, and the cursor goes to 3 + 1 +
                        // 1 = 5, the end.
                        selection = countMatches(ThousandsSeparatorWatcher.this.editText.getText().toString(), ",") - previousCommaCount;
                        ThousandsSeparatorWatcher.this.editText.addTextChangedListener(this);

                    }
                }
                // The cursor target is kept between 0 and the new text length, for example when
                // truncation has shortened the text.
                if (start + count + selection > ThousandsSeparatorWatcher.this.editText.getText().length()) {
                    ThousandsSeparatorWatcher.this.editText.setSelection(ThousandsSeparatorWatcher.this.editText.getText().length());
                } else {
                    ThousandsSeparatorWatcher.this.editText.setSelection(Math.max(0, start + count + selection));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 统计匹配的个数
     */
    private static int countMatches(String str, String sub) {
        // sub is compiled as a regular expression. A comma has no special meaning there, so
        // literal commas are counted.
        int count = 0;
        Pattern p = Pattern.compile(sub);
        Matcher m = p.matcher(str);
        while (m.find()) {
            count++;
        }
        return count;
    }
}
