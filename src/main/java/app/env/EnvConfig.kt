package app.env

import android.content.Context
import android.content.SharedPreferences

/**
 * 全局环境配置
 */
object EnvConfig {

    private var testMode: Boolean = false

    /**
     * Assigned only in init; reading or writing prefs before init throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var prefs: SharedPreferences

    /**
     * 初始化
     */
    fun init(context: Context, isTestMode: Boolean) {
        testMode = isTestMode
        prefs = context.getSharedPreferences("app_env_config", Context.MODE_PRIVATE)
    }

    /**
     * 获取当前环境，非测试模式下固定为线上环境
     */
    fun getEnv(): EnvType {
        // When testMode is false, the stored value is ignored and the result is always ONLINE.
        // With nothing stored, test mode falls back to TEST.
        return if (testMode) {
            EnvType.fromName(prefs.getString("env", EnvType.TEST.toString()))
        } else {
            EnvType.ONLINE
        }
    }

    /**
     * 设置或更改当前环境
     *
     * @param env 对应环境
     */
    fun setEnv(env: EnvType) {
        prefs.edit().apply {
            putString("env", env.toString())
            // commit writes synchronously, so the value is on disk before setEnv returns.
            commit()
        }
    }

    /**
     * 获取可以查看的用户类型
     */
    fun getVisibleUserType(): VisibleUserType {
        return VisibleUserType.fromValue(
            prefs.getInt("visible_user_type", VisibleUserType.OFFICIAL_USERS.value)
        )
    }

    /**
     * 设置或更改可以查看的用户类型
     */
    fun setVisibleUserType(type: VisibleUserType) {
        prefs.edit().apply {
            putInt("visible_user_type", type.value)
            commit()
        }
    }

}
