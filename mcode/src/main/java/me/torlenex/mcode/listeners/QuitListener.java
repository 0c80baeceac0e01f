/*
 * Forwards each player quit to the Event keyed "playerquitevent", passing along the quitting
 * player.
 */
package me.torlenex.mcode.listeners;

import me.torlenex.mcode.code.Event;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

public class QuitListener implements Listener {

    @EventHandler
    public void onQuit(PlayerQuitEvent e) {

        Player player = e.getPlayer();

        Event event = new Event("playerquitevent");

        // Nothing is sent when exists() returns false.
        if(event.exists()) {
            event.send(player);
        }

    }

}
