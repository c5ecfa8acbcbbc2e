/*
 * Puts a scanned code into a one-entry params map under the key qrcode and asks ApiService for the
 * matching question. The result goes to the view's showZXingQuestion, and a failure sends the
 * server's message to showError.
 */
package zxing.presenter;

import java.util.HashMap;
import java.util.Map;

import api.ApiService;
import app.http.ApiClient;
import mvp.RequestPresenter;
import zxing.view.ZXingQuestionView;

/**
 * Looks up the question of a scanned code (api_v2/qrcode_question, the code as qrcode).
 */
public class ZXingQuestionPresenter extends RequestPresenter<ZXingQuestionView> {

    public ZXingQuestionPresenter(ZXingQuestionView view) {
        super(view);
    }

    public void loadQuestion(String qrcode) {
        Map<String, String> params = new HashMap<>();
        params.put("qrcode", qrcode);
        request(ApiClient.getInstance().createService(ApiService.class).getQrcodeQuestion(params),
                (view, question) -> view.showZXingQuestion(question),
                (view, e) -> view.showError(e.getServerMessage()));
    }
}
