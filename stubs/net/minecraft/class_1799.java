// Stand-in for Minecraft's item stack.
package net.minecraft;

public final class class_1799 {
    public static final class_1799 field_8037 = new class_1799(null, 0);

    private final class_1792 item;
    private int count;
    public int damage;

    public class_1799(class_1792 item, int count) {
        this.item = item;
        this.count = count;
    }

    public boolean method_7960() {
        return item == null || count <= 0;
    }

    public boolean method_31574(class_1792 item) {
        return this.item == item;
    }

    public void method_7934(int amount) {
        count -= amount;
    }

    public int method_7947() {
        return count;
    }

    public class_1792 method_7909() {
        return item;
    }

    /**
     * Only adds; Minecraft also skips creative players and undamageable items, and breaks worn-out
     * ones.
     */
    public void method_7970(int amount, class_1657 entity, class_1304 slot) {
        damage += amount;
    }

    @Override
    public String toString() {
        return count + " " + item;
    }
}
