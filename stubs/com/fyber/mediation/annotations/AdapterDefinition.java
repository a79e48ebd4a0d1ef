// Stand-in for the Fyber SDK's adapter annotation: names a mediation adapter, its version and the features it offers.
package com.fyber.mediation.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface AdapterDefinition {
    String name();

    String version();

    int apiVersion();

    String[] sdkFeatures() default {};
}
