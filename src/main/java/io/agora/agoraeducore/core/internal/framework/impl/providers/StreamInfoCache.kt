/*
 * Indexes stream records three ways: by stream uuid, grouped under owner user uuid, and stream
 * uuid to owner uuid. Every write reaches the single-stream insert or remove, which update all
 * three maps together, and every method locks the same instance monitor. Readers get a new list on
 * each call, with each record passed through copy().
 */
package io.agora.agoraeducore.core.internal.framework.impl.providers

import com.google.gson.Gson
import io.agora.agoraeducore.core.internal.framework.data.EduStreamInfo

/**
 *@description：流信息缓存
 * 流uuid和流信息的映射
 * 流信息和用户信息的映射
 */
class StreamInfoCache {
    private val tag = "StreamInfoCache"

    // 用于存储流信息的映射 key是 流uuid
    private val streamUuidMap = mutableMapOf<String, EduStreamInfo>()

    // 用于存储用户流的映射key是 用户uuid
    private val userUuidMap = mutableMapOf<String, MutableMap<String, EduStreamInfo>>()

    // 流uuid到发布者用户uuid的映射
    private val streamToUserMap = mutableMapOf<String, String>()

    /**
     * 通过流uuid 获取流信息
     */
    @Synchronized
    fun getStreamInfoByStreamUuid(streamUuid: String): EduStreamInfo? {
        return streamUuidMap[streamUuid]?.copy()
    }

    /**
     * 通过用户uuid 获取流信息
     * @param userUuid 用户uuid
     */
    @Synchronized
    fun getStreamInfoByUserUuid(userUuid: String): List<EduStreamInfo> {
        // An unknown user gives an empty list, never null.
        val result = mutableListOf<EduStreamInfo>()

        userUuidMap[userUuid]?.let { streams ->
            streams.forEach { (_, value) -> result.add(value.copy()) }
        }

        return result
    }

    /**
     * 获取所有流信息
     */
    @Synchronized
    fun getStreamList(): List<EduStreamInfo> {
        return mutableListOf<EduStreamInfo>().apply {
            streamUuidMap.forEach { (_, value) -> this.add(value.copy()) }
        }
    }

    @Synchronized
    fun getStreamPublisher(streamUuid: String): String? {
        return streamToUserMap[streamUuid]
    }

    @Synchronized
    fun hasStreams(userUuid: String): Boolean {
        // removeStreamInfo leaves an empty inner map behind when a user's last stream goes, so
        // empty counts as none: insert s1 for u1, remove s1, and this returns false.
        val data = userUuidMap[userUuid]
        return !data.isNullOrEmpty()
    }

    /**
     *  清空流数据后用给定的流列表全量初始化缓存。
     */
    @Synchronized
    fun initCache(streamList: List<EduStreamInfo>) {
        // @Synchronized is reentrant, so the nested insert runs under this same lock and no reader
        // sees a half-rebuilt cache.
        streamUuidMap.clear()
        userUuidMap.clear()
        streamToUserMap.clear()
        insertEduStreamInfo(streamList)
    }

    /**
     * 插入一组新的流数据到缓存中。
     */
    @Synchronized
    fun insertEduStreamInfo(streamList: List<EduStreamInfo>) {
        // A repeated streamUuid in the list overwrites the earlier entry in all three maps.
        streamList.forEach {
            insertEduStreamInfo(it)
        }
    }

    /**
     * 清理缓存
     */
    @Synchronized
    fun recycle() {
        userUuidMap.clear()
        streamUuidMap.clear()
        streamToUserMap.clear()
    }

    /**
     * 插入单个流数据到缓存中，便于管理和访问每个流的详细信息。
     */
    @Synchronized
    fun insertEduStreamInfo(streamInfo: EduStreamInfo) {
        // 对单个流的存储
        streamUuidMap[streamInfo.streamUuid] = streamInfo
        // Creates the owner's inner map on first use: inserting s1 then s2 for u1 gives
        // userUuidMap {u1: {s1, s2}} and streamToUserMap {s1: u1, s2: u1}.
        if (userUuidMap[streamInfo.owner.userUuid] == null) {
            userUuidMap[streamInfo.owner.userUuid] = mutableMapOf()
        }
        userUuidMap[streamInfo.owner.userUuid]!![streamInfo.streamUuid] = streamInfo
        streamToUserMap[streamInfo.streamUuid] = streamInfo.owner.userUuid
    }

    /**
     *  从多个缓存源中移除特定的流,删除一组流。
     */
    @Synchronized
    fun removeStreamInfo(streamList: List<EduStreamInfo>) {
        streamList.forEach {
            removeStreamInfo(it)
        }
    }

    /**
     * 删除单个流。
     * 从多个缓存源中移除特定的流。
     * @param streamInfo 流信息
     */
    @Synchronized
    fun removeStreamInfo(streamInfo: EduStreamInfo) {
        // 删除 streamUuidMap 中的流信息
        streamUuidMap.remove(streamInfo.streamUuid)
        // 删除 userUuidMap 中的流信息
        userUuidMap[streamInfo.owner.userUuid]?.remove(streamInfo.streamUuid)
        // 删除 streamToUserMap 中的流信息
        streamToUserMap.remove(streamInfo.streamUuid)
    }


    // 将对象转换为 Gson 格式的字符串
    @Synchronized
    fun toGsonString(): String {
        // Only the per-owner grouping is serialized, nested by user uuid and then stream uuid.
        val gson = Gson()
        return gson.toJson(userUuidMap)
    }
}
