package example;

import javax.validation.Valid;
import javax.validation.constraints.Min;
import javax.validation.constraints.NotBlank;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * A user's controller, to try the error answers: GET /boom throws, POST /form validates its body.
 */
@RestController
public class ExampleController {

    @GetMapping("/boom")
    public String boom() {
        throw new IllegalStateException("boom");
    }

    @PostMapping("/form")
    public String form(@Valid @RequestBody Form form) {
        return form.name;
    }

    public static class Form {
        @NotBlank
        public String name;
        @Min(1)
        public int count;
    }
}
