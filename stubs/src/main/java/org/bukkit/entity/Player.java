// Stand-in for the Bukkit API's Player.
package org.bukkit.entity;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;

import org.bukkit.command.CommandSender;

/**
 * A class here, unlike Bukkit's Player interface, and its Spigot messages print to standard
 * output.
 */
public class Player extends CommandSender {
    public Player(String name, boolean op) {
        super(name, op);
    }

    public Spigot spigot() {
        return new Spigot();
    }

    public class Spigot {
        public void sendMessage(ChatMessageType type, BaseComponent... components) {
            System.out.println("[" + name + " " + type + "] " + BaseComponent.toPlainText(components));
        }
    }
}
