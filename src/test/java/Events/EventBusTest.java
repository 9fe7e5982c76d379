/*
 * Checks which listener methods EventBus.post invokes for an event, and that one throwing listener
 * does not keep the event from the others.
 */
package Events;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class EventBusTest {
  static class Recorder implements Listener {
    final List<Object> received = new ArrayList<>();

    @EventListener
    void onKey(KeyPressEvent event) {received.add(event);}

    /**
     * Its Object parameter is a supertype of every event, yet the first test expects it never to
     * run, so dispatch matches the exact event class.
     */
    @EventListener
    void onAnything(Object event) {received.add("supertype");}

    /**
     * Two parameters, so it is expected to be skipped even though both are KeyPressEvent.
     */
    @EventListener
    void onTwo(KeyPressEvent first, KeyPressEvent second) {received.add("two parameters");}

    void notAnnotated(KeyPressEvent event) {received.add("not annotated");}
  }

  static class Failing implements Listener {
    @EventListener
    void onKey(KeyPressEvent event) {throw new IllegalStateException("listener failure");}
  }

  @Test
  void postReachesOnlyAnnotatedOneParameterMethodsOfTheExactClass() {
    EventBus bus = new EventBus();
    // Constructing a bus makes it EventBus.INSTANCE, which is how the other tests reset global
    // listener state.
    assertSame(bus, EventBus.INSTANCE);
    Recorder recorder = new Recorder();
    bus.register(recorder);
    KeyPressEvent event = new KeyPressEvent(65, 0, 0, 0);
    bus.post(event);
    // Recorder has no method taking exactly MouseMovementEvent, so this post must add nothing.
    bus.post(new MouseMovementEvent(1, 2));
    assertEquals(List.of(event), recorder.received);
  }

  @Test
  void aFailingListenerDoesNotStopTheOthers() {
    EventBus bus = new EventBus();
    Recorder recorder = new Recorder();
    // Registered before the recorder, so its exception is thrown while the same post still has the
    // recorder to reach.
    bus.register(new Failing());
    bus.register(recorder);
    bus.post(new KeyPressEvent(65, 0, 0, 0));
    assertEquals(1, recorder.received.size());
  }
}
