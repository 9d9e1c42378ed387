/*
 * Drives the broadcast plug-in through the stub server by typing lines as players and comparing
 * what the stub players print. Setup must redirect System.out before the server loads, so every
 * chat line and action-bar message lands in the buffer. Teardown puts the real stream back after
 * each test.
 */
package com.brabelix.genplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;
import java.util.logging.StreamHandler;

import org.bukkit.Server;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class BroadcastPluginTest {
    private static final String PREFIX = "§8[§c§lBroadcast§8] §r";
    /**
     * GREEN and BLUE are 00ff00 and 0000ff written one hex digit per § code. These match the
     * #00ff00 and #0000ff used in the formatting test.
     */
    private static final String GREEN = "§x§0§0§f§f§0§0";
    private static final String BLUE = "§x§0§0§0§0§f§f";

    private final PrintStream stdout = System.out;
    private final ByteArrayOutputStream sent = new ByteArrayOutputStream();
    private Server server;

    @Before
    public void start() throws Exception {
        System.setOut(new PrintStream(sent, true, StandardCharsets.UTF_8));
        // The :op suffix makes alice an operator, so only she passes the permission check and bob
        // does not.
        server = new Server("alice:op", "bob");
        server.load(getClass().getClassLoader());
    }

    @After
    public void restore() {
        System.setOut(stdout);
    }

    /**
     * Runs one line of the form "name text" and returns only what that line printed, because the
     * buffer is cleared first.
     */
    private String type(String line) throws Exception {
        sent.reset();
        server.handle(line);
        return sent.toString(StandardCharsets.UTF_8);
    }

    @Test
    public void logsWhenEnabledAndDisabled() throws Exception {
        Logger logger = Logger.getLogger("BroadcastPlugin");
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        StreamHandler handler = new StreamHandler(log, new SimpleFormatter());
        logger.addHandler(handler);
        // A fresh server loads a second plug-in instance and disables it at once. The handler sees
        // both messages because it is attached to the logger named after the plug-in class.
        new Server().load(getClass().getClassLoader()).onDisable();
        logger.removeHandler(handler);
        // StreamHandler buffers records, so it must be flushed before the log is read.
        handler.flush();
        assertTrue(log.toString().contains("INFO: BroadcastPlugin enabled successfully!"));
        assertTrue(log.toString().contains("INFO: BroadcastPlugin disabled."));
    }

    @Test
    public void broadcastReachesEveryPlayerInChatAndActionBar() throws Exception {
        String text = PREFIX + "§f§lHello §f§lworld";
        // Each player gets the text twice, first in chat and then in the action bar, in the order
        // the players were named.
        assertEquals("[alice] " + text + "\n[alice ACTION_BAR] " + text + "\n[bob] " + text
                + "\n[bob ACTION_BAR] " + text + "\n", type("alice /broadcast Hello world"));
    }

    @Test
    public void refusesPlayersWithoutPermissionAndEmptyMessages() throws Exception {
        assertEquals("[bob] §cYou don't have permission!\n", type("bob /broadcast Hello"));
        assertEquals("[alice] §cUsage: /broadcast <message>\n", type("alice /broadcast"));
    }

    @Test
    public void chatPausesForFiveSecondsExceptForBypassHolders() throws Exception {
        String everyone = "[alice] <bob> hi\n[bob] <bob> hi\n";
        assertEquals(everyone, type("bob hi"));
        type("alice /broadcast Hello");
        String paused = "[bob] §cChat is temporarily paused due to an active broadcast!\n";
        assertEquals(paused, type("bob hi"));
        assertEquals("[alice] <alice> hi\n[bob] <alice> hi\n", type("alice hi"));
        // At 4.5 seconds the pause still holds; after about 5.1 seconds in total, bob's chat goes
        // through again.
        Thread.sleep(4500);
        assertEquals(paused, type("bob hi"));
        Thread.sleep(600);
        assertEquals(everyone, type("bob hi"));
    }

    @Test
    public void formatsShortcutsHexAndAmpersandCodesCarriedColoursAndLinks() throws Exception {
        String chat = type("alice /broadcast #red Hot &#00ff00green #0000ffblue &eyellow on &6www.example.com")
                .split("\n")[0];
        assertEquals("[alice] " + PREFIX + "§c§c§l §c§lHot " + GREEN + GREEN + "§lgreen " + BLUE + BLUE
                + "§lblue §e§e§lyellow §e§lon §6§6§owww.example.com", chat);
    }
}
