// Backend replacement (stand-in for the shop's server): JSON helpers shared by the server and its state.
package stubs.server;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** Builds replies as Jackson trees; null values are left out so absent keys read as null in the app. */
final class Json {
    static final ObjectMapper M = new ObjectMapper().enable(JsonParser.Feature.ALLOW_COMMENTS);

    private Json() {
    }

    /** obj("a", 1, "b", list) — pairs of key and value; a null value skips its key. */
    static ObjectNode obj(Object... kv) {
        ObjectNode n = M.createObjectNode();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            put(n, (String) kv[i], kv[i + 1]);
        }
        return n;
    }

    static ObjectNode put(ObjectNode n, String key, Object value) {
        if (value != null) {
            n.set(key, value instanceof JsonNode j ? j : M.valueToTree(value));
        }
        return n;
    }

    static ArrayNode arr(Collection<?> items) {
        ArrayNode a = M.createArrayNode();
        for (Object o : items) {
            a.add(o instanceof JsonNode j ? j : M.valueToTree(o));
        }
        return a;
    }

    static JsonNode read(Path file) {
        try {
            return M.readTree(file.toFile());
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read " + file, e);
        }
    }

    static String write(JsonNode n) {
        try {
            return M.writeValueAsString(n);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    static List<JsonNode> list(JsonNode array) {
        List<JsonNode> out = new ArrayList<>();
        array.forEach(out::add);
        return out;
    }

    static List<String> strings(JsonNode array) {
        List<String> out = new ArrayList<>();
        array.forEach(n -> out.add(n.asText()));
        return out;
    }

    /** A deep copy, so a data-file node can be changed without touching the loaded data. */
    static ObjectNode copy(JsonNode n) {
        return (ObjectNode) n.deepCopy();
    }
}
