// Bukkit stand-in.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.*;
import org.bukkit.event.*;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
    private record Handler(Listener listener, Method method) {}
    private final List<Handler> handlers = new ArrayList<>();

    public void registerEvents(Listener listener, JavaPlugin plugin) {
        // Ignores priority, which Bukkit uses to order handlers.
        for (Method method : listener.getClass().getMethods())
            if (method.isAnnotationPresent(EventHandler.class))
                handlers.add(new Handler(listener, method));
    }

    public void callEvent(Event event) {
        for (Handler handler : handlers)
            if (handler.method().getParameterTypes()[0].isInstance(event))
                try {
                    handler.method().invoke(handler.listener(), event);
                } catch (ReflectiveOperationException e) {
                    // Bukkit logs handler errors instead of throwing.
                    throw new RuntimeException(e.getCause());
                }
    }
}
