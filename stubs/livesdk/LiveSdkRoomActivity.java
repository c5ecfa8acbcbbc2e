/*
 * Stand-in for the live rooms of the Longinus and Talk-fun live SDKs (not served by any registry,
 * and their players need a device): it takes the room's ticket as the SDK's player screen would
 * and shows which room it was handed, so that the app's own code that hands it on can run.
 */
package livesdk;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class LiveSdkRoomActivity extends Activity {
    /** Extra naming the SDK whose room is asked for ("longinus", "talkfun"). */
    public static final String SDK = "sdk";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        TextView room = new TextView(this);
        room.setText(extras.getString(SDK) + " " + (extras.getBoolean("replayState") ? "replay" : "live")
                + ": " + (extras.containsKey("roomNo") ? extras.getString("roomNo") : extras.getString("token")));
        setContentView(room);
    }
}
