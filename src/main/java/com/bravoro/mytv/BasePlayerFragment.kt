package com.bravoro.mytv

/**
 * Key names under which the playing URL, orientation and position are saved and restored.
 */
const val STATE_URL = "PlayingURL"
const val STATE_ORIENT = "PlayingOrientation"
const val STATE_POSITION = "PlayingPosition"
const val THRESHOLD = 20
