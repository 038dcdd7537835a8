/*
 * Holds one selectable language as a display name, a second name string and a code, and is
 * Serializable so instances can be passed between components; the no-argument constructor leaves
 * all three null.
 */
package com.norrorel.locationsharing.ui.languages

import java.io.Serializable

class Language : Serializable {
    @JvmField var languageHead: String? = null
    private var languageSmall: String? = null
    private var lgCode: String? = null

    constructor()
    constructor(languageHead: String, languageSmall: String, languageCode: String) {
        this.languageHead = languageHead
        this.languageSmall = languageSmall
        lgCode = languageCode
    }

    fun getLanguageHead(): String? {
        return languageHead
    }
    fun getLanguageSmall(): String? {
        return languageSmall
    }
    fun getLgCode(): String? {
        return lgCode
    }
}
