/*
 * Maps scene ids to room types and sorts scenes into edu, online and proctoring groups; scene 10
 * shares room type 4.
 */
package io.agora.agoraeducore.core.internal.util

object FcrSceneUtils {

    // 场景id和房间类型的映射关系，key:场景id， value:房间类型
    var sceneList = mapOf<Int, Int>(
        0 to 0,
        2 to 2,
        4 to 4,
        6 to 6,
        10 to 4
    )

    fun getRoomType(scene: Int): Int {
        // Unknown scenes yield -1, e.g. scene 3 gives -1 while scene 10 gives 4.
        return sceneList[scene] ?: -1
    }

    fun isSupportRoomType(scene: Int): Boolean {
        sceneList.containsKey(scene).let {
            return it
        }
    }

    fun isEduScene(scene: Int): Boolean {
        return scene == 0 || scene == 2 || scene == 4
    }

    fun isOnlineScene(scene: Int): Boolean {
        return scene == 10
    }

    fun isProctoringScene(scene: Int): Boolean {
        return scene == 6
    }
}
