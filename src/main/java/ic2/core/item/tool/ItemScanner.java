package ic2.core.item.tool;

import ic2.core.IC2;
import ic2.core.item.BaseElectricItem;

import java.util.List;
import java.util.function.BiConsumer;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/** OD/OV scanner: scans ores within radius for costPerScan EU and shows the result. */
public class ItemScanner extends BaseElectricItem {
    public final int radius;
    public final int costPerScan;

    public ItemScanner(Item.Properties properties, double maxCharge, double transferLimit, int tier, int radius, int costPerScan) {
        super(properties.stacksTo(1), maxCharge, transferLimit, tier);
        this.radius = radius;
        this.costPerScan = costPerScan;
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        throw new UnsupportedOperationException("TODO");
    }

    /** Server to client: the ores found and their counts. */
    public record ScanResult(List<ItemStack> stacks, List<Integer> counts) implements CustomPacketPayload {
        public static final CustomPacketPayload.Type<ScanResult> TYPE = new CustomPacketPayload.Type<>(IC2.id("scan_result"));
        public static final StreamCodec<RegistryFriendlyByteBuf, ScanResult> CODEC = StreamCodec.composite(
                ItemStack.OPTIONAL_STREAM_CODEC.apply(ByteBufCodecs.list()), ScanResult::stacks,
                ByteBufCodecs.VAR_INT.apply(ByteBufCodecs.list()), ScanResult::counts,
                ScanResult::new);
        public static BiConsumer<ScanResult, IPayloadContext> clientHandler;

        @Override
        public CustomPacketPayload.Type<ScanResult> type() {
            return TYPE;
        }

        public static void handle(ScanResult payload, IPayloadContext ctx) {
            if (clientHandler != null) {
                clientHandler.accept(payload, ctx);
            }
        }
    }
}
