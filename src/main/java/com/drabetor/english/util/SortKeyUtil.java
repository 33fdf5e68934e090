/*
 * Text helpers for name lists and phone numbers: they detect Chinese characters and mobile
 * numbers, normalize phone digits, take an A–Z index letter and turn names into pinyin with
 * pinyin4j. The three pinyin methods walk the name one char at a time. A char flagged by
 * isEmojiCharacter is copied untouched, any other char above 128 becomes its first toneless
 * lowercase reading, and everything else is copied. getPinYinNum maps lowercase letters to
 * phone-keypad digits and can be applied to that pinyin output.
 */
package com.drabetor.english.util;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;

public class SortKeyUtil {
    public static boolean isChinese(String str) {
        boolean res = false;
        // find rather than matches is used, so one character in U+4E00–U+9FA5 anywhere is enough:
        // "abc中" gives true and "abc" gives false.
        Pattern pattern = Pattern.compile("[\u4E00-\u9FA5]");
        Matcher m = pattern.matcher(str);
        if (m.find()) {
            // 有中文
            res = true;
        }
        return res;
    }

    // 判断是否为手机号码
    public static boolean filterMobile(String str) {
        boolean res = false;
        // The pattern allows an optional +86 or 86 prefix, then a 1 and ten more digits grouped
        // 3-4-4, with an optional space or hyphen before each group. "+86 138-1234-5678" and
        // "13812345678" both match.
        Pattern pattern = Pattern
                .compile("^((\\+86)|(86))?[ -]?(1)[0-9]{2}[ -]?[0-9]{4}[ -]?[0-9]{4}$");
        Matcher m = pattern.matcher(str);

        // The pattern is anchored at both ends, so find can succeed at most once; the loop only
        // records whether it did.
        while (m.find()) {
            res = true;
        }
        return res;
    }

    public static String formatPhone(String phone){
        String pattern = "[^0-9]*";
        // Create a Pattern object
        Pattern r = Pattern.compile(pattern);
        // Now create matcher object.
        Matcher m = r.matcher(phone);
        // Every non-digit is stripped, then a leading 86 is cut, so "+86 138 1234 5678" becomes
        // "13812345678".
        phone = m.replaceAll("");
        if(phone.startsWith("86")){
            return phone.substring(2);
        }
        return phone;
    }

    public static String getSortKey(String sourceName) {
        if (TextUtils.isEmpty(sourceName)) {
            return "#";
        }
        // Only the first character decides: "bob" gives "B", while "张三", "3d" or null give "#".
        String upperStr = sourceName.substring(0, 1).toUpperCase();
        if (upperStr.matches("[A-Z]")) {
            return upperStr;
        } else {
            return "#";
        }

    }


    public static String getPinYin(String name) {
        StringBuilder sb = new StringBuilder();
        if (TextUtils.isEmpty(name)) {
            return "";
        }
        char[] nameChar = name.toCharArray();
        HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();
        defaultFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        // For a polyphonic character only the first reading is used, so it always maps to the same
        // syllable; "张a" gives "zhanga".
        for (int i = 0; i < nameChar.length; i++) {
            if(isEmojiCharacter(nameChar[i])){
                sb.append(nameChar[i]);
            }else if (nameChar[i] > 128) {
                // If the lookup throws, the empty catch leaves that character out of the result.
                try {
                    // When no reading is returned, for example for a non-Chinese symbol above 128,
                    // the character itself is kept.
                    if(PinyinHelper.toHanyuPinyinStringArray(nameChar[i], defaultFormat) != null && !TextUtils.isEmpty(PinyinHelper.toHanyuPinyinStringArray(nameChar[i], defaultFormat)[0])){
                        sb.append(PinyinHelper.toHanyuPinyinStringArray(nameChar[i], defaultFormat)[0]);
                    }else {
                        sb.append(nameChar[i]);
                    }
                } catch (Exception e) {
                }
            } else {
                sb.append(nameChar[i]);
            }
        }
        return sb.toString();
    }


    public static String getPinYinSplit(String name, String split) {
        if (TextUtils.isEmpty(name)) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        // Lowercasing first turns ASCII letters lowercase as well, unlike getPinYin. The separator
        // follows every character except the last, so ("张三", "-") gives "zhang-san" and ("Ab", "
        // ") gives "a b".
        char[] nameChar = name.toLowerCase().toCharArray();
        HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();
        defaultFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        for (int i = 0; i < nameChar.length; i++) {
            if(isEmojiCharacter(nameChar[i])){
                sb.append(nameChar[i]);
                if (i < nameChar.length -1){//在尾部不需要保存符号了
                    sb.append(split);
                }
            }else if (nameChar[i] > 128) {
                try {
                    if(PinyinHelper.toHanyuPinyinStringArray(nameChar[i], defaultFormat) != null && !TextUtils.isEmpty(PinyinHelper.toHanyuPinyinStringArray(nameChar[i], defaultFormat)[0])){
                        sb.append(PinyinHelper.toHanyuPinyinStringArray(nameChar[i], defaultFormat)[0]);
                    }else {
                        sb.append(nameChar[i]);
                    }
                    if (i < nameChar.length -1){//在尾部不需要保存符号了
                        sb.append(split);
                    }
                } catch (Exception e) {
                    // On an exception neither the character nor its separator is written; only the
                    // error is logged.
                    LogUtil.e("toHanyuPinyinStringArray : " + e.toString());
                }
            } else {
                sb.append(nameChar[i]);
                if (i < nameChar.length -1){//在尾部不需要保存符号了
                    sb.append(split);
                }
            }
        }
        return sb.toString();
    }

