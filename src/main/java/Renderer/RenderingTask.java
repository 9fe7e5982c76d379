/*
 * Runs the window work for the main loop. On its first tick it builds the ScreenRenderer, and on
 * every tick it polls GLFW events and draws a frame only when a redraw was requested.
 */
package Renderer;

import MainLoop.Task;

import org.lwjgl.glfw.GLFW;

public class RenderingTask implements Task {

    private volatile boolean shouldRedraw = false;

    private boolean shouldChangeCursor;
    private long cursor;

    private boolean firstTick = true;

    private volatile ScreenRenderer screenRenderer;

    public boolean isRendererInitialized() {
        if (screenRenderer == null) {
            return false;
        }
        return screenRenderer.isInitialized();
    }

    @Override
    public void tick() {
        if (firstTick) {
            screenRenderer = new ScreenRenderer();
            firstTick = false;
        }
        GLFW.glfwPollEvents();
        // This flag is never cleared, so once a cursor is requested it is applied again on every
        // later tick.
        if (shouldChangeCursor) {
            getRenderer().changeCursor(cursor);
        }
        if (shouldRedraw) {
            // The flag is cleared before drawing, so a request made during drawFrame still yields
            // another frame on the next tick.
            shouldRedraw = false;
            getRenderer().drawFrame();
        }
    }

    public void changeCursor(long cursor) {
        this.cursor = cursor;
        this.shouldChangeCursor = true;
    }

    public void redraw() {
        shouldRedraw = true;
    }

    /**
     * screenRenderer stays null until the first tick, so callers should check
     * isRendererInitialized first.
     */
    public RenderService getRenderer() {
        return screenRenderer.getRenderService();
    }
}
