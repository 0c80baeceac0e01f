/*
 * Runs a named scripted action, defined in the plugin configuration under "commands.<name>", for
 * one player. exists checks that the entry is present. send reads its "send" string list and
 * performs each line in order, choosing the action from a case-insensitive leading tag: send a
 * chat message, broadcast, change game mode, set health, set food level or make the player run a
 * slash command. An optional "permission" key gates the whole list; without it every player may
 * run it. Placeholders such as %username% and %health% are filled from the player's state at the
 * moment each line is reached.
 */
package me.torlenex.mcode.code;

import java.util.List;

import me.torlenex.mcode.Main;
import me.torlenex.mcode.utils.ChatUtils;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.entity.Player;

/**
 * Holds only the key name; every call re-reads the loaded configuration, so changes to that config
 * apply on the next exists or send without building a new object.
 */
public class Command {
	
	/**
	 * Key under the "commands." section, e.g. "heal" reads "commands.heal"; it is not checked when
	 * the object is built.
	 */
	private String command;
	
	public Command(String command) {
		this.command = command;
	}
	
	public String getName() {
		return command;
	}
	
	/**
	 * True when the config has any value at "commands.<name>"; send does nothing at all when this
	 * is false, and the player gets no message.
	 */
	public boolean exists() {
		if (Main.getInstance().getConfig().get("commands." + command) != null) {
			return true;
		}
		return false;
	}
	
