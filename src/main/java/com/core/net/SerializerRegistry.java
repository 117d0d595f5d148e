package com.core.net;

/**
 * Holds the JSON serializer the application installed.
 */
public final class SerializerRegistry {

    private static JsonSerializer serializer;

    private SerializerRegistry() {
    }

    public static synchronized void install(JsonSerializer newSerializer) {
        serializer = newSerializer;
    }
}
