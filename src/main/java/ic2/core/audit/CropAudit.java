/*
 * Runs a fixed series of in-world crop checks on a server level and reports each outcome through
 * the Check callback as a description, a pass flag and a detail value. run first clears a box
 * around p and then builds each scenario on its own offset from p, using place to put a crop stick
 * on moist farmland. The scenarios cover planting, growth and harvest, seed and block-entity
 * persistence, the ore requirement of a metal crop, mushroom hydration, crossing, the cropmatron,
 * the harvester, the analyzer, addon registration, terra wart and recipes. The first wheat stick
 * is reused for the seed and reload checks, so those steps must follow the growth check.
 */
package ic2.core.audit;

import com.mojang.authlib.GameProfile;

import ic2.api.crops.BaseSeed;
import ic2.api.crops.Crops;
import ic2.api.item.ElectricItem;
import ic2.core.block.machine.tileentity.TileEntityCropHarvester;
import ic2.core.block.machine.tileentity.TileEntityCropmatron;
import ic2.core.crop.BlockCrop;
import ic2.core.crop.CropWheat;
import ic2.core.crop.IC2Crops;
import ic2.core.crop.TileEntityCrop;
import ic2.core.item.ItemCropAnalyzer;
import ic2.core.item.ItemCropSeed;
import ic2.core.ref.Ic2Blocks;
import ic2.core.ref.Ic2Components;
import ic2.core.ref.Ic2Effects;
import ic2.core.ref.Ic2Items;

import java.util.Arrays;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.level.ClientInformation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.FarmBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.material.Fluids;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;

public final class CropAudit {
    /**
     * Lays moisture-7 farmland under p, sets the crop block on p and casts the resulting block
     * entity; callers assume the crop block always creates a TileEntityCrop.
     */
    private static TileEntityCrop place(ServerLevel l, BlockPos p) {
        l.setBlock(p.below(), Blocks.FARMLAND.defaultBlockState().setValue(FarmBlock.MOISTURE, 7), 3);
        l.setBlock(p, Ic2Blocks.CROP.get().defaultBlockState(), 3);
        return (TileEntityCrop)l.getBlockEntity(p);
    }

