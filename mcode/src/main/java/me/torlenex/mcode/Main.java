/*
 * On enable, records itself as the shared instance, copies the default config.yml if none exists,
 * binds the mcode command and registers the join, quit, block and command listeners.
 */
package me.torlenex.mcode;

import me.torlenex.mcode.commands.MCodeCMD;
import me.torlenex.mcode.listeners.BlockListener;
import me.torlenex.mcode.listeners.CommandListener;
import me.torlenex.mcode.listeners.JoinListener;
import me.torlenex.mcode.listeners.QuitListener;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {

    private static Main instance;

    public static Main getInstance() {
        return instance;
    }

    @Override
    public void onEnable() {

        // Set first, because Command reaches the config only through getInstance, and the
        // listeners registered below create Command objects.
        instance = this;

        saveDefaultConfig();

        getCommand("mcode").setExecutor(new MCodeCMD());

        Bukkit.getPluginManager().registerEvents(new JoinListener(), this);
        Bukkit.getPluginManager().registerEvents(new QuitListener(), this);
        Bukkit.getPluginManager().registerEvents(new BlockListener(), this);
        Bukkit.getPluginManager().registerEvents(new CommandListener(), this);
    }

}
