package com.huawei.devspore.probe;

import com.huawei.devspore.probe.spi.DynamicAccessKey;
import com.huawei.devspore.probe.spi.DynamicAccessKeyService;

import io.swagger.annotations.ApiOperation;
import io.swagger.v3.oas.annotations.Operation;

import org.springframework.boot.SpringBootConfiguration;
import org.springframework.boot.WebApplicationType;
import org.springframework.boot.autoconfigure.EnableAutoConfiguration;
import org.springframework.boot.builder.SpringApplicationBuilder;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * The application the tests start: auto-configuration only, as a user's application picks up the probe.
 */
@SpringBootConfiguration
@EnableAutoConfiguration
public class ProbeApp {
    static ConfigurableApplicationContext start(WebApplicationType type, String... properties) {
        return new SpringApplicationBuilder(ProbeApp.class).web(type).properties(properties).run();
    }

    @RestController
    public static class Api {
        @GetMapping("/summary")
        @Operation(summary = "Say hello")
        public String summary() {
            return "hello";
        }

        @GetMapping("/both")
        @ApiOperation("Old style")
        @Operation(summary = "New style")
        public String both() {
            return "both";
        }

        @GetMapping("/plain")
        public String plain() {
            return "plain";
        }
    }

    /** The dynamic key source that META-INF/services names. */
    public static class Keys implements DynamicAccessKeyService {
        @Override
        public DynamicAccessKey getDynamicAccessKey() {
            return new DynamicAccessKey("dyn-ak", "dyn-sk", "dyn-token");
        }
    }
}
