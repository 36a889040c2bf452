// Stand-in for the game client's input (Minecraft 1.20.1 | Forge | Epic Fight): typed player commands, one output line each.
package net.minecraftforge.fml.loading;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public final class ExampleHost {
    private static ExampleHost instance;
    private final HostCommands commands = new HostCommands();

    /** Boots Mixin, loads the mods and starts the world (once per JVM). */
    public static synchronized ExampleHost boot() {
        FMLLoader.launch();
        if (instance == null) instance = new ExampleHost();
        return instance;
    }

    public static void main(String[] args) throws IOException {
        ExampleHost host = boot();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        System.out.println("ready: type a command (give, tag, spawn, look, walk, sprint, sneak, jump, attack, hold, release, use, guard, dodge, hurt, art, key, tick, frame, tab, state, quit)");
        for (String line; (line = in.readLine()) != null; ) {
            try {
                if (!line.isBlank()) System.out.println(host.run(line));
            } catch (RuntimeException e) {
                System.out.println("error: " + e.getMessage());
            }
            if (line.trim().equals("quit")) break;
        }
    }

    /** Runs one typed command and returns its output line; a bad command throws IllegalArgumentException. */
    public String run(String line) { return commands.run(line); }
}
