package timeline;

import java.io.Serializable;

/**
 * A booked call of the special telephone line: the order it belongs to and its dial state
 * (0 dialling, 1 ready to dial, 2 the call failed and may be dialled again); the call-first
 * page hands the counsellor on in it (id), and opens the special line with its type and order.
 */
public class TimeLineBean implements Serializable {
    private int id;
    private int status;
    private int type;
    private int orderId;

    public int getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }
}
