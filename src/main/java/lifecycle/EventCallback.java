/*
 * Receives one non-null event payload of type T per notification.
 */
package lifecycle;

import androidx.annotation.NonNull;

public interface EventCallback<T> {
    void onEvent(@NonNull T setEvent);
}
