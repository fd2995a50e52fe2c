package com.huawei.devspore.probe.example;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

/**
 * A web application with actuator and the probe, which pushes its metrics to the endpoint that
 * application.yml names.
 */
@SpringBootApplication
public class ProbeExampleApplication {
    public static void main(String[] args) {
        SpringApplication.run(ProbeExampleApplication.class, args);
    }
}
