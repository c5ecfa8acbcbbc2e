/*
 * Defines typed lifecycle event keys. Each key pairs an EventType with the Class of the payload
 * that goes with it, so T and callbackType name the same type. The constants cover activity and
 * window events and then fragment events. Equality and hashing use both fields, so a freshly built
 * instance with the same pair matches the constant. That lets any instance serve as a map or set
 * key.
 */
package lifecycle;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.annotation.NonNull;

import lifecycleargs.ActivityResultData;
import lifecycleargs.PermissionResult;
import lifecycleargs.PersistableBundleHolder;
import lifecycleargs.ViewCreatedArgs;

public final class LifecycleEvent<T> {

	/**
	 * Its payload class is EventType itself, unlike every other constant, whose payload is
	 * lifecycle data.
	 */
	public static final LifecycleEvent<EventType> ALL = 
			new LifecycleEvent<EventType>(EventType.ALL, EventType.class);

	public static final LifecycleEvent<Bundle> CREATE = 
			new LifecycleEvent<Bundle>(EventType.CREATE, Bundle.class);

	/**
	 * Persistable variants carry a PersistableBundleHolder rather than a Bundle. Listeners for
	 * CREATE and for CREATE_PERSISTABLE therefore receive different types.
	 */
	public static final LifecycleEvent<PersistableBundleHolder> CREATE_PERSISTABLE = 
			new LifecycleEvent<PersistableBundleHolder>(EventType.CREATE_PERSISTABLE, PersistableBundleHolder.class);

	/**
	 * Object.class marks events that have no more specific payload type; the same holds for
	 * RESUME, PAUSE, STOP, DESTROY and the others below typed as Object.
	 */
	public static final LifecycleEvent<Object> START = 
			new LifecycleEvent<Object>(EventType.START, Object.class);
	
	public static final LifecycleEvent<Bundle> POST_CREATE = 
			new LifecycleEvent<Bundle>(EventType.POST_CREATE, Bundle.class);

	public static final LifecycleEvent<PersistableBundleHolder> POST_CREATE_PERSISTABLE = 
			new LifecycleEvent<PersistableBundleHolder>(EventType.POST_CREATE_PERSISTABLE, PersistableBundleHolder.class);
	
	public static final LifecycleEvent<Object> RESUME = 
			new LifecycleEvent<Object>(EventType.RESUME, Object.class);

	public static final LifecycleEvent<Object> PAUSE = 
			new LifecycleEvent<Object>(EventType.PAUSE, Object.class);

	public static final LifecycleEvent<Object> STOP = 
			new LifecycleEvent<Object>(EventType.STOP, Object.class);

	public static final LifecycleEvent<Object> DESTROY = 
			new LifecycleEvent<Object>(EventType.DESTROY, Object.class);

	public static final LifecycleEvent<Bundle> SAVE_INSTANCE_STATE = 
			new LifecycleEvent<Bundle>(EventType.SAVE_INSTANCE_STATE, Bundle.class);

	public static final LifecycleEvent<PersistableBundleHolder> SAVE_INSTANCE_STATE_PERSISTABLE = 
			new LifecycleEvent<PersistableBundleHolder>(EventType.SAVE_INSTANCE_STATE_PERSISTABLE, PersistableBundleHolder.class);

	public static final LifecycleEvent<Configuration> CONFIGURATION_CHANGED = 
			new LifecycleEvent<Configuration>(EventType.CONFIGURATION_CHANGED, Configuration.class);
	
	/**
	 * The payload is an ActivityResultData object, not separate request code, result code and
	 * Intent arguments.
	 */
	public static final LifecycleEvent<ActivityResultData> ACTIVITY_RESULT = 
			new LifecycleEvent<ActivityResultData>(EventType.ACTIVITY_RESULT, ActivityResultData.class);

	public static final LifecycleEvent<PermissionResult> REQUEST_PERMISSIONS_RESULT = 
			new LifecycleEvent<PermissionResult>(EventType.REQUEST_PERMISSIONS_RESULT, PermissionResult.class);

	public static final LifecycleEvent<Object> RESTART = 
			new LifecycleEvent<Object>(EventType.RESTART, Object.class);

	public static final LifecycleEvent<Bundle> RESTORE_INSTANCE_STATE = 
			new LifecycleEvent<Bundle>(EventType.RESTORE_INSTANCE_STATE, Bundle.class);

	public static final LifecycleEvent<PersistableBundleHolder> RESTORE_INSTANCE_STATE_PERSISTABLE = 
			new LifecycleEvent<PersistableBundleHolder>(EventType.RESTORE_INSTANCE_STATE_PERSISTABLE, PersistableBundleHolder.class);

	public static final LifecycleEvent<Intent> NEW_INTENT = 
			new LifecycleEvent<Intent>(EventType.NEW_INTENT, Intent.class);
	
