/*
 * Fills the shared list screen with fishing tips from the server and hides its title, input and
 * search views. The adapter renders each tip as an image-text item, and a click opens the tip's
 * page. The success callback refills dataList and refreshes the list. The pending call is kept so
 * it can be cancelled with the view.
 */
package cn.torretia.newmymvpkotlin.fragment

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import cn.torretia.newmymvpkotlin.activity.WebViewActivity
import cn.torretia.newmymvpkotlin.adapter.ImageTextAdapter
import cn.torretia.newmymvpkotlin.api.publicapi.PublicApiConst
import cn.torretia.newmymvpkotlin.api.publicapi.PublicRequsetCallBack
import cn.torretia.newmymvpkotlin.api.publicapi.PublicRetrofitManager
import cn.torretia.newmymvpkotlin.base.AppClient
import cn.torretia.newmymvpkotlin.base.BaseFragment
import cn.torretia.newmymvpkotlin.data.publicdata.FishingTipData
import cn.torretia.newmymvpkotlin.databinding.ActivityListBinding
import cn.torretia.newmymvpkotlin.myinterface.ItemDataOnClickCustom
import cn.torretia.newmymvpkotlin.tool.GetDataTool
import cn.torretia.newmymvpkotlin.tool.GlideLoadingTool
import cn.torretia.newmymvpkotlin.tool.MyBundleData
import cn.torretia.newmymvpkotlin.tool.showToast
import retrofit2.Call

/**
 * 钓鱼技巧: the server's tips; a VIP tip opens only for a VIP user.
 */
class FishingFragment : BaseFragment<ActivityListBinding>() {
    private val dataList = mutableListOf<FishingTipData>()
    private var call: Call<*>? = null

    override fun initData() {
        binding.tvTitle.visibility = View.GONE
        binding.edInput.visibility = View.GONE
        binding.tvSearch.visibility = View.GONE
        binding.rvList.layoutManager = LinearLayoutManager(binding.rvList.context)
        // The adapter holds dataList itself, so the success callback below changes that same list
        // instead of setting a new adapter.
        binding.rvList.adapter = ImageTextAdapter(dataList, ItemDataOnClickCustom { v, _, tip ->
            // isNeedVip opens VipActivity itself when the tip is closed to this user.
            if (GetDataTool.isNeedVip(v.context, tip.isVip)) {
                // The activity is started from the application context, and starting from a
                // non-Activity context requires FLAG_ACTIVITY_NEW_TASK, which is why the flag is
                // set.
                val ap = AppClient.appContext
                ap.startActivity(Intent(ap, WebViewActivity::class.java)
                    .putExtras(MyBundleData.setKeyData(tip.url, tip.title))
                    .apply { flags = Intent.FLAG_ACTIVITY_NEW_TASK })
            }
        }) { bi, tip ->
            bi.itemImage.visibility = if (tip.image.isEmpty()) View.GONE else View.VISIBLE
            // The image view is hidden and no load is started when the tip has no image URL.
            if (tip.image.isNotEmpty()) GlideLoadingTool.glideLoad(bi.itemImage, tip.image)
            bi.itemText.text = tip.title
            // Only an isVip value of 1 shows the VIP label; any other value leaves the content
            // text empty.
            bi.itemContent.text = if (tip.isVip == 1) "VIP" else ""
        }
        call = PublicRetrofitManager.getApiRequest()
            .getFishingTips(PublicApiConst.getRequestBody(PublicApiConst.getBaseHaMap())).apply {
                enqueue(PublicRequsetCallBack({
                    dataList.clear()
                    dataList.addAll(it)
                    binding.rvList.adapter?.notifyDataSetChanged()
                }, { it.showToast() }))
            }
    }

    override fun onDestroyView() {
        // Cancels the tip request if it is still running when the view is torn down.
        call?.cancel()
        super.onDestroyView()
    }
}
