package Renderer.Elements;

import Events.EventListener;
import Events.KeyPressEvent;
import Events.Listener;
import Events.MouseEvent;
import Events.MouseMovementEvent;

import TextureHandler.TextureHandler;

import java.awt.Point;

import static org.lwjgl.glfw.GLFW.*;

/**
 * Routes input events to one Nintendo instance.
 */
public class NintendoListener implements Listener {

    private Nintendo nintendo;

    public NintendoListener(Nintendo nintendo) {
        this.nintendo = nintendo;
    }

    @EventListener
    public void onClick(MouseEvent event)  {// check click against the power button
        // Only a release reaches the power button check.
        if (event.getAction()== GLFW_RELEASE) {
            nintendo.pressedPower(event.getCursorPos());
        }
    }

    @EventListener
    public void onKey(KeyPressEvent event) { // key codes are GLFW keys
        // Scrolling and Enter only work while the home screen is shown.
        if(!mayChange()) return; // we shouldn't be able to scroll if in a game
        if (event.getAction()==GLFW_RELEASE) {
            if(event.getKey()== GLFW_KEY_A) {
                nintendo.scrollLeft();
            }
            if(event.getKey()==GLFW_KEY_D) {
                nintendo.scrollRight();
            }
            if (event.getKey()==GLFW_KEY_ENTER) {
                nintendo.select();
            }
        }
    }

    @EventListener
    public void onMouseMove(MouseMovementEvent event) {
        // only react if the cursor is over the nintendo
        if(event.getXpos() > nintendo.getX() && event.getXpos() < nintendo.getX() + nintendo.getW() && event.getYpos() > nintendo.getY() && event.getYpos() < nintendo.getY() + nintendo.getH()) {
            boolean aboveSome = false;
            // Every interactable element is checked, not just this device's. The cursor resets to
            // normal only if none is under the pointer.
            for(RenderElement element : RenderElements.getElementList()) {
                if(!element.isInteractable()) continue; // skip not interactable objects
                if(element.isWithinBounds(new Point(event.getXpos(), event.getYpos()))) {
                    aboveSome = true;
                    nintendo.getRenderingTask().changeCursor(TextureHandler.cursors.get("HOVER"));
                }
            }
            if(!aboveSome) nintendo.getRenderingTask().changeCursor(TextureHandler.cursors.get("NORMAL"));
        }
    }

    private boolean mayChange() {
        return nintendo.isHomeScreen();
    }
}
