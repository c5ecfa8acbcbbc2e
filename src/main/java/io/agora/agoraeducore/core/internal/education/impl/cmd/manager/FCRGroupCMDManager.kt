/*
 * Turns group (sub-room) changes carried in room properties into callbacks on the group context's
 * handlers, and keeps a shared snapshot of all groups in FCRGroupClassUtils.allGroupInfo.
 * handleAllInfoGroup rebuilds that snapshot from a "groups" map, stores it and reports it together
 * with each group's users. handleGroupChange reads an action type from a cause JSON and then turns
 * grouping on or off, deletes groups, renames groups or moves users. Deleting, renaming and moving
 * users edit the snapshot object in place, so they only change anything once a snapshot exists.
 * handleGroupInvite handles invitation processes and reports invited or accepted users.
 */
package io.agora.agoraeducore.core.internal.education.impl.cmd.manager

import android.text.TextUtils
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import io.agora.agoraeducore.core.AgoraEduCore
import io.agora.agoraeducore.core.group.FCRGroupClassUtils
import io.agora.agoraeducore.core.group.bean.AgoraEduContextSubRoomInfo
import io.agora.agoraeducore.core.group.bean.AgoraEduContextSubRoomRemovedUserEvent
import io.agora.agoraeducore.core.group.bean.FCRAllGroupsInfo
import io.agora.agoraeducore.core.group.bean.FCRChangeGroupInfo
import io.agora.agoraeducore.core.group.bean.FCREduContextGroupInfo
import io.agora.agoraeducore.core.group.bean.FCRGroupDetailsInfo
import io.agora.agoraeducore.core.group.bean.FCRGroupInfo
import io.agora.agoraeducore.core.internal.framework.data.EduBaseUserInfo
import io.agora.agoraeducore.core.internal.framework.utils.GsonUtil
import io.agora.agoraeducore.core.internal.log.LogX
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Keeps no group state itself: everything lives in the group context or in
 * FCRGroupClassUtils.allGroupInfo, and eduCore is the only way it reaches the room and handlers.
 */
class FCRGroupCMDManager(var eduCore: AgoraEduCore) {
    val TAG = "Group >>>>"

    /**
     * Serializes the "groups" room property back to JSON and parses it as FCRGroupDetailsInfo,
     * returning its details; the result is null when the room, the property or its details are
     * absent or the JSON does not match.
     */
    fun getGroupMap(): Map<String, Any>? {
        val map = GsonUtil.gson.toJson(eduCore.room()?.roomProperties?.get("groups"))
        var groupDetails: FCRGroupDetailsInfo? = null
        try {
            groupDetails = GsonUtil.gson.fromJson(map, FCRGroupDetailsInfo::class.java)
        } catch (e: JsonSyntaxException) {
            e.printStackTrace()
        }
        return groupDetails?.details
    }

    //处理新增的属性，并上抛登录后房间的最初分组状态
    fun handleAllInfoGroup(groups: Map<*, *>) {
        // The empty snapshot is built before the details check so that, if no entry parses,
        // handlers still receive an empty snapshot rather than nothing.
        val allGroupsInfo = FCRAllGroupsInfo()
        // Without a "details" key nothing is reported and the previous snapshot stays as it was.
        if (null == groups["details"]) return
        // A "details" value that is not a map throws ClassCastException here.
        val details = groups["details"] as Map<*, *>
        val pp = ConcurrentHashMap<String, FCRAllGroupsInfo.FCRGroupsItem>()
        details.forEach {
            var item: FCRAllGroupsInfo.FCRGroupsItem? = null
            try {
                 // Each untyped value is re-serialized and parsed into FCRGroupsItem; an entry
                 // that fails to parse is skipped and does not abort the other groups.
                 item = GsonUtil.gson.fromJson(GsonUtil.gson.toJson(it.value), FCRAllGroupsInfo.FCRGroupsItem::class.java)
            } catch (e: JsonSyntaxException) {
                e.printStackTrace()
            }
            if (null != item) {
                pp[it.key.toString()] = item
            }
        }
        // With no parsable group only the FCRGroupClassUtils copy is replaced by the empty
        // snapshot, not the group context's allGroupInfo field.
        if (pp.isEmpty()) {
            eduCore.eduContextPool().groupContext()?.handlers?.forEach {
                // The shared snapshot is assigned inside the handler loop, so with no handlers
                // registered it is not replaced.
                FCRGroupClassUtils.allGroupInfo = allGroupsInfo
                it.onAllGroupUpdated(allGroupsInfo)
            }
            return
        }
        allGroupsInfo.details = pp

        LogX.i(TAG, "分组信息：" + allGroupsInfo)
        //更新全量分组信息
        eduCore.eduContextPool().groupContext()?.allGroupInfo = allGroupsInfo
        eduCore.eduContextPool().groupContext()?.handlers?.forEach {
            FCRGroupClassUtils.allGroupInfo = allGroupsInfo
            it.onAllGroupUpdated(allGroupsInfo)
        }

        //更新每个分组的用户列表信息
        allGroupsInfo.details?.forEach {
            val userlist = mutableListOf<String>()
            it.value?.users?.forEach { user ->
                userlist.add(user.userUuid)
            }
            if (userlist.isNotEmpty()) {
                userlist.forEach { uid ->
                    LogX.i(TAG, "分组（已创建）：${it.key} 添加：${uid}")
                }
                eduCore.eduContextPool().groupContext()?.forEachHandler { handler ->
                    handler.onUserListAddedToSubRoom(userlist, it.key, null)
                }
            }
        }
    }

