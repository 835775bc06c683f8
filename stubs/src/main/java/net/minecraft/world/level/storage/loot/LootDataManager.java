/** Stand-in for Minecraft's LootDataManager: only what the mod calls. */
package net.minecraft.world.level.storage.loot;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.TreeMap;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.Manifest;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import net.minecraft.resources.ResourceLocation;

/** Loads every data/<ns>/loot_tables/**.json on java.class.path (directories, jars and their Class-Path). */
public class LootDataManager implements LootDataResolver {
    private static final Pattern ENTRY = Pattern.compile("data/([^/]+)/loot_tables/(.+)\\.json");
    private final Map<String, LootTable> tables = new TreeMap<>();
    private final Set<Path> seen = new HashSet<>();

    public LootDataManager() {
        for (String entry : System.getProperty("java.class.path", "").split(File.pathSeparator)) {
            if (!entry.isEmpty()) scan(Path.of(entry));
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> Optional<T> find(LootDataType<T> type, ResourceLocation id) {
        return type == LootDataType.f_278413_ ? Optional.ofNullable((T) tables.get(id.toString())) : Optional.empty();
    }

    public Set<String> tableIds() { return tables.keySet(); }

    private void scan(Path root) {
        root = root.toAbsolutePath().normalize();
        if (!seen.add(root)) return;
        try {
            if (Files.isDirectory(root)) scanDirectory(root);
            else if (Files.isRegularFile(root) && root.toString().endsWith(".jar")) scanJar(root);
        } catch (IOException e) {
            System.err.println("Loot tables: cannot read " + root + ": " + e);
        }
    }

    private void scanDirectory(Path root) throws IOException {
        Path data = root.resolve("data");
        if (!Files.isDirectory(data)) return;
        try (Stream<Path> files = Files.walk(data)) {
            for (Path p : files.filter(Files::isRegularFile).sorted().toList()) {
                String rel = root.relativize(p).toString().replace(File.separatorChar, '/');
                Matcher m = ENTRY.matcher(rel);
                if (m.matches()) try (InputStream in = Files.newInputStream(p)) { load(m, in); }
            }
        }
    }

    private void scanJar(Path jar) throws IOException {
        try (JarFile file = new JarFile(jar.toFile())) {
            for (Enumeration<JarEntry> en = file.entries(); en.hasMoreElements(); ) {
                JarEntry e = en.nextElement();
                Matcher m = ENTRY.matcher(e.getName());
                if (!e.isDirectory() && m.matches()) try (InputStream in = file.getInputStream(e)) { load(m, in); }
            }
            Manifest mf = file.getManifest();
            String cp = mf == null ? null : mf.getMainAttributes().getValue(Attributes.Name.CLASS_PATH);
            if (cp == null) return;
            for (String ref : cp.trim().split("\\s+")) {
                try {
                    scan(Path.of(jar.getParent().toUri().resolve(ref)));
                } catch (RuntimeException ex) {
                    System.err.println("Loot tables: bad Class-Path entry " + ref + ": " + ex);
                }
            }
        }
    }

    private void load(Matcher m, InputStream in) throws IOException {
        String id = m.group(1) + ":" + m.group(2);
        if (tables.containsKey(id)) return;
        try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            JsonElement json = JsonParser.parseReader(r);
            tables.put(id, LootDataType.f_278413_.parse(new ResourceLocation(id), json));
        } catch (RuntimeException e) {
            System.err.println("Couldn't parse loot table " + id + ": " + e);
        }
    }
}
