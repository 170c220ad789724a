/*
 * Starts the example application in a web context runner with varied properties, to check when the
 * echo filter and script compiler auto-configurations switch on.
 */
package example;

import static org.assertj.core.api.Assertions.assertThat;

import com.torrorex.servo.echo.EchoRequestAutoConfiguration;
import com.torrorex.servo.script.ScriptCompileAutoConfiguration;
import com.torrorex.servo.script.ScriptCompiler;

import org.junit.jupiter.api.Test;
import org.springframework.boot.test.context.runner.WebApplicationContextRunner;

class ExampleApplicationContextTest {
    private final WebApplicationContextRunner runner = new WebApplicationContextRunner()
            .withUserConfiguration(ExampleApplication.class);

    @Test
    void echoFilterCanBeSwitchedOff() {
        // Turning echo off must still start the context, with neither the auto-configuration nor
        // its echoFilter bean present.
        runner.withPropertyValues("wotu.echo.enable=false").run(context -> {
            assertThat(context).hasNotFailed().doesNotHaveBean(EchoRequestAutoConfiguration.class);
            assertThat(context).doesNotHaveBean("echoFilter");
        });
    }

    @Test
    void scriptCompilerFollowsItsSettings() {
        runner.withPropertyValues("yvan.compile.auto=true", "yvan.compile.client=http://localhost:9")
                .run(context -> assertThat(context.getBean("autoCompileClient")).isInstanceOf(ScriptCompiler.class));
        // A blank client address keeps the configuration class but yields no ScriptCompiler bean.
        runner.withPropertyValues("yvan.compile.auto=true", "yvan.compile.client=").run(context -> {
            assertThat(context).hasSingleBean(ScriptCompileAutoConfiguration.class);
            assertThat(context.getBeanProvider(ScriptCompiler.class).getIfAvailable()).isNull();
        });
        // With no properties at all, script compiling stays off and the context still starts.
        runner.run(context -> assertThat(context).hasNotFailed()
                .doesNotHaveBean(ScriptCompileAutoConfiguration.class).doesNotHaveBean("autoCompileClient"));
    }
}
