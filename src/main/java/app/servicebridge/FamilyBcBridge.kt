package app.servicebridge

import android.content.Context
import android.net.Uri
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import app.circle.CircleType
import app.circle.ReciteShareData
import com.alibaba.android.arouter.launcher.ARouter
import com.ralronex.common.provider.service.IFamilyBCProvider

/**
 * How the other modules reach the family (learning circle) module: every call goes to the
 * IFamilyBCProvider that the module registers with ARouter under [PATH].
 */
object FamilyBcBridge {

    const val PATH = "/family/service/moments"

    /** The family module's provider, looked up through ARouter on each use. */
    @JvmStatic
    val instance: IFamilyBCProvider
        get() = ARouter.getInstance().build(PATH).navigation() as IFamilyBCProvider

    fun getHomeFragment(): Fragment = instance.getHomeFragment()

    fun getLearnFragment(): Fragment = instance.getLearnFragment()

    fun getMomentsFragment(): Fragment = instance.getMomentsFragment()

    fun hasPublishCircle(classId: Int, stage: Int, planId: Int, taskDay: String?, type: Int): LiveData<Boolean> =
        instance.hasPublishCircle(classId, stage, planId, taskDay, type)

    /** Opens the publish page without a picture. */
    fun openCirclePublishPage(
        context: Context, classId: Int, stage: Int, planId: Int, dataId: Int, taskDay: String?,
        publishType: CircleType
    ) = instance.openCirclePublishPage(context, classId, stage, planId, dataId, taskDay, publishType, null as Uri?)

    /** Opens the publish page with a picture to share (a screenshot or a report image). */
    fun openCirclePublishPageWithImage(
        context: Context, classId: Int, stage: Int, planId: Int, dataId: Int, taskDay: String?,
        publishType: CircleType, imageUri: Uri?
    ) = instance.openCirclePublishPage(context, classId, stage, planId, dataId, taskDay, publishType, imageUri)

    /** Opens the publish page with a recitation to share. */
    fun openCirclePublishPageWithReciteShare(
        context: Context, classId: Int, stage: Int, planId: Int, dataId: Int, taskDay: String?,
        publishType: CircleType, reciteData: ReciteShareData
    ) = instance.openCirclePublishPage(context, classId, stage, planId, dataId, taskDay, publishType, reciteData)

    /** Opens the question-bank publish page, which shows how much was studied. */
    fun openCirclePublishPageWithProgress(
        context: Context, classId: Int, stage: Int, planId: Int, dataId: Int, taskDay: String?,
        publishType: CircleType, progress: Int
    ) = instance.openCirclePublishPageQb(context, classId, stage, planId, dataId, taskDay, publishType, progress)

    fun openCirclePublishPageQb(
        context: Context, classId: Int, stage: Int, planId: Int, dataId: Int, taskDay: String?,
        publishType: CircleType, vipFrom: Int
    ) = instance.openCirclePublishPageQb(context, classId, stage, planId, dataId, taskDay, publishType, vipFrom)

    fun openSetPlanPage(context: Context, taskDay: String?, stage: Int, planId: Int) =
        instance.openSetPlanPage(context, taskDay, stage, planId)

    fun recordLearnData(classId: Int, turnId: Int, type: Int) = instance.recordLearnData(classId, turnId, type)

    fun getUnreadCircleMsgCount(count: (Int) -> Unit) = instance.getUnreadCircleMsgCount(count)

    fun checkGotoStudy(result: (Boolean) -> Unit) = instance.checkGotoStudy(result)

    fun openMineCircle(context: Context) = instance.openMineCircle(context)
}
