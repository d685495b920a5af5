package com.privetra.microtalk.view.adapter

/** The same holder as the app's. */
typealias BaseRecycleViewHolder<T, V> = com.syvavel.tnwz.view.adapter.BaseRecycleViewHolder<T, V>
