/*
 * Sorts FileDownloader message snapshots onto two paths. Warning snapshots go straight to the
 * listener on the caller's thread; all others go through a MessageFlowPool of five single-thread
 * flows that calls the same listener. setListener must run before dispatch: until then, or after
 * setting null, messages are dropped.
 */
package download;

import com.liulishuo.filedownloader.message.MessageSnapshot;

/**
 * 消息分发器
 */
public class DownloadMessageRouter {

    /**
     * Both fields are volatile so that a dispatch running on another thread sees a newly set
     * listener and pool.
     */
    public volatile DownloadMessageRouter.MessageListener listener;
    public volatile MessageFlowPool flowPool;

    public interface MessageListener {
        void onMessage(MessageSnapshot snapshot);
    }

    public DownloadMessageRouter() {
    }

    public static DownloadMessageRouter getInstance() {
        return DownloadMessageRouter.SingletonHolder.getInstance();
    }


    /**
     * 消息分发
     */
    public void dispatch(MessageSnapshot snapshot) {
        if (snapshot instanceof WarnMessageSnapshot) {
            if (listener != null) {
                listener.onMessage(snapshot);
            }
        } else {
            if (flowPool != null) {
                flowPool.dispatch(snapshot);
            }
        }
    }

    /**
     * 订阅消息
     */
    public void setListener(MessageListener listener) {
        this.listener = listener;
        // Each non-null listener gets a fresh pool of five flows that replaces the previous one.
        if (listener == null) {
            flowPool = null;
        } else {
            flowPool = new MessageFlowPool(5, listener);
        }
    }

    /**
     * 单例
     */
    public static final class SingletonHolder {

        public static final DownloadMessageRouter instance = new DownloadMessageRouter();

        public static DownloadMessageRouter getInstance() {
            return SingletonHolder.instance;
        }
    }
}
