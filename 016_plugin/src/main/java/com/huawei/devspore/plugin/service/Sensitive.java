package com.huawei.devspore.plugin.service;

import org.apache.ibatis.type.Alias;

/**
 * Sensitive data type marker
 **/
@Alias("Sensitive")
public class Sensitive {
}
