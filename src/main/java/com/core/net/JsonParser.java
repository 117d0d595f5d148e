package com.core.net;

/**
 * The JSON reader the application registers (ParserRegistry). JSON text is read by
 * com.common.json.JsonObject (org.json); this marks that back end as the one in use.
 */
public final class JsonParser {
}
