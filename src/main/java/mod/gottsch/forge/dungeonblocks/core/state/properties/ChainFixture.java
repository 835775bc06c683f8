/*
 * Lists what can hang under a swinging chain and answers what the chain asks of it: whether
 * anything is there, whether it can be lit, whether it is a fire basket, and how much light it
 * gives. NONE is the empty case, and the lowercase constant name is the value stored in the block
 * state.
 */
package mod.gottsch.forge.dungeonblocks.core.state.properties;

import java.util.Locale;

import mod.gottsch.forge.dungeonblocks.core.block.BrazierBlock.BrazierFire;

import net.minecraft.util.StringRepresentable;

/**
 * What hangs from the bottom segment of a swinging chain, if anything.
 */
public enum ChainFixture implements StringRepresentable {
    NONE,
    LANTERN,
    SOUL_LANTERN,
    DUNGEON_LANTERN,
    MANACLES,
    MEAT_HOOK,
    CENSER,
    CHANDELIER,
    BONE_CHANDELIER,
    MEDIUM_BONE_CHANDELIER,
    MEDIUM_CHANDELIER,
    FIRE_BASKET,
    SOUL_FIRE_BASKET,
    OIL_LAMP;

    public boolean isPresent() {
        return this != NONE;
    }

    /** Whether the fixture can be lit and snuffed in place. */
    public boolean isLightable() {
        // Plain lanterns, manacles and the meat hook are left out here, so they can never be lit
        // or snuffed.
        return switch (this) {
            case DUNGEON_LANTERN, CENSER, CHANDELIER, BONE_CHANDELIER, MEDIUM_BONE_CHANDELIER,
                    MEDIUM_CHANDELIER, FIRE_BASKET, SOUL_FIRE_BASKET, OIL_LAMP -> true;
            default -> false;
        };
    }

    public boolean isFireBasket() {
        return this == FIRE_BASKET || this == SOUL_FIRE_BASKET;
    }

    /**
     * The light the fixture gives as its own block would. Lanterns always shine; the lightable
     * fixtures shine only while lit, and a censer never does.
     */
    public int lightLevel(boolean lit) {
        return switch (this) {
            case LANTERN -> 15;
            case SOUL_LANTERN -> 10;
            case DUNGEON_LANTERN, CHANDELIER, BONE_CHANDELIER, MEDIUM_BONE_CHANDELIER,
                    MEDIUM_CHANDELIER -> lit ? 15 : 0;
            // The fire baskets burn as a brazier's LIT and SOUL fires do.
            case FIRE_BASKET -> lit ? BrazierFire.LIT.getLightLevel() : 0;
            // The soul basket takes the brazier's SOUL level, so a change to BrazierFire also
            // changes the light from the chain.
            case SOUL_FIRE_BASKET -> lit ? BrazierFire.SOUL.getLightLevel() : 0;
            case OIL_LAMP -> lit ? 12 : 0;
            default -> 0;
        };
    }

    @Override
    public String m_7912_() {
        // Locale.ROOT keeps the mapping fixed, so SOUL_FIRE_BASKET always becomes soul_fire_basket
        // whatever the default locale.
        return name().toLowerCase(Locale.ROOT);
    }
}
