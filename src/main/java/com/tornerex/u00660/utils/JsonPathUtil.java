/*
 * Supplies one shared JsonPath Configuration that parses JSON with Gson and maps the results
 * through Gson.
 */
package com.tornerex.u00660.utils;

import com.jayway.jsonpath.Configuration;
import com.jayway.jsonpath.spi.json.GsonJsonProvider;
import com.jayway.jsonpath.spi.mapper.GsonMappingProvider;

/**
 * JsonPath 를 Gson 으로 읽고 매핑한다. (TypeRef, DTO 읽기)
 */
public class JsonPathUtil {
    /**
     * Built once when the class loads, and every getGsonConf call returns this same instance.
     */
    private static final Configuration GSON_CONF = Configuration.builder()
            .jsonProvider(new GsonJsonProvider())
            .mappingProvider(new GsonMappingProvider())
            .build();

    public static Configuration getGsonConf() {
        return GSON_CONF;
    }
}
