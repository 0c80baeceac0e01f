/*
 * Runs the action list configured under "events.<name>" for a player, using the same tagged lines
 * as the command code. Each entry of the "send" list is read in order, and its leading tag selects
 * sending a message, broadcasting, or setting game mode, health or food level. A tag can also make
 * the player run a slash command. Unlike the command version there is no permission key, so any
 * caller of send triggers the whole list. exists only tests that the entry is present, and send
 * returns silently when it is not.
 */
package me.torlenex.mcode.code;

import java.util.List;

import me.torlenex.mcode.Main;
import me.torlenex.mcode.utils.ChatUtils;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.entity.Player;

public class Event {
	
	/**
	 * Key under the "events." section, e.g. "join" reads "events.join.send"; it is not checked
	 * when the object is built.
	 */
	private String event;
	
	public Event(String event) {
		this.event = event;
	}
	
	public String getName() {
		return event;
	}
	
	/**
	 * True when any value exists at "events.<name>"; send checks this first and does nothing
	 * otherwise.
	 */
	public boolean exists() {
		if (Main.getInstance().getConfig().get("events." + event) != null) {
			return true;
		}
		return false;
	}
	
	/**
	 * Performs each line of the event's send list for this player in order; unknown tags are
	 * skipped, and parse or set failures are reported per line.
	 */
	@SuppressWarnings("deprecation")
	public void send(Player player) {
		if (exists()) {
			// A missing send key is reported to the player; an empty list runs nothing and reports
			// nothing.
			if (Main.getInstance().getConfig().get("events." + event + ".send") != null) {
				List<String> sendItems = Main.getInstance().getConfig().getStringList("events." + event + ".send");
				for (int i = 0; i < sendItems.size(); i++) {
					if (sendItems.get(i) != null) {
						String message = sendItems.get(i);
						if (message.toLowerCase().startsWith("%sendmessage%")) {
							message = message.replaceAll("(?i)%sendmessage%", "");
							// drop the separator character after the tag
							StringBuilder builder = new StringBuilder(message);
							// As in the command code, "%sendmessage% Hi" becomes " Hi" and then
							// "Hi"; a bare tag leaves an empty text without error.
							builder.delete(0, 1);
							message = builder.toString();
							message = message.replaceAll("%prefix%", ChatUtils.PREFIX);
							message = message.replaceAll("%username%", player.getName());
							message = message.replaceAll("%online%", "" + Bukkit.getOnlinePlayers().size());
							// %health% prints the current value as a double, e.g. 20.0, and
							// %gamemode% prints the lower-case enum name.
							message = message.replaceAll("%health%", "" + player.getHealth());
							message = message.replaceAll("%foodlevel%", "" + player.getFoodLevel());
							message = message.replaceAll("%gamemode%", "" + player.getGameMode().toString().toLowerCase());
							player.sendMessage(ChatUtils.format(message));
						}
						else if (message.toLowerCase().startsWith("%broadcast%")) {
							message = message.replaceAll("(?i)%broadcast%", "");
							// drop the separator character after the tag
							StringBuilder builder = new StringBuilder(message);
							builder.delete(0, 1);
							message = builder.toString();
							message = message.replaceAll("%prefix%", ChatUtils.PREFIX);
							message = message.replaceAll("%username%", player.getName());
							message = message.replaceAll("%online%", "" + Bukkit.getOnlinePlayers().size());
							message = message.replaceAll("%health%", "" + player.getHealth());
							message = message.replaceAll("%foodlevel%", "" + player.getFoodLevel());
							message = message.replaceAll("%gamemode%", "" + player.getGameMode().toString().toLowerCase());
							// Every online player sees this text, with placeholders filled from
							// the player the event was run for.
							Bukkit.broadcastMessage(ChatUtils.format(message));	
						}
						else if (message.toLowerCase().startsWith("%setgamemode%")) {
							// Only the tag plus one space is removed; the matching below is by
							// case-sensitive substring, so the order of the checks decides which
							// mode wins.
							message = message.replaceAll("(?i)%setgamemode% ", "");
							// spectator is checked first, as its name also contains "s"
							if (message.contains("spectator") || message.contains("3") || message.contains("sp"))
							{
								player.setGameMode(GameMode.SPECTATOR);
							}
							else if (message.contains("survival") || message.contains("0") || message.contains("s"))
							{
								player.setGameMode(GameMode.SURVIVAL);
							}
							else if (message.contains("creative") || message.contains("1") || message.contains("c"))
							{
								player.setGameMode(GameMode.CREATIVE);
							}
							else if (message.contains("adventure") || message.contains("2") || message.contains("a"))
							{
								player.setGameMode(GameMode.ADVENTURE);
							}
							else 
							{
								player.sendMessage(ChatUtils.PREFIX + "ERROR: Can not find gamemode: " + message + ".");
							}
						}
						else if (message.toLowerCase().startsWith("%sethealth%")) {
							// A value such as "abc" throws during parsing; the catch keeps the
							// remaining lines running.
							message = message.replaceAll("(?i)%sethealth% ", "");
							try {
								player.setHealth(Double.parseDouble(message));
							} catch (Exception e) {
								e.printStackTrace();
								player.sendMessage(ChatUtils.PREFIX + "ERROR: Command " + event + " can not set health with the value " + message + ".");
							}
						}
						else if (message.toLowerCase().startsWith("%setfoodlevel%")) {
							message = message.replaceAll("(?i)%setfoodlevel% ", "");
							try {
								// Integer only, so "19.5" is reported as an error rather than
								// rounded.
								player.setFoodLevel(Integer.parseInt(message));
							} catch (Exception e) {
								e.printStackTrace();
								player.sendMessage(ChatUtils.PREFIX + "ERROR: Command " + event + " can not set health with the value " + message + ".");
							}
						}
						else if (message.toLowerCase().startsWith("%sendcommand%")) {
							message = message.replaceAll("(?i)%sendcommand% ", "");
							// The player issues "/" plus the remaining text, which runs under the
							// player's own permissions.
							player.chat("/" + message);
						}
					}
				}
			}
			else {
				player.sendMessage(ChatUtils.PREFIX + "ERROR: Cannot find the send items of the event " + event + ".");
			}
			
		}
	}
}
