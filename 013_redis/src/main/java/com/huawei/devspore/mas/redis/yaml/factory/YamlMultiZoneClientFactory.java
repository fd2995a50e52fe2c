/*
 * Builds a multi-zone Redis client from a YAML file. The String overload turns the path into a
 * canonical File and passes it to the File overload. That overload checks the file, loads it into
 * a MasRedisConfiguration and hands the result to MultiZoneRedisFactory.
 */
package com.huawei.devspore.mas.redis.yaml.factory;

import com.google.common.base.Preconditions;
import com.huawei.devspore.mas.redis.config.MasRedisConfiguration;
import com.huawei.devspore.mas.redis.config.MultiZoneRedisFactory;
import com.huawei.devspore.mas.redis.config.loader.MasRedisConfigurationLoader;
import com.huawei.devspore.mas.redis.core.MultiZoneClient;

import java.io.File;

public class YamlMultiZoneClientFactory {

    public static MultiZoneClient createMultiZoneClient(String yamlPath)
            throws Exception {
        // getCanonicalFile resolves relative segments and can throw IOException, which this
        // overload passes on to the caller.
        File yamlFile = new File(yamlPath).getCanonicalFile();
        return createMultiZoneClient(yamlFile);
    }

    public static MultiZoneClient createMultiZoneClient(File yamlFile) {
        // Null is checked before exists() so that a null argument fails with
        // IllegalArgumentException instead of NullPointerException.
        Preconditions.checkArgument(yamlFile != null, "yamlFile cannot be null.");
        Preconditions.checkArgument(yamlFile.exists(), "yamlFile does not exist.");

        MasRedisConfiguration masRedisConfig = MasRedisConfigurationLoader.load(yamlFile);
        return MultiZoneRedisFactory.createMultiZoneRedis(masRedisConfig);
    }
}
