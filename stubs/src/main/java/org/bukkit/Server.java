// Stand-in for the Bukkit API's Server and for a Minecraft server that loads a plug-in and runs typed lines.
package org.bukkit;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Scanner;

import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
    private final Map<String, Player> players = new LinkedHashMap<>();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final PluginManager pluginManager = new PluginManager();

    public Server(String... names) {
        for (String name : names) {
            String player = name.replaceFirst(":op$", "");
            players.put(player, new Player(player, !player.equals(name)));
        }
        Bukkit.server = this;
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server(Arrays.copyOfRange(args, 1, args.length));
        URL jar = new File(args[0]).toURI().toURL();
        JavaPlugin plugin = server.load(new URLClassLoader(new URL[] {jar}, Server.class.getClassLoader()));
        Scanner in = new Scanner(System.in);
        while (in.hasNextLine()) {
            server.handle(in.nextLine());
        }
        plugin.onDisable();
    }

    public JavaPlugin load(ClassLoader loader) throws Exception {
        Map<String, Object> description;
        try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
            description = new Yaml().load(in);
        }
        for (Object name : ((Map<?, ?>) description.get("commands")).keySet()) {
            commands.put(name.toString(), new PluginCommand());
        }
        JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main"))
                .getDeclaredConstructor().newInstance();
        plugin.onEnable();
        return plugin;
    }

    public void handle(String line) throws ReflectiveOperationException {
        String[] typed = line.split(" ", 2);
        Player player = players.get(typed[0]);
        String text = typed.length > 1 ? typed[1] : "";
        if (text.startsWith("/")) {
            String[] words = text.substring(1).split(" ", -1);
            PluginCommand command = commands.get(words[0]);
            if (command == null) {
                player.sendMessage("Unknown command.");
            } else {
                command.execute(player, words[0], Arrays.copyOfRange(words, 1, words.length));
            }
        } else {
            // The event fires on the calling thread, whereas Bukkit fires player chat events
            // asynchronously.
            AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(player);
            pluginManager.callEvent(event);
            if (!event.isCancelled()) {
                for (Player online : players.values()) {
                    // Every player gets the raw text in a fixed format; unlike Bukkit, the event's
                    // format and recipients play no part here.
                    online.sendMessage("<" + typed[0] + "> " + text);
                }
            }
        }
    }

    public Collection<Player> getOnlinePlayers() {
        return players.values();
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public PluginCommand getPluginCommand(String name) {
        return commands.get(name);
    }
}
