package controller;

import java.util.HashMap;
import java.util.Map;

/**
 * Which of the controller's optional buttons a player offers ("rate": the speed choice, "screen":
 * the fullscreen button). An option not given is off.
 */
public class ControllerOptions {
    private final Map<String, Boolean> options;

    private ControllerOptions(Map<String, Boolean> options) {
        this.options = options;
    }

    public boolean isEnabled(String name) {
        Boolean value = options.get(name);
        return value != null && value;
    }

    public static class Builder {
        private final Map<String, Boolean> options = new HashMap<>();

        public Builder addOption(String name, boolean enabled) {
            options.put(name, enabled);
            return this;
        }

        public ControllerOptions build() {
            return new ControllerOptions(new HashMap<>(options));
        }
    }
}
