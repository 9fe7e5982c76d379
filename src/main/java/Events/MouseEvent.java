/*
 * Immutable holder for one mouse button event: button, action and modifier codes plus the cursor
 * position. TTTListeners compares the action with GLFW_RELEASE.
 */
package Events;

import java.awt.Point;

public class MouseEvent {
  private final int button;
  private final int action;
  private final int mods;
  private final Point cursorPos;

  public MouseEvent(int button, int action, int mods, Point cursorPos) {
    this.button = button;
    this.action = action;
    this.mods = mods;
    this.cursorPos = cursorPos;
  }

  public int getButton() {return button;}

  public int getAction() {return action;}

  public int getMods() {return mods;}

  public Point getCursorPos() {return cursorPos;}
}
