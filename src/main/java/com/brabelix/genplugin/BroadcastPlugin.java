/*
 * Plugin entry point that builds one BroadcastManager on enable and gives that same instance to
 * both the broadcast command executor and the chat listener, so a broadcast sent through the
 * command is what makes the listener hold back chat.
 */
package com.brabelix.genplugin;

import com.brabelix.genplugin.commands.BroadcastCommand;
import com.brabelix.genplugin.listeners.ChatListener;
import com.brabelix.genplugin.manager.BroadcastManager;

import org.bukkit.plugin.java.JavaPlugin;

public class BroadcastPlugin extends JavaPlugin {
    private BroadcastManager broadcastManager;

    @Override
    public void onEnable() {
        // Initialize the manager
        broadcastManager = new BroadcastManager(this);

        // Register commands
        this.getCommand("broadcast").setExecutor(new BroadcastCommand(broadcastManager));

        // Register listeners
        getServer().getPluginManager().registerEvents(new ChatListener(broadcastManager), this);

        getLogger().info("BroadcastPlugin enabled successfully!");
    }

    @Override
    public void onDisable() {
        getLogger().info("BroadcastPlugin disabled.");
    }
}
