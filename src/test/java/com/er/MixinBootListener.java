package com.er;

import java.nio.file.Path;

import net.minecraftforge.fml.loading.FMLLoader;

import org.junit.platform.launcher.LauncherSession;
import org.junit.platform.launcher.LauncherSessionListener;

/** Boots Mixin before any test class loads; each test JVM gets its own host dir under host.dir. */
public class MixinBootListener implements LauncherSessionListener {
    @Override
    public void launcherSessionOpened(LauncherSession session) {
        // A per-process subdirectory keeps forked test JVMs off each other's host dir; the default
        // base is target/host.
        Path dir = Path.of(System.getProperty("host.dir", "target/host"), Long.toString(ProcessHandle.current().pid()));
        // Overwritten so later readers see the per-process dir.
        System.setProperty("host.dir", dir.toString());
        // Mixin is booted at session open, before any test class loads.
        FMLLoader.bootMixins();
    }
}
