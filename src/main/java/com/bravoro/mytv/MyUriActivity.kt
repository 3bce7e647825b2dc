/*
 * Declares MyUriActivity as an empty class with no body, members or supertype.
 */
package com.bravoro.mytv

class MyUriActivity
