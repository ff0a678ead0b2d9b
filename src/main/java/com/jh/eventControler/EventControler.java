/*
 * Wraps one EventBus and a set of registered subscribers. post goes through EventBus, while
 * postPro and postSync bypass it and call the named handlers directly, by reflection, on every
 * registered subscriber, collecting their return values. register must run before such handlers
 * can be found. It first adds the subscriber's handler classes to EventBus's skip list, because
 * EventBus would otherwise reject those methods during registration.
 */
package com.jh.eventControler;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import de.greenrobot.event.EventBus;

/**
 * The app's event bus, on EventBus 2.4.0: subscribers name their handlers onEvent or
 * onEventMainThread (and the other EventBus 2.4 suffixes). Subscribers may also carry
 * onEventPostPro / onEventSync handlers, which return values; EventBus itself rejects those names,
 * so their classes are marked for EventBus to pass over.
 */
public class EventControler {
    private static final EventControler instance = new EventControler();
    /**
     * A private bus, not EventBus.getDefault(), so only subscribers registered here receive events
     * posted here.
     */
    private final EventBus bus = new EventBus();
    /**
     * Mirrors the bus registrations for postPro and postSync; copy-on-write lets a handler
     * register or unregister while call() iterates.
     */
    private final Set<Object> subscribers = new CopyOnWriteArraySet<Object>();

    public static EventControler getDefault() {
        return instance;
    }

    /** Registers the subscriber once; registering it again (a component's one instance, started again) changes nothing. */
    public void register(Object subscriber) {
        if (bus.isRegistered(subscriber)) {
            return;
        }
        // Must come before bus.register, which checks handler methods while registering.
        allowReturningHandlers(subscriber.getClass());
        bus.register(subscriber);
        subscribers.add(subscriber);
    }

    public void unregister(Object subscriber) {
        bus.unregister(subscriber);
        subscribers.remove(subscriber);
    }

    public void post(Object event) {
        bus.post(event);
    }

    /** Calls the registered onEventPostPro handlers for the event: true when one of them took it. */
    public boolean postPro(Object event) {
        boolean handled = false;
        for (Object answer : call("onEventPostPro", event)) {
            // Every handler runs, even after one has answered true; answers other than
            // Boolean.TRUE, including null from void handlers, count as not handled.
            handled |= Boolean.TRUE.equals(answer);
        }
        return handled;
    }

    /** Calls the registered onEventSync handlers for the event and gives their answers. */
    public List<Object> postSync(Object event) {
        return call("onEventSync", event);
    }

    private List<Object> call(String name, Object event) {
        List<Object> answers = new ArrayList<Object>();
        for (Object subscriber : subscribers) {
            // getMethods finds public handlers, inherited ones included; a handler whose parameter
            // type is a supertype of the event is also called.
            for (Method m : subscriber.getClass().getMethods()) {
                if (m.getName().equals(name) && m.getParameterTypes().length == 1
                        && m.getParameterTypes()[0].isInstance(event)) {
                    try {
                        answers.add(m.invoke(subscriber, event));
                    } catch (Exception e) {
                        // A handler's exception surfaces wrapped, and the handlers not yet called
                        // are skipped.
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
        return answers;
    }

    /** Adds the class to EventBus's own "skip method verification" list when it has such handlers. */
    @SuppressWarnings("unchecked")
    private void allowReturningHandlers(Class<?> clazz) {
        for (Method m : clazz.getMethods()) {
            // The class that declares the handler, possibly a superclass of the subscriber, is the
            // one added to the skip list.
            if (m.getName().equals("onEventPostPro") || m.getName().equals("onEventSync")) {
                try {
                    // Reaches into EventBus's private fields by name; if they are renamed,
                    // registration fails with IllegalStateException.
                    Field finderField = EventBus.class.getDeclaredField("subscriberMethodFinder");
                    finderField.setAccessible(true);
                    Object finder = finderField.get(bus);
                    Field skipField = finder.getClass().getDeclaredField("skipMethodVerificationForClasses");
                    skipField.setAccessible(true);
                    ((Map<Class<?>, Class<?>>) skipField.get(finder)).put(m.getDeclaringClass(), m.getDeclaringClass());
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }
}
