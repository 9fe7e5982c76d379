/*
 * Checks that LoopEventManager keeps one task per class in first-registration order and applies
 * removal lazily, and that MainLoop keeps ticking registered managers until stopTickLoop.
 */
package MainLoop;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class LoopEventManagerTest {
  private final List<String> ticks = new ArrayList<>();

  class First implements Task {
    final String name;
    First(String name) {this.name = name;}
    public void tick() {ticks.add(name);}
  }

  class Second implements Task {
    public void tick() {ticks.add("second");}
  }

  @Test
  void tasksTickInOrderOnePerClassAndRemovalWaitsForTheNextRound() {
    LoopEventManager manager = new LoopEventManager();
    manager.register(new First("first"));
    manager.register(new Second());
    // A second First replaces the earlier instance but keeps First's place ahead of Second.
    manager.register(new First("replaced"));
    manager.executeTasks();
    assertEquals(List.of("replaced", "second"), ticks);

    manager.removeTask(First.class);
    // removeTask alone leaves the task retrievable; the following executeTasks no longer ticks it.
    assertNotNull(manager.getTask(First.class));
    manager.executeTasks();
    assertEquals(List.of("replaced", "second", "second"), ticks);
  }

  @Test
  void mainLoopTicksItsManagersUntilStopped() throws Exception {
    MainLoop loop = new MainLoop();
    LoopEventManager manager = new LoopEventManager();
    manager.register(new Second());
    // No start call: ticks are expected just from constructing the loop and registering the
    // manager.
    loop.getManagerRegistry().register(manager);
    Thread.sleep(300);
    loop.stopTickLoop();
    int ticked = ticks.size();
    assertTrue(ticked >= 2, "ticks: " + ticked);
    // Waiting after the stop and seeing no new ticks shows the loop really stopped.
    Thread.sleep(150);
    assertEquals(ticked, ticks.size());
  }
}
