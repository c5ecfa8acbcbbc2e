// Stand-in for the Tencent TBS web SDK's JsPromptResult (the SDK is not on the class path here, see
// QbSdk): the answer handle of a page's JavaScript prompt, which the app's bridge request keeps and
// answers with the bridge call's result.
package com.tencent.smtt.export.external.interfaces;

public class JsPromptResult extends JsResult {

    private String result;

    /** Answers the prompt with the given text. */
    public void confirm(String result) {
        this.result = result;
    }
}
