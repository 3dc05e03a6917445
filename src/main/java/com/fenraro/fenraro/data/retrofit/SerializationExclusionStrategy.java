/*
 * Gson exclusion strategy that skips any class or field carrying ExcludeSerialization, which it
 * reads reflectively thanks to the annotation's runtime retention.
 */
package com.fenraro.fenraro.data.retrofit;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;

public class SerializationExclusionStrategy implements ExclusionStrategy {

    public boolean shouldSkipClass(Class<?> clazz) {
        return clazz.getAnnotation(ExcludeSerialization.class) != null;
    }

    public boolean shouldSkipField(FieldAttributes f) {
        return f.getAnnotation(ExcludeSerialization.class) != null;
    }

}
