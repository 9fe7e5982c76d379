/*
 * Drives TicTacToe only through MouseEvents posted on the EventBus at cell centres, then reads the
 * board array, the over flag and the Quads in RenderElements to check moves, the bunny's answer,
 * wins, losses, draws and ignored clicks.
 */
package Games.tictactoe;

import Events.EventBus;
import Events.MouseEvent;

import Renderer.BottomScreen;
import Renderer.Elements.Quad;
import Renderer.Elements.RenderElements;
import Renderer.RenderingTask;

import TextureHandler.HiddenWindow;
import TextureHandler.TextureHandler;

import java.awt.Dimension;
import java.awt.Point;
import java.util.Arrays;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import static Games.tictactoe.TicTacToe.*;
import static org.junit.jupiter.api.Assertions.*;

/**
 * The game as Nintendo.select builds it, played with MouseEvents posted on the EventBus.
 */
class TicTacToeTest {
  private TicTacToe game;

  @BeforeAll
  static void textures() {
    HiddenWindow.loadTextures();
  }

  @BeforeEach
  void newGame() {
    // Clearing the shared element list and creating a new EventBus drops the previous game's quads
    // and listeners, so each test sees one game.
    RenderElements.getElementList().clear();
    new EventBus();
    RenderingTask task = new RenderingTask();
    game = new TicTacToe(task, 204, 570, 91, 56, 6, new BottomScreen(task, new Point(258, 102), new Dimension(438, 330), 6));
  }

  @Test
  void clickPutsACarrotAndTheBunnyAnswers() {
    click(1, 2);
    assertEquals(CARROT, game.board[1][2]);
    assertEquals(1, count(CARROT));
    assertEquals(1, count(BUNNY));
    assertEquals(7, count(FREE));
    // Column 1, row 2 lands at grid.x + W/3 and grid.y + 2H/3, the same formula as cellX and
    // cellY.
    assertTrue(RenderElements.getElementList().stream().anyMatch(e -> e instanceof Quad && ((Quad) e).getTextureId() == TextureHandler.TICTACTOE[CARROT]
        && ((Quad) e).getX() == game.grid.getX() + game.grid.getW() / 3 && ((Quad) e).getY() == game.grid.getY() + 2 * game.grid.getH() / 3));
    int speech = speech();
    // The answer bubble is 3 + nextInt(2), so only 3 or 4 are possible.
    assertTrue(speech == 3 || speech == 4);
    assertFalse(game.over);
  }

  @Test
  void threeCarrotsInARowColumnOrDiagonalWin() {
    // Indices are [x][y]: a row at y = 1, the column at x = 2, and the anti-diagonal; the first
    // two cells are set directly and the third is clicked.
    int[][][] lines = {{{0, 1}, {1, 1}, {2, 1}}, {{2, 0}, {2, 1}, {2, 2}}, {{0, 2}, {1, 1}, {2, 0}}};
    for (int[][] line : lines) {
      newGame();
      game.board[line[0][0]][line[0][1]] = CARROT;
      game.board[line[1][0]][line[1][1]] = CARROT;
      click(line[2][0], line[2][1]);
      assertTrue(game.over);
      assertEquals(1, speech());
      // A win ends the move before the bunny answers, so no bunny mark is placed.
      assertEquals(0, count(BUNNY));
    }
  }

  @Test
  void bunnyLineLosesAndFullBoardIsADraw() {
    setBoard("BB.", "PPB", ".BP");
    click(0, 2); // the bunny's only free cell completes its row
    assertEquals(BUNNY, game.board[2][0]);
    assertTrue(game.over);
    // Bubble 0 is the bunny's line.
    assertEquals(0, speech());

    newGame();
    // Clicking (2, 2) fills the last cell; carrots sit at [0][0], [2][0], [0][1], [1][2] and
    // [2][2], which form no line, so the full board gives bubble 2.
    setBoard("PBP", "PBB", "BP.");
    click(2, 2);
    assertTrue(game.over);
    assertEquals(2, speech());
  }

  @Test
  void takenCellsOutsideClicksAndEndedGamesChangeNothing() {
    click(1, 1);
    int[][] before = copy();
    int elements = RenderElements.getElementList().size();
    // (1, 1) is now taken by the carrot.
    click(1, 1);
    // Five pixels left of the grid, so no cell.
    EventBus.INSTANCE.post(new MouseEvent(0, 0, 0, new Point(game.grid.getX() - 5, game.grid.getY() + 5)));
    EventBus.INSTANCE.post(new MouseEvent(0, 0, 0, new Point(game.grid.getX(), game.grid.getY() + 5))); // on the border
    // With over set, every cell is clicked but none may change.
    game.over = true;
    for (int i = 0; i < 3; i++) for (int j = 0; j < 3; j++) click(i, j);
    assertArrayEquals(before, copy());
    // An unchanged element count shows that no mark quad or speech quad was added either.
    assertEquals(elements, RenderElements.getElementList().size());
  }

  /** Rows from y = 0 up: P carrot, B bunny, . free. */
  private void setBoard(String... rows) {
    for (int j = 0; j < 3; j++) {
      for (int i = 0; i < 3; i++) {
        char c = rows[j].charAt(i);
        // The string index is the column i and the row index is j, matching board[x][y].
        game.board[i][j] = c == 'P' ? CARROT : c == 'B' ? BUNNY : FREE;
      }
    }
  }

  private void click(int i, int j) {
    int cellW = game.grid.getW() / 3, cellH = game.grid.getH() / 3;
    // Integer cell sizes are used, so the point is the centre cellX and cellY would give.
    Point center = new Point(game.grid.getX() + i * cellW + cellW / 2, game.grid.getY() + j * cellH + cellH / 2);
    EventBus.INSTANCE.post(new MouseEvent(0, 0, 0, center));
  }

  private long count(int mark) {
    return Arrays.stream(game.board).flatMapToInt(Arrays::stream).filter(m -> m == mark).count();
  }

  private int[][] copy() {
    return Arrays.stream(game.board).map(int[]::clone).toArray(int[][]::new);
  }

  /**
   * Returns the SPEECHBUBBLES index of the first bubble quad in list order, or -1 if none is
   * shown.
   */
  private static int speech() {
    for (var element : RenderElements.getElementList()) {
      for (int i = 0; i < TextureHandler.SPEECHBUBBLES.length; i++) {
        if (element instanceof Quad && ((Quad) element).getTextureId() == TextureHandler.SPEECHBUBBLES[i]) return i;
      }
    }
    return -1;
  }
}
