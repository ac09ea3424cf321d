package fr.cyvelio.ultratemps;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import fr.cyvelio.standin.Console;
import net.md_5.bungee.api.ChatColor;

import org.bukkit.Difficulty;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Loads UltraTemps from plugin.yml through the server stand-in, with the operator Alice in the
 * world "world" and the plain player Bob in "nether", both at tick 0 and Normal difficulty.
 */
class UltraTempsTest {

    /**
     * Refusal expected from the time and difficulty commands; /monde refuses with the same words
     * minus the final full stop, which permissions() checks as its own literal.
     */
    private static final String REFUSAL = "Vous n'avez pas la permission pour faire ceci.";

    private Console console;

    @BeforeEach
    void start() throws Exception {
        // Reads plugin.yml and the plug-in from the test class path and calls onEnable before the
        // lines below, so the plug-in's join handling already sees Alice join.
        console = new Console(getClass().getClassLoader());
        console.handle("op Alice");
        console.handle("join Alice");
        console.handle("join Bob nether");
    }

    /** Types the console line and returns, without colours, what the player received meanwhile. */
    private String received(String player, String line) {
        // Recording the size before the line and taking the sublist after it keeps only what this
        // one line sent; player() creates the player when absent, so this also works for someone
        // not yet joined, such as Carol or Dan.
        List<String> messages = console.player(player).getMessages();
        int before = messages.size();
        console.handle(line);
        return ChatColor.stripColor(String.join("\n", messages.subList(before, messages.size())));
    }

    @Test
    void greetsOperatorsOnJoinOnly() {
        console.handle("op Carol");
        assertEquals("Merci d'utiliser UltraTemps!", received("Carol", "join Carol"));
        // Dan is no operator, so his join must send him nothing, which joins to the empty string.
        assertEquals("", received("Dan", "join Dan"));
    }

    @Test
    void jourAndNuitSetTheSendersWorldOnly() {
        // Typed by the console itself, which stands in no world, /jour must leave every world at
        // tick 0.
        console.handle("/jour");
        assertEquals(0, console.world("world").getTime());
        console.handle("Alice /jour");
        assertEquals(6000, console.world("world").getTime());
        console.handle("Alice /nuit");
        assertEquals(18000, console.world("world").getTime());
        // Bob's world, nether, is untouched by Alice's commands.
        assertEquals(0, console.world("nether").getTime());
    }

    @Test
    void ticksAndTicklist() {
        console.world("world").setTime(1234);
        assertEquals("Le nombre de ticks est de 1234", received("Alice", "Alice /ticks"));
        assertTrue(received("Alice", "Alice /ticklist").contains("Alice, voici la liste des ticks dans minecraft.\n"
                + "0 - Correspond au matin.\n6000 - Correspond à midi.\n12000 - Correspond au soir.\n18000 - Correspond à la nuit."));
    }

    @Test
    void setterChangesTheSendersWorldAndTellsEveryone() {
        // Bob, in another world, still receives the announcement, while only Alice's world changes
        // difficulty.
        assertEquals("La difficulté à été mise de Normale à Paisible par Alice.", received("Bob", "Alice /paisible"));
        assertEquals(Difficulty.PEACEFUL, console.world("world").getDifficulty());
        assertEquals(Difficulty.NORMAL, console.world("nether").getDifficulty());
    }

    @Test
    void difficulteTellsTheDifficultyUnderBothSpellings() {
        console.handle("Alice /difficile");
        assertEquals("La difficultée actuelle est Difficile.", received("Alice", "Alice /difficulte"));
        assertEquals("La difficultée actuelle est Difficile.", received("Alice", "Alice /difficulté"));
    }

    @Test
    void ultratempsShowsTheHelpPage() {
        String help = received("Alice", "Alice /ultratemps");
        // Only the line count and one entry are pinned, so the other help lines can change wording
        // without failing here.
        assertEquals(12, help.lines().count());
        assertTrue(help.contains("\nDifficulté -Vous montre la difficulté actuelle du monde où vous vous trouvez.\n"));
    }

    @Test
    void mondeGivesTheWorldAndTheHourWrappedPastMidnight() {
        console.world("world").setTime(20000);
        // Tick 20000 expects hour 2 and tick 6000 in permissions() expects hour 12; both fit ticks
        // / 1000 + 6 taken modulo 24 (20 + 6 = 26, giving 2).
        assertEquals("Vous êtes dans le monde world Il est actuellement 2 heures", received("Alice", "Alice /monde"));
    }

    @Test
    void permissions() {
        assertEquals(REFUSAL, received("Bob", "Bob /jour"));
        assertEquals(0, console.world("nether").getTime());
        assertEquals("Vous n'avez pas la permission pour faire ceci", received("Bob", "Bob /monde"));
        // Holding ultratemps.difficulte.* is expected to allow the difficulty setters but still
        // refuse /difficulte.
        console.handle("perm Bob ultratemps.difficulte.*");
        console.handle("Bob /facile");
        assertEquals(Difficulty.EASY, console.world("nether").getDifficulty());
        assertEquals(REFUSAL, received("Bob", "Bob /difficulte"));
        // ultratemps.* then opens /jour and /monde as well, acting on Bob's own world.
        console.handle("perm Bob ultratemps.*");
        console.handle("Bob /jour");
        assertEquals(6000, console.world("nether").getTime());
        assertEquals("Vous êtes dans le monde nether Il est actuellement 12 heures", received("Bob", "Bob /monde"));
    }

    @Test
    void setterOnTheSameDifficultyDoesNothing() {
        // Alice sets Normal on a world already at Normal, so Bob, like everyone else, must receive
        // nothing.
        assertEquals("", received("Bob", "Alice /normal"));
        assertEquals(Difficulty.NORMAL, console.world("world").getDifficulty());
    }
}
