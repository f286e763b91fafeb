/*
 * Exercises dynamite placement, remote linking and release, explosions, redstone and unsupported
 * ignition, sticky fuse burn and recipes inside a cleared area of a server level, reporting each
 * result through CropAudit.Check. A fake player holds each stack in turn, and item use is driven
 * through synthetic click contexts. State carries across steps: the same dynamite and remote
 * stacks, the stick at p and the one at wall, and the entity lit by the remote, which the
 * explosion step then ticks. The steps therefore have to run in their written order.
 */
package ic2.core.audit;

import ic2.core.block.explosive.BlockDynamite;
import ic2.core.block.explosive.EntityDynamite;
import ic2.core.item.tool.ItemRemote;
import ic2.core.ref.Ic2Blocks;
import ic2.core.ref.Ic2Items;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.util.FakePlayer;
import net.neoforged.neoforge.common.util.FakePlayerFactory;

/** End-to-end exercise of every kind of dynamite stick and the handheld release. */
public final class DynamiteAudit {
    private DynamiteAudit() {}

    /**
     * Finds dynamite entities in p's block expanded by 3 in every direction, which also reaches a
     * stick three blocks east.
     */
    private static List<EntityDynamite> primed(ServerLevel l, BlockPos p) {
        return l.getEntitiesOfClass(EntityDynamite.class, new AABB(p).inflate(3));
    }

