package com.huawei.devspore.metadata.util;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.huawei.devspore.metadata.v1.document.MetaDocument;
import com.huawei.devspore.metadata.v1.generatepolicy.MetaGeneratorPolicy;

import java.time.LocalDate;
import java.util.Objects;

import lombok.NonNull;
import lombok.extern.slf4j.Slf4j;

@Slf4j
public class CopyrightUtil {
    /**
     * The two %s placeholders take the start year and the end year of the range.
     */
    private static final String HAWEI_COPY_RIGHT_INFO =
        "/*\n" +
            " * Copyright (c) Example Corp. %s-%s. All rights reserved.\n" +
            " */";

    public static String getCopyrightFromMetadataJson(String metadata) {
        ObjectMapper objectMapper = new ObjectMapper();
        MetaDocument document = null;
        try {
            // On a parse failure the error is logged and document stays null, so the lombok
            // @NonNull check on the next call throws NullPointerException.
            document = objectMapper.readValue(metadata, MetaDocument.class);
        } catch (JsonProcessingException e) {
            log.error("deserialization metadata json error, metadata: {} , error message: {}", metadata, e.getMessage());
        }

        return getCopyrightFromMetaDocument(document);
    }

    public static String getCopyrightFromMetaDocument(@NonNull MetaDocument metaDocument) {

        return Objects.nonNull(metaDocument.getGeneratorPolicy())
            ? getCopyrightFromPolicy(metaDocument.getGeneratorPolicy())
            : String.format(HAWEI_COPY_RIGHT_INFO, String.valueOf(LocalDate.now().getYear()), String.valueOf(LocalDate.now().getYear()));

    }

    public static String getCopyrightFromPolicy(@NonNull MetaGeneratorPolicy generatorPolicy) {
        return Objects.nonNull(generatorPolicy.getCopyright())
            ? generatorPolicy.getCopyright()
            : String.format(HAWEI_COPY_RIGHT_INFO, String.valueOf(LocalDate.now().getYear()), String.valueOf(LocalDate.now().getYear()));
    }
}
