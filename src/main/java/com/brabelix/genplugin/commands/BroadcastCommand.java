/*
 * Handles /broadcast by checking the sender's permission and rejecting an empty argument list. It
 * then joins the arguments with single spaces and passes the text to the shared manager, which
 * formats it and pauses chat.
 */
package com.brabelix.genplugin.commands;

import com.brabelix.genplugin.manager.BroadcastManager;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class BroadcastCommand implements CommandExecutor {
    private final BroadcastManager manager;

    public BroadcastCommand(BroadcastManager manager) {
        this.manager = manager;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!sender.hasPermission("broadcastplugin.use")) {
            sender.sendMessage("§cYou don't have permission!");
            // Returning true even on refusal keeps Bukkit from also printing the command's usage
            // text.
            return true;
        }

        if (args.length == 0) {
            sender.sendMessage("§cUsage: /broadcast <message>");
            return true;
        }

        // Combine all arguments into one message
        String message = String.join(" ", args);
        manager.broadcast(message);
        return true;
    }
}
