package cn.torretia.newmymvpkotlin.tool

/**
 * The tide tab's teardown hook: nothing in the tab runs through this tool yet, so stop has nothing to end.
 */
class TideTool {
    fun stop() {}
}
