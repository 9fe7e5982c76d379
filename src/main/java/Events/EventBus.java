/*
 * Dispatches event objects to annotated methods of registered listeners. register scans a
 * listener's declared methods for the EventListener annotation and files each one-parameter method
 * under its parameter type. post looks up the event's runtime class and invokes the filed methods
 * in registration order. The constructor publishes the new instance through the static INSTANCE
 * field.
 */
package Events;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EventBus {
  private final Map<Class<?>, List<MethodSubscriber>> listeners = new HashMap<>();

  private boolean initialized = false;
  public static EventBus INSTANCE;

  public EventBus() {
    if (initialized) return;
    initialized = true;
    INSTANCE = this;
  }

  public void register(Listener listener) {
    for (Method method : listener.getClass().getDeclaredMethods()) {
      if (method.isAnnotationPresent(EventListener.class)) {
        Class<?>[] params = method.getParameterTypes();
        if (params.length == 1) {
          listeners.computeIfAbsent(params[0], k -> new ArrayList<>()).add(new MethodSubscriber(listener, method));
        }
      }
    }
  }

  public void post(Object event) {
    // The lookup uses the exact class, so a handler declared for a supertype or interface does not
    // receive events of a subclass.
    var subs = listeners.get(event.getClass());
    if (subs != null) {
      for (var sub : subs) {
        // An exception from one handler is printed, and the remaining handlers still run.
        try {
          sub.method.invoke(sub.target, event);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }
  }

  private static class MethodSubscriber {
    final Object target;
    final Method method;

    MethodSubscriber(Object target, Method method) {
      this.target = target;
      this.method = method;
      this.method.setAccessible(true); // bypass visibility checks
    }
  }
}
