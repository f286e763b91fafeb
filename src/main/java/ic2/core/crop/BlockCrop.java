/*
 * Crop stick block whose behaviour lives mostly in its TileEntityCrop and the CropCard planted in
 * it. The block state holds only display values (plant, size 1–7, cross), while water, nutrients,
 * stats and the planted card sit in the block entity, and the interaction handlers change those on
 * the server and then call updateState. Using an item on the block branches on the held item to
 * upgrade, plant, water, fertilize, weed-kill or feed nutrients. Empty-hand use, left-click,
 * entity contact, removal, redstone and light queries are forwarded to the planted card when one
 * exists. The block stays only on farmland and turns to air when the block below stops being
 * farmland.
 */
package ic2.core.crop;

import com.mojang.serialization.MapCodec;

import ic2.api.crops.BaseSeed;
import ic2.api.crops.CropCard;
import ic2.api.crops.Crops;
import ic2.core.item.ItemCropSeed;
import ic2.core.ref.Ic2BlockEntities;
import ic2.core.ref.Ic2Components;
import ic2.core.ref.Ic2Items;

import java.util.Locale;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.StringRepresentable;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public class BlockCrop extends BaseEntityBlock {

    /**
     * Rebuilds the block from its properties; returned by codec().
     */
    public static final MapCodec<BlockCrop> CODEC = simpleCodec(BlockCrop::new);

    public static final EnumProperty<Plant> PLANT = EnumProperty.create("plant", Plant.class);
    /**
     * Growth stage shown by the model, limited to 1 through 7; the default state starts at 1.
     */
    public static final IntegerProperty SIZE = IntegerProperty.create("size", 1, 7);
    public static final BooleanProperty CROSS = BooleanProperty.create("cross");

    public BlockCrop(BlockBehaviour.Properties properties) {
        super(properties);
        registerDefaultState(stateDefinition.any()
            .setValue(PLANT, Plant.EMPTY)
            .setValue(SIZE, 1)
            .setValue(CROSS, false)
        );
    }

    @Override
    protected MapCodec<? extends BaseEntityBlock> codec() {
        return CODEC;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(PLANT, SIZE, CROSS);
    }

    @Override
    protected RenderShape getRenderShape(BlockState state) {
        return RenderShape.MODEL;
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // A 12x16x12 column centred in the block, two pixels in from each side.
        return Block.box(2.0, 0.0, 2.0, 14.0, 16.0, 14.0);
    }

    @Override
    protected boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) {
        return level.getBlockState(pos.below()).is(Blocks.FARMLAND);
    }

    @Override
    protected BlockState updateShape(BlockState state, Direction direction, BlockState neighborState, LevelAccessor level, BlockPos pos,
        BlockPos neighborPos) {
        // Only a change below is checked. Replacing with air runs onRemove, which drops the
        // planted crop and any extra stick.
        return direction == Direction.DOWN && !canSurvive(state, level, pos)
            ? Blocks.AIR.defaultBlockState()
            : state;
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new TileEntityCrop(pos, state);
    }

    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // createTickerHelper gives a ticker only when the type matches the crop block entity type.
        // The ticker runs on both client and server.
        return createTickerHelper(type, Ic2BlockEntities.CROP.get(),
            (lvl, pos, blockState, be) -> be.tick());
    }

    @Override
    protected ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos,
        Player player, InteractionHand hand, BlockHitResult hit) {
        if (!(level.getBlockEntity(pos) instanceof TileEntityCrop crop)) {
            return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
        }
        // The client reports success without changing anything; all changes happen on the server.
        if (level.isClientSide) {
            return ItemInteractionResult.SUCCESS;
        }
        // Branches that set this flag consume one item at the end; the other branches return their
        // own result directly.
        boolean used = false;
        // A second crop stick on an empty, not yet upgraded crop marks it upgraded and is
        // consumed.
        if (stack.is(this.asItem()) && crop.getCrop() == null && !crop.upgraded) {
            crop.upgraded = true;
            crop.updateState();
            used = true;
        } else if ((stack.getItem() instanceof ItemCropSeed) && crop.getCrop() == null) {
            // Without CROP_DATA nothing is planted and the call falls through to PASS. Missing
            // stat keys read as 0, and the new plant starts at size 1.
            CompoundTag nbt = stack.get(Ic2Components.CROP_DATA.get());
            CropCard card = Crops.instance.getCropCard(stack);
            if (nbt != null) {
                used = crop.tryPlantIn(card, 1,
                    nbt.getByte("growth"),
                    nbt.getByte("gain"),
                    nbt.getByte("resistance"),
                    nbt.getByte("scan"));
            }
        } else if (stack.is(Items.WATER_BUCKET) || stack.is(Ic2Items.WATER_CELL.get())) {
            // Tops water up to 10 only when below 10 and consumes nothing. At 10 or more, a water
            // cell falls through to PASS, while a bucket still reports success.
            if (crop.waterStorage < 10) {
                crop.waterStorage = 10;
                crop.updateState();
                return ItemInteractionResult.SUCCESS;
            }
            if (stack.is(Items.WATER_BUCKET)) {
                return ItemInteractionResult.SUCCESS;
            }
        } else if (stack.is(Items.WHEAT_SEEDS) && crop.getCrop() != null && crop.nutrientStorage <= 50) {
            crop.nutrientStorage += 25;
            crop.updateState();
            used = true;
        } else if (stack.is(Ic2Items.get("fertilizer")) || stack.is(Items.BONE_MEAL)) {
            // Fertilizer or bone meal is consumed only when applyFertilizer reports that it was
            // applied.
            used = crop.applyFertilizer(true);
        } else if (stack.is(Ic2Items.WEED_EX.get())) {
            // Weed-ex loses one point of durability instead of shrinking the stack.
            if (crop.applyWeedEx(true)) {
                stack.hurtAndBreak(1, player, LivingEntity.getSlotForHand(hand));
                return ItemInteractionResult.SUCCESS;
            }
        } else if (stack.is(Ic2Items.HYDRATION_CELL.get())) {
            // Moves as much water as fits below 200 and as the cell's remaining durability allows.
            // Example: water 150, max damage 100, damage 80 gives min(50, 20) = 20, so water
            // becomes 170 and damage reaches 100, and the cell is swapped for an empty cell.
            int amount = Math.min(200 - crop.waterStorage, stack.getMaxDamage() - stack.getDamageValue());
            if (amount > 0) {
                crop.waterStorage += amount;
                crop.updateState();
                if (!player.isCreative()) {
                    stack.setDamageValue(stack.getDamageValue() + amount);
                    if (stack.getDamageValue() >= stack.getMaxDamage()) {
                        player.setItemInHand(hand, new ItemStack(Ic2Items.EMPTY_CELL.get()));
                    }
                }
                return ItemInteractionResult.SUCCESS;
            }
        } else if (stack.is(Ic2Items.CROP_ANALYZER.get())) {
            // Skips the default block interaction, so useWithoutItem does not run for the
            // analyzer.
            return ItemInteractionResult.SKIP_DEFAULT_BLOCK_INTERACTION;
        } else if (crop.getCrop() == null) {
            // Any other item on an empty crop is looked up as a base seed. The stack must hold at
            // least stackSize items, and all of them are taken at once outside creative; the scan
            // level starts at 0.
            BaseSeed base = Crops.instance.getBaseSeed(stack);
            if (base != null && stack.getCount() >= base.stackSize) {
                if (crop.tryPlantIn(base.crop, base.size,
                    base.statGrowth,
                    base.statGain,
                    base.statResistance,
                    0)) {
                    if (!player.isCreative()) {
                        stack.shrink(base.stackSize);
                    }
                    return ItemInteractionResult.SUCCESS;
                }
            }
        }
        if (used) {
            if (!player.isCreative()) {
                stack.shrink(1);
            }
            return ItemInteractionResult.SUCCESS;
        }
        // Reached when no branch matched or when a branch failed, so vanilla goes on to
        // useWithoutItem.
        return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos,
        Player player, BlockHitResult hit) {
        if (level.isClientSide) {
            return InteractionResult.SUCCESS;
        }
        if (level.getBlockEntity(pos) instanceof TileEntityCrop crop) {
            // An upgraded stick is handled before the planted card, so the first empty-hand use
            // only drops the extra stick.
            if (crop.upgraded) {
                crop.upgraded = false;
                crop.drop(new ItemStack(this.asItem()));
                crop.updateState();
                return InteractionResult.SUCCESS;
            }
            if (crop.getCrop() != null && crop.getCrop().rightclick(crop, player)) {
                return InteractionResult.SUCCESS;
            }
        }
        return InteractionResult.PASS;
    }

    @Override
    protected void attack(BlockState state, Level level, BlockPos pos, Player player) {
        if (!level.isClientSide && level.getBlockEntity(pos) instanceof TileEntityCrop crop && crop.getCrop() != null) {
            crop.getCrop().leftclick(crop, player);
        }
    }

    @Override
    protected void entityInside(BlockState state, Level level, BlockPos pos, Entity entity) {
        if (!level.isClientSide && level.getBlockEntity(pos) instanceof TileEntityCrop crop) {
            if (crop.getCrop() != null && crop.getCrop().onEntityCollision(crop, entity)) {
                // Damages the crop only when the card reports the collision, then with a 1 in 100
                // roll, then when a roll of 0–39 beats resistance. At resistance 10, 29 of 40
                // rolls pass, about 0.73% per call; resistance 39 or more never resets.
                if (level.random.nextInt(100) == 0 && level.random.nextInt(40) > crop.statResistance) {
                    crop.reset();
                }
            }
        }
    }

    @Override
    protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean moving) {
        // Runs only when the block actually changes and only on the server. The order matters: it
        // must come before super.onRemove, which drops the block entity this code reads.
        if (!state.is(newState.getBlock()) && !level.isClientSide && level.getBlockEntity(pos) instanceof TileEntityCrop crop) {
            if (crop.getCrop() != null) {
                crop.getCrop().onBlockDestroyed(crop);
                crop.pick(false);
            }
            if (crop.upgraded) {
                crop.drop(new ItemStack(this.asItem()));
            }
        }
        super.onRemove(state, level, pos, newState, moving);
    }

    @Override
    protected boolean isSignalSource(BlockState state) {
        // Always reports itself as a signal source, so the game asks getSignal, whose strength
        // comes from the planted card or is 0.
        return true;
    }

    @Override
    protected int getSignal(BlockState state, BlockGetter level, BlockPos pos, Direction direction) {
        return level.getBlockEntity(pos) instanceof TileEntityCrop crop && crop.getCrop() != null
            ? crop.getCrop().emitRedstone(crop)
            : 0;
    }

    @Override
    public int getLightEmission(BlockState state, BlockGetter level, BlockPos pos) {
        return level.getBlockEntity(pos) instanceof TileEntityCrop crop && crop.getCrop() != null
            ? crop.getCrop().getEmittedLight(crop)
            : 0;
    }

    /**
     * Values of the PLANT property that pick the model. The serialized names are lower-case enum
     * names.
     */
    public enum Plant implements StringRepresentable {
        EMPTY, WEED, WHEAT, PUMPKIN, MELON, DANDELION, ROSE, BLACKTHORN, TULIP, CYAZINT, VENOMILIA,
        REED, STICKREED, COCOA, FERRU, AURELIA, REDWHEAT, NETHERWART, TERRAWART,
        COFFEE, HOPS, CARROTS, POTATO, REDMUSHROOM, BROWNMUSHROOM, EATINGPLANT, CYPRIUM, STAGNIUM,
        PLUMBISCUS, SHINING;

        @Override
        public String getSerializedName() {
            return name().toLowerCase(Locale.ROOT);
        }

        /**
         * Case-insensitive lookup. An unknown name yields EMPTY instead of throwing, while a null
         * name throws NullPointerException from toUpperCase.
         */
        public static Plant of(String name) {
            try {
                return Plant.valueOf(name.toUpperCase(Locale.ROOT));
            } catch (IllegalArgumentException e) {
                return EMPTY;
            }
        }
    }
}
