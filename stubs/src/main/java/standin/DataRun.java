/** Stand-in host: data generation, as Forge's data run does it (GatherDataEvent, then every added provider). */
package standin;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.data.DataGenerator;
import net.minecraftforge.data.event.GatherDataEvent;
import net.minecraftforge.eventbus.api.IEventBus;

public final class DataRun {
    private DataRun() {}

    /** Returns the written files, relative to out, with '/' separators. */
    public static List<String> run(IEventBus modBus, Path out) {
        Path root = out.toAbsolutePath().normalize();
        DataGenerator generator = new DataGenerator(root);
        modBus.post(new GatherDataEvent(generator, true));
        List<String> written = new ArrayList<>();
        generator.runProviders((path, data) -> {
            Files.createDirectories(path.getParent());
            Files.write(path, data);
            written.add(root.relativize(path.toAbsolutePath().normalize()).toString().replace(File.separatorChar, '/'));
        });
        return written;
    }
}
