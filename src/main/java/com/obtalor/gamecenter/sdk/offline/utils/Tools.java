/*
 * Turns Chinese characters into pinyin with pinyin4j, one char at a time.
 */
package com.obtalor.gamecenter.sdk.offline.utils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;

/**
 * 文字工具
 */
public class Tools {

    /**
     * 汉字换成拼音（小写、不带声调），其他字符保留
     */
    public static String getHanziPinYin(String text) {
        if (text == null) {
            return "";
        }
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        // WITH_V writes ü as v, so 绿 becomes lv.
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
        StringBuilder sb = new StringBuilder();
        for (char c : text.toCharArray()) {
            String[] pinyins = null;
            try {
                pinyins = PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (Exception e) {
                Log.printStackTrace(e);
            }
            if (pinyins != null && pinyins.length > 0) {
                // Only the first reading of a character with several readings is used. Chars with
                // no reading, such as Latin letters and digits, are kept as they are, so "A1中"
                // gives "A1zhong".
                sb.append(pinyins[0]);
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
