package app.util3;

import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Opens the consultation chat from a screen's advisory button: the message centre, where the
 * user's conversations with the service staff are.
 */
public class ChatLauncher {

    private final Context context;

    private ChatLauncher(Builder builder) {
        this.context = builder.context;
    }

    public static Builder builder() {
        return new Builder();
    }

    public void openDefaultChat() {
        ARouter.getInstance().build("/wujia/message/mainmessage").navigation(context);
    }

    public static class Builder {
        private Context context;

        public Builder withContext(Context context) {
            this.context = context;
            return this;
        }

        public ChatLauncher build() {
            return new ChatLauncher(this);
        }
    }
}
