package com.norrorel.locationsharing.ui.languages

import android.content.Context
import android.content.res.Configuration

import java.util.Locale

object LocaleHelper {

    /**
     * Makes [language] (e.g. "fr") the default locale and the locale of the context's resources.
     * A null code changes nothing.
     */
    fun setLocale(context: Context, language: String?) {
        if (language == null) return
        val locale = Locale(language)
        Locale.setDefault(locale)
        val resources = context.resources
        val configuration = Configuration(resources.configuration)
        configuration.setLocale(locale)
        resources.updateConfiguration(configuration, resources.displayMetrics)
    }
}
