// Stand-in for net.minecraft.world.item.ItemStack (Minecraft 1.21.1 + NeoForge).
package net.minecraft.world.item;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DynamicOps;
import java.util.*;
import java.util.function.*;
import net.minecraft.core.*;
import net.minecraft.core.component.DataComponentMap;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.*;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.world.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.item.enchantment.*;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.common.extensions.IItemStackExtension;

public final class ItemStack implements IItemStackExtension {
    public static final ItemStack EMPTY = new ItemStack(null, 0);
    /**
     * Accepts empty stacks as an empty tag and any count; Minecraft's CODEC refuses air and counts
     * outside 1 to 99, leaving empty stacks to OPTIONAL_CODEC.
     */
    public static final Codec<ItemStack> CODEC = CompoundTag.CODEC.xmap(t -> parseOptional(null, t), s -> encode(s, NbtOps.INSTANCE));
    public static final StreamCodec<RegistryFriendlyByteBuf, ItemStack> OPTIONAL_STREAM_CODEC = StreamCodec.of(ItemStack::write, ItemStack::read);
    private static final Object REMOVED = new Object();
    private final Item item;
    private int count;
    private final Map<DataComponentType<?>, Object> patch = new HashMap<>();

    public ItemStack(ItemLike item) { this(item, 1); }
    public ItemStack(ItemLike item, int count) { this.item = item == null ? null : item.asItem(); this.count = count; }

    public boolean isEmpty() { return this == EMPTY || item == null || item == Items.AIR || count <= 0; }
    public Item getItem() { return isEmpty() ? Items.AIR : item; }
    public boolean is(Item other) { return getItem() == other; }
    public boolean is(TagKey<Item> tag) { return getItem().builtInRegistryHolder().is(tag); }

    public int getCount() { return isEmpty() ? 0 : count; }
    public void setCount(int count) { this.count = count; }
    public void limitSize(int max) { if (!isEmpty() && count > max) count = max; }
    public void grow(int n) { count += n; }
    public void shrink(int n) { count -= n; }
    public void consume(int n, LivingEntity entity) { if (!(entity instanceof Player p && p.getAbilities().instabuild)) shrink(n); }
    public int getMaxStackSize() { return getItem().getMaxStackSize(this); }
    public boolean isStackable() { return getMaxStackSize() > 1 && !isDamaged(); }

