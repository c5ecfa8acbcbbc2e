/*
 * Shows the speak-apply countdown pair on the PPT fragment only while the router's speak-apply
 * status is 1; null pairs are ignored.
 */
package com.baijiayun.liveuibase.ppt

private class SpeakApplyCountDownObserver(
    private val model: PPTViewModel,
    private val fragment: BasePPTFragment
) : ((Pair<Int, Int>?) -> Unit) {
    override fun invoke(it: Pair<Int, Int>?) {
        if (it != null) {
            if (model.routerViewModel.speakApplyStatus.value == 1) {
                fragment.showSpeakApplyCountDown(it.first, it.second)
            }
        }

    }

}
