package app.di.qualifiers;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

/**
 * Providing the application context to our graph.
 * <p>
 * Note the retention policy of RUNTIME, meaning it'll be present at runtime, and the Documented annotation
 */

@Qualifier
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface ApplicationContext {
}
