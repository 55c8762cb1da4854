// Stand-in for the MagicWindow deep-link SDK's annotation (com.zxinsight.mlink.annotation.MLinkRouter),
// which no registry serves: names the deep-link keys that open the annotated screen.
package com.zxinsight.mlink.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface MLinkRouter {
    String[] keys();
}
