/*
 * Drives the account screen: a header avatar, a one-column menu list and two shortcut buttons.
 * initData builds the dialogs, the adapter and the click routing, and registers the adapter with
 * EventBus; onDestroy unregisters it, so initData must have run first. When an event arrives,
 * eventData refreshes the avatar and re-posts the same data addressed to MyAdapter, while onResume
 * refreshes the avatar on every return. Each menu click is matched by position to a new screen or
 * a dialog, and every screen is started from the application context.
 */
package cn.torretia.newmymvpkotlin.activity

import android.app.AlertDialog
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import cn.torretia.newmymvpkotlin.R
import cn.torretia.newmymvpkotlin.adapter.MyAdapter
import cn.torretia.newmymvpkotlin.base.AppClient
import cn.torretia.newmymvpkotlin.base.BaseActivity
import cn.torretia.newmymvpkotlin.databinding.ActivityMyBinding
import cn.torretia.newmymvpkotlin.dialog.CancelExitDialog
import cn.torretia.newmymvpkotlin.dialog.WithdrawDialog
import cn.torretia.newmymvpkotlin.eventbustool.EventBus
import cn.torretia.newmymvpkotlin.eventbustool.EventBusData
import cn.torretia.newmymvpkotlin.myinterface.ItemDataOnClickCustom
import cn.torretia.newmymvpkotlin.myinterface.MyItemDecoration
import cn.torretia.newmymvpkotlin.myinterface.TFInterfaceCustom
import cn.torretia.newmymvpkotlin.tool.DialogManagerTool
import cn.torretia.newmymvpkotlin.tool.GetDataTool
import cn.torretia.newmymvpkotlin.tool.GlideLoadingTool
import cn.torretia.newmymvpkotlin.tool.MyBundleData
import cn.torretia.newmymvpkotlin.tool.MyTimerTaskTool
import cn.torretia.newmymvpkotlin.tool.showToast
import cn.torretia.newmymvpkotlin.user.UserData
import java.util.Timer

class MyActivity : BaseActivity<ActivityMyBinding>() {

    /**
     * Assigned only in initData; onDestroy reads it, so if initData never ran it would throw
     * UninitializedPropertyAccessException there.
     */
    private lateinit var myAdapter: MyAdapter

    /**
     * Shared by menu positions 8 and 9, which differ only in the flag passed to setExit before
     * show.
     */
    private lateinit var cancelExitDialog: CancelExitDialog

    /**
     * Its callback receives a Boolean; only true leads to the one-second progress dialog below.
     */
    private lateinit var withdrawDialog: WithdrawDialog

    override fun eventData(data: EventBusData) {
        // Refreshes the header avatar from the current user data, then readdresses this same event
        // object to MyAdapter's class name and posts it again, so the adapter registered in
        // initData receives it too.
        super.eventData(data)
        setData()
        data.setPostName(MyAdapter::class.java.name)
        EventBus.postData(data)
    }

