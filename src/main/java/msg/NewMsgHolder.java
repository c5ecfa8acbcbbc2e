package msg;

/**
 * Whether the new-message settings page has been opened in this process: once it has, the mine
 * page shows no more dot on its entry.
 */
public class NewMsgHolder {

    public static boolean hasNewMsg;
}
