package data.score;

import com.weldemex.commonlib.base.bean.BaseEntity;

import app.api3.ApiService;
import app.network.NetworkManager;
import app.reactive.ApiCall;

/**
 * Sends the user's answer to the unanswered-call notice: the call's order id (scoreResult) and
 * whether the user went to the chat (scoreType 0) or dismissed the notice (1).
 */
public class ScoreRepository {

    public ApiCall<BaseEntity<Object>> submitScore(int scoreResult, int scoreType) {
        return NetworkManager.getInstance().createService(ApiService.class)
                .submitScore(String.valueOf(scoreResult), String.valueOf(scoreType));
    }
}
