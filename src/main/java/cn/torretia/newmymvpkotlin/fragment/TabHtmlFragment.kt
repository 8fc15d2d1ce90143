/*
 * Loads the page of AdvertDataType.htmlAdvertData into the web view, with its title and a progress
 * bar.
 */
package cn.torretia.newmymvpkotlin.fragment

import cn.torretia.newmymvpkotlin.advermanager.AdvertDataType
import cn.torretia.newmymvpkotlin.base.BaseFragment
import cn.torretia.newmymvpkotlin.databinding.ActivityWebViewBinding
import cn.torretia.newmymvpkotlin.tool.serverh5tool.WebViewTool

/**
 * The HTML tab: the page of the advert list's HTML-tab entry.
 */
class TabHtmlFragment : BaseFragment<ActivityWebViewBinding>() {
    override fun initData() {
        // With no HTML advert entry the fragment returns early, leaving the title and web view
        // untouched.
        val advertData = AdvertDataType.htmlAdvertData ?: return
        binding.tvTitle.text = advertData.advert_title
        WebViewTool().setProgressBar(binding.pbNumber).setUrl(advertData.advert_url, binding.wvAgreement)
    }
}
