package com.core.net;

/**
 * The JSON writer the application installs (SerializerRegistry). JSON text is written by
 * com.common.json.JsonObject (org.json); this marks that back end as the one in use.
 */
public final class JsonSerializer {
}
