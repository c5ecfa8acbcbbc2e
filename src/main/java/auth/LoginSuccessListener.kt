package auth

import com.ralronex.wujiaxinli.module.login.bean.UserBean

/** Told once when the user a sign-in was launched for has signed in. */
fun interface LoginSuccessListener {
    fun onSuccess(user: UserBean)
}
