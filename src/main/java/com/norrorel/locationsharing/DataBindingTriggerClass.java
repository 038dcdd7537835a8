/*
 * Declares an empty public class with no fields, methods or constructors.
 */
package com.norrorel.locationsharing;

public class DataBindingTriggerClass {
}
