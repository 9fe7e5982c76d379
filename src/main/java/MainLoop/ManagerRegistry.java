/*
 * Keeps one LoopEventManager per class, and each updateAll runs the managers' tasks in
 * registration order. Registering another manager of the same class replaces the earlier one in
 * place.
 */
package MainLoop;

import java.util.LinkedHashMap;
import java.util.Map;

public class ManagerRegistry {
  private final Map<Class<? extends LoopEventManager>, LoopEventManager> managers = new LinkedHashMap<>();

  public <T extends LoopEventManager> void register(T manager) {
    managers.put(manager.getClass(), manager);
  }

  @SuppressWarnings("unchecked")
  public <T extends LoopEventManager> T getManager(Class<T> managerClass) {
    // The lookup uses the exact class, so a subclass instance is not found through its superclass.
    // It returns null when no manager of that class is registered.
    return (T) managers.get(managerClass);
  }

  public void updateAll() {
    for (LoopEventManager manager : managers.values()) {
      manager.executeTasks(); // Execute all tasks for this manager
    }
  }
}
