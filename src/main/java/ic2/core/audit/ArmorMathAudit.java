/*
 * Hurts throwaway survival players wearing charged nano and quantum armour with cactus damage,
 * then compares the health left and the EU each slot lost against fixed expected values, reporting
 * each result through CropAudit.Check. run drives every case. For the single-hit cases, hit builds
 * a wearer with player, charges and equips the given pieces, applies one hit, checks health and
 * returns the EU each slot spent before discarding the wearer. The cooldown cases instead hurt one
 * wearer several times, so the player's invulnerability timer carries state from one hit to the
 * next.
 */
package ic2.core.audit;

import com.mojang.authlib.GameProfile;

import ic2.api.item.ElectricItem;
import ic2.core.item.armor.ItemArmorNanoSuit;
import ic2.core.ref.Ic2Items;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ClientInformation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.neoforged.neoforge.common.util.FakePlayerFactory;

/**
 * A live server audit of the health left and the EU paid by nano and quantum armour when the wearer is hurt.
 */
public final class ArmorMathAudit {
    private ArmorMathAudit() {
        // Static-only audit is not instantiated.
    }

    /**
     * Builds a real ServerPlayer with a random UUID instead of using the shared fake player, so
     * each case starts from a fresh entity with its own equipment and health.
     */
    private static ServerPlayer player(final ServerLevel level, final BlockPos pos) throws ReflectiveOperationException {
        final ServerPlayer player = new ServerPlayer(level.getServer(), level,
            new GameProfile(UUID.randomUUID(), "IC2ArmorAudit"), ClientInformation.createDefault());
        // Borrows the fake player's network connection so the new player has one instead of an
        // unset field.
        player.connection = FakePlayerFactory.getMinecraft(level).connection;
        player.setGameMode(GameType.SURVIVAL);
        player.getAbilities().invulnerable = false;
        // The spawn protection timer is private, so it is zeroed by reflection; if the field name
        // does not exist, getDeclaredField throws NoSuchFieldException, which run rethrows
        // unchecked.
        final Field spawn = ServerPlayer.class.getDeclaredField("spawnInvulnerableTime");
        spawn.setAccessible(true);
        spawn.setInt(player, 0);
        player.setPos(pos.getX() + 0.5, pos.getY() + 1, pos.getZ() + 0.5);
        // Full health of 20 is the baseline that every expected health value in run is measured
        // from.
        player.setHealth(20.0f);
        // Clearing the hurt cooldown makes the first hit a fresh hit at full damage rather than
        // one weighed against an earlier hit.
        player.invulnerableTime = 0;
        return player;
    }

    /**
     * Slot order matches the index order of every pieces array: 0 head, 1 chest, 2 legs, 3 feet.
     */
    private static final EquipmentSlot[] SLOTS = {
        EquipmentSlot.HEAD,
        EquipmentSlot.CHEST,
        EquipmentSlot.LEGS,
        EquipmentSlot.FEET
    };

    /**
     * Returns the EU each slot paid for one hit, with 0 for a null piece, and checks that health
     * ends within 0.0001 of the expected value.
     */
    private static double[] hit(final ServerLevel level, final BlockPos pos, final Item[] pieces,
                                final double charge, final float damage, final float health,
                                final CropAudit.Check check, final String name) throws ReflectiveOperationException {
        final ServerPlayer wearer = player(level, pos);
        final double[] before = new double[4];
        for (int i = 0; i < 4; ++i) {
            if (pieces[i] != null) {
                final ItemStack piece = new ItemStack(pieces[i]);
                // Charges at the highest tier, ignores the transfer limit and does not simulate,
                // so with 1.0e9 requested the piece fills to whatever it can hold; before then
                // records the amount actually stored, not the amount requested.
                ElectricItem.manager.charge(piece, charge, Integer.MAX_VALUE, true, false);
                before[i] = ElectricItem.manager.getCharge(piece);
                wearer.setItemSlot(SLOTS[i], piece);
            }
        }
        wearer.hurt(level.damageSources().cactus(), damage);
        final double[] spent = new double[4];
        for (int i = 0; i < 4; ++i) {
            // Reads the charge from the equipped slot after the hit, so spent is stored charge
            // minus remaining charge; a helmet that pays one 5000 EU unit gives 5000.
            spent[i] = pieces[i] == null ? 0.0 : before[i] - ElectricItem.manager.getCharge(wearer.getItemBySlot(SLOTS[i]));
        }
        check.test(name + ": health", Math.abs(wearer.getHealth() - health) < 0.0001, wearer.getHealth());
        // Discarding the wearer keeps one player from piling up per case.
        wearer.discard();
        return spent;
    }

