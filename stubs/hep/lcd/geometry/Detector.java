package hep.lcd.geometry;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the host framework's detector: one instance holding its components by name. The
 * host puts them in; get gives null for a name that was not put.
 */
public class Detector {
    public static Detector instance() { return instance; }

    public Object get(String name) { return components.get(name); }

    public void put(String name, Object component) { components.put(name, component); }

    private static final Detector instance = new Detector();
    private final Map<String, Object> components = new HashMap<>();
}
