/*
 * Marker interface for objects passed to EventBus.register; it declares no methods.
 */
package Events;

public interface Listener {}
