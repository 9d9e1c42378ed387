// Stand-in for the Bukkit API's JavaPlugin.
package org.bukkit.plugin.java;

import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.PluginCommand;

public abstract class JavaPlugin {
    public abstract void onEnable();

    public abstract void onDisable();

    public PluginCommand getCommand(String name) {
        return getServer().getPluginCommand(name);
    }

    public Server getServer() {
        return Bukkit.getServer();
    }

    public Logger getLogger() {
        // The logger is named after the class simple name, not the plugin.yml-named PluginLogger
        // that Bukkit uses.
        return Logger.getLogger(getClass().getSimpleName());
    }
}
