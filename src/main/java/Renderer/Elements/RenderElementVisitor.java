/*
 * Each element's accept calls the visit overload matching its own type.
 */
package Renderer.Elements;

public interface RenderElementVisitor {
    void visit(Quad q);
    void visit(Line l);

    void visit(Nintendo nintendo);
}
