package com.huawei.devspore.mas.mongo.core.converter;

import org.springframework.data.mongodb.MongoDatabaseFactory;
import org.springframework.data.mongodb.core.convert.MappingMongoConverter;

/**
 * MappingConverter
 */
public interface MappingConverter {
    /**
     * Get MappingMongoConverter.
     *
     * @param mongoDatabaseFactory A superior package of mongoClientFor, to provide a database read and write capability
     * @return MappingMongoConverter
     */
    MappingMongoConverter getMappingMongoConverter(MongoDatabaseFactory mongoDatabaseFactory);
}
