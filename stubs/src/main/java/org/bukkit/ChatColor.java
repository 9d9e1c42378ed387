// Stand-in for the Bukkit API's ChatColor.
package org.bukkit;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Only two static helpers, not Bukkit's enum, so no color constants exist.
 */
public final class ChatColor {
    private static final Pattern CODE = Pattern.compile("(?i)§(x(§[0-9a-f]){6}|[0-9a-fk-or])");

    public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) {
        return net.md_5.bungee.api.ChatColor.translateAlternateColorCodes(altColorChar, textToTranslate);
    }

    public static String getLastColors(String input) {
        String result = "";
        Matcher m = CODE.matcher(input);
        while (m.find()) {
            String code = m.group();
            result = "klmnoKLMNO".indexOf(code.charAt(1)) >= 0 ? result + code : code;
        }
        return result;
    }
}
