/*
 * Defines an empty marker annotation for classes and interfaces, kept at run time so code can
 * detect it reflectively.
 */
package kr.co.ralrivan.config.mybatis;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.stereotype.Component;

/**
 * Carrying Component lets Spring's component scanning pick up any type marked with this
 * annotation.
 */
@Target({ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
@Documented
@Component
public @interface MySqlCuraMapper {
}
