/*
 * Holds one nullable PUser that stays null until assigned.
 */
package com.norrorel.locationsharing.ui.apis.models

class PData {

    var user: PUser? = null
}
