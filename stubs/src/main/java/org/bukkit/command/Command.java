// Stand-in for the Bukkit API, which no registry here serves.
package org.bukkit.command;

/**
 * A command that a plugin declares in its plugin.yml, with its usage text (null when none is set).
 */
public class Command {

    private final String usage;

    public Command(String usage) {
        this.usage = usage;
    }

    public String getUsage() {
        return usage;
    }
}
