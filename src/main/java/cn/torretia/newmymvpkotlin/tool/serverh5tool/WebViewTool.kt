/*
 * Configures a WebView for hosted H5 pages in builder style: setWebSite and setProgressBar store
 * options and return the tool, then setUrl applies settings, starts loading and installs both
 * clients. When the site, JS method and device id are all non-empty, the view client sends payment
 * schemes to external apps and swallows other non-http schemes. After each page on the start or
 * site host finishes, it calls the named JS function with the device id. The chrome client drives
 * the progress bar, geolocation prompts and file uploads. It hands the upload callback and camera
 * image Uri to ServiceH5Activity's shared fields so that activity can complete them from its
 * results.
 */
package cn.torretia.newmymvpkotlin.tool.serverh5tool

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.util.Patterns
import android.view.View
import android.webkit.GeolocationPermissions
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import androidx.appcompat.app.AlertDialog
import cn.torretia.newmymvpkotlin.activity.ServiceH5Activity
import cn.torretia.newmymvpkotlin.base.AppClient
import cn.torretia.newmymvpkotlin.tool.showToast
import cn.torretia.permissions.manager.PermissionsManager
import java.io.File

class WebViewTool {
    /**
     * Set by setUrl from the WebView; the geolocation dialog and the camera/gallery choice use it,
     * so setUrl must run first and the WebView must sit in an Activity.
     */
    private lateinit var context: Context
    private var pbNumber: ProgressBar? = null
    /**
     * Body background injected into pages; empty leaves pages untouched.
     */
    private var color = ""
    /**
     * mWebSite, userid and jsMethod must all be non-empty for URL routing and JS injection;
     * startUrl and mWebSite supply the hosts treated as own pages.
     */
    private var mWebSite = ""
    private var userid = ""
    private var jsMethod = ""
    private var startUrl = ""

    /**
     * 这里对WebView设置userid
     * 设置js鉴权方法 jsMethod
     */
    fun setWebSite(mWebSite: String,jsMethod: String="getUserInfoFromAndroid"):WebViewTool {
        // The device id is read once here, so a later change in AppClient.userData is not seen
        // until this is called again.
        this.mWebSite = mWebSite
        this.userid = AppClient.userData.my_device_id
        this.jsMethod = jsMethod
        return this
    }

    fun setProgressBar(pbNumber: ProgressBar):WebViewTool {
        this.pbNumber = pbNumber
        return this
    }


    /**
     * The settings allow mixed content, file and content access, DOM storage and JavaScript, and
     * disable caching, so every load goes to the network.
     */
    fun setUrl(url: String, wvAgreement: WebView, color: String = "") {
        this.context = wvAgreement.context
        this.color = color
        this.startUrl = url
        val wSetting = wvAgreement.settings
        wSetting.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW    //支持https和http混合加载
        wSetting.useWideViewPort = true       //将图片调整到适合webView的大小
        wSetting.loadWithOverviewMode = true  //缩放至屏幕的大小
        wSetting.javaScriptEnabled = true     //支持js
        wSetting.setSupportZoom(false)        //设置是否支持缩放
        wSetting.builtInZoomControls = false   //原网页基础上缩放
        wSetting.displayZoomControls = false  //隐藏原生的缩放控件
        wSetting.setSupportMultipleWindows(false)
        wSetting.javaScriptCanOpenWindowsAutomatically = true    //支持通过js打开新的窗口
        wSetting.setRenderPriority(WebSettings.RenderPriority.HIGH)
        wSetting.cacheMode = WebSettings.LOAD_NO_CACHE
        wSetting.allowContentAccess = true
        wSetting.allowFileAccess = true
        wSetting.domStorageEnabled = true
        wSetting.javaScriptCanOpenWindowsAutomatically = true
        wSetting.loadsImagesAutomatically = true
        wSetting.defaultTextEncodingName = "utf-8"
        wSetting.blockNetworkImage = false
        wSetting.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
        wvAgreement.isHorizontalScrollBarEnabled = false //不能水平滚动
        wvAgreement.scrollBarStyle = View.SCROLLBARS_INSIDE_OVERLAY
        wvAgreement.loadUrl(url)
        wvAgreement.webChromeClient = mWebChromeClient
        wvAgreement.webViewClient = object: WebViewClient() {
            // Returning false when the configuration is incomplete lets the WebView load every URL
            // itself, skipping all scheme handling below.
            override fun shouldOverrideUrlLoading(webView: WebView?, s: String?): Boolean {
                if (jsMethod.isEmpty() || userid.isEmpty() || mWebSite.isEmpty() ) {
                    return false
                }

                if (s != null && s.startsWith("weixin://wap/pay?")) {
                    val intent = Intent()
                    intent.action = Intent.ACTION_VIEW
                    intent.data = Uri.parse(s)
                    webView?.context?.startActivity(intent)
                    return true
                } else if(s != null && (s.startsWith("alipays:") || s.startsWith("alipay"))) {
                    if (webView != null) {
                        try {
                            webView.context?.apply {
                                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(s)))
                            }
                        } catch (e: Exception) {
                            AlertDialog.Builder(webView.context)
                                .setMessage("未检测到支付宝客户端，请安装后重试。")
                                .setPositiveButton("立即安装") { _, _ ->
                                    webView.context?.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://d.alipay.com")))
                                }.setNegativeButton("取消",null)
                                .show()
                        }
                    }
                    return true
                } else if (!s!!.startsWith("http") && !s.startsWith("https")) {
                    return true
                }
                // Pages on the checked payment host get the site as Referer; every other http(s)
                // URL is loaded here, and returning true stops the WebView's own load.
                if (s.contains("https://wx.tenpay.com")) {
                    val extraHeaders = HashMap<String, String>()

                    extraHeaders["Referer"] = mWebSite
                    webView?.loadUrl(s, extraHeaders)
                } else {
                    webView?.loadUrl(s)
                }
                return true
            }

