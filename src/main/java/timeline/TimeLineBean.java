package timeline;

import java.io.Serializable;

/**
 * A booked call of the special telephone line: the order it belongs to and its dial state
 * (0 dialling, 1 ready to dial, 2 the call failed and may be dialled again).
 */
public class TimeLineBean implements Serializable {
    private int id;
    private int status;

    public int getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
