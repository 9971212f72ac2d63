/*
 * Checks farm backups under Robolectric. It covers JSON and CSV export from the settings backup
 * panel to Downloads, to a picked document or through a FileProvider share. It also covers restore
 * from a picked file, with its confirmation and the eight-farm quota, and the CSV text, JSON round
 * trips and file names BackupHelper produces. setUp clears the local store, switches to English
 * and saves one fixture farm, so each test starts from the same single farm. Content resolver
 * streams are backed by byte buffers, so anything the app writes can be read back and compared.
 */
package com.zalredor.broilerfarm

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream

@RunWith(RobolectricTestRunner::class)
class BackupTest {
    /**
     * The name holds a comma and quotes, one note spans two lines and the days are stored out of
     * order. These exercise CSV quoting, multi-line cells and day sorting, and id f1 is the one
     * restore treats as already on the device.
     */
    private val farm = Farm(
        id = "f1", farmName = "North, \"A\"", startCount = 200, breed = "Broiler", company = "CP", startDate = "2024-01-01",
        days = mutableListOf(
            DayRecord(day = 2, date = "2024-01-02", dead = 1.0, feedKg = 50.0, note = "line1\nline2", weight = 60.0),
            DayRecord(day = 1, date = "2024-01-01", dead = 1.0, feedKg = 25.0, feedType = "Starter")
        ),
        sales = mutableListOf(SaleItem(id = "s1", date = "2024-02-01", buyer = "Ko Aung", count = 10.0, qty = 20.0, price = 5000.0, amount = 100000.0)),
        expenses = mutableListOf(ExpenseItem(id = "e1", date = "2024-01-01", category = "feed", item = "Starter", qty = 2.0, price = 30000.0, amount = 60000.0))
    )
    /**
     * The item URI the test expects from the app's insert into Downloads; streams are registered
     * on it before the export runs.
     */
    private val downloadUri = Uri.parse("${MediaStore.Downloads.EXTERNAL_CONTENT_URI}/1")

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    private fun Activity.click(id: Int) { findViewById<View>(id).performClick(); idle() }
    /**
     * The option indices used below are 0 for Downloads, 1 for a picked document and 2 for
     * sharing, as the tests bear out.
     */
    private fun pickOption(index: Int) { shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(index); idle() }

    /** A stored file behind [uri]: what the app writes there, it can read back through the resolver. */
    private fun storeAt(act: Activity, uri: Uri): ByteArrayOutputStream {
        val out = ByteArrayOutputStream()
        // Writes to uri land in out, and each read opens a fresh stream over the bytes written so
        // far, so a read after an export sees the export.
        shadowOf(act.contentResolver).registerOutputStream(uri, out)
        shadowOf(act.contentResolver).registerInputStreamSupplier(uri) { ByteArrayInputStream(out.toByteArray()) }
        return out
    }

    private fun openBackupPanel(): FarmDetailActivity {
        val act = Robolectric.buildActivity(FarmDetailActivity::class.java).setup().get()
        idle()
        // The settings drawer item shows the settings panel, and the backup card then shows the
        // backup panel, whose visibility the first test asserts.
        act.click(R.id.drawerItemSettings)
        act.click(R.id.cardMenuBackup)
        return act
    }

    /** Backup panel: JSON of the selected farm, saved straight to Downloads. */
    private fun exportJsonToDownloads(act: FarmDetailActivity): ByteArrayOutputStream {
        val file = storeAt(act, downloadUri)
        act.click(R.id.btnSettingsBackupJson)
        pickOption(0)
        return file
    }

    @Before fun setUp() {
        FarmDetailActivity.lastSelectedTab = "performance"
        LocalFarmStore.clear() // the store object outlives a test, and with it its preferences
        // English is set so toasts and dialog messages can be compared with the English strings in
        // the assertions.
        LanguageHelper.setLanguage(RuntimeEnvironment.getApplication(), "en")
        // A copy is saved, so anything the app changes on the stored farm leaves the fixture used
        // in assertions untouched.
        FirebaseRepo.saveFarm(farm.copy()) {}
    }

    @Test
    fun exportOneFarmJsonToDownloadsAndReadItBack() {
        val act = openBackupPanel()
        assertTrue(act.findViewById<View>(R.id.panelBackup).visibility == View.VISIBLE)
        exportJsonToDownloads(act)

        val values = shadowOf(act.contentResolver).insertStatements.last().contentValues
        val name = values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME)
        // The space and both quotes in the name become underscores while the comma stays, and one
        // more underscore joins the date-time stamp.
        assertTrue(name, Regex("""Broiler_North,__A__\d{4}-\d\d-\d\d_\d\d-\d\d\.json""").matches(name))
        assertEquals("Download/BroilerFarm", values.getAsString(MediaStore.MediaColumns.RELATIVE_PATH))
        assertEquals("application/json", values.getAsString(MediaStore.MediaColumns.MIME_TYPE))
        assertTrue(ShadowToast.getTextOfLatestToast().contains("Downloads/BroilerFarm/$name"))

