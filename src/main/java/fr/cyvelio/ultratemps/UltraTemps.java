/*
 * A Bukkit plugin that lets a player read or change the time of day and the difficulty of the
 * world they stand in, and greets operators when they join. Enabling registers the plugin object
 * as its own listener, and that registration is what makes the join handler fire. Every command
 * goes through onCommand. It picks a branch by comparing the typed label case-insensitively,
 * checks a specific permission node or a wildcard node, and then acts on the sender's current
 * world. Difficulty changes are announced to every online player, while time and difficulty
 * readings go only to the sender.
 */
package fr.cyvelio.ultratemps;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.Difficulty;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * The same instance serves as both plugin and event listener. It holds no fields, so each command
 * reads the world state fresh from the sender.
 */
public class UltraTemps extends JavaPlugin implements Listener {

    @Override
    public void onEnable() {
        // Writes straight to standard output rather than through the plugin logger, so the tag is
        // part of the string itself.
        System.out.println("[UltraTemps] Enabled");
        // Registers this object's @EventHandler methods with the server, passing this both as
        // listener and as owning plugin. Without this call onJoinPlayer is never invoked.
        getServer().getPluginManager().registerEvents(this, this);
    }

    @Override
    public void onDisable() {
        System.out.println("[UltraTemps] Disabled");
    }