	/**
	 * Performs every line of the command's send list for the given player, in list order. Lines
	 * with no recognised tag are skipped silently. A failure on one set-health or set-food-level
	 * line is reported to the player, and later lines still run.
	 */
	@SuppressWarnings("deprecation")
	public void send(Player player) {
		if (exists()) {
			// When a permission key is present the player must hold that node; otherwise the else
			// branch runs the same list with no check, so both copies of the line handling must be
			// changed together.
			if (Main.getInstance().getConfig().get("commands." + command + ".permission") != null) {
				if (player.hasPermission(Main.getInstance().getConfig().getString("commands." + command + ".permission"))) {
					if (Main.getInstance().getConfig().get("commands." + command + ".send") != null) {
						List<String> sendItems = Main.getInstance().getConfig().getStringList("commands." + command + ".send");
						for (int i = 0; i < sendItems.size(); i++) {
							if (sendItems.get(i) != null) {
								String message = sendItems.get(i);
								// Tags are matched case-insensitively and only at the start of the
								// line; a tag appearing later in the text does not select an
								// action.
								if (message.toLowerCase().startsWith("%sendmessage%")) {
									message = message.replaceAll("(?i)%sendmessage%", "");
									// drop the separator character after the tag
									StringBuilder builder = new StringBuilder(message);
									// Example: "%sendmessage% &aHi %username%" becomes " &aHi
									// %username%" once the tag is removed, and this delete drops
									// the leading space; on a bare "%sendmessage%" the text is
									// empty and delete leaves it empty without throwing.
									builder.delete(0, 1);
									message = builder.toString();
									// Placeholders are replaced case-sensitively after the tag is
									// stripped; health prints as a double, e.g. 20.0, and game
									// mode as the lower-case enum name, e.g. survival.
									message = message.replaceAll("%prefix%", ChatUtils.PREFIX);
									message = message.replaceAll("%username%", player.getName());
									message = message.replaceAll("%online%", "" + Bukkit.getOnlinePlayers().size());
									message = message.replaceAll("%health%", "" + player.getHealth());
									message = message.replaceAll("%foodlevel%", "" + player.getFoodLevel());
									message = message.replaceAll("%gamemode%", "" + player.getGameMode().toString().toLowerCase());
									// ChatUtils.format runs after substitution, so codes written
									// in the config and in substituted values are both formatted;
									// only this player receives the text.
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
									// Same substitution as the message case, but the finished text
									// goes to every online player, and the placeholders still
									// describe the player who ran the command.
									Bukkit.broadcastMessage(ChatUtils.format(message));	
								}
								else if (message.toLowerCase().startsWith("%setgamemode%")) {
									// Only the tag followed by one space is removed, so
									// "%setgamemode% creative" leaves "creative". The checks below
									// match case-sensitive substrings in order, so "0" or
									// "survival" gives survival, and "1" or "creative" gives
									// creative.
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
										// Reached only when the text contains none of the listed
										// words, digits or letters.
										player.sendMessage(ChatUtils.PREFIX + "ERROR: Can not find gamemode: " + message + ".");
									}
								}
								else if (message.toLowerCase().startsWith("%sethealth%")) {
									message = message.replaceAll("(?i)%sethealth% ", "");
									// Any exception from parsing the number or from setHealth is
									// caught here, so a bad value like "abc" stops only this line
									// and the rest of the list still runs.
									try {
										player.setHealth(Double.parseDouble(message));
									} catch (Exception e) {
										e.printStackTrace();
										player.sendMessage(ChatUtils.PREFIX + "ERROR: Command " + command + " can not set health with the value " + message + ".");
									}
								}
								else if (message.toLowerCase().startsWith("%setfoodlevel%")) {
									message = message.replaceAll("(?i)%setfoodlevel% ", "");
									try {
										// Parsed as an int, so "19.5" fails and is reported
										// instead of being rounded.
										player.setFoodLevel(Integer.parseInt(message));
									} catch (Exception e) {
										e.printStackTrace();
										player.sendMessage(ChatUtils.PREFIX + "ERROR: Command " + command + " can not set health with the value " + message + ".");
									}
								}
								else if (message.toLowerCase().startsWith("%sendcommand%")) {
									// The text after the tag is issued by the player with "/"
									// added, so "%sendcommand% spawn" makes the player send
									// "/spawn" under the player's own permissions.
									message = message.replaceAll("(?i)%sendcommand% ", "");
									player.chat("/" + message);
								}
							}
						}
					}
					else {
						// Reported when the command exists but has no send key; an empty list is
						// not reported and simply does nothing.
						player.sendMessage(ChatUtils.PREFIX + "ERROR: Cannot find the send items of the command " + command + ".");
					}
				}
				else {
					// Without the node nothing from the list runs, not even lines that only send a
					// message.
					player.sendMessage(ChatUtils.PREFIX + ChatUtils.PERMISSION_MSG);
				}
			}
			else {
				// No permission key: the send list runs for every player and is handled exactly
				// like the permitted branch above.
				if (Main.getInstance().getConfig().get("commands." + command + ".send") != null) {
					List<String> sendItems = Main.getInstance().getConfig().getStringList("commands." + command + ".send");
					for (int i = 0; i < sendItems.size(); i++) {
						if (sendItems.get(i) != null) {
							String message = sendItems.get(i);
							if (message.toLowerCase().startsWith("%sendmessage%")) {
								message = message.replaceAll("(?i)%sendmessage%", "");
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
								Bukkit.broadcastMessage(ChatUtils.format(message));	
							}
							else if (message.toLowerCase().startsWith("%setgamemode%")) {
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
								message = message.replaceAll("(?i)%sethealth% ", "");
								try {
									player.setHealth(Double.parseDouble(message));
								} catch (Exception e) {
									e.printStackTrace();
									player.sendMessage(ChatUtils.PREFIX + "ERROR: Command " + command + " can not set health with the value " + message + ".");
								}
							}
							else if (message.toLowerCase().startsWith("%setfoodlevel%")) {
								message = message.replaceAll("(?i)%setfoodlevel% ", "");
								try {
									player.setFoodLevel(Integer.parseInt(message));
								} catch (Exception e) {
									e.printStackTrace();
									player.sendMessage(ChatUtils.PREFIX + "ERROR: Command " + command + " can not set health with the value " + message + ".");
								}
							}
							else if (message.toLowerCase().startsWith("%sendcommand%")) {
								message = message.replaceAll("(?i)%sendcommand% ", "");
								player.chat("/" + message);
							}
						}
					}
				}
				else {
					player.sendMessage(ChatUtils.PREFIX + "ERROR: Cannot find the send items of the command " + command + ".");
				}
			}
		}
	}
}
