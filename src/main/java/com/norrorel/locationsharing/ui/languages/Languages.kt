/*
 * Shows a two-column grid of a fixed set of languages, lets the user pick one, and on save applies
 * and stores it before moving on. onCreate builds the list, hands it to SelectLanguageAdapter and
 * wires the save button, which reads the adapter's current selection and passes it to
 * OnLanguageSelect. That method sets the locale, stores the name and code, logs an analytics event
 * and starts either SplashScreen or IntroScreenActivity depending on the stored "acc_token". A
 * stored "activity_executed" flag, set only at the end of OnLanguageSelect, decides whether the
 * back button shows, what back navigation does, and whether an opening without "from_navigation"
 * goes straight to SplashScreen.
 */
package com.norrorel.locationsharing.ui.languages

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.firebase.analytics.FirebaseAnalytics
import com.norrorel.locationsharing.MainActivity
import com.norrorel.locationsharing.R
import com.norrorel.locationsharing.databinding.ActivityLanguagesBinding
import com.norrorel.locationsharing.ui.SharedPreferencesManager.firebaseLog
import com.norrorel.locationsharing.ui.SharedPreferencesManager.getBooleanValue
import com.norrorel.locationsharing.ui.SharedPreferencesManager.getSomeStringValue
import com.norrorel.locationsharing.ui.SharedPreferencesManager.setBooleanValue
import com.norrorel.locationsharing.ui.SharedPreferencesManager.setSomeStringValue
import com.norrorel.locationsharing.ui.SplashScreen
import com.norrorel.locationsharing.ui.intro.IntroScreenActivity

class Languages : AppCompatActivity(), LanguageSelection {
    var mLRecyclerView: RecyclerView? = null
     var mLanguageAdapter: SelectLanguageAdapter?=null
    var mLanguageList = ArrayList<Language>()
    private var mFirebaseAnalytics: FirebaseAnalytics?=null
    var layoutManager: GridLayoutManager?=null
    private lateinit var binding: ActivityLanguagesBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLanguagesBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        // The back button stays hidden until a language has been saved once, because
        // "activity_executed" is only set true in OnLanguageSelect.
        if(getBooleanValue(applicationContext,"activity_executed") == false){
            binding.customToolbar.backButton.visibility = View.GONE
        }else{
            binding.customToolbar.backButton.visibility = View.VISIBLE
        }