    override fun initData() {
        binding.tvUserName.typeface = GetDataTool.getRegularBold()
        // Built here before any dialog can use it; it is not cancellable and ignores outside taps,
        // so only the timer below dismisses it.
        progressDialog = AlertDialog.Builder(this@MyActivity).create()
        progressDialog.setMessage("清除中，请稍后。。。")
        progressDialog.setCancelable(false)
        progressDialog.setCanceledOnTouchOutside(false)
        cancelExitDialog = CancelExitDialog(this@MyActivity)
        withdrawDialog = WithdrawDialog(this@MyActivity, R.style.Dialog_Fullscreen)

        withdrawDialog.setMyCall(TFInterfaceCustom {
            if (it) {
                DialogManagerTool.openDialog(progressDialog)
                // One-shot timer: the progress dialog stays up for about 1000 ms, then is
                // dismissed and the timer's thread ends.
                Timer().apply {
                    schedule(
                        MyTimerTaskTool {
                            progressDialog.dismiss()
                            cancel()
                        },
                        1000
                    )
                }
            }
        })
        setData()
        // One customer-service entry is prepended to both the images and the labels, so it sits at
        // position 0 and the GetDataTool entries start at position 1; the two lists stay paired
        // only if GetDataTool returns them with equal length.
        myAdapter = MyAdapter(listOf(R.mipmap.icon_me_kefu) + GetDataTool.getMyListImage(),
            listOf("在线客服") + GetDataTool.getMyListString(),
            ItemDataOnClickCustom { _: View, position: Int, _: String ->
                when (position) {
                    0 -> {
                        // Because the start uses the application context rather than this
                        // activity, FLAG_ACTIVITY_NEW_TASK is required, and every start in this
                        // class sets it.
                        AppClient.appContext.startActivity(
                            Intent(
                                AppClient.appContext,
                                ServiceH5Activity::class.java
                            ).apply {
                                this.flags=Intent.FLAG_ACTIVITY_NEW_TASK
                            })
                    }
                    1 -> {
                        AppClient.appContext.startActivity(
                            Intent(
                                AppClient.appContext,
                                OpinionActivity::class.java
                            ).apply {
                                this.flags=Intent.FLAG_ACTIVITY_NEW_TASK
                            })
                    }
                    2 -> {
                        withdrawDialog.show()
                    }
                    3 -> {
                        // Positions 3 and 4 open the same AgreementActivity and differ only by the
                        // Boolean put into the extras.
                        AppClient.appContext.startActivity(
                            Intent(AppClient.appContext, AgreementActivity::class.java)
                                .putExtras(MyBundleData.setKeyData(true)).apply {
                                this.flags=Intent.FLAG_ACTIVITY_NEW_TASK
                            }
                        )
                    }
                    4 -> {
                        AppClient.appContext.startActivity(
                            Intent(AppClient.appContext, AgreementActivity::class.java)
                                .putExtras(MyBundleData.setKeyData(false)).apply {
                                this.flags=Intent.FLAG_ACTIVITY_NEW_TASK
                            }
                        )
                    }
                    5 -> {
                        //个人信息
                        AppClient.appContext.startActivity(
                            Intent(
                                AppClient.appContext,
                                WebViewActivity::class.java
                            )
                                .putExtras(
                                    MyBundleData.setKeyData(
                                        "http://www.app-site.example/b8a5d569-7370-4bbb-94dd-e434d7a02a01.html", "个人信息清单"
                                    )
                                ).apply {
                                this.flags=Intent.FLAG_ACTIVITY_NEW_TASK
                            }
                        )
                    }
                    6 -> {
                        //第三方
                        AppClient.appContext.startActivity(
                            Intent(
                                AppClient.appContext,
                                WebViewActivity::class.java
                            )
                                .putExtras(
                                    MyBundleData.setKeyData(
                                        "http://www.app-site.example/a949184d-5993-493c-ace1-225434862007.html",
                                        "第三方共享个人信息清单"
                                    )
                                ).apply {
                                this.flags=Intent.FLAG_ACTIVITY_NEW_TASK
                            }
                        )
                    }
                    7 -> {
                        AppClient.appContext.startActivity(
                            Intent(
                                AppClient.appContext,
                                AboutActivity::class.java
                            ).apply {
                                this.flags=Intent.FLAG_ACTIVITY_NEW_TASK
                            })
                    }
                    // Position 8 passes false to setExit and position 9 passes true; the dialog
                    // object is reused, so the flag is set again before every show.
                    8 -> {
                        //注销
                        cancelExitDialog.setExit(false).show()
                    }
                    9 -> {
                        //退出登录
                        cancelExitDialog.setExit(true).show()
                    }
                }

            }
        )
        // Registered so the events re-posted by eventData reach the adapter; the matching
        // unregister is in onDestroy.
        EventBus.registerClass(myAdapter)
        binding.rvMyList.apply {
            setAdapter(myAdapter)
            // A span count of 1 lays the menu out as a single column.
            layoutManager = GridLayoutManager(context, 1)
            addItemDecoration(MyItemDecoration(20, 5, 20, 5))
        }
        binding.ivGotoVip.setOnClickListener {
            AppClient.appContext.startActivity(Intent(AppClient.appContext, VipActivity::class.java)
                .apply {
                    this.flags=Intent.FLAG_ACTIVITY_NEW_TASK
                })
        }
        binding.llLogin.setOnClickListener {
            // Only a logged-out user is sent to LoginActivity; a logged-in user just gets a toast.
            if (!AppClient.userData.isLogin) {
                AppClient.appContext.startActivity(
                    Intent(AppClient.appContext, LoginActivity::class.java)
                        .apply { this.flags=Intent.FLAG_ACTIVITY_NEW_TASK })
            }else{
                "已经登录了哦，无需再登陆啦!".showToast()
            }
        }
    }

    lateinit var progressDialog: AlertDialog

    /**
     * Loads the avatar URL when logged in, otherwise the default head drawable, into the header
     * image, and returns the same UserData it read.
     */
    private fun setData(): UserData {
        val userData = AppClient.userData
        GlideLoadingTool.glideLoad(
            binding.ivUserHead, if (userData.isLogin) {
                userData.avatar
            } else {
                R.mipmap.icon_me_touxiang_yidenglu
            }, 1000
        )
        return userData
    }

    override fun onResume() {
        // Runs on every return to this screen, so an avatar changed after LoginActivity or
        // elsewhere shows without recreating the activity.
        super.onResume()
        setData()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registerClass call in initData so the bus stops delivering to an adapter
        // whose screen is gone.
        EventBus.unregisterClass(myAdapter)
    }
}
