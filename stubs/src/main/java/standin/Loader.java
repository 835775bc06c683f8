/** Stand-in host: Forge's start-up — finds the @Mod classes, constructs them and fires the registry, setup and client events. */
package standin;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;
import net.minecraftforge.registries.RegisterEvent;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.*;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;

public final class Loader {
    /**
     * Only these five registries get a RegisterEvent, in this order. Forge fires one for every
     * registry, so anything a mod registers elsewhere is never added here.
     */
    public static final List<IForgeRegistry<?>> REGISTRIES = List.of(ForgeRegistries.BLOCKS, ForgeRegistries.ITEMS,
            ForgeRegistries.BLOCK_ENTITY_TYPES, ForgeRegistries.ENTITY_TYPES, ForgeRegistries.PARTICLE_TYPES);
    private static final String MARK = "net/minecraftforge/fml/common/Mod";
    private static final Map<String, FMLJavaModLoadingContext> MODS = new LinkedHashMap<>();
    private static final List<String> CLIENT = new ArrayList<>();
    private static boolean started;
    private static RuntimeException failure;

    private Loader() {}

    public static void main(String[] args) {
        load();
        for (String mod : MODS.keySet())
            for (IForgeRegistry<?> registry : REGISTRIES) {
                List<String> ids = registry.getKeys().stream().map(Object::toString).filter(id -> id.startsWith(mod + ":")).toList();
                System.out.println(registry + " (" + mod + "): " + ids.size());
                ids.forEach(id -> System.out.println("  " + id));
            }
        CLIENT.forEach(System.out::println);
        int data = Arrays.asList(args).indexOf("--data");
        if (data >= 0) {
            if (data + 1 >= args.length) throw new IllegalArgumentException("--data needs a directory");
            for (FMLJavaModLoadingContext mod : MODS.values())
                DataRun.run(mod.getModEventBus(), Path.of(args[data + 1])).forEach(f -> System.out.println("wrote " + f));
        }
    }

    /** Idempotent; a failed load fails again on every later call. */
    public static synchronized void load() {
        if (failure != null) throw new IllegalStateException("loading failed earlier", failure);
        if (started) return;
        started = true;
        try {
            start();
        } catch (RuntimeException | IOException e) {
            failure = e instanceof RuntimeException r ? r : new RuntimeException(e);
            throw failure;
        }
    }

    /** Mod id -> its mod bus. */
    public static Map<String, IEventBus> mods() {
        Map<String, IEventBus> buses = new LinkedHashMap<>();
        MODS.forEach((id, context) -> buses.put(id, context.getModEventBus()));
        return buses;
    }

    public static List<String> clientLines() { return Collections.unmodifiableList(CLIENT); }

    private static void start() throws IOException {
        for (String vanilla : List.of("net.minecraft.world.level.block.Blocks", "net.minecraft.world.item.Items", "net.minecraft.core.particles.ParticleTypes"))
            load(vanilla, true);
        Map<Class<?>, String> found = new LinkedHashMap<>(); // class -> its class path entry
        scan(found);
        Map<String, String> modOfEntry = new HashMap<>();
        for (Map.Entry<Class<?>, String> e : found.entrySet()) {
            Mod mod = e.getKey().getAnnotation(Mod.class);
            if (mod == null) continue;
            FMLJavaModLoadingContext context = new FMLJavaModLoadingContext();
            if (MODS.putIfAbsent(mod.value(), context) != null) throw new IllegalStateException("two @Mod classes for " + mod.value());
            modOfEntry.putIfAbsent(e.getValue(), mod.value());
            FMLJavaModLoadingContext.setActive(context);
            construct(e.getKey(), context);
        }
        if (MODS.isEmpty()) throw new IllegalStateException("no @Mod class on the class path");
        for (Map.Entry<Class<?>, String> e : found.entrySet()) {
            Mod.EventBusSubscriber sub = e.getKey().getAnnotation(Mod.EventBusSubscriber.class);
            if (sub == null || !Arrays.asList(sub.value()).contains(FMLEnvironment.dist)) continue;
            FMLJavaModLoadingContext context = MODS.get(sub.modid().isEmpty() ? modOfEntry.get(e.getValue()) : sub.modid());
            if (context == null) continue;
            FMLJavaModLoadingContext.setActive(context);
            sub.bus().bus().get().register(e.getKey());
        }
        for (IForgeRegistry<?> registry : REGISTRIES) postToMods(new RegisterEvent(registry));
        postToMods(new FMLCommonSetupEvent());
        // Posted whatever FMLEnvironment.dist is, unlike Forge, which fires FMLClientSetupEvent
        // only on the physical client.
        postToMods(new FMLClientSetupEvent());
        for (FMLJavaModLoadingContext context : MODS.values()) CLIENT.addAll(ClientStart.start(context.getModEventBus()));
    }

    private static void postToMods(Event event) {
        for (FMLJavaModLoadingContext context : MODS.values()) {
            FMLJavaModLoadingContext.setActive(context);
            context.getModEventBus().post(event);
        }
    }

    private static void construct(Class<?> modClass, FMLJavaModLoadingContext context) {
        try {
            try {
                var withContext = modClass.getDeclaredConstructor(FMLJavaModLoadingContext.class);
                withContext.setAccessible(true);
                withContext.newInstance(context);
            } catch (NoSuchMethodException e) {
                var plain = modClass.getDeclaredConstructor();
                plain.setAccessible(true);
                plain.newInstance();
            }
        } catch (InvocationTargetException e) {
            throw e.getCause() instanceof RuntimeException r ? r : new IllegalStateException("constructing " + modClass, e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot construct " + modClass, e);
        }
    }

    /** Like Forge, the mod files are the class path roots holding a META-INF/mods.toml; only class files naming the Mod annotation are loaded (not initialized). */
    private static void scan(Map<Class<?>, String> found) throws IOException {
        for (URL toml : Collections.list(classLoader().getResources("META-INF/mods.toml"))) {
            String entry = toml.toString();
            if (entry.startsWith("jar:")) {
                try (JarFile jar = new JarFile(Path.of(URI.create(entry.substring(4, entry.indexOf("!/")))).toFile())) {
                    for (JarEntry je : Collections.list(jar.entries()))
                        if (je.getName().endsWith(".class"))
                            check(je.getName(), jar.getInputStream(je).readAllBytes(), entry, found);
                }
            } else {
                Path root = Path.of(URI.create(entry)).getParent().getParent();
                try (Stream<Path> files = Files.walk(root)) {
                    for (Path f : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator)
                        check(root.relativize(f).toString().replace(File.separatorChar, '/'), Files.readAllBytes(f), entry, found);
                }
            }
        }
    }

    private static ClassLoader classLoader() {
        ClassLoader context = Thread.currentThread().getContextClassLoader();
        return context != null ? context : Loader.class.getClassLoader();
    }

    private static void check(String file, byte[] bytes, String entry, Map<Class<?>, String> found) {
        if (file.startsWith("META-INF/") || file.endsWith("module-info.class") || !new String(bytes, StandardCharsets.ISO_8859_1).contains(MARK)) return;
        Class<?> c = load(file.substring(0, file.length() - 6).replace('/', '.'), false);
        if (c != null && (c.isAnnotationPresent(Mod.class) || c.isAnnotationPresent(Mod.EventBusSubscriber.class))) found.putIfAbsent(c, entry);
    }

    private static Class<?> load(String name, boolean initialize) {
        try {
            return Class.forName(name, initialize, classLoader());
        } catch (ClassNotFoundException | LinkageError e) {
            if (initialize) throw new IllegalStateException("cannot initialize " + name, e);
            return null;
        }
    }
}
