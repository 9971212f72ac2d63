/*
 * Lets the user open a new farm record or edit or delete an existing one, picked by the optional
 * "farmId" intent extra. In edit mode the farms come from FirebaseRepo.loadFarms, and the one
 * whose id matches is kept in `loaded` and copied into the form by fill. Two spinner listeners
 * keep the company label, the type notice and the custom company field in step with the current
 * selections. `loaded` is the shared state: save and the delete button treat the screen as an edit
 * only after the load callback has set it.
 */
package com.zalredor.broilerfarm

import android.app.AlertDialog
import android.app.DatePickerDialog
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.zalredor.broilerfarm.databinding.ActivityFarmEditBinding
import java.util.Calendar
import java.util.Locale

// ============================================================
//  FarmEditActivity — ခြံ အသစ်ဖွင့် + ပြင်ဆင်
// ============================================================
//  - အသစ်ဖွင့်: ခြံ ၈ ခြံ အထိ
class FarmEditActivity : AppCompatActivity() {
    private lateinit var binding: ActivityFarmEditBinding
    /**
     * Id from the "farmId" extra; null means the screen creates a new farm.
     */
    private var editId: String? = null
    /**
     * Farm matched by the load callback; stays null for a new farm, until that callback runs, or
     * when no farm has the id.
     */
    private var loaded: Farm? = null

