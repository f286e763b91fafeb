// Stand-in for net.minecraft.world.level.block.state.properties.BlockStateProperties (Minecraft 1.21.1).
package net.minecraft.world.level.block.state.properties;

import net.minecraft.core.Direction;

public class BlockStateProperties {
    public static final BooleanProperty EXTENDED = BooleanProperty.create("extended"), PERSISTENT = BooleanProperty.create("persistent"),
        WATERLOGGED = BooleanProperty.create("waterlogged"), OPEN = BooleanProperty.create("open"), TRIGGERED = BooleanProperty.create("triggered"),
        NORTH = BooleanProperty.create("north"), EAST = BooleanProperty.create("east"),
        SOUTH = BooleanProperty.create("south"), WEST = BooleanProperty.create("west"), UP = BooleanProperty.create("up"), DOWN = BooleanProperty.create("down");
    public static final DirectionProperty FACING = DirectionProperty.create("facing", Direction.values());
    public static final DirectionProperty HORIZONTAL_FACING = DirectionProperty.create("facing", Direction.NORTH, Direction.EAST, Direction.SOUTH, Direction.WEST);
    public static final EnumProperty<Direction.Axis> AXIS = EnumProperty.create("axis", Direction.Axis.class);
    public static final IntegerProperty AGE_7 = IntegerProperty.create("age", 0, 7), STAGE = IntegerProperty.create("stage", 0, 1),
        MOISTURE = IntegerProperty.create("moisture", 0, 7), LAYERS = IntegerProperty.create("layers", 1, 8), LEVEL = IntegerProperty.create("level", 0, 15),
        DISTANCE = IntegerProperty.create("distance", 1, 7);
}
