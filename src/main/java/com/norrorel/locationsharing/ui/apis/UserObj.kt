package com.norrorel.locationsharing.ui.apis

/**
 * The user of a MainRespo; nothing reads its fields, so none are kept.
 */
class UserObj
