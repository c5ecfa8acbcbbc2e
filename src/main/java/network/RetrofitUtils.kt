package network

import app.network.NetworkManager

/**
 * The app server's Retrofit services, as the benefit pages ask for them
 * (`RetrofitUtils.navi().createUserService(Api::class.java)`).
 */
object RetrofitUtils {

    fun navi(): RetrofitUtils = this

    fun <T> createUserService(service: Class<T>): T = NetworkManager.getInstance().createService(service)
}
