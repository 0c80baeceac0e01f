// Stand-in of the Bukkit API: a YAML file's values, looked up by dotted paths such as "a.b.c".
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {

    private Map<?, ?> root = new LinkedHashMap<>();

    /** Reads the file; a missing or empty file leaves no values. */
    public void load(File file) {
        if (file.exists()) {
            try (Reader reader = new FileReader(file, StandardCharsets.UTF_8)) {
                Map<?, ?> values = new Yaml().load(reader);
                root = values == null ? new LinkedHashMap<>() : values;
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }

    /** The value at the path, a section as a map, or null. */
    public Object get(String path) {
        Object value = root;
        for (String key : path.split("\\.", -1)) {
            value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
        }
        return value;
    }

    public String getString(String path) {
        Object value = get(path);
        return value == null ? null : value.toString();
    }

    /** The list at the path as text, empty where there is none. */
    public List<String> getStringList(String path) {
        List<String> list = new ArrayList<>();
        Object value = get(path);
        if (value instanceof List) {
            for (Object item : (List<?>) value) {
                list.add(String.valueOf(item));
            }
        }
        return list;
    }
}
