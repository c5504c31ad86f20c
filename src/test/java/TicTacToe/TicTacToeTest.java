/*
 * Drives the plugin through ConsoleServer: start writes a config with a prefix, a 1-second queue
 * timeout, a detect delay and two tables, loads the plugin and makes Admin an operator. Tests send
 * console lines and check a player's last message, open grid or the config file, advancing the
 * scheduler by hand. The @Order(1) test runs first because it counts ticks from startup and adds
 * the tables at x 2 to 7 that the later tests use.
 */
package TicTacToe;

import static TicTacToe.Messages.*;
import static org.bukkit.ConsoleServer.player;
import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.*;
import java.util.List;
import org.bukkit.*;
import org.bukkit.inventory.Inventory;
import org.bukkit.scheduler.BukkitRunnable;
import org.junit.jupiter.api.*;

@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class TicTacToeTest {

    static Path config = Path.of("target/plugins/TicTacToe/config.yml");

    @BeforeAll
    static void start() throws Exception {
        Files.createDirectories(config.getParent());
        // Written before the plugin loads, so these values apply rather than its defaults; the
        // nether table names a world that is loaded only later, in the first test.
        Files.writeString(config, "Prefix: '&a[T]'\nQueueTimeoutEnabled: true\nQueueTimeoutTime: 1\nDetectDelay: 2\n"
                + "Tables: [world:1:0:0, nether:1:0:0]\n");
        Bukkit.loadWorld("world");
        ConsoleServer.load(new File("target/plugins"));
        ConsoleServer.act("op Admin");
    }

    // The last line's player's last message.
    static String act(String... lines) {
        for (String line : lines) ConsoleServer.act(line);
        List<String> messages = player(lines[lines.length - 1].split(" ")[0]).messages;
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    static Inventory grid(String player) {
        return player(player).getOpenInventory();
    }

    static void ticks(int ticks) {
        while (ticks-- > 0) BukkitRunnable.tick();
    }

    // Returns the beginner first.
    static String[] play(String a, String b, int x, int... slots) {
        // The second click starts the game, so the last message is b's beginner notice; if that
        // notice names a, then a begins.
        String[] p = act(a + " click world " + x + " 0 0", b + " click world " + x + " 0 0").contains(a + " \u00a77is")
                ? new String[] {a, b} : new String[] {b, a};
        // Moves alternate starting with the beginner: with slots 1, 2, 3, p[0] takes 1 and 3 and
        // p[1] takes 2.
        for (int i = 0; i < slots.length; i++) act(p[i % 2] + " slot " + slots[i]);
        return p;
    }

    @Test
    @Order(1)
    void startWritesDefaultsKeepsChangesAndLoadsTablesAfterDetectDelay() throws Exception {
        String written = Files.readString(config);
        assertTrue(written.contains("Prefix: '&a[T]'") && written.contains("WinningTie: '%prefix% &fTie"), written);
        // After 39 ticks the tables are not loaded yet and the click gets no reply; the 40th tick,
        // DetectDelay 2 at 20 ticks a second, loads them.
        ticks(39);
        assertNull(act("Zed click world 1 0 0"));
        ticks(1);
        assertEquals(QUEUE_ENTERED.getMessage(), act("Zed click world 1 0 0"));
        act("Zed quit");
        Bukkit.loadWorld("nether");
        // nether was loaded after the tables were read, so its entry gives no table.
        assertNull(act("Yan click nether 1 0 0"));
        for (int x = 2; x < 8; x++) act("Admin look world " + x + " 0 0", "Admin /tictactoe add");
    }

    @Test
    void queueTimesOutWithTheConfiguredPrefix() throws Exception {
        assertEquals("\u00a7a[T] \u00a77You were added to the queue!", act("Ann click world 1 0 0"));
        ticks(10);
        // Ticks alone do not expire the queue; the 1-second timeout needs real time, hence the
        // sleep before more ticks.
        assertEquals(1, player("Ann").messages.size());
        Thread.sleep(1100);
        ticks(10);
        assertEquals(QUEUE_TIMEOUT.getMessage(), act("Ann look world 1 0 0"));
        act("Ben click world 1 0 0");
        // No grid for Ben shows that Ann is no longer queued at table 1.
        assertNull(grid("Ben"));
    }

    @Test
    void tableCommands() throws Exception {
        assertEquals("Table added.", act("Admin look world 8 0 0", "Admin /tictactoe add"));
        assertTrue(Files.readString(config).contains("world:8:0:0"));
        assertEquals("Already a table.", act("Admin /tictactoe add"));
        assertEquals(QUEUE_ENTERED.getMessage(), act("Cat click world 8 0 0"));
        assertEquals("Table removed.", act("Admin /tictactoe remove"));
        assertFalse(Files.readString(config).contains("world:8:0:0"));
        assertNull(act("Dan click world 8 0 0"));
        assertEquals("Not a table.", act("Admin /tictactoe remove"));
        assertEquals("/tictactoe <add|remove>", act("Admin /tictactoe move"));
        assertEquals(NO_PERMISSION.getMessage(), act("Eve look world 9 0 0", "Eve /tictactoe add"));
    }

    @Test
    void secondPlayerStartsAGameAndLeavesOtherQueues() {
        assertEquals(ALREADY_QUEUED.getMessage(), act("Gus click world 3 0 0", "Gus click world 2 0 0", "Gus click world 2 0 0"));
        String beginner = act("Hal click world 2 0 0");
        assertTrue(player("Gus").messages.contains(PLAY_PARTNER.getMessage().replace("%player%", "Hal")));
        assertTrue(beginner.matches(".*(Gus|Hal) \u00a77is the beginner!") && beginner.equals(act("Gus look world 2 0 0")));
        assertTrue(grid("Gus") != null && grid("Gus") == grid("Hal"));
        assertNull(act("Ida hit world 3 0 0"));
        act("Ida click world 3 0 0");
        // Ida finds no partner at table 3, because starting the game at table 2 also took Gus out
        // of this queue.
        assertNull(grid("Ida"));
    }

    @Test
    void movesFollowTheTurnAndEndInAWinOrATie() {
        String[] p = play("Jon", "Kim", 4);
        Inventory grid = grid("Jon");
        // The other player's click draws PLAY_OTHER, and neither click places a mark.
        assertEquals(PLAY_OTHER.getMessage(), act(p[0] + " slot 0", p[1] + " slot 1"));
        assertTrue(grid.getItem(0) == null && grid.getItem(1) == null);
        // p[1]'s repeat on the taken slot 1 is ignored, so the turn stays and slot 4 becomes
        // p[1]'s.
        act(p[0] + " slot 1", p[1] + " slot 1", p[1] + " slot 4");
        assertTrue((grid.getItem(1) + "" + grid.getItem(4)).matches("DIAMOND.Jon.EMERALD.Kim.|EMERALD.Kim.DIAMOND.Jon."));
        act(p[0] + " slot 2", p[1] + " slot 5");
        assertEquals(WINNING_DEFAULT.getMessage().replace("%player%", p[0]), act(p[0] + " slot 3"));
        assertNull(grid(p[0]));
        play("Lou", "Max", 5, 1, 2, 3, 5, 4, 6, 8, 7, 9);
        // The tie already closed both grids, so this close fires nothing and Lou's last message is
        // still the tie.
        assertEquals(WINNING_TIE.getMessage(), act("Lou close"));
        assertNull(grid("Max"));
    }

    @Test
    void closingTheGridOrDisconnectingEndsTheGame() {
        play("Ned", "Oda", 6);
        assertEquals(WINNING_ERROR.getMessage(), act("Ned close", "Oda close"));
        assertNull(grid("Oda"));
        play("Ned", "Oda", 6);
        assertEquals(WINNING_ERROR.getMessage(), act("Oda quit", "Ned close"));
        assertNull(grid("Ned"));
    }

    @Test
    void playersWhoQuitOrAreKickedAreNotMatched() {
        // Pat quits and Quin is kicked while queued at table 7, so Ray finds nobody to play.
        act("Pat click world 7 0 0", "Pat quit", "Quin click world 7 0 0", "Quin kick", "Ray click world 7 0 0");
        assertNull(grid("Ray"));
    }
}
