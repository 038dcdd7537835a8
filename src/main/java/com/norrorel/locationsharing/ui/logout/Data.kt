/*
 * Declares an empty class with no members, state or behavior.
 */
package com.norrorel.locationsharing.ui.logout

class Data