    public ItemStack copy() {
        if (isEmpty()) return EMPTY;
        ItemStack c = new ItemStack(item, count);
        c.patch.putAll(patch);
        return c;
    }
    public ItemStack copyWithCount(int n) { ItemStack c = copy(); if (c != EMPTY) c.count = n; return c; }
    public ItemStack copyAndClear() { ItemStack c = copy(); count = 0; return c; }
    public ItemStack split(int n) { int i = Math.min(n, getCount()); ItemStack c = copyWithCount(i); shrink(i); return c; }

    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<? extends T> type) {
        Object v = patch.get(type);
        if (v != null) return v == REMOVED ? null : (T) v;
        return item == null ? null : (T) item.components.get(type);
    }
    public <T> T getOrDefault(DataComponentType<? extends T> type, T fallback) { T v = get(type); return v != null ? v : fallback; }
    public boolean has(DataComponentType<?> type) { return get(type) != null; }

    @SuppressWarnings("unchecked")
    public <T> T set(DataComponentType<? super T> type, T value) {
        if (value == null) return (T) remove(type);
        T old = (T) get(type);
        if (item != null && value.equals(item.components.get(type))) patch.remove(type); else patch.put(type, value);
        return old;
    }
    @SuppressWarnings("unchecked")
    public void applyComponents(DataComponentMap components) { components.keySet().forEach(t -> set((DataComponentType<Object>) t, components.get(t))); }
    public <T> T remove(DataComponentType<? extends T> type) {
        T old = get(type);
        if (item != null && item.components.containsKey(type)) patch.put(type, REMOVED); else patch.remove(type);
        return old;
    }

    /**
     * Ignores the unbreakable component, which in Minecraft makes the stack undamageable.
     */
    public boolean isDamageableItem() { return has(DataComponents.MAX_DAMAGE) && has(DataComponents.DAMAGE); }
    public boolean isDamaged() { return isDamageableItem() && getDamageValue() > 0; }
    public int getDamageValue() { return getItem().getDamage(this); }
    public void setDamageValue(int damage) { getItem().setDamage(this, damage); }
    public int getMaxDamage() { return getItem().getMaxDamage(this); }

    public void hurtAndBreak(int amount, ServerLevel level, LivingEntity entity, Consumer<Item> onBreak) {
        if (!isDamageableItem() || amount <= 0 || entity instanceof Player p && p.getAbilities().instabuild) return;
        // Unbreaking and other enchantment effects on durability loss are not applied here, unlike
        // Minecraft.
        int d = getDamageValue() + amount;
        setDamageValue(d);
        if (d >= getMaxDamage()) {
            Item broken = getItem();
            shrink(1);
            onBreak.accept(broken);
        }
    }
    public void hurtAndBreak(int amount, LivingEntity entity, EquipmentSlot slot) {
        if (entity.level() instanceof ServerLevel level) hurtAndBreak(amount, level, entity, i -> entity.onEquippedItemBroken(i, slot));
    }

    /** The name, the item's own lines, then the tooltip event's, as a screen shows them. */
    public List<Component> getTooltipLines(Item.TooltipContext context, Player player, TooltipFlag flag) {
        List<Component> lines = new ArrayList<>(List.of(getHoverName()));
        // Minecraft also adds lines for components such as enchantments, lore and attributes, and
        // in advanced mode durability and the item id; this stub does not.
        getItem().appendHoverText(this, context, lines, flag);
        net.neoforged.neoforge.common.NeoForge.EVENT_BUS.post(new net.neoforged.neoforge.event.entity.player.ItemTooltipEvent(this, player, lines, flag, context));
        return lines;
    }

    /**
     * The item_name component is skipped; Minecraft checks it after the custom name.
     */
    public Component getHoverName() { Component c = get(DataComponents.CUSTOM_NAME); return c != null ? c : getItem().getName(this); }
    public String getDescriptionId() { return getItem().getDescriptionId(this); }
    public ItemEnchantments getEnchantments() { return getOrDefault(DataComponents.ENCHANTMENTS, ItemEnchantments.EMPTY); }
    public void enchant(Holder<Enchantment> enchantment, int level) { EnchantmentHelper.updateEnchantments(this, m -> m.upgrade(enchantment, level)); }

    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) { return getItem().use(level, player, hand); }
    public InteractionResult useOn(UseOnContext context) { return getItem().useOn(context); }
    public void inventoryTick(Level level, Entity entity, int slot, boolean selected) { if (!isEmpty()) getItem().inventoryTick(this, level, entity, slot, selected); }
    public float getDestroySpeed(BlockState state) { return getItem().getDestroySpeed(this, state); }
    public boolean isCorrectToolForDrops(BlockState state) { return getItem().isCorrectToolForDrops(this, state); }

    public static boolean isSameItem(ItemStack a, ItemStack b) { return a.is(b.getItem()); }
    public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) { return a.is(b.getItem()) && (a.isEmpty() && b.isEmpty() || a.patch.equals(b.patch)); }
    public static boolean matches(ItemStack a, ItemStack b) { return a == b || a.getCount() == b.getCount() && isSameItemSameComponents(a, b); }
    public static boolean listMatches(List<ItemStack> a, List<ItemStack> b) {
        if (a.size() != b.size()) return false;
        for (int i = 0; i < a.size(); i++) if (!matches(a.get(i), b.get(i))) return false;
        return true;
    }

    public Tag save(HolderLookup.Provider registries) {
        if (isEmpty()) throw new IllegalStateException("Cannot encode empty ItemStack");
        return encode(this, ops(registries));
    }
    public static Optional<ItemStack> parse(HolderLookup.Provider registries, Tag tag) {
        CompoundTag t = (CompoundTag) tag;
        DynamicOps<Tag> ops = ops(registries);
        ItemStack s = new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.parse(t.getString("id"))), t.contains("count") ? t.getInt("count") : 1);
        if (s.isEmpty()) return Optional.empty();
        CompoundTag comps = t.getCompound("components");
        for (String key : comps.getAllKeys()) {
            boolean removed = key.startsWith("!");
            DataComponentType<?> type = BuiltInRegistries.DATA_COMPONENT_TYPE.get(ResourceLocation.parse(removed ? key.substring(1) : key));
            if (type == null || type.isTransient()) continue;
            if (removed) s.remove(type); else decodeValue(s, type, comps.get(key), ops);
        }
        return Optional.of(s);
    }
    public static ItemStack parseOptional(HolderLookup.Provider registries, CompoundTag tag) { return tag.isEmpty() ? EMPTY : parse(registries, tag).orElse(EMPTY); }

    private static DynamicOps<Tag> ops(HolderLookup.Provider registries) { return registries == null ? NbtOps.INSTANCE : registries.createSerializationContext(NbtOps.INSTANCE); }

    @SuppressWarnings("unchecked")
    private static CompoundTag encode(ItemStack s, DynamicOps<Tag> ops) {
        CompoundTag t = new CompoundTag(), comps = new CompoundTag();
        if (s.isEmpty()) return t;
        t.putString("id", BuiltInRegistries.ITEM.getKey(s.item).toString());
        t.putInt("count", s.count);
        s.patch.forEach((type, v) -> {
            if (type.isTransient()) return;
            String key = BuiltInRegistries.DATA_COMPONENT_TYPE.getKey(type).toString();
            if (v == REMOVED) comps.put("!" + key, new CompoundTag());
            else comps.put(key, ((DataComponentType<Object>) type).codec().encodeStart(ops, v).getOrThrow());
        });
        if (!comps.isEmpty()) t.put("components", comps);
        return t;
    }

    private static <T> void decodeValue(ItemStack s, DataComponentType<T> type, Tag tag, DynamicOps<Tag> ops) { type.codec().parse(ops, tag).result().ifPresent(v -> s.set(type, v)); }

    @SuppressWarnings("unchecked")
    private static void write(RegistryFriendlyByteBuf buf, ItemStack s) {
        buf.writeVarInt(s.getCount());
        if (s.isEmpty()) return;
        buf.writeVarInt(BuiltInRegistries.ITEM.getId(s.item));
        List<DataComponentType<?>> sent = s.patch.keySet().stream().filter(t -> t.streamCodec() != null).toList();
        // This count-then-flagged-entries layout differs from Minecraft's component patch, which
        // sends an added count, a removed count, then added entries and removed types.
        buf.writeVarInt(sent.size());
        for (DataComponentType<?> type : sent) {
            Object v = s.patch.get(type);
            buf.writeVarInt(BuiltInRegistries.DATA_COMPONENT_TYPE.getId(type));
            buf.writeBoolean(v != REMOVED);
            if (v != REMOVED) ((StreamCodec<RegistryFriendlyByteBuf, Object>) type.streamCodec()).encode(buf, v);
        }
    }

    @SuppressWarnings("unchecked")
    private static ItemStack read(RegistryFriendlyByteBuf buf) {
        int count = buf.readVarInt();
        if (count <= 0) return EMPTY;
        ItemStack s = new ItemStack(BuiltInRegistries.ITEM.byId(buf.readVarInt()), count);
        for (int n = buf.readVarInt(); n > 0; n--) {
            DataComponentType<Object> type = (DataComponentType<Object>) BuiltInRegistries.DATA_COMPONENT_TYPE.byId(buf.readVarInt());
            if (buf.readBoolean()) s.set(type, ((StreamCodec<RegistryFriendlyByteBuf, Object>) type.streamCodec()).decode(buf)); else s.remove(type);
        }
        return s;
    }

    @Override public String toString() { return getCount() + " " + getItem(); }
}
