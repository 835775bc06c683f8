/** Stand-in for Minecraft's Blocks: only what the mod calls, plus plain stone. */
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.registries.ForgeRegistries;

public class Blocks {
    public static final Block f_50016_ = register("air", new Shaped(air(), Shapes.m_83040_()));
    public static final Block f_50069_ = register("stone", new Block(Properties.m_284310_().m_60999_().m_60913_(1.5F, 6.0F)));
    public static final Block f_49990_ = register("water",
            new LiquidBlock(Fluids.f_76193_, Properties.m_284310_().m_280170_().m_60910_().m_60978_(100.0F)));
    public static final Block f_50081_ = register("torch", new Shaped(torch(14), Block.m_49796_(6, 0, 6, 10, 10, 10)));
    public static final Block f_50139_ = register("soul_torch", new Shaped(torch(10), Block.m_49796_(6, 0, 6, 10, 10, 10)));
    /**
     * The chain here always has the vertical outline, whereas Minecraft's chain turns its shape
     * with its axis.
     */
    public static final Block f_50184_ = register("chain", new Shaped(Properties.m_284310_().m_60999_().m_60913_(5.0F, 6.0F)
            .m_60918_(SoundType.f_56728_).m_60955_(), Block.m_49796_(6.5, 0, 6.5, 9.5, 16, 9.5)));
    public static final Block f_50352_ = register("terracotta", new Block(Properties.m_284310_().m_60999_().m_60913_(1.25F, 4.2F)));
    public static final Block f_50453_ = register("bone_block",
            new Block(Properties.m_284310_().m_60999_().m_60978_(2.0F).m_60918_(SoundType.f_56724_)));
    /**
     * The lantern here always has the standing outline, whereas Minecraft's lantern also has a
     * hanging state whose shape sits one pixel higher.
     */
    public static final Block f_50681_ = register("lantern", new Shaped(lantern(15), lanternShape()));
    public static final Block f_50682_ = register("soul_lantern", new Shaped(lantern(10), lanternShape()));
    /**
     * The iron bars here are always the bare post, whereas Minecraft's bars widen toward connected
     * neighbours.
     */
    public static final Block f_50183_ = register("iron_bars", new Shaped(Properties.m_284310_().m_60999_().m_60913_(5.0F, 6.0F)
            .m_60955_(), Block.m_49796_(7, 0, 7, 9, 16, 9)));

    private static Block register(String id, Block block) {
        ForgeRegistries.BLOCKS.register(new ResourceLocation("minecraft", id), block);
        return block;
    }

    private static Properties air() {
        Properties p = Properties.m_284310_().m_60910_().m_280170_();
        p.isAir = true;
        return p;
    }

    private static Properties torch(int light) {
        return Properties.m_284310_().m_60910_().m_60966_().m_60953_(s -> light).m_60918_(SoundType.f_56736_);
    }

    private static Properties lantern(int light) {
        return Properties.m_284310_().m_60999_().m_60978_(3.5F).m_60918_(SoundType.f_56762_).m_60953_(s -> light).m_60955_();
    }

    private static VoxelShape lanternShape() {
        return Shapes.m_83110_(Block.m_49796_(5, 0, 5, 11, 7, 11), Block.m_49796_(6, 7, 6, 10, 9, 10));
    }

    /** Stand-in: a vanilla block reduced to its fixed outline. */
    private static class Shaped extends Block {
        private final VoxelShape shape;

        Shaped(Properties properties, VoxelShape shape) {
            super(properties);
            this.shape = shape;
        }

        @Override
        public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) { return shape; }

        @Override
        public RenderShape m_7514_(BlockState state) { return shape.m_83281_() ? RenderShape.INVISIBLE : RenderShape.MODEL; }
    }
}
