package com.bravoro.mytv.planet

import com.bravoro.mytv.network.PlanetChannel

/**
 * Matches by url only; throws ClassCastException if either list holds anything but PlanetChannel.
 */
internal fun <E> List<E>.containsObj(element:E):Boolean{
    return this.any {
        (it as PlanetChannel).url == (element as PlanetChannel).url
    }
}

private fun <E> List<E>.containsId(url:String):Boolean{
    return this.any { (it as PlanetChannel).url == url }

}
