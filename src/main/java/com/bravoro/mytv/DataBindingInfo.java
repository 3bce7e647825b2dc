/*
 * Declares an empty public class; it has no members.
 */
package com.bravoro.mytv;

public class DataBindingInfo {
}
