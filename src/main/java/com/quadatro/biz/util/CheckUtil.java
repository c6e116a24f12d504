/*
 * Static format checks for phone numbers, card numbers and letters, each returning a boolean.
 */
package com.quadatro.biz.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CheckUtil {
    //验证手机号是否正确
    public static boolean isMobileNumber(String phone){
        // Exactly 11 digits with a prefix of 13–15 or 17–19 plus any digit, or 166. For example,
        // 13000000000 passes and 16000000000 does not.
        String regex = "^((13[0-9])|(14[0-9])|(15[0-9])|(166)|(17[0-9])|(18[0-9])|(19[0-9]))\\d{8}$";
        return Pattern.matches(regex,phone);
    }

    /**
     * 使用Luhn算法校验卡号
     * 从右侧倒数第二个数字开始，每隔一位将数字加倍。
     * 如果双倍后的结果为两位数(或结果大于9)，则将两位数字相加作为单个数字结果。
     * 将所有数字相加。如果总和模10 == 0，则它是一个有效的数字;否则无效。
     * @param NumStr
     * @return
     */
    public static boolean isLuhnValid(String NumStr) {
        int [] num = new int[NumStr.length()];
        for (int i = 0; i < NumStr.length(); i++) {
            // Any non-digit character throws NumberFormatException; an empty string sums to 0 and
            // counts as valid.
            num[i] = Integer.valueOf(String.valueOf(NumStr.charAt(i)));
        }
        //从右向左，每隔一位的数成倍
        int bit;//双倍后的结果
        // Worked example: for "18" the 1 is doubled to 2, the sum is 2 + 8 = 10, so the number is
        // valid.
        for (int i = num.length - 2; i >= 0; i -= 2) {
            bit = num[i] << 1;//相当于num[i] * 2
            //双倍后的结果为两位数(或结果大于9)，则将两位数字相加作为单个数字结果
            num[i] = (bit / 10) + (bit % 10);
        }
        int sum = 0;//和
        //计算总和
        for(int temp : num)
            sum += temp;
        //卡号是否有效
        return  sum % 10 == 0;
    }

    /**
     * 是否包含字母
     * @param s
     * @return
     */
    public static boolean containsLetter(String s) {
        // Only ASCII letters count, so a string with just Chinese characters returns false.
        Pattern p=Pattern.compile(".*[a-zA-Z]+.*");
        Matcher m=p.matcher(s);
        return m.matches();
    }
}
