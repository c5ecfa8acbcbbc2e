/*
 * Connects the user and room data providers to the user-context handlers, and sends user actions
 * to the server-side user control. Outgoing requests go through a single UserControl, and each
 * request wraps its caller's callback in TransitiveCallback. Read methods get their answers from
 * userDataProvider, or by parsing room properties (processes.handsUp, carousel, students) with
 * Gson on every call. Incoming events reach two listeners, which are registered in init and
 * removed in recycle. Each listener switches on eventCmd, and co-host changes go through
 * CoHostManager. Compat mode decides whether reward counts come from room properties or from user
 * properties.
 */
package io.agora.agoraeducore.core.internal.framework.impl.managers

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import io.agora.agoraeducore.core.AgoraEduCore
import io.agora.agoraeducore.core.context.AgoraEduContextCarouselInfo
import io.agora.agoraeducore.core.context.AgoraEduContextCoHostCarouselCondition
import io.agora.agoraeducore.core.context.AgoraEduContextCoHostCarouselType
import io.agora.agoraeducore.core.context.AgoraEduContextUserInfo
import io.agora.agoraeducore.core.context.AgoraEduContextUserRole
import io.agora.agoraeducore.core.context.EduContextCallback
import io.agora.agoraeducore.core.context.EduContextError
import io.agora.agoraeducore.core.context.EduContextUserLeftReason
import io.agora.agoraeducore.core.context.user.FcrEventBatch
import io.agora.agoraeducore.core.context.user.FcrUserDeletePropertiesEvent
import io.agora.agoraeducore.core.context.user.FcrUserPropertiesEvent
import io.agora.agoraeducore.core.internal.edu.common.bean.handsup.HandsUpConfig
import io.agora.agoraeducore.core.internal.framework.data.CarouselInfo
import io.agora.agoraeducore.core.internal.framework.data.EduBaseUserInfo
import io.agora.agoraeducore.core.internal.framework.data.EduCallback
import io.agora.agoraeducore.core.internal.framework.data.EduError
import io.agora.agoraeducore.core.internal.framework.impl.providers.BaseRoomProviderListener
import io.agora.agoraeducore.core.internal.framework.impl.providers.BaseUserDataProviderListener
import io.agora.agoraeducore.core.internal.framework.impl.providers.RoomProvider
import io.agora.agoraeducore.core.internal.framework.impl.providers.UserDataProvider
import io.agora.agoraeducore.core.internal.framework.impl.proxy.UserControlImpl
import io.agora.agoraeducore.core.internal.framework.proxy.UserControl
import io.agora.agoraeducore.core.internal.framework.utils.GsonUtil
import io.agora.agoraeducore.core.internal.log.LogX

/**
 * Registers its listeners as soon as it is constructed, so handlers start receiving events right
 * away; recycle must be called to detach them.
 */
