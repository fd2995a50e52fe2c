package com.huawei.devspore.plugin.datamask;

/**
 * data input and update field mask type
 *
 */
public enum DataMaskingType {

    /** 中文姓名 隐藏第二个字，比如：张*三 **/
    USER_NAME,

    /** 身份证号 前四位，后四位 **/
    ID_CARD,

    /** 固定电话 前四位，后两位，其他隐藏 比如 0101****34 **/
    FIXED_PHONE,

    /** 手机号码 前三位，后四位，其他隐藏, 比如号码 138****1234 **/
    MOBILE_PHONE,

    /** 地址 保留前三个字符，其后两个字符和末尾两个字符替换为**** **/
    ADDRESS,

    /** 电子邮箱 邮箱前缀仅显示前三位，前缀其他部分用****代替 **/
    EMAIL,

    /** 密码 密码的全部字符都用*代替，比如： ******** 防止规律性 **/
    PASSWORD,

    /** 车牌号码默认保留前2位和最后1位，其他隐藏,例如贵A****0 **/
    CAR_LICENSE,

    /** 银行卡号前四位，后四位，其他隐藏，例如1234 **** **** **** 1234 **/
    BANK_CARD,

    /** IP地址 仅保留第一段， 例子：192.*.*.* (ipv4)、FF01:*:*:*:*:*:*:* (ipv6) **/
    IPV4, IPV6,

    /** 自定义脱敏 需自行设置 start 与 end 字段**/
    CUSTOM,
}
