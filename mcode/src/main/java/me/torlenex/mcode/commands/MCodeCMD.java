/*
 * Handles the mcode command for players: after a permission check, it dispatches on a single
 * argument to print an about line, list the subcommands, or reload the plugin configuration. Every
 * player path returns true, so the server shows no usage text, while non-players and other command
 * names return false.
 */
package me.torlenex.mcode.commands;

import me.torlenex.mcode.Main;
import me.torlenex.mcode.utils.ChatUtils;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class MCodeCMD implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

        // Only "mcode" is handled here; other command names and non-player senders get no message
        // and fall through to return false.
        if(cmd.getName().equalsIgnoreCase("mcode")) {

            if(sender instanceof Player) {

                Player p = (Player) sender;

                // This check comes before argument parsing, so players without mcode.admin get the
                // permission message even for valid subcommands.
                if(!p.hasPermission("mcode.admin")) {
                    p.sendMessage(ChatUtils.PREFIX + " " + ChatUtils.PERMISSION_MSG);
                    return true;
                }

                // Exactly one argument is required; none or several get the unknown-command reply.
                if(args.length != 1) {
                    p.sendMessage(ChatUtils.PREFIX + " "+ ChatUtils.UNKNOWN_CMD_MSG);
                    return true;
                }

                // Subcommands match ignoring case, so "RELOAD" also reloads.
                if(args[0].equalsIgnoreCase("about")) {
                    p.sendMessage(ChatUtils.PREFIX + ChatUtils.format(" This plugin is made by &fexamplemaker&7. Version (&f0.2&7). Download:&f https://plugins.example/resources/example-plugin/"));
                    return true;
                } else if(args[0].equalsIgnoreCase("help")) {
                    p.sendMessage(ChatUtils.PREFIX + "/mcode about");
                    p.sendMessage(ChatUtils.PREFIX + "/mcode reload");
                    p.sendMessage(ChatUtils.PREFIX + "/mcode help");
                    return true;
                } else if(args[0].equalsIgnoreCase("reload")) {
                    p.sendMessage(ChatUtils.PREFIX + " Reloading config...");

                    // This runs between the two messages on the same thread, so "complete" is sent
                    // only after reloadConfig returns.
                    Main.getInstance().reloadConfig();

                    p.sendMessage(ChatUtils.PREFIX + " Reloading complete.");
                    return true;
                } else {
                    p.sendMessage(ChatUtils.PREFIX + " "+ ChatUtils.UNKNOWN_CMD_MSG);
                    return true;
                }
            }
        }
        return false;
    }
}
