/*
 * Declares a class with no fields, methods or constructors of its own.
 */
package com.calbevex.inc.RealmObjectModels;

public class SeequUtils
{
}