    /**
     * 将汉字转换为完整的小写拼音，其他字符原样保留
     */
    public static String getHeadPinYin(String name) {
        StringBuilder sb = new StringBuilder();
        // There is no empty check here, so a null name throws NullPointerException, while an empty
        // name returns an empty string.
        char[] nameChar = name.toCharArray();
        HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();
        defaultFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        for (int i = 0; i < nameChar.length; i++) {
            if(isEmojiCharacter(nameChar[i])){
                sb.append(nameChar[i]);
            }else if (nameChar[i] > 128) {
                try {

                    if(PinyinHelper.toHanyuPinyinStringArray(nameChar[i], defaultFormat) != null && !TextUtils.isEmpty(PinyinHelper.toHanyuPinyinStringArray(nameChar[i], defaultFormat)[0])){
                        sb.append(PinyinHelper.toHanyuPinyinStringArray(nameChar[i], defaultFormat)[0]);
                    }else {
                        sb.append(nameChar[i]);
                    }
                } catch (Exception e) {
                    // A failed lookup prints the stack trace and drops the character.
                    e.printStackTrace();
                }
            } else {
                sb.append(nameChar[i]);
            }
        }
        return sb.toString();
    }

    /**
     * 将小写字母转换为电话键盘上对应的数字，其他字符原样保留
     */
    public static String getPinYinNum(String name) {
        StringBuilder sb = new StringBuilder();
        char[] nameChar = name.toCharArray();
        // Only lowercase a–z are mapped, using keypad groups 2=abc through 9=wxyz; digits,
        // uppercase letters and anything else pass through. "zhang" gives "94264" and "Zhang"
        // gives "Z4264".
        for (int i = 0; i < nameChar.length; i++) {
            if (nameChar[i] == 'a' || nameChar[i] == 'b'
                    || nameChar[i] == 'c') {
                sb.append("2");
            } else if (nameChar[i] == 'd' || nameChar[i] == 'e'
                    || nameChar[i] == 'f') {
                sb.append("3");
            } else if (nameChar[i] == 'g' || nameChar[i] == 'h'
                    || nameChar[i] == 'i') {
                sb.append("4");
            } else if (nameChar[i] == 'j' || nameChar[i] == 'k'
                    || nameChar[i] == 'l') {
                sb.append("5");
            } else if (nameChar[i] == 'm' || nameChar[i] == 'n'
                    || nameChar[i] == 'o') {
                sb.append("6");
            } else if (nameChar[i] == 'p' || nameChar[i] == 'q'
                    || nameChar[i] == 'r' || nameChar[i] == 's') {
                sb.append("7");
            } else if (nameChar[i] == 't' || nameChar[i] == 'u'
                    || nameChar[i] == 'v') {
                sb.append("8");
            } else if (nameChar[i] == 'w' || nameChar[i] == 'x'
                    || nameChar[i] == 'y' || nameChar[i] == 'z') {
                sb.append("9");
            } else {
                sb.append(nameChar[i]);
            }
        }
        return sb.toString();
    }


    /**
     * 判断当前字符是否是Emoji表情的符号
     *
     * @param codePoint 字符
     * @return 结果
     */
    public static boolean isEmojiCharacter(char codePoint) {
        // The method returns true for 0x1–0x8, 0xB, 0xC, 0xE–0x1F, the surrogate range
        // 0xD800–0xDFFF, and 0xFFFE–0xFFFF; 0x0, tab, LF and CR give false. An emoji above U+FFFF
        // arrives as two surrogate chars, and each is flagged, so the callers copy both halves
        // unchanged and in order. A BMP emoji such as U+263A is not flagged and takes the
        // above-128 path instead.
        return !((codePoint == 0x0) ||
                (codePoint == 0x9) ||
                (codePoint == 0xA) ||
                (codePoint == 0xD) ||
                ((codePoint >= 0x20) && (codePoint <= 0xD7FF)) ||
                ((codePoint >= 0xE000) && (codePoint <= 0xFFFD)) ||
                ((codePoint >= 0x10000) && (codePoint <= 0x10FFFF)));
    }
}
