/*
 * Ore scanner that charges costPerScan before scanning, and only on the server. It counts blocks
 * in the ore tag through every column of a square of side 2·radius+1 centred on the player, from
 * the player's block height down to the world's bottom, grouping counts by block. The result goes
 * to that player as a ScanResult payload with parallel item and count lists. The client side acts
 * through whatever handler is assigned to ScanResult.clientHandler.
 */
package ic2.core.item.tool;

import ic2.api.item.ElectricItem;
import ic2.core.IC2;
import ic2.core.item.BaseElectricItem;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;

import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.common.Tags;
import net.neoforged.neoforge.network.PacketDistributor;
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

    // Counts the ores in the columns within radius, from the player's height down.
    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        // The client returns success without charging; the ServerPlayer check is what allows
        // sending the packet below.
        if (level.isClientSide || !(player instanceof ServerPlayer serverPlayer)) {
            return InteractionResultHolder.success(stack);
        }
        // Paid before scanning, so a scan that finds nothing still costs the full price.
        if (!ElectricItem.manager.use(stack, costPerScan, player)) {
            return InteractionResultHolder.pass(stack);
        }
        // LinkedHashMap keeps first-found order, so the key and value lists built below line up
        // index by index.
        Map<Block, Integer> found = new LinkedHashMap<>();
        BlockPos center = player.blockPosition();
        // e.g. radius 3 scans 7 × 7 = 49 columns, each visiting every y from the player's block
        // height down to the minimum build height.
        for (int x = -radius; x <= radius; x++) {
            for (int z = -radius; z <= radius; z++) {
                for (int y = center.getY(); y >= level.getMinBuildHeight(); y--) {
                    BlockState state = level.getBlockState(new BlockPos(center.getX() + x, y, center.getZ() + z));
                    if (state.is(Tags.Blocks.ORES)) {
                        // merge adds one per block found, so counts are per block type, not per
                        // block state.
                        found.merge(state.getBlock(), 1, Integer::sum);
                    }
                }
            }
        }
        List<ItemStack> stacks = new ArrayList<>();
        for (Block block : found.keySet()) {
            stacks.add(new ItemStack(block));
        }
        // The values are copied in the same iteration order as keySet, keeping each count beside
        // its item.
        PacketDistributor.sendToPlayer(serverPlayer, new ScanResult(stacks, new ArrayList<>(found.values())));
        return InteractionResultHolder.success(stack);
    }

    /** Server to client: the ores found and their counts. */
    public record ScanResult(List<ItemStack> stacks, List<Integer> counts) implements CustomPacketPayload {
        public static final CustomPacketPayload.Type<ScanResult> TYPE = new CustomPacketPayload.Type<>(IC2.id("scan_result"));
        /**
         * Field order, stacks then counts, must match the record constructor; the optional stack
         * codec allows empty stacks in the list.
         */
        public static final StreamCodec<RegistryFriendlyByteBuf, ScanResult> CODEC = StreamCodec.composite(
                ItemStack.OPTIONAL_STREAM_CODEC.apply(ByteBufCodecs.list()), ScanResult::stacks,
                ByteBufCodecs.VAR_INT.apply(ByteBufCodecs.list()), ScanResult::counts,
                ScanResult::new);
        /**
         * While this is null, handle drops each payload without effect.
         */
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
