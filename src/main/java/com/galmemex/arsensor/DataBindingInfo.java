/*
 * Declares an empty class with no members or behaviour.
 */
package com.galmemex.arsensor;

public class DataBindingInfo {
}
