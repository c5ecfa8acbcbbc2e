/*
 * Login result that carries the operator type and mobile number from a successful pre-login.
 */
package sytarex

class MobileLoginResult(
        val type: OperatorType,
        val mobile: String
): LoginResult()
