/*
 * One entry of the settings list returned by getSettings.
 */
package com.bravoro.mytv.network

data class IPTVSetting(val id: String, val settingId: String, val name: String, val flag: String)
