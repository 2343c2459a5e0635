package com.elvavio.lib;

import static org.junit.Assert.*;

import org.junit.Test;

public class JsonDataTest {
    @Test
    public void readsValuesByTypeAndThrowsForMissingKeysWrongTypesAndBadText() throws JSONException {
        JsonData json = new JsonData("{\"n\":3,\"s\":\"7\",\"t\":\"x\",\"f\":1.5,\"z\":null,\"o\":{\"a\":[1,\"b\"]}}");
        assertEquals(3, json.getInt("n"));
        assertEquals(7, json.getInt("s"));
        assertEquals("x", json.getString("t"));
        assertEquals(3L, json.get("n"));
        assertEquals(1.5, json.get("f"));
        assertNull(json.get("z"));
        ConfigObject object = (ConfigObject) json.get("o");
        assertTrue(object.get("a") instanceof JsonList);
        JsonList list = object.getList("a");
        assertEquals(2, list.length());
        assertEquals(1, list.getInt(0));
        assertEquals("b", list.getString(1));

        assertThrows(JSONException.class, () -> json.getInt("missing"));
        assertThrows(JSONException.class, () -> json.getInt("t"));
        assertThrows(JSONException.class, () -> json.getString("n"));
        assertThrows(JSONException.class, () -> json.getJsonList("n"));
        assertThrows(JSONException.class, () -> json.getJsonList("missing"));
        assertThrows(JSONException.class, () -> list.getInt(1));
        assertThrows(JSONException.class, () -> list.getString(0));
        assertThrows(JSONException.class, () -> list.getInt(2));
        assertThrows(JSONException.class, () -> new JsonData("[1]"));
        assertThrows(JSONException.class, () -> new JsonData("{\"n\":"));
    }
}
