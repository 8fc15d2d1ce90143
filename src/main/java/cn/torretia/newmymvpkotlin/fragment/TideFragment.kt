/*
 * Shows tide information for one port: a table of tide rows, a line chart of the coming tide
 * heights, and a three-column grid of nearby ports. initData wires the click listeners and binds
 * both recycler views to the fragment's own mutable lists. It then requests the port list, loads
 * the first port's tide data and fills the grid with every port of the first group. Choosing a
 * port by grid tap or EventBus event sets city and calls presenter.startGetData. The result
 * arrives in getSuccessful, which refills the table and rebuilds the chart, while a timer callback
 * keeps the date label current only while the fragment is visible.
 */
package cn.torretia.newmymvpkotlin.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import cn.torretia.newmymvpkotlin.R
import cn.torretia.newmymvpkotlin.activity.MonthActivity
import cn.torretia.newmymvpkotlin.activity.PortAllActivity
import cn.torretia.newmymvpkotlin.adapter.NearbyPortAdapter
import cn.torretia.newmymvpkotlin.adapter.TideAdapter
import cn.torretia.newmymvpkotlin.api.publicapi.PublicApiConst
import cn.torretia.newmymvpkotlin.api.publicapi.PublicRequsetCallBack
import cn.torretia.newmymvpkotlin.api.publicapi.PublicRetrofitManager
import cn.torretia.newmymvpkotlin.base.AppClient
import cn.torretia.newmymvpkotlin.base.BaseMVPFragment
import cn.torretia.newmymvpkotlin.data.publicdata.NearbyPortListTwo
import cn.torretia.newmymvpkotlin.data.publicdata.TideData
import cn.torretia.newmymvpkotlin.data.publicdata.TideTableData
import cn.torretia.newmymvpkotlin.databinding.FragmentTideBinding
import cn.torretia.newmymvpkotlin.eventbustool.EventBusData
import cn.torretia.newmymvpkotlin.myinterface.DataCallCustom
import cn.torretia.newmymvpkotlin.myinterface.ItemDataOnClickCustom
import cn.torretia.newmymvpkotlin.myinterface.MyItemDecoration
import cn.torretia.newmymvpkotlin.presenter.TidePresenter
import cn.torretia.newmymvpkotlin.tool.GetDataTool
import cn.torretia.newmymvpkotlin.tool.TideTool
import cn.torretia.newmymvpkotlin.tool.TimeStampTool
import cn.torretia.newmymvpkotlin.tool.TimerCall
import cn.torretia.newmymvpkotlin.tool.showToast
import com.github.mikephil.charting.components.LimitLine
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.ValueFormatter

class TideFragment : BaseMVPFragment<FragmentTideBinding, TideData, TidePresenter>() {

    /**
     * Rows for TideAdapter. getSuccessful clears and refills this list in place rather than
     * replacing it, then notifies the adapter.
     */
    private var dataList: MutableList<TideTableData> = mutableListOf()
    /**
     * Ports shown by NearbyPortAdapter. It is filled from the port-list response in initData and
     * replaced by List payloads arriving through eventData.
     */
    private val dataNearbyList: MutableList<NearbyPortListTwo> = mutableListOf()

    private val tideTool = TideTool()

    @SuppressLint("SetTextI18n")
    private val dataCall: DataCallCustom<Long> = DataCallCustom<Long> {
        binding.tvDayTime.text = TimeStampTool.getTimeDateString(it, "yyyy年MM月dd日")
    }

    /**
     * Name of the port last sent to the presenter. getSuccessful copies it into tvCity, so it is
     * assigned before every startGetData call.
     */
    private var city: String = ""
    override fun eventData(data: EventBusData) {
        super.eventData(data)
        val payload = data.data
        // A single port starts a tide request. A list replaces the grid contents, and any element
        // that is not a NearbyPortListTwo is dropped.
        if (payload is NearbyPortListTwo) {
            city = payload.portName
            presenter.startGetData(payload.portName)
        } else if (payload is List<*>) {
            dataNearbyList.clear()
            payload.forEach {
                if (it is NearbyPortListTwo) {
                    dataNearbyList.add(it)
                }
            }
            binding.rvPortList.adapter?.notifyDataSetChanged()
        }
    }

