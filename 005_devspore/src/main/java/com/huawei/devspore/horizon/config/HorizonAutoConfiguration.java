package com.huawei.devspore.horizon.config;

import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;

/**
 * 功  能：通过@ComponentScan自动装配 对象  <br>
 */
@Configuration
@ComponentScan("com.huawei.devspore.horizon")
public class HorizonAutoConfiguration {

}
