/*
 * Checks InteractableGrid's point-to-cell mapping on a 90x60 grid at (10, 20) split 3x3, which
 * makes 30x20 cells.
 */
package Games.ui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class InteractableGridTest {
  private InteractableGrid grid;

  @BeforeEach
  void grid() {
    grid = new InteractableGrid(10, 20, 90, 60, -1, 0, 3, 3, Color.BLACK);
  }

  @Test
  void pointsMapToTheirCell() {
    assertEquals(new Point(0, 0), grid.getCellIndex(new Point(11, 21)));
    // (40-10)/30 = 1 and (60-20)/20 = 2.
    assertEquals(new Point(1, 2), grid.getCellIndex(new Point(40, 60)));
    assertEquals(new Point(2, 1), grid.getCellIndex(new Point(99, 59)));
    // For (45, 61) the cell is (1, 2); the first Dimension is its offset from the grid origin (30,
    // 40), the second its size.
    assertArrayEquals(new Dimension[] {new Dimension(30, 40), new Dimension(30, 20)}, grid.getInteractedCell(new Point(45, 61)));
  }

  @Test
  void pointsOnTheBorderOrOutsideHaveNoCell() {
    // x = 10 is the left border itself, which belongs to no cell.
    assertNull(grid.getCellIndex(new Point(10, 50)));
    // y = 80 is the top edge (20 + 60).
    assertNull(grid.getCellIndex(new Point(50, 80)));
    assertNull(grid.getInteractedCell(new Point(5, 30)));
  }
}
