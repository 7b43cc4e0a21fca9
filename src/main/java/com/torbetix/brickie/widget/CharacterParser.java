/*
 * Turns text into lowercase pinyin without tone marks and keeps other characters unchanged. It is
 * an eager singleton: one shared output format is set up once and reused for every call.
 * getSpelling walks the text one char at a time and appends either that char's first pinyin
 * reading or the char itself.
 */
package com.torbetix.brickie.widget;

import com.torbetix.brickie.util.LogUtils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 汉字转拼音, 其他字符原样保留
 */
public class CharacterParser {
    /**
     * Created when the class loads, so getInstance never returns null and needs no locking.
     */
    private static CharacterParser characterParser = new CharacterParser();
    private HanyuPinyinOutputFormat format;

    /**
     * Private, so the only instance is the shared one above.
     */
    private CharacterParser() {
        format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
    }

    public static CharacterParser getInstance() {
        return characterParser;
    }

    /**
     * 获取一段文字的拼音
     *
     * @param chs 文字
     * @return 拼音
     */
    public String getSpelling(String chs) {
        StringBuilder buffer = new StringBuilder();
        // A null argument throws, while an empty string gives an empty result.
        for (char c : chs.toCharArray()) {
            String[] pinyins = null;
            try {
                pinyins = PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                LogUtils.debug(e.toString());
            }
            // The library returns null for chars it has no reading for, such as digits and Latin
            // letters. A char with several readings takes the first. For example, "张3" gives
            // "zhang" plus "3", which is "zhang3".
            if (pinyins != null && pinyins.length > 0) {
                buffer.append(pinyins[0]);
            } else {
                buffer.append(c);
            }
        }
        return buffer.toString();
    }
}
