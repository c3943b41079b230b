package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * {@link Route} defines the route mapping of a web service call: the web
 * service method, the path and whether a raw body must be included as well.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Route {

    /**
     * Web service call {@link String} method.
     *
     * @return {@link String}
     */
    String method();

    /**
     * Web service path.
     *
     * @return {@link String}
     */
    String path() default "";

    /**
     * Whether the web service call should have a body.
     *
     * @return {@link Boolean}
     */
    boolean hasBody() default false;
}
