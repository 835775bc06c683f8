/*
 * Registers every entity type of the mod through one deferred register, each as a MISC entity of
 * fixed width and height. Every entry goes through register, which puts off building the type
 * until Forge fires registration, so each RegistryObject field resolves only after that. The
 * twelve pot types share PotEntity and differ only in size and in the material that the pot
 * factory closes over. The seat, remains, urn and bucket use their own classes.
 */
package mod.gottsch.forge.dungeonblocks.core.entity;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * The mod's entity types. Sizes are in blocks, width then height.
 */
public class ModEntityTypes {
    /**
     * Every field below adds itself to this register as the class initializes. The register must
     * still be attached to the mod event bus for any of these types to exist.
     */
    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES =
            DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "dungeonblocks");

    /** Invisible and too small to touch anything: it only carries the sitting player. */
    public static final RegistryObject<EntityType<SeatEntity>> SEAT =
            register("seat", SeatEntity::new, 0.001F, 0.001F);
    public static final RegistryObject<EntityType<SkeletonRemainsEntity>> SKELETON_REMAINS =
            register("skeleton_remains", SkeletonRemainsEntity::new, 0.5F, 0.5F);
    public static final RegistryObject<EntityType<CineraryUrnEntity>> CINERARY_URN =
            register("cinerary_urn", CineraryUrnEntity::new, 0.5F, 0.75F);
    public static final RegistryObject<EntityType<BucketEntity>> WOODEN_BUCKET =
            register("wooden_bucket", BucketEntity::new, 0.75F, 0.625F);

    /**
     * Three shapes repeat for each look: plain is 0.5 wide by 0.75 tall, squat is 0.625 by 0.5
     * (wider and lower), and thin is 0.375 by 0.875 (narrower and taller). The red and blue pots
     * also take the clay material, so they break and sound as clay.
     */
    public static final RegistryObject<EntityType<PotEntity>> POT = register("pot", pot(PotMaterial.CLAY), 0.5F, 0.75F);
    public static final RegistryObject<EntityType<PotEntity>> SQUAT_CLAY_POT = register("squat_clay_pot", pot(PotMaterial.CLAY), 0.625F, 0.5F);
    public static final RegistryObject<EntityType<PotEntity>> THIN_CLAY_POT = register("thin_clay_pot", pot(PotMaterial.CLAY), 0.375F, 0.875F);
    public static final RegistryObject<EntityType<PotEntity>> RED_POT = register("red_pot", pot(PotMaterial.CLAY), 0.5F, 0.75F);
    public static final RegistryObject<EntityType<PotEntity>> SQUAT_RED_POT = register("squat_red_pot", pot(PotMaterial.CLAY), 0.625F, 0.5F);
    public static final RegistryObject<EntityType<PotEntity>> THIN_RED_POT = register("thin_red_pot", pot(PotMaterial.CLAY), 0.375F, 0.875F);
    public static final RegistryObject<EntityType<PotEntity>> BLUE_POT = register("blue_pot", pot(PotMaterial.CLAY), 0.5F, 0.75F);
    public static final RegistryObject<EntityType<PotEntity>> SQUAT_BLUE_POT = register("squat_blue_pot", pot(PotMaterial.CLAY), 0.625F, 0.5F);
    public static final RegistryObject<EntityType<PotEntity>> THIN_BLUE_POT = register("thin_blue_pot", pot(PotMaterial.CLAY), 0.375F, 0.875F);
    public static final RegistryObject<EntityType<PotEntity>> STONE_POT = register("stone_pot", pot(PotMaterial.STONE), 0.5F, 0.75F);
    public static final RegistryObject<EntityType<PotEntity>> SQUAT_STONE_POT = register("squat_stone_pot", pot(PotMaterial.STONE), 0.625F, 0.5F);
    public static final RegistryObject<EntityType<PotEntity>> THIN_STONE_POT = register("thin_stone_pot", pot(PotMaterial.STONE), 0.375F, 0.875F);

    /**
     * Returns a factory that captures the material, so one PotEntity class can back many entity
     * types.
     */
    private static EntityType.EntityFactory<PotEntity> pot(PotMaterial material) {
        return (type, level) -> new PotEntity(type, level, material);
    }

    /**
     * The lambda runs at registration, not here. The name serves both as the registry path and as
     * the name given to the builder.
     */
    private static <T extends Entity> RegistryObject<EntityType<T>> register(String name,
            EntityType.EntityFactory<T> factory, float width, float height) {
        return ENTITY_TYPES.register(name,
                () -> EntityType.Builder.m_20704_(factory, MobCategory.MISC).m_20699_(width, height).m_20712_(name));
    }
}
