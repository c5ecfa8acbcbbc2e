/*
 * Login result that carries the access token, operator type and gwAuth from a successful
 * login-token request.
 */
package sytarex

class TokenLoginResult(
        val accessToken: String,
        val type: OperatorType,
        val gwAuth: String
): LoginResult()