            override fun onPageFinished(webView: WebView?, s: String?) {
                super.onPageFinished(webView, s)
                if (webView == null) {
                    return
                }
                // The background is applied before the configuration check, so it works even
                // without setWebSite.
                setWebViewBg(webView)
                if (jsMethod.isEmpty() || userid.isEmpty() || mWebSite.isEmpty() ) {
                    return
                }
                // Example: with a start URL on host a.com, a page on A.COM/x matches; about:blank
                // has no host and is skipped.
                if (!isOwnPage(s)) {
                    return
                }

                // userid is placed inside single quotes in the script, and the returned value is
                // discarded.
                webView.evaluateJavascript("javascript:$jsMethod('cn.yishengnet.tide','$userid','huawei')"
                ) { value -> }
            }

            override fun doUpdateVisitedHistory(
                view: WebView?,
                url: String?,
                isReload: Boolean
            ) {
                // Reapplies the background on every history update, including reloads.
                super.doUpdateVisitedHistory(view, url, isReload)
                view?.apply {
                    setWebViewBg(this)
                }
            }
        }
    }

    /**
     * An empty mWebSite parses to a null host and never matches, which leaves startUrl's host as
     * the only match.
     */
    private fun isOwnPage(pageUrl: String?): Boolean {
        val host = pageUrl?.let { Uri.parse(it).host } ?: return false
        return listOf(startUrl, mWebSite).any {
            val own = Uri.parse(it).host
            own != null && own.equals(host, ignoreCase = true)
        }
    }

    /**
     * 设置背景色的js 执行方法
     */
    private fun setWebViewBg(view: WebView) {
        // color is inserted verbatim as the CSS background value, for example #ffffff.
        if (color.isNotEmpty()) {
            view.loadUrl(
                "javascript:function getSub(){document.getElementsByTagName('body')[0].style.background='"+color+"'};" +
                        "getSub();")
        }
    }

    private val mWebChromeClient: WebChromeClient = object: WebChromeClient() {
        // The bar shows the percentage; once it reaches 100 it is hidden, and nothing here shows
        // it again for later loads.
        override fun onProgressChanged(webView: WebView, newProgress: Int) {
            if (pbNumber != null) {
                pbNumber!!.progress = newProgress
            }
            if (newProgress >= 100 ) {
                if (pbNumber != null) {
                    pbNumber!!.visibility = View.GONE
                }
            }
        }

        override fun onReceivedTitle(view: WebView, title: String) {
            setWebViewBg(view)
            Patterns.WEB_URL.matcher(title).matches()
        }

        // Both answers pass remember=true, so the WebView keeps the choice for that origin on
        // later requests.
        override fun onGeolocationPermissionsShowPrompt(
            origin: String,
            callback: GeolocationPermissions.Callback
        ) {
            super.onGeolocationPermissionsShowPrompt(origin, callback)
            val builder: AlertDialog.Builder = AlertDialog.Builder(context)
            builder.setTitle("位置信息")
            builder.setMessage("${origin}允许获取您的地理位置信息吗？")
                .setCancelable(true)
                .setPositiveButton("允许"
                ) { dialog, id -> // origin, allow, remember
                    callback.invoke(origin, true, true)
                }.setNegativeButton("不允许"
                ) { dialog, id -> // origin, allow, remember
                    callback.invoke(origin, false, true)
                }
            val alert: AlertDialog = builder.create()
            alert.show()
        }


        // Returning true takes ownership of filePathCallback, which must then get exactly one
        // onReceiveValue; the cancel and denial paths send null.
        override fun onShowFileChooser(
            webView: WebView,
            filePathCallback: ValueCallback<Array<Uri>>,
            fileChooserParams: FileChooserParams
        ): Boolean {
            ServiceH5Activity.mUploadCallbackAboveL = filePathCallback
            takePhotoOrChoseFile(webView.context)
            return true
        }
    }

    /**
     * 拍照或者选择文件
     */
    private fun takePhotoOrChoseFile(mContext: Context) {
        val dialog = AlertDialog.Builder(mContext)
        dialog.setTitle("选择")
        //当dialog取消的时候，传递一个null过去
        dialog.setOnCancelListener { ServiceH5Activity.mUploadCallbackAboveL?.onReceiveValue(null) }
        // Item 0 opens the camera and any other item opens the gallery; both cast the context
        // stored by setUrl, not mContext.
        dialog.setItems(arrayOf<CharSequence>("相机", "相册")) { dialog, which ->
            when (which) {
                0 -> xiangji(context as Activity)
                else -> xiangce(context as Activity)
            }
        }
        dialog.show()
    }

    /**
     * On grant, this opens a chooser for images with request code 1, and the pick is delivered to
     * that Activity's onActivityResult.
     */
    private fun xiangce(mContext: Activity) {
        PermissionsManager.init()
            .setPermissionsData("上传图片，我们需要您的存储权限。", emptyList())
            .setPermissionsSdList()
            .request(mContext) { b ->
                if (b) {
                    val i = Intent(Intent.ACTION_GET_CONTENT)
                    i.addCategory(Intent.CATEGORY_OPENABLE)
                    i.type = "image/*"
                    mContext.startActivityForResult(
                        Intent.createChooser(i, "File Browser"),
                        1
                    )
                } else {
                    ServiceH5Activity.mUploadCallbackAboveL?.onReceiveValue(null)
                    "没有获取到权限，我们无法为您服务哦".showToast()
                }
            }
    }

    private fun xiangji(mContext: Activity) {
        PermissionsManager.init()
            .setPermissionsData("相机上传图片，我们需要您的相机、存储权限。", listOf( "android.permission.CAMERA"))
            .setPermissionsSdList()
            .request(mContext) { b ->
                if (b) {
                    // Example: at time 1700000000000 the photo path is DCIM/1700000000000.jpg in
                    // public storage.
                    val file = File(
                        Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_DCIM
                        ).path + "/" + System.currentTimeMillis() + ".jpg"
                    )
                    // Kept in ServiceH5Activity.imageUri because, with EXTRA_OUTPUT, the camera
                    // writes the image to this Uri rather than returning it.
                    ServiceH5Activity.imageUri = DownloadProvider.getUriForFile(
                        mContext,
                        DownloadProvider.getAuthor(mContext),
                        file
                    )
                    //相机拍照
                    val i = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                    i.putExtra(MediaStore.EXTRA_OUTPUT, ServiceH5Activity.imageUri)
                    mContext.startActivityForResult(i, 1)
                } else {
                    ServiceH5Activity.mUploadCallbackAboveL?.onReceiveValue(null)
                    "没有获取到权限，我们无法为您服务哦".showToast()
                }
            }
    }

}
