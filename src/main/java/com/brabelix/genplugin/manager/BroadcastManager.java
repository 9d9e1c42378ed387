package com.brabelix.genplugin.manager;

import com.brabelix.genplugin.BroadcastPlugin;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

/**
 * Sends formatted broadcasts and tracks a chat pause that ChatListener checks.
 */
public class BroadcastManager {
    private final BroadcastPlugin plugin;
    /**
     * Epoch milliseconds; 0 means no pause has been started.
     */
    private volatile long chatPauseEndTime = 0;

    public BroadcastManager(BroadcastPlugin plugin) {
        this.plugin = plugin;
    }

    public void broadcast(String message) {
        // Pause chat for 5 seconds
        this.chatPauseEndTime = System.currentTimeMillis() + 5000;

        String formatted = formatMessage(message);

        for (Player player : Bukkit.getOnlinePlayers()) {
            player.sendMessage(formatted);
            
            // Also show the message in the Action Bar
            player.spigot().sendMessage(ChatMessageType.ACTION_BAR, 
                new TextComponent(formatted));
        }
    }

    public boolean isChatPaused() {
        // Strict comparison: at exactly the end time chat is open again.
        return System.currentTimeMillis() < chatPauseEndTime;
    }

    /**
     * Applies color formatting and handles link formatting.
     * Links are automatically formatted and italicized.
     */
    private String formatMessage(String msg) {
        // Map shortcuts
        msg = msg.replace("#red", "&c")
                 .replace("#blue", "&9")
                 .replace("#green", "&a")
                 .replace("#yellow", "&e")
                 .replace("#gold", "&6")
                 .replace("#purple", "&5")
                 .replace("#cyan", "&b")
                 .replace("#white", "&f")
                 .replace("#black", "&0")
                 .replace("#gray", "&7");

        // Hex color support using the BungeeCord library
        Pattern p = Pattern.compile("&#[a-fA-F0-9]{6}|#[a-fA-F0-9]{6}");
        Matcher m = p.matcher(msg);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            String match = m.group();
            // Drops the leading & so ChatColor.of always receives "#rrggbb".
            String hex = match.startsWith("&") ? match.substring(1) : match;
            try {
                m.appendReplacement(sb, ChatColor.of(hex).toString());
            } catch (IllegalArgumentException e) {
                // Keeps the typed text when the colour cannot be built.
                m.appendReplacement(sb, match);
            }
        }
        m.appendTail(sb);
        msg = sb.toString();

        // Standard color codes (&)
        msg = org.bukkit.ChatColor.translateAlternateColorCodes('&', msg);

        // Word-by-word processing for Italics (Links) and Bold (Text)
        StringBuilder finalMsg = new StringBuilder();
        String activeColors = "§f"; // Default to white
        
        // Consecutive spaces give empty words, which still get codes and a trailing space.
        String[] words = msg.split(" ");
        for (String word : words) {
            // Find colors at the END of the current accumulated string and new word
            String extractedColors = org.bukkit.ChatColor.getLastColors(finalMsg.toString() + word);
            if (!extractedColors.isEmpty()) {
                activeColors = extractedColors;
            }

            // Clean colors before appending to prevent stacking bold/italic
            String cleanColors = activeColors.replace("§l", "");
            cleanColors = cleanColors.replace("§o", "");
            cleanColors = cleanColors.replace("§n", "");
            cleanColors = cleanColors.replace("§m", "");
            cleanColors = cleanColors.replace("§k", "");

            // A colour code resets bold and italic, so the word's own leading codes go first
            Matcher codes = Pattern.compile("(§x(§[0-9a-f]){6}|§[0-9a-fk-or])*").matcher(word);
            codes.lookingAt();
            cleanColors += codes.group();
            word = word.substring(codes.end());

            if (word.matches("^(https?://|www\\.).*")) {
                // Links in italic
                finalMsg.append(cleanColors).append("§o").append(word).append(" ");
            } else {
                // Other words in bold
                finalMsg.append(cleanColors).append("§l").append(word).append(" ");
            }
        }

        // Add Prefix: [Broadcast]
        // &8 = Dark Gray Brackets
        // &c&lBroadcast = Bold Red Text
        // &r = Reset any inherited formatting before the first word
        String prefixRaw = "&8[&c&lBroadcast&8] &r";
        String prefix = org.bukkit.ChatColor.translateAlternateColorCodes('&', prefixRaw);
        // trim removes the space added after the last word.
        return prefix + finalMsg.toString().trim();
    }
}