        // Logs the tap, then replaces this screen with MainActivity so the user does not return
        // here.
        binding.customToolbar.backButton.setOnClickListener {
            firebaseLog(applicationContext,"back_android", "back", "back", localClassName)
            startActivity(Intent(applicationContext,MainActivity::class.java))
            finish()
        }
        // Must be set before OnLanguageSelect runs, since that method dereferences this field with
        // !!.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this)
        mLRecyclerView = findViewById(R.id.language_list)
        firebaseLog(this, "onCreate_android", "onCreate", "onCreate", localClassName)
        // Replaces the field's initial list, and the adapter below receives this instance, so
        // adapter positions index entries in the order they are added: 0 is English, 1 Afrikaans
        // and so on.
        mLanguageList = ArrayList()
        // Each entry is display name, native name, then the code that OnLanguageSelect passes to
        // LocaleHelper.setLocale and stores.
        mLanguageList.add(Language("English", "English", "EN"))
        mLanguageList.add(Language("Afrikaans", "Afrikaans", "AF"))
        mLanguageList.add(Language("Arabic", "عربى", "AR"))
        mLanguageList.add(Language("Bengali", "বাংলা", "BN"))
        mLanguageList.add(Language("Bulgarian", "български", "BG"))
        mLanguageList.add(Language("Catalan", "Català", "CA"))
        mLanguageList.add(Language("Chinese", "中文", "ZH"))
        mLanguageList.add(Language("Croatian", "Hrvatski", "HR"))
        mLanguageList.add(Language("Czech", "čeština", "CS"))
        mLanguageList.add(Language("French", "français", "FR"))
        mLanguageList.add(Language("Filipino", "Pilipino", "TL"))
        mLanguageList.add(Language("Finnish", "Suomalainen", "FI"))
        mLanguageList.add(Language("German", "Deutsche", "DE"))
        mLanguageList.add(Language("Greek", "Ελληνικά", "EL"))
        mLanguageList.add(Language("Gujarati", "ગુજરાતી", "GU"))
        mLanguageList.add(Language("Hindi", "हिंदी", "HI"))
        mLanguageList.add(Language("Hungarian", "Magyar", "HU"))
        mLanguageList.add(Language("Italian", "Italiana", "IT"))
        mLanguageList.add(Language("Japanese", "日本人", "JA"))
        mLanguageList.add(Language("Javanese", "Wong jawa", "JW"))
        mLanguageList.add(Language("Kannada", "ಕನ್ನಡ", "KN"))
        mLanguageList.add(Language("Korian", "한국어", "KO"))
        mLanguageList.add(Language("Latin", "Latine", "LA"))
        mLanguageList.add(Language("Malayalam", "മലയാളം", "ML"))
        mLanguageList.add(Language("Persian", "فارسی", "FA"))
        mLanguageList.add(Language("Polish", "Polskie", "PL"))
        mLanguageList.add(Language("Portuguese", "Português", "PT"))
        mLanguageList.add(Language("Punjabi", "ਪੰਜਾਬੀ ਦੇ", "PA"))
        mLanguageList.add(Language("Romanian", "Română", "RO"))
        mLanguageList.add(Language("Russian", "русский", "RU"))
        mLanguageList.add(Language("Spanish", "Española", "ES"))
        mLanguageList.add(Language("Swedish", "Svenska", "SV"))
        mLanguageList.add(Language("Tamil", "தமிழ்", "TA"))
        mLanguageList.add(Language("Telugu", "తెలుగు", "TE"))
        mLanguageList.add(Language("Thai", "ไทย", "TH"))
        mLanguageList.add(Language("Vietnamese", "Tiếng Việt", "VI"))


        mLRecyclerView!!.setHasFixedSize(true)


            val _2columns = 2
            val _1column = 1
            layoutManager = GridLayoutManager(this, _2columns, GridLayoutManager.VERTICAL, false)

