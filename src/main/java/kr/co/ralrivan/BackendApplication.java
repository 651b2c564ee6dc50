/*
 * Starts the Spring Boot application: main hands its command-line arguments to SpringApplication,
 * which builds the context from this class.
 */
package kr.co.ralrivan;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

/**
 * Back end 시작 클래스. kr.co.ralrivan 아래의 설정과 매퍼를 모두 스캔한다.
 */
@SpringBootApplication
public class BackendApplication {

    public static void main(final String[] args) {
        SpringApplication.run(BackendApplication.class, args);
    }

}
