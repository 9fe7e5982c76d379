/*
 * Checks Quad's origin-relative scaling, its border-exclusive hit test, and how hover swaps and
 * restores its color.
 */
package Renderer.Elements;

import java.awt.Color;
import java.awt.Point;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class QuadTest {
  @Test
  void originRelativeQuadsScaleSizeAndPosition() {
    Quad quad = new Quad(10, 20, 5, 6, 0, 7, 34, 95, 3, false);
    // Origin (34, 95) at scale 3 gives x = 34 + 10*3 = 64, y = 95 + 20*3 = 155, and size 5x6
    // becomes 15x18.
    assertArrayEquals(new int[] {64, 155, 15, 18}, new int[] {quad.getX(), quad.getY(), quad.getW(), quad.getH()});
    assertTrue(quad.hasTexture());
  }

  @Test
  void boundsExcludeTheBorder() {
    Quad quad = new Quad(10, 20, 30, 40, 0, Color.RED, true);
    assertTrue(quad.isWithinBounds(new Point(11, 59)));
    // x = 10 is the left edge, which counts as outside.
    assertFalse(quad.isWithinBounds(new Point(10, 30)));
    // y = 60 is the top edge (20 + 40).
    assertFalse(quad.isWithinBounds(new Point(25, 60)));
  }

  @Test
  void hoverLightsTheQuadAndStopHoverRestoresItsColor() {
    Color transparent = new Color(0, 0, 0, 0);
    Quad quad = new Quad(0, 0, 10, 10, 0, transparent, true);
    quad.onHover();
    assertNotEquals(transparent, quad.getColor());
    // Hover must make even a fully transparent quad visible.
    assertTrue(quad.getColor().getAlpha() > 0);
    quad.stopHover();
    assertEquals(transparent, quad.getColor());
  }
}
