// Stand-in of the Bukkit API: a player on the stand-in server, played from its console.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.command.CommandSender;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;

public class Player implements CommandSender {

    private static final double MAX_HEALTH = 20;

    /** Every message that the player received, in order. */
    public final List<String> messages = new ArrayList<>();

    private final String name;
    private boolean op;
    private double health = MAX_HEALTH;
    private int foodLevel = 20;
    private GameMode gameMode = GameMode.SURVIVAL;

    public Player(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setOp(boolean op) {
        this.op = op;
    }

    /** No plug-in declares its nodes here, so only an op holds them. */
    public boolean hasPermission(String permission) {
        return op;
    }

    /** Prints the message, colour codes left out, after the player's name. */
    public void sendMessage(String message) {
        messages.add(message);
        System.out.println("[" + name + "] " + message.replaceAll("\u00A7.", ""));
    }

    /** Text that starts with "/" runs as the player's command, other text is the player's chat. */
    public void chat(String text) {
        if (text.startsWith("/")) {
            PlayerCommandPreprocessEvent event = new PlayerCommandPreprocessEvent(this, text);
            Bukkit.getPluginManager().callEvent(event);
            if (!event.isCancelled()) {
                Bukkit.server.dispatch(this, text.substring(1));
            }
        } else {
            Bukkit.broadcastMessage("<" + name + "> " + text);
        }
    }

    public double getHealth() {
        return health;
    }

    public void setHealth(double health) {
        if (health < 0 || health > MAX_HEALTH) {
            throw new IllegalArgumentException("Health must be between 0 and " + MAX_HEALTH + ", not " + health);
        }
        this.health = health;
    }

    public int getFoodLevel() {
        return foodLevel;
    }

    public void setFoodLevel(int foodLevel) {
        this.foodLevel = foodLevel;
    }

    public GameMode getGameMode() {
        return gameMode;
    }

    public void setGameMode(GameMode gameMode) {
        this.gameMode = gameMode;
    }
}
