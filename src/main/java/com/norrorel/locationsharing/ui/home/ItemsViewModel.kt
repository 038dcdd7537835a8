/*
 * Holds one circle name as an immutable value.
 */
package com.norrorel.locationsharing.ui.home

data class ItemsViewModel(val circle_name: String)
