package Events;

/**
 * Immutable snapshot of one cursor position, in window pixels with y counted from the bottom.
 */
public class MouseMovementEvent {
  private final int xpos;
  private final int ypos;

  /**
   * Ints, so fractional cursor positions are rounded or truncated before construction.
   */
  public MouseMovementEvent(int xpos, int ypos) {
    this.xpos = xpos;
    this.ypos = ypos;
  }

  public int getXpos() {return xpos;}

  public int getYpos() {return ypos;}
}
