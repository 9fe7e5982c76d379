/*
 * Draws a rectangle, either textured or filled with a color, and optionally with rounded corners
 * described by r and numPointsPerQuarter. Constructors that take originX, originY and scale
 * convert unscaled values to pixels once (scale*v + origin) and delegate to a simpler constructor.
 * Stored x, y, w and h are therefore pixel values used both for drawing and by isWithinBounds.
 * Hovering swaps curColor between baseColor and a translucent hover color.
 */
package Renderer.Elements;

import java.awt.Color;
import java.awt.Point;

public class Quad extends RenderElement {

    /**
     * -1 means no texture; hasTexture tests for it, so color-only quads keep -1.
     */
    private int textureId = -1;
    private int x, y, w, h;
    /**
     * Stays -1 unless a rounded-corner constructor set it.
     */
    private int r = -1;
    private int z = 1;
    private int numPointsPerQuarter;
    /**
     * originX, originY and scale stay -1 for quads built straight from pixels; they only record
     * what a scaling constructor used and do not change x or y.
     */
    private int originX = -1;
    private int originY = -1;
    private int scale = -1;
    private Color baseColor;
    /**
     * Returned by getColor; equals baseColor except while hovered.
     */
    private Color curColor;
    private Color hoverColor = new Color(137, 159, 161, 150); // nice cyan/blue seaish hovercolor
    private boolean interactable;

    private String name = null; // "QUAD" is used when no name is provided

    /**
     * Colors stay null here, so getColor returns null for a textured quad until it is hovered.
     */
    public Quad(int x, int y, int w, int h, int z, int textureId) {
        this.textureId = textureId;

        this.x = x; this.y = y;
        this.w = w; this.h = h;
        this.z = z;
    }

    public Quad(int x, int y, int w, int h, int r, int numPointsPerQuarter, int z, Color color) {
        curColor = color;
        baseColor = color;

        this.x = x; this.y = y;
        this.w = w; this.h = h;
        this.r = r;
        this.numPointsPerQuarter = numPointsPerQuarter;
        this.z = z;
    }

    /**
     * Only this constructor and the ones delegating to it or the named one can make a quad
     * interactable; the others leave it false.
     */
    public Quad(int x, int y, int w, int h, int z, Color color, boolean interactable) {
        curColor = color;
        baseColor = color;

        this.x = x; this.y = y;
        this.w = w; this.h = h;
        this.z = z;
        this.interactable = interactable;
    }

    public Quad(int x, int y, int w, int h, int z, Color color, boolean interactable, String name) {
        curColor = color;
        baseColor = color;

        this.x = x; this.y = y;
        this.w = w; this.h = h;
        this.z = z;
        this.interactable = interactable;
        this.name = name;
    }

    public Quad(int x, int y, int w, int h, int z, int textureId, int originX, int originY, int scale, boolean interactable) {
        // Example: x 3, originX 68, scale 2 gives pixel x 74, and w 23 gives 46.
        this(scale*x+originX, scale*y+originY, scale*w, scale*h, z, textureId);

        this.originX = originX;
        this.originY = originY;

        this.scale = scale;

        this.interactable = interactable;
    }

    public Quad(int x, int y, int w, int h, int z, int originX, int originY, int scale, Color color, boolean interactable) {
        this(scale*x+originX, scale*y+originY, scale*w, scale*h, z, color, interactable);

        this.originX = originX;
        this.originY = originY;

        this.scale = scale;
    }

    public Quad(int x, int y, int w, int h, int z, int originX, int originY, int scale, int r, int numPointsPerQuarter, Color color, boolean interactable) {
        // r and numPointsPerQuarter are stored as given, not multiplied by scale.
        this(scale*x+originX, scale*y+originY, scale*w, scale*h, z, color, interactable);

        this.r = r;
        this.numPointsPerQuarter = numPointsPerQuarter;

        this.originX = originX;
        this.originY = originY;

        this.scale = scale;
    }

    /**
     * Passing -1 makes hasTexture report false again.
     */
    public void updateTexture(int texture) {
        this.textureId = texture;
    }

    @Override
    public boolean isInteractable() {
        return this.interactable;
    }

    @Override
    public boolean isWithinBounds(Point p) { // within bounds of this quad
        int x = p.x, y = p.y;
        // Both edges are excluded: x 74 with width 46 accepts 75 to 119.
        if(!(getX() < x && getX() + getW() > x)) return false;
        return getY() < y && getY() + getH() > y;
    }

    public int getOriginX() {
        return this.originX;
    }

    public int getOriginY() {
        return this.originY;
    }

    public int getScale() {
        return this.scale;
    }

    @Override
    public String getName() {
        return this.name == null ? "QUAD" : this.name;
    }

    @Override
    public void onHover() {
        // stopHover restores baseColor, which is null for textured quads.
        this.curColor = hoverColor;
    }

    @Override
    public void stopHover() {
        this.curColor = this.baseColor;
    }

    public int getTextureId() {
        return this.textureId;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getW() {
        return w;
    }

    public int getH() {
        return h;
    }

    public Color getColor() {
        return curColor;
    }

    public int getR() {
        return r;
    }

    public int getNumPointsPerQuarter() {
        return this.numPointsPerQuarter;
    }

    public boolean hasTexture() {
        return this.textureId != -1;
    }

    public int getZ() {
        return z;
    }

    @Override
    public void accept(RenderElementVisitor visitor) {
        visitor.visit(this);
    }
}
