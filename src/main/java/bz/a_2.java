package bz;

import io.reactivex.functions.Action;

/**
 * The action that a request chain runs when it terminates (doOnTerminate), under its short name.
 */
public interface a_2 extends Action {
}
