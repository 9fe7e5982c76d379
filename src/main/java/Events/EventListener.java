/*
 * Marks a listener method for EventBus.register; runtime retention lets the bus find it by
 * reflection, and only one-parameter methods are subscribed.
 */
package Events;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD) 
public @interface EventListener {}
