/*
 * Both /form handlers validate the same Form and echo its name; failures never reach the method
 * body, so their answers come from the platform's error handling.
 */
package example;

import javax.validation.Valid;
import javax.validation.constraints.Min;
import javax.validation.constraints.NotBlank;

import org.springframework.web.bind.WebDataBinder;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.InitBinder;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * A user's controller, to try the error answers: GET /boom throws, POST /form validates its body, GET /form its query.
 */
@RestController
public class ExampleController {

    @InitBinder
    public void fields(WebDataBinder binder) {
        // Form has public fields and no setters, so direct field access is what lets GET /form
        // bind query parameters to it.
        binder.initDirectFieldAccess();
    }

    @GetMapping("/boom")
    public String boom() {
        throw new IllegalStateException("boom");
    }

    @PostMapping("/form")
    public String form(@Valid @RequestBody Form form) {
        return form.name;
    }

    @GetMapping("/form")
    public String query(@Valid Form form) {
        return form.name;
    }

    public static class Form {
        @NotBlank
        public String name;
        @Min(1)
        public int count;
    }
}
