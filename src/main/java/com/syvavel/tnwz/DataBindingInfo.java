/*
 * Declares an empty public class with no fields or methods.
 */
package com.syvavel.tnwz;

public class DataBindingInfo {
}