	public static final LifecycleEvent<Object> BACK_PRESSED = 
			new LifecycleEvent<Object>(EventType.BACK_PRESSED, Object.class);

    public static final LifecycleEvent<Object> ATTACHED_TO_WINDOW = 
            new LifecycleEvent<Object>(EventType.ATTACHED_TO_WINDOW, Object.class);

    public static final LifecycleEvent<Object> DETACHED_FROM_WINDOW = 
            new LifecycleEvent<Object>(EventType.DETACHED_FROM_WINDOW, Object.class);
    
    // Fragment event types
	public static final LifecycleEvent<Context> ATTACH = 
            new LifecycleEvent<Context>(EventType.ATTACH, Context.class);
    
	public static final LifecycleEvent<Bundle> CREATE_VIEW = 
            new LifecycleEvent<Bundle>(EventType.CREATE_VIEW, Bundle.class);
	
	/**
	 * The view-created payload is a ViewCreatedArgs object that travels as one value.
	 */
	public static final LifecycleEvent<ViewCreatedArgs> VIEW_CREATED = 
            new LifecycleEvent<ViewCreatedArgs>(EventType.VIEW_CREATED, ViewCreatedArgs.class);
	
	public static final LifecycleEvent<Bundle> ACTIVITY_CREATED = 
            new LifecycleEvent<Bundle>(EventType.ACTIVITY_CREATED, Bundle.class);
	
	public static final LifecycleEvent<Bundle> VIEW_STATE_RESTORED = 
            new LifecycleEvent<Bundle>(EventType.VIEW_STATE_RESTORED, Bundle.class);
	
	public static final LifecycleEvent<Object> DESTROY_VIEW = 
            new LifecycleEvent<Object>(EventType.DESTROY_VIEW, Object.class);
	
	public static final LifecycleEvent<Object> DETACH = 
            new LifecycleEvent<Object>(EventType.DETACH, Object.class);

	/**
	 * ordinal() and compareTo follow this declaration order, not the order of the constants above.
	 * For example, CREATE_PERSISTABLE has ordinal 11, so inserting or reordering entries shifts
	 * the ordinal of every entry after it.
	 */
	public enum EventType {
		ALL,
		CREATE,
		START,
		RESUME,
		PAUSE,
		STOP,
		DESTROY,
		SAVE_INSTANCE_STATE,
		CONFIGURATION_CHANGED,
		ACTIVITY_RESULT,
		REQUEST_PERMISSIONS_RESULT,
		CREATE_PERSISTABLE,
		POST_CREATE,
		POST_CREATE_PERSISTABLE,
		RESTART,
		SAVE_INSTANCE_STATE_PERSISTABLE,
		RESTORE_INSTANCE_STATE,
		RESTORE_INSTANCE_STATE_PERSISTABLE,
		NEW_INTENT,
		BACK_PRESSED,
        ATTACHED_TO_WINDOW,
        DETACHED_FROM_WINDOW,
        ATTACH,
        CREATE_VIEW,
        VIEW_CREATED,
        ACTIVITY_CREATED,
        VIEW_STATE_RESTORED,
        DESTROY_VIEW,
        DETACH
	}

	public final EventType eventType;
	/**
	 * Runtime Class for T, kept because generic type arguments are erased. Code can check or cast
	 * a payload against it.
	 */
	public final Class<T> callbackType;

	/**
	 * The constructor is public, so callers can build more events. One built with an existing
	 * pair, such as (START, Object.class), equals START.
	 */
	public LifecycleEvent(@NonNull EventType type, @NonNull Class<T> callBackType) {
		this.eventType = type;
		this.callbackType = callBackType;
	}

	public EventType getEventType() {
		return eventType;
	}
	
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Because the class is final, comparing getClass() here is the same as an instanceof
		// check.
		if (getClass() != obj.getClass())
			return false;
		LifecycleEvent<?> other = (LifecycleEvent<?>) obj;
		// Enum constants are singletons, so comparing references is enough.
		if (eventType != other.eventType)
			return false;
		// Class objects from one class loader are unique, so this equals is effectively an
		// identity check.
		if (!callbackType.equals(other.callbackType))
			return false;
		return true;
	}
	
	@Override
	public int hashCode() {
		final int prime = 31;
		// Combines both fields the way equals compares them, so equal events hash alike. Enum hash
		// codes are identity-based and can differ between runs, so the value should not be stored.
		int result = eventType.hashCode();
		result = prime * result + callbackType.hashCode();
		return result;
	}
	
	@Override
	public String toString() {
		// For CREATE this gives "Event{eventType=CREATE, callbackType=class android.os.Bundle}".
		return "Event{" +
				"eventType=" + eventType +
				", callbackType=" + callbackType +
				'}';
	}

}
