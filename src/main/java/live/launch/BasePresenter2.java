/*
 * Lifecycle contract of three argument-less methods: subscribe, unSubscribe and destroy.
 */
package live.launch;

public interface BasePresenter2 {

    void subscribe();

    void unSubscribe();

    void destroy();

}
