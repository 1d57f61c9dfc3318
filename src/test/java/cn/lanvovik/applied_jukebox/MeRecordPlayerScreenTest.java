/*
 * Drives the record player screen of a host whose grid holds six 3-second songs. The screen is
 * opened by using the block, and its panel is assumed to be 176 by 184 and centred. The tests
 * click, scroll, drag and type at fixed offsets from the panel's corner, then check both the text
 * drawn and what the server-side block entity plays. JUnit makes a new instance for each test, so
 * every test starts with a fresh host, an unplayed block and a newly opened screen.
 */
package cn.lanvovik.applied_jukebox;

import static org.junit.jupiter.api.Assertions.*;

import cn.lanvovik.applied_jukebox.blockentity.MeRecordPlayerBlockEntity;
import com.mojang.blaze3d.platform.InputConstants;
import host.JukeboxHost;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import org.junit.jupiter.api.Test;

class MeRecordPlayerScreenTest {
    /**
     * Six songs are stored but only five rows fit, so the list has to scroll.
     */
    private final JukeboxHost host = AppliedJukeboxTest.host(3, "Alpha", "Beta", "Gamma", "Delta", "Epsilon", "Zeta");
    private final MeRecordPlayerBlockEntity be = host.place(true);
    private final Screen screen;
    private final int left;
    private final int top;

    MeRecordPlayerScreenTest() {
        host.use();
        screen = Minecraft.getInstance().screen;
        // The panel's top-left corner comes from centring a 176 by 184 panel. All click positions
        // below are offsets from it.
        left = (screen.width - 176) / 2;
        top = (screen.height - 184) / 2;
    }

    /** Clicks the list row at this visible position and returns the song index the server plays. */
    private int clickRow(int row) {
        // Rows start 24 pixels below the top and are 18 pixels tall, and the click lands 5 pixels
        // into the row. Row 1, for example, is clicked at top+47.
        screen.mouseClicked(left + 40, top + 24 + row * 18 + 5, 0);
        return be.getCurrentSongIndex();
    }

    private void type(String text) {
        // Clicking near the panel's corner focuses the search box before typing. Earlier text is
        // not cleared.
        screen.mouseClicked(left + 10, top + 10, 0);
        text.chars().forEach(c -> screen.charTyped((char) c, 0));
    }

    @Test
    void rowsAreNamedBySongAndClickingPlaysTheSong() {
        // At first five rows are visible, the mode shows as "Seq" and the button shows play. After
        // Beta has played for 30 ticks, which is 1.5 seconds, the time reads 0:01 of 0:03 and the
        // button turns to pause.
        assertEquals(List.of("Alpha", "Beta", "Gamma", "Delta", "Epsilon", "Seq", "▶"), JukeboxHost.drawn());
        assertEquals(1, clickRow(1));
        host.tick(30);
        assertEquals(List.of("Alpha", "Beta", "Gamma", "Delta", "Epsilon", "Beta", "0:01 / 0:03", "Seq", "⏸"), JukeboxHost.drawn());
    }

    @Test
    void scrollingByWheelBarAndThumbStaysInRange() {
        // Scrolling far past either end of the wheel, clicking the bar's bottom or top, and
        // dragging the thumb 53 pixels down each land on one of the two limits. At the bottom
        // limit row 0 plays index 2, and at the top limit it plays index 0.
        screen.mouseScrolled(left + 40, top + 40, 0, -5);
        assertEquals(2, clickRow(0));
        screen.mouseScrolled(left + 40, top + 40, 0, 9);
        assertEquals(0, clickRow(0));
        screen.mouseClicked(left + 165, top + 90, 0);
        assertEquals(2, clickRow(0));
        screen.mouseClicked(left + 165, top + 30, 0);
        assertEquals(0, clickRow(0));
        screen.mouseClicked(left + 165, top + 30, 0);
        screen.mouseDragged(left + 165, top + 30 + 53, 0, 0, 53);
        screen.mouseReleased(left + 165, top + 83, 0);
        assertEquals(2, clickRow(0));
    }

    @Test
    void searchMatchesNameOrSongInAnyCaseAndPlaysTheFullListIndex() {
        // Upper-case "GAM" still finds Gamma, and clicking the only remaining row plays its index
        // in the full list, which is 2, not 0.
        type("GAM");
        assertEquals(List.of("Gamma", "Seq", "▶"), JukeboxHost.drawn());
        assertEquals(2, clickRow(0));
        for (int i = 0; i < 3; i++) {
            screen.keyPressed(InputConstants.KEY_BACKSPACE, 0, 0);
        }
        // After three backspaces clear the box, this query matches every record by its name rather
        // than its song text. All five rows return, and Gamma stays the current song.
        type("ITEM.EXAMPLE.RECORD_");
        assertEquals(List.of("Alpha", "Beta", "Gamma", "Delta", "Epsilon", "Gamma", "0:00 / 0:03", "Seq", "⏸"), JukeboxHost.drawn());
    }

    @Test
    void buttonsCycleTheModeAndPauseOrResume() {
        // The button at x 105 changes the mode from sequential to random, then to single repeat.
        // The button at x 140 starts index 0 when nothing has been played, and a second press
        // stops playback.
        screen.mouseClicked(left + 105, top + 10, 0);
        assertEquals(MeRecordPlayerBlockEntity.PlayMode.RANDOM, be.getPlayMode());
        assertTrue(JukeboxHost.drawn().contains("Rnd"));
        screen.mouseClicked(left + 105, top + 10, 0);
        assertTrue(JukeboxHost.drawn().contains("1∞"));
        screen.mouseClicked(left + 140, top + 10, 0);
        assertTrue(be.isPlaying());
        assertEquals(0, be.getCurrentSongIndex());
        screen.mouseClicked(left + 140, top + 10, 0);
        assertFalse(be.isPlaying());
    }

    @Test
    void keysInTheSearchBoxDoNotCloseTheScreenButEscapeDoes() {
        // While the search box has focus, E is taken as text and the screen stays open. Escape
        // still closes it, which leaves no client screen.
        type("e");
        screen.keyPressed(InputConstants.KEY_E, 0, 0);
        assertSame(screen, Minecraft.getInstance().screen);
        screen.keyPressed(InputConstants.KEY_ESCAPE, 0, 0);
        assertNull(Minecraft.getInstance().screen);
    }
}
