/*
 * An empty class marked Serializable; it declares no fields or methods.
 */
package com.calbevex.inc.RealmObjectModels;

import java.io.Serializable;

public class FunctionalUtils implements Serializable {
}
