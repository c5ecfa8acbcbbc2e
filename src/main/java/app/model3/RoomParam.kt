package app.model3

import java.io.Serializable

//定义直播参数。
data class RoomParam(
        //直播提供方
        val roomProvider: LiveProvider,
        //房间ID
        val roomId: Long,
        //授权码
        val sign: String,
        //用户编号
        val userNumber: String,
        //用户名称
        val userName: String,
        //用户头像
        val userAvatar: String?,
        //用户类型
        val userType: Int,
        //分组ID
        val groupId: Int
): Serializable