    /**
     * Branches on label, which is the name or alias the player typed, not on cmd.getName(). A
     * label that matches no branch falls through silently to the final return true. Each branch
     * follows the same pattern: a permission check, then a cast to Player that the earlier
     * instanceof test makes valid.
     */
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        // Every command acts on the sender's own world, so the console or a command block is
        // refused before any cast to Player.
        if (!(sender instanceof Player)) {
            sender.sendMessage(ChatColor.RED + "Seul un joueur peut faire ceci.");
            // Returning true even on refusal keeps Bukkit from printing the usage text on top of
            // the red message.
            return true;
        }
        // equalsIgnoreCase makes /JOUR and /jour equivalent, but it only folds letter case, not
        // accents. That is why difficulté and difficulte need separate branches further down.
        if (label.equalsIgnoreCase("jour")) {
            // Permissions are checked as literal nodes: holding either the specific node or the
            // node named ultratemps.* grants access. A player with neither gets the refusal
            // message, and nothing in the world changes.
            if (!sender.hasPermission("ultratemps.jour") && !sender.hasPermission("ultratemps.*")) {
                sender.sendMessage(ChatColor.RED + "Vous n'avez pas la permission pour faire ceci.");
            } else {
                Player p = (Player) sender;
                // 6000 is the value Ticklist lists as midday. Other worlds on the server keep
                // their own time.
                p.getWorld().setTime(6000);
            }
        } else if (label.equalsIgnoreCase("nuit")) {
            if (!sender.hasPermission("ultratemps.nuit") && !sender.hasPermission("ultratemps.*")) {
                sender.sendMessage(ChatColor.RED + "Vous n'avez pas la permission pour faire ceci.");
            } else {
                Player p = (Player) sender;
                // 18000 is night in the tick list shown by Ticklist. Only the sender's world
                // changes.
                p.getWorld().setTime(18000);
            }
        } else if (label.equalsIgnoreCase("ticks")) {
            // ticks has its own node, so a player can be allowed to read the time without being
            // able to change it.
            if (!sender.hasPermission("ultratemps.ticks") && !sender.hasPermission("ultratemps.*")) {
                sender.sendMessage(ChatColor.RED + "Vous n'avez pas la permission pour faire ceci.");
            } else {
                Player p = (Player) sender;
                // getTime returns the tick within the current day, from 0 to 23999, as a long that
                // is appended as a plain number after the colour code.
                p.sendMessage(ChatColor.GREEN + "Le nombre de ticks est de " + ChatColor.RED + p.getWorld().getTime());
            }
        } else if (label.equalsIgnoreCase("Ticklist")) {
            if (!sender.hasPermission("ultratemps.ticklist") && !sender.hasPermission("ultratemps.*")) {
                sender.sendMessage(ChatColor.RED + "Vous n'avez pas la permission pour faire ceci.");
            } else {
                // Sends a fixed reference table without reading anything from the world; only the
                // player's name in the header varies.
                Player p = (Player) sender;
                p.sendMessage(ChatColor.RED + "-----------------------------------------------------");
                p.sendMessage(ChatColor.GOLD + p.getName() + ChatColor.RED + ", voici la liste des ticks dans minecraft.");
                p.sendMessage(ChatColor.GREEN + "0 " + ChatColor.RED + "- Correspond au matin.");
                p.sendMessage(ChatColor.GREEN + "6000 " + ChatColor.RED + "- Correspond à midi.");
                p.sendMessage(ChatColor.GREEN + "12000 " + ChatColor.RED + "- Correspond au soir.");
                p.sendMessage(ChatColor.GREEN + "18000 " + ChatColor.RED + "- Correspond à la nuit.");
                p.sendMessage(ChatColor.RED + "-----------------------------------------------------");
            }
        } else if (label.equalsIgnoreCase("paisible")) {
            // The four difficulty setters also accept ultratemps.difficulte.*, so one grant covers
            // all four levels without giving access to the time commands.
            if (!sender.hasPermission("ultratemps.difficulte.paisible") && !sender.hasPermission("ultratemps.*") && !sender.hasPermission("ultratemps.difficulte.*")) {
                sender.sendMessage(ChatColor.RED + "Vous n'avez pas la permission pour faire ceci.");
            } else {
                Player p = (Player) sender;
                // Each branch compares against the current difficulty so the announcement can name
                // the old level. When the world is already peaceful no branch matches, so nothing
                // is broadcast and the difficulty stays as it is. The same holds for the other
                // three setters at their own level.
                if (p.getWorld().getDifficulty() == Difficulty.EASY) {
                    // broadcastMessage reaches every online player in every world, even though
                    // only the sender's world is changed on the next line. The message is sent
                    // before the change is applied.
                    Bukkit.broadcastMessage(ChatColor.RED + "La difficulté à été mise de " + ChatColor.GREEN + "Facile" + ChatColor.RED + " à " + ChatColor.GOLD + "Paisible" + ChatColor.RED + " par " + ChatColor.GOLD + sender.getName() + ChatColor.RED + ".");
                    p.getWorld().setDifficulty(Difficulty.PEACEFUL);
                } else if (p.getWorld().getDifficulty() == Difficulty.NORMAL) {
                    Bukkit.broadcastMessage(ChatColor.RED + "La difficulté à été mise de " + ChatColor.GREEN + "Normale" + ChatColor.RED + " à " + ChatColor.GREEN + "Paisible" + ChatColor.RED + " par " + ChatColor.GOLD + sender.getName() + ChatColor.RED + ".");
                    p.getWorld().setDifficulty(Difficulty.PEACEFUL);
                } else if (p.getWorld().getDifficulty() == Difficulty.HARD) {
                    Bukkit.broadcastMessage(ChatColor.RED + "La difficulté à été mise de " + ChatColor.GREEN + "Difficile" + ChatColor.RED + " à " + ChatColor.GREEN + "Paisible" + ChatColor.RED + " par " + ChatColor.GOLD + sender.getName() + ChatColor.RED + ".");
                    p.getWorld().setDifficulty(Difficulty.PEACEFUL);
                }
            }
        } else if (label.equalsIgnoreCase("Normal")) {
            if (!sender.hasPermission("ultratemps.difficulte.normale") && !sender.hasPermission("ultratemps.*") && !sender.hasPermission("ultratemps.difficulte.*")) {
                sender.sendMessage(ChatColor.RED + "Vous n'avez pas la permission pour faire ceci.");
            } else {
                Player p = (Player) sender;
                if (p.getWorld().getDifficulty() == Difficulty.PEACEFUL) {
                    Bukkit.broadcastMessage(ChatColor.RED + "La difficulté à été mise de " + ChatColor.GREEN + "Paisible" + ChatColor.RED + " à " + ChatColor.GREEN + "Normale" + ChatColor.RED + " par " + ChatColor.GOLD + sender.getName() + ChatColor.RED + ".");
                    p.getWorld().setDifficulty(Difficulty.NORMAL);
                } else if (p.getWorld().getDifficulty() == Difficulty.EASY) {
                    Bukkit.broadcastMessage(ChatColor.RED + "La difficulté à été mise de " + ChatColor.GREEN + "Facile" + ChatColor.RED + " à " + ChatColor.GREEN + "Normale" + ChatColor.RED + " par " + ChatColor.GOLD + sender.getName() + ChatColor.RED + ".");
                    p.getWorld().setDifficulty(Difficulty.NORMAL);
                } else if (p.getWorld().getDifficulty() == Difficulty.HARD) {
                    Bukkit.broadcastMessage(ChatColor.RED + "La difficulté à été mise de " + ChatColor.GREEN + "Difficile" + ChatColor.RED + " à " + ChatColor.GREEN + "Normale" + ChatColor.RED + " par " + ChatColor.GOLD + sender.getName() + ChatColor.RED + ".");
                    p.getWorld().setDifficulty(Difficulty.NORMAL);
                }
            }
        } else if (label.equalsIgnoreCase("Difficile")) {
            if (!sender.hasPermission("ultratemps.difficulte.difficile") && !sender.hasPermission("ultratemps.*") && !sender.hasPermission("ultratemps.difficulte.*")) {
                sender.sendMessage(ChatColor.RED + "Vous n'avez pas la permission pour faire ceci.");
            } else {
                Player p = (Player) sender;
                if (p.getWorld().getDifficulty() == Difficulty.PEACEFUL) {
                    Bukkit.broadcastMessage(ChatColor.RED + "La difficulté à été mise de " + ChatColor.GREEN + "Paisible" + ChatColor.RED + " à " + ChatColor.GREEN + "Difficile" + ChatColor.RED + " par " + ChatColor.GOLD + sender.getName() + ChatColor.RED + ".");
                    p.getWorld().setDifficulty(Difficulty.HARD);
                }
                else if (p.getWorld().getDifficulty() == Difficulty.EASY) {
                    Bukkit.broadcastMessage(ChatColor.RED + "La difficulté à été mise de " + ChatColor.GREEN + "Facile" + ChatColor.RED + " à " + ChatColor.GREEN + "Difficile" + ChatColor.RED + " par " + ChatColor.GOLD + sender.getName() + ChatColor.RED + ".");
                    p.getWorld().setDifficulty(Difficulty.HARD);
                }
                else if (p.getWorld().getDifficulty() == Difficulty.NORMAL) {
                    Bukkit.broadcastMessage(ChatColor.RED + "La difficulté à été mise de " + ChatColor.GREEN + "Normal" + ChatColor.RED + " à " + ChatColor.GREEN + "Difficile" + ChatColor.RED + " par " + ChatColor.GOLD + sender.getName() + ChatColor.RED + ".");
                    p.getWorld().setDifficulty(Difficulty.HARD);
                }
            }
        } else if (label.equalsIgnoreCase("Facile")) {
            if (!sender.hasPermission("ultratemps.difficulte.facile") && !sender.hasPermission("ultratemps.*") && !sender.hasPermission("ultratemps.difficulte.*")) {
                sender.sendMessage(ChatColor.RED + "Vous n'avez pas la permission pour faire ceci.");
            } else {
                Player p = (Player) sender;
                if (p.getWorld().getDifficulty() == Difficulty.PEACEFUL) {
                    Bukkit.broadcastMessage(ChatColor.RED + "La difficulté à été mise de " + ChatColor.GREEN + "Paisible" + ChatColor.RED + " à " + ChatColor.GREEN + "Facile" + ChatColor.RED + " par " + ChatColor.GOLD + sender.getName() + ChatColor.RED + ".");
                    p.getWorld().setDifficulty(Difficulty.EASY);
                }
                else if (p.getWorld().getDifficulty() == Difficulty.HARD) {
                    Bukkit.broadcastMessage(ChatColor.RED + "La difficulté à été mise de " + ChatColor.GREEN + "Difficile" + ChatColor.RED + " à " + ChatColor.GREEN + "Facile" + ChatColor.RED + " par " + ChatColor.GOLD + sender.getName() + ChatColor.RED + ".");
                    p.getWorld().setDifficulty(Difficulty.EASY);
                }
                else if (p.getWorld().getDifficulty() == Difficulty.NORMAL) {
                    Bukkit.broadcastMessage(ChatColor.RED + "La difficulté à été mise de " + ChatColor.GREEN + "Normal" + ChatColor.RED + " à " + ChatColor.GREEN + "Facile" + ChatColor.RED + " par " + ChatColor.GOLD + sender.getName() + ChatColor.RED + ".");
                    p.getWorld().setDifficulty(Difficulty.EASY);
                }
            }
        } else if (label.equalsIgnoreCase("difficulté")) {
            // Reading the difficulty needs only ultratemps.difficulte or ultratemps.*. The
            // difficulte.* node accepted by the setters is not checked here.
            if (!sender.hasPermission("ultratemps.difficulte") && !sender.hasPermission("ultratemps.*")) {
                sender.sendMessage(ChatColor.RED + "Vous n'avez pas la permission pour faire ceci.");
            } else {
                Player p = (Player) sender;
                // The reply goes to the sender only. The four comparisons cover PEACEFUL, EASY,
                // NORMAL and HARD, which are all the constants of Bukkit's Difficulty enum, so one
                // message is always sent.
                if (p.getWorld().getDifficulty() == Difficulty.EASY) {
                    p.sendMessage(ChatColor.RED + "La difficultée actuelle est " + ChatColor.GREEN + "Facile" + ChatColor.RED + ".");
                } else if (p.getWorld().getDifficulty() == Difficulty.PEACEFUL) {
                    p.sendMessage(ChatColor.RED + "La difficultée actuelle est " + ChatColor.GREEN + "Paisible" + ChatColor.RED + ".");
                } else if (p.getWorld().getDifficulty() == Difficulty.NORMAL) {
                    p.sendMessage(ChatColor.RED + "La difficultée actuelle est " + ChatColor.GREEN + "Normale" + ChatColor.RED + ".");
                } else if (p.getWorld().getDifficulty() == Difficulty.HARD) {
                    p.sendMessage(ChatColor.RED + "La difficultée actuelle est " + ChatColor.GREEN + "Difficile" + ChatColor.RED + ".");
                }
            }
        } else if (label.equalsIgnoreCase("difficulte")) {
            // Gives the same output as the accented branch above and is reached when the label is
            // typed without the accent. Both branches share the ultratemps.difficulte node.
            if (!sender.hasPermission("ultratemps.difficulte") && !sender.hasPermission("ultratemps.*")) {
                sender.sendMessage(ChatColor.RED + "Vous n'avez pas la permission pour faire ceci.");
            } else {
                Player p = (Player) sender;
                if (p.getWorld().getDifficulty() == Difficulty.EASY) {
                    p.sendMessage(ChatColor.RED + "La difficultée actuelle est " + ChatColor.GREEN + "Facile" + ChatColor.RED + ".");
                }
                else if (p.getWorld().getDifficulty() == Difficulty.PEACEFUL) {
                    p.sendMessage(ChatColor.RED + "La difficultée actuelle est " + ChatColor.GREEN + "Paisible" + ChatColor.RED + ".");
                }
                else if (p.getWorld().getDifficulty() == Difficulty.NORMAL) {
                    p.sendMessage(ChatColor.RED + "La difficultée actuelle est " + ChatColor.GREEN + "Normale" + ChatColor.RED + ".");
                }
                else if (p.getWorld().getDifficulty() == Difficulty.HARD) {
                    p.sendMessage(ChatColor.RED + "La difficultée actuelle est " + ChatColor.GREEN + "Difficile" + ChatColor.RED + ".");
                }
            }
        } else if (label.equalsIgnoreCase("UltraTemps")) {
            // The help lines below show command names with capitals, which still match because
            // labels are compared case-insensitively.
            if (!sender.hasPermission("ultratemps.ultratemps") && !sender.hasPermission("ultratemps.*")) {
                sender.sendMessage(ChatColor.RED + "Vous n'avez pas la permission pour faire ceci");
            } else {
                Player p = (Player) sender;
                p.sendMessage(ChatColor.RED + "----------------[UltraTemps]---------------");
                p.sendMessage(ChatColor.GOLD + "UltraTemps");
                p.sendMessage(ChatColor.GREEN + "Jour -" + ChatColor.GOLD + "Met le jour.");
                p.sendMessage(ChatColor.GREEN + "Nuit -" + ChatColor.GOLD + "Met la nuit.");
                p.sendMessage(ChatColor.GREEN + "Ticks -" + ChatColor.GOLD + "Vous montre les ticks actuels dans le monde où vous êtes.");
                p.sendMessage(ChatColor.GREEN + "Ticklist -" + ChatColor.GOLD + "Vous montre une liste des positions de la journée en Ticks.");
                p.sendMessage(ChatColor.GREEN + "Paisible -" + ChatColor.GOLD + "Change la difficultée en Paisible.");
                p.sendMessage(ChatColor.GREEN + "Facile -" + ChatColor.GOLD + "Change la difficultée en Facile.");
                p.sendMessage(ChatColor.GREEN + "Normal -" + ChatColor.GOLD + "Change la difficultée en Normal.");
                p.sendMessage(ChatColor.GREEN + "Difficile -" + ChatColor.GOLD + "Change la difficultée en Difficile.");
                p.sendMessage(ChatColor.GREEN + "Difficulté -" + ChatColor.GOLD + "Vous montre la difficulté actuelle du monde où vous vous trouvez.");
                p.sendMessage(ChatColor.RED + "------------------------------------------");
            }
        } else if (label.equalsIgnoreCase("monde")) {
            // Reports the world name together with an hour derived from the world's tick count.
            if (!sender.hasPermission("ultratemps.monde") && !sender.hasPermission("ultratemps.*")) {
                sender.sendMessage(ChatColor.RED + "Vous n'avez pas la permission pour faire ceci");
            } else {
                Player p = (Player) sender;
                // Tick 0 is 6 o'clock; each hour lasts 1000 ticks
                int heure = (int) (6 + p.getWorld().getTime() / 1000) % 24;
                // heure is truncated to whole hours and wraps past midnight, so a time of 13500
                // gives 6 + 13 = 19, and 20000 gives 2.
                sender.sendMessage(ChatColor.RED + "Vous êtes dans le monde " + ChatColor.GREEN + p.getWorld().getName() + ChatColor.RED + " Il est actuellement " + ChatColor.GREEN + heure + ChatColor.RED + " heures");
            }
        }
        // Every path reaches this return: true tells Bukkit the command was handled, so it sends
        // no usage text.
        return true;
    }

    /**
     * LOW priority makes this run before listeners registered at NORMAL or higher for the same
     * join event.
     */
    @EventHandler(priority = EventPriority.LOW)
    public void onJoinPlayer(PlayerJoinEvent e) {
        Player p = e.getPlayer();
        // Only operators get the thank-you line; other players see nothing from this plugin when
        // they join.
        if (p.isOp()) {
            p.sendMessage(ChatColor.RED + "Merci d'utiliser UltraTemps!");
        }
    }
}