        layoutManager!!.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return _1column
            }
        }
        binding.languageList.setHasFixedSize(true)
        // Two spans per row and one span per item by default, so the 36 entries fill 18 rows.
        binding.languageList.layoutManager = GridLayoutManager(this, _2columns)
        mLanguageAdapter = SelectLanguageAdapter(this, mLanguageList)
        binding.languageList.adapter = mLanguageAdapter
        // Saving needs both a selected Language and a valid position from the adapter; if a
        // language is set but the position is NO_POSITION, nothing happens and no message is
        // shown.
        binding.save.setOnClickListener {
            val selectedLanguage = mLanguageAdapter?.selectedLanguage
            if (selectedLanguage != null) {
                // A null adapter or position falls back to NO_POSITION so the check below rejects
                // it.
                val selectedPosition = mLanguageAdapter?.selectedPosition ?: RecyclerView.NO_POSITION
                if (selectedPosition != RecyclerView.NO_POSITION) {
                    mLanguageAdapter?.saveSelectedPosition(selectedPosition)
                    OnLanguageSelect(mLanguageList, selectedPosition, selectedLanguage.getLanguageHead(), selectedLanguage.getLgCode())
                }
            } else {
                // Shown only when the adapter reports no selected language.
                Toast.makeText(this, "Please select a language", Toast.LENGTH_SHORT).show()
            }
        }
        val intent = intent
        // Missing extra counts as false, so any launch that does not pass "from_navigation" true
        // is treated as an automatic start.
        val fromNavigation = intent.getBooleanExtra("from_navigation", false)
        // When not opened from navigation and a language was already saved, this screen is skipped
        // and SplashScreen opens instead; this runs after the whole setup above, so the views are
        // built and then discarded.
        if (!fromNavigation) {
            if(getBooleanValue(applicationContext,"activity_executed") == true){
                startActivity(Intent(this, SplashScreen::class.java))
                finish()
            }

        }
    }

    /**
     * Sets the heading's top margin to twice Utils.getMarginTop(), and the list's bottom margin to
     * twice Utils.getMarginBottom() only when Utils.hasNavBar reports true; both getters are read
     * with !!, so a null from either throws.
     */
    private fun setMarginTopandBottom() {
        val statusBarHeight = Utils.getStatusBarHeight(this)
        Utils.setMarginTop(Utils.pxToDp(applicationContext, statusBarHeight))
        val navBarHeight = Utils.getNavigationBarHeight(this)
        Utils.setMarginBottom(Utils.pxToDp(this,navBarHeight))
        val navBar = Utils.hasNavBar(this)
        val textView = findViewById<TextView>(R.id.lang_txt)
        val layoutParams = mLRecyclerView?.layoutParams as? ViewGroup.MarginLayoutParams
        val layoutParams1: ViewGroup.MarginLayoutParams? = textView?.layoutParams as? ViewGroup.MarginLayoutParams
        layoutParams1?.topMargin = Utils.getMarginTop()!! * 2
        textView?.layoutParams = layoutParams1
        if (navBar == true) {
            layoutParams?.bottomMargin = Utils.getMarginBottom()!! * 2
            mLRecyclerView?.layoutParams = layoutParams
        }
    }

    /**
     * Applies the locale for lgCode, stores languageHead and lgCode under "SELECTED_LANGUAGE" and
     * "SELECTED_LANGUAGE_CODE", logs an event, then starts the next screen with the code as the
     * "selected_language_code" extra.
     */
    override fun OnLanguageSelect(
        mList: ArrayList<Language>?,
        position: Int,
        languageHead: String?,
        lgCode: String?
    ) {
        LocaleHelper.setLocale(applicationContext, lgCode)
        setSomeStringValue(applicationContext, "SELECTED_LANGUAGE", languageHead)
        setSomeStringValue(applicationContext, "SELECTED_LANGUAGE_CODE", lgCode)
        val params = Bundle()
        params.putString(
            FirebaseAnalytics.Param.ITEM_ID, "LANGUAGE")
        params.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, languageHead)
        params.putLong(FirebaseAnalytics.Param.VALUE, 1)
        // The event name is the language's display name, for example "English"; a null
        // languageHead throws here before any navigation.
        mFirebaseAnalytics!!.logEvent(languageHead!!, params)

        // A null stored value becomes the string "null", four characters, so it takes the intro
        // branch; only a token longer than ten characters leads to SplashScreen.
        var acc_token = (getSomeStringValue(applicationContext, "acc_token")).toString()
        if (acc_token.length > 10 ) {
            val intent = Intent(applicationContext, SplashScreen::class.java)
            intent.putExtra("selected_language_code", lgCode)
            startActivity(intent)
            finish()
        }else{
            val intent = Intent(applicationContext, IntroScreenActivity::class.java)
            intent.putExtra("selected_language_code", lgCode)
            startActivity(intent)
            finish()

        }

        // finish() does not stop this method, so the flag is still written after the next activity
        // is started; from then on the back button shows and later automatic openings redirect to
        // SplashScreen.
        setBooleanValue(this@Languages,"activity_executed",true)
    }

    /**
     * Sets the given bits with OR or clears them with AND of the inverse, leaving other flags
     * unchanged; for example flags 0b0101 with bits 0b0100 and on false gives 0b0001.
     */
    private fun setWindowFlag(bits: Int, on: Boolean) {
        val win = window
        val winParams = win.attributes
        if (on) {
            winParams.flags = winParams.flags or bits
        } else {
            winParams.flags = winParams.flags and bits.inv()
        }
        win.attributes = winParams
    }

    /**
     * After a language has been saved once, back opens MainActivity before closing this screen;
     * before that, back only closes it.
     */
    override fun onBackPressed() {
        if(getBooleanValue(applicationContext,"activity_executed") == true){
            startActivity(Intent(applicationContext,MainActivity::class.java))
            finish()
        }else{
            finish()

        }
    }
}
