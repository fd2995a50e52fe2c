/*
 * Kafka producer settings added to the common server configuration, with defaults of the PLAIN
 * SASL mechanism over SASL_SSL and an empty endpoint identification algorithm.
 */
package com.huawei.devspore.mas.redis.config;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

/**
 * Equality also compares the inherited common server fields, because callSuper is true.
 */
@Data
@EqualsAndHashCode(callSuper = true)
@AllArgsConstructor
@NoArgsConstructor
public class KafkaConfiguration extends CommonServerConfiguration {
    private String brokers;
    private String saslMechanism = "PLAIN";
    private String securityProtocol = "SASL_SSL";
    private String sslTruststoreLocation;
    private String sslTruststorePassword;
    private String sslEndpointIdentificationAlgorithm = "";
    private String saslJaasConfigUsername;
    private String saslJaasConfigPassword;

    // 不输出账号和密码
    @Override
    public String toString() {
        return "KafkaConfiguration{saslMechanism='" + saslMechanism + '\''
                + ", securityProtocol='" + securityProtocol + '\''
                + ", sslTruststoreLocation='" + sslTruststoreLocation + '\''
                + ", sslEndpointIdentificationAlgorithm='" + sslEndpointIdentificationAlgorithm + '\''
                + '}';
    }

}
