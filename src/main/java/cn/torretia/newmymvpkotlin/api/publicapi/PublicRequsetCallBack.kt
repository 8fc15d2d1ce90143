package cn.torretia.newmymvpkotlin.api.publicapi

import cn.torretia.newmymvpkotlin.data.publicdata.PublicBaseData
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * success gets the data of a code-200 answer; failure gets the server's message or the error's text.
 * A cancelled call reports nothing.
 */
class PublicRequsetCallBack<T>(
    private val success: (T) -> Unit,
    private val failure: (String) -> Unit
) : Callback<PublicBaseData<T>> {
    override fun onResponse(call: Call<PublicBaseData<T>>, response: Response<PublicBaseData<T>>) {
        val body = response.body()
        val data = body?.data
        if (body?.code == 200 && data != null) success(data) else failure(body?.msg ?: response.message())
    }

    override fun onFailure(call: Call<PublicBaseData<T>>, t: Throwable) {
        if (!call.isCanceled) failure(t.message ?: t.toString())
    }
}
