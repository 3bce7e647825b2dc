/*
 * Groups the channels the IPTV response lists under one group name.
 */
package com.bravoro.mytv.network

data class IPTVElement(val group: String, val channels: List<IPTVChannel>)
