/*
 * Tests the plug-in from end to end: each test writes a config.yml and calls start to boot a
 * Console server that loads the plug-in and lets Alex join. It then drives the server with console
 * lines such as join, op, chat, break, place and quit. Finally it asserts on the messages each
 * Player collected and on their game mode, health and food level.
 */
package me.torlenex.mcode;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import me.torlenex.mcode.utils.ChatUtils;

import org.bukkit.GameMode;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

import standin.Console;

class MainTest {

    /**
     * The path is relative to the working directory, and the plug-in reads config.yml from here,
     * so each test replaces whatever file the previous test left.
     */
    private static final Path CONFIG = Path.of("plugins", "mCode", "config.yml");
    private static final String PREFIX = ChatUtils.PREFIX;

    private Console server;

    /** Starts a stand-in server that loads the plug-in over this config.yml (none: the default), and lets Alex join. */
    private Player start(String config) throws Exception {
        // Deleting first makes null mean no file, so saveDefaultConfig copies the default. An
        // empty string instead leaves an empty file, which loads as no values, so nothing runs on
        // join.
        Files.deleteIfExists(CONFIG);
        if (config != null) {
            Files.createDirectories(CONFIG.getParent());
            Files.writeString(CONFIG, config);
        }
        // Each new Console becomes Bukkit.server, so the plug-in's static Bukkit calls reach this
        // server.
        server = new Console();
        server.load(getClass().getClassLoader());
        server.run("join Alex");
        return server.players.get("Alex");
    }

    @Test
    void loadingWritesTheDefaultConfigAndJoinRunsIt() throws Exception {
        Player alex = start(null);
        assertTrue(Files.readString(CONFIG).contains("playerjoinevent:"));
        assertEquals(List.of(PREFIX + " Welcome, Alex! Players online: 1."), alex.messages);
    }

    @Test
    void mcodeHelpAndAboutAnswerAnAdmin() throws Exception {
        Player alex = start("");
        server.run("op Alex");
        server.run("chat Alex /mcode help");
        server.run("chat Alex /mcode about");
        assertEquals(List.of(PREFIX + "/mcode about", PREFIX + "/mcode reload", PREFIX + "/mcode help"), alex.messages.subList(0, 3));
        assertTrue(alex.messages.get(3).startsWith(PREFIX + " This plugin is made by"));
        assertEquals(4, alex.messages.size());
    }

    @Test
    void mcodeRefusesPlayersWithoutPermissionAndUnknownArguments() throws Exception {
        Player alex = start("");
        // Alex is not op yet, so hasPermission is false and the first reply is the permission
        // message.
        server.run("chat Alex /mcode help");
        server.run("op Alex");
        server.run("chat Alex /mcode");
        server.run("chat Alex /mcode help about");
        server.run("chat Alex /mcode nothing");
        String unknown = PREFIX + " " + ChatUtils.UNKNOWN_CMD_MSG;
        // A bare /mcode, two arguments and an unknown argument each get the unknown-command reply.
        assertEquals(List.of(PREFIX + " " + ChatUtils.PERMISSION_MSG, unknown, unknown, unknown), alex.messages);
    }

    @Test
    void eventsRunTheirSendLists() throws Exception {
        Player alex = start("""
                events:
                    playerjoinevent: {send: ['%sendmessage% %prefix% %username% %online% %health% %foodlevel% %gamemode%']}
                    blockbreakevent: {send: ['%setgamemode% creative', '%sethealth% 5', '%setfoodlevel% 7']}
                    blockplaceevent: {send: ['%sendcommand% mcode help']}
                    playerquitevent: {send: ['%broadcast% %username% left']}
                """);
        server.run("join Bob");
        server.run("op Alex");
        server.run("break Alex");
        server.run("place Alex");
        server.run("quit Alex");
        // Removing the tag leaves " %prefix% Alex ..." and the separator space is dropped. With
        // Alex alone online, health prints as 20.0, food as 20 and the mode as survival.
        assertEquals(PREFIX + " Alex 1 20.0 20 survival", alex.messages.get(0));
        assertEquals(List.of(GameMode.CREATIVE, 5.0, 7), List.of(alex.getGameMode(), alex.getHealth(), alex.getFoodLevel()));
        // Index 3 is the last of the three help lines from the place event's %sendcommand%, which
        // runs because Alex is op.
        assertEquals(PREFIX + "/mcode help", alex.messages.get(3));
        // Bob's own join shows two players online. The quit broadcast reaches him as "Alex left"
        // once the separator space is dropped.
        assertEquals(List.of(PREFIX + " Bob 2 20.0 20 survival", "Alex left"), server.players.get("Bob").messages);
        assertFalse(server.players.containsKey("Alex"));
    }

