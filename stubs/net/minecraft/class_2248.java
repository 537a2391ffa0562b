// Stand-in for Minecraft's block.
package net.minecraft;

import java.util.List;

public class class_2248 {
    private final String name;

    public class_2248(String name) {
        this.name = name;
    }

    // A crop drops its seed item: two when mature, one when not.
    public static List<class_1799> method_9609(class_2680 state, class_3218 world, class_2338 pos, class_2586 blockEntity, class_1297 entity, class_1799 tool) {
        if (!(state.method_26204() instanceof class_2302 crop)) {
            return List.of();
        }
        return List.of(new class_1799(crop.seed, crop.method_9825(state) ? 2 : 1));
    }

    @Override
    public String toString() {
        return name;
    }
}
