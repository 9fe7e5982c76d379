/*
 * Runs a fixed-rate tick loop on its own thread, started by the constructor. The loop adds up
 * elapsed time in units of 50 ms and calls tick once for each whole unit, giving about 20 ticks
 * per second and catching up after delays. Each tick counts an iteration and updates every manager
 * in the registry. stopTickLoop clears the volatile running flag and waits for the thread to end.
 */
package MainLoop;

public class MainLoop {
  private int iterations;
  private ManagerRegistry managerRegistry;
  private volatile boolean running;
  private Thread threadedLoop;

  public MainLoop() {
    this.iterations = 0;
    this.running = true;
    this.managerRegistry = new ManagerRegistry();
    
    // The thread starts before the constructor returns, so managers registered afterwards are only
    // picked up on a later tick.
    this.threadedMainLoop();
  }

  private void threadedMainLoop() {
    final int TICKS_PER_SECOND = 20;
    final double TIME_PER_TICK = 50_000_000; // nanoseconds
    threadedLoop = new Thread(() -> {
      long lastTime = System.nanoTime();
      double delta = 0;
      while (running) {
        long now = System.nanoTime();
        // For example, 120 ms elapsed adds 2.4, which gives two ticks and leaves 0.4 for the next
        // pass.
        delta += (now - lastTime) / TIME_PER_TICK;
        lastTime = now;
                  
        while (delta >= 1) {
          tick();
          delta -= 1;
        }

        try {
          Thread.sleep(1);
        } catch (InterruptedException e) {
          Thread.currentThread().interrupt();
        }
      }
    });
    threadedLoop.start();
  }

  public void stopTickLoop() {
    running = false;
    try {
      threadedLoop.join();
    } catch (InterruptedException e) {
      Thread.currentThread().interrupt();
    }
  }

  // runs one tick of every registered manager
  private void tick() {
    this.iterations += 1;

    this.managerRegistry.updateAll();
  }

  public ManagerRegistry getManagerRegistry() {
    return this.managerRegistry;
  }

  public int getIterations() {
    return iterations;
  }
}
