/*
 * Smooths the local user's network quality reports before surfacing them. Each call to
 * updateNetworkQualityChange feeds the send (tx) and receive (rx) values into separate sliding
 * windows of at most three scores. Three usable reports in a row run the matching runnable, which
 * classifies the window. An unknown, detecting or unsupported value resets that side's window and
 * counter. Only the rx result goes to the monitor context handlers, and only when it changes; the
 * tx result is just kept in latestTxQuality.
 */
package io.agora.agoraeducore.core.internal.framework.impl.managers

import io.agora.agoraeducore.core.AgoraEduCore
import io.agora.agoraeducore.core.context.EduContextNetworkQuality
import io.agora.agoraeducore.core.internal.education.api.statistics.NetworkQuality

/**
 * 网络连接质量管理
 */
class RoomNetWorkQualityManager(private  val eduCore: AgoraEduCore?) {
    private val tag="RoomNetWorkQualityManager"
    private val badThreshold = 10  //差网络评分
    private val networkQualityInterval = 3  //连续 3 次收到回调才会上报是否网络差，少于3次的网络变化不上报
    private val txQualityScore = arrayListOf<Int>()
    private val rxQualityScore = arrayListOf<Int>()
    private var txCount = 0
    private var rxCount = 0
    private var latestTxQuality: EduContextNetworkQuality? = null
    private var latestRxQuality: EduContextNetworkQuality? = null
    /**
     * Down takes priority over the sum test. A window with no Down whose scores sum below
     * badThreshold, for example a sum of 9, leaves quality as Unknown here.
     */
    private var txQualityRunnable = Runnable {
        var quality = EduContextNetworkQuality.Unknown
        val sum = txQualityScore.sum()
        if (txQualityScore.contains(NetworkQuality.DOWN.value)) {//down
            txCount = 0
            txQualityScore.clear()
            quality = EduContextNetworkQuality.Down
        } else if (sum >= badThreshold) { //差网络
            quality = EduContextNetworkQuality.Bad
        }
        if (latestTxQuality == null || latestTxQuality != quality) {
            latestTxQuality = quality
        }
    }
    private var rxQualityRunnable = Runnable {
        var quality = EduContextNetworkQuality.Unknown
        // Hitting Down also empties the window, so the next three usable reports start fresh
        // instead of sliding on.
        if (rxQualityScore.contains(NetworkQuality.DOWN.value)) {//down
            rxCount = 0
            rxQualityScore.clear()
            quality = EduContextNetworkQuality.Down
        } else {
            val sum = rxQualityScore.sum()
            if (sum >= badThreshold) { //差网络
                quality = EduContextNetworkQuality.Bad
            } else if (sum < badThreshold) { //good网络
                quality = EduContextNetworkQuality.Good
            }
        }
        // Handlers hear only changes. The first result always notifies them, because
        // latestRxQuality starts as null.
        if (latestRxQuality == null || latestRxQuality != quality) {
            latestRxQuality = quality
            eduCore?.eduContextPool()?.monitorContext()
                ?.handlers?.forEach {
                    it.onLocalNetworkQualityUpdated(quality)
                }
        }
    }

    private fun qualityFilter(quality: NetworkQuality): Boolean {
        return quality == NetworkQuality.UNKNOWN || quality == NetworkQuality.DETECTING
                || quality == NetworkQuality.UNSUPPORTED
    }

    /**
     * Clears both windows but leaves the counters and the last qualities as they are.
     */
    fun recycle() {
        txQualityScore.clear()
        rxQualityScore.clear()
    }

    fun updateNetworkQualityChange(tx: NetworkQuality, rx: NetworkQuality) {
        if(!qualityFilter(tx)){

            txCount++
            if(txQualityScore.size > networkQualityInterval - 1){
                txQualityScore.removeAt(0)
            }
            txQualityScore.add(tx.value)
            if(txCount == networkQualityInterval){
                txCount = 0
                txQualityRunnable.run()
            }
        }else{
            txCount = 0;
            txQualityScore.clear()
        }

        if(!qualityFilter(rx)){
            rxCount++
            if(rxQualityScore.size > networkQualityInterval - 1){
                rxQualityScore.removeAt(0)
            }
            rxQualityScore.add(rx.value)
            if(rxCount == networkQualityInterval){
                rxCount = 0
                rxQualityRunnable.run()
            }
        }else{
            rxCount = 0;
            rxQualityScore.clear()
        }

    }
}
