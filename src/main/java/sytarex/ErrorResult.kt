/*
 * Login result that carries a failed request's numeric code and message.
 */
package sytarex

class ErrorResult(
        val code: Int,
        val message: String
): LoginResult()