    @Test
    void eventReportsAHealthThatDoesNotParseAndGoesOn() throws Exception {
        // "lots" fails to parse, so only an error is sent, and the food entry after it still runs.
        Player alex = start("events: {blockbreakevent: {send: ['%sethealth% lots', '%setfoodlevel% 3']}}");
        server.run("break Alex");
        assertEquals(List.of(PREFIX + "ERROR: Command blockbreakevent can not set health with the value lots."), alex.messages);
        assertEquals(List.of(20.0, 3), List.of(alex.getHealth(), alex.getFoodLevel()));
    }

    @Test
    void customCommandRunsItsSendList() throws Exception {
        Player alex = start("""
                commands:
                    kit:
                        permission: mcode.kit
                        send:
                            - '%sendmessage% %prefix% %username% %online% %health% %foodlevel% %gamemode%'
                            - '%broadcast% %username% got a kit'
                            - '%setgamemode% adventure'
                            - '%sethealth% 4'
                            - '%setfoodlevel% 6'
                            - '%sendcommand% mcode help'
                """);
        server.run("join Bob");
        server.run("op Alex");
        server.run("chat Alex /kit");
        // Bob has joined, so %online% is 2. The broadcast reaches both players, and %sendcommand%
        // adds the three help lines last.
        assertEquals(List.of(PREFIX + " Alex 2 20.0 20 survival", "Alex got a kit", PREFIX + "/mcode about", PREFIX + "/mcode reload", PREFIX + "/mcode help"), alex.messages);
        assertEquals(List.of("Alex got a kit"), server.players.get("Bob").messages);
        assertEquals(List.of(GameMode.ADVENTURE, 4.0, 6), List.of(alex.getGameMode(), alex.getHealth(), alex.getFoodLevel()));
    }

    @Test
    void customCommandReportsWhatItCanNotRun() throws Exception {
        // kit is refused because Alex is not op. For high, 30 exceeds the maximum health of 20, so
        // setHealth throws and the catch reports it. empty exists but has no send list. nothing is
        // not in the config, so the listener leaves it to the server's unknown-command reply.
        Player alex = start("""
                commands:
                    kit: {permission: mcode.kit, send: ['%sethealth% 4']}
                    high: {send: ['%sethealth% 30', '%setfoodlevel% 2']}
                    empty: {}
                """);
        server.run("chat Alex /kit");
        server.run("chat Alex /high");
        server.run("chat Alex /empty");
        server.run("chat Alex /nothing");
        assertEquals(List.of(PREFIX + ChatUtils.PERMISSION_MSG,
                PREFIX + "ERROR: Command high can not set health with the value 30.",
                PREFIX + "ERROR: Cannot find the send items of the command empty.",
                "Unknown command. Type \"/help\" for help."), alex.messages);
        assertEquals(List.of(20.0, 2), List.of(alex.getHealth(), alex.getFoodLevel()));
    }

    @Test
    void reloadTakesTheEditedFile() throws Exception {
        Player alex = start("commands: {a: {send: ['%sendmessage% one']}}");
        server.run("op Alex");
        String edited = "commands: {a: {send: ['%sendmessage% one']}, b: {send: ['%sendmessage% two']}}";
        Files.writeString(CONFIG, edited);
        // The reload rereads the edited file, so /b is found afterwards, and the last check shows
        // that reloading left the file as written.
        server.run("chat Alex /mcode reload");
        server.run("chat Alex /b");
        assertEquals(List.of(PREFIX + " Reloading config...", PREFIX + " Reloading complete.", "two"), alex.messages);
        assertEquals(edited, Files.readString(CONFIG));
    }
}
