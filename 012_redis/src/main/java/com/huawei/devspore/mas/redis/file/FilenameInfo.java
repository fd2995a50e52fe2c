/*
 * Holds the four parts of a replay file name, parsed by Replay, and rebuilds the name with a
 * raised version for leftover lines.
 */
package com.huawei.devspore.mas.redis.file;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
@Builder
public class FilenameInfo {
    private String dir;

    private String redisName;

    private String fileIndex;

    private String version;

    void increaseVersion() {
        version = String.valueOf(Integer.parseInt(version) + 1);
    }

    String joining(String delimiter) {
        // No delimiter follows dir, which keeps the trailing slash it gets from parsing.
        return dir + String.join(delimiter, new String[]{redisName, fileIndex, version});
    }
}
