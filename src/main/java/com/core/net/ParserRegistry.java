package com.core.net;

/**
 * Holds the JSON parser the application registered.
 */
public final class ParserRegistry {

    private static JsonParser parser;

    private ParserRegistry() {
    }

    public static synchronized void register(JsonParser newParser) {
        parser = newParser;
    }
}
