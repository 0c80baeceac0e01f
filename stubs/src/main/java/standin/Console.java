// Stand-in of a server: loads plug-in jars as a server does and plays players from console lines.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Console {

    private static final String LINES = "Lines: join NAME, op NAME, chat NAME TEXT, break NAME, place NAME, quit NAME, stop";

    public final Map<String, Player> players = new LinkedHashMap<>();
    public final Map<String, PluginCommand> commands = new HashMap<>();
    public final PluginManager pluginManager = new PluginManager();

    public Console() {
        Bukkit.server = this;
    }

    /** Loads each plug-in jar that the arguments name, then reads console lines until "stop". */
    public static void main(String[] args) throws Exception {
        Console console = new Console();
        for (String jar : args) {
            console.load(new URLClassLoader(new URL[] {new File(jar).toURI().toURL()}, Console.class.getClassLoader()));
        }
        System.out.println(LINES);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null && !line.equals("stop"); line = in.readLine()) {
            console.run(line);
        }
    }

    /** Reads plugin.yml, declares its commands, creates its main class and enables it. */
    public void load(ClassLoader loader) throws Exception {
        Map<String, Object> description = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
        Map<?, ?> declared = (Map<?, ?>) description.getOrDefault("commands", Map.of());
        for (Object name : declared.keySet()) {
            // Only the command names are taken from plugin.yml; aliases, permissions and usage
            // under each command are ignored, whereas a Bukkit server also registers the aliases.
            commands.put(name.toString(), new PluginCommand(name.toString()));
        }
        JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(new File("plugins", (String) description.get("name")));
        // Only onEnable is called here, while a Bukkit server calls onLoad before onEnable and
        // calls onDisable at shutdown, which this console never does on "stop".
        plugin.onEnable();
        System.out.println("Enabled " + description.get("name") + " " + description.get("version"));
    }

    /** Runs a command line without its "/", or answers that no such command is known. */
    public void dispatch(Player player, String line) {
        String[] words = line.split(" ");
        PluginCommand command = commands.get(words[0].toLowerCase());
        if (command == null) {
            player.sendMessage("Unknown command. Type \"/help\" for help.");
        } else {
            command.execute(player, words[0], Arrays.copyOfRange(words, 1, words.length));
        }
    }

    public void run(String line) {
        String[] words = line.split(" ", 3);
        Player player = players.get(words.length > 1 ? words[1] : "");
        if (words[0].equals("join") && words.length > 1 && player == null) {
            player = new Player(words[1]);
            players.put(words[1], player);
            pluginManager.callEvent(new PlayerJoinEvent(player));
        } else if (player == null) {
            System.out.println(words.length > 1 ? words[1] + " is not online" : LINES);
        } else if (words[0].equals("op")) {
            player.setOp(true);
        } else if (words[0].equals("chat") && words.length > 2) {
            player.chat(words[2]);
        } else if (words[0].equals("break")) {
            pluginManager.callEvent(new BlockBreakEvent(player));
        } else if (words[0].equals("place")) {
            pluginManager.callEvent(new BlockPlaceEvent(player));
        } else if (words[0].equals("quit")) {
            pluginManager.callEvent(new PlayerQuitEvent(player));
            players.remove(words[1]);
        } else {
            System.out.println(LINES);
        }
    }
}
