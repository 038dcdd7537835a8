/*
 * Callback for delivering a chosen language from the list.
 */
package com.norrorel.locationsharing.ui.languages

interface LanguageSelection {
    fun OnLanguageSelect(mList: ArrayList<Language>?, position: Int, languageHead: String?, lgCode: String?)
}
