/*
 * A Compose-observable view model for a profile-editing screen. It seeds user state from the local
 * session, then fetches the full user and the skill tags through RxJava calls whose callbacks run
 * on the main thread. Every field edit goes through the suspending saveProfile, which turns the Rx
 * save call into an ActionResult. Callers change userInfo, and sometimes the session, only on
 * Success, and some then fetch the user again. The avatar flow chains three steps in one
 * Observable: get the upload authority, upload the file, then save the returned address.
 */
package ui.info

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.mutableStateSetOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.pickmedia.AppConfig
import com.briroza.compose.core.data.ActionResult
import com.briroza.compose.core.data.ToastData
import com.ralronex.listener.data.SkillTag
import com.ralronex.listener.data.User
import com.ralronex.listener.data.api.ListenerApi
import com.weldemex.commonlib.base.bean.BaseEntity
import ui.components.UiState
import app.error.ApiException
import java.io.File
import kotlin.coroutines.resume
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import app.network.NetworkManager
import app.rx.observer.CommonSubscriber
import oss.OssUploader
import ui.toast.ToastType
import app.util.ToastUtils
import app.util.UserSession
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ProfileViewModel : ViewModel() {

    // 先用本地会话中的头像和昵称展示，接口返回后再整体替换。
    lateinit var userInfo: MutableState<User>

    /**
     * Starts as Loading. It becomes Content on any successful user fetch, even one with no data,
     * and Error on failure. Only reset() sets it back to Loading.
     */
    var loadState by mutableStateOf<UiState>(UiState.Loading)
        private set

    /**
     * Set only on Success by nickname, autograph, profile details and tag sync. Sex, marriage,
     * education, birthday and avatar saves never touch it. It holds the params map the caller
     * sent, not server data. Its setter is public, so the screen can clear it.
     */
    var saveResult by mutableStateOf<ActionResult<Map<String, Any>>?>(null)

    /**
     * Replaced as a whole by loadSkillTags and left unchanged when that request fails or returns
     * no data.
     */
    var skillTags by mutableStateOf<List<SkillTag>>(emptyList())
        private set

    /**
     * One toast state shared by saveProfile and uploadAvatar. Each update copies the previous
     * value, so fields it does not name carry over: mask = true from the loading toast stays set
     * in the success and failure copies.
     */
    var toast by mutableStateOf(ToastData())

    /**
     * A snapshot-state set, so adding or removing a tag triggers recomposition. toggleSkillTag
     * caps it at 4, while loadSkillTags adds server-selected tags without that check.
     */
    val selectedSkillTags: MutableSet<SkillTag> = mutableStateSetOf()

    init {
        val bean = UserSession.getUserBean(AppConfig.appContext)
        // The session gives the avatar and nickname at once; neither counts as under review until
        // loadUserInfo succeeds. userInfo must be assigned before the two loads start so their
        // callbacks find it initialised.
        userInfo = mutableStateOf(
            User(
                userIcon = bean.userIcon,
                userNickname = bean.userNickname,
                iconAudit = 0,
                nicknameAudit = 0
            )
        )
        // The two requests run at the same time, and either may finish first; they write separate
        // state.
        loadUserInfo()
        loadSkillTags()
    }

    // 重新进入加载状态并重新拉取用户信息。
    fun reset() {
        // Only user info is fetched again; skill tags and the current selection stay as they are.
        loadState = UiState.Loading
        loadUserInfo()
    }

    // 资料保存成功后重新拉取用户信息。
    private fun refreshUserInfo() {
        loadUserInfo()
    }

    // 记录标签结果。
    fun loadSkillTags() {
        // Runs on the IO scheduler with callbacks on the main thread, so every state write below
        // happens on the main thread. On error only the server message is shown.
        NetworkManager.getInstance().createService(ListenerApi::class.java)
            .skillTags
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnTerminate { }
            .subscribe(object : CommonSubscriber<BaseEntity<List<SkillTag>>>() {
                override fun onErrorResult(e: ApiException) {
                    ToastUtils.showShortToast(AppConfig.appContext, e.serverMessage)
                }

                override fun onSuccess(result: BaseEntity<List<SkillTag>>?) {
                    // A null body or null data leaves both skillTags and the selection unchanged.
                    result?.data?.let { list ->
                        skillTags = list

                        // 重建选中状态
                        list.forEach {
                            // Only second-level tags can be selected. Each one is given its
                            // parent's id, and those the server marks with isSelect == 1 join the
                            // selection.
                            it.twoTagList.forEach { item ->
                                item.parentTagId = it.id
                                if (item.isSelect == 1) {
                                    selectedSkillTags.add(item)
                                }
                            }
                        }
                    }
                }
            })


    }

    // 切换标签的选中状态，最多选择4个。
    fun toggleSkillTag(tag: SkillTag) {
        // Removing is always allowed; adding is allowed only while fewer than 4 are selected. With
        // 3 selected, a fourth is added; with 4 selected, a fifth shows the limit toast and the
        // set stays the same.
        if (selectedSkillTags.contains(tag)) {
            selectedSkillTags.remove(tag)
        } else {
            if (selectedSkillTags.size < 4) {
                selectedSkillTags.add(tag)
            } else {
                ToastUtils.showShortToast(AppConfig.appContext, "最多只能选择4个标签")
            }
        }
    }

    // 提交已选标签，成功后记录保存结果。
    fun syncSkillTags() {
        // Only the ids are sent. On failure saveResult stays untouched and the failure toast from
        // saveProfile is the only feedback.
        viewModelScope.launch {
            // 先收集选中的标签ID
            val tagIds = selectedSkillTags.map { it.id }

            // 调用保存方法
            val result = saveProfile(mapOf(tagIdsKey to tagIds))

            // 保存成功后记录结果
            if (result is ActionResult.Success) {
                saveResult = result
            }
        }
    }

    // 将服务端状态集中处理成页面可直接消费的状态结果。
    fun loadUserInfo() {
        // Sends auditPage = 1. On success the whole User is replaced by the server copy, which
        // overwrites any local patch made by the update methods.
        NetworkManager.getInstance().createService(ListenerApi::class.java)
            .getUserInfo(mapOf("auditPage" to 1))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnTerminate { }
            .subscribe(object : CommonSubscriber<BaseEntity<User>>() {
                override fun onErrorResult(e: ApiException) {
                    // userInfo keeps its previous value, so the session avatar and nickname stay
                    // visible behind the error state.
                    loadState = UiState.Error
                    ToastUtils.showShortToast(AppConfig.appContext, e.serverMessage)
                }

                override fun onSuccess(result: BaseEntity<User>?) {
                    loadState = UiState.Content
                    result?.data?.let { list ->
                        userInfo.value = list
                    }
                }
            })


    }


    // 挂起直到保存接口返回结果；showToast 控制是否显示提交中和结果提示。
    suspend fun saveProfile(
        params: Map<String, Any>,
        showToast: Boolean = true
    ): ActionResult<Map<String, Any>> {
        // Turns the callback-based Rx save into a suspend call: each of the two callbacks resumes
        // the continuation once with a Success or a Failure, so callers just await an
        // ActionResult.
        return suspendCancellableCoroutine { cont ->
            if (showToast) {
                // 提交中显示加载提示。
                toast = toast.copy(
                    title = "请稍侯...",
                    icon = ToastType.LOADING,
                    duration = 120.seconds,
                    mask = true
                )
            }

            // 统一把协议确认位补到所有资料写接口，页面调用方只需要关心业务字段本身。
            val finalParams = mutableMapOf<String, Any?>("protocolConfirm" to true)
            // protocolConfirm is put first and putAll runs after it, so a protocolConfirm key in
            // params would replace the default.
            finalParams.putAll(params)

            NetworkManager.getInstance().createService(ListenerApi::class.java)
                .saveProfile(finalParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnTerminate {
                }
                .subscribe(object : CommonSubscriber<BaseEntity<Any>>() {
                    override fun onErrorResult(e: ApiException) {
                        if (showToast) {
                            // 失败时把加载提示替换为失败提示。
                            toast = toast.copy(
                                title = e.serverMessage,
                                icon = ToastType.FAIL,
                                duration = 2.seconds,
                            )
                        }

                        // The Failure carries the server's code and message; updateSex and the
                        // similar methods show this reason as a plain toast when showToast is
                        // false.
                        cont.resume(
                            ActionResult.Failure(
                                code = e.code,
                                reason = e.serverMessage
                            )
                        )
                    }

                    override fun onSuccess(t: BaseEntity<Any>?) {
                        if (showToast) {
                            // 成功时显示提交成功提示。
                            toast = toast.copy(
                                title = "提交成功",
                                icon = ToastType.SUCCESS,
                                duration = 2.seconds,
                            )
                        }


                        // Returns the caller's own params, not finalParams or the response body,
                        // so protocolConfirm is never in the result. For example,
                        // updateNickname("Ann") gives Success(mapOf("userNickname" to "Ann")).
                        cont.resume(ActionResult.Success(params))
                    }
                })
        }
    }


    // 处理页面侧输入变更，并把校验和状态更新收敛在这一层。
    fun updateNickname(newNickname: String) {
        viewModelScope.launch {
            // Unlike the autograph, the nickname is sent as given, with no trimming or length
            // check.
            val result = saveProfile(mapOf(nicknameKey to newNickname))
            if (result is ActionResult.Success) {
                // 同步更新本地会话中的昵称。
                UserSession.updateNickname(newNickname)
                // The local patch shows the new name at once; refreshUserInfo below then replaces
                // the whole user with the server copy when it returns.
                userInfo.value = userInfo.value.copy(userNickname = newNickname)
                saveResult = result
                refreshUserInfo()
            }
        }
    }

    // 处理页面侧输入变更，并把校验和状态更新收敛在这一层。
    fun updateAutograph(autograph: String) {
        // 去掉首尾空白后不足8个字符时只提示，不提交。
        if (autograph.trim().length < 8) {
            ToastUtils.showShortToast(AppConfig.appContext, "个性签名不能少于8个字符")
        } else {
            viewModelScope.launch {
                // The trimmed text is both sent and stored locally. For example, "  hello world  "
                // trims to 11 characters, passes the check and is saved as "hello world".
                val result = saveProfile(mapOf(autographKey to autograph.trim()))
                if (result is ActionResult.Success) {
                    userInfo.value = userInfo.value.copy(userAutograph = autograph.trim())
                    saveResult = result
                }
            }
        }

    }


    // 处理页面侧输入变更，并把校验和状态更新收敛在这一层。
    fun updateProfileDetails(
        introduction: String,
        areasOfExpertise: String,
        listeningStyle: String,
        training: String
    ) {
        // All four fields are trimmed and sent in one request; none is checked for length or
        // emptiness.
        viewModelScope.launch {
            val result = saveProfile(
                mapOf(
                    introductionKey to introduction.trim(),
                    expertiseKey to areasOfExpertise.trim(),
                    listeningStyleKey to listeningStyle.trim(),
                    trainingKey to training.trim()
                )
            )
            if (result is ActionResult.Success) {
                // 四个资料字段一次性回填页面状态。
                userInfo.value = userInfo.value.copy(
                    userIntroduction = introduction.trim(),
                    areasOfExpertise = areasOfExpertise.trim(),
                    listeningStyle = listeningStyle.trim(),
                    trainingExperience = training.trim(),
                )
                saveResult = result
            }
        }
    }


    // 更新性别，不显示提交提示，失败时提示原因。
    fun updateSex(value: Int) {
        viewModelScope.launch {
            // showToast is false, so there is no masked loading toast; a failure shows only a
            // short system toast, and success sets no saveResult.
            val result = saveProfile(mapOf(sexKey to value,), false)
            when (result) {
                is ActionResult.Failure -> {
                    ToastUtils.showShortToast(AppConfig.appContext, result.reason)
                }

                is ActionResult.Success -> {
                    userInfo.value = userInfo.value.copy(userSex = value)
                }
            }
        }
    }


    // 处理页面侧输入变更，并把校验和状态更新收敛在这一层。
    fun updateMarriage(index: Int) {
        viewModelScope.launch {
            // Same flow as updateSex: a quiet save, the failure reason as a short toast, and a
            // local patch only on success.
            val result = saveProfile(mapOf(marriageKey to index), false)
            when (result) {
                is ActionResult.Failure -> {
                    ToastUtils.showShortToast(AppConfig.appContext, result.reason)
                }

                is ActionResult.Success -> {
                    userInfo.value = userInfo.value.copy(userMarriage = index)
                }
            }
        }
    }


    // 处理页面侧输入变更，并把校验和状态更新收敛在这一层。
    fun updateEducation(index: Int) {
        viewModelScope.launch {
            // index is the integer code from educationOptions, sent and stored as is.
            val result = saveProfile(mapOf(educationKey to index), false)
            when (result) {
                is ActionResult.Failure -> {
                    ToastUtils.showShortToast(AppConfig.appContext, result.reason)
                }

                is ActionResult.Success -> {
                    userInfo.value = userInfo.value.copy(userEducation = index)
                }
            }
        }
    }


    // 处理页面侧输入变更，并把校验和状态更新收敛在这一层。
    fun updateBirthday(time: Long) {
        viewModelScope.launch {
            // time is divided by 1000 with integer division, so the API and userInfo both get
            // whole seconds. For example, 946684800999 becomes 946684800.
            val result = saveProfile(mapOf(birthdayKey to time / 1000), false)

            when (result) {
                is ActionResult.Failure -> {
                    ToastUtils.showShortToast(AppConfig.appContext, result.reason)
                }

                is ActionResult.Success -> {
                    userInfo.value = userInfo.value.copy(userBirthdayTimestamp = time / 1000)
                }
            }
        }
    }


    // 先把头像上传到 OSS，再把返回的地址保存到资料中。
    fun uploadAvatar(imgFile: File) {
        // Shown before any network call; onErrorResult or the Success branch below replaces it.
        toast = toast.copy(
            title = "正在上传",
            icon = ToastType.LOADING,
            duration = 120.seconds,
            mask = true
        )
        // The authority call runs on IO, and flatMap runs the upload on that same thread, so
        // upload blocks there until it returns an address or null.
        NetworkManager.getInstance().createService(ListenerApi::class.java)
            .ossAuthority
            .subscribeOn(Schedulers.io())
            .flatMap { resp ->
                // 上传在 IO 线程完成，再通过资料保存接口提交头像地址。
                val uploadedUrl = OssUploader(resp.data).upload(imgFile)
                // A null address becomes an error with code "-1"; otherwise the profile save runs
                // inside viewModelScope, and its outcome is passed back through the emitter.
                Observable.create<ActionResult.Success<Pair<String, Any>>> { emitter ->
                    if (uploadedUrl != null) {
                        viewModelScope.launch {
                            // 只有保存接口返回成功后，才把本地头像地址和全局状态一起更新掉。
                            val param = iconKey to uploadedUrl

                            val result = saveProfile(mapOf(param), false)

                            when (result) {

                                is ActionResult.Failure -> {
                                    // A save failure is wrapped as an ApiException, so the
                                    // subscriber's onErrorResult shows the server reason in the
                                    // failure toast.
                                    emitter.onError(ApiException(false, result.code, result.reason))
                                }

                                else -> {
                                    // The emitted pair is (iconKey, address), and the subscriber
                                    // reads the address from its second element.
                                    emitter.onNext(ActionResult.Success(param))
                                }
                            }
                        }
                    } else {
                        emitter.onError(ApiException(false, "-1", "上传失败"))
                    }
                }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnTerminate { }
            .subscribe(object :
                CommonSubscriber<ActionResult<Pair<String, Any>>>() {
                override fun onErrorResult(e: ApiException) {
                    toast = toast.copy(
                        title = e.serverMessage,
                        icon = ToastType.FAIL,
                        duration = 2.seconds,
                    )
                }

                override fun onSuccess(result: ActionResult<Pair<String, Any>>) {
                    when (result) {

                        is ActionResult.Failure -> {

                        }

                        is ActionResult.Success -> {
                            // The address is written to the session and to userInfo, the success
                            // toast replaces the loading one, and the user is then fetched again
                            // from the server.
                            val uploadedUrl = result.data.second.toString()
                            UserSession.updateUserIcon(uploadedUrl)
                            userInfo.value = userInfo.value.copy(
                                userIcon = uploadedUrl
                            )

                            toast = toast.copy(
                                title = "提交成功",
                                icon = ToastType.SUCCESS,
                                duration = 2.seconds,
                            )
                            refreshUserInfo()
                        }
                    }
                }
            })

    }

    /**
     * Holds the option lists and the parameter keys shared by the update methods. Each option list
     * pairs the integer code the API stores with its display label; educationOptions runs from
     * code 2 down to -1.
     */
    companion object  Keys {
        val educationOptions = listOf(2 to "博士", 1 to "研究生", 0 to "本科", -1 to "大专")
        val sexOptions = listOf(0 to "男", 1 to "女")
        val marriageOptions = listOf(2 to "已婚已育", 1 to "已婚", 0 to "未婚")
        /**
         * These strings are the field names sent in the save params and the map keys returned in
         * Success.
         */
        val iconKey = "userIcon"
        val nicknameKey = "userNickname"
        val tagIdsKey = "tagIds"
        val sexKey = "userSex"
        val marriageKey = "userMarriage"
        val educationKey = "userEducation"
        val birthdayKey = "userBirthday"
        val autographKey = "userAutograph"
        val introductionKey = "userIntroduction"
        val expertiseKey = "areasOfExpertise"
        val listeningStyleKey = "listeningStyle"
        val trainingKey = "trainingExperience"
    }


}
