/*
 * Top-level body of getIPTV: a status string and channel groups.
 */
package com.bravoro.mytv.network

data class IPTVResponse(val status: String, val content: List<IPTVElement>)
