// Stand-in for the Paper 1.21.1 API type org.bukkit.command.Command.
package org.bukkit.command;

/** A command with the permission that plugin.yml gives it. */
public abstract class Command {
    private final String permission;

    protected Command(String name, String permission) {
        this.permission = permission;
    }

    public String getPermission() {
        return permission;
    }

    public abstract boolean execute(CommandSender sender, String commandLabel, String[] args);
}
