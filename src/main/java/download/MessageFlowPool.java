/*
 * Runs listener calls for download messages on a fixed set of single-thread flows. While any
 * message for a download id is still queued, later messages with that id go to the same flow. Each
 * flow records the ids of its queued messages in pendingIds: dispatch adds the id before queueing,
 * and the worker removes one copy after calling the listener. Both sides lock on the flows list,
 * which guards every pendingIds list. A flow runs one task at a time, so messages with the same id
 * are handled in the order dispatch received them.
 */
package download;

import com.liulishuo.filedownloader.message.MessageSnapshot;

import executor.ThreadPools;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * 每个MessageFlow对应固定的一个线程池，根据下载任务的id分发消息到线程池中执行业务处理
 */
public class MessageFlowPool {

    public final List<MessageFlow> flows;
    public final DownloadMessageRouter.MessageListener listener;

    public class MessageFlow {

        public final Executor executor;
        /**
         * It can hold one id several times, one entry per queued message, and each finished
         * message removes a single entry.
         */
        public final List<Integer> pendingIds = new ArrayList<>();

        public MessageFlow(int index) {
            executor = ThreadPools.newNamedExecutor(1, "Flow-" + index);
        }

        public void addPendingId(int id) {
            pendingIds.add(id);
        }

        public void enqueue(final MessageSnapshot snapshot) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    listener.onMessage(snapshot);
                    synchronized (flows) {
                        // Integer.valueOf makes this remove by value; remove(int) would remove by
                        // index.
                        pendingIds.remove(Integer.valueOf(snapshot.getId()));
                    }
                }
            });
        }
    }

    /**
     * Builds threadSize flows; each flow's executor has one thread, named "Flow-" plus its index.
     */
    public MessageFlowPool(int threadSize, DownloadMessageRouter.MessageListener listener) {
        this.listener = listener;
        flows = new ArrayList<MessageFlow>();
        for (int i = 0; i < threadSize; i++) {
            flows.add(new MessageFlow(i));
        }
    }

    public void dispatch(MessageSnapshot snapshot) {
        MessageFlow targetFlow = null;
        try {
            synchronized (flows) {
                int id = snapshot.getId();
                for (int i = 0, len = flows.size(); i < len; i++) {
                    MessageFlow flow = flows.get(i);
                    // First pass: a flow still holding this id is reused, which keeps that
                    // download's messages in order.
                    if (flow.pendingIds.contains(id)) {
                        targetFlow = flow;
                        break;
                    }
                }

                if (targetFlow == null) {
                    // Second pass: an idle flow is taken at once; otherwise the smallest queue
                    // wins. minId 0 means nothing seen yet. For sizes 3, 1, 2, flow 0 sets minId
                    // 3, flow 1 lowers it to 1, and flow 2 is not smaller, so flow 1 is chosen;
                    // ties keep the earlier flow.
                    for (int i = 0, len = flows.size(), minId = 0; i < len; i++) {
                        MessageFlow flow = flows.get(i);
                        if (flow.pendingIds.size() <= 0) {
                            targetFlow = flow;
                            break;
                        }

                        if (minId == 0 || (flow.pendingIds.size() < minId)) {
                            minId = flow.pendingIds.size();
                            targetFlow = flow;
                        }
                    }
                }
                targetFlow.addPendingId(id);
            }
        } finally {
            // Queued after the lock is released, so the listener's task is submitted without
            // holding flows.
            targetFlow.enqueue(snapshot);
        }
    }
}
