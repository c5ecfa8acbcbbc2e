/*
 * Caches user records in two maps keyed by user uuid. Inserts write to both maps. removeUserInfo
 * drops a user only from userIdMap, and removeUserInfoMap drops one only from userIdMapAll, so a
 * user removed from the first map can still be looked up through the second.
 */
package io.agora.agoraeducore.core.internal.framework.impl.providers

import com.google.gson.Gson
import io.agora.agoraeducore.core.internal.framework.data.EduUserInfo
import java.util.concurrent.ConcurrentHashMap

/**
 *@description：用户信息缓存
 * 用户uuid和用户信息的映射
 */
class UserInfoCache {
    private val tag = "UserInfoCache"

    // 使用 ConcurrentHashMap 存储用户信息的映射
    private val userIdMap = ConcurrentHashMap<String, EduUserInfo>() // 线程安全的映射
    // 存储所有用户的映射
    private val userIdMapAll = ConcurrentHashMap<String, EduUserInfo>()

    /**
     * 获取所有用户
     */
    @Synchronized
    fun getAllUserInfo(): MutableList<EduUserInfo> {
        // Lists only userIdMap, each record passed through copy(), so users dropped by
        // removeUserInfo are absent here even though getUserInfo may still find them.
        return mutableListOf<EduUserInfo>().apply {
            userIdMap.forEach {
                this.add(it.value.copy())
            }
        }
    }

    /**
     * 获取缓存中的单个用户信息，如果 userIdMap 内不存在，在所有用户里查找
     * @param userUuid 用户的uuid
     * @return 用户信息，如果用户不存在，返回null
     */
    @Synchronized
    fun getUserInfo(userUuid: String): EduUserInfo? {
        // Falls back to userIdMapAll. For example, insert u1 and then call removeUserInfo(u1):
        // getAllUserInfo omits u1, but this still returns u1 until removeUserInfoMap drops it. The
        // stored record is returned without copy().
        return userIdMap[userUuid] ?: userIdMapAll[userUuid]
    }

    /**
     * 清空后用给定的用户列表初始化用户缓存。
     */
    @Synchronized
    fun initCache(userList: List<EduUserInfo>) {
        userIdMap.clear()
        userIdMapAll.clear()
        insertUserInfo(userList)
    }

    /**
     * 插入多个用户。
     */
    @Synchronized
    fun insertUserInfo(userList: List<EduUserInfo>) {
        userList.forEach {
            this.insertUserInfo(it)
        }
    }

    /**
     * 清理并释放缓存空间。
     */
    @Synchronized
    fun recycle() {
        userIdMapAll.clear()
        userIdMap.clear()
    }

    /**
     * 插入单个用户。
     */
    @Synchronized
    fun insertUserInfo(userInfo: EduUserInfo) {
        // The same record object goes into both maps, and a repeated uuid replaces the earlier
        // entry in each.
        this.userIdMap[userInfo.userUuid] = userInfo
        this.userIdMapAll[userInfo.userUuid] = userInfo
    }

    /**
     * 删除单个用户，只从 userIdMap 中移除。
     * @param userInfo 用户信息
     */
    @Synchronized
    fun removeUserInfo(userInfo: EduUserInfo) {
        this.userIdMap.remove(userInfo.userUuid)
    }

    /**
     * 删除多个用户。
     */
    @Synchronized
    fun removeUserInfo(userList: List<EduUserInfo>) {
        userList.forEach {
            this.removeUserInfo(it)
        }
    }

    // 从所有用户的映射中删除一组用户
    @Synchronized
    fun removeUserInfoMap(userList: List<EduUserInfo>) {
        userList.forEach {
            this.userIdMapAll.remove(it.userUuid)
        }
    }

    // 将对象转换为 Gson 格式的字符串
    fun toGsonString(): String {
        val gson = Gson()
        // Serializes userIdMap only, so users kept just in userIdMapAll are left out.
        return gson.toJson(this.userIdMap)
    }
}
