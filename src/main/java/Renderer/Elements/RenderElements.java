package Renderer.Elements;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * One global draw list, safe to change on one thread while another draws it. Later entries come
 * after earlier ones; addElementAtBottom puts an entry first.
 */
public class RenderElements {

    private static final CopyOnWriteArrayList<RenderElement> elementList = new CopyOnWriteArrayList<>();

    public static void addElement(RenderElement renderElement) {
        elementList.add(renderElement);
    }

    public static void addElementAtBottom(RenderElement renderElement) {
        elementList.add(0, renderElement);
    }

    /**
     * Removes only the first matching instance, using equals.
     */
    public static void removeElement(RenderElement renderElement) {
        elementList.remove(renderElement);
    }

    /**
     * Returns the live list, not a copy.
     */
    public static CopyOnWriteArrayList<RenderElement> getElementList() {
        return elementList;
    }
}
