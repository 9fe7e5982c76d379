/*
 * Base for every draw-list entry: hit testing, hover reactions, a name, and dispatch to a
 * RenderElementVisitor.
 */
package Renderer.Elements;

import java.awt.Point;

public abstract class RenderElement {

    public abstract boolean isInteractable();

    public abstract boolean isWithinBounds(Point p);

    public abstract void accept(RenderElementVisitor visitor);

    public abstract String getName();
    public abstract void onHover();
    public abstract void stopHover();


}
