// Stand-in for a Bukkit server, which no registry here serves: it loads a plug-in from its
// plugin.yml and lets players, typed on its console, join and run the plug-in's commands.
package fr.cyvelio.standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/**
 * The server's console, itself a sender that holds every node. Its lines are: op PLAYER,
 * perm PLAYER NODE, join PLAYER [WORLD], PLAYER /LABEL [ARGS...], /LABEL [ARGS...] and stop.
 */
public class Console implements CommandSender {

    private final Server server = new Server();
    private final Map<String, World> worlds = new HashMap<>();
    private final Map<String, Player> players = new HashMap<>();
    private final Map<String, Command> commands = new HashMap<>();
    private final JavaPlugin plugin;

    /**
     * Loads the plug-in whose plugin.yml the class loader holds, and enables it.
     */
    @SuppressWarnings("unchecked")
    public Console(ClassLoader loader) throws Exception {
        Bukkit.setServer(server);
        Map<String, Object> description;
        try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
            description = new Yaml().load(in);
        }
        Map<String, Map<String, String>> declared = (Map<String, Map<String, String>>) description.get("commands");
        // Only each command's usage is read here; Bukkit also registers a declared command's
        // aliases and checks its declared permission before calling onCommand, which this stub
        // never does.
        declared.forEach((name, options) -> commands.put(name.toLowerCase(Locale.ROOT), new Command(options.get("usage"))));
        plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.onEnable();
    }

    public static void main(String[] args) throws Exception {
        System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8));
        Console console = new Console(new URLClassLoader(new URL[] {new File(args[0]).toURI().toURL()}, Console.class.getClassLoader()));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null && !line.trim().equals("stop")) {
            try {
                console.handle(line);
            } catch (RuntimeException e) {
                System.out.println("Error: " + e);
            }
        }
        console.plugin.onDisable();
    }

    /**
     * Carries out one console line.
     */
    public void handle(String line) {
        String[] words = line.trim().split("\\s+");
        if (words[0].equals("op") && words.length == 2) {
            player(words[1]).setOp(true);
        } else if (words[0].equals("perm") && words.length == 3) {
            player(words[1]).addPermission(words[2]);
        } else if (words[0].equals("join") && words.length >= 2) {
            Player player = player(words[1]);
            player.setWorld(world(words.length >= 3 ? words[2] : "world"));
            server.getOnlinePlayers().add(player);
            server.getPluginManager().callEvent(new PlayerJoinEvent(player));
        } else if (words[0].startsWith("/")) {
            run(this, words, 0);
        } else if (words.length >= 2 && words[1].startsWith("/") && server.getOnlinePlayers().contains(players.get(words[0]))) {
            run(players.get(words[0]), words, 1);
        } else {
            System.out.println("Unknown console line (or player not online): " + line);
        }
    }

    /**
     * Runs the command that words[at] names, typed by the sender, with the words after it as its
     * arguments.
     */
    private void run(CommandSender sender, String[] words, int at) {
        String label = words[at].substring(1);
        Command command = commands.get(label.toLowerCase(Locale.ROOT));
        if (command == null) {
            sender.sendMessage("Unknown command: /" + label);
        } else if (!plugin.onCommand(sender, command, label, Arrays.copyOfRange(words, at + 1, words.length)) && command.getUsage() != null) {
            sender.sendMessage(command.getUsage());
        }
    }

    @Override
    public String getName() {
        return "CONSOLE";
    }

    @Override
    public boolean hasPermission(String node) {
        return true;
    }

    @Override
    public void sendMessage(String message) {
        System.out.println("[CONSOLE] " + ChatColor.stripColor(message));
    }

    public Player player(String name) {
        return players.computeIfAbsent(name, Player::new);
    }

    public World world(String name) {
        return worlds.computeIfAbsent(name, World::new);
    }
}
