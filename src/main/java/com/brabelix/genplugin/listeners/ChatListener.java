/*
 * Cancels each chat message sent while the shared manager reports an active broadcast pause,
 * unless the sender holds the bypass permission, and tells the blocked player why.
 */
package com.brabelix.genplugin.listeners;

import com.brabelix.genplugin.manager.BroadcastManager;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class ChatListener implements Listener {
    private final BroadcastManager manager;

    public ChatListener(BroadcastManager manager) {
        this.manager = manager;
    }

    @EventHandler
    public void onChat(AsyncPlayerChatEvent event) {
        // Check if chat is paused and the player doesn't have bypass permission
        if (manager.isChatPaused() && !event.getPlayer().hasPermission("broadcastplugin.bypass")) {
            // Cancelling stops delivery to everyone, and the notice below goes only to the sender.
            event.setCancelled(true);
            event.getPlayer().sendMessage("§cChat is temporarily paused due to an active broadcast!");
        }
    }
}