        val saved = act.contentResolver.openInputStream(downloadUri)!!.bufferedReader().readText()
        val (farms, error) = BackupHelper.parseJsonBackup(saved)
        assertNull(error)
        // The fixture's id is replaced by the parsed one, so the export may change the id but must
        // keep every other field.
        assertEquals(listOf(farm.copy(id = farms[0].id)), farms)
    }

    @Test
    fun restoreTheExportedFileWithinTheQuota() {
        val act = openBackupPanel()
        exportJsonToDownloads(act)

        act.click(R.id.btnSettingsRestore)
        val request = shadowOf(act).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.action)
        shadowOf(act).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(downloadUri))
        idle()
        val confirm = ShadowAlertDialog.getLatestAlertDialog()
        // The confirmation quotes the farm name read from the file, quotes included.
        assertEquals("Are you sure you want to restore 'North, \"A\"' into the app?", shadowOf(confirm).message)
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()

        assertEquals("Backup restored successfully", ShadowToast.getTextOfLatestToast())
        // Restoring adds a farm instead of replacing one, so the device now holds the original and
        // the restored copy.
        assertEquals(2, LocalFarmStore.loadFarms().count { it.farmName == farm.farmName })
        // The restored copy gets a new id (it clashes with the farm on the device) and is selected.
        assertTrue(act.farm.id.startsWith("farm_"))
        // The restored days equal the fixture's in stored order, with day 2 first.
        assertEquals(farm.days, act.farm.days)

        // With 8 farms on the device, one more is over the quota.
        repeat(6) { LocalFarmStore.saveFarm(Farm(farmName = "F$it", startCount = 10)) }
        act.click(R.id.drawerItemPerformance)
        act.click(R.id.drawerItemSettings)
        act.click(R.id.btnSettingsRestore)
        shadowOf(act).receiveResult(shadowOf(act).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(downloadUri))
        idle()
        assertEquals("Maximum 8 farms quota exceeded", ShadowToast.getTextOfLatestToast())
        assertEquals(8, LocalFarmStore.loadFarms().size)

        // A two-farm backup counts the farms already on the device too.
        shadowOf(act.contentResolver).registerInputStreamSupplier(downloadUri) {
            BackupHelper.generateAllFarmsJsonBackup(listOf(farm, farm.copy(id = "")), "").byteInputStream()
        }
        // The reset makes sure the assertion below sees a new toast, not the identical quota
        // message left by the previous attempt.
        ShadowToast.reset()
        act.click(R.id.btnSettingsRestore)
        shadowOf(act).receiveResult(shadowOf(act).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(downloadUri))
        idle()
        assertEquals("Maximum 8 farms quota exceeded", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun saveAsWritesThePickedFileAndShareGoesThroughFileProvider() {
        val act = openBackupPanel()
        act.click(R.id.btnSettingsBackupExcel)
        pickOption(1)
        val request = shadowOf(act).nextStartedActivityForResult
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, request.intent.action)
        // Saving as a picked file asks the system to create a document, proposing a title that
        // ends in .csv.
        assertTrue(request.intent.getStringExtra(Intent.EXTRA_TITLE)!!.endsWith(".csv"))
        val picked = Uri.parse("content://com.example.documents/doc/7")
        val out = storeAt(act, picked)
        shadowOf(act).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(picked))
        idle()
        assertEquals("Saved to phone storage successfully", ShadowToast.getTextOfLatestToast())
        // The saved CSV begins with a single byte order mark, U+FEFF, directly before the first
        // "=== " heading.
        assertTrue(out.toString("UTF-8").startsWith("\uFEFF=== "))

        act.click(R.id.btnSettingsBackupExcel)
        pickOption(2)
        val chooser = shadowOf(act).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("text/csv", send.type)
        // The read grant lets the receiving app open the content URI it is handed.
        assertTrue(send.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
        val shared = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("com.zalredor.broilerfarm.fileprovider", shared.authority)
        assertTrue(shared.path!!.startsWith("/backups/Broiler_North"))
        // Reading through the FileProvider URI returns exactly the text saved to the picked file.
        assertEquals(out.toString("UTF-8"), act.contentResolver.openInputStream(shared)!!.bufferedReader().readText())
    }

    @Test
    fun csvQuotesCellsKeepsOneBomAndOrdersSections() {
        // breed is emptied, yet the next checks expect Broiler, so an empty breed falls back to
        // that value.
        val csv = BackupHelper.generateFarmExcelCsv(farm.copy(breed = ""))
        assertTrue(csv.startsWith("\uFEFF=== "))
        // A cell with a comma or quotes is wrapped in quotes with each inner quote doubled: North,
        // "A" becomes "North, ""A""".
        assertTrue(csv.contains("ခြံအမည်,\"North, \"\"A\"\"\"\n"))
        assertTrue(csv.contains("မျိုးစိတ်,Broiler\n"))
        // 2 dead of 200 birds give 1.00 percent, and 200 − 2 leaves 198.
        assertTrue(csv.contains("သေနှုန်း (Mortality),1.00,%\n"))
        assertTrue(csv.contains("လက်ကျန်ကောင်ရေ,198,ကောင်\n"))
        // 100,000 in sales minus 60,000 in expenses gives 40,000, quoted because of its thousands
        // separator.
        assertTrue(csv.contains("အသားတင် အမြတ်/အရှုံး,\"40,000\",ကျပ်\n"))
        assertTrue(csv.contains("2024-01-01,1,1,25.0,0.50,Starter,,-,-,\n"))
        // The two-line note is quoted whole, and a weight of 60.0 prints as 60.
        assertTrue(csv.contains("2024-01-02,2,1,50.0,1.00,,,60,-,\"line1\nline2\"\n"))
        assertTrue(csv.contains("2024-02-01,အသားတိုးကြက်,Ko Aung,10,20.00,\"5,000\",\"100,000\"\n"))
        val sections = listOf("(Farm Information)", "(Summary Metrics)", "(Daily Records)", "(Sales Records)", "(Expenses)")
            .map { csv.indexOf(it) }
        assertEquals(sections.sorted(), sections)
        assertTrue(sections.first() >= 0)
        // The day 1 row comes before day 2 though the fixture stores them the other way, so daily
        // rows are sorted by day.
        assertTrue(csv.indexOf("2024-01-01,1,") < csv.indexOf("2024-01-02,2,"))

        val all = BackupHelper.generateAllFarmsExcelCsv(listOf(farm, Farm(farmName = "B", startCount = 0)))
        assertTrue(all.startsWith("\uFEFF"))
        // The all-farms CSV carries one byte order mark at the very start, not one per farm, while
        // each farm still gets its own Farm Information section.
        assertEquals(1, all.count { it == '\uFEFF' })
        assertTrue(all.contains("စုစုပေါင်းခြံအရေအတွက်,2\n"))
        // Start 200, 2 dead, 1.00 percent, 198 left, feed 25 + 50 = 75.0, then sales, expenses and
        // profit.
        assertTrue(all.contains("\"North, \"\"A\"\"\",Broiler,CP,200,2,1.00,198,75.0,\"100,000\",\"60,000\",\"40,000\"\n"))
        // A farm with zero birds shows 0.00 percent mortality and zeros throughout, not an error.
        assertTrue(all.contains("B,Broiler,Belga,0,0,0.00,0,0.0,0,0,0\n"))
        assertEquals(2, Regex("""\(Farm Information\)""").findAll(all).count())
    }

    @Test
    fun jsonRoundTripAndRefusals() {
        val other = Farm(id = "f2", farmName = "B", startCount = 50, breed = "Swin", company = "X", startDate = "2024-02-01")
        val (all, error) = BackupHelper.parseJsonBackup(BackupHelper.generateAllFarmsJsonBackup(listOf(farm, other), "f2"))
        assertNull(error)
        assertEquals(listOf(farm, other), all)
        // A single-farm backup parses to a one-farm list with no error.
        assertEquals(listOf(farm) to null, BackupHelper.parseJsonBackup(BackupHelper.generateFarmJsonBackup(farm)))

        // A file naming another app is refused, and one without farms gets a separate message;
        // both return an empty list.
        assertEquals(emptyList<Farm>() to "ဒီ backup ဖိုင်သည် Broiler Farm backup မဟုတ်ပါ",
            BackupHelper.parseJsonBackup("""{"app":"egg-farm","farms":[{"farmName":"X"}]}"""))
        assertEquals(emptyList<Farm>() to "ဖိုင်အတွင်း ခြံအချက်အလက်များ ရှာမတွေ့ပါ",
            BackupHelper.parseJsonBackup("""{"app":"broiler-farm","backupType":"full"}"""))
        // Text that is not JSON, and a farms array holding one non-object entry, both give the
        // read error with no farms at all, so one bad entry rejects the whole file.
        for (bad in listOf("not json", """{"farms":[{"farmName":"ok"}, 7]}""")) {
            val (farms, message) = BackupHelper.parseJsonBackup(bad)
            assertTrue(farms.isEmpty())
            assertTrue(message!!.startsWith("JSON Backup ဖိုင် ဖတ်မရပါ"))
        }
    }

    @Test
    fun fileNamesAreSafeAndStamped() {
        val stamp = """_\d{4}-\d\d-\d\d_\d\d-\d\d"""
        // Each space, the colon and the slash become "_", so "My  Farm: A/B" turns into
        // My__Farm__A_B.
        assertTrue(Regex("Broiler_My_Farm__A_B$stamp\\.csv").matches(BackupHelper.makeExcelFileName("My  Farm: A/B")))
        // A null or blank name produces All_Farms in the file name.
        assertTrue(Regex("Broiler_All_Farms$stamp\\.json").matches(BackupHelper.makeJsonFileName(null)))
        assertTrue(Regex("Broiler_All_Farms$stamp\\.csv").matches(BackupHelper.makeExcelFileName("  ")))
        // A 50-character name is cut to its first 35 characters before the stamp.
        assertTrue(Regex("Broiler_${"x".repeat(35)}$stamp\\.json").matches(BackupHelper.makeJsonFileName("x".repeat(50))))
    }
}
