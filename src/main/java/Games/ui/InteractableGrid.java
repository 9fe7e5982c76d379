package Games.ui;

import Renderer.Elements.Line;
import Renderer.Elements.Quad;
import Renderer.Elements.RenderElements;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;

/**
 * Rectangular grid drawn as a background quad with white divider lines between cells.
 */
public class InteractableGrid {
  private int x, y, w, h, r, points, rows, columns;
  private Color color;
  private int cellWidth, cellHeight;

  private Quad q;

  public InteractableGrid(int x, int y, int w, int h, int r, int points, int rows, int columns, Color color) {
    this.x = x;
    this.y = y;
    this.w = w;
    this.h = h;
    this.r = r;
    this.points = points;
    this.rows = rows;
    this.columns = columns;
    this.color = color;
    // Integer division drops any remainder, e.g. w=100 and columns=3 give cellWidth 33, and the 1
    // pixel left on the right belongs to the last column; zero rows or columns throw
    // ArithmeticException.
    this.cellWidth = w / columns;
    this.cellHeight = h / rows;

    RenderElements.addElement(q = new Quad(x, y, w, h, r, points, 0, color));

    // The loop starts at 1 so only inner dividers are drawn and not the outer edges.
    for (int i = 1; i < columns; i ++) {
      RenderElements.addElement(new Line(x + cellWidth * i, y, x + cellWidth * i, y + h, 5, Color.WHITE));
    }
    for (int j = 1; j < rows; j ++) {
      RenderElements.addElement(new Line(x, y + cellHeight * j, x + w, y + cellHeight * j, 5, Color.WHITE));
    }
  }

  public int getX() {return x;}
  public int getY() {return y;}
  public int getW() {return w;}
  public int getH() {return h;}
  public int getR() {return r;}
  public int getPoints() {return points;}
  public int getRows() {return rows;}
  public int getColumns() {return columns;}
  public Color getColor() {return color;}

  // determines if the point is within the interactable quad object body rectangle
  public boolean isInInteractable(Point p) {
    int x = p.x;
    int y = p.y;
    if (q.getX() < x && q.getX() + q.getW() > x) {
      if (q.getY() < y && q.getY() + q.getH() > y) {
        return true;
      }
    }
    return false;
  }

  // this method determines the selected cell in the interactable table grid, and returns its data
  public Dimension[] getInteractedCell(Point p) {
    // Points outside the grid, or on its border, return null.
    Point cell = getCellIndex(p);
    if (cell == null) return null;

    // With cellWidth 33 and relX 70 the cell index is 2 and the corner x is 66.
    return new Dimension[] {
      new Dimension(cell.x * cellWidth, cell.y * cellHeight), // top-left corner of the cell, relative to the grid
      new Dimension(cellWidth, cellHeight)
    };
  }

  public Point getCellIndex(Point p) {
    if (!isInInteractable(p)) return null;

    // Points in the leftover remainder strip belong to the last column or row, e.g. relX 99 with
    // cellWidth 33 gives 2.
    final int cellXIndex = Math.min((p.x - x) / cellWidth, columns - 1);
    final int cellYIndex = Math.min((p.y - y) / cellHeight, rows - 1);

    return new Point(cellXIndex, cellYIndex);
  }
}
