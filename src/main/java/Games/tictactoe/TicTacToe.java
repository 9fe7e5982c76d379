package Games.tictactoe;

import Events.EventBus;

import Games.Game;
import Games.ui.InteractableGrid;

import Renderer.BottomScreen;
import Renderer.Elements.Quad;
import Renderer.Elements.RenderElements;
import Renderer.RenderingTask;

import TextureHandler.TextureHandler;

import java.awt.Color;
import java.awt.Point;
import java.util.ArrayList;
import java.util.Random;

/**
 * Tic-tac-toe on a 3x3 grid: the player's carrot against the bunny, which answers each move in a
 * random free cell and comments through the bottom screen's speech bubble.
 */
public class TicTacToe extends Game {
  // Marks are indices into TextureHandler.TICTACTOE.
  static final int FREE = -1;
  static final int BUNNY = 0;
  static final int CARROT = 1;

  // Unscaled side of the grid; a multiple of 3, so the cells fill it without a remainder strip.
  private static final int GRID_SIZE = 48;

  /**
   * Indexed [x][y]: the first index is the column, the second the row counted from the grid's
   * origin.
   */
  final int[][] board = new int[3][3];
  final InteractableGrid grid;
  boolean over = false;

  private BottomScreen bottomScreen;
  private Random random = new Random();

  public TicTacToe(RenderingTask renderingTask, int originX, int originY, int maxWidth, int maxHeight, int scale, BottomScreen bottomScreen) {
    super("tictactoe", originX, originY, maxWidth, maxHeight, scale, renderingTask, bottomScreen);
    this.bottomScreen = bottomScreen;

    // transformBounds offsets without scaling, so the centring offset is scaled here.
    int[] b = transformBounds((maxWidth - GRID_SIZE) * scale / 2, (maxHeight - GRID_SIZE) * scale / 2, GRID_SIZE, GRID_SIZE);
    grid = new InteractableGrid(b[0], b[1], b[2], b[3], -1, 0, 3, 3, new Color(0, 0, 0, 100));
    for (int i = 0; i < 3; i++) {
      for (int j = 0; j < 3; j++) {
        board[i][j] = FREE;
        // Transparent, so only the hover color shows.
        RenderElements.addElement(new Quad(cellX(i), cellY(j), grid.getW() / 3, grid.getH() / 3, 0, new Color(0, 0, 0, 0), true));
      }
    }
    renderingTask.redraw();

    // Registers on the bus that is EventBus.INSTANCE at this moment.
    EventBus.INSTANCE.register(new TTTListeners(this));
  }

  /**
   * The player's move on the cell under p, then the bunny's answer. Clicks outside the grid, on a
   * taken cell or after the end change nothing.
   */
  public void interactWithGrid(Point p) {
    Point cell = grid.getCellIndex(p);
    // over is checked first, and cell must be non-null before the board is indexed; a point
    // outside the grid or on its border gives null.
    if (over || cell == null || board[cell.x][cell.y] != FREE) return;

    place(cell.x, cell.y, CARROT);
    // A carrot line or a full board ends the game, and the bunny must not move after that.
    if (over) return;

    // Not over implies at least one free cell, because place ends the game on a full board;
    // nextInt would throw on a zero bound.
    ArrayList<Point> free = freeCells();
    Point answer = free.get(random.nextInt(free.size()));
    place(answer.x, answer.y, BUNNY);
    // nextInt(2) is 0 or 1, so bubble 3 or 4; skipped once over, so the end bubble stays.
    if (!over) bottomScreen.renderSpeech(3 + random.nextInt(2));
  }

  /**
   * Puts the mark on the cell and ends the game on a line (bubble 1 for the carrot, 0 for the
   * bunny) or a full board (bubble 2).
   */
  private void place(int x, int y, int mark) {
    board[x][y] = mark;
    RenderElements.addElement(new Quad(cellX(x), cellY(y), grid.getW() / 3, grid.getH() / 3, 1, TextureHandler.TICTACTOE[mark]));
    getRenderingTask().redraw();

    // The line check comes before the full-board check, so a line made in the last free cell is a
    // win, not a draw.
    if (hasLine(mark)) {
      over = true;
      bottomScreen.renderSpeech(mark == CARROT ? 1 : 0);
    } else if (freeCells().isEmpty()) {
      over = true;
      bottomScreen.renderSpeech(2);
    }
  }

  private boolean hasLine(int mark) {
    for (int i = 0; i < 3; i++) {
      if (board[i][0] == mark && board[i][1] == mark && board[i][2] == mark) return true;
      if (board[0][i] == mark && board[1][i] == mark && board[2][i] == mark) return true;
    }
    // Both diagonals pass through the centre, so it is tested once for both.
    return board[1][1] == mark
        && (board[0][0] == mark && board[2][2] == mark || board[2][0] == mark && board[0][2] == mark);
  }

  private ArrayList<Point> freeCells() {
    ArrayList<Point> free = new ArrayList<>();
    for (int i = 0; i < 3; i++) {
      for (int j = 0; j < 3; j++) {
        if (board[i][j] == FREE) free.add(new Point(i, j));
      }
    }
    return free;
  }

  private int cellX(int i) {
    // Multiplying before dividing keeps the offset exact: with width 101, cell 2 starts at 202/3 =
    // 67, not 2*(101/3) = 66.
    return grid.getX() + i * grid.getW() / 3;
  }

  private int cellY(int j) {
    return grid.getY() + j * grid.getH() / 3;
  }
}
