package sytarex

/**
 * 一键登录的结果类型
 */
sealed class LoginResult