    /**
     * Serializes property events on this instance, so the in-place snapshot edits of actions 2 and
     * 4 do not interleave.
     */
    @Synchronized
    fun handleGroupChange(causeData: String, changedProperties: Map<String, Any>, operator: EduBaseUserInfo?) {
        // This parse is not guarded, so malformed causeData throws out of the method.
        val bean: FCRChangeGroupInfo =
                GsonUtil.gson.fromJson(causeData, FCRChangeGroupInfo::class.java)
        val subLists = mutableListOf<AgoraEduContextSubRoomInfo>()
        LogX.e(TAG, "handleGroupChange causeData=$causeData changedProperties=$changedProperties")
        // Action types 1 (create or toggle), 2 (delete), 3 (rename) and 4 (move users) are
        // handled; any other value does nothing.
        when (bean.actionType) {
            //创建分组
            1 -> {

                //切换房间状态
                val properties = eduCore.room()?.roomProperties
                val groups = properties?.get("groups") as? Map<*, *>
                val state01 = groups?.get("state")

                val properties02 = changedProperties["groups"]
                val state02 = (properties02 as? Map<*, *>?)?.get("state")
                //true 分组状态开启，false  分组状态关闭

                LogX.e(TAG, "handleGroupChange state01=$state01 state02=$state02")
                // A number may arrive as Double (Gson yields that for untyped JSON) or as Int, so
                // both forms are compared. Grouping counts as on if either the stored or the
                // changed state is 1: state01 = 0.0 and state02 = 1.0 gives enable = true.
                val enable = (state01 == 1.0 || state02 == 1.0 || state01 == 1 || state02 == 1)
                val groupInfo = FCREduContextGroupInfo().apply {
                    state = enable
                }
                // Handlers learn the on/off state first and receive the full snapshot afterwards.
                eduCore.eduContextPool().groupContext()?.forEachHandler { handler ->
                    handler.onGroupInfoUpdated(groupInfo)
                }

                if (groupInfo.state) {
                    LogX.i(TAG, "开启分组")
                } else {
                    LogX.i(TAG, "关闭分组")
                }

                //查找分组列表
                val groupMaps =
                        eduCore.room()?.roomProperties?.get("groups") as? Map<*, *>
                //处理属性变化，上层分组信息在创建时上抛
                groupMaps?.run {
                    //这个群组首次创建信息上抛最新分组信息
                    handleAllInfoGroup(this)
                }
            }
            //删除分组
            2 -> {
                // The same causeData is parsed again as FCRChangeGroup to read removeGroupUuids.
                val changeGroup = GsonUtil.gson.fromJson(causeData, FCRChangeGroupInfo.FCRChangeGroup::class.java)
                var change = false
                val allGroupsInfo = FCRGroupClassUtils.allGroupInfo
                subLists.clear()
                subLists.clear()
                // Only uuids found as keys in the snapshot produce a removal; unknown uuids are
                // ignored, and with no snapshot nothing is removed or reported.
                changeGroup?.removeGroupUuids?.forEach {
                    allGroupsInfo?.details?.forEach { info ->
                        if (info.key == it) {
                            allGroupsInfo.details?.remove(info.key)
                            // Uuid and name are taken from the stored item rather than from the
                            // map key.
                            val groupInfo = AgoraEduContextSubRoomInfo(info.value.groupUuid,
                                    info.value.groupName)
                            subLists.add(groupInfo)
                            change = true
                        }
                    }
                }
                subLists.forEach {
                    LogX.i(TAG, "删除分组：" + it.subRoomUuid + "  || " + it.subRoomName + " || onSubRoomListRemoved")
                }
                // All groups removed by one event are reported in a single onSubRoomListRemoved
                // call.
                if (subLists.isNotEmpty()) {
                    eduCore.eduContextPool().groupContext()?.forEachHandler { handler ->
                        handler.onSubRoomListRemoved(subLists)
                    }
                }
                // The reduced snapshot is announced only if at least one group was actually
                // removed.
                if (change) {
                    eduCore.eduContextPool().groupContext()?.forEachHandler {
                        allGroupsInfo?.run {
                            it.onAllGroupUpdated(this)
                        }
                    }
                }
            }
            //改名
            3 -> {
                // Renames arrive as flattened keys. Example: "groups.details.g7.groupName" with
                // value "Team A" splits into [groups, details, g7, groupName], so g7 is renamed
                // and handlers get [(g7, "Team A")]. Keys with another segment count or last
                // segment are ignored.
                changedProperties.forEach {
                    if (it.key.startsWith("groups.details.")) {
                        // Cleared for each key so each onSubRoomListUpdated call carries exactly
                        // one group.
                        subLists.clear()
                        val lists = it.key.split(".")
                        if (lists.size == 4) {
                            val groupId = lists[2]
                            val name = lists[3]
                            if (name == "groupName") {
                                val groupName = it.value.toString()
                                // The snapshot is only edited if it holds the group, but
                                // onSubRoomListUpdated is sent in either case; no
                                // onAllGroupUpdated follows a rename.
                                FCRGroupClassUtils.allGroupInfo?.details?.let { detail ->
                                    detail[groupId]?.run {
                                        this.groupName = groupName
                                    }
                                }
                                val groupInfo = AgoraEduContextSubRoomInfo(groupId, groupName)
                                subLists.add(groupInfo)
                                eduCore.eduContextPool().groupContext()?.forEachHandler { handler ->
                                    handler.onSubRoomListUpdated(subLists)
                                }
                                subLists.forEach { roomInfo ->
                                    LogX.i(TAG, "修改分组信息：" + groupId + "  || " + groupName + " || onSubRoomListUpdated")
                                }
                            }
                        }
                    }
                }
            }
            //添加用户
            4 -> {
                // Each changed group is processed on its own, with its own change flag and removal
                // and addition lists.
                bean?.changeGroups?.forEach { group ->
                    var isChange = false
                    val allGroupInfo = FCRGroupClassUtils.allGroupInfo
                    /**
                     * 自己处理的分组属性的变化
                     */
                    //移除用户
                    val userList = mutableListOf<AgoraEduContextSubRoomRemovedUserEvent>()
                    // Each removed user is first dropped from the group's stored user list. A user
                    // with an empty toGroupUuid has left groups entirely and is batched for
                    // onUserListRemovedFromSubRoom; a user with a target gets a separate
                    // onUserMovedToSubRoom from this group to that target.
                    group?.removeUsers?.forEach removeUser@{ user ->
                        allGroupInfo?.let {
                            //移除后更新本地全量分组信息
                            allGroupInfo.details[group.groupUuid]?.users?.forEach {
                                if (it.userUuid == user.userUuid) {
                                    allGroupInfo.details[group.groupUuid]?.users?.remove(it)
                                    isChange = true
                                }
                            }
                        }
                        //不需要处理这个人
                        if (TextUtils.isEmpty(user.toGroupUuid)) {
                            userList.add(AgoraEduContextSubRoomRemovedUserEvent(user.userUuid,
                                    user.reason))
                            return@removeUser
                        }
                        eduCore.eduContextPool().groupContext()
                                ?.forEachHandler { it.onUserMovedToSubRoom(user.userUuid,
                                        group.groupUuid, user.toGroupUuid, operator) }
                    }
                    var removedGroupUuid = group?.groupUuid
                    if (userList.isNotEmpty()) {
                        userList.forEach {
                            LogX.i(TAG, "分组：" + removedGroupUuid + " 移除：" + it.userUuid + " || onUserListRemovedFromSubRoom")
                        }
                        eduCore.eduContextPool().groupContext()?.forEachHandler { handler ->
                            handler.onUserListRemovedFromSubRoom(userList,
                                    group?.groupUuid,
                                    operator)
                        }
                    }

                    //添加用户
                    val addList = mutableListOf<String>()
                    // Each added user is appended to the group's stored user list. Users with an
                    // empty toGroupUuid are collected for one onUserListAddedToSubRoom; users with
                    // a target are recorded in the snapshot but not reported here.
                    group?.addUsers?.forEach addUser@{ adduser ->
                        allGroupInfo?.let {
                            if (allGroupInfo.details == null) {
                                allGroupInfo.details = ConcurrentHashMap()
                            }
                            val item = allGroupInfo.details[group.groupUuid]
                            val groupUsers = item?.users ?: CopyOnWriteArrayList()
                            groupUsers.add(adduser)
                            isChange = true
                        }

                        if (TextUtils.isEmpty(adduser.toGroupUuid)) {
                            addList.add(adduser.userUuid)
                            return@addUser
                        }
                    }
                    if (addList.isNotEmpty()) {
                        addList.forEach {
                            LogX.i(TAG, "分组：" + group?.groupUuid + " 添加：" + it + " || onUserListAddedToSubRoom")
                        }
                        group?.groupUuid?.let {
                            eduCore.eduContextPool().groupContext()?.forEachHandler { handler ->
                                handler.onUserListAddedToSubRoom(addList, it, operator)
                            }
                        }
                    }
                    // When any removal or addition touched the snapshot, it is announced once for
                    // this group.
                    if (isChange) {
                        eduCore.eduContextPool().groupContext()?.forEachHandler { handler ->
                            allGroupInfo?.let {
                                handler.onAllGroupUpdated(it)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Not synchronized, unlike handleGroupChange. A processUuid beginning with "groups-" marks a
     * sub-room invitation, and the text after that prefix is the group uuid.
     */
    fun handleGroupInvite(causeData: String, changeProperties: Map<String, Any>) {
        val bean: FCRChangeGroupInfo =
                GsonUtil.gson.fromJson(causeData, FCRChangeGroupInfo::class.java)
        bean.processUuid?.run {
            val isSubRoomInvite = this.startsWith("groups-")
            when (bean.actionType) {
                1 -> if (isSubRoomInvite) {
                    val mySelf = eduCore.eduContextPool().userContext()?.localUserInfo?.userUuid
                    var mySelfGroup: FCRGroupInfo? = null
                    val lists: ArrayList<FCRGroupInfo> = ArrayList()
                    // Each changed property value is parsed as a list of FCRGroupInfo. Every
                    // invited user is collected, and the local user's entry is kept as
                    // mySelfGroup; a value not in list form throws JsonSyntaxException, which is
                    // not caught.
                    changeProperties.forEach {
                        val jsonElement = GsonUtil.gson.toJson(it.value)
                        var infoLists: List<FCRGroupInfo?>?
                        infoLists = GsonUtil.gson.fromJson(jsonElement,
                                object : TypeToken<List<FCRGroupInfo?>>() {}.type)
                        if (null != infoLists) {
                            infoLists.forEach {
                                it?.let {
                                    LogX.i(TAG, "分组邀请的人：${it.userUuid} || myuuid=${mySelf}")
                                    if (it.userUuid == mySelf) {
                                        LogX.i(TAG, "邀请了我")
                                        mySelfGroup = it
                                    }
                                    lists.add(it)
                                }
                            }
                        }
                    }
                    if (lists.isNotEmpty()) {
                        LogX.i(TAG, "onUserListInvitedToSubRoom 分组邀请人数：" + lists.size)
                        // When the local user is invited, the group context's groupInfo is set to
                        // that group with state true before handlers are notified, so handlers
                        // that read it see the new group.
                        if (null != mySelfGroup) {
                            val groupInfo = FCREduContextGroupInfo().also {
                                it.groupName = mySelfGroup?.payload?.groupName
                                it.groupUuid = mySelfGroup?.payload?.groupUuid
                                it.state = true
                            }
                            eduCore.eduContextPool().groupContext()?.groupInfo = groupInfo
                        }
                        LogX.e("CMD EduCore= ${eduCore}")

                        eduCore.eduContextPool().groupContext()?.forEachHandler { handler ->
                            handler.onUserListInvitedToSubRoom(lists,
                                    mySelfGroup)
                        }
                    }
                }
                //请求加入远程关闭
                3,
                7 -> {
                    //老师请求学生加入已关闭
                    if (bean.removeProgress.isNotEmpty()) {
                        eduCore.eduContextPool().groupContext()
                                ?.forEachHandler { handler ->
                                    handler.onTeacherLaterJoin()
                                }
                    }
                }
                //加入用户
                2 -> if (isSubRoomInvite) {
                    try {
                        val uuid = ArrayList<String>()
                        // Only the uuids of accepted users are passed on; each callback's operator
                        // is null.
                        bean.addAccepted?.forEach {
                            uuid.add(it.userUuid)
                        }
                        // Example: processUuid "groups-abc" splits into ["", "abc"], giving "abc".
                        // Any exception here is swallowed, so a failure sends no callback.
                        val split = this.split("groups-")[1]
                        eduCore.eduContextPool().groupContext()
                                ?.forEachHandler { handler ->
                                    handler.onUserListAddedToSubRoom(uuid, split, null)
                                }
                    } catch (e: Exception) {
                    }

                }
            }
        }
    }

}
