/** Stand-in for Minecraft's Player: only what the mod calls. */
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.stats.Stat;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.ForgeRegistries;

public class Player extends LivingEntity {
    public static final EntityType<Player> TYPE = EntityType.Builder.<Player>m_20704_((t, level) -> new Player(level), MobCategory.MISC).m_20699_(0.6F, 1.8F).m_20712_("player");

    static { ForgeRegistries.ENTITY_TYPES.register(new ResourceLocation("minecraft", "player"), TYPE); }

    private final Abilities abilities = new Abilities();
    private final Inventory inventory = new Inventory();
    private boolean creative, spectator;
    /** Chat and action-bar messages shown to the player. */
    public final List<Component> messages = new ArrayList<>();
    public final Map<Stat<?>, Integer> stats = new LinkedHashMap<>();

    public Player(Level level) { super(TYPE, level); }

    public Abilities m_150110_() { return abilities; }
    public Inventory m_150109_() { return inventory; }
    public boolean m_7500_() { return creative; }
    @Override public boolean m_5833_() { return spectator; }

    /** Stand-in: creative (instabuild, invulnerable, may fly) or survival. */
    public void setCreative(boolean on) {
        creative = on;
        spectator = false;
        abilities.f_35937_ = abilities.invulnerable = on;
        abilities.f_35938_ = true;
    }

    /** Stand-in: spectator (may not build) or survival. */
    public void setSpectator(boolean on) {
        spectator = on;
        creative = false;
        abilities.f_35937_ = false;
        abilities.invulnerable = on;
        abilities.f_35938_ = !on;
    }

    @Override
    public ItemStack m_21120_(InteractionHand hand) { return hand == InteractionHand.MAIN_HAND ? inventory.getSelected() : super.m_21120_(hand); }

    @Override
    public void m_21008_(InteractionHand hand, ItemStack stack) {
        if (hand == InteractionHand.MAIN_HAND) inventory.items.set(inventory.selected, stack);
        else super.m_21008_(hand, stack);
    }

    public boolean m_36341_() { return m_6144_(); }

    /**
     * The actionBar flag is ignored and each message is only appended to messages, where a server
     * player would send it to its client as chat or action bar.
     */
    public void m_5661_(Component message, boolean actionBar) { messages.add(message); }

    public void m_36246_(Stat<?> stat) { stats.merge(stat, 1, Integer::sum); }

    public boolean m_36298_(BlockState state) {
        return !state.m_60734_().props().requiresCorrectToolForDrops || inventory.getSelected().m_41720_().isCorrectToolForDrops(state);
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Invulnerable abilities block every source here, while Minecraft still lets sources
        // tagged to bypass invulnerability, such as the void, through.
        if (m_6673_(source) || abilities.invulnerable) return false;
        return super.m_6469_(source, amount);
    }

    /** Throws a stack from eye height (as Player.drop does). */
    public ItemEntity drop(ItemStack stack) {
        // The dropped item keeps the random motion from the ItemEntity constructor, not
        // Minecraft's throw along the player's look direction.
        ItemEntity item = new ItemEntity(m_9236_(), m_20185_(), m_20186_() + m_20192_() - 0.3, m_20189_(), stack);
        item.setPickUpDelay(40);
        m_9236_().m_7967_(item);
        return item;
    }

    @Override protected float eyeHeightFor(EntityDimensions dims) { return dims.height * 0.9F; }
}
