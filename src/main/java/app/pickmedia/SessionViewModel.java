/*
 * Holds one process-wide LiveData that any code can post to or observe, through a single eagerly
 * built instance rather than a ViewModelProvider.
 */
package app.pickmedia;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class SessionViewModel extends ViewModel {

    public static final SessionViewModel instance = new SessionViewModel();

    private SessionViewModel() {}

    public static SessionViewModel getInstance() {
        return instance;
    }

    public MutableLiveData liveData = new MutableLiveData<>();
}
