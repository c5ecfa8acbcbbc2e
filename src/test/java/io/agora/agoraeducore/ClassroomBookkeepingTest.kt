/*
 * Plain JUnit tests, without a Robolectric runner, of the classroom bookkeeping. They cover the
 * user and stream caches, the process-wide room-handler map in FCRHandlerManager, and
 * RoomNetWorkQualityManager, which reports to handlers added to an AgoraEduCore's monitor context.
 * Each test builds its own cache or manager, except the handler test, which shares the
 * FCRHandlerManager singleton and clears it at the end.
 */
package io.agora.agoraeducore

import io.agora.agoraeducore.core.AgoraEduCore
import io.agora.agoraeducore.core.context.EduContextNetworkQuality
import io.agora.agoraeducore.core.context.IMonitorHandler
import io.agora.agoraeducore.core.internal.education.api.statistics.NetworkQuality
import io.agora.agoraeducore.core.internal.framework.data.EduBaseUserInfo
import io.agora.agoraeducore.core.internal.framework.data.EduStreamInfo
import io.agora.agoraeducore.core.internal.framework.data.EduUserInfo
import io.agora.agoraeducore.core.internal.framework.impl.managers.RoomNetWorkQualityManager
import io.agora.agoraeducore.core.internal.framework.impl.providers.StreamInfoCache
import io.agora.agoraeducore.core.internal.framework.impl.providers.UserInfoCache
import io.agora.agoraeducore.core.internal.state.FCRHandlerManager
import io.agora.agoraeducore.core.internal.state.FCRRoomHandler
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class ClassroomBookkeepingTest {

    @Test
    fun userCacheKeepsRemovedUsersFindableUntilDroppedFromAll() {
        val cache = UserInfoCache()
        val alice = EduUserInfo("alice")
        cache.initCache(listOf(alice, EduUserInfo("bob")))
        // After removeUserInfo, alice is gone from getAllUserInfo but getUserInfo still finds her,
        // so the lookup is kept apart from the list.
        cache.removeUserInfo(alice)
        assertEquals(listOf("bob"), cache.getAllUserInfo().map { it.userUuid })
        assertEquals(alice, cache.getUserInfo("alice"))
        // Only removeUserInfoMap takes her out of the lookup.
        cache.removeUserInfoMap(listOf(alice))
        assertNull(cache.getUserInfo("alice"))
        // initCache replaces all earlier contents: bob was never removed, yet he is gone once the
        // cache is set up again with carol alone.
        cache.initCache(listOf(EduUserInfo("carol")))
        assertNull(cache.getUserInfo("bob"))
    }

    @Test
    fun streamCacheGroupsStreamsByOwner() {
        val cache = StreamInfoCache()
        val teacher = EduBaseUserInfo("teacher")
        cache.initCache(listOf(EduStreamInfo("cam", teacher), EduStreamInfo("screen", teacher),
            EduStreamInfo("cam2", EduBaseUserInfo("student"))))
        // Inserting a stream whose uuid "cam" is already cached does not add a duplicate; teacher
        // still lists cam and screen once each, in their first order.
        cache.insertEduStreamInfo(EduStreamInfo("cam", teacher))
        assertEquals(listOf("cam", "screen"), cache.getStreamInfoByUserUuid("teacher").map { it.streamUuid })
        assertEquals("student", cache.getStreamPublisher("cam2"))
        // Once both of teacher's streams are removed, hasStreams is false for teacher, "cam" has
        // no publisher, and only student's stream is left in the list.
        cache.removeStreamInfo(listOf(EduStreamInfo("cam", teacher), EduStreamInfo("screen", teacher)))
        assertFalse(cache.hasStreams("teacher"))
        assertTrue(cache.hasStreams("student"))
        assertNull(cache.getStreamPublisher("cam"))
        assertEquals(listOf("cam2"), cache.getStreamList().map { it.streamUuid })
        // An unknown user gets an empty list, not null.
        assertTrue(cache.getStreamInfoByUserUuid("nobody").isEmpty())
    }

    @Test
    fun roomHandlerIsReplacedPerRoomAndRemovedFromEveryRoom() {
        val first = object : FCRRoomHandler {}
        val second = object : FCRRoomHandler {}
        // first is registered for three rooms; the later call for room3 replaces it with second,
        // so each room holds one handler.
        FCRHandlerManager.addRoomHandlerListener("room1", first)
        FCRHandlerManager.addRoomHandlerListener("room2", first)
        FCRHandlerManager.addRoomHandlerListener("room3", first)
        FCRHandlerManager.addRoomHandlerListener("room3", second)
        // Removing by handler clears every room that holds first, which leaves only room3 mapped
        // to second.
        FCRHandlerManager.removeRoomHandlerListener(first)
        // The map is copied into a HashMap so that the comparison is by entries alone.
        assertEquals(mapOf("room3" to second), HashMap(FCRHandlerManager.roomHandlerMap))
        // FCRHandlerManager is a shared object, so it is cleared here to keep this state out of
        // other tests.
        FCRHandlerManager.release()
    }

    @Test
    fun networkQualityIsJudgedOnEveryThirdScoredReport() {
        val core = AgoraEduCore()
        val told = mutableListOf<EduContextNetworkQuality>()
        core.eduContextPool().monitorContext()!!.addHandler(object : IMonitorHandler {
            override fun onLocalNetworkQualityUpdated(quality: EduContextNetworkQuality) {
                told.add(quality)
            }
        })
        val manager = RoomNetWorkQualityManager(core)
        // The first argument stays GOOD in every call; only the second, scored value changes.
        val good = NetworkQuality.GOOD
        // two reports, then one that is not scored: the window starts again
        manager.updateNetworkQualityChange(good, NetworkQuality.BAD)
        manager.updateNetworkQualityChange(good, NetworkQuality.BAD)
        manager.updateNetworkQualityChange(good, NetworkQuality.DETECTING)
        assertTrue(told.isEmpty())
        // Three GOOD reports give Good, and three BAD reports then give Bad.
        repeat(3) { manager.updateNetworkQualityChange(good, NetworkQuality.GOOD) }
        repeat(3) { manager.updateNetworkQualityChange(good, NetworkQuality.BAD) }
        // GOOD, DOWN, GOOD gives Down, so one DOWN in a window of three outweighs two GOOD
        // reports.
        manager.updateNetworkQualityChange(good, NetworkQuality.GOOD)
        manager.updateNetworkQualityChange(good, NetworkQuality.DOWN)
        manager.updateNetworkQualityChange(good, NetworkQuality.GOOD)
        assertEquals(listOf(EduContextNetworkQuality.Good, EduContextNetworkQuality.Bad,
            EduContextNetworkQuality.Down), told)
    }
}