    @SuppressLint("SetTextI18n")
    override fun initData() {
        setTypeface()

        binding.ivMy.setOnClickListener {
            val mAppContext = AppClient.getAppContext()
            mAppContext.startActivity(
                Intent(mAppContext, MonthActivity::class.java).apply {
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }
            )
        }

        binding.tvMy.setOnClickListener {
            val mAppContext = AppClient.getAppContext()
            mAppContext.startActivity(
                Intent(mAppContext, MonthActivity::class.java).apply {
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }
            )
        }

        // Shows today's date at once, before the first timer callback arrives.
        binding.tvDayTime.text = TimeStampTool.getTimeDateString(System.currentTimeMillis(), "yyyy年MM月dd日")

        binding.rvPortList.apply {
            adapter = NearbyPortAdapter(dataNearbyList, ItemDataOnClickCustom<NearbyPortListTwo> { _, _, data ->
                city = data.portName
                presenter.startGetData(data.portName)
            })
            layoutManager = GridLayoutManager(context, 3)
            addItemDecoration(MyItemDecoration(30, 30, 30, 30))
        }

        binding.rvTideList.apply {
            adapter = TideAdapter(dataList)
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            addItemDecoration(MyItemDecoration(0, 60, 0, 60))
        }

        // The response callback only appends to this list, so it is emptied before the request.
        dataNearbyList.clear()
        PublicRetrofitManager.getApiRequest().getPortInfoList(PublicApiConst.getRequestBody(PublicApiConst.getBaseHaMap()))
            .enqueue(PublicRequsetCallBack({
                // Skips all view updates if the fragment has finished before the response arrives.
                if (isFinish) return@PublicRequsetCallBack
                if (it.isNullOrEmpty())
                    return@PublicRequsetCallBack
                // The indexing below reads it[0].list[0], so an empty first group stops here.
                if (it[0].list.isNullOrEmpty())
                    return@PublicRequsetCallBack
                // Hands the full grouped port list to PortAllActivity's shared list, which the
                // all-ports screen reads.
                PortAllActivity.getDataList().run {
                    clear()
                    addAll(it)
                }
                // Load the tide data of the first port right away
                if (!it[0].list[0].list.isNullOrEmpty()) {
                    city = it[0].list[0].list[0].portName
                    presenter.startGetData(it[0].list[0].list[0].portName)
                }
                // Every sub-list of the first group is merged, so the grid shows all of that
                // group's ports in order.
                for (item in it[0].list) {
                    dataNearbyList.addAll(item.list)
                }
                binding.rvPortList.adapter?.notifyDataSetChanged()
            }, {

            }))

        TimerCall.addCall(dataCall)
        binding.tvCity.setOnClickListener {
            val mAppContext = AppClient.getAppContext()
            mAppContext.startActivity(
                Intent(mAppContext, PortAllActivity::class.java).apply {
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }
            )
        }

        // The chart is display-only: touch is off, the description is hidden and the legend form
        // has size 0.
        binding.viewTide.run {
            description.isEnabled = false
            setTouchEnabled(false)
            legend.run {
                setDrawInside(false)
                formSize = 0f
            }
        }
    }

    private fun setTypeface() {
        binding.tvCity.typeface = GetDataTool.getRegularBold()
        binding.tvTideTitle.typeface = GetDataTool.getRegularBold()
        binding.tvDayTime.typeface = GetDataTool.getRegularMedium()
        binding.tvAverageValue.typeface = GetDataTool.getRegularBold()

        binding.tvNearbyPort.typeface = GetDataTool.getRegularBold()
        binding.tvAll24Port.typeface = GetDataTool.getRegularBold()
    }

    /**
     * Adds the timer callback when the fragment becomes visible and removes it when it is hidden,
     * so a hidden fragment does not rewrite the date label.
     */
    override fun myUserVisible(isUserVisible: Boolean) {
        super.myUserVisible(isUserVisible)
        if (isUserVisible) {
            TimerCall.addCall(dataCall)
        } else {
            TimerCall.removeCall(dataCall)
        }
    }

    override fun getMessage(message: String) {
        // This parse-error text appears when a port's response holds a number where an object is
        // expected. The user then sees a message that this port has no tide data, instead of the
        // raw error.
        if (message.contains("Expected BEGIN_OBJECT but was NUMBER")) {
            showToast("暂时无法提供该港口的潮汐数据，换个港口试试吧")
        } else {
            showToast(message)
        }
    }

    /**
     * Highest truncated tide height seen while building the chart. It starts low, so the first
     * height always replaces it, and getSuccessful resets it afterwards so the next port starts
     * fresh.
     */
    private var maxY: Int = -10000

