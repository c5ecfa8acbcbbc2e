package io.agora.agoraeducore.core.context;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The classroom's monitor context: the handlers that follow the local network quality, in the
 * order they were added, each kept once.
 */
public class MonitorContext {
    private final List<IMonitorHandler> handlers = new CopyOnWriteArrayList<>();

    public void addHandler(IMonitorHandler handler) {
        if (handler != null && !handlers.contains(handler)) {
            handlers.add(handler);
        }
    }

    public void removeHandler(IMonitorHandler handler) {
        handlers.remove(handler);
    }

    public List<IMonitorHandler> getHandlers() {
        return new ArrayList<>(handlers);
    }
}
