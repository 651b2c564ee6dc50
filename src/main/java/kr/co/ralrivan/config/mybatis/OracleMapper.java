/*
 * Declares a marker annotation without members for types only, kept at run time so code can query
 * it reflectively.
 */
package kr.co.ralrivan.config.mybatis;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.stereotype.Component;

/**
 * With Component as a meta-annotation, any type marked this way is a candidate for Spring
 * component scanning.
 */
@Target({ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
@Documented
@Component
public @interface OracleMapper {
}
