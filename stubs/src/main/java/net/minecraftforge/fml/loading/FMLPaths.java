// Stand-in for net.minecraftforge.fml.loading.FMLPaths (Forge): CONFIGDIR = system property host.dir (default run) + /config.
package net.minecraftforge.fml.loading;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

public enum FMLPaths {
    CONFIGDIR;

    public Path get() {
        try {
            return Files.createDirectories(Path.of(System.getProperty("host.dir", "run"), "config"));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
