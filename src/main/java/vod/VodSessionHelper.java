package vod;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

import com.gensee.entity.ChatMsg;
import com.gensee.entity.InitParam;
import com.gensee.vod.VodSite;

import java.util.List;

/**
 * Resolves the recording a replay room's parameters name through the SDK's site: start asks for
 * it, onVodObject receives its id (screens override it to play or download it), and errors are
 * posted to the screen's handler.
 */
public class VodSessionHelper implements VodSite.OnVodListener {

    public final Context context;
    public final Handler handler;
    public VodSite vodSite;
    public String vodId;

    public VodSessionHelper(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    public void start(InitParam param) {
        vodSite = new VodSite(context);
        vodSite.setVodListener(this);
        vodSite.getVodObject(param);
    }

    public void setVodId(String vodId) {
        this.vodId = vodId;
    }

    @Override
    public void onVodObject(String vodObject) {
        vodId = vodObject;
    }

    @Override
    public void onVodErr(int code) {
        handler.post(() -> Toast.makeText(context, "回放加载失败 " + code, Toast.LENGTH_SHORT).show());
    }

    @Override
    public void onChatHistory(String vodId, List<ChatMsg> list, int pageIndex, boolean more) {
    }
}
