/*
 * Holds the endpoints, thickness and color of a straight line for a RenderElementVisitor to draw,
 * and opts out of hit testing and hover entirely.
 */
package Renderer.Elements;

import java.awt.Color;
import java.awt.Point;

/**
 * Straight line from (x1, y1) to (x2, y2); it is never interactable.
 */
public class Line extends RenderElement {
    /**
     * Endpoints are stored exactly as passed, with no origin offset or scaling applied here.
     */
    private int x1, y1, x2, y2;
    private int thickness;
    private Color color;

    public Line(int x1, int y1, int x2, int y2, int thickness, Color color) {
        this.x1 = x1; this.y1 = y1;
        this.x2 = x2; this.y2 = y2;
        this.thickness = thickness;
        this.color = color;
    }

    @Override
    public boolean isInteractable() {
        return false;
    }

    @Override
    public boolean isWithinBounds(Point p) {
        // Always false, so no point ever hits a line and hover handling never targets it.
        return false;
    }

    @Override
    public void accept(RenderElementVisitor visitor) {
        // Double dispatch: picks the visitor's overload for Line.
        visitor.visit(this);
    }

    @Override
    public String getName() {
        return "LINE";
    }

    /**
     * Left empty because isInteractable is false.
     */
    @Override
    public void onHover() {}
    @Override
    public void stopHover() {}

    public int getX1() {
        return x1;
    }

    public int getY1() {
        return y1;
    }

    public int getX2() {
        return x2;
    }

    public int getY2() {
        return y2;
    }

    public int getThickness() {
        return thickness;
    }

    public Color getColor() {
        return color;
    }
}
