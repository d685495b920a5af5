/*
 * Builds a three-entry map and prints the entry under key 2.
 */
package com.syvavel.tnwz

fun main(){
    val map = HashMap<Any, String>()
    map[1] = "aaa"
    map[2] = "aa11a"
    map[3] = "aaa"

    print(map[2])
}
