/*
 * Runtime annotation naming a serializer class; with defaults to ValueCodec itself.
 */
package app.serialization;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface WithSerializer {
    Class with() default ValueCodec.class;
}
