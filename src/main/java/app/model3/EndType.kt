package app.model3

/**
 * 设备类型 (User.endType): the kind of device a room member joined from.
 */
enum class EndType {
    PCClient, PCHtml, Android, IOS, Web
}
