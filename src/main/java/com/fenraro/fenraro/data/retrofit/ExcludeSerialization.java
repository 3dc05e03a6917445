/*
 * Field marker checked by SerializationExclusionStrategy so that Gson skips the field; runtime
 * retention lets reflection see it.
 */
package com.fenraro.fenraro.data.retrofit;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ExcludeSerialization {
}
