package MainLoop;

public interface Task {
  /**
   * Called once per tick by the LoopEventManager it is registered with, in registration order.
  */
  public void tick();
}
