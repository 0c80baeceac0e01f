package me.torlenex.mcode.listeners;

import me.torlenex.mcode.code.Command;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;

public class CommandListener implements Listener {

    @EventHandler
    public void onCommand(PlayerCommandPreprocessEvent e) {

        Player player = e.getPlayer();

        // The name runs from after the "/" up to the first space, unchanged; a name that the
        // config does not hold is left to the server.
        Command command = new Command(e.getMessage().substring(1).split(" ")[0]);

        if(command.exists()) {
            e.setCancelled(true);
            command.send(player);
        }
    }

}
