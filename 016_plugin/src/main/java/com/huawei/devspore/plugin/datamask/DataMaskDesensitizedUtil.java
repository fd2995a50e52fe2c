package com.huawei.devspore.plugin.datamask;

/**
 * <p>
 * description desensitized tool
 * </p>
 *
 */
public class DataMaskDesensitizedUtil {

    public static final String EMPTY = "";

    /**
     * 【中文姓名】 隐藏第二个字，其他保留<例子：张*三
     *
     * @param userName userName
     * @return 隐藏第二个字，其他保留
     */
    public static String userName(String userName) {
        // Each non-space character followed by another is masked, not only the second one: "abc
        // def" becomes "a*c d*f". A one-character name has nothing to pair with and comes back
        // unchanged.
        return userName.replaceAll("(\\S)\\S(\\S*)", "$1*$2");
    }

    /**
     * 【身份证号】显示前4位, 后四位，中间10位替换为4个星号<例子1101****1234
     *
     * @param idCardNum idCardNum
     * @return 显示前4位, 后四位，中间10位替换为4个星号<例子1101****1234
     */
    public static String idCardNum(String idCardNum) {
        // Only a run of exactly 4+10+4 is rewritten, so an 18-character number
        // "110101199001011234" gives "1101****1234". Any other length comes back unchanged.
        return idCardNum.replaceAll("(\\d{4})\\d{10}(\\w{4})", "$1****$2");
    }

    /**
     * 【固定电话】 显示前四位，后两位，其他隐藏<例子:0101****34
     *
     * @param fixedphone fixedphone
     * @return 显示前四位，后两位，其他隐藏<例子:0101****34
     */
    public static String fixedPhone(String fixedphone) {
        // The pattern is anchored at the start and the greedy middle leaves exactly two
        // characters. "010123456734" gives "0101****34". Input shorter than six characters comes
        // back unchanged.
        return fixedphone.replaceAll("^(\\S{4})\\S*(\\S{2})", "$1****$2");
    }

    /**
     * 【手机号码】前三位，后四位，其他隐藏<例子:138****1234
     *
     * @param mobile mobile
     * @return 前三位，后四位，其他隐藏<例子:138****1234
     */
    public static String mobilePhone(String mobile) {
        // At least seven digits are needed. "13812345678" gives "138****5678", keeping the last
        // four digits.
        return mobile.replaceAll("(^\\d{3})\\d*(\\d{4})", "$1****$2");
    }

    /**
     * 【地址】保留前3个字符，其后2个字符和末尾2个字符各替换为****
     *
     * @param address address
     * @return 保留前3个字符，其后2个字符和末尾2个字符各替换为****
     */
    public static String address(String address) {
        // The match needs at least seven non-space characters, and a space stops it. Everything
        // after the first three characters and the next two, except the last two, is kept between
        // the two masks.
        return address.replaceAll("(\\S{3})\\S{2}(\\S*)\\S{2}", "$1****$2****");
    }

    /**
     * 【电子邮箱】保留前3位，@之前的其余部分替换为****<例子：alice@example.com-->ali****@example.com
     *
     * @param email email
     * @return 【email】 保留前3位，@之前的其余部分替换为****<例子：alice@example.com-->ali****@example.com
     */
    public static String email(String email) {
        // ".*" is greedy, so it runs to the last "@" in the string. A local part shorter than
        // three characters leaves the input unchanged.
        return email.replaceAll("(\\S{3}).*@(\\S*)", "$1****@$2");
    }

    /**
     * 【密码】密码的全部字符都用*代替，<例子：********
     *
     * @param password password
     * @return 密码的全部字符都用*代替，<例子：********
     */
    public static String password(String password) {
        // The output is always eight asterisks, whatever the length, so the original length is
        // never revealed.
        return password.replaceAll("^.*", "********");
    }

    /**
     * 【车牌号】 保留前两位和最后一位，中间替换为****
     * <p>
     * 例如：贵A****0
     * </p>
     *
     * @param carLicense carLicense
     * @return 【车牌号】 保留前两位和最后一位，中间替换为****
     */
    public static String carLicense(String carLicense) {
        return carLicense.replaceAll("^(\\S{2}).*(.{1})", "$1****$2");
    }

    /**
     * 【银行卡号】 显示前四位，后四位，其他隐藏<例子：1234 **** **** **** 1234
     *
     * @param bankCardNo bankCardNo
     * @return 显示前四位，后四位，其他隐藏<例子：1234 **** **** **** 1234
     */
    public static String bankCard(String bankCardNo) {
        // The output always has three masked groups, whatever the digit count. Eight or more
        // digits are needed, or the input comes back unchanged.
        return bankCardNo.replaceAll("(\\d{4})\\d*(\\d{4})", "$1 **** **** **** $2");
    }

    /**
     * 【IPV4】仅保留第一段，其他隐藏<例子 :192.*.*.*
     *
     * @param ipv4 ipv4
     * @return 仅保留第一段，其他隐藏<例子 :192.*.*.*
     */
    public static String ipv4(String ipv4) {
        return ipv4.replaceAll("^([0-9]+)\\.(.*)", "$1.*.*.*");
    }

    /**
     * 【IPV6】仅保留第一段，其他隐藏<例子 :FF01:*:*:*:*:*:*:*
     *
     * @param ipv6 ipv6
     * @return 仅保留第一段，其他隐藏<例子 :FF01:*:*:*:*:*:*:*
     */
    public static String ipv6(String ipv6) {
        return ipv6.replaceAll("^(\\w+)\\:(.*)", "$1:*:*:*:*:*:*:*");
    }

    /**
     * replace str by replacedChar
     *
     * @param str                str
     * @param startIndexInclude  startIndexInclude
     * @param endIndexExclude    endIndexExclude
     * @param replacedChar       replacedChar
     * @return replace str by replacedChar
     */
    public static String replace(String str, int startIndexInclude, int endIndexExclude, char replacedChar) {
        if (str == null || str.length() == 0) {
            return str;
        }
        final int strLength = str.length();
        // A start index equal to the length passes this check, but the loop then masks nothing.
        if (startIndexInclude > strLength) {
            return str;
        }
        // An end index past the length is clamped to the length instead of failing. Negative
        // indexes are not rejected here, so callers must pass values of zero or more.
        if (endIndexExclude > strLength) {
            endIndexExclude = strLength;
        }
        if (startIndexInclude > endIndexExclude) {
            return str;
        }
        char[] chars = new char[strLength];
        for (int i = 0; i < strLength; i++) {
            if (i >= startIndexInclude && i < endIndexExclude) {
                chars[i] = replacedChar;
            } else {
                chars[i] = str.charAt(i);
            }
        }
        return new String(chars);
    }

    /**
     * replace str by '*'
     *
     * @param str                str
     * @param startIndexInclude  startIndexInclude
     * @param endIndexExclude    endIndexExclude
     * @return replace str by '*'
     */
    public static String hide(String str, int startIndexInclude, int endIndexExclude) {
        return replace(str, startIndexInclude, endIndexExclude, '*');
    }
}
