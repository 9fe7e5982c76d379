/*
 * Builds the home screen through SelectionScreen on a fresh EventBus and drives the Nintendo
 * element with posted key and cursor events, checking game selection, the switch into tic-tac-toe
 * and the cursor shape.
 */
package Renderer.Elements;

import Events.EventBus;
import Events.KeyPressEvent;
import Events.MouseMovementEvent;

import Games.ui.SelectionScreen;

import Renderer.RenderingTask;

import TextureHandler.HiddenWindow;
import TextureHandler.TextureHandler;

import java.lang.reflect.Field;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/**
 * The home screen as Main builds it: a SelectionScreen on a fresh EventBus, driven by posted
 * events as ScreenRenderer posts them.
 */
class NintendoTest {
  /**
   * GLFW key codes for A, D and Enter, and GLFW's press and release action values.
   */
  private static final int A = 65, D = 68, ENTER = 257, PRESS = 1, RELEASE = 0;

  private Nintendo nintendo;
  private long cursor;

  @BeforeAll
  static void textures() {
    HiddenWindow.loadTextures();
  }

  @BeforeEach
  void homeScreen() {
    RenderElements.getElementList().clear();
    new EventBus();
    // The overridden changeCursor records the cursor handle, so hover tests can read it without a
    // visible window.
    new SelectionScreen(new RenderingTask() {
      @Override
      public void changeCursor(long cursor) {
        NintendoTest.this.cursor = cursor;
      }
    });
    // Relies on the Nintendo being the first element SelectionScreen adds.
    nintendo = (Nintendo) RenderElements.getElementList().get(0);
  }

  @Test
  void keysMoveTheSelectionOnReleaseAndEnterStartsTicTacToe() throws Exception {
    key(D, PRESS);
    assertEquals(0, curGame());
    // The selection moves on release, not on press.
    key(D, RELEASE);
    assertEquals(1, curGame());
    key(A, RELEASE);
    assertEquals(0, curGame());
    // The home screen shows the tic-tac-toe icon in four places.
    assertEquals(4, count(TextureHandler.ICONS[0]));

    key(ENTER, RELEASE);
    assertFalse(nintendo.isHomeScreen());
    // Starting the game removes every icon quad and adds the grid's Line elements.
    assertEquals(0, count(TextureHandler.ICONS[0]));
    assertEquals(1, count(TextureHandler.TICTACTOE[0])); // the bunny on the bottom screen
    assertTrue(RenderElements.getElementList().stream().anyMatch(e -> e instanceof Line));

    key(D, RELEASE); // in a game the keys do nothing
    assertEquals(0, curGame());
  }

  @Test
  void scrollingWrapsAtBothEnds() throws Exception {
    // No game is listed, so the last index is -1.
    nintendo.scrollLeft();
    assertEquals(-1, curGame());
    // Scrolling right from the last index wraps back to 0.
    nintendo.scrollRight();
    assertEquals(0, curGame());
  }

  @Test
  void cursorShowsHoverOnlyOverThePowerButton() {
    // Recovers the scale from the Nintendo's width, taken as 159 device units.
    int scale = nintendo.getW() / 159;
    // (128, 8) in device units is the power button.
    EventBus.INSTANCE.post(new MouseMovementEvent(128 * scale, 8 * scale));
    assertEquals(TextureHandler.cursors.get("HOVER"), cursor);
    EventBus.INSTANCE.post(new MouseMovementEvent(20 * scale, 20 * scale));
    assertEquals(TextureHandler.cursors.get("NORMAL"), cursor);
    // Guards against both cursors sharing one handle, which would make the two asserts above prove
    // nothing.
    assertNotEquals(TextureHandler.cursors.get("HOVER"), TextureHandler.cursors.get("NORMAL"));
  }

  private void key(int key, int action) {
    EventBus.INSTANCE.post(new KeyPressEvent(key, 0, action, 0));
  }

  private int curGame() throws Exception {
    // curGame is private, so it is read through reflection.
    Field field = Nintendo.class.getDeclaredField("curGame");
    field.setAccessible(true);
    return field.getInt(nintendo);
  }

  private static long count(int texture) {
    return RenderElements.getElementList().stream()
        .filter(e -> e instanceof Quad && ((Quad) e).getTextureId() == texture).count();
  }
}
