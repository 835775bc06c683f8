/** Stand-in host: the data/ files the class path serves (directories and jars), as the game's resource manager lists them. */
package standin;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URI;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;

public final class DataFiles {
    private DataFiles() {}

    public interface Reader { void read(String name, InputStream in) throws IOException; }

    /** Each file under data/ once, by its path from the class path root (e.g. data/ns/loot_tables/x.json); the first root wins. */
    public static void forEach(Reader reader) {
        Set<String> seen = new HashSet<>();
        try {
            for (URL url : Collections.list(Thread.currentThread().getContextClassLoader().getResources("data"))) {
                String at = url.toString();
                if (at.startsWith("jar:")) {
                    try (JarFile jar = new JarFile(Path.of(URI.create(at.substring(4, at.indexOf("!/")))).toFile())) {
                        for (JarEntry e : Collections.list(jar.entries()))
                            if (!e.isDirectory() && e.getName().startsWith("data/") && seen.add(e.getName()))
                                try (InputStream in = jar.getInputStream(e)) { reader.read(e.getName(), in); }
                    }
                } else {
                    Path data = Path.of(URI.create(at)), root = data.getParent();
                    try (Stream<Path> files = Files.walk(data)) {
                        for (Path f : files.filter(Files::isRegularFile).sorted().toList()) {
                            String name = root.relativize(f).toString().replace('\\', '/');
                            if (seen.add(name)) try (InputStream in = Files.newInputStream(f)) { reader.read(name, in); }
                        }
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
