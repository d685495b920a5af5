/*
 * A public model type with no fields, methods or declared constructor.
 */
package com.syvavel.tnwz.model;

public class ConfigModel {
}
