package grim.Important;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * /cooldown [player]: resets every ability cooldown of the named online player, or of the sender
 * when no name is given.
 */
public class CooldownCommand implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        Player target;
        if (args.length > 0) {
            target = Bukkit.getPlayerExact(args[0]);
            if (target == null) {
                sender.sendMessage(ChatColor.RED + "Player " + args[0] + " is not online.");
                return true;
            }
        } else if (sender instanceof Player) {
            target = (Player) sender;
        } else {
            // The console has no cooldowns of its own, so it has to name a player.
            sender.sendMessage(ChatColor.RED + "Usage: /" + label + " <player>");
            return true;
        }

        CooldownManager.clearAllCooldowns(target.getUniqueId());
        sender.sendMessage(ChatColor.GREEN + "Reset all ability cooldowns of " + target.getName() + ".");
        return true;
    }
}
