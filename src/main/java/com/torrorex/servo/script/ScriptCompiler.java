package com.torrorex.servo.script;

/**
 * Client of the script compile server at the configured address.
 *
 */
public class ScriptCompiler {
    /**
     * Held as given; the constructor neither checks nor parses it.
     */
    private final String client;

    public ScriptCompiler(String client) {
        this.client = client;
    }
}
