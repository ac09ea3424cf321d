// Stand-in for the Bukkit API, which no registry here serves.
package org.bukkit;

/**
 * A world with its own time of day, in ticks, and its own difficulty.
 */
public class World {

    private final String name;
    private long time;
    private Difficulty difficulty = Difficulty.NORMAL;

    public World(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public Difficulty getDifficulty() {
        return difficulty;
    }

    public void setDifficulty(Difficulty difficulty) {
        this.difficulty = difficulty;
    }
}
