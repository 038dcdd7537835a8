package com.norrorel.locationsharing.ui.firechat.model

/**
 * One chat message as stored in the database. Every value defaults to null, which also gives the
 * no-argument constructor the database needs to read it back.
 */
class FriendlyMessage(
    var text: String? = null,
    var name: String? = null,
    var photoUrl: String? = null,
    var imageUrl: String? = null,
    var date: String? = null,
    var username: String? = null
)
