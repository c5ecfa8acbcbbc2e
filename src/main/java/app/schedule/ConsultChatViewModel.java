package app.schedule;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * The state of one chat with a listener or a user that the chat screen and its menus share: the
 * other side's user type ("0" an ordinary user, else a listener), whether they are a favourite,
 * and whether they are on the blacklist.
 */
public class ConsultChatViewModel extends ViewModel {

    public String sourceUserType = "1";
    public final MutableLiveData<Boolean> toggleLiveData = new MutableLiveData<>();
    public boolean inBlacklist;

    public boolean isInBlacklist() {
        return inBlacklist;
    }
}
