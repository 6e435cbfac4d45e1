// Stand-in for Forge 1.12.2's Configuration: a settings file of categories and typed entries; missing entries get their defaults.
package net.minecraftforge.common.config;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Configuration {
    private record Entry(char type, String comment, Object value) {
    }

    private final File file;
    /** Values as read from the file, keyed "category.name": a String, or a List of them. */
    private final Map<String, Object> read = new HashMap<>();
    private final Map<String, Map<String, Entry>> categories = new LinkedHashMap<>();
    private final Map<String, String> categoryComments = new HashMap<>();
    private boolean changed;

    public Configuration(File file) {
        this.file = file;
        try {
            String category = null, listKey = null;
            List<String> list = null;
            for (String line : file.exists() ? Files.readAllLines(file.toPath()) : List.<String>of()) {
                line = line.trim();
                if (list != null) {
                    if (line.equals(">")) {
                        read.put(listKey, list);
                        list = null;
                    } else {
                        list.add(line);
                    }
                } else if (line.startsWith("#")) {
                    continue;
                } else if (line.endsWith("{")) {
                    category = line.substring(0, line.length() - 1).trim();
                } else if (line.endsWith("<") && line.length() > 3) {
                    listKey = category + "." + line.substring(2, line.length() - 1).trim();
                    list = new ArrayList<>();
                } else if (line.indexOf('=') > 2) {
                    read.put(category + "." + line.substring(2, line.indexOf('=')), line.substring(line.indexOf('=') + 1));
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private Object value(String name, String category, char type, Object def, String comment) {
        Object value = read.get(category + "." + name);
        if (value == null || value instanceof List != def instanceof List) {
            value = def;
            changed = true;
        }
        categories.computeIfAbsent(category, c -> new LinkedHashMap<>()).put(name, new Entry(type, comment, value));
        return value;
    }

    public void addCustomCategoryComment(String category, String comment) {
        categoryComments.put(category, comment);
    }

    public String getString(String name, String category, String def, String comment) {
        return (String) value(name, category, 'S', def, comment);
    }

    public boolean getBoolean(String name, String category, boolean def, String comment) {
        return Boolean.parseBoolean((String) value(name, category, 'B', String.valueOf(def), comment));
    }

    /** A number within min and max; one that does not parse gives the default. */
    public int getInt(String name, String category, int def, int min, int max, String comment) {
        return (int) number(name, category, 'I', def, min, max, comment);
    }

    public float getFloat(String name, String category, float def, float min, float max, String comment) {
        return (float) number(name, category, 'D', def, min, max, comment);
    }

    private double number(String name, String category, char type, double def, double min, double max, String comment) {
        String text = (String) value(name, category, type, type == 'I' ? String.valueOf((int) def) : String.valueOf((float) def), comment);
        try {
            return Math.max(min, Math.min(max, Double.parseDouble(text)));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    @SuppressWarnings("unchecked")
    public String[] getStringList(String name, String category, String[] def, String comment) {
        return ((List<String>) value(name, category, 'S', Arrays.asList(def), comment)).toArray(new String[0]);
    }

    public boolean hasChanged() {
        return changed;
    }

    public void save() {
        StringBuilder out = new StringBuilder("# Configuration file\n");
        categories.forEach((category, entries) -> {
            out.append('\n').append(category).append(" {\n");
            if (categoryComments.containsKey(category)) {
                out.append("    # ").append(categoryComments.get(category)).append("\n\n");
            }
            entries.forEach((name, e) -> {
                out.append("    # ").append(e.comment).append("\n    ").append(e.type).append(':').append(name);
                if (e.value instanceof List) {
                    out.append(" <\n");
                    ((List<?>) e.value).forEach(v -> out.append("        ").append(v).append('\n'));
                    out.append("     >\n\n");
                } else {
                    out.append('=').append(e.value).append("\n\n");
                }
            });
            out.append("}\n");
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
