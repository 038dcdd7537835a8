/*
 * Four doubles named day, night, eve and morn, each defaulting to 0.0.
 */
package com.norrorel.locationsharing.ui.apis.models

class FeelsLike {
    var day = 0.0
    var night = 0.0
    var eve = 0.0
    var morn = 0.0
}
