package com.bravoro.mytv.iptv

import com.bravoro.mytv.network.IPTVChannel

/**
 * Matches by url alone. Every element and the argument are cast to IPTVChannel, so other types
 * throw.
 */
private fun <E> List<E>.containsObj(it: E): Boolean {

    for (x in this.listIterator()) {
        if ((x as IPTVChannel).url==(it as IPTVChannel).url) {
            return true
        }
    }
    return false

}

/**
 * Same url test against a plain url string.
 */
private fun <E> List<E>.containsId(it:String): Boolean {

    for (x in this.listIterator()) {
        if ((x as IPTVChannel).url==it) {
            return true
        }
    }
    return false

}
