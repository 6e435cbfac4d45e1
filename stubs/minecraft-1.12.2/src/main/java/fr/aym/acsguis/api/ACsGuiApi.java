// Stand-in for ACsGuis' ACsGuiApi: loads style sheets and shows a frame on the client.
package fr.aym.acsguis.api;

import fr.aym.acsguis.component.panel.GuiFrame;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.function.Supplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.client.Minecraft;
import net.minecraft.util.ResourceLocation;
import standin.Client;
import standin.Game;

public class ACsGuiApi {
    private static final List<ResourceLocation> PRELOAD = new ArrayList<>();
    /** The CSS classes that each loaded sheet styles. */
    private static final Map<String, Set<String>> SHEETS = new HashMap<>();

    public static void registerStyleSheetToPreload(ResourceLocation sheet) {
        PRELOAD.add(sheet);
    }

    public static void preload() {
        PRELOAD.forEach(ACsGuiApi::load);
    }

    /**
     * Unlike ACsGuis, which parses the sheet and applies its style rules, this stub only gathers
     * the names of the class selectors in each sheet and prints them. Each sheet is read once, and
     * a missing sheet gives an empty set.
     */
    private static Set<String> load(ResourceLocation sheet) {
        return SHEETS.computeIfAbsent(sheet.toString(), key -> {
            byte[] css = Client.asset(sheet.getNamespace(), sheet.getPath());
            Set<String> classes = new TreeSet<>();
            Matcher rule = Pattern.compile("([^{}]*)\\{[^}]*}").matcher(css == null ? "" : new String(css, StandardCharsets.UTF_8));
            while (rule.find()) {
                Matcher selector = Pattern.compile("\\.([\\w-]+)").matcher(rule.group(1));
                while (selector.find()) {
                    classes.add(selector.group(1));
                }
            }
            Game.out("[acsguis] style sheet " + sheet + (css == null ? " missing" : ": ." + String.join(" .", classes)));
            return classes;
        });
    }

    /** Loads the frame's style sheets, then shows it, on the client thread. */
    public static void asyncLoadThenShowGui(String name, Supplier<GuiFrame> frame) {
        Minecraft.func_71410_x().func_152344_a(() -> {
            GuiFrame gui = frame.get();
            Set<String> styled = new TreeSet<>();
            gui.getCssStyles().forEach(sheet -> styled.addAll(load(sheet)));
            Game.client.show(name, gui, styled);
        });
    }
}
