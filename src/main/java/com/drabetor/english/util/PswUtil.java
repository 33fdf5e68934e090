/*
 * Hashes passwords and checks their format. md5 appends a fixed salt, takes an uppercase MD5, then
 * hashes that again and uppercases it. isValidePsw rejects null and accepts only 4 to 16
 * characters drawn from letters, digits and the quoted symbols.
 */
package com.drabetor.english.util;

import com.mitanix.g3.busiz.util.Md5Util;

import java.util.regex.Pattern;

public class PswUtil {

    public static String md5(String value) {
        return Md5Util.md5(Md5Util.md5(value + ".minnie@2018").toUpperCase()).toUpperCase();
    }

    public static boolean isValidePsw(String value) {
        if (value == null) {
            return false;
        }

        if (value.length() < 4 || value.length() > 16) {
            return false;
        }


        String regEx = "^[a-zA-Z0-9" + Pattern.quote("!@#$%^&*()-_=+[]{}|;:,.<>?/~￥€£\\") + "]+$";
        return Pattern.compile(regEx).matcher(value).matches();
    }

}
