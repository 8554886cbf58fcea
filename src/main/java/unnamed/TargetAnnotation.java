/*
 * A runtime-visible annotation, inherited by subclasses, that names a TargetType class.
 */
package unnamed;

import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Inherited
@Retention(RetentionPolicy.RUNTIME)
public @interface TargetAnnotation {

    Class<? extends TargetType> value();
}
