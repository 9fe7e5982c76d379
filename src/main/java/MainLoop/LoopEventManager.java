/*
 * Holds at most one task per class and ticks them in insertion order. removeTask only queues a
 * class. executeTasks drains that queue before ticking, so a removal takes effect on the next run
 * and the map is not changed while it is iterated.
 */
package MainLoop;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Stack;

public class LoopEventManager {
  final Map<Class<? extends Task>, Task> tasks = new LinkedHashMap<>();
  final Stack<Class<? extends Task>> deletionStack = new Stack<>();

  public <T extends Task> void removeTask(Class<T> taskClass) {
    this.deletionStack.add(taskClass);
  }

  public Map<Class<? extends Task>, Task> getTasks() {
    return this.tasks;
  }

  public void executeTasks() {
    while (!this.deletionStack.empty()) {
      this.tasks.remove(this.deletionStack.pop());
    }
    
    for (Task t : this.tasks.values()) {
      t.tick();
    }
  }

  public <T extends Task> void register(T task) {
    // A second task of the same class replaces the first but keeps the first one's place in the
    // iteration order.
    tasks.put(task.getClass(), task);
  }

  @SuppressWarnings("unchecked")
  public <T extends Task> T getTask(Class<T> taskClass) {
    return (T) tasks.get(taskClass);
  }
}
