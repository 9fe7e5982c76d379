package Events;

/**
 * Immutable snapshot of one key event; key and action are kept as raw GLFW integers, scancode and
 * mods are not read by any listener and are dropped.
 */
public class KeyPressEvent {
  private final int key;
  private final int action;

  /**
   * Parameter order follows GLFW's key callback without its window handle.
   */
  public KeyPressEvent(int key, int scancode, int action, int mods) {
    this.key = key;
    this.action = action;
  }

  public int getKey() {return key;}

  public int getAction() {return action;}
}
