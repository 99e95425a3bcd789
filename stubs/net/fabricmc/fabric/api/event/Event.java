// Stand-in for Fabric API's Event: keeps listeners; the invoker calls each in order.
package net.fabricmc.fabric.api.event;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

public abstract class Event<T> {
    private final List<T> listeners = new ArrayList<>();
    private T invoker;

    public void register(T listener) { listeners.add(listener); }

    public final T invoker() { return invoker; }

    /** The invoker is made once over the live list of listeners. */
    public static <T> Event<T> create(Function<List<T>, T> invokerOf) {
        Event<T> event = new Event<>() { };
        event.invoker = invokerOf.apply(event.listeners);
        return event;
    }
}
