/** Stand-in for Minecraft's DamageSources: only what the mod calls. */
package net.minecraft.world.damagesource;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import standin.DataFiles;

public class DamageSources {
    private static final ResourceKey<DamageType> GENERIC = key("generic"), PLAYER_ATTACK = key("player_attack");
    private static final Pattern ENTRY = Pattern.compile("data/([^/]+)/damage_type/(.+)\\.json");
    private static RegistryAccess datapack;

    private final Registry<DamageType> types;
    private final DamageSource generic;

    public DamageSources(RegistryAccess access) {
        types = access.m_175515_(Registries.f_268580_);
        generic = new DamageSource(types.m_246971_(GENERIC));
    }

    public DamageSource m_269264_() { return generic; }

    public DamageSource m_269075_(Player player) { return new DamageSource(types.m_246971_(PLAYER_ATTACK), player); }

    private static ResourceKey<DamageType> key(String path) { return ResourceKey.m_135785_(Registries.f_268580_, new ResourceLocation("minecraft", path)); }

    /** Stand-in: the datapack registries — damage types from every data/<ns>/damage_type/*.json on the class path, plus generic and player_attack. */
    public static synchronized RegistryAccess datapackRegistries() {
        if (datapack != null) return datapack;
        MappedRegistry<DamageType> registry = new MappedRegistry<>(Registries.f_268580_);
        DataFiles.forEach((name, in) -> add(registry, name, in));
        for (ResourceKey<DamageType> k : List.of(GENERIC, PLAYER_ATTACK))
            if (registry.getHolder(k).isEmpty()) registry.register(k, new DamageType(k == GENERIC ? "generic" : "player", "when_caused_by_living_non_player", 0.1F));
        return datapack = new RegistryAccess.ImmutableRegistryAccess(List.of(registry));
    }

    private static void add(MappedRegistry<DamageType> registry, String name, InputStream in) throws IOException {
        Matcher m = ENTRY.matcher(name);
        if (!m.matches()) return;
        ResourceLocation id = new ResourceLocation(m.group(1), m.group(2));
        JsonObject o = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        ResourceKey<DamageType> k = ResourceKey.m_135785_(Registries.f_268580_, id);
        // A missing scaling or exhaustion falls back to never and 0 here, while Minecraft's codec
        // rejects such a file.
        if (registry.getHolder(k).isEmpty())
            registry.register(k, new DamageType(o.get("message_id").getAsString(),
                    o.has("scaling") ? o.get("scaling").getAsString() : "never", o.has("exhaustion") ? o.get("exhaustion").getAsFloat() : 0F));
    }
}