    public static void run(ServerLevel l, BlockPos p, Check check) {
        // Clears x -2..14, y -6..4, z -2..5 around p, which covers every later offset, e.g. the
        // harvester's crop at east 13, the crossing parents at south 4 and the ore at three below
        // the metal crop.
        for (int x = -2; x <= 14; x++)
            for (int z = -2; z <= 5; z++)
                for (int y = -6; y <= 4; y++)
                    l.setBlock(p.offset(x, y, z), Blocks.AIR.defaultBlockState(), 3);
        l.setDayTime(6000);
        // The registry must hold exactly 29 crop cards; the detail reports the actual count.
        check.test("crop registry", Crops.instance.getCrops().size() == 29, "cards="+Crops.instance.getCrops().size());

        TileEntityCrop wheat = place(l, p);
        // Replaces the farmland with moisture 0 and forces a random tick; vanilla farmland at
        // moisture 0 turns to dirt unless the block above keeps it, so this passes only if the
        // crop block does.
        l.setBlock(p.below(), Blocks.FARMLAND.defaultBlockState().setValue(FarmBlock.MOISTURE, 0), 3);
        l.getBlockState(p.below()).randomTick(l, p.below(), l.random);
        check.test("crop maintains dry farmland", l.getBlockState(p.below()).is(Blocks.FARMLAND), l.getBlockState(p.below()));
        BaseSeed base = Crops.instance.getBaseSeed(new ItemStack(Items.WHEAT_SEEDS));
        // Plants the base wheat seed's crop, size and three stats with scan level 0; the boolean
        // result is kept for the maturity check.
        boolean planted = wheat.tryPlantIn(base.crop, base.size, base.statGrowth, base.statGain, base.statResistance, 0);
        // Stores are filled once, and the loop stops at size 7 or after 500 ticks, whichever comes
        // first.
        wheat.nutrientStorage = 100; wheat.waterStorage = 200;
        for (int i = 0; i < 500 && wheat.size < 7; i++) wheat.cropTick();
        check.test("crop planted and grew to maturity", planted && wheat.size == 7, "size="+wheat.size);
        // Harvesting a mature wheat stick must yield only wheat or empty stacks and drop the plant
        // back to size 2.
        ItemStack[] drop = wheat.harvest_automated(true);
        check.test("crop harvest and regrowth", drop != null && Arrays.stream(drop).allMatch(s -> s.isEmpty() || s.is(Items.WHEAT)) && wheat.size == 2, "drops="+Arrays.toString(drop)+" size="+wheat.size);

        // Builds a seed with growth 12, gain 17, resistance 9 and scan 4, then round-trips it
        // through NBT; components and the resolved crop card must both survive.
        ItemStack seed = ItemCropSeed.create(wheat.getCrop(), 12, 17, 9, 4);
        Tag encoded = seed.save(l.registryAccess());
        ItemStack decoded = ItemStack.parseOptional(l.registryAccess(), (CompoundTag)encoded);
        check.test("crop seed item serialization", ItemStack.isSameItemSameComponents(seed, decoded) && Crops.instance.getCropCard(decoded) == wheat.getCrop(), decoded);
        // The same stats are set on the tile, and an extra custom-data int is added to show that
        // addon data survives a save.
        wheat.statGrowth = 12; wheat.statGain = 17; wheat.statResistance = 9; wheat.scanLevel = 4;
        wheat.getCustomData().putInt("addon", 42);
        var tag = wheat.saveWithFullMetadata(l.registryAccess());
        // loadStatic builds a fresh block entity from the tag; it can return null, which is why
        // the check and detail both guard against it.
        TileEntityCrop reloaded = (TileEntityCrop)BlockEntity.loadStatic(p, wheat.getBlockState(), tag, l.registryAccess());
        check.test("crop save reload", reloaded != null && reloaded.getCrop() == wheat.getCrop() && reloaded.statGain == 17 && reloaded.scanLevel == 4 && reloaded.getCustomData().getInt("addon") == 42, "growth="+(reloaded == null ? -1 : reloaded.statGrowth));

        TileEntityCrop metal = place(l, p.east(3));
        metal.tryPlantIn(Crops.instance.getCropCard("IC2", "ferru"), 3, 1, 1, 1, 0);
        // blocked is taken before any ore exists, so the check passes only if ferru cannot grow at
        // first and can grow once deepslate iron ore sits three blocks below the crop with dirt in
        // between.
        boolean blocked = !metal.getCrop().canGrow(metal);
        l.setBlock(metal.getBlockPos().below(2), Blocks.DIRT.defaultBlockState(), 3);
        l.setBlock(metal.getBlockPos().below(3), Blocks.DEEPSLATE_IRON_ORE.defaultBlockState(), 3);
        check.test("metal crop deepslate root tag", blocked && metal.getCrop().canGrow(metal), metal.getCrop().name());
        // Stores are refilled every tick here, so nutrient or water shortage cannot stop growth
        // within the 700 ticks.
        for (int i = 0; i < 700 && metal.size < 4; i++) { metal.nutrientStorage = 100; metal.waterStorage = 200; metal.cropTick(); }
        check.test("metal crop matures with ore", metal.size == 4, "size="+metal.size);

        TileEntityCrop mushroom = place(l, p.east(5));
        mushroom.tryPlantIn(Crops.instance.getCropCard("IC2", "redMushroom"), 1, 1, 1, 1, 0);
        // With empty hydration the first plant attempt must leave no crop; with waterStorage at
        // 200 the same call must succeed.
        boolean dry = mushroom.getCrop() == null;
        mushroom.waterStorage = 200;
        boolean wet = mushroom.tryPlantIn(Crops.instance.getCropCard("IC2", "redMushroom"), 1, 1, 1, 1, 0);
        check.test("mushroom hydration condition", dry && wet, mushroom.getHydrationStorage());

        TileEntityCrop cross = place(l, p.south(3));
        // An upgraded (cross) stick surrounded by four mature wheat parents with stats 10/12/8 and
        // scan 4; crossing is random, so it is retried up to 2000 times.
        cross.upgraded = true;
        for (Direction dir : new Direction[] {Direction.EAST, Direction.WEST, Direction.NORTH, Direction.SOUTH}) {
            TileEntityCrop parent = place(l, cross.getBlockPos().relative(dir));
            parent.tryPlantIn(IC2Crops.cropWheat, 7, 10, 12, 8, 4);
        }
        boolean crossed = false;
        for (int i = 0; i < 2000 && !crossed; i++) crossed = cross.attemptCrossing();
        cross.updateState();
        // A crossed child must clear the upgraded flag, reset scan to 0 and get a growth stat
        // between 6 and 14, a band around the parents' 10.
        check.test("crop crossing inherits bounded stats", crossed && cross.getCrop() != null && !cross.upgraded && cross.statGrowth >= 6 && cross.statGrowth <= 14 && cross.scanLevel == 0, "crop="+(cross.getCrop() == null ? "none" : cross.getCrop().name())+" stats="+cross.statGrowth+"/"+cross.statGain+"/"+cross.statResistance);
        // hasEx must succeed with only 3 units stored and must leave exactly 0 rather than a
        // negative value.
        cross.exStorage = 3;
        check.test("weed ex consumes without negative storage", cross.hasEx() && cross.exStorage == 0, cross.exStorage);

        BlockPos mp = p.east(8);
        l.setBlock(mp, Ic2Blocks.CROPMATRON.get().defaultBlockState(), 3);
        TileEntityCropmatron matron = (TileEntityCropmatron)l.getBlockEntity(mp);
        TileEntityCrop cared = place(l, mp.east());
        // One fertilizer, one weed-ex, 1000 mB of water and 1000 EU; scan coordinates are zeroed
        // so a single scan call acts on the adjacent crop.
        matron.energy = 1000;
        matron.fertilizerSlot.put(0, new ItemStack(Ic2Items.get("fertilizer")));
        matron.weedExSlot.put(0, new ItemStack(Ic2Items.WEED_EX.get()));
        matron.fill(new FluidStack(Fluids.WATER, 1000), IFluidHandler.FluidAction.EXECUTE);
        matron.scanX = 0; matron.scanY = 0; matron.scanZ = 0;
        matron.scan();
        // Expected result: 90 nutrients, 200 water, 50 weed-ex, and 1000 - 969 = 31 EU spent.
        check.test("cropmatron fertilizer water weed ex", cared.nutrientStorage == 90 && cared.waterStorage == 200 && cared.exStorage == 50 && matron.energy == 969, "stores="+cared.nutrientStorage+"/"+cared.waterStorage+"/"+cared.exStorage+" EU="+matron.energy);

        BlockPos hp = p.east(12);
        l.setBlock(hp, Ic2Blocks.CROP_HARVESTER.get().defaultBlockState(), 3);
        TileEntityCropHarvester h = (TileEntityCropHarvester)l.getBlockEntity(hp);
        TileEntityCrop grown = place(l, hp.east());
        grown.tryPlantIn(IC2Crops.cropWheat, 7, 1, 31, 1, 0);
        // Each attempt resets the crop to size 7, refills energy and zeroes the scan position,
        // stopping once the output slot holds something or after 20 attempts.
        for (int attempt = 0; attempt < 20 && h.contentSlot.isEmpty(); attempt++) { grown.setSize((byte)7); h.energy = 10000; h.scanX = 0; h.scanY = 0; h.scanZ = 0; h.scan(); }
        check.test("crop harvester collects and regrows", grown.size == 2 && !h.contentSlot.isEmpty(), "size="+grown.size+" output="+h.contentSlot);

        GameProfile profile = new GameProfile(UUID.randomUUID(), "CropAudit");
        // A server player built directly for the analyzer menu, holding a charged analyzer.
        ServerPlayer player = new ServerPlayer(l.getServer(), l, profile, ClientInformation.createDefault());
        player.setItemInHand(InteractionHand.MAIN_HAND, Ic2Items.CROP_ANALYZER.get().charged());
        ItemCropAnalyzer.Container menu = (ItemCropAnalyzer.Container)Ic2Items.CROP_ANALYZER.get().createContainer(99, player.getInventory(), player.getMainHandItem(), InteractionHand.MAIN_HAND);
        ItemStack sample = ItemCropSeed.create(IC2Crops.cropWheat, 12, 17, 9, 0);
        double before = ElectricItem.manager.getCharge(player.getMainHandItem());
        // Each stage puts the seed in input slot 0, lets broadcastChanges run the analyzer, and
        // takes the result from slot 1; four stages must reach scan level 4 and cost exactly 10000
        // EU in total.
        for (int stage = 1; stage <= 4; stage++) {
            menu.base.setItem(0, sample); menu.broadcastChanges(); sample = menu.base.removeItem(1, 1);
        }
        check.test("crop analyzer four stages and EU cost", sample.getOrDefault(Ic2Components.CROP_DATA.get(), new CompoundTag()).getByte("scan") == 4 && ElectricItem.manager.getCharge(player.getMainHandItem()) == before - 10000, "EU="+ElectricItem.manager.getCharge(player.getMainHandItem()));
        // Leaves the seed in the menu, then reopens a menu on a copy of the held analyzer; finding
        // the scanned seed in slot 1 shows the menu contents are stored on the item stack.
        menu.base.setItem(0, sample); menu.broadcastChanges();
        ItemStack stored = player.getMainHandItem().copy();
        player.setItemInHand(InteractionHand.MAIN_HAND, stored);
        ItemCropAnalyzer.Container reopened = (ItemCropAnalyzer.Container)Ic2Items.CROP_ANALYZER.get().createContainer(100, player.getInventory(), stored, InteractionHand.MAIN_HAND);
        check.test("crop analyzer inventory persists on reopen", reopened.base.getItem(1).getOrDefault(Ic2Components.CROP_DATA.get(), new CompoundTag()).getByte("scan") == 4, reopened.base.getItem(1));

        // An anonymous wheat card whose owner is audit_addon; a registration index of 0 or more
        // counts as success.
        CropWheat addon = new CropWheat() { @Override public String owner() { return "audit_addon"; } };
        boolean registered = Crops.instance.registerCrop(addon) >= 0;
        TileEntityCrop external = place(l, p.offset(6, 0, 4));
        external.tryPlantIn(addon, 7, 5, 6, 7, 4);
        ItemStack externalSeed = external.generateSeeds(addon, (byte)5, (byte)6, (byte)7, (byte)4);
        // The addon card must resolve by its own owner and name and from its generated seed, while
        // the stick keeps the EMPTY plant model.
        check.test("crop addon API and independent namespace", registered && Crops.instance.getCropCard("audit_addon", "wheat") == addon && Crops.instance.getCropCard(externalSeed) == addon && external.getBlockState().getValue(BlockCrop.PLANT) == BlockCrop.Plant.EMPTY, externalSeed);

        Cow patient = EntityType.COW.create(l);
        patient.addEffect(new MobEffectInstance(MobEffects.POISON, 1200));
        patient.addEffect(new MobEffectInstance(Ic2Effects.RADIATION, 1200));
        // Poison and radiation are both applied for 1200 ticks; eating terra wart must remove
        // poison and leave radiation at exactly 600.
        Ic2Items.TERRA_WART.get().finishUsingItem(new ItemStack(Ic2Items.TERRA_WART.get()), l, patient);
        check.test("terra wart cures poison and reduces radiation", !patient.hasEffect(MobEffects.POISON) && patient.getEffect(Ic2Effects.RADIATION) != null && patient.getEffect(Ic2Effects.RADIATION).getDuration() == 600, patient.getActiveEffects());
        // Passes if any recipe yields crop sticks and any recipe yields the crop analyzer.
        check.test("crop recipes present", l.getRecipeManager().getRecipes().stream().anyMatch(r -> r.value().getResultItem(l.registryAccess()).is(Ic2Blocks.CROP.get().asItem())) && l.getRecipeManager().getRecipes().stream().anyMatch(r -> r.value().getResultItem(l.registryAccess()).is(Ic2Items.CROP_ANALYZER.get())), "sticks + analyzer");
    }

    /**
     * Reporting callback shared by both audits: a description, whether it passed, and a value
     * shown as detail.
     */
    @FunctionalInterface
    public interface Check { void test(String description, boolean passed, Object detail); }
}
