package callback;

/** Asked before a state is switched on: returning true stops the switch. */
public interface StateChangeListener {

    boolean intercept();
}
