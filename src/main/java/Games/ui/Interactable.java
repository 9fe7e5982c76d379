package Games.ui;

import Renderer.Elements.Quad;
import Renderer.Elements.RenderElements;

import java.awt.Color;
import java.awt.Point;

/**
 * Clickable rectangle whose Quad is added to the global render list when it is built.
 */
public class Interactable {
  private Quad q;
  
  public Interactable() {
    RenderElements.addElement(q = new Quad(5, 5, 40, 40, 20, 20, 0, Color.WHITE));
  }

  // rectangle / interactable box
  public Interactable(int x, int y, int w, int h, int z, Color color) {
    RenderElements.addElement(q = new Quad(x, y, w, h, z, color, false));
  }

  // determines if the point is within the box
  public boolean isInInteractable(Point p) {
    int x = p.x;
    int y = p.y;
    // Edges are exclusive, so a point exactly on the border is outside.
    if (q.getX() < x && q.getX() + q.getW() > x) {
      if (q.getY() < y && q.getY() + q.getH() > y) {
        return true;
      }
    }
    return false;
  }

  // does nothing by default; subclasses override this to react to a click
  public void interact() {

  }
}
