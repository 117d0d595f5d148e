/*
 * Checks that JsonObject refuses malformed text with ContactFormatException and that values
 * written into one object read back the same after a toString round trip.
 */
package com.common.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import org.junit.Test;

public class JsonObjectTest {

    @Test
    public void malformedTextIsRefused() {
        // A cut-off object, a top-level array, plain words, empty text and null must each be
        // refused.
        String[] bad = {"{\"a\":", "[1,2]", "not json", "", null};
        for (int i = 0; i < bad.length; i++) {
            try {
                new JsonObject(bad[i]);
                fail("accepted " + bad[i]);
            } catch (ContactFormatException expected) {
            }
        }
    }

    @Test
    public void valuesReadBackFromText() throws ContactFormatException {
        JsonObject inner = new JsonObject().putDouble("latitude", 1.5);
        JsonObject json = new JsonObject();
        json.put("keywords", new String[] {"a", "b"});
        json.put("location", inner);
        // A null optional value must read back as null from getJsonOptional yet make
        // getRequiredString throw.
        json.putOptional("peer", null);

        JsonObject read = new JsonObject(json.toString());
        assertEquals("b", read.optList("keywords").getString(1));
        // Delta 0: the double must come back exactly.
        assertEquals(1.5, read.getJson("location").getDouble("latitude"), 0);
        assertNull(read.getJsonOptional("peer"));
        try {
            read.getRequiredString("peer");
            fail("missing value read");
        } catch (ContactFormatException expected) {
        }
    }
}
