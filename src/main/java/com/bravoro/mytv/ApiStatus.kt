/*
 * Names the three load states that bindStatus turns into status image visibility.
 */
package com.bravoro.mytv

enum class ApiStatus { LOADING, ERROR, DONE }
