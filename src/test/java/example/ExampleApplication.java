package example;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

/**
 * A user's application: everything of com.torrorex reaches it only through spring.factories.
 */
@SpringBootApplication
public class ExampleApplication {

    public static void main(String[] args) {
        // Component scanning covers only package example, so com.torrorex beans come only from
        // auto-configuration.
        SpringApplication.run(ExampleApplication.class, args);
    }
}
