package com.syvavel.tnwz

fun main(){
    val map = HashMap<Any, String>()
    map[1] = "aaa"
    map[2] = "aa11a"
    map[3] = "aaa"

    // Prints aa11a with no newline, because the key 2 is boxed the same way as when it was stored.
    print(map[2])
}
