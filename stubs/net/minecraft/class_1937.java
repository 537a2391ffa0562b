// Stand-in for Minecraft's world.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public class class_1937 {
    private final Map<class_2338, class_2680> states = new HashMap<>();
    public final List<class_1297> entities = new ArrayList<>();
    public final List<String> sounds = new ArrayList<>();

    public class_2680 method_8320(class_2338 pos) {
        return states.getOrDefault(pos, new class_2680(class_2246.AIR, 0));
    }

    /**
     * Ignores flags and always gives true; Minecraft returns false when nothing changed.
     */
    public boolean method_8652(class_2338 pos, class_2680 state, int flags) {
        states.put(pos, state);
        return true;
    }

    public List<class_1297> method_8333(class_1297 except, class_238 box, Predicate<? super class_1297> predicate) {
        return entities.stream().filter(entity -> entity != except && box.contains(entity) && predicate.test(entity)).toList();
    }

    public void method_8396(class_1657 player, class_2338 pos, class_3417 sound, class_3419 category, float volume, float pitch) {
        sounds.add(sound.id() + " at " + pos);
    }
}
