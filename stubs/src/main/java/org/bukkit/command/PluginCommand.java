// Stand-in for the Paper 1.21.1 API type org.bukkit.command.PluginCommand.
package org.bukkit.command;

import org.bukkit.ChatColor;

/** A command declared in plugin.yml and run by the executor the plug-in sets. */
public class PluginCommand extends Command {
    private CommandExecutor executor;

    public PluginCommand(String name, String permission) {
        super(name, permission);
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    /** The server refuses a sender without the command's permission before the executor runs. */
    @Override
    public boolean execute(CommandSender sender, String commandLabel, String[] args) {
        if (getPermission() != null && !sender.hasPermission(getPermission())) {
            sender.sendMessage(ChatColor.RED + "I'm sorry, but you do not have permission to perform this command.");
            return true;
        }
        return executor != null && executor.onCommand(sender, this, commandLabel, args);
    }
}
