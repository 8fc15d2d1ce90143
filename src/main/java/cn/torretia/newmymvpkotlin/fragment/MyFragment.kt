/*
 * Builds the user's "my" page: a header avatar and a single-column list of menu entries whose taps
 * open screens or dialogs. initData creates the dialogs and the adapter, then registers the
 * adapter with EventBus; onDestroyView unregisters it. The avatar is redrawn by setData on every
 * resume and on each event. What a tap does depends on AppClient.userData.isAgreement(), because
 * that decides whether the list carries a withdraw entry. Confirming withdrawal shows a blocking
 * progress dialog and, one second later, erases the app's user data.
 */
package cn.torretia.newmymvpkotlin.fragment

import android.app.ActivityManager
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import androidx.recyclerview.widget.GridLayoutManager
import cn.torretia.newmymvpkotlin.R
import cn.torretia.newmymvpkotlin.activity.AboutActivity
import cn.torretia.newmymvpkotlin.activity.AgreementActivity
import cn.torretia.newmymvpkotlin.activity.OpinionActivity
import cn.torretia.newmymvpkotlin.activity.WebViewActivity
import cn.torretia.newmymvpkotlin.adapter.MyAdapter
import cn.torretia.newmymvpkotlin.base.AppClient
import cn.torretia.newmymvpkotlin.base.BaseFragment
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
import java.util.Timer

class MyFragment : BaseFragment<ActivityMyBinding>() {
    private lateinit var cancelExitDialog: CancelExitDialog
    private lateinit var myAdapter: MyAdapter
    /**
     * Created in initData, so it must not be touched before that runs; it is shown only while the
     * delayed data wipe is pending.
     */
    lateinit var progressDialog: AlertDialog
    private lateinit var withdrawDialog: WithdrawDialog


    /**
     * Refreshes the avatar, then stamps the same event object with MyAdapter's class name and
     * posts it again, so the incoming data is changed in place.
     */
    override fun eventData(data: EventBusData) {
        super.eventData(data)
        setData()
        data.postName = MyAdapter::class.java.name
        EventBus.postData(data)
    }

