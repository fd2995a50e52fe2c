/*
 * Builds a Kafka producer with string keys and values from a KafkaConfiguration. The broker list
 * is always set, while security settings are added only when both a SASL username and password
 * have text.
 */
package com.huawei.devspore.mas.redis.config;

import java.util.Properties;

import org.apache.kafka.clients.producer.KafkaProducer;
import org.apache.kafka.common.config.SaslConfigs;
import org.apache.kafka.common.config.SslConfigs;
import org.apache.kafka.common.serialization.StringSerializer;
import org.springframework.util.StringUtils;

public class KafkaProducerFactory {
    public static KafkaProducer<String, String> createKafkaProducer(KafkaConfiguration kafkaConfiguration) {
        Properties properties = new Properties();
        properties.setProperty ("key.serializer", StringSerializer.class.getName());
        properties.setProperty( "value.serializer", StringSerializer.class.getName()) ;
        properties.setProperty ("bootstrap.servers",kafkaConfiguration.getBrokers());

        properties.setProperty("bootstrap.servers", kafkaConfiguration.getBrokers());
        // If either credential is null, empty or blank, no SASL or SSL property is set and the
        // producer uses Kafka's defaults, PLAINTEXT included.
        if (StringUtils.hasText(kafkaConfiguration.getSaslJaasConfigUsername()) && StringUtils.hasText(kafkaConfiguration.getSaslJaasConfigPassword())) {
            properties.setProperty("security.protocol", kafkaConfiguration.getSecurityProtocol());
            properties.setProperty("sasl.mechanism", kafkaConfiguration.getSaslMechanism());
            // Builds the JAAS line for the plain login module, e.g. username u and password p
            // give: ...PlainLoginModule required username="u" password="p";
            String saslJaasConfig = "org.apache.kafka.common.security.plain.PlainLoginModule required username=\"" + kafkaConfiguration.getSaslJaasConfigUsername() + "\" password=\"" + kafkaConfiguration.getSaslJaasConfigPassword() + "\";";
            properties.put(SaslConfigs.SASL_JAAS_CONFIG, saslJaasConfig);
            // Truststore values are put as given, and Properties rejects null values with
            // NullPointerException, so both truststore fields must be set whenever credentials
            // are.
            properties.put(SslConfigs.SSL_TRUSTSTORE_LOCATION_CONFIG, kafkaConfiguration.getSslTruststoreLocation());
            properties.put(SslConfigs.SSL_TRUSTSTORE_PASSWORD_CONFIG, kafkaConfiguration.getSslTruststorePassword());
            properties.put(SslConfigs.SSL_ENDPOINT_IDENTIFICATION_ALGORITHM_CONFIG, kafkaConfiguration.getSslEndpointIdentificationAlgorithm());
        }
        return new KafkaProducer<>(properties);
    }

}
