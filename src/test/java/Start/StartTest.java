package Start;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.Toolkit;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/**
 * Starts the program as a user does, in a JVM of its own on this display, and reads the screen.
 * Positions follow the handheld's own rules: scale = screen height / 159, a 159x169 device
 * centred on the screen, coordinates given from its bottom-left corner.
 */
class StartTest {
  private Robot robot;
  private Process program;
  private int scale, left, bottom;

  @BeforeEach
  void start() throws Exception {
    robot = new Robot();
    Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
    // On a 1920x1080 screen: scale 6, left (1920 - 954) / 2 = 483, bottom 33 + 1014 = 1047.
    scale = screen.height / 159;
    left = (screen.width - 159 * scale) / 2;
    bottom = (screen.height - 169 * scale) / 2 + 169 * scale;
    String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
    // A JVM of its own, so the program's exit ends only that process and its exit value can be
    // checked.
    program = new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"), "Start.Start").inheritIO().start();
    // The bottom screen's icon appears once the home screen is drawn.
    long deadline = System.currentTimeMillis() + 60_000;
    while (!colorAt(79, 44).equals(asset("tictactoeicon"))) {
      assertTrue(program.isAlive() && System.currentTimeMillis() < deadline, "home screen never shown");
      Thread.sleep(200);
    }
  }

  @AfterEach
  void stop() {
    program.destroyForcibly();
  }

  @Test
  void startShowsTheDeviceWithItsIcons() throws Exception {
    // An asset's colour is its pixel (0, 0), so each check needs a spot where the image has that
    // colour.
    assertEquals(asset("NINTENDO3DS"), colorAt(20, 20));
    assertEquals(asset("tictactoeicon"), colorAt(79, 124)); // current game, top screen
    assertEquals(asset("tictactoeicon"), colorAt(48, 124)); // left game
    assertEquals(asset("tictactoeicon"), colorAt(110, 124)); // right game
  }

  @Test
  void onlyAClickOnThePowerButtonEndsTheProgram() throws Exception {
    click(20, 20);
    // Still running two seconds after a click away from the power button.
    assertFalse(program.waitFor(2, TimeUnit.SECONDS));
    click(128, 8);
    assertTrue(program.waitFor(20, TimeUnit.SECONDS));
    assertEquals(0, program.exitValue());
  }

  @Test
  void enterStartsTheGameWithFivePixelGridDividers() throws Exception {
    robot.mouseMove(screenX(20), screenY(20)); // keys go to the window under the pointer
    robot.keyPress(KeyEvent.VK_ENTER);
    robot.keyRelease(KeyEvent.VK_ENTER);
    // A row through the grid's top cells, which crosses its two white vertical dividers.
    long deadline = System.currentTimeMillis() + 20_000;
    int white;
    // Retries until any white shows, since the game draws some time after the key.
    do {
      Thread.sleep(200);
      BufferedImage row = robot.createScreenCapture(new Rectangle(screenX(50), screenY(135), 60 * scale, 1));
      white = 0;
      for (int x = 0; x < row.getWidth(); x++) if (row.getRGB(x, 0) == Color.WHITE.getRGB()) white++;
    } while (white == 0 && System.currentTimeMillis() < deadline);
    // Two dividers, each 5 pixels wide, in a row 60 units across starting at x = 50.
    assertEquals(2 * 5, white);
  }

  private int screenX(int x) {
    return left + x * scale;
  }

  private int screenY(int y) {
    // Device y counts up from the bottom, screen y counts down, so it is subtracted.
    return bottom - y * scale;
  }

  private Color colorAt(int x, int y) {
    return robot.getPixelColor(screenX(x), screenY(y));
  }

  private void click(int x, int y) {
    robot.mouseMove(screenX(x), screenY(y));
    robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
    robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
  }

  private static Color asset(String name) throws Exception {
    // Color(int) makes the colour opaque, as Robot's screen pixels are.
    return new Color(ImageIO.read(StartTest.class.getResource("/assets/" + name + ".png")).getRGB(0, 0));
  }
}
