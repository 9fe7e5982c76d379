package Renderer.Elements;

import java.util.ArrayList;

/**
 * One global, unsynchronized draw list. Later entries come after earlier ones; addElementAtBottom
 * puts an entry first.
 */
public class RenderElements {

    private static final ArrayList<RenderElement> elementList = new ArrayList<>();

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
    public static ArrayList<RenderElement> getElementList() {
        return elementList;
    }
}
