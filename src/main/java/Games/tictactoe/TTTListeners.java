/*
 * Routes mouse events from the EventBus to a TicTacToe game. When a button is released, the cursor
 * position goes to the grid first and then to the game's interactable boxes. Movement inside the
 * game's scaled area sets or clears the hover state of each interactable render element, with a
 * redraw requested for every such element.
 */
package Games.tictactoe;

import Events.EventListener;
import Events.Listener;
import Events.MouseEvent;
import Events.MouseMovementEvent;

import Renderer.Elements.RenderElement;
import Renderer.Elements.RenderElements;

import java.awt.Point;

import static org.lwjgl.glfw.GLFW.*;

public class TTTListeners implements Listener {
  private TicTacToe TTT;
 
  public TTTListeners(TicTacToe ttt) {
    TTT = ttt;
  }

  @EventListener
  public void onClick(MouseEvent event) {
    // Only a release is handled; other action values are ignored.
    if (event.getAction() == GLFW_RELEASE) {
      TTT.interactWithGrid(event.getCursorPos());
      TTT.interactIfAbove(event.getCursorPos());
    }
  }

  @EventListener
  public void onMouseMove(MouseMovementEvent event) {
    int relX = event.getXpos() - TTT.getOriginX();
    int relY = event.getYpos() - TTT.getOriginY();
    // The accepted area spans maxWidth*scale by maxHeight*scale pixels from the origin, with both
    // edges excluded. For example, origin 10, width 3 and scale 4 accept x from 11 to 21.
    if (relX > 0 && relX < TTT.getMaxWidth() * TTT.getScale() && relY > 0 && relY < TTT.getMaxHeight() * TTT.getScale()) {
      for (RenderElement element : RenderElements.getElementList()) {
        if (element.isInteractable()) {
          // Elements are tested with absolute cursor coordinates, not the relative ones computed
          // above.
          if (element.isWithinBounds(new Point(event.getXpos(), event.getYpos()))) {
            element.onHover();
            TTT.getRenderingTask().redraw();
          } else {
            element.stopHover();
            TTT.getRenderingTask().redraw();
          }
        }
      }
    }
  }
}
