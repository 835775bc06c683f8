/** Stand-in for Minecraft's DamageSources: only what the mod calls. */
package net.minecraft.world.damagesource;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.Manifest;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;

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
        Set<Path> seen = new HashSet<>();
        for (String entry : System.getProperty("java.class.path", "").split(File.pathSeparator))
            if (!entry.isEmpty()) scan(registry, Path.of(entry), seen);
        for (ResourceKey<DamageType> k : List.of(GENERIC, PLAYER_ATTACK))
            if (registry.getHolder(k).isEmpty()) registry.register(k, new DamageType(k == GENERIC ? "generic" : "player", "when_caused_by_living_non_player", 0.1F));
        return datapack = new RegistryAccess.ImmutableRegistryAccess(List.of(registry));
    }

    /** A class path directory or jar (following a jar manifest's Class-Path). */
    private static void scan(MappedRegistry<DamageType> registry, Path root, Set<Path> seen) {
        root = root.toAbsolutePath().normalize();
        if (!seen.add(root)) return;
        try {
            if (Files.isDirectory(root)) {
                if (!Files.isDirectory(root.resolve("data"))) return;
                try (Stream<Path> files = Files.walk(root.resolve("data"))) {
                    for (Path f : files.filter(Files::isRegularFile).sorted().toList())
                        try (InputStream in = Files.newInputStream(f)) { add(registry, root.relativize(f).toString().replace(File.separatorChar, '/'), in); }
                }
            } else if (Files.isRegularFile(root) && root.toString().endsWith(".jar")) {
                try (JarFile jar = new JarFile(root.toFile())) {
                    for (Enumeration<JarEntry> e = jar.entries(); e.hasMoreElements(); ) {
                        JarEntry z = e.nextElement();
                        if (!z.isDirectory()) try (InputStream in = jar.getInputStream(z)) { add(registry, z.getName(), in); }
                    }
                    Manifest mf = jar.getManifest();
                    String cp = mf == null ? null : mf.getMainAttributes().getValue(Attributes.Name.CLASS_PATH);
                    if (cp != null) for (String ref : cp.trim().split("\\s+")) scan(registry, Path.of(root.getParent().toUri().resolve(ref)), seen);
                }
            }
        } catch (IOException | RuntimeException ex) {
            System.err.println("Damage types: cannot read " + root + ": " + ex);
        }
    }

    private static void add(MappedRegistry<DamageType> registry, String name, InputStream in) throws IOException {
        Matcher m = ENTRY.matcher(name);
        if (!m.matches()) return;
        ResourceLocation id = new ResourceLocation(m.group(1), m.group(2));
        JsonObject o = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        ResourceKey<DamageType> k = ResourceKey.m_135785_(Registries.f_268580_, id);
        if (registry.getHolder(k).isEmpty())
            registry.register(k, new DamageType(o.get("message_id").getAsString(),
                    o.has("scaling") ? o.get("scaling").getAsString() : "never", o.has("exhaustion") ? o.get("exhaustion").getAsFloat() : 0F));
    }
}
