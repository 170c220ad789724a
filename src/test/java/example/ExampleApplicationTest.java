/*
 * Runs the example application on a random port with two static routes and an echo ignore pattern,
 * then checks over HTTP that files are served with the expected caching, that the echo filter tags
 * and logs only paths it does not ignore, and that exceptions, validation failures and error pages
 * answer JSON fail bodies.
 */
package example;

import static org.assertj.core.api.Assertions.assertThat;

import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.system.CapturedOutput;
import org.springframework.boot.test.system.OutputCaptureExtension;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;

@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT, properties = {
        "yvan.static-resource.routes[0].url=/cached/**",
        "yvan.static-resource.routes[0].location=src/test/java",
        "yvan.static-resource.routes[0].cache=true",
        "yvan.static-resource.routes[1].url=/fresh/**",
        "yvan.static-resource.routes[1].location=./src/test/java",
        "wotu.echo.ignore=/fresh/**"})
@ExtendWith(OutputCaptureExtension.class)
@SuppressWarnings({"rawtypes", "unchecked"})
class ExampleApplicationTest {
    // This test tree's own application source, so a served body can be recognised by its class
    // declaration.
    private static final String FILE = "/example/ExampleApplication.java";

    @Autowired
    private TestRestTemplate rest;

    @Test
    void staticRoutesServeRelativeFoldersWithTheirCaching() {
        ResponseEntity<String> cached = rest.getForEntity("/cached" + FILE, String.class);
        assertThat(cached.getBody()).contains("class ExampleApplication");
        // 2592000 seconds is 30 days of 86400 seconds, the cached route's expected lifetime; the
        // route without cache expects no-store.
        assertThat(cached.getHeaders().getCacheControl()).isEqualTo("max-age=2592000");
        ResponseEntity<String> fresh = rest.getForEntity("/fresh" + FILE, String.class);
        assertThat(fresh.getBody()).contains("class ExampleApplication");
        assertThat(fresh.getHeaders().getCacheControl()).isEqualTo("no-store");
    }

    @Test
    void echoFilterLogsAndTagsRequestsButIgnoredPaths(CapturedOutput output) {
        HttpHeaders echoed = rest.getForEntity("/cached" + FILE, String.class).getHeaders();
        assertThat(echoed).containsKeys("WOTU-HOST", "WOTU-COST");
        // Output is captured for the whole test, so the later doesNotContain checks every log line
        // written so far for the ignored path.
        assertThat(output).contains("GET - /cached" + FILE);
        HttpHeaders ignored = rest.getForEntity("/fresh" + FILE, String.class).getHeaders();
        assertThat(ignored).doesNotContainKeys("WOTU-HOST", "WOTU-COST");
        assertThat(output).doesNotContain("GET - /fresh");
    }

    @Test
    void thrownExceptionAnswersFailBody() {
        HttpHeaders cookie = new HttpHeaders();
        // A session cookie is sent so the body can be checked to leak neither it nor stack frames
        // naming the controller source.
        cookie.add(HttpHeaders.COOKIE, "SESSION=secret");
        ResponseEntity<Map> r = rest.exchange("/boom", HttpMethod.GET, new HttpEntity<>(cookie), Map.class);
        assertThat(r.getStatusCode()).isEqualTo(HttpStatus.INTERNAL_SERVER_ERROR);
        assertThat(r.getBody()).containsEntry("success", false).containsEntry("msg", "boom");
        Map<String, Object> data = (Map<String, Object>) r.getBody().get("data");
        assertThat(data).containsEntry("errorMsg", "boom");
        assertThat((String) data.get("url")).endsWith("/boom");
        // The fail data keeps the message and request URL but drops the trace and header entries.
        assertThat(data).doesNotContainKeys("errorTrace", "Headers");
        assertThat(r.getBody().toString()).doesNotContain("SESSION=secret", "ExampleController.java");
    }

    @Test
    void invalidBodiesAnswerTheirMessages() {
        // An empty name and a zero count break both constraints, so data maps each field to its
        // own message.
        Map<String, Object> invalid = postForm("{\"name\":\"\",\"count\":0}").getBody();
        assertThat(invalid).containsEntry("msg", "validate error").containsEntry("data", Map.of(
                "name", "must not be blank", "count", "must be greater than or equal to 1"));
        // Query binding with the same values must produce the same field messages as the JSON
        // body.
        assertThat(rest.getForObject("/form?name=&count=0", Map.class)).containsEntry("data", invalid.get("data"));
        // A body that is not JSON fails conversion rather than validation and answers 500 with the
        // conversion message.
        ResponseEntity<Map> notJson = postForm("nope");
        assertThat(notJson.getStatusCode()).isEqualTo(HttpStatus.INTERNAL_SERVER_ERROR);
        assertThat(notJson.getBody()).containsEntry("msg", "json convert failure!");
    }

    @Test
    void errorPagesAnswerTheirStatus() {
        ResponseEntity<Map> e401 = rest.getForEntity("/error/401", Map.class);
        assertThat(e401.getStatusCode()).isEqualTo(HttpStatus.UNAUTHORIZED);
        assertThat(e401.getBody()).containsEntry("success", false).containsEntry("msg", "401 无权访问");
        ResponseEntity<Map> e404 = rest.getForEntity("/error/404", Map.class);
        assertThat(e404.getStatusCode()).isEqualTo(HttpStatus.NOT_FOUND);
        assertThat(e404.getBody()).containsEntry("success", false).containsEntry("msg", "404 资源不存在");
    }

    private ResponseEntity<Map> postForm(String body) {
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        return rest.postForEntity("/form", new HttpEntity<>(body, headers), Map.class);
    }
}
