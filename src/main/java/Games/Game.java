/*
 * Base for a game drawn in a fixed region of the screen. It keeps the region's origin, its size in
 * units and a scale factor, picks a random background at construction and adds it as a quad. It
 * also keeps a list of Interactable boxes that interactIfAbove tests a click against. Each method
 * that adds a render element then asks the RenderingTask to redraw. A null RenderingTask skips the
 * background setup, but the methods that redraw still need a non-null task.
 */
package Games;

import Games.ui.Interactable;

import Renderer.BottomScreen;
import Renderer.Elements.Quad;
import Renderer.Elements.RenderElements;
import Renderer.RenderingTask;

import TextureHandler.TextureHandler;

import java.awt.Color;
import java.awt.Point;
import java.util.ArrayList;

public class Game {
  private double screenRatio;
  private String name;
  private RenderingTask renderingTask;

  private int backgroundImg;
  private int originX, originY;
  private int scale;
  private int maxHeight, maxWidth;

  private ArrayList<Interactable> interactables = new ArrayList<Interactable>();
  private ArrayList<int[]> gameElements = new ArrayList<int[]>();

	public Game(String name, int originX, int originY, int maxWidth, int maxHeight, int scale, RenderingTask renderingTask, BottomScreen bottomScreen) {
    this.screenRatio = screenRatio;
    this.name = name;
    this.renderingTask = renderingTask;

    this.originX = originX;
    this.originY = originY;
    this.maxWidth = maxWidth;
    this.maxHeight = maxHeight;
    this.scale = scale;

    if (renderingTask == null) return;

  	final var bg = TextureHandler.getRandomBG();
  	backgroundImg = bg.height;
  	bottomScreen.setBackground(bg.width);
  	renderBackground();
	}

  /**
   * Only the position is offset by the origin, and only the size is multiplied by scale. For
   * example, x=2 and w=3 with origin 10 and scale 4 give x 12 and width 12.
   */
  protected int[] transformBounds(int x, int y, int w, int h) {
    return new int[] {x + originX, y + originY, w * scale, h * scale};
  }
  public RenderingTask getRenderingTask() {
    return renderingTask;
  }

  public int getOriginX() {
    return originX;
  }

  public int getOriginY() {
    return originY;
  }

  public int getScale() {
    return scale;
  }

  public int getMaxHeight() {
    return maxHeight;
  }

  public int getMaxWidth() {
    return maxWidth;
  }

  private void initiateGameElement() {

  }

  public double getRatio() {
    return screenRatio;
  }

  public String getName() {
    return name;
  }

  protected void renderBackground() {
    RenderElements.addElement(new Quad(0, 0, maxWidth, maxHeight, -1, backgroundImg, originX, originY, scale, false));
    renderingTask.redraw();
  }

  /**
   * Uses Interactable's default geometry, so each call adds another identical box at the same
   * spot.
   */
  protected void addInteractable() {
    interactables.add(new Interactable());
    renderingTask.redraw();
  }

  /**
   * Only the first box in insertion order that contains p is triggered. The redraw is requested
   * before interact runs.
   */
  public void interactIfAbove(Point p) {
    for (Interactable interactable : interactables) {
      if (interactable.isInInteractable(p)) {
        renderingTask.redraw();
        interactable.interact();
        return;
      }
    }
  }

  private void addGameElements(int x, int y, int w, int h, int r, int numPointsPerQuarter, Color color) {
    RenderElements.addElement(new Quad(x, y, w, h, r, numPointsPerQuarter, 0, color));
    renderingTask.redraw();
  }
}
