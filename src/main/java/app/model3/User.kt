package app.model3

/**
 * 定义用户模型。
 *
 * @property userId 用户编号
 * @property name 显示名称
 * @property avatar 头像
 * @property type 用户类型
 * @property endType 设备类型
 */
data class User(val userId: String, val name: String, val avatar: String, val type: UserType, val endType: EndType)
