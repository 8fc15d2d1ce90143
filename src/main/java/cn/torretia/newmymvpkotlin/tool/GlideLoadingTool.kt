/*
 * Wraps Glide for two jobs: loading a URL or resource into an ImageView, optionally rounded, and
 * fetching a decoded Bitmap that is handed to a callback.
 */
package cn.torretia.newmymvpkotlin.tool

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView
import cn.torretia.newmymvpkotlin.myinterface.DataCallCustom
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

object GlideLoadingTool {
    /**
     * Loads a url or a resource id; a radius above 0 rounds the corners.
     */
    fun glideLoad(imageView: ImageView, any: Any, radius: Int = 0) {
        // Glide.with(imageView) ties the load to the view's lifecycle; a radius of 0 or less
        // leaves the request untransformed.
        val request = Glide.with(imageView).load(any)
        (if (radius > 0) request.transform(RoundedCorners(radius)) else request).into(imageView)
    }

    fun getUriBitmap(context: Context, any: Any, call: DataCallCustom<Bitmap>) {
        // A CustomTarget has no view, so the bitmap arrives only in onResourceReady; onLoadFailed
        // is not overridden, so a failed load never reaches call.
        Glide.with(context).asBitmap().load(any).into(object : CustomTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) = call.postData(resource)

            override fun onLoadCleared(placeholder: Drawable?) {}
        })
    }
}
