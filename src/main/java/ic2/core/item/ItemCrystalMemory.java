package ic2.core.item;

import net.minecraft.world.item.Item;

/** Holds one scanned UU pattern (scanner, pattern storage). */
public class ItemCrystalMemory extends Item {
    public ItemCrystalMemory(Properties properties) {
        super(properties.stacksTo(1));
    }
}
