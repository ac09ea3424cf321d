// Stand-in for the Bukkit API, which no registry here serves.
package org.bukkit.event;

/**
 * Handlers run in this order, lowest first.
 */
public enum EventPriority {
    LOWEST, LOW, NORMAL, HIGH, HIGHEST, MONITOR
}