    private lateinit var typeAdapter: ArrayAdapter<String>
    private lateinit var companyAdapter: ArrayAdapter<String>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFarmEditBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // ၁) Spinner Adapters တပ်ဆင်ခြင်း
        typeAdapter = ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, FARM_TYPES)
        binding.spinFarmType.adapter = typeAdapter

        companyAdapter = ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, CHICK_COMPANIES)
        binding.spinCompany.adapter = companyAdapter

        // ၂) ခြံအမျိုးအစား ရွေးချယ်မှုအလိုက် Company Label နှင့် သတိပေးချက်ကို ပြောင်းပေးမည့် Logic
        binding.spinFarmType.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // A position outside FARM_TYPES falls back to "Broiler"; any type other than
                // "Layer" or "Swin" takes the else branch and hides the notice.
                val selectedType = FARM_TYPES.getOrNull(position) ?: "Broiler"
                if (selectedType == "Layer") {
                    binding.tvCompanyLabel.text = "၄။ ဥစားကြက်ပေါက် Company"
                    binding.tvTypeNotice.visibility = View.VISIBLE
                    binding.tvTypeNotice.text = "⚠️ Layer မွေးမြူရေးအတွက် နေ့စဉ်မှတ်တမ်းစနစ်ကို မကြာမီ ထည့်သွင်းပေးပါမည်။ (လက်ရှိတွင် Broiler ကိုသာ အသုံးပြုနိုင်ပါသည်)"
                } else if (selectedType == "Swin") {
                    binding.tvCompanyLabel.text = "၄။ ဝက်ပေါက် / မွေးမြူရေး Company"
                    binding.tvTypeNotice.visibility = View.VISIBLE
                    binding.tvTypeNotice.text = "⚠️ Swin မွေးမြူရေးအတွက် နေ့စဉ်မှတ်တမ်းစနစ်ကို မကြာမီ ထည့်သွင်းပေးပါမည်။ (လက်ရှိတွင် Broiler ကိုသာ အသုံးပြုနိုင်ပါသည်)"
                } else {
                    binding.tvCompanyLabel.text = "၄။ ကြက်ပေါက် Company"
                    binding.tvTypeNotice.visibility = View.GONE
                }
            }
            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }

        // ၃) Company ရွေးချယ်မှုအလိုက် Custom EditText ကို ပြ/ဖျောက် ပေးမည့် Logic
        binding.spinCompany.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // The entry is matched by substring, so any company entry containing "အခြား" or
                // "Other" reveals the custom name field; the empty fallback hides it.
                val selectedCompanyName = CHICK_COMPANIES.getOrNull(position) ?: ""
                if (selectedCompanyName.contains("အခြား") || selectedCompanyName.contains("Other")) {
                    binding.tilCustomCompany.visibility = View.VISIBLE
                } else {
                    binding.tilCustomCompany.visibility = View.GONE
                }
            }
            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }

        editId = intent.getStringExtra("farmId")
        val isEdit = editId != null

        if (isEdit) {
            binding.tvEditTitle.text = "ခြံအချက်အလက် ပြင်ဆင်ခြင်း"
            binding.btnSave.text = "ပြင်ဆင်မှု သိမ်းမည်"
            binding.btnDelete.text = "ခြံဖျက်မည်"
            binding.btnDelete.setTextColor(ContextCompat.getColor(this, R.color.red_700))
            // fill runs only when a farm with the same id is in the list; otherwise the form stays
            // blank under the edit titles.
            FirebaseRepo.loadFarms { list ->
                loaded = list.firstOrNull { it.id == editId }
                loaded?.let { fill(it) }
            }
        } else {
            binding.tvEditTitle.text = "ခြံအသစ် စာရင်းသွင်းခြင်း"
            binding.btnSave.text = "ခြံအသစ် ဖွင့်မည်"
            binding.btnDelete.text = "မလုပ်တော့ပါ (ပြန်ထွက်)"
            // Default တင်ပေးရမည့် ရက်စွဲ
            binding.etStartDate.setText(todayStr())
            // Default အဖြစ် ရွေးမှတ်ထားရန်
            binding.spinFarmType.setSelection(0)
            binding.spinCompany.setSelection(0)
        }

        // အချိန်ရွေးဇယား DatePicker လှမ်းပေါ်စေတဲ့ နေရာ
        binding.etStartDate.setOnClickListener { showDatePicker() }

        binding.btnSave.setOnClickListener { save() }

        // With a loaded farm this asks to delete it; for a new farm, or before the load callback
        // has run, the button only closes the screen.
        binding.btnDelete.setOnClickListener {
            val f = loaded
            if (f != null) confirmDeleteFarm(f) else finish()
        }
    }

    // ပြင်ဆင်မည့် ခြံ၏ အချက်အလက်များကို ရှိပြီးသား ပြသရန် Logic
    private fun fill(f: Farm) {
        binding.etFarmName.setText(f.farmName)
        // The count is shown as plain digits so save can parse it back with toIntOrNull.
        binding.etStartCount.setText(f.startCount.toString())
        binding.etStartDate.setText(f.startDate)

        // ခြံအမျိုးအစား Type ကို ပြန်ပြရန်
        val typeIndex = when {
            // The fixed indexes 1 and 2 must match where "Layer" and "Swin" sit in FARM_TYPES,
            // because save stores the spinner text as breed; any other breed selects index 0.
            f.breed.equals("Layer", ignoreCase = true) -> 1
            f.breed.equals("Swin", ignoreCase = true) -> 2
            else -> 0
        }
        binding.spinFarmType.setSelection(typeIndex)

        // ကုမ္ပဏီ (Company) ကို ပြန်ပြခြင်း
        if (f.company.isNotEmpty()) {
            // Exact match ignoring case, so a stored preset name selects its own entry.
            val matchedIndex = CHICK_COMPANIES.indexOfFirst { it.equals(f.company, ignoreCase = true) }
            if (matchedIndex >= 0) {
                binding.spinCompany.setSelection(matchedIndex)
                binding.tilCustomCompany.visibility = View.GONE
            } else {
                // Preset ထဲမှာ မပါရင် "အခြား" ကို Default တင်ပြီး ကုမ္ပဏီနာမည်ကို Custom ဘောင်ထဲ ပြန်ထည့်ပြရန်
                val otherIndex = CHICK_COMPANIES.indexOfFirst { it.contains("အခြား") || it.contains("Other") }
                if (otherIndex >= 0) binding.spinCompany.setSelection(otherIndex)
                binding.tilCustomCompany.visibility = View.VISIBLE
                binding.etCustomCompany.setText(f.company)
            }
        }
    }

    private fun showDatePicker() {
        val c = Calendar.getInstance()
        // parseDate is given the field's text; if it returns null, the picker opens on today's
        // date.
        parseDate(binding.etStartDate.text.toString())?.let { c.time = it }
        DatePickerDialog(this, { _, y, m, d ->
            binding.etStartDate.setText(String.format(Locale.US, "%04d-%02d-%02d", y, m + 1, d))
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show()
    }

    // ခြံစာရင်း သိမ်းဆည်းခြင်း Logic
    private fun save() {
        val name = binding.etFarmName.text.toString().trim()
        // toIntOrNull does not trim, so " 12" or blank text becomes 0, and the check below rejects
        // it along with negative counts.
        val count = binding.etStartCount.text.toString().toIntOrNull() ?: 0
        val selectedType = binding.spinFarmType.selectedItem?.toString() ?: "Broiler"
        val date = binding.etStartDate.text.toString().trim()

        // "Belga" is used only when the spinner has no selected item.
        val rawCompany = binding.spinCompany.selectedItem?.toString() ?: "Belga"
        // An "Other" choice with an empty custom field stores the literal "အခြား" as the company.
        val finalCompany = if (rawCompany.contains("အခြား") || rawCompany.contains("Other")) {
            binding.etCustomCompany.text.toString().trim().ifEmpty { "အခြား" }
        } else {
            rawCompany
        }

        if (name.isEmpty() || count <= 0 || date.isEmpty()) {
            toast("ခြံအမည်၊ စတင်ကောင်ရေ နှင့် ရက်စွဲ အပြည့်အစုံထည့်ပါ")
            return
        }

        // Edit mode is decided by `loaded`, not by editId.
        val isEdit = loaded != null

        // When editing, the loaded Farm object is changed in place, so its fields other than these
        // five keep their values.
        val saveLogic = {
            val f = loaded ?: Farm()
            f.farmName = name
            f.startCount = count
            f.breed = selectedType
            f.company = finalCompany
            f.startDate = date

            FirebaseRepo.saveFarm(f) {
                // Toast and finish() wait for saveFarm's callback, so the screen stays open until
                // the save reports back.
                if (selectedType != "Broiler") {
                    toast("ခြံဖွင့်ပြီးပါပြီ ($selectedType မွေးမြူရေးမှတ်တမ်းစနစ်ကို မကြာမီ ထည့်သွင်းပေးပါမည်)")
                } else {
                    toast("ခြံအချက်အလက် သိမ်းဆည်းပြီးပါပြီ")
                }
                finish()
            }
        }

        if (!isEdit) {
            // The limit counts every farm loadFarms returns: with 7 farms an eighth can be
            // created, with 8 it is refused. return@loadFarms leaves only the callback.
            FirebaseRepo.loadFarms { farmsList ->
                val activeFarmsCount = farmsList.size
                if (activeFarmsCount >= 8) {
                    toast("ခြံ ၈ ခြံ ပြည့်နေပါပြီ။ အသစ်ဖွင့်ရန် မလိုအပ်တော့သောခြံကို အရင်ဖျက်ပါ")
                    return@loadFarms
                }
                saveLogic()
            }
        } else {
            // Edits skip the farm limit because they add no farm.
            saveLogic()
        }
    }

    /**
     * Deletion is by f.id and closes the screen only after deleteFarm's callback; the negative
     * button has no listener, so it only dismisses the dialog.
     */
    private fun confirmDeleteFarm(f: Farm) {
        AlertDialog.Builder(this)
            .setTitle("ခြံဖျက်ရန် အတည်ပြုပါ")
            .setMessage("${f.farmName} ၏ နေ့စဉ်မှတ်တမ်းများနှင့် အချက်အလက်အားလုံးကို ဖျက်မှာ သေချာပါသလား?")
            .setPositiveButton("ဖျက်မည်") { _, _ ->
                FirebaseRepo.deleteFarm(f.id) {
                    toast("ခြံဖျက်ပြီးပါပြီ")
                    finish()
                }
            }
            .setNegativeButton("မဖျက်ပါ", null)
            .show()
    }

    private fun toast(s: String) = Toast.makeText(this, s, Toast.LENGTH_SHORT).show()
}