class UserManager(
        private val userDataProvider: UserDataProvider,
        private val roomProvider: RoomProvider,
        private val eduCore: AgoraEduCore
) : BaseManager() {

    companion object {
        /**
         * Action codes compared with CoHostCause.actionType in callbackCoHostListChange; an
         * actionType matching none of these constants hits no branch and is dropped without a log.
         */
        private const val TYPE_CO_HOST_APPLY         = 1  // 申请上台
        private const val TYPE_CO_HOST_ACCEPTED      = 2  // 同意上台
        private const val TYPE_CO_HOST_REJECTED      = 3  // 拒绝上台
        private const val TYPE_CO_HOST_CANCEL        = 4  // 取消上台
        private const val TYPE_CO_HOST_REMOVED       = 6  // 被取消连麦
        private const val TYPE_CO_HOST_TIMEOUT       = 7  // 申请上台超时
        /**
         * Carousel changes share the accepted branch, so a carousel rotation is reported to
         * handlers as co-host additions plus hands-down events.
         */
        private const val TYPE_CO_HOST_CAROUSEL      = 10 // 开启轮巡
    }

    private val tag = "UserManager"

    /**
     * Captured once at construction; the controller below is bound to this appId and roomUuid for
     * the manager's whole life.
     */
    private val config = eduCore.config
    private var userController : UserControl = UserControlImpl(config.appId, config.roomUuid)
    /**
     * Assigned only here and never cleared, so the ?. at its call site in roomListener always
     * reaches the manager.
     */
    private var coHostManager : CoHostManager? = CoHostManager(eduCore, userDataProvider)

    /**
     * Deletion events carry full key paths; this prefix is stripped from them, e.g.
     * "flexProps.color" becomes "color".
     */
    private val flexPropertyPrefix = "flexProps."

    // 本地用户在服务端计数
    private val userRewardPath = "reward"
    /**
     * In non-compat mode the count is read from userProperties["reward"]["count"].
     */
    private val userRewardKey = "count"

    /**
     * Parses handsUp fresh from the current room properties on each call, with no caching. It
     * returns null when there is no room, when processes or handsUp is absent, or when any
     * exception is thrown.
     */
    private fun parseHandsUpConfig(): HandsUpConfig? {
        try {
            return eduCore.room()?.run {
                val processesJson = getJsonStringProperty(roomProperties, "processes")
                // The cast to a nullable map lets the next lookup index into processes; an absent
                // processes entry gives null here, and the null carries through.
                val processMap = GsonUtil.gson.fromJson(processesJson, object : TypeToken<Map<String, Any>>() {}.type) as Map<*, *>?
                val handsUpJson = getJsonStringProperty(processMap, "handsUp")
                // A null room makes run yield null, so callers see the same null as for a parse
                // failure.
                GsonUtil.gson.fromJson(handsUpJson, HandsUpConfig::class.java)
            }
        } catch (e : Exception) {
            return null
        }
    }
    /**
     * Adding and removing a co-host use the same grantCoHost request, told apart only by the
     * boolean.
     */
    fun addCoHost(userUuid: String, callback: EduContextCallback<Unit>? = null) {
        userController.grantCoHost(userUuid, true, TransitiveCallback(callback))
    }

    /**
     * flexCause is passed through unchanged and comes back to handlers as the parsed cause map in
     * the deletion events.
     */
    fun deleteUserFlexProperties(userUuid: String ,
                                 keyPath: List<String>, flexCause: Map<String, Any>?,
                                  callback: EduContextCallback<Unit>? = null) {
        userController.deleteFlexProperties(
                userUuid,
                keyPath,
                flexCause,
                TransitiveCallback(callback)
        )
    }

    /**
     * Converts every user the provider holds, in the provider's order; an empty provider gives an
     * empty list.
     */
    fun getAllUserList(): List<AgoraEduContextUserInfo> {
        val result = mutableListOf<AgoraEduContextUserInfo>()
        userDataProvider.getAllUsers().forEach { user ->
            result.add(userDataProvider.toAgoraEduContextUserInfo(user))
        }
        return result
    }

    fun getAllUserWidgetProperties(): Map<String, Map<String, Any>> {
        return userDataProvider.getAllUserWidgetProperties()
    }

    /**
     * Returns null when the room, the carousel entry or its JSON is missing, and also when the
     * JSON does not bind to CarouselInfo. Only JsonSyntaxException is caught; any other exception
     * reaches the caller.
     */
    fun getCoHostCarousel(): AgoraEduContextCarouselInfo? {
        try {
            return eduCore.room()?.run {
                // 解析信息
                val jsonString = roomProperties?.get("carousel")?.let { value -> GsonUtil.toJson(value) }

                // 只处理有数据的情况
                if (!jsonString.isNullOrEmpty()) {
                    // The inner catch turns a malformed carousel into null, so the outer catch
                    // only handles syntax errors raised elsewhere in the block.
                    val carouselInfo = try {
                        GsonUtil.gson.fromJson(jsonString, CarouselInfo::class.java)
                    } catch (e: JsonSyntaxException) {
                        e.printStackTrace()
                        null
                    }
                    carouselInfo?.convert()
                } else null
            }
        }catch (e: JsonSyntaxException){
            e.printStackTrace()
            LogX.e(tag, "getCoHostCarousel failed, please check roomProperties.carouselstruct.");
            return null
        }

    }

    /**
     * Built from handsUp.accepted; an accepted uuid unknown to the provider is skipped, so the
     * result can be shorter than the accepted list. map is used only for its side effect on
     * result.
     */
    fun getCoHostList(): List<AgoraEduContextUserInfo> {
        val result = mutableListOf<AgoraEduContextUserInfo>()

        parseHandsUpConfig()?.accepted?.map { accepted ->
            userDataProvider.getUserInfo(accepted.userUuid)?.let { user ->
                result.add(userDataProvider.toAgoraEduContextUserInfo(user))
            }
        }

        return result
    }

    /**
     * True only when handsUp.enabled equals 1; a missing config or any other value gives false.
     */
    fun getHandsWaveEnable(): Boolean {
        val config = parseHandsUpConfig()
        return config?.enabled == 1
    }

    /**
     * Never returns null. With no local user, or a local user without userInfo, it builds the info
     * from the config's uuid, name and role.
     */
    fun getLocalUserInfo(): AgoraEduContextUserInfo {
        return eduCore.localUser()?.let {
            it.userInfo?.let {
                userDataProvider.toAgoraEduContextUserInfo(it)
            }
        } ?: AgoraEduContextUserInfo(
                config.userUuid,
                config.userName,
                AgoraEduContextUserRole.fromValue(config.roleType)
        )
    }

    /**
     * Compat-mode lookup of roomProperties.students[userUuid].reward. Each level is round-tripped
     * through Gson to get generic maps. A missing level gives "0", hence 0. Only JSON syntax
     * errors are caught, and they also give 0.
     */
    private fun getRewardCountByCompatibleMode(userUuid: String): Int{
        return try {
            // ClassRoom对应的Students路径
            val roomProperties =  eduCore.room()?.roomProperties?.get("students")
            // If "students" is absent, the null serializes to "null". That parses back to a null
            // map, so the lookup below falls through to "0".
            val rewardResp = Gson().toJson(roomProperties)
            
            // 将自己对应的Student的对应entry解出来
            val studentsMap = Gson().fromJson(rewardResp, object : TypeToken<Map<String, Any>>() {}.type) as Map<*, *>?
            val curUserEntryJson = Gson().toJson(studentsMap?.get(userUuid))
            
            // reward解析
            val curUserMap = Gson().fromJson(curUserEntryJson, object : TypeToken<Map<String, Any>>() {}.type) as Map<*, *>?
            (curUserMap?.get("reward")?.toString() ?: "0").toFloat().toInt()
        } catch (e: JsonSyntaxException){
            e.printStackTrace()
            LogX.e(tag, "getRewardCountByCompatibleMode failed, please check roomProperties.rewardstruct.");
            0
        }
    }

    /**
     * In compat mode the room properties are the source; otherwise the user's own properties are.
     * Both paths return 0 when nothing is stored.
     */
    fun getRewardCount(userUuid: String):Int{
        if(eduCore.compat().isCompat){ // 是否兼容模式
            return getRewardCountByCompatibleMode(userUuid)
        }

        val user = userDataProvider.getUserInfo(userUuid)
        val reward = user?.userProperties?.get(userRewardPath) as? Map<*,*>
        // Only a Double passes this cast, as Gson produces for JSON numbers; e.g. count 5.0
        // returns 5. Anything else returns 0.
        val count = reward?.get(userRewardKey) as? Double
        return count?.toInt() ?: 0
    }

    fun getUserFlexProperties(userUuid: String): Map<String, Any> {
        return userDataProvider.getUserFlexProperties(userUuid)
    }

    /**
     * Roles are matched by their numeric value rather than by identity.
     */
    fun getUserListByRole(role: AgoraEduContextUserRole): List<AgoraEduContextUserInfo> {
        val result = mutableListOf<AgoraEduContextUserInfo>()
        userDataProvider.getAllUsers().run {
            forEach { user ->
                if (user.role.value == role.value) {
                    result.add(userDataProvider.toAgoraEduContextUserInfo(user))
                }
            }
        }
        return result
    }

    fun getUserWidgetProperties(userUuid: String): Map<String, Any>{
        return userDataProvider.getUserWidgetProperties(userUuid)
    }

    /**
     * Like every request method below, it completes asynchronously through TransitiveCallback; a
     * null callback means the outcome is discarded.
     */
    fun grantUsers(userUuids: List<String>,
                    grant: Boolean,
                    callback: EduContextCallback<Unit>? = null) {
        userController.grantCustomPermission(userUuids, grant, TransitiveCallback(callback))
    }

    /**
     * processUuid is optional and passed through to the controller unchanged, null included.
     */
    fun handsDown(callback: EduContextCallback<Unit>? = null, processUuid: String? = null) {
        userController.handsDown(TransitiveCallback(callback), processUuid)
    }

    /**
     * timeout and propertyMap are passed through unchanged; the timeout handlers later see comes
     * from the handsUp config, not from this argument.
     */
    fun handsWave(timeout: Int,
                   propertyMap: Map<String, Any?>?,
                   callback: EduContextCallback<Unit>? = null) {
        userController.handsWave(timeout, propertyMap, TransitiveCallback(callback))
    }

    /**
     * immediate is forwarded as given.
     */
    fun kickOut(userUuid: String,
                 immediate: Boolean,
                 callback: EduContextCallback<Unit>? = null) {
        userController.kickOut(userUuid, immediate, TransitiveCallback(callback))
    }

    /**
     * Detaches both listeners so no further events reach handlers; request methods still work
     * because the controller is left in place.
     */
    override fun recycle() {
        userDataProvider.removeListeners(userListener)
        roomProvider.removeListeners(roomListener)
    }

    /**
     * Clears every co-host with a single request, rather than one grantCoHost call per user.
     */
    fun removeAllCoHosts(callback: EduContextCallback<Unit>? = null) {
        userController.removeAllCosHosts(TransitiveCallback(callback));
    }

    fun removeCoHost(userUuid: String, callback: EduContextCallback<Unit>? = null) {
        userController.grantCoHost(userUuid, false, TransitiveCallback(callback))
    }

    /**
     * The same count applies to every uuid in the list.
     */
    fun rewardUsers(userUuids: List<String>,
                     count: Int,
                     callback: EduContextCallback<Unit>? = null) {
        userController.reward(userUuids, count, TransitiveCallback(callback))
    }

    /**
     * The server-side handsUp.enabled flag is what getHandsWaveEnable later reads back.
     */
    fun setHandsWaveEnable(enable: Boolean, callback: EduContextCallback<Unit>? = null) {
        userController.setHandsUpEnable(enable, TransitiveCallback(callback))
    }

    /**
     * The controller takes its arguments in a different order from this method: stage value, then
     * interval level value, then interval, then user count.
     */
    fun startCoHostCarousel(interval: Int,
                             userCount: Int,
                             intervalLevel: AgoraEduContextCoHostCarouselType,
                             stage: AgoraEduContextCoHostCarouselCondition,
                             callback: EduContextCallback<Unit>? = null) {
        userController.startCarousel(stage.value, intervalLevel.value, interval, userCount, TransitiveCallback(callback))
    }

    /**
     * Stopping needs no arguments; the outcome is reported only through the callback.
     */
    fun stopCoHostCarousel(callback: EduContextCallback<Unit>? = null) {
        userController.stopCarousel(TransitiveCallback(callback))
    }

    /**
     * properties and flexCause are forwarded unchanged; handlers receive the parsed cause when the
     * resulting event arrives.
     */
    fun updateUserFlexProperties(userUuid: String,
                                 properties: Map<String, Any>,
                                 flexCause: Map<String, Any?>?,
                                  callback: EduContextCallback<Unit>? = null) {
        userController.updateFlexProperties(
                userUuid,
                properties,
                flexCause,
                TransitiveCallback(callback)
        )
    }

    /**
     * Declared inner so it can reuse the outer parseHandsUpConfig for the hands-wave timeout.
     */
    inner class CoHostManager(private val eduCore: AgoraEduCore, private val dataProvider: UserDataProvider) {
        private val tag = "CoHostManager"

        /**
         * The cause is a JSON string parsed into CoHostCause. If parsing fails, or yields null,
         * only a warning is logged and no handler is called.
         */
        fun handleCoHostListChange(cause: String, operator: AgoraEduContextUserInfo?) {
            val coHostCause = try {
                GsonUtil.gson.fromJson(cause, CoHostCause::class.java)
            } catch (e: JsonSyntaxException) {
                e.printStackTrace()
                null
            }
            coHostCause?.run {
                callbackCoHostListChange(this, operator)
            } ?: LogX.w(tag, "Fail to parse co host change info from cause ${cause}")
        }

        private fun callbackCoHostListChange(cause: CoHostCause, operator: AgoraEduContextUserInfo?) {
            when(cause.actionType) {
                // Here each removeProgress entry produces onUserHandsDown directly from its uuid
                // and payload. The provider is not consulted, so even users it does not know are
                // reported.
                TYPE_CO_HOST_TIMEOUT, TYPE_CO_HOST_REJECTED, TYPE_CO_HOST_CANCEL -> {
                    cause.removeProgress?.map { data ->
                        eduCore.eduContextPool().userContext()?.apply {
                            forEachHandler { handler ->
                                handler.onUserHandsDown(data.userUuid, data.payload)
                            }
                        }
                    }
                }
                TYPE_CO_HOST_APPLY -> {
                    // Only applies to the "waveArm" process. If handsUp cannot be parsed, no
                    // hands-wave events are sent, because the timeout comes from that config.
                    if ("waveArm" == cause.processUuid) {
                        parseHandsUpConfig()?.run {
                            val timeout = this.timeout.toInt()
                            cause.addProgress?.map { data ->
                                eduCore.eduContextPool().userContext()?.apply {
                                    forEachHandler { handler ->
                                        handler.onUserHandsWave(data.userUuid, timeout, data.payload)
                                    }
                                }
                            }
                        }
                    }
                }
                // Known removed users are collected into one list, and handlers get a single call;
                // users the provider lacks are skipped, and an empty list sends nothing.
                TYPE_CO_HOST_REMOVED -> {
                    val users = mutableListOf<AgoraEduContextUserInfo>()
                    cause.removeAccepted?.map { data ->
                        dataProvider.getUserInfo(data.userUuid)?.let { user ->
                            users.add(dataProvider.toAgoraEduContextUserInfo(user))
                        }
                    }

                    if (users.isNotEmpty()) {
                        eduCore.eduContextPool().userContext()?.apply {
                            forEachHandler { handler ->
                                handler.onCoHostUserListRemoved(users, operator)
                            }
                        }
                    }
                }
                // Handlers get one added-list call first, then one hands-down call for each
                // removeProgress user the provider knows. Unlike the timeout branch, unknown users
                // are skipped here.
                TYPE_CO_HOST_CAROUSEL,TYPE_CO_HOST_ACCEPTED -> {
                    val users = mutableListOf<AgoraEduContextUserInfo>()
                    cause.addAccepted?.map { data ->
                        dataProvider.getUserInfo(data.userUuid)?.let { user ->
                            users.add(dataProvider.toAgoraEduContextUserInfo(user))
                        }
                    }

                    if (users.isNotEmpty()) {
                        eduCore.eduContextPool().userContext()?.apply {
                            forEachHandler { handler ->
                                handler.onCoHostUserListAdded(users, operator)
                            }
                        }
                    }

                    val usersApply = mutableListOf<AgoraEduContextUserInfo>()
                    cause.removeProgress?.map { data ->
                        dataProvider.getUserInfo(data.userUuid)?.run {
                            usersApply.add(dataProvider.toAgoraEduContextUserInfo(this))
                            eduCore.eduContextPool().userContext()?.apply {
                                forEachHandler { handler ->
                                    handler.onUserHandsDown(this@run.userUuid, data.payload)
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Forwards user-data events to handlers, filtering out the local user's own join and leave
     * events.
     */
    private val userListener = object: BaseUserDataProviderListener() {
        // Only remote joins are reported. If the local user or its info is missing, nothing is
        // dispatched and a warning is logged instead.
        override fun onUserJoined(userInfo: AgoraEduContextUserInfo) {
            eduCore.localUser()?.run {
                this.userInfo?.run {
                    if (userInfo.userUuid != userUuid) {
                        eduCore.eduContextPool().userContext()?.apply {
                            forEachHandler { handler ->
                                handler.onRemoteUserJoined(userInfo)
                            }
                        }
                    }
                } ?: run {
                    run {
                        LogX.w(
                            tag,
                            "onUserJoined, no local user found, have you joined a room successfully?"
                        )
                    }
                }
            } ?: run {
                run {
                    LogX.w(
                        tag,
                        "onUserJoined, no local user found, have you joined a room successfully?"
                    )
                }
            }
        }

        // Like join, it skips the local user's own departure, and a null reason is reported as
        // Normal.
        override fun onUserLeft(
                userInfo: AgoraEduContextUserInfo,
                operator: AgoraEduContextUserInfo?,
                reason: EduContextUserLeftReason?
        ) {
            eduCore.localUser()?.run {
                this.userInfo?.run {
                    if (userInfo.userUuid != userUuid) {
                        eduCore.eduContextPool().userContext()?.apply {
                            forEachHandler { handler ->
                                handler.onRemoteUserLeft(
                                        userInfo, operator, reason ?: EduContextUserLeftReason.Normal
                                )
                            }
                        }
                    }
                } ?: run {
                    run {
                        LogX.w(
                            tag,
                            "onUserLeft, no local user found, have you joined a room successfully?"
                        )
                    }
                }
            }?: run {
                run {
                    LogX.w(
                        tag,
                        "onUserLeft, no local user found, have you joined a room successfully?"
                    )
                }
            }
        }

        // List-form events are routed by eventCmd: 8 for flex properties and 1101 for rewards.
        // Other codes are ignored.
        override fun onUserPropertiesListUpdated(
                ownedDocuments: List<FcrUserPropertiesEvent>,
                batch: FcrEventBatch,
                oprCmd : Int,
                eventCmd : Int,
                cause : String,
                tags: Map<String, Any>?,
                operator: AgoraEduContextUserInfo?
        ) {
            when (eventCmd) {
                // user flex properties changed
                8 -> {
                    handleListFlexChanged(ownedDocuments, batch, oprCmd, cause, operator)
                }
                // user reward changed
                1101 -> {
                    handleRewardedListChanged(ownedDocuments, batch, oprCmd, cause, operator)
                }
                else -> {}
            }
        }

        // The cause is parsed into a map; malformed or null JSON falls back to an empty map, so
        // handlers always receive a non-null cause.
        private fun handleListFlexChanged(    ownedDocuments: List<FcrUserPropertiesEvent>,
                                              batch: FcrEventBatch,
                                              oprCmd : Int,
                                              cause : String,
                                              operator: AgoraEduContextUserInfo?){
            // flex信息解析
            val flexCause = try {
                GsonUtil.gson.fromJson(cause, Map::class.java)?.run {
                    this as Map<String, Any>
                }
            } catch (e: JsonSyntaxException) {
                e.printStackTrace()
                null
            } ?: mutableMapOf()

            when (oprCmd) {
                1 -> {
                    // 更新flex
                    eduCore.eduContextPool().userContext()?.apply {
                        forEachHandler { handler ->
                            handler.onUserPropertiesListUpdated(ownedDocuments, batch, flexCause, operator)
                        }
                    }
                }
                2 -> {
                    // 删除flex
                    eduCore.eduContextPool().userContext()?.apply {
                        // The deletion list is rebuilt inside the loop, so each handler gets its
                        // own copy holding only the changed keys of every event.
                        forEachHandler { handler ->

                            val users = ownedDocuments.mapTo(mutableListOf()) { FcrUserDeletePropertiesEvent().apply {
                                user = it.user
                                changedProperties = it.changedProperties.keys.toMutableList()
                            } }


                            handler.onUserPropertiesListDeleted(users, batch, flexCause, operator)
                        }
                    }

                }
            }
        }

        // Single-user flex change; it does nothing if the provider no longer knows the user.
        private fun handleFlexChanged(changedProperties: Map<String, Any>,
                                      userInfo: AgoraEduContextUserInfo,
                                      oprCmd : Int,
                                      cause : String,
                                      operator: AgoraEduContextUserInfo?) {
            LogX.i(tag, "User properties changed, user ${userInfo}, action ${oprCmd}, cause ${cause}")

            userDataProvider.getUserInfo(userInfo.userUuid)?.let {

                val flexCause = try {
                    GsonUtil.gson.fromJson(cause, Map::class.java)?.run {
                        this as Map<String, Any>
                    }
                } catch (e: JsonSyntaxException) {
                    e.printStackTrace()
                    null
                } ?: mutableMapOf()

                when (oprCmd) {
                    // properties set
                    1 -> {
                        // The changed entries are merged into one map, from which the "flexProps"
                        // entry is then read, so keys such as flexProps.a are expected to end up
                        // nested under it.
                        val flexProperties = mutableMapOf<String, Any?>().apply {
                            changedProperties.forEach { entry ->
                                GsonUtil.insertBatchValue(this, entry.key, entry.value)
                            }
                        }
                        // When no flexProps entry results, handlers are still called, with an
                        // empty map.
                        val userFlexProperties = flexProperties["flexProps"] as? MutableMap<String, Any> ?: mutableMapOf()

                        eduCore.eduContextPool().userContext()?.apply {
                            forEachHandler { handler ->
                                handler.onUserPropertiesUpdated(userInfo, userFlexProperties, flexCause, operator)
                            }
                        }
                    }
                    // properties deleted
                    2 -> {
                        // Deleted keys are collected with the prefix stripped. A bare "flexProps."
                        // strips to "" and is dropped; a key without the prefix is only logged.
                        val userFlexKeys = mutableListOf<String>()
                        changedProperties.forEach { entry ->
                            if (entry.key.startsWith(flexPropertyPrefix)) {
                                val key = if (entry.key.length > flexPropertyPrefix.length) {
                                    entry.key.substring(flexPropertyPrefix.length)
                                } else {
                                    ""
                                }
                                if (key.isNotEmpty()) {
                                    userFlexKeys.add(key)
                                }
                            } else {
                                LogX.i(tag, "user properties changed, an exception may occur, a property does not starts with a valid prefix: ${entry.key}")
                            }
                        }

                        eduCore.eduContextPool().userContext()?.apply {
                            forEachHandler { handler ->
                                handler.onUserPropertiesDeleted(userInfo, userFlexKeys, flexCause, operator)
                            }
                        }
                    }
                    else -> {}
                }
            }
        }

        // changedProperties is not inspected here; the count is re-read through getRewardCount,
        // and a fresh info holding only uuid, name and role is sent.
        private fun handleRewardChange(changedProperties: Map<String, Any>,
                                      userInfo: AgoraEduContextUserInfo,
                                      operator: AgoraEduContextUserInfo?) {

            val reward = getRewardCount(userInfo.userUuid)
            val agoraEduContextUserInfo = AgoraEduContextUserInfo(userInfo.userUuid, userInfo.userName, userInfo.role)

            eduCore.eduContextPool().userContext()?.apply {
                forEachHandler { handler ->
                    handler.onUserRewarded(agoraEduContextUserInfo, reward, operator)
                }
            }
        }

        // Only set events (1) reach handlers, with the raw documents and the parsed cause;
        // deletions and other codes send nothing.
        private fun handleRewardedListChanged(ownedDocuments: List<FcrUserPropertiesEvent>,
                                              batch: FcrEventBatch,
                                              oprCmd : Int,
                                              cause : String,
                                              operator: AgoraEduContextUserInfo?){
            val flexCause = try {
                GsonUtil.gson.fromJson(cause, Map::class.java)?.run {
                    this as Map<String, Any>
                }
            } catch (e: JsonSyntaxException) {
                e.printStackTrace()
                null
            } ?: mutableMapOf()

            when (oprCmd) {
                // properties set
                1 -> {
                    eduCore.eduContextPool().userContext()?.apply {
                        forEachHandler { handler ->
                            handler.onUserRewardedList(ownedDocuments, batch, flexCause, operator)
                        }
                    }
                }
                // properties deleted are ignored
                2 -> {
                    return
                }
                else -> {}
            }
        }

        // Single-user events: 5 marks dirty state, 8 flex properties and 1101 rewards.
        override fun onUserPropertiesUpdated(changedProperties: Map<String, Any>,
                                             userInfo: AgoraEduContextUserInfo,
                                             oprCmd : Int,
                                             eventCmd : Int,
                                             cause : String,
                                             tags: Map<String, Any>?,
                                             operator: AgoraEduContextUserInfo?) {
            when (eventCmd) {
                // user dirty state changed
                5 -> {
                    handleDirtyStateChange(changedProperties, userInfo, operator)
                }
                // user flex properties changed
                8 -> {
                    handleFlexChanged(changedProperties, userInfo, oprCmd, cause, operator)
                }
                // user reward changed
                1101 -> {
                    // In compat mode rewards arrive via the room listener's 1101 event, so this
                    // path is skipped to avoid reporting them twice.
                    if(eduCore.compat().isCompat){ // 是否兼容模式
                        LogX.w(tag, "onUserPropertiesUpdated-TYPE_REWARD_CHANGED: cur is compatibleMode, ignore this event");
                        return
                    }
                    handleRewardChange(changedProperties, userInfo, operator)
                }
                else -> {}
            }
        }

        // Any dirty-state event for the local user is treated as a kick-out; the changed
        // properties are not examined, and events for other users are ignored.
        private fun handleDirtyStateChange(changedProperties: Map<String, Any>,
                                           userInfo: AgoraEduContextUserInfo,
                                           operator: AgoraEduContextUserInfo?) {
            if (userInfo.userUuid == eduCore.localUser()?.userInfo?.userUuid) { // 只关注自己
                eduCore.eduContextPool().userContext()?.apply {
                    forEachHandler { handler ->
                        handler.onLocalUserKickedOut()
                    }
                }
            }
        }

        // Passed straight to handlers with no filtering by user.
        override fun onUserUpdated(userInfo: AgoraEduContextUserInfo,
                                   operator: AgoraEduContextUserInfo?) {
            eduCore.eduContextPool().userContext()?.apply {
                forEachHandler { handler ->
                    handler.onUserUpdated(userInfo, operator)
                }
            }
        }
    }

    /**
     * Handles room-level events: co-host list changes, and rewards in compat mode.
     */
    private val roomListener = object: BaseRoomProviderListener() {
        // The cause's keys are user uuids and its values are ignored; e.g. {"u1":..,"u2":..} sends
        // one onUserRewarded for u1 and one for u2. Uuids unknown to the provider are skipped, and
        // a null or empty cause only logs an error.
        private fun handleRewardChangeByCompatibleMode(cause : String,operator: EduBaseUserInfo?){
            try {
                val userIdList = Gson().fromJson(cause, object : TypeToken<Map<String, Any>>() {}.type) as Map<String, Any>?
                if(userIdList.isNullOrEmpty()){
                    LogX.e(tag, "handleRewardChangeByCompatibleMode failed, userIdList isNullOrEmpty, please check event`s cause");
                    return
                }
                // 通知所有变更用户
                userIdList.forEach { userId ->
                    val reward = getRewardCount(userId.key)
                    userDataProvider.getAllUsers().firstOrNull { it.userUuid == userId.key }?.let {
                        val localUserInfo = userDataProvider.toAgoraEduContextUserInfo(it)
                        val operatorInfo = if (operator != null) userDataProvider.toAgoraEduContextUserInfo(operator) else null

                        eduCore.eduContextPool().userContext()?.apply {
                            forEachHandler { handler ->
                                handler.onUserRewarded(localUserInfo, reward, operatorInfo)
                            }
                        }
                    }
                }


            }catch (e: JsonSyntaxException){
                e.printStackTrace()
                LogX.e(tag, "handleRewardChangeByCompatibleMode failed, event`s cause struct is not expected, please check.");
            }
        }

        // 501 goes to CoHostManager with the operator converted. 1101 is handled only in compat
        // mode, which complements the user listener, so exactly one path reports rewards.
        override fun onRoomPropertiesChanged(changedProperties: Map<String, Any>,
                                             allProperties: Map<String, Any>, action: Int, eventCmd: Int, cause: String, operator: EduBaseUserInfo?) {
            when (eventCmd) {
                // co-host list changed
                501 -> {
                    coHostManager?.handleCoHostListChange(cause, operator?.let { userDataProvider.toAgoraEduContextUserInfo(it) })
                }
                // reward changed
                1101 -> {
                    if(!eduCore.compat().isCompat){ // 是否兼容模式
                        LogX.w(tag, "onRoomPropertiesChanged-TYPE_REWARD_CHANGED: cur is not compatibleMode, ignore this event");
                        return
                    }
                    handleRewardChangeByCompatibleMode(cause, operator);
                }
                else -> {}
            }
        }
    }

    /**
     * Adapts a context callback to the controller's callback type, copying the error's type and
     * msg into an EduContextError; a null callback discards both outcomes.
     */
    inner class TransitiveCallback<T>(private val callback: EduContextCallback<T>?= null): EduCallback<T> {
        override fun onFailure(error: EduError) {
            callback?.onFailure(EduContextError(error.type, error.msg))
        }

        override fun onSuccess(res: T?) {
            callback?.onSuccess(res)
        }
    }

    /**
     * Kotlin runs initializers and init blocks from top to bottom, so this block must stay below
     * the two listener properties it registers.
     */
    init {
        userDataProvider.registerListener(userListener)
        roomProvider.registerListener(roomListener)
    }
}
