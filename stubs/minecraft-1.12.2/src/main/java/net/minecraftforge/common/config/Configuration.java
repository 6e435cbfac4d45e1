// Stand-in for Forge 1.12.2's Configuration: a settings file of categories and entries; missing entries get their defaults.
package net.minecraftforge.common.config;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The file holds "[category]" lines, each followed by its "name=value" lines; a list is comma-separated; "#" starts a comment. */
public class Configuration {
    private record Entry(String comment, String value) {
    }

    private final File file;
    /** Values as read from the file, keyed "category.name". */
    private final Map<String, String> read = new HashMap<>();
    private final Map<String, Map<String, Entry>> categories = new LinkedHashMap<>();
    private final Map<String, String> categoryComments = new HashMap<>();
    private boolean changed;

    public Configuration(File file) {
        this.file = file;
        try {
            String category = "";
            for (String line : file.exists() ? Files.readAllLines(file.toPath()) : List.<String>of()) {
                line = line.trim();
                if (line.startsWith("[") && line.endsWith("]")) {
                    category = line.substring(1, line.length() - 1).trim();
                } else if (!line.startsWith("#") && line.contains("=")) {
                    read.put(category + "." + line.substring(0, line.indexOf('=')).trim(), line.substring(line.indexOf('=') + 1).trim());
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private String value(String name, String category, String def, String comment) {
        String value = read.get(category + "." + name);
        if (value == null) {
            value = def;
            changed = true;
        }
        categories.computeIfAbsent(category, c -> new LinkedHashMap<>()).put(name, new Entry(comment, value));
        return value;
    }

    public void addCustomCategoryComment(String category, String comment) {
        categoryComments.put(category, comment);
    }

    public String getString(String name, String category, String def, String comment) {
        return value(name, category, def, comment);
    }

    /**
     * Text other than true or false, such as "yes", gives false here even when the default is
     * true; Forge's Property returns the default for such text.
     */
    public boolean getBoolean(String name, String category, boolean def, String comment) {
        return Boolean.parseBoolean(value(name, category, String.valueOf(def), comment));
    }

    /** A number within min and max; one that does not parse gives the default. */
    public int getInt(String name, String category, int def, int min, int max, String comment) {
        // The comment is stored as given, whereas Forge appends the range and the default to an
        // int or float entry's comment.
        return (int) number(value(name, category, String.valueOf(def), comment), def, min, max);
    }

    public float getFloat(String name, String category, float def, float min, float max, String comment) {
        return (float) number(value(name, category, String.valueOf(def), comment), def, min, max);
    }

    private static double number(String text, double def, double min, double max) {
        try {
            return Math.max(min, Math.min(max, Double.parseDouble(text)));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public String[] getStringList(String name, String category, String[] def, String comment) {
        String value = value(name, category, String.join(",", def), comment);
        // An entry that itself holds a comma comes back as two entries, since the whole list is
        // one comma-joined line; Forge writes one list entry per line.
        return value.isEmpty() ? new String[0] : value.split("\\s*,\\s*");
    }

    public boolean hasChanged() {
        return changed;
    }

    public void save() {
        StringBuilder out = new StringBuilder();
        categories.forEach((category, entries) -> {
            out.append('[').append(category).append("]\n");
            if (categoryComments.containsKey(category)) {
                out.append("# ").append(categoryComments.get(category)).append('\n');
            }
            entries.forEach((name, e) -> out.append("\n# ").append(e.comment).append('\n').append(name).append('=').append(e.value).append('\n'));
        });
        try {
            file.getParentFile().mkdirs();
            Files.writeString(file.toPath(), out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        changed = false;
    }
}
