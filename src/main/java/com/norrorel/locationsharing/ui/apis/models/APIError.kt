/*
 * Carries a parsed API error as three nullable strings, created only through the nested Builder,
 * whose chained setters each return the same builder; build() hands it to the private constructor,
 * whose init block copies the values across.
 */
package com.norrorel.locationsharing.ui.apis.models

class APIError private constructor(builder: Builder) {
    val success: String?
    @JvmField
    val messages: String?
    val errorType: String?

    class Builder {
        var success: String? = null
        var message: String? = null
        var error: String? = null
        fun success(success: String?): Builder {
            this.success = success
            return this
        }

        fun messages(messages: String?): Builder {
            message = messages
            return this
        }

        // Later messages() calls replace this fallback text, and this call replaces any earlier
        // one.
        fun defaultError(): Builder {
            message = "Something error"
            return this
        }

        fun build(): APIError {
            return APIError(this)
        }

        fun error(errorType: String?): Builder {
            error = errorType
            return this
        }
    }

    init {
        success = builder.success
        messages = builder.message
        errorType = builder.error
    }
}