    @SuppressLint("SetTextI18n")
    override fun getSuccessful(data: TideData) {
        if (isFinish) return
        binding.tvCity.text = city
        dataList.clear()
        // The first row holds the column titles, so the adapter shows them as the first item ahead
        // of data.tideTable.
        dataList.add(
            TideTableData(
                "潮况",
                "潮时",
                "潮高(m)"
            )
        )
        dataList.addAll(data.tideTable)
        binding.rvTideList.adapter?.notifyDataSetChanged()

        val entries = mutableListOf<Entry>()
        val xLabel = mutableListOf<String>()
        val llList = mutableListOf<LimitLine>()

        // Each next24Tide point gets x equal to its index, its height as y, an HH:mm label at the
        // same index and a faint vertical limit line at that x. For heights 1.2, 3.7, 2.5 the x
        // values are 0, 1, 2 and maxY ends as 3.
        for ((index, item) in data.next24Tide.withIndex()) {
            val height = item.height.toFloat()
            // maxY keeps the truncated value, so 3.7 stores 3, and a later 3.5 still counts as
            // greater and stores 3 again.
            if (height > maxY) {
                maxY = height.toInt()
            }
            entries.add(Entry(index.toFloat(), height))
            xLabel.add(
                TimeStampTool.getTimeDateString(
                    item.fxTime,
                    "HH:mm"
                )
            )
            val line = LimitLine(index.toFloat(), "")
            line.lineColor = Color.parseColor("#44FFFFFF")
            line.lineWidth = 1f
            line.textColor = Color.WHITE
            line.textSize = 12f
            llList.add(line)
        }

        val dataSet = LineDataSet(entries, null).apply {
            valueTextSize = 10f
            lineWidth = 1.5f
            circleHoleRadius = 20f
            valueTextColor = ContextCompat.getColor(requireContext(),R.color.white)
            valueTypeface = GetDataTool.getTypeface()
            color = ContextCompat.getColor(requireContext(),R.color.white)
            circleHoleRadius = 10f
            circleRadius = 5f
            setDrawCircles(true)
            mode = LineDataSet.Mode.CUBIC_BEZIER //开启贝塞尔曲线
            setDrawCircleHole(true)
        }

        setXAxis(xLabel, llList)
        setYAxis(maxY)
        val lineData = LineData(dataSet)
        binding.viewTide.data = lineData
        binding.viewTide.invalidate()
        // Makes the visible range span from index 0 to the last point, so the whole series fits in
        // the view.
        binding.viewTide.setVisibleXRange(0f,  xLabel.size -1f)
        // Scrolls the page and the horizontal chart container back to the start for the new port.
        binding.root.scrollTo(0,0)
        maxY = -10000
        binding.viewHorizontalScrollView.scrollTo(0, 0)
    }

    private fun setXAxis(xLabel: MutableList<String>, llList: MutableList<LimitLine>) {
        binding.viewTide.xAxis.run {
            position = XAxis.XAxisPosition.BOTTOM
            setDrawGridLines(true)
            // Leaves room past the last point: 24 labels give indices 0 to 23 and an axis maximum
            // of 25.
            axisMaximum = xLabel.size.toFloat() + 1f
            axisMinimum = 0f
            textSize = 10f
            granularity = 1f
            gridColor = Color.WHITE
            textColor = Color.WHITE
            setDrawGridLines(false)
            setDrawAxisLine(true)
            setLabelCount(xLabel.size)
            valueFormatter = object : ValueFormatter() {
                override fun getFormattedValue(value: Float): String {
                    val index = value.toInt()
                    // Axis values with no label, such as 24 and 25 in the 24-point case, are shown
                    // blank.
                    return if (index in xLabel.indices) xLabel[index] else ""
                }
            }
            // Limit lines from the previous port are removed first, otherwise they would pile up
            // on each reload.
            removeAllLimitLines()
            llList.forEach { item ->
                addLimitLine(item)
            }
        }
    }

    private fun setYAxis(intY: Int) {
        binding.viewTide.axisRight.isEnabled = false
        binding.viewTide.axisLeft.run {
            textColor = Color.WHITE
            textSize = 12f
            xOffset = 15f
            gridColor = Color.WHITE
            setDrawZeroLine(true)
            zeroLineColor = Color.WHITE
            setDrawAxisLine(true)
            setDrawGridLines(true)
            // The top is one metre above the truncated maximum, with a floor of 4. For example,
            // maxY 0 or 1 gives 4, 3 gives 4, and 5 gives 6 with six labels requested.
            axisMaximum = if (intY < 2) 4f else intY + 1f
            axisMinimum = 0f
            setLabelCount(intY + 1, false)
        }
    }

    /**
     * Stops the tide tool and clears the chart before the view hierarchy is torn down by super.
     */
    override fun onDestroyView() {
        tideTool.stop()
        binding.viewTide.clearAnimation()
        binding.viewTide.clear()
        super.onDestroyView()
    }
}
