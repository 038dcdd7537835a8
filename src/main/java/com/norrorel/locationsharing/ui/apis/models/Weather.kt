package com.norrorel.locationsharing.ui.apis.models

/**
 * One entry of the weather list; nothing reads its fields, so none are kept.
 */
class Weather
