/*
 * Top-level body of getSettings: a status string and setting entries.
 */
package com.bravoro.mytv.network

data class IPTVSettingResponse(val status: String, val content: List<IPTVSetting>)