    public static void run(final ServerLevel level, final BlockPos pos, final CropAudit.Check check) {
        // Loads the chunk holding pos before players are placed there.
        level.getChunkAt(pos);
        try {
            final ItemArmorNanoSuit nanoHelmetItem = Ic2Items.NANO_HELMET.get();
            final Item[] nanoHelmet = {nanoHelmetItem, null, null, null};
            final double[] nanoHelmetSpent = hit(level, pos, nanoHelmet, 1.0e9, 12.0f, 9.62f, check, "nano helmet alone, 12 damage");
            check.test("nano helmet alone pays floor(1.62)=1 x 5000 EU", nanoHelmetSpent[0] == 5000.0, Arrays.toString(nanoHelmetSpent));

            // With only 2500 EU the helmet is expected to empty completely and absorb less,
            // leaving 8.48 health instead of the 9.62 of the fully charged case.
            final double[] chargeCapped = hit(level, pos, nanoHelmet, 2500.0, 12.0f, 8.48f, check, "nano helmet with 2500 EU, 12 damage");
            check.test("charge-capped absorption drains the helmet", chargeCapped[0] == 2500.0, Arrays.toString(chargeCapped));

            final Item[] quantum = {
                Ic2Items.QUANTUM_HELMET.get(),
                Ic2Items.QUANTUM_CHESTPLATE.get(),
                Ic2Items.QUANTUM_LEGGINGS.get(),
                Ic2Items.QUANTUM_BOOTS.get()
            };
            // Full quantum is expected to absorb all 10 damage, leaving health at 20.
            final double[] quantumSpent = hit(level, pos, quantum, 1.0e9, 10.0f, 20.0f, check, "full quantum, 10 damage");
            check.test("full quantum pays 20000/80000/40000/20000 = 160000 EU (port: 220000)",
                quantumSpent[0] == 20000.0 && quantumSpent[1] == 80000.0 && quantumSpent[2] == 40000.0 && quantumSpent[3] == 20000.0,
                Arrays.toString(quantumSpent));

            final Item[] nano = {
                nanoHelmetItem,
                Ic2Items.NANO_CHESTPLATE.get(),
                Ic2Items.NANO_LEGGINGS.get(),
                Ic2Items.NANO_BOOTS.get()
            };
            final double[] nanoSpent = hit(level, pos, nano, 1.0e9, 10.0f, 19.0f, check, "full nano, 10 damage");
            check.test("full nano pays 5000/15000/10000/5000 EU",
                nanoSpent[0] == 5000.0 && nanoSpent[1] == 15000.0 && nanoSpent[2] == 10000.0 && nanoSpent[3] == 5000.0,
                Arrays.toString(nanoSpent));

            // Two hits land on one wearer without clearing invulnerableTime, so the 12-damage hit
            // falls inside the cooldown of the 10-damage hit, and vanilla then applies only the 2
            // points above the last hit. The expected 240000 EU is the 160000 of a full quantum
            // 10-damage hit plus 80000 for that difference, with health still 20.
            final ServerPlayer stronger = player(level, pos);
            double chargeBefore = 0.0;
            for (int i = 0; i < 4; ++i) {
                final ItemStack stack = new ItemStack(quantum[i]);
                ElectricItem.manager.charge(stack, 1.0e9, Integer.MAX_VALUE, true, false);
                stronger.setItemSlot(SLOTS[i], stack);
                chargeBefore += ElectricItem.manager.getCharge(stack);
            }
            stronger.hurt(level.damageSources().cactus(), 10.0f);
            stronger.hurt(level.damageSources().cactus(), 12.0f);
            double chargeAfter = 0.0;
            // getArmorSlots covers the same four armour slots whose charges were summed into
            // chargeBefore.
            for (final ItemStack stack : stronger.getArmorSlots()) {
                chargeAfter += ElectricItem.manager.getCharge(stack);
            }
            check.test("stronger hit during cooldown pays for the two-point difference only",
                chargeBefore - chargeAfter == 240000.0 && stronger.getHealth() == 20.0f, chargeBefore - chargeAfter);
            stronger.discard();

            // 250 one-damage cactus contacts, counting the invulnerability cooldown down by hand.
            for (final Item[] set : new Item[][]{nano, quantum}) {
                final ServerPlayer wearer = player(level, pos);
                // cost is the EU each slot is expected to pay per accepted one-point hit, the same
                // for every slot: 5000 for nano, 20000 for quantum.
                final double cost = set == nano ? 5000.0 : 20000.0;
                for (int i = 0; i < 4; ++i) {
                    final ItemStack stack = new ItemStack(set[i]);
                    ElectricItem.manager.charge(stack, 1.0e9, Integer.MAX_VALUE, true, false);
                    wearer.setItemSlot(SLOTS[i], stack);
                }
                final double[] before = new double[4];
                for (int i = 0; i < 4; ++i) {
                    before[i] = ElectricItem.manager.getCharge(wearer.getItemBySlot(SLOTS[i]));
                }
                for (int tick = 0; tick < 250; ++tick) {
                    // Health is reset on every iteration, so the wearer never dies and each
                    // contact arrives at full health.
                    wearer.setHealth(20.0f);
                    wearer.hurt(level.damageSources().cactus(), 1.0f);
                    // Decrementing by one per iteration stands in for a server tick. The checks
                    // expect 25 of the 250 contacts to be accepted, one every 10 iterations, with
                    // the rest turned away by the cooldown.
                    if (wearer.invulnerableTime > 0) {
                        --wearer.invulnerableTime;
                    }
                }
                for (int i = 0; i < 4; ++i) {
                    final double spent = before[i] - ElectricItem.manager.getCharge(wearer.getItemBySlot(SLOTS[i]));
                    // Each slot must have paid 25 times cost: 125000 EU per nano slot, 500000 per
                    // quantum slot.
                    check.test((set == nano ? "nano" : "quantum") + " 250 cactus contacts pay 25 accepted hits, slot " + i,
                        spent == 25.0 * cost, spent);
                }
                wearer.discard();
            }
        } catch (final ReflectiveOperationException error) {
            // Only the reflective access in player throws this; it is rethrown unchecked so run
            // keeps a plain signature.
            throw new RuntimeException(error);
        }
    }
}