    override fun initData() {
        binding.tvUserName.typeface = GetDataTool.getRegularBold()
        // Neither back nor an outside touch can close this dialog, so it stays up until the timer
        // task dismisses it.
        progressDialog = AlertDialog.Builder(requireContext()).create()
        progressDialog.setMessage("清除中，请稍后。。。")
        progressDialog.setCancelable(false)
        progressDialog.setCanceledOnTouchOutside(false)
        cancelExitDialog = CancelExitDialog(requireContext())
        withdrawDialog = WithdrawDialog(requireContext(), R.style.Dialog_Fullscreen)
        // The callback gets a boolean, and only true starts the wipe; false leaves everything as
        // it was.
        withdrawDialog.setMyCall(TFInterfaceCustom {
            if (it) {
                DialogManagerTool.openDialog(progressDialog)
                // Wipe all app data after a short delay
                Timer().schedule(MyTimerTaskTool {
                    // The dialog is dismissed before the wipe is requested.
                    progressDialog.dismiss()
                    val activityManager =
                        AppClient.appContext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                    // clearApplicationUserData erases the app's private data, the same as clearing
                    // data from system settings. Its boolean result is ignored here.
                    activityManager.clearApplicationUserData()
                }, 1000)
            }
        })
        setData()
        val myListImage = GetDataTool.getMyListImage()
        val myListString = GetDataTool.getMyListString()
        // Maps a tapped row to an action by position only, so both branches must follow the order
        // of the lists from GetDataTool. For example, About is position 6 with agreement and 5
        // without.
        val clickCustom = ItemDataOnClickCustom<String> { _, position, _ ->
            if (AppClient.userData.isAgreement()) {
                when (position) {
                    // Every start goes through the application context rather than an activity,
                    // which is why each intent needs FLAG_ACTIVITY_NEW_TASK.
                    0 -> AppClient.appContext.startActivity(
                        Intent(AppClient.appContext, OpinionActivity::class.java).setFlags(
                            Intent.FLAG_ACTIVITY_NEW_TASK
                        )
                    )

                    1 -> {
                        // This entry exists only in the agreed branch; confirming this dialog
                        // leads to the delayed wipe set up above.
                        withdrawDialog.show()
                    }

                    2 -> {
                        // This entry and the next open the same AgreementActivity; they differ
                        // only in the boolean passed to MyBundleData.setKeyData.
                        AppClient.appContext.startActivity(
                            Intent(
                                AppClient.appContext,
                                AgreementActivity::class.java
                            ).putExtras(MyBundleData.setKeyData(true))
                                .setFlags(
                                    Intent.FLAG_ACTIVITY_NEW_TASK
                                )
                        )
                    }

                    3 -> {
                        AppClient.appContext.startActivity(
                            Intent(
                                AppClient.appContext,
                                AgreementActivity::class.java
                            ).putExtras(MyBundleData.setKeyData(false))
                                .setFlags(
                                    Intent.FLAG_ACTIVITY_NEW_TASK
                                )
                        )
                    }

                    // Opens WebViewActivity with a page address and a title; the next entry does
                    // the same with a different page.
                    4 -> {
                        AppClient.appContext.startActivity(
                            Intent(
                                AppClient.appContext,
                                WebViewActivity::class.java
                            ).putExtras(
                                MyBundleData.setKeyData(
                                    "http://www.docs-host.example/b8a5d569-7370-4bbb-94dd-e434d7a02a01.html",
                                    "个人信息清单"
                                )
                            ).setFlags(
                                Intent.FLAG_ACTIVITY_NEW_TASK
                            )
                        )
                    }

                    5 -> {
                        AppClient.appContext.startActivity(
                            Intent(
                                AppClient.appContext,
                                WebViewActivity::class.java
                            ).putExtras(
                                MyBundleData.setKeyData(
                                    "http://www.docs-host.example/a949184d-5993-493c-ace1-225434862007.html",
                                    "第三方共享个人信息清单"
                                )
                            ).setFlags(
                                Intent.FLAG_ACTIVITY_NEW_TASK
                            )
                        )
                    }

                    6 -> AppClient.appContext.startActivity(
                        Intent(AppClient.appContext, AboutActivity::class.java).setFlags(
                            Intent.FLAG_ACTIVITY_NEW_TASK
                        )
                    )

                    7 -> {
                        // Positions 7 and 8 share one dialog and differ only in the setExit flag.
                        // setExit returns the dialog, which allows the chained show().
                        cancelExitDialog.setExit(false).show()
                    }

                    8 -> {
                        cancelExitDialog.setExit(true).show()
                    }
                }
            } else {
                // Without agreement there is no withdraw entry, so positions shift by one
                when (position) {
                    // Same targets as the agreed branch, minus withdrawal. Every later entry sits
                    // one position lower, so each case here is the agreed case minus one.
                    0 -> AppClient.appContext.startActivity(
                        Intent(AppClient.appContext, OpinionActivity::class.java).setFlags(
                            Intent.FLAG_ACTIVITY_NEW_TASK
                        )
                    )

                    1 -> {
                        AppClient.appContext.startActivity(
                            Intent(
                                AppClient.appContext,
                                AgreementActivity::class.java
                            ).putExtras(MyBundleData.setKeyData(true))
                                .setFlags(
                                    Intent.FLAG_ACTIVITY_NEW_TASK
                                )
                        )
                    }

                    2 -> {
                        AppClient.appContext.startActivity(
                            Intent(
                                AppClient.appContext,
                                AgreementActivity::class.java
                            ).putExtras(MyBundleData.setKeyData(false))
                                .setFlags(
                                    Intent.FLAG_ACTIVITY_NEW_TASK
                                )
                        )
                    }

                    3 -> {
                        AppClient.appContext.startActivity(
                            Intent(
                                AppClient.appContext,
                                WebViewActivity::class.java
                            ).putExtras(
                                MyBundleData.setKeyData(
                                    "http://www.docs-host.example/b8a5d569-7370-4bbb-94dd-e434d7a02a01.html",
                                    "个人信息清单"
                                )
                            ).setFlags(
                                Intent.FLAG_ACTIVITY_NEW_TASK
                            )
                        )
                    }

                    4 -> {
                        AppClient.appContext.startActivity(
                            Intent(
                                AppClient.appContext,
                                WebViewActivity::class.java
                            ).putExtras(
                                MyBundleData.setKeyData(
                                    "http://www.docs-host.example/a949184d-5993-493c-ace1-225434862007.html",
                                    "第三方共享个人信息清单"
                                )
                            ).setFlags(
                                Intent.FLAG_ACTIVITY_NEW_TASK
                            )
                        )
                    }

                    // Matches position 6 in the agreed branch.
                    5 -> AppClient.appContext.startActivity(
                        Intent(AppClient.appContext, AboutActivity::class.java).setFlags(
                            Intent.FLAG_ACTIVITY_NEW_TASK
                        )
                    )

                    6 -> {
                        cancelExitDialog.setExit(false).show()
                    }

                    // The last position here is 7, against 8 in the agreed branch; any other
                    // position falls through both when blocks and does nothing.
                    7 -> {
                        cancelExitDialog.setExit(true).show()
                    }
                }
            }
        }
        // The image and string lists are passed as two parallel lists along with the click
        // handler; registering the adapter lets EventBus deliver events to it.
        myAdapter = MyAdapter(myListImage, myListString, clickCustom)
        EventBus.registerClass(myAdapter)
        binding.rvMyList.apply {
            adapter = myAdapter
            // A grid with one span lays the rows out as a plain vertical list.
            layoutManager = GridLayoutManager(context, 1)
            addItemDecoration(MyItemDecoration(20, 5, 20, 5))
        }

    }

    /**
     * Redraws the avatar every time the page comes back into view, so a login or logout done on
     * another screen shows up here.
     */
    override fun onResume() {
        super.onResume()
        setData()
    }

    /**
     * The expression body returns AppClient.userData through apply, but no caller uses that value.
     * When the user is logged in, the avatar value is loaded; otherwise a bundled mipmap resource
     * is loaded.
     */
    private fun setData() = AppClient.userData.apply {
        GlideLoadingTool.glideLoad(
            binding.ivUserHead,
            if (isLogin()) avatar else R.mipmap.icon_me_touxiang_yidenglu,
            1000
        )
    }

    /**
     * Pairs with the registerClass call in initData, so the adapter stops getting events once the
     * view is torn down.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.unregisterClass(myAdapter)
    }
}
