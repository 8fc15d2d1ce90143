package cn.torretia.newmymvpkotlin.activity

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import cn.torretia.newmymvpkotlin.R
import cn.torretia.newmymvpkotlin.adapter.VipAdapter
import cn.torretia.newmymvpkotlin.api.publicapi.PublicApiConst
import cn.torretia.newmymvpkotlin.api.publicapi.PublicRequsetCallBack
import cn.torretia.newmymvpkotlin.api.publicapi.PublicRetrofitManager
import cn.torretia.newmymvpkotlin.base.AppClient
import cn.torretia.newmymvpkotlin.base.BaseActivity
import cn.torretia.newmymvpkotlin.data.publicdata.VipPlanData
import cn.torretia.newmymvpkotlin.databinding.ActivityVipBinding
import cn.torretia.newmymvpkotlin.eventbustool.EventBusData
import cn.torretia.newmymvpkotlin.tool.GetDataTool
import cn.torretia.newmymvpkotlin.tool.GlideLoadingTool
import cn.torretia.newmymvpkotlin.tool.showToast
import com.pay.stub.BillingClient

/**
 * VIP page: the login state, the privileges, the plans from the server and the payment. VIP itself
 * only ever comes from the server's user data (status "2").
 */
class VipActivity : BaseActivity<ActivityVipBinding>() {
    private val typeAdapter = VipAdapter(false)
    private val planAdapter = VipAdapter(true)
    private var plans = listOf<VipPlanData>()

    override fun eventData(data: EventBusData) {
        super.eventData(data)
        setData()
    }

    override fun initData() {
        binding.tvUserName.typeface = GetDataTool.getRegularBold()
        binding.cbAliPay.isChecked = true
        binding.rvVipListType.apply {
            layoutManager = GridLayoutManager(context, 3)
            adapter = typeAdapter
        }
        val images = GetDataTool.getVipTypeImage()
        typeAdapter.setData(GetDataTool.getVipTypeName().mapIndexed { i, name -> VipAdapter.Row(images[i], name, "") })
        binding.rvVipList.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = planAdapter
        }
        setData()
        PublicRetrofitManager.getApiRequest().getVipList(PublicApiConst.getRequestBody(PublicApiConst.getBaseHaMap()))
            .enqueue(PublicRequsetCallBack({
                plans = it
                planAdapter.setData(it.map { p ->
                    VipAdapter.Row(R.mipmap.icon_vip, "${p.name}  ¥${p.price}", "原价¥${p.original} · ${p.days}天")
                })
            }, { it.showToast() }))
    }

    override fun initOnclick() {
        setOnClickListener(binding.llLogin, binding.tvOkPay, binding.cbAliPay, binding.cbWxPay, binding.tvAliPay, binding.tvWxPay)
    }

    override fun onMyClick(v: View) {
        super.onMyClick(v)
        when (v.id) {
            binding.llLogin.id -> if (!AppClient.userData.isLogin) openLogin()
            binding.tvOkPay.id -> pay()
            else -> {
                val wx = v.id == binding.cbWxPay.id || v.id == binding.tvWxPay.id
                binding.cbWxPay.isChecked = wx
                binding.cbAliPay.isChecked = !wx
            }
        }
    }

    private fun pay() {
        if (!AppClient.userData.isLogin) return openLogin()
        val plan = plans.getOrNull(planAdapter.selected) ?: return "请选择会员套餐".showToast()
        val way = if (binding.cbWxPay.isChecked) BillingClient.WX_PAY else BillingClient.ALIPAY
        BillingClient.pay(this, plan.id, plan.price, way) { paid, message ->
            message.showToast()
            // A payment grants nothing here: the VIP state is the server's, so only the shown state is read again.
            if (paid) setData()
        }
    }

    private fun openLogin() {
        AppClient.appContext.startActivity(Intent(AppClient.appContext, LoginActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        })
    }

    private fun setData() = AppClient.userData.run {
        val login = isLogin
        val vip = login && status == "2"
        GlideLoadingTool.glideLoad(
            binding.ivUserHead, if (login && avatar.isNotEmpty()) avatar else R.mipmap.icon_me_touxiang_yidenglu, 1000
        )
        binding.tvUserName.text = if (login) nickname else "未登录"
        binding.tvVipTime.text = if (vip) "会员到期：$vipTime" else if (login) "未开通会员" else "登录后开通会员"
        binding.ivIsLogin.visibility = if (vip) View.VISIBLE else View.GONE
    }
}
