/*
 * Static string helpers for phone and email checks, response screening, joining two times and
 * removing a substring.
 */
package com.galromex.version.toolbox;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {

    public static boolean isValidPhone(String mobile) {
        // Accepts an optional 0, 86 or 17951 prefix, one of the listed two-digit starts, then
        // exactly nine digits; 8613812345678 matches as 86, 13, 812345678.
        Pattern p = Pattern.compile("^(0|86|17951)?(11|12|13|15|16|17|18|19)[0-9]{9}$");

        Matcher m = p.matcher(mobile);

        return m.matches();
    }

    public static boolean isValidResponse(String response) {
        // Rejects an empty string or one beginning with the exact lowercase <html> tag.
        return !"".equals(response) && !response.startsWith("<html>");
    }

    public static String ToTimeSlot(String startTime, String endTime) {
        return startTime + "-" + endTime;
    }

    /**
     * 删除字符串中的目标字符串
     */
    public static String deleteString(String line, String name) {
        // Only the first occurrence is removed: deleteString("a-b-c", "-") gives "a" + "b-c" =
        // "ab-c".
        if (line.indexOf(name) != -1) {
            int getLine = line.indexOf(name);
            int getlength = name.length();
            int linelength = line.length();
            line = line.substring(0, getLine) + line.substring(getlength + getLine, linelength);
        }
        return line;
    }

    public static boolean checkEmail(String email) {
        Pattern p;
        Matcher m;
        boolean result = false;
        // Any exception, such as the one a null email raises in matcher, yields false.
        try {
            String regEmail = "^([a-z0-9A-Z][-|_|\\.]?)+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$";
            p = Pattern.compile(regEmail);
            m = p.matcher(email);
            result = m.matches();
        } catch (Exception e) {
        }
        return result;
    }
}