    public static void run(ServerLevel l, BlockPos p, CropAudit.Check check) {
        // Below p's height the box becomes stone and from p upward it becomes air, so p.below() is
        // a floor for the standing stick.
        for (BlockPos pos : BlockPos.betweenClosed(p.offset(-4, -3, -4), p.offset(14, 4, 4)))
            l.setBlock(pos, pos.getY() < p.getY() ? Blocks.STONE.defaultBlockState() : Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
        // Inventory is cleared so that only the stacks placed into the main hand take part.
        FakePlayer actor = FakePlayerFactory.getMinecraft(l);
        actor.getInventory().clearContent();

        // Direct dynamite on the ground becomes a standing stick.
        ItemStack dyn = new ItemStack(Ic2Items.DYNAMITE.get(), 4);
        // A stack of 4; a successful placement must leave 3.
        actor.setItemInHand(InteractionHand.MAIN_HAND, dyn);
        dyn.getItem().useOn(new UseOnContext(l, actor, InteractionHand.MAIN_HAND, dyn,
            new BlockHitResult(Vec3.atCenterOf(p.below()), Direction.UP, p.below(), false)));
        check.test("dynamite places as a standing stick",
            l.getBlockState(p).is(Ic2Blocks.DYNAMITE.get())
            && l.getBlockState(p).getValue(BlockDynamite.FACING) == Direction.UP
            && dyn.getCount() == 3, l.getBlockState(p));

        // Direct dynamite on the side of a block becomes a hanging stick.
        BlockPos wall = p.east(3);
        // Stone east of wall and air below it leave the west face of that stone as the only
        // support, so the stick must hang facing WEST.
        l.setBlock(wall.east(), Blocks.STONE.defaultBlockState(), Block.UPDATE_ALL);
        l.setBlock(wall.below(), Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
        dyn.getItem().useOn(new UseOnContext(l, actor, InteractionHand.MAIN_HAND, dyn,
            new BlockHitResult(Vec3.atCenterOf(wall.east()), Direction.WEST, wall.east(), false)));
        check.test("dynamite hangs on a wall",
            l.getBlockState(wall).is(Ic2Blocks.DYNAMITE.get())
            && l.getBlockState(wall).getValue(BlockDynamite.FACING) == Direction.WEST,
            l.getBlockState(wall));

        // The remote collects coordinates of dynamite sticks and toggles them off again.
        ItemStack remote = new ItemStack(Ic2Items.DYNAMITE_REMOTE.get());
        actor.setItemInHand(InteractionHand.MAIN_HAND, remote);
        // Clicking a placed stick with the remote turns it into a remote-linked block and stores
        // its position; two clicks must store two positions.
        remote.getItem().useOn(new UseOnContext(l, actor, InteractionHand.MAIN_HAND, remote,
            new BlockHitResult(Vec3.atCenterOf(p), Direction.UP, p, false)));
        remote.getItem().useOn(new UseOnContext(l, actor, InteractionHand.MAIN_HAND, remote,
            new BlockHitResult(Vec3.atCenterOf(wall), Direction.UP, wall, false)));
        check.test("remote links two sticks",
            ItemRemote.coords(remote).size() == 2
            && l.getBlockState(p).is(Ic2Blocks.DYNAMITE_REMOTE.get())
            && l.getBlockState(wall).is(Ic2Blocks.DYNAMITE_REMOTE.get()),
            ItemRemote.coords(remote).size());
        // Clicking the linked wall stick again unlinks it, restoring plain dynamite that still
        // faces WEST and leaving one stored position.
        remote.getItem().useOn(new UseOnContext(l, actor, InteractionHand.MAIN_HAND, remote,
            new BlockHitResult(Vec3.atCenterOf(wall), Direction.UP, wall, false)));
        check.test("remote unlinks a stick",
            ItemRemote.coords(remote).size() == 1
            && l.getBlockState(wall).is(Ic2Blocks.DYNAMITE.get())
            && l.getBlockState(wall).getValue(BlockDynamite.FACING) == Direction.WEST,
            l.getBlockState(wall));

        // Right-clicking the air releases every stored stick at once with a 40 tick fuse.
        remote.getItem().use(l, actor, InteractionHand.MAIN_HAND);
        // Only the stick at p is still linked, so exactly one primed entity may appear; the
        // unlinked wall stick lies inside the search box and must stay a block.
        List<EntityDynamite> lit = primed(l, p);
        check.test("remote sets off linked dynamite with a 40-tick fuse",
            l.getBlockState(p).isAir() && lit.size() == 1 && lit.get(0).fuse == 40
            && ItemRemote.coords(remote).isEmpty()
            && l.getBlockState(wall).is(Ic2Blocks.DYNAMITE.get()),
            "lit=" + lit.size());

        // A live explosion destroys stone within range, drops its items, spares obsidian and hurts nearby mobs.
        l.setBlock(p.north(), Blocks.OBSIDIAN.defaultBlockState(), Block.UPDATE_ALL);
        Pig victim = EntityType.PIG.create(l);
        // The pig stands one block east of the stick and has no AI so it cannot wander off before
        // the blast.
        victim.moveTo(p.getX() + 1.5, p.getY(), p.getZ() + 0.5);
        victim.setNoAi(true);
        l.addFreshEntity(victim);
        float hp = victim.getHealth();
        // The remote-lit entity is held still at the centre of p and ticked up to 60 times, more
        // than its 40-tick fuse.
        EntityDynamite e = lit.get(0);
        e.setDeltaMovement(Vec3.ZERO);
        e.setPos(p.getX() + 0.5, p.getY() + 0.1, p.getZ() + 0.5);
        for (int i = 0; i < 60 && e.isAlive(); i++) e.tick();
        // Counts stone in the 3x3x3 cube around p, floor layer included; all of it must be gone,
        // with cobblestone drops nearby and the obsidian to the north intact.
        int stone = 0;
        for (BlockPos pos : BlockPos.betweenClosed(p.offset(-1, -1, -1), p.offset(1, 1, 1)))
            if (l.getBlockState(pos).is(Blocks.STONE)) stone++;
        int drops = l.getEntitiesOfClass(ItemEntity.class, new AABB(p).inflate(3)).stream()
            .filter(it -> it.getItem().is(Items.COBBLESTONE))
            .mapToInt(it -> it.getItem().getCount()).sum();
        check.test("point explosion breaks stone around it, drops it and spares obsidian",
            !e.isAlive() && stone == 0 && drops > 0
            && l.getBlockState(p.north()).is(Blocks.OBSIDIAN),
            "stone=" + stone + " drops=" + drops);
        check.test("point explosion hurts nearby mobs", !victim.isAlive() || victim.getHealth() < hp, victim.getHealth());

        // Redstone next door ignites a placed stick with a full fuse.
        BlockPos r = p.east(6);
        // The redstone block is placed after the stick, so the neighbour update must turn the
        // stick into air and a primed entity with the full 40-tick fuse.
        l.setBlock(r.below(), Blocks.STONE.defaultBlockState(), 3);
        l.setBlock(r, Ic2Blocks.DYNAMITE.get().defaultBlockState(), 3);
        l.setBlock(r.east(), Blocks.REDSTONE_BLOCK.defaultBlockState(), Block.UPDATE_ALL);
        check.test("redstone ignites dynamite",
            l.getBlockState(r).isAir()
            && primed(l, r).stream().anyMatch(d -> d.fuse == 40), primed(l, r).size());
        // Primed entities are discarded so they cannot explode into later steps.
        primed(l, r).forEach(Entity::discard);

        // Without any support the stick goes off after 5 ticks.
        BlockPos s = p.east(10);
        // The stick is placed on stone and its support then removed, which must prime it with a
        // 5-tick fuse.
        l.setBlock(s.below(), Blocks.STONE.defaultBlockState(), 3);
        l.setBlock(s, Ic2Blocks.DYNAMITE.get().defaultBlockState(), 3);
        l.setBlock(s.below(), Blocks.AIR.defaultBlockState(), 3);
        check.test("dynamite without any support goes off in 5 ticks",
            l.getBlockState(s).isAir()
            && primed(l, s).stream().anyMatch(d -> d.fuse == 5), primed(l, s).size());
        primed(l, s).forEach(Entity::discard);

        // A sticky stick that lands on the ground burns four fuse ticks per tick.
        EntityDynamite sticky = new EntityDynamite(l, s.getX() + 0.5, s.getY() + 0.5, s.getZ() + 0.5, true);
        l.setBlock(s.below(), Blocks.STONE.defaultBlockState(), 3);
        sticky.setDeltaMovement(0.0, -1.0, 0.0);
        l.addFreshEntity(sticky);
        sticky.tick();
        sticky.tick();
        // The fuse is sampled after landing, and the third tick alone must remove 4 fuse ticks.
        int before = sticky.fuse;
        sticky.tick();
        check.test("stuck sticky dynamite burns four ticks per tick",
            before - sticky.fuse == 4, before + " -> " + sticky.fuse);
        sticky.discard();

        // Clean up and confirm the recipes and dispenser behaviour exist.
        l.getEntitiesOfClass(EntityDynamite.class, new AABB(p).inflate(20)).forEach(Entity::discard);
        // Any leftover dynamite entities within 20 blocks of p have been discarded just above, and
        // the fake player's inventory is emptied here.
        actor.getInventory().clearContent();
        // Stays true only if each of the three items is the result of some recipe.
        boolean recipes = true;
        for (net.minecraft.world.item.Item item : new net.minecraft.world.item.Item[] {
            Ic2Items.DYNAMITE.get(), Ic2Items.STICKY_DYNAMITE.get(), Ic2Items.DYNAMITE_REMOTE.get()})
            recipes &= l.getRecipeManager().getRecipes().stream()
                .anyMatch(rr -> rr.value().getResultItem(l.registryAccess()).is(item));
        // Implementing the vanilla ProjectileItem interface is what lets a dispenser fire
        // dynamite.
        check.test("dynamite recipes and dispenser projectiles",
            recipes && (Ic2Items.DYNAMITE.get() instanceof net.minecraft.world.item.ProjectileItem), "recipes");
    }
}
