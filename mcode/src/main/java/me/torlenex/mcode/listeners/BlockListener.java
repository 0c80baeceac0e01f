/*
 * Bukkit listener that, for each block break or place, builds a new Event from a fixed key and
 * passes the acting player to it only when exists() is true.
 */
package me.torlenex.mcode.listeners;

import me.torlenex.mcode.code.Event;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;

public class BlockListener implements Listener {

    @EventHandler
    public void onBlockBreak(BlockBreakEvent breakEvent) {
        Player p = breakEvent.getPlayer();
        Event e = new Event("blockbreakevent");
        // If exists() returns false, send is skipped and nothing further happens.
        if (e.exists()) e.send(p);
    }

    @EventHandler
    public void onBlockPlace(BlockPlaceEvent placeEvent) {
        Player p = placeEvent.getPlayer();
        // Same steps as a break, with a different key.
        Event e = new Event("blockplaceevent");
        if (e.exists()) e.send(p);
    }

}
