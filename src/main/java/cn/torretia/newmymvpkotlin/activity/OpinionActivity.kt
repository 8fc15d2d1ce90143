package cn.torretia.newmymvpkotlin.activity

import android.view.View
import cn.torretia.newmymvpkotlin.api.publicapi.PublicApiConst
import cn.torretia.newmymvpkotlin.api.publicapi.PublicRequsetCallBack
import cn.torretia.newmymvpkotlin.api.publicapi.PublicRetrofitManager
import cn.torretia.newmymvpkotlin.base.BaseActivity
import cn.torretia.newmymvpkotlin.databinding.ActivityListBinding
import cn.torretia.newmymvpkotlin.tool.DialogManagerTool
import cn.torretia.newmymvpkotlin.tool.showToast

/**
 * User feedback: the text goes to the server; the screen closes once it is stored.
 */
class OpinionActivity : BaseActivity<ActivityListBinding>() {
    override fun initData() {
        binding.tvTitle.text = "用户反馈"
        binding.edInput.hint = "请输入您的意见或建议"
        binding.tvSearch.text = "提交"
        binding.rvList.visibility = View.GONE
        setOnClickListener(binding.tvSearch)
    }

    override fun onMyClick(v: View) {
        val content = binding.edInput.text.toString().trim()
        if (content.isEmpty()) {
            "请输入反馈内容哦".showToast()
            return
        }
        DialogManagerTool.openLoadingDialog(this, "提交中...")
        val map = PublicApiConst.getBaseHaMap()
        map["content"] = content
        map["contact"] = ""
        PublicRetrofitManager.getApiRequest().feedback(PublicApiConst.getRequestBody(map))
            .enqueue(PublicRequsetCallBack({
                DialogManagerTool.dismissLoadingDialog()
                "提交成功".showToast()
                finish()
            }, {
                DialogManagerTool.dismissLoadingDialog()
                it.showToast()
            }))
    }
}
