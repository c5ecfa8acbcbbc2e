package app.model3

/**
 * 用户类型 (User.type): a room member's role.
 */
enum class UserType {
    Student, Teacher, Assistant, Visitor
}
