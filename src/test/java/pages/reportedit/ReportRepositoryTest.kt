/*
 * Checks that ReportRepository.buildBody turns report items into a map from configKey to value.
 * Text items give their data and select items give the code in defaultSelect, not the option's
 * name. An empty selection stays empty, and items with editAble "0" are included too.
 */
package pages.reportedit

import com.google.gson.Gson
import com.neusoft.android.pacsmobile.source.network.http.model.report.ReportItem
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ReportRepositoryTest {

    /** The request body: every item under its configKey, a select item by the code of its chosen option. */
    @Test
    fun bodyIsBuiltFromTheItems() {
        val items = Gson().fromJson("""[
            {"configKey":"SEEING","dataType":"textarea","editAble":"1","data":"所见"},
            {"configKey":"POSITIVE","dataType":"select","editAble":"1","defaultSelect":"1","selectData":[{"code":"0","name":"阴性"},{"code":"1","name":"阳性"}]},
            {"configKey":"CRITICAL","dataType":"select","editAble":"1","defaultSelect":"","selectData":[{"code":"0","name":"否"}]},
            {"configKey":"REPORTDOCTOR","dataType":"text","editAble":"0","data":"张医生"}]""", Array<ReportItem>::class.java)
        // POSITIVE chose code "1", so "1" is sent rather than its display name; CRITICAL has
        // defaultSelect "", so "" is sent although option "0" exists; REPORTDOCTOR is read-only
        // (editAble "0") yet still appears in the body.
        assertEquals(mapOf("SEEING" to "所见", "POSITIVE" to "1", "CRITICAL" to "", "REPORTDOCTOR" to "张医生"),
            ReportRepository().buildBody(ArrayList(items.toList())))
    }
}
