package com.syvavel.tnwz;

/**
 * Declares no fields or methods, so it holds no binding state.
 */
public class DataBindingInfo {
}
